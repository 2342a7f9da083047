/*
 * Holds the permission node names that the command handler passes to the permission check, one per
 * subcommand.
 */
package dev.GarvoRio.Managers;

public class Permissions {

    public static final String ADD = "notes.add";

    public static final String DELETE = "notes.delete";

    public static final String VIEW = "notes.view";

    public static final String SAVEALL = "notes.saveall";
}
