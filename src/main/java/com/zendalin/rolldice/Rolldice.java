/*
 * Lets a player roll a dice command that either starts a cooldown or gives one item from one of
 * two configured item lists. onEnable reads the cooldown and item lists from the config and seeds
 * playermap; onCommand checks the stored expiry time, rolls, picks a list and calls giveItem.
 * playermap holds each player's cooldown end in epoch seconds and is written only by setTimer,
 * which both the losing branch and giveItem call.
 */
package com.zendalin.rolldice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Rolldice extends JavaPlugin {

    //Global vars
    public FileConfiguration config;
    public int pluginVersion = 1;
    public Map playermap;
    public int cooldown;
    public List<String> itemGroupA;
    public List<String> itemGroupB;

    @Override
    public void onEnable() {
        // Defaults are copied and saved first, so reloadConfig then reads a file that holds every
        // default key.
        loadConfig();

        reloadConfig();
        config = getConfig();
        playermap = new HashMap();
        cooldown = config.getInt("Cooldown");
        itemGroupA = config.getStringList("ItemGroupA");
        itemGroupB = config.getStringList("ItemGroupB");
        for (Player player : getServer().getOnlinePlayers()) {
            // A stored 0 lies far in the past, so these players start with no cooldown.
            playermap.put(player.getName(), 0);
        }
        getLogger().log(Level.INFO, "RTD is now enabled! Version {0}", pluginVersion);
    }

    @Override
    public void onDisable() {
        getLogger().log(Level.INFO, "RTD is now disabled! Version {0}", pluginVersion);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, final String commandLabel, final String[] args) {
        if (!(sender instanceof Player)) {
            send(sender, "Only players can run this command.");
            return false;
        }
        if (cmd.getName().equalsIgnoreCase("rtd") || cmd.getName().equalsIgnoreCase("rollthedice")) {
            if (sender.hasPermission("rtd.allow") && sender.isOp()) {
                Player player = (Player) sender;
                // players who joined after enabling have no entry yet
                Object storedCooldown = playermap.get(player.getName());
                // A missing entry is read as 0, which always leaves remaining negative.
                String playercooldown = storedCooldown == null ? "0" : storedCooldown.toString();
                // Stored value is an expiry in seconds, so a stored 1000 at current time 970 gives
                // 30 seconds left.
                long remaining = Long.valueOf(playercooldown) - currentTime();

                if (remaining > 0) {
                    send(sender, "§7You are on cooldown. Wait " + remaining + " seconds.");
                    return true;
                }

                // Yields 1 to 250 inclusive.
                int lucky = randRange(1, 250);

                /*
                 * Cases for winning or losing the item:
                 * randRange(0, 1) == 1 means the players have a 50/50 chance of
                 * winning.
                 */
                if (randRange(0, 1) == 1) {
                    send(sender, "§7Sorry, you didnt win. Try again in " + cooldown + " seconds!");
                    setTimer(player);
                    return true;
                }

                //Only enter this case if the player has won item
                if (isEven(lucky)) {
                    giveItem(player, itemGroupA);
                    send(sender, "§6You have won an item! Play again in " + cooldown + " seconds!");
                    return true;
                } else if (isPrime(lucky)) {
                    giveItem(player, itemGroupB);
                    send(sender, "§cYou have won a rare item! Play again in " + cooldown + " seconds!");
                    return true;
                } else {
                    giveItem(player, itemGroupA);
                    send(sender, "§6You have won an item! Play again in " + cooldown + " seconds!");
                    return true;
                }
            } else {
                send(sender, "§7You do not have permission to use this command.");
                return true;
            }

        }
        return false;
    }

    /**
     * giveItem also starts the cooldown, so the winning branches need no setTimer call of their
     * own.
     */
    public void giveItem(Player player, final List pile) {
        int size = pile.size();

        // reference var to item array
        int randomItem = (int) (Math.random() * size);

        // read a random entry of the item list and split the item id and data value
        String[] itemID = ((String) pile.get(randomItem)).split(":", 2);

        // convert the option of itemID
        int materialID = Integer.parseInt(itemID[0].trim());
        int materialData = 0;
        if (itemID.length > 1) {
            materialData = Integer.parseInt(itemID[1].trim());
        }

        // create an item stack from item id and values
        ItemStack item = new ItemStack(materialID, 1, (byte) materialData);
        player.getInventory().addItem(item);
        setTimer(player);
    }

    public boolean isEven(int number) {
        // Tests the lowest bit, which is also correct for negative numbers in two's complement.
        return (number & 1) == 0;
    }

    public int randRange(final int min, final int max) {
        // With min 0 and max 1 the span is 2, so the result is 0 or 1 with equal odds.
        return min + (int) (Math.random() * (max - min + 1));
    }

    public boolean isPrime(int num) {

        // Trial division. For num of 1 or less the loop never runs, and such a num is not prime.
        for (int i = 2; i < num; i++) {

            if (num % i == 0) {

                return false;
            }
        }
        // A num of 2 skips the loop and is prime; 1, 0 and negatives return false here.
        return num > 1;
    }

    public void setTimer(Player player) {
        // Stores the moment the cooldown ends rather than when it started, which is what onCommand
        // subtracts from.
        playermap.put(player.getName(), currentTime() + cooldown);
    }

    public long currentTime() {
        // Whole seconds, matching the unit of the configured Cooldown.
        return System.currentTimeMillis() / 1000;
    }

    public void send(Object p, String message) {
        if (p instanceof Player) {
            ((Player) p).sendMessage("§9Dice: " + message);
        } else {
            // Non-player senders, such as the console, get the message in the server log instead.
            Bukkit.getLogger().log(Level.INFO, "[Dice] {0}", message);
        }
    }

    public void loadConfig() {
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
    }
}
