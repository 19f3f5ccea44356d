// Stand-in for the Bukkit API: a player's items, printed as they are added.
package org.bukkit.inventory;

import java.util.ArrayList;

public class PlayerInventory extends ArrayList<ItemStack> {
    private final String owner;

    public PlayerInventory(String owner) {
        this.owner = owner;
    }

    public void addItem(ItemStack item) {
        add(item);
        System.out.println("[" + owner + "] got " + item);
    }
}
