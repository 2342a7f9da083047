package org.bukkit;

/**
 * Stand-in for the Bukkit server API: chat colours. Each prints as the section sign followed by
 * its colour code, as chat reads it.
 */
public enum ChatColor {
    GRAY('7'), BLUE('9'), GREEN('a'), RED('c'), YELLOW('e'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
