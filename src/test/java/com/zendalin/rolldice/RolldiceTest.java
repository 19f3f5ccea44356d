/*
 * Tests drive the Rolldice plug-in through the stub server: run builds a server on the temporary
 * folder, which enables a new plug-in, feeds it command lines, then returns a named sender whose
 * messages and inventory the tests check. The plugin field holds the instance from the latest run,
 * so run must come before any direct call on it.
 */
package com.zendalin.rolldice;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RolldiceTest {
    @TempDir
    Path dir;
    Rolldice plugin;

    // Runs the lines; gives the sender NAME.
    CommandSender run(String name, String... lines) throws Exception {
        // Each call enables a fresh plug-in on the same dir, so a second run reads the config.yml
        // the first one saved.
        Server server = new Server(dir);
        plugin = (Rolldice) server.plugin;
        server.run(new Scanner(String.join("\n", lines)));
        // The server keeps players by name, so this is the same object that received the run's
        // messages and items.
        return server.sender(name);
    }

    static List<String> items(Player player) {
        // Data 0 prints the bare id ("264"), otherwise "35:14", the same form as the config's item
        // strings.
        return player.getInventory().stream().map(i -> i.id() + (i.data() == 0 ? "" : ":" + i.data())).toList();
    }

    @Test
    void enable() throws Exception {
        run("console");
        Path config = dir.resolve("Rolldice/config.yml");
        assertTrue(Files.readString(config).startsWith("Cooldown: 60\nItemGroupA: ['3', '17:2', '35:14']"));
        // The file now lacks ItemGroupA, so the second enable reads cooldown 5 and group B from
        // the file and group A from the jar's defaults.
        Files.writeString(config, "Cooldown: 5\nItemGroupB: ['264']");
        run("console");
        assertEquals("5 [3, 17:2, 35:14] [264]", plugin.cooldown + " " + plugin.itemGroupA + " " + plugin.itemGroupB);
    }

    @Test
    void roll() throws Exception {
        Player steve = (Player) run("Steve", "op Steve", "Steve rtd");
        String message = steve.messages.get(0);
        // The roll is random, so the expected group is picked from the message: "rare" means group
        // B.
        List<String> group = message.contains("rare") ? plugin.itemGroupB : plugin.itemGroupA;
        assertTrue(message.contains("didnt win") ? items(steve).isEmpty()
                : items(steve).size() == 1 && group.containsAll(items(steve)), message);
    }

    @Test
    void cooldown() throws Exception {
        Player steve = (Player) run("Steve", "op Steve", "Steve rollthedice");
        // Steve rejoins: a new player object.
        Player again = new Player("Steve");
        again.op = true;
        // This bypasses the server, so the cooldown must hold for a new object with the same name.
        plugin.onCommand(again, new Command("rtd"), "rtd", new String[0]);
        // The wait allowed is 1 to 60 seconds.
        assertTrue(again.messages.get(0).matches("§9Dice: §7You are on cooldown\\. Wait ([1-9]|[1-5][0-9]|60) seconds\\."));
        assertEquals(steve.messages.get(0).contains("won") ? 1 : 0, steve.getInventory().size());
    }

    @Test
    void permission() throws Exception {
        // Alex is never made op, so he gets only the permission message and no roll.
        Player alex = (Player) run("Alex", "Alex rtd");
        assertEquals(List.of("§9Dice: §7You do not have permission to use this command."), alex.messages);
    }

    @Test
    void console() throws Exception {
        // onCommand returns false for the console, so the server sends the usage text with
        // <command> replaced.
        assertEquals(List.of("/rtd"), run("console", "console rtd").messages);
    }

    @Test
    void rules() throws Exception {
        Player steve = (Player) run("Steve");
        // 249 is 3 times 83, so not prime; 241 is prime.
        assertFalse(plugin.isPrime(0) || plugin.isPrime(1) || plugin.isPrime(249) || plugin.isEven(249));
        assertTrue(plugin.isPrime(2) && plugin.isPrime(3) && plugin.isPrime(241) && plugin.isEven(0));
        // Three values appearing in 999 draws shows both ends of the range are inclusive.
        assertEquals(Set.of(1, 2, 3), IntStream.range(0, 999).mapToObj(i -> plugin.randRange(1, 3)).collect(Collectors.toSet()));
        plugin.giveItem(steve, List.of("264"));
        plugin.giveItem(steve, List.of("35:14"));
        assertEquals(List.of("264", "35:14"), items(steve));
        // Item ids must be numbers; a name fails to parse.
        assertThrows(NumberFormatException.class, () -> plugin.giveItem(steve, List.of("diamond")));
    }
}
