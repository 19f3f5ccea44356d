// Stand-in for the Bukkit API: an online player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    private final PlayerInventory inventory = new PlayerInventory(name);

    public Player(String name) {
        super(name);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }
}
