/*
 * Runs the notes plug-in end to end through the server's main method, feeding chat lines on
 * standard input and checking the printed chat, the logger output, the notes.ser file and the
 * static Manager.map. Each run is a full enable, chat and disable cycle. Manager.map outlives a
 * run, so tests either read it afterwards or clear it to force a reload from disk.
 */
package dev.GarvoRio.Notes;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.GarvoRio.Managers.Manager;
import dev.GarvoRio.Managers.Messages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Starts the stand-in server with the real plugin.yml and types /notes as the players would.
 */
class NotesTest {

    /**
     * Expected reply after any subcommand whose executor returns false, when the server fills the
     * usage's <command> with the label "notes".
     */
    static final String USAGE = "/notes [add <player> <note> | view <player> | delete <player> <number> | saveall]";

    /**
     * Alice is an operator and holds every node, Bob holds only notes.view, and Carol holds none;
     * Dave is left out so he counts as offline.
     */
    static final String[] PLAYERS = {"Alice=op", "Bob=notes.view", "Carol"};

    /**
     * Built the same way as the player's getUniqueId, so it is the key for Bob's notes in
     * Manager.map.
     */
    static final UUID BOB = UUID.nameUUIDFromBytes("OfflinePlayer:Bob".getBytes(UTF_8));

    /**
     * Resolved against the working directory, where the save file is checked.
     */
    final File notesSer = new File("notes.ser");

    @BeforeEach
    void startEmpty() {
        // Both the file and the static map are emptied so no test sees another's notes.
        notesSer.delete();
        Manager.map.clear();
    }

