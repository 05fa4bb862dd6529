/*
 * Reacts to the deaths and respawns of players in the shared slot list. When a listed player dies
 * in the configured world during a game, they get a lightning effect and a death message with the
 * remaining count, and they are removed from their slot. If at most one other player is left, that
 * player is named the winner and the game is stopped. Listed players who respawn are sent to the
 * configured respawn point.
 */
package de.cynevik.miamxd.smite;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class playerListener implements Listener {
	
	private Smite plugin;
	
	public playerListener(Smite pPlugin) {
		plugin = pPlugin;
	}
      

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event){
		// Deaths outside the configured world, or while no game is running, are ignored.
		if(!event.getEntity().getWorld().getName().equals(plugin.getConfig().getString("world")) || !plugin.started())
			return;
		
		Player input = event.getEntity();
		for(Player spieler : plugin.spielerListe()){
			if(spieler==input){
				event.getEntity().getWorld().strikeLightningEffect(event.getEntity().getLocation());
				// aliveCount still counts the dying player here, so one is subtracted. A count of
				// 2 or less means at most one player is left, who wins, and the game ends.
				String ausgabe = "Es bleiben: "+(plugin.aliveCount()-1)+"/"+plugin.spielerListe().length; 
				if(plugin.aliveCount()<=2){ 
					ausgabe = ""; 
					Player gewinner = event.getEntity();
					// Picks the last filled slot that does not hold the dying player; if there is
					// none, the dying player stays named as winner.
					for(Player rest : plugin.spielerListe())
						if(rest!=null && rest!=input)
							gewinner = rest;
					Bukkit.getServer().broadcastMessage(ChatColor.RED + "Die Hungergames sind beendet. Der Gewinner ist "+gewinner.getName());
					plugin.stop();
				}
				event.setDeathMessage(event.getEntity().getName()+" "+plugin.getConfig().getString("deathmessage")+ausgabe);
				// Searches for the dying player's slot and clears it, so aliveCount is one lower
				// at the next death.
				int i=0;
				while(plugin.spielerListe()[i] != event.getEntity()){
					i++ ;								   
					if(i==plugin.spielerListe().length-1)
						 break;
					}
				plugin.spielerListe()[i] = null;
				return;
			}
		}
	}
	
	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event){
		Player input = event.getPlayer();
		for(Player spieler : plugin.spielerListe()){
			if(spieler==input){
				// Built fresh from the config on each respawn, with no started check, so it
				// applies to listed players whether or not a game is running.
				Location respawn = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("respawn.x"),plugin.getConfig().getDouble("respawn.y"),plugin.getConfig().getDouble("respawn.z"));
				event.setRespawnLocation(respawn);
			}
		}
	}
	
}
