/*
 * Handles the hungergames command. Any player can join, leave and list the player slot array held
 * by the plugin, and holders of the admin permission can also start and stop the game and store
 * the lobby and numbered spawn points in the config. Slot index and spawn index line up, so the
 * player in slot j is sent to spawn[j] when a game starts. Spawn locations are read from the
 * config once in the constructor and change only through setspawn, which writes the config, saves
 * it and rebuilds the affected cached Location. The plugin's started flag decides the rules: join
 * is refused while it is set, and leave then kills the player instead of freeing the slot.
 */
package de.cynevik.miamxd.smite;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class commands implements CommandExecutor {

  private Smite plugin;
  /**
   * Lobby location used as the teleport target on join; rebuilt after setspawn lobby.
   */
  private Location respawn;
  /**
   * One spawn point per slot, sized from maxplayers like the plugin's player array; entry k comes
   * from config key spawnpoint.spawn(k+1).
   */
  private Location[] spawn;

  /**
   * Constructor for the commands
   */
  public commands(Smite pPlugin) {
    plugin = pPlugin;
    //Gets the locations of the lobby and the spawnpoint from the config.yml and saves it into an location array
    respawn = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")), plugin.getConfig().getDouble("lobby.x"), plugin.getConfig().getDouble("lobby.y"), plugin.getConfig().getDouble("lobby.z"));
    // Example: maxplayers 4 gives spawn[0] to spawn[3], read from spawnpoint.spawn1 to
    // spawnpoint.spawn4; coordinates missing from the config read as 0.
    spawn = new Location[plugin.getConfig().getInt("maxplayers")];
    for(int i = 0; i < spawn.length; i++) {
      spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")), plugin.getConfig().getDouble("spawnpoint.spawn" + (i + 1) + ".x"), plugin.getConfig().getDouble("spawnpoint.spawn" + (i + 1) + ".y"), plugin.getConfig().getDouble("spawnpoint.spawn" + (i + 1) + ".z"));
    }
  }

  /**
   * Method is called if the server gets the command "hungergames"
   */
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
  {
    if (cmd.getName().equalsIgnoreCase("hungergames")) 
    {
      // Every subcommand needs a Player, since teleports, health and location come from the
      // sender.
      if(!(sender instanceof Player)) 
      {
        sender.sendMessage("This command can only be run by a player");
        return true;
      }
      else if(args.length == 0 || args.length > 2) 
      {
        // Returning false lets Bukkit also show the command's usage text.
        sender.sendMessage("Please add valid arguments");
        return false;
      }
      Player player = (Player) sender;
      // Admins have start and stop checked first; anything not handled falls through to the player
      // subcommands and, if none matches, to the final return false.
      if(args.length == 1) {
        if(sender.hasPermission("hungergames.admin")) {
          if(args[0].equalsIgnoreCase("start")) {
            if(!plugin.started()) {
              // A game needs at least two filled slots.
              int count = 0;
              for(int j = 0; j < plugin.spielerListe().length; j++) {
                if(plugin.spielerListe()[j] != null) {
                  count = count + 1;
                }
              }
              if(count > 1) {
                // start() runs before the teleports so started is set and the lightning task is
                // scheduled. Each joined player is then moved to the spawn with the same index
                // (slot 0 goes to spawnpoint.spawn1) and reset: flying off, full health, food 20,
                // empty inventory.
                plugin.start();
                for(int j = 0; j < plugin.spielerListe().length; j++) {
                  if(plugin.spielerListe()[j] != null) {
                    plugin.spielerListe()[j].teleport(spawn[j]);
                    plugin.spielerListe()[j].setFlying(false);
                    plugin.spielerListe()[j].setHealth(plugin.spielerListe()[j].getMaxHealth());
                    plugin.spielerListe()[j].setFoodLevel(20);
                    plugin.spielerListe()[j].getInventory().clear();
                  }
                }
                sender.sendMessage("Hungergames started");
              }
              else
                sender.sendMessage("Not enough players");
            }
            else
              sender.sendMessage("There is already a running game");
            return true;
          }
          else if(args[0].equalsIgnoreCase("stop")) {
            // Stopping when no game runs is accepted without a message.
            if(plugin.started()) {
              plugin.stop();
              sender.sendMessage("Hungergames stopped!");
            }
            return true;
          }
        }
        // Open to everyone. Builds text such as "Players: 2/8, name1, name2, " with a trailing
        // separator, or "No Players" when every slot is empty.
        if(args[0].equalsIgnoreCase("list")) {
          int count = 0;
          for(int j = 0; j < plugin.spielerListe().length; j++) {
            if(plugin.spielerListe()[j] != null) {
              count = count + 1;
            }
          }
          String ausgabe = "Players: " + count + "/" + plugin.getConfig().getInt("maxplayers") + ", ";
          for(int i = 0; i < plugin.spielerListe().length; i++) {
            if(plugin.spielerListe()[i] != null) {
              ausgabe += plugin.spielerListe()[i].getName() + ", ";
            }
          }
          if(count == 0) {
            ausgabe = "No Players";
          }
          sender.sendMessage(ausgabe);
          return true;
        }
        else if(args[0].equalsIgnoreCase("1337")) {
          // Restores the admin's own health; other senders get no reply.
          if(sender.hasPermission("hungergames.admin")) {
            player.setHealth(player.getMaxHealth());
          }
          return true;
        }
        else if(args[0].equalsIgnoreCase("leave")) {
          // Before a game the slot is freed directly. During one the player is killed, and the
          // death listener then frees the slot and may end the game. The message is sent even if
          // the sender held no slot.
          if(!plugin.started()) {
            for(int j = 0; j < plugin.spielerListe().length; j++) {
              if(plugin.spielerListe()[j] == sender) {
                plugin.spielerListe()[j] = null;
                break;
              }
            }
          }
          else {
            player.setHealth(0);
          }
          sender.sendMessage("You left the Hungergames");
          return true;
        }
        else if(args[0].equalsIgnoreCase("join")) {
          if(!plugin.started()) {
            // Slots are compared by reference to the sender, so one Player object can hold at most
            // one slot.
            boolean alreadyIn = false;
            for(int j = 0; j < plugin.spielerListe().length; j++) {
              if(plugin.spielerListe()[j] == sender) {
                alreadyIn = true;
                break;
              }
            }
            if(!alreadyIn) {
              // Finds the first empty slot. The loop stops at the array length, so i equals the
              // length only when every slot is full; e.g. 3 slots all taken gives i = 3 and the
              // full message.
              int i = 0;
              while(plugin.spielerListe()[i] != null) {
                i = i + 1;
                if(i == plugin.spielerListe().length || i == plugin.getConfig().getInt("maxplayers")) {
                  break;
                }
              }
              if(i != plugin.spielerListe().length) {
                plugin.spielerListe()[i] = player;
                // Joined players wait in the lobby until start teleports them to their spawns.
                plugin.spielerListe()[i].teleport(respawn);
                sender.sendMessage("Joined!");
              }
              else {
                sender.sendMessage("All slots are occupied");
              } 
            }
            else {
              sender.sendMessage("You can only join once");
            }
          }
          else {
            sender.sendMessage("Hungergames are already running!");
          }
          return true;
        }
      }
      else {
        // Only setspawn is handled with two arguments; non-admins and other subcommands get true
        // and no message.
        if(sender.hasPermission("hungergames.admin")) {
          if(args[0].equalsIgnoreCase("setspawn")) {
            // Case-sensitive match, unlike the subcommand names.
            if(args[1].equals("lobby")) {
              plugin.getConfig().set("lobby.x", player.getLocation().getX());
              plugin.getConfig().set("lobby.y", player.getLocation().getY());
              plugin.getConfig().set("lobby.z", player.getLocation().getZ());
              plugin.saveConfig();
              respawn = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")), plugin.getConfig().getDouble("lobby.x"), plugin.getConfig().getDouble("lobby.y"), plugin.getConfig().getDouble("lobby.z"));
              sender.sendMessage("Lobby changed!");
              plugin.log.info("Hungergames lobby changed.");
            }
            else {
              int i = 0;
              // A non-numeric index returns false so Bukkit shows the usage text.
              try {
                i = Integer.parseInt(args[1]);
              } catch (NumberFormatException nfe) {
                return false;
              }
              // Valid indexes run from 1 to the slot count. With 8 slots, "setspawn 3" stores
              // spawnpoint.spawn3 and refreshes spawn[2], while 0 or 9 is rejected.
              if(i > 0 && i < plugin.spielerListe().length + 1) {
                plugin.getConfig().set("spawnpoint.spawn" + i + ".x", player.getLocation().getX());
                plugin.getConfig().set("spawnpoint.spawn" + i + ".y", player.getLocation().getY());
                plugin.getConfig().set("spawnpoint.spawn" + i + ".z", player.getLocation().getZ());
                plugin.saveConfig();
                spawn[i - 1] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")), plugin.getConfig().getDouble("spawnpoint.spawn" + i + ".x"), plugin.getConfig().getDouble("spawnpoint.spawn" + i + ".y"), plugin.getConfig().getDouble("spawnpoint.spawn" + i + ".z"));
                sender.sendMessage("Spawnpoint " + i + " changed!");
                plugin.log.info("Hungergames spawnpoint " + i + " changed.");
              }
              else {
                sender.sendMessage("You cannot change this point!");
              }
            }
            return true;
          }
          else {
            return true; 
          }
        }
        return true;
      }
    } 
    // Reached for another command name or a one-argument subcommand that matched nothing.
    return false; 
  }
}
