/*
 * Plugin entry point that registers the listeners and the hungergames command, and holds the game
 * state they share: a fixed array of player slots and a started flag. Starting sets the flag and
 * schedules the lightning task. Stopping empties every slot, cancels that task and clears the
 * flag.
 */
package de.cynevik.miamxd.smite;

import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Smite extends JavaPlugin{
	Logger log = Logger.getLogger("Minecraft");
	/**
	 * Fixed 24 slots; a null entry is a free slot, and the other classes index into this array
	 * directly.
	 */
	Player[] spielerListe = new Player[24];			
	protected boolean started=false;

	private BukkitTask task;

	public void onEnable() {
		saveDefaultConfig();
		getConfig();
		
		getServer().getPluginManager().registerEvents(new playerListener(this),this);
		getServer().getPluginManager().registerEvents(new worldListener(this),this);
		getCommand("hungergames").setExecutor(new commands(this));
		
		log.info(getName() + " eingeschaltet."+getConfig().getDouble("spawnpoint.first.x"));
	}

	public void onDisable() {	
		log.info(getName() + " ausgeschaltet.");
	}
	
	public Player[] spielerListe(){
		return spielerListe;
	}

	public boolean started(){
		return started;
	}
	
	public void setStarted(boolean started){
		this.started=started;
	}
	
	public void start(){
		setStarted(true);
		// Both the first delay and the period are 300 ticks, about 15 seconds at 20 ticks per
		// second.
		task= new LightningTask(this).runTaskTimer(this, 300, 300);
	}
	
	public void stop(){
		for(int i=0;i<spielerListe().length;i++)
		spielerListe()[i]=null;
		// the task only exists once a game has been started
		if(task!=null)
		task.cancel();
		setStarted(false);
	}
	
	public int aliveCount(){
		int count=0;
		for(int j=0;j<spielerListe().length;j++){
			if(spielerListe()[j]!=null)
			count++;
		}
		return count;
	}
	
}
