// Stand-in for the Bukkit API: a command named in plugin.yml.
package org.bukkit.command;

public record Command(String name) {

    public String getName() {
        return name;
    }
}
