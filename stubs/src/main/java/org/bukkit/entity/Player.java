/* Stand-in of the Bukkit API for the stand-in server: only what the plug-ins here call. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	private double health = 20;
	private int foodLevel = 20;
	private boolean flying;
	private boolean op;

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
		server.print("* " + name + " is now at " + location);
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public double getMaxHealth() {
		// Always 20 here; Bukkit returns the player's max health attribute.
		return 20;
	}

	public double getHealth() {
		return health;
	}

	/** Health 0 kills the player: the death event goes out, then its message unless it is empty. */
	public void setHealth(double health) {
		// No range check here; Bukkit throws IllegalArgumentException for health below 0 or above
		// the maximum.
		this.health = health;
		if (health > 0)
			return;
		PlayerDeathEvent event = new PlayerDeathEvent(this, name + " died");
		server.getPluginManager().callEvent(event);
		if (!event.getDeathMessage().isEmpty())
			server.broadcastMessage(event.getDeathMessage());
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** Ops hold every permission, other players none. */
	public boolean hasPermission(String permission) {
		return op;
	}
}
