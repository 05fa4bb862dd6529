package de.cynevik.miamxd.smite;

import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Smite extends JavaPlugin {

  Logger log = Logger.getLogger("Minecraft");
  Player[] spielerListe;
  protected boolean started = false;
  private BukkitTask task;

  /**
   * Called at the start of the Plugin
   */
  public void onEnable() {
    saveDefaultConfig();
    getConfig();
    getServer().getPluginManager().registerEvents(new playerListener(this), this);
    getServer().getPluginManager().registerEvents(new worldListener(this), this);
    this.getCommand("hungergames").setExecutor(new commands(this));
    this.spielerListe = new Player[this.getConfig().getInt("maxplayers")];
    log.info(getName() + " enabled.");
  }

  /**
   * Called at the end of the Plugin
   */
  public void onDisable() {
    log.info(this.getName()+ " stopped.");
  }

  /**
   * returns the Array that contains all player who are ingame
   */
  public Player[] spielerListe() {
    return this.spielerListe;
  }

  /**
   * checks if the game is active
   * 
   * @return	True if the game runs, False if not
   */
  public boolean started() {
    return started;
  }

  /**
   * Sets started to true and starts the repeating Task
   */
  public void start() {
    this.started = true;
    this.task = new LightningTask(this).runTaskTimer(this, 300, 300);
  }

  /**
   * Sets started to false, removes all players from the Hungergames and stops the repeating Task
   */
  public void stop() {
    for(int i = 0; i < this.spielerListe().length; i++) {
      this.spielerListe()[i] = null;
    }
    task.cancel();
    this.started = false;
  }

  /**
   * counts all players in the game
   * 
   * @return	the number of all players in the Hungergames
   */
  public int aliveCount() {
    int count = 0;
    for(int j = 0; j < this.spielerListe().length; j++) {
      if(this.spielerListe()[j] != null) {
        count++;
      }
    }
    return count;
  }

}
