/*
 * Serves as the plugin entry point: on enable it attaches the command handler to /notes and loads
 * saved notes from disk, and on disable it writes them back.
 */
package dev.GarvoRio.Notes;

import dev.GarvoRio.Managers.Manager;

import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {

    @Override
    public void onEnable() {
        getCommand("notes").setExecutor(new Command(this));
        getLogger().log(Level.INFO, "Notes+ has been enabled!");
        Manager.loadMap();
    }

    @Override
    public void onDisable() {
        getLogger().log(Level.INFO, "Notes+ has been disabled!");
        Manager.saveMap();
    }

}
