/*
 * Handles the /notes command: the first argument picks add, view, delete or saveall. Each branch
 * checks that the sender is a player with the matching permission, then the argument count, then
 * that the named target is online. Add and delete change the shared note map and then save and
 * reload it through the manager; view only reads it. Console senders get the no-permission message
 * for every subcommand.
 */
package dev.GarvoRio.Notes;

import dev.GarvoRio.Managers.Manager;
import dev.GarvoRio.Managers.Messages;
import dev.GarvoRio.Managers.Permissions;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command implements CommandExecutor {

    Core core;

    public Command(Core instance) {
        core = instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String label, String[] args) {
        // With no arguments, the help text is shown.
        if (cmd.getName().equalsIgnoreCase("notes")) {
            if (args.length < 1) {
                sender.sendMessage(Messages.COMMANDS);
                return false;
            }
            if (args[0].equalsIgnoreCase("add")) {
                if (!(sender instanceof Player) || !Manager.hasPerm(((Player) sender), Permissions.ADD)) {
                    sender.sendMessage(Messages.NOPERM);
                    return false;
                }
                if (args.length < 3) {
                    sender.sendMessage(Messages.ADDUSAGE);
                    return false;
                }

                if (Bukkit.getServer().getPlayer(args[1]) == null || Bukkit.getServer().getPlayer(args[1]).isOnline() != true) {
                    sender.sendMessage(Messages.NOTONLINE);
                    return false;
                }

                Player target = Bukkit.getServer().getPlayer(args[1]);
                String reportMsg = "";
                // The words after the target name are joined, each followed by a space: "/notes
                // add Steve was late" stores "was late ".
                for (int i = 2; i < args.length; i++) {
                    reportMsg = reportMsg + args[i] + " ";
                }
                Manager.newNote(target, ((Player) sender), reportMsg);
                // Saving right after the add writes the new note to disk before the command
                // returns.
                Manager.reloadNotes();
                return true;
            }
            if (args[0].equalsIgnoreCase("view")) {
                if (!(sender instanceof Player) || !Manager.hasPerm(((Player) sender), Permissions.VIEW)) {
                    sender.sendMessage(Messages.NOPERM);
                    return false;
                }
                if (args.length < 2) {
                    sender.sendMessage(Messages.VIEWUSAGE);
                    return false;
                }
                if (Bukkit.getServer().getPlayer(args[1]) == null || Bukkit.getServer().getPlayer(args[1]).isOnline() != true) {
                    sender.sendMessage(Messages.NOTONLINE);
                    return false;
                }
                final Player target = Bukkit.getServer().getPlayer(args[1]);
                sender.sendMessage("\n" + Manager.getNotes(target) + "\n");
                return true;
            }
            if (args[0].equalsIgnoreCase("delete")) {
                if (!(sender instanceof Player) || !Manager.hasPerm(((Player) sender), Permissions.DELETE)) {
                    sender.sendMessage(Messages.NOPERM);
                    return false;
                }
                if (args.length < 3) {
                    sender.sendMessage(Messages.DELETEUSAGE);
                    return false;
                }
                if (Bukkit.getServer().getPlayer(args[1]) == null || Bukkit.getServer().getPlayer(args[1]).isOnline() != true) {
                    sender.sendMessage(Messages.NOTONLINE);
                    return false;
                }
                final Player target = Bukkit.getServer().getPlayer(args[1]);
                // The number is 1-based, matching the order in the view output.
                Integer number;
                try {
                    number = Integer.parseInt(args[2]);
                } catch (NumberFormatException e) {
                    sender.sendMessage(Messages.DELETEUSAGE);
                    return false;
                }

                // Out-of-range numbers, including 0 and negatives, arrive here as
                // IndexOutOfBoundsException from the list removal.
                try {
                    Manager.deleteNote(target, number);
                } catch (IndexOutOfBoundsException e) {
                    sender.sendMessage(Messages.OUTOFBOUNDS);
                    e.printStackTrace();
                    return false;
                }
                sender.sendMessage(Messages.DELETED);
                Manager.reloadNotes();

            }
            if (args[0].equalsIgnoreCase("saveall")) {
                if (!(sender instanceof Player) || !Manager.hasPerm(((Player) sender), Permissions.SAVEALL)) {
                    sender.sendMessage(Messages.NOPERM);
                    return false;
                }
                // saveall writes the map and reads it back, the same step used after add and
                // delete.
                Manager.reloadNotes();
                sender.sendMessage(Messages.SAVEALL);
            }

        }
        // This line is reached by unknown subcommands and after delete or saveall, so those paths
        // return false.
        return false;
    }
}
