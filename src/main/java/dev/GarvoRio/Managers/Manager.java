/*
 * Keeps every player's notes in one static map from player UUID to an ordered list of formatted
 * note strings, and persists that map to a notes.ser file with Java serialization. The command
 * handler adds and removes entries through newNote and deleteNote, then calls reloadNotes, which
 * writes the map and, only if the write succeeded, reads it back so the static map is replaced by
 * the deserialized copy. The plugin class calls loadMap on enable and saveMap on disable, so the
 * file carries the notes between server runs. All of this state is static and shared by every
 * caller.
 */
package dev.GarvoRio.Managers;

import dev.GarvoRio.Notes.Core;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Manager {

    Core core;

    public Manager(Core instance) {
        core = instance;
    }

    public static String toJoin = "";

    public static int num = 0;

    public static int number = 0;

    /**
     * Each list keeps notes in the order they were added, and a note's 1-based position in it is
     * the number that deleteNote takes.
     */
    public static Map<UUID, List<String>> map = new HashMap<>();


    public static StringBuilder sb = new StringBuilder();

    public static DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    public static Date date = new Date();

    /**
     * Each entry reads "[date] [noter name] ", then a newline, then the reason in white; the date
     * uses the shared year/month/day formatter.
     */
    public static void newNote(Player noted, Player noter, String reason) {

        date = new Date();
        put(map, noted.getUniqueId(), "[" + dateFormat.format(date) + "] " + "[" + noter.getName() + "] " + "\n" + ChatColor.WHITE + reason);
        noter.sendMessage(Messages.SENT);

    }

    public static void deleteNote(Player p, int num) {
        // A player with no list gets an empty default, so remove throws IndexOutOfBoundsException,
        // just as it does for a number outside 1..size, and the caller catches it; num 1 removes
        // index 0.
        map.getOrDefault(p.getUniqueId(), new ArrayList<>()).remove(num - 1);

    }

    public static String getNotes(Player p) {
        List<String> notes = map.get(p.getUniqueId());
        // A null list gives an empty body; notes "a" and "b" give the body "a\nb\n".
        toJoin = notes == null ? "" : notes.stream().collect(Collectors.joining("\n")) + "\n";
        return ChatColor.GREEN + p.getName() + "'s Notes:\n" + ChatColor.BLUE + toJoin + "\n";
    }


    /**
     * Only the four listed node names are checked against the player; any other string returns
     * false without asking the server.
     */
    public static boolean hasPerm(Player p, String permission) {
        switch (permission) {
            case "notes.add": if (p.hasPermission("notes.add")) { return true; } return false;
            case "notes.delete": if (p.hasPermission("notes.delete")) { return true; } return false;
            case "notes.view": if (p.hasPermission("notes.view")) { return true; } return false;
            case "notes.saveall": if (p.hasPermission("notes.saveall")) { return true; } return false;
            default: {
                return false;
            }
        }
    }

    public static void reloadNotes() {
        // Loading only after a successful save means the file read back holds the map just
        // written.
        if (saveMap()) {
            loadMap();
        }

    }

    public static boolean saveMap() {
        try {
            // The file name is relative, so the file lands in the server process's working
            // directory, and each call overwrites it.
            FileOutputStream fos =
                    new FileOutputStream("notes.ser");
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(map);
            oos.close();
            fos.close();
            for (Player c : Bukkit.getOnlinePlayers()) {
                if (c.isOp()) {
                    c.sendMessage("Notes+ : Serialized.");
                }
            }
            return true;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return false;
        }
    }

    public static void loadMap() {
        try {
            FileInputStream fis = new FileInputStream("notes.ser");
            ObjectInputStream ois = new ObjectInputStream(fis);
            map = (HashMap) ois.readObject();
            ois.close();
            fis.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return;
        } catch (ClassNotFoundException c) {
            System.out.println("Class not found");
            c.printStackTrace();
            return;
        }
        for (Player c : Bukkit.getOnlinePlayers()) {
            if (c.isOp()) {
                c.sendMessage("Notes+ : Deserialized.");
            }
        }
    }




    public static <KEY, VALUE> void put(Map<KEY, List<VALUE>> map, KEY key, VALUE value) {
        // compute stores and returns a new list when the key is absent, so a player's first note
        // creates the list and later notes append to it.
        map.compute(key, (s, strings) -> strings == null ? new ArrayList<>() : strings).add(value);
    }
}
