/*
 * Bukkit plugin that answers the info command with the configured text and logs when it starts or
 * stops.
 */
package de.cynevik.miamxd.info;

import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Info extends JavaPlugin {

	Logger log = Logger.getLogger("Minecraft");
	
	public void onEnable(){
		// Writes the bundled default config only if none exists, so server edits survive restarts.
		this.saveDefaultConfig();
		this.getConfig();
		log.info(this.getName() + " enabled.");
	}
	
	public void onDisable(){
		log.info(this.getName() + " stopped.");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		if (cmd.getName().equalsIgnoreCase("info")){
			sender.sendMessage(this.getConfig().getString("text"));
			return true;
		}
		else
			return false;
	}
}
