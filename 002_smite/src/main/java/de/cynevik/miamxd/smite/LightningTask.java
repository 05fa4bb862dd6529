/*
 * Timed task that, once five or fewer slots of the plugin's player list are filled, broadcasts the
 * remaining count and strikes a damage-free lightning effect at every listed player.
 */
package de.cynevik.miamxd.smite;

import org.bukkit.scheduler.BukkitRunnable;

public class LightningTask extends BukkitRunnable {
	
	private final Smite plugin;
	
	public LightningTask(Smite plugin) {
		this.plugin=plugin;
	}
	
	
	
	public void run() {
		
		if(plugin.aliveCount() <= 5){
		plugin.getServer().broadcastMessage("Noch " +plugin.aliveCount());
				for(int j=0;j<plugin.spielerListe().length;j++){
				if(plugin.spielerListe()[j] != null)
					plugin.spielerListe()[j].getWorld().strikeLightningEffect(plugin.spielerListe()[j].getLocation());
				}
		}
	}

}
