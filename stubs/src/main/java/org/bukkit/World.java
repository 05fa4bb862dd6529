/* Stand-in of the Bukkit API for the stand-in server: only what the plug-ins here call. */
package org.bukkit;

public class World {
	private final String name;
	private final Server server;

	World(String name, Server server) {
		this.name = name;
		this.server = server;
	}

	public String getName() {
		return name;
	}

	public void strikeLightningEffect(Location location) {
		server.print("* lightning strikes " + location);
	}
}
