/* Stand-in of the Bukkit API for the stand-in server: only what the plug-ins here call. */
package org.bukkit;

public enum ChatColor {
	RED;

	public String toString() {
		return "\u00a7c";
	}
}
