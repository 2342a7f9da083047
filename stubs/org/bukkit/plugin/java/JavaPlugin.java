package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;

/**
 * Stand-in for the Bukkit server API: the base of a plug-in's main class, which the server
 * creates, hands its declared commands and enables.
 */
public abstract class JavaPlugin {

    private final Logger logger = Logger.getLogger(getClass().getName());

    private final Map<String, Command> commands = new HashMap<>();

    public void addCommand(Command command) {
        commands.put(command.getName().toLowerCase(Locale.ROOT), command);
    }

    /**
     * Finds the command by name, case-insensitively; null for any that plugin.yml does not declare.
     */
    public Command getCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    public Logger getLogger() {
        return logger;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