    /**
     * Runs the server from enable to disable with these chat lines and returns what it printed.
     */
    static String run(String... lines) throws Exception {
        // The originals are restored in finally, so a failing run does not leave JUnit's own
        // streams redirected.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The server reads until end of input and then disables the plug-in, so the last line is
        // followed by the shutdown save.
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(UTF_8)));
        System.setOut(new PrintStream(printed, true, UTF_8));
        try {
            Server.main(PLAYERS);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString(UTF_8);
    }

    static String note(String noter, String words) {
        // Builds the expected stored note, dated with today's date. Callers add a trailing space
        // to the words, because the assertions expect the stored text to end with one.
        return "[" + new SimpleDateFormat("yyyy/MM/dd").format(new Date()) + "] [" + noter + "] \n" + ChatColor.WHITE + words;
    }

    @Test
    void enableAndDisableLogAndSaveNotes() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        // Same name the plug-in base class uses for its logger, so this handler receives the
        // enable and disable messages.
        Logger logger = Logger.getLogger(Core.class.getName());
        logger.addHandler(handler);
        String printed = run("Alice /notes");

        // StreamHandler buffers, so it must be flushed before the log is read.
        handler.flush();
        logger.removeHandler(handler);
        assertTrue(log.toString(UTF_8).matches("(?s).*Notes\\+ has been enabled!.*Notes\\+ has been disabled!.*"));
        assertTrue(printed.contains("[Alice] " + Messages.COMMANDS));
        // The save on disable is the last thing printed.
        assertTrue(printed.endsWith("[Alice] Notes+ : Serialized.\n"));
        assertTrue(notesSer.exists());
    }

    @Test
    void notesSurviveARestart() throws Exception {
        run("Alice /notes add Bob too loud");
        // With the map cleared, Bob's note can only come back from notes.ser loaded on enable.
        Manager.map.clear();

        String printed = run("Bob /notes view Bob");

        assertTrue(printed.startsWith("[Alice] Notes+ : Deserialized.\n"));
        assertTrue(printed.contains(note("Alice", "too loud ")));
    }

    @Test
    void helpAndUnknownSubcommandsSendUsage() throws Exception {
        String printed = run("Carol /notes", "Carol /NOTES bogus");

        // The second usage shows /NOTES because the server fills <command> with the label as
        // typed.
        assertTrue(printed.contains("[Carol] " + Messages.COMMANDS + "\n[Carol] " + USAGE + "\n[Carol] " + USAGE.replace("/notes", "/NOTES") + "\n"));
    }

    @Test
    void addStoresDatedNoteAndSavesAtOnce() throws Exception {
        String printed = run("Alice /notes ADD bob too loud");

        assertTrue(printed.contains("[Alice] " + Messages.SENT + "\n[Alice] Notes+ : Serialized.\n[Alice] Notes+ : Deserialized.\n"));
        // Both the subcommand and the player name are matched regardless of case.
        assertEquals(List.of(note("Alice", "too loud ")), Manager.map.get(BOB));
    }

    @Test
    void viewListsNotesInOrder() throws Exception {
        String printed = run("Alice /notes add Bob first", "Alice /notes add Bob second", "Bob /notes view Bob");

        assertTrue(printed.contains("[Bob] \n" + ChatColor.GREEN + "Bob's Notes:\n" + ChatColor.BLUE
                + note("Alice", "first ") + "\n" + note("Alice", "second ") + "\n"));
    }

    @Test
    void deleteRemovesNumberedNote() throws Exception {
        String printed = run("Alice /notes add Bob first", "Alice /notes add Bob second", "Alice /notes delete Bob 1");

        assertTrue(printed.contains("[Alice] " + Messages.DELETED + "\n[Alice] Notes+ : Serialized.\n[Alice] Notes+ : Deserialized.\n[Alice] " + USAGE));
        // Notes are numbered from 1, so deleting 1 leaves "second".
        assertEquals(List.of(note("Alice", "second ")), Manager.map.get(BOB));
    }

    @Test
    void deleteOfNoSuchNoteRemovesNothing() throws Exception {
        String printed = run("Alice /notes add Bob first", "Alice /notes delete Bob 2", "Alice /notes delete Carol 1", "Alice /notes delete Bob x");

        // Asking for note 2 of one, or any note of Carol's (she has none), gives the bounds
        // message; a word that is not a number gives the delete usage.
        assertTrue(printed.contains("[Alice] " + Messages.OUTOFBOUNDS + "\n[Alice] " + USAGE + "\n[Alice] " + Messages.OUTOFBOUNDS + "\n[Alice] " + USAGE
                + "\n[Alice] " + Messages.DELETEUSAGE + "\n[Alice] " + USAGE + "\n"));
        assertEquals(List.of(note("Alice", "first ")), Manager.map.get(BOB));
    }

    @Test
    void saveallSavesAndReloads() throws Exception {
        String printed = run("Alice /notes saveall");

        assertTrue(printed.contains("[Alice] Notes+ : Serialized.\n[Alice] Notes+ : Deserialized.\n[Alice] " + Messages.SAVEALL + "\n[Alice] " + USAGE));
    }

    @Test
    void eachSubcommandNeedsItsPermission() throws Exception {
        String printed = run("Bob /notes add Carol x", "Carol /notes view Bob", "Bob /notes delete Carol 1", "Bob /notes saveall");

        assertTrue(printed.contains("[Bob] " + Messages.NOPERM + "\n[Bob] " + USAGE + "\n[Carol] " + Messages.NOPERM + "\n[Carol] " + USAGE
                + "\n[Bob] " + Messages.NOPERM + "\n[Bob] " + USAGE + "\n[Bob] " + Messages.NOPERM + "\n[Bob] " + USAGE + "\n"));

        // The console is no player, so it holds none of the nodes.
        List<String> sent = new ArrayList<>();
        CommandSender console = sent::add;
        for (String line : new String[] {"add Bob x", "view Bob", "delete Bob 1", "saveall"}) {
            new Command(null).onCommand(console, new org.bukkit.command.Command("notes", USAGE), "notes", line.split(" "));
        }
        // Only Server.chat sends the usage on a false return, so calling onCommand directly must
        // yield exactly the four refusals.
        assertEquals(Collections.nCopies(4, Messages.NOPERM), sent);
    }

    @Test
    void targetMustBeOnline() throws Exception {
        // The server's getPlayer returns null for Dave.
        String printed = run("Alice /notes add Dave x", "Alice /notes view Dave", "Alice /notes delete Dave 1");

        String notOnline = "[Alice] " + Messages.NOTONLINE + "\n[Alice] " + USAGE + "\n";
        assertTrue(printed.contains(notOnline + notOnline + notOnline));
    }

    @Test
    void tooFewWordsSendSubcommandUsage() throws Exception {
        // Each subcommand is one word short of what it needs.
        String printed = run("Alice /notes add Bob", "Alice /notes view", "Alice /notes delete Bob");

        assertTrue(printed.contains("[Alice] " + Messages.ADDUSAGE + "\n[Alice] " + USAGE + "\n[Alice] " + Messages.VIEWUSAGE + "\n[Alice] " + USAGE
                + "\n[Alice] " + Messages.DELETEUSAGE + "\n[Alice] " + USAGE + "\n"));
    }
}
