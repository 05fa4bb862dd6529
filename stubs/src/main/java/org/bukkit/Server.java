/*
 * Stand-in of the Minecraft server that loads plug-in jars: one world named "world", players who
 * come online on first mention, and ticks that pass only when a line says so. It reads lines from
 * standard input (see README.md) and prints every message with whom it went to.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File dir;
	private final PrintStream out;
	private final World world = new World("world", this);
	private final Location spawn = new Location(world, 0, 64, 0);
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<BukkitTask> tasks = new ArrayList<>();
	private long ticks;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print("[console] " + message);
		}

		public boolean isOp() {
			return true;
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/** A server whose plug-ins keep their data in dir/plugins/<name>/, printing to out. */
	public Server(File dir, PrintStream out) {
		this.dir = dir;
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		for (String jar : args)
			server.load(new File(jar));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			try {
				server.line(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		server.disable();
	}

	/** Loads a plug-in jar (or folder of classes) with its own class loader and enables it. */
	public void load(File jar) throws IOException, ReflectiveOperationException {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, description, loader, new File(dir, "plugins/" + description.get("name")));
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void disable() {
		plugins.forEach(JavaPlugin::onDisable);
	}

	/** Carries out one line, as typed at the console. */
	public void line(String line) {
		String[] words = line.trim().split("\\s+");
		int at = words[0].startsWith("/") ? 0 : 1;
		if (words.length > at && words[at].startsWith("/")) {
			CommandSender sender = at == 0 ? console : player(words[0]);
			String label = words[at].substring(1);
			for (JavaPlugin plugin : plugins)
				if (plugin.getCommand(label) != null) {
					plugin.getCommand(label).execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
					return;
				}
			sender.sendMessage("Unknown command.");
			return;
		}
		switch (words[0]) {
			case "" -> {
			}
			case "op" -> player(words[1]).setOp(true);
			case "move" -> player(words[1]).teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
			case "kill" -> player(words[1]).setHealth(0);
			case "respawn" -> {
				Player player = player(words[1]);
				PlayerRespawnEvent event = new PlayerRespawnEvent(player, spawn);
				pluginManager.callEvent(event);
				player.setHealth(player.getMaxHealth());
				player.teleport(event.getRespawnLocation());
			}
			case "quit" -> {
				pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
				players.remove(words[1]);
			}
			case "tick" -> {
				for (long i = Long.parseLong(words[1]); i > 0; i--) {
					ticks++;
					tasks.removeIf(task -> !task.runIfDue(ticks));
				}
			}
			default -> print("Unknown line: " + line);
		}
	}

	/** The online player of this name; one who is not online yet comes online at the spawn. */
	public Player player(String name) {
		return players.computeIfAbsent(name, key -> new Player(this, key, spawn));
	}

	public void print(String text) {
		out.println(text);
	}

	public BukkitTask schedule(Runnable runnable, long delay, long period) {
		BukkitTask task = new BukkitTask(runnable, ticks + delay, period);
		tasks.add(task);
		return task;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public void broadcastMessage(String message) {
		players.values().forEach(player -> player.sendMessage(message));
		console.sendMessage(message);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
