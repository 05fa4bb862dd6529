/* Stand-in of the Bukkit API for the stand-in server: only what the plug-ins here call. */
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}
}
