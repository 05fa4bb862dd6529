/* Stand-in of the Bukkit API for the stand-in server: only what the plug-ins here call. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin implements CommandExecutor {
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private Server server;
	private String name;
	private URLClassLoader loader;
	private File configFile;
	private FileConfiguration config;

	/** Called by the server once, before onEnable, with what it read from the plugin.yml. */
	@SuppressWarnings("unchecked")
	public void init(Server server, Map<String, Object> description, URLClassLoader loader, File dataFolder) {
		this.server = server;
		this.name = (String) description.get("name");
		this.loader = loader;
		this.configFile = new File(dataFolder, "config.yml");
		((Map<String, Map<String, String>>) description.get("commands"))
				.forEach((command, keys) -> commands.put(command, new PluginCommand(command, keys.get("usage"), this)));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null)
			config = new FileConfiguration(configFile);
		return config;
	}

	public void saveConfig() {
		getConfig().save(configFile);
	}

	/** Writes the jar's config.yml to the data folder, unless a config.yml is there already. */
	public void saveDefaultConfig() {
		if (configFile.exists())
			return;
		configFile.getParentFile().mkdirs();
		try (InputStream in = loader.findResource("config.yml").openStream()) {
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
