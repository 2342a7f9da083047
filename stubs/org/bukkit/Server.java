package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Minecraft server, the host program that loads the plug-in; it plays the server
 * and nothing more. It reads plugin.yml, creates and enables the main class, then takes each line
 * of standard input as a player typing in chat, e.g. "Alice /notes add Bob too loud". The players
 * online are its arguments, each a name, optionally with "=" and a comma-separated list of
 * permission nodes where "op" makes an operator, e.g. "Alice=op Bob=notes.view Carol". At the end
 * of input it disables the plug-in.
 */
public class Server {

    final Map<String, Player> players = new LinkedHashMap<>();

    JavaPlugin plugin;

    public Player getPlayer(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.server = server;
        for (String arg : args) {
            String[] parts = arg.split("=", 2);
            Set<String> nodes = new HashSet<>(Arrays.asList(parts.length > 1 ? parts[1].split(",") : new String[0]));
            server.players.put(parts[0].toLowerCase(Locale.ROOT), new Player(parts[0], nodes.remove("op"), nodes));
        }

        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
        declared.forEach((name, values) -> plugin.addCommand(new Command(name, values.get("usage"))));
        server.plugin = plugin;
        plugin.onEnable();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            server.chat(line.trim().split("\\s+"));
        }
        plugin.onDisable();
    }

    /**
     * Runs "/label args..." as typed by the player named first. Sends the usage when the executor
     * returns false, as Bukkit does.
     */
    void chat(String[] words) {
        Player player = getPlayer(words[0]);
        if (player == null) {
            System.out.println("No player named " + words[0] + " is online.");
            return;
        }
        String label = words.length > 1 ? words[1].substring(1) : "";
        Command command = plugin.getCommand(label);
        if (command == null) {
            System.out.println("No command /" + label + " is declared.");
            return;
        }
        try {
            if (!command.execute(player, label, Arrays.copyOfRange(words, 2, words.length))) {
                player.sendMessage(command.getUsage().replace("<command>", label));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            player.sendMessage("An error occurred while running /" + label + ".");
        }
    }
}
