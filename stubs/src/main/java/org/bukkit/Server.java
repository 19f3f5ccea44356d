// Stand-in for the server: loads the plug-in that plugin.yml names and hands it console lines.
package org.bukkit;

import java.nio.file.Path;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    static final Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
    public final JavaPlugin plugin;
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = new CommandSender("console");

    // Enables the plug-in, its data folder in pluginsFolder.
    public Server(Path pluginsFolder) throws Exception {
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.server = this;
        plugin.dataFolder = pluginsFolder.resolve((String) description.get("name"));
        plugin.onEnable();
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    // The console, or a player, put online when first named.
    public CommandSender sender(String name) {
        return name.equals("console") ? console : players.computeIfAbsent(name, Player::new);
    }

    public static Map<?, ?> entry(String section, String name) {
        return (Map<?, ?>) ((Map<?, ?>) description.get(section)).get(name);
    }

    // Runs "op NAME" and "NAME COMMAND [ARGS...]" lines until "stop", then disables the plug-in.
    public void run(Scanner in) {
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
            String[] words = line.split(" ");
            if (words[0].equals("op")) {
                sender(words[1]).op = true;
                continue;
            }
            CommandSender sender = sender(words[0]);
            Map<?, ?> command = entry("commands", words[1]);
            if (command != null && !plugin.onCommand(sender, new Command(words[1]), words[1],
                    Arrays.copyOfRange(words, 2, words.length))) {
                sender.sendMessage(command.get("usage").toString().replace("<command>", words[1]));
            }
        }
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        new Server(Path.of("plugins")).run(new Scanner(System.in));
    }
}
