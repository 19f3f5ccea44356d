// Stand-in for the Bukkit API: the base of a plug-in, with its config file and logger.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    // Set by the server.
    public Server server;
    public Path dataFolder;
    private FileConfiguration config;

    public abstract void onEnable();

    public abstract void onDisable();

    public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return Logger.getLogger(getClass().getSimpleName());
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        Path file = dataFolder.resolve("config.yml");
        try {
            config = new FileConfiguration(Files.exists(file) ? Files.readString(file) : "{}",
                    getClass().getResourceAsStream("/config.yml"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void saveConfig() {
        try {
            Files.createDirectories(dataFolder);
            Files.writeString(dataFolder.resolve("config.yml"), getConfig().saveToString());
        } catch (IOException e) {
            // A failed write throws here, unlike Bukkit, which logs the error and carries on.
            throw new RuntimeException(e);
        }
    }
}
