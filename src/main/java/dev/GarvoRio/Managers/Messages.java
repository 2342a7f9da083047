/*
 * Holds the chat strings that the command handler sends back, each built once at class load from
 * the gray and yellow Notes+ prefix followed by colored text.
 */
package dev.GarvoRio.Managers;

import org.bukkit.ChatColor;

public class Messages {
    /**
     * Every message below starts with this prefix, so changing it restyles all replies.
     */
    public static final String PREFIX = ChatColor.GRAY + "[" + ChatColor.YELLOW + "Notes+" + ChatColor.GRAY + "] ";
    public static final String NOTONLINE = PREFIX + ChatColor.GREEN + "That player is not online!";
    public static final String NOPERM = PREFIX + ChatColor.GREEN + "Insufficient Permissions!";
    public static final String OUTOFBOUNDS = PREFIX + ChatColor.GREEN + "There is no note in that slot!";
    /**
     * The usage strings are shown when too few arguments are given, and the delete usage is also
     * shown when the note number does not parse as an integer.
     */
    public static final String ADDUSAGE = PREFIX + ChatColor.GREEN + "Usage: /notes create <player> <message>";
    public static final String VIEWUSAGE = PREFIX + ChatColor.GREEN + "Usage: /notes get <player>";
    public static final String DELETEUSAGE = PREFIX + ChatColor.GREEN +  "Usage: /notes delete <player> <id>";
    /**
     * This help text is shown when /notes has no arguments; its embedded newlines make it several
     * chat lines framed by red rows.
     */
    public static final String COMMANDS = PREFIX + ChatColor.GREEN + "" + ChatColor.RED + "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx\n" +
            ChatColor.YELLOW + "Main Command: " + ChatColor.WHITE + "/notes\n" +
            ChatColor.YELLOW + "- add <player> <note> | " + ChatColor.WHITE + "Add a note.\n" +
            ChatColor.YELLOW + "- delete <player> <number> | " + ChatColor.WHITE + "Delete a note\n" +
            ChatColor.YELLOW + "- saveall | " + ChatColor.WHITE + "Save all players notes.\n" +

            ChatColor.YELLOW + "- view <player> | " + ChatColor.WHITE + "Check player notes.\n" +
            ChatColor.RED + "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx";
    public static final String SENT = PREFIX + ChatColor.GREEN + "Your note has been added!";
    public static final String SAVEALL = PREFIX + ChatColor.GREEN + "Saved all notes!";
    public static final String DELETED = PREFIX + ChatColor.GREEN + "The note has been deleted!";
}
