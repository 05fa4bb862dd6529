/* Stand-in of the Bukkit API for the stand-in server: only what the plug-ins here call. */
package org.bukkit.event;

public interface Listener {
}
