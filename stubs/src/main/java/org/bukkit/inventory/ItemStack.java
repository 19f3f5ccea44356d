// Stand-in for the Bukkit API: an amount of one item id and data value.
package org.bukkit.inventory;

public record ItemStack(int id, int amount, byte data) {
}
