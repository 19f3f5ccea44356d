// Stand-in for the Bukkit API: the console or a player, whose messages are printed and kept.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Server;

public class CommandSender {
    public final String name;
    public final List<String> messages = new ArrayList<>();
    public boolean op;

    public CommandSender(String name) {
        this.name = name;
    }

    // The permission's default in plugin.yml decides.
    public boolean hasPermission(String node) {
        Object value = Server.entry("permissions", node).get("default");
        return value.equals("op") ? op : value.equals(true);
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }
}
