/*
 * Keeps the plugin's player slots in step with deaths, respawns and quits, and ends the game when
 * only one joined player is left. When a joined player dies in the configured world during a game,
 * it strikes a visual lightning effect, replaces the death message with the config text plus the
 * remaining count, and frees the slot. A quit frees the slot whether or not a game runs. When the
 * count drops to one, the remaining slot holder is announced as winner and sent to the lobby, and
 * plugin.stop() clears all slots and cancels the task.
 */
package de.cynevik.miamxd.smite;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class playerListener implements Listener{
  
  private Smite plugin;
  
  /**
   * Constructor for the playerListener
   */
  public playerListener(Smite pPlugin) {
    plugin = pPlugin;
  }

  /**
   * Method is called, when a player dies
   */
  @EventHandler
  public void onPlayerDeath(PlayerDeathEvent event) {
    // Handles only deaths in the configured world while a game runs; the loop below acts only if
    // the dead player holds a slot.
    if(event.getEntity().getWorld().getName().equals(plugin.getConfig().getString("world")) && plugin.started()) {
      Player input = event.getEntity();
      for (Player spieler : plugin.spielerListe()) {
        if(spieler == input) {
          event.getEntity().getWorld().strikeLightningEffect(event.getEntity().getLocation());
          // aliveCount() still includes the dead player here, so one is subtracted; 4 filled slots
          // gives "There are 3/8 Players left". The config text's %player% becomes the player
          // name.
          String ausgabe = "There are " + (plugin.aliveCount() - 1) + "/" + plugin.getConfig().getInt("maxplayers") + " Players left";
          event.setDeathMessage(plugin.getConfig().getString("deathmessage").replace("%player%", event.getEntity().getName()) + " " + ausgabe);
          int i = 0;
          // Finds the dead player's slot, which the enclosing match guarantees exists.
          while(plugin.spielerListe()[i] != event.getEntity()) {
            i = i + 1;
            if(i == plugin.spielerListe().length - 1) {
              break;
            }
          }
          plugin.spielerListe()[i] = null;
          // The death message is blanked in favour of the winner broadcast. stop() clears every
          // slot, so later iterations of the enclosing loop match nothing.
          if(plugin.aliveCount() == 1) {
            i = 0;
            // Finds the first filled slot, which is the winner when exactly one remains.
            while(plugin.spielerListe()[i] == null) {
              i = i + 1;
              if(i == plugin.spielerListe().length - 1) {
                break;
              }
            }
            if(plugin.spielerListe()[i] != null) {
              Bukkit.getServer().broadcastMessage(ChatColor.RED + "The Hungergames are finished. The winner is " + plugin.spielerListe()[i].getName());
              plugin.spielerListe()[i].teleport(new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")), plugin.getConfig().getDouble("lobby.x"), plugin.getConfig().getDouble("lobby.y"), plugin.getConfig().getDouble("lobby.z")));
            }
            event.setDeathMessage("");
            plugin.stop();
          }
        }
      }
    }
  }
  
  /**
   * Method is called, when a player respawns
   */
  @EventHandler
  public void onPlayerRespawn(PlayerRespawnEvent event) {
    Player input = event.getPlayer();
    for (Player spieler : plugin.spielerListe()) {
      if(spieler == input) {
        // Rebuilt from the config on each respawn, so a lobby changed by setspawn applies without
        // a reload.
        Location respawn = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")), plugin.getConfig().getDouble("lobby.x"), plugin.getConfig().getDouble("lobby.y"), plugin.getConfig().getDouble("lobby.z"));
        event.setRespawnLocation(respawn);
      }
    }
  }

  /**
   * Method is called, when a player quits
   */
  @EventHandler
  public void onPlayerQuit(PlayerQuitEvent event) {
    // Skipped when no slot is filled. The search below stops at the last index, so the next check
    // confirms the match before freeing.
    if(plugin.aliveCount() != 0) {
      Player input = event.getPlayer();
      int i = 0;
      while(plugin.spielerListe()[i] != input) {
        i = i + 1;
        if(i == plugin.spielerListe().length - 1) {
          break;
        }
      }
      // only remove the slot if it really belongs to the quitting player
      if(plugin.spielerListe()[i] == input) {
        plugin.spielerListe()[i] = null;
      }
      if(plugin.started()) {
        // Using <= 1 means a quit that leaves zero or one joined players ends the game; a winner
        // is announced only if one remains.
        if(plugin.aliveCount() <= 1) {
          i = 0;
          while(plugin.spielerListe()[i] == null) {
            i = i + 1;
            if(i == plugin.spielerListe().length - 1) {
              break;
            }
          }
          if(plugin.spielerListe()[i] != null) {
            Bukkit.getServer().broadcastMessage(ChatColor.RED + "The Hungergames are finished. The winner is " + plugin.spielerListe()[i].getName());
            plugin.spielerListe()[i].teleport(new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")), plugin.getConfig().getDouble("lobby.x"), plugin.getConfig().getDouble("lobby.y"), plugin.getConfig().getDouble("lobby.z")));
          }
          plugin.stop();
        }
      }
    }
  }
}
