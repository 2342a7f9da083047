package org.bukkit.command;

/**
 * Stand-in for the Bukkit server API: a command that plugin.yml declares, run by the executor
 * that the plug-in sets.
 */
public class Command {

    private final String name;

    private final String usage;

    private CommandExecutor executor;

    public Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
}
