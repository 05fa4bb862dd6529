/*
 * Handles the hungergames command, which takes exactly one argument. join puts a player into the
 * first free slot of the plugin's shared list and sends them to the respawn point. Ops can use
 * start to begin the game and move each slot's player to that slot's spawn point, stop to end the
 * game, and 1337 to heal themselves. Anyone can use list to see who has joined. The respawn and
 * spawn points are read from the config only once, in the constructor, so later config edits are
 * not seen by this executor.
 */
package de.cynevik.miamxd.smite;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class commands implements CommandExecutor{
	private Smite plugin;
	/**
	 * Waiting point that joining players are sent to, built from the config keys world and
	 * respawn.x, respawn.y and respawn.z.
	 */
	private Location respawn;
	/**
	 * One spawn point per player slot, so the player in slot j always starts at spawn[j].
	 */
	private Location[] spawn;
	
	public commands(Smite pPlugin) {
		plugin=pPlugin;
		respawn = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("respawn.x"),plugin.getConfig().getDouble("respawn.y"),plugin.getConfig().getDouble("respawn.z"));
		// Sized from the player list length (24); the switch below has cases for indexes 0 to 23
		// only, and an index without a case leaves its entry null.
		spawn = new Location[plugin.spielerListe().length];
		for(int i=0;i<spawn.length;i++)
			switch(i){
			case 0: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.first.x"),plugin.getConfig().getDouble("spawnpoint.first.y"),plugin.getConfig().getDouble("spawnpoint.first.z")); break;
			case 1: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.second.x"),plugin.getConfig().getDouble("spawnpoint.second.y"),plugin.getConfig().getDouble("spawnpoint.second.z")); break;
			case 2: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.third.x"),plugin.getConfig().getDouble("spawnpoint.third.y"),plugin.getConfig().getDouble("spawnpoint.third.z")); break;
			case 3: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.fourth.x"),plugin.getConfig().getDouble("spawnpoint.fourth.y"),plugin.getConfig().getDouble("spawnpoint.fourth.z")); break;
			case 4: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.fiveth.x"),plugin.getConfig().getDouble("spawnpoint.fiveth.y"),plugin.getConfig().getDouble("spawnpoint.fiveth.z")); break;
			case 5: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.sixth.x"),plugin.getConfig().getDouble("spawnpoint.sixth.y"),plugin.getConfig().getDouble("spawnpoint.sixth.z")); break;
			case 6: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.seventh.x"),plugin.getConfig().getDouble("spawnpoint.seventh.y"),plugin.getConfig().getDouble("spawnpoint.seventh.z")); break;
			case 7: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.eighth.x"),plugin.getConfig().getDouble("spawnpoint.eighth.y"),plugin.getConfig().getDouble("spawnpoint.eighth.z")); break;
			case 8: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.nineth.x"),plugin.getConfig().getDouble("spawnpoint.nineth.y"),plugin.getConfig().getDouble("spawnpoint.nineth.z")); break;
			case 9: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.tenth.x"),plugin.getConfig().getDouble("spawnpoint.tenth.y"),plugin.getConfig().getDouble("spawnpoint.tenth.z")); break;
			case 10: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.eleventh.x"),plugin.getConfig().getDouble("spawnpoint.eleventh.y"),plugin.getConfig().getDouble("spawnpoint.eleventh.z")); break;
			case 11: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.twelveth.x"),plugin.getConfig().getDouble("spawnpoint.twelveth.y"),plugin.getConfig().getDouble("spawnpoint.twelveth.z")); break;
			case 12: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.thirteenth.x"),plugin.getConfig().getDouble("spawnpoint.thirteenth.y"),plugin.getConfig().getDouble("spawnpoint.thirteenth.z")); break;
			case 13: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.fourteenth.x"),plugin.getConfig().getDouble("spawnpoint.fourteenth.y"),plugin.getConfig().getDouble("spawnpoint.fourteenth.z")); break;
			case 14: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.fiveteenth.x"),plugin.getConfig().getDouble("spawnpoint.fiveteenth.y"),plugin.getConfig().getDouble("spawnpoint.fiveteenth.z")); break;
			case 15: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.sixteenth.x"),plugin.getConfig().getDouble("spawnpoint.sixteenth.y"),plugin.getConfig().getDouble("spawnpoint.sixteenth.z")); break;
			case 16: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.seventeenth.x"),plugin.getConfig().getDouble("spawnpoint.seventeenth.y"),plugin.getConfig().getDouble("spawnpoint.seventeenth.z")); break;
			case 17: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.eightteenth.x"),plugin.getConfig().getDouble("spawnpoint.eightteenth.y"),plugin.getConfig().getDouble("spawnpoint.eightteenth.z")); break;
			case 18: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.nineteenth.x"),plugin.getConfig().getDouble("spawnpoint.nineteenth.y"),plugin.getConfig().getDouble("spawnpoint.nineteenth.z")); break;
			case 19: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.twentyth.x"),plugin.getConfig().getDouble("spawnpoint.twentyth.y"),plugin.getConfig().getDouble("spawnpoint.twentyth.z")); break;
			case 20: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.twentyfirst.x"),plugin.getConfig().getDouble("spawnpoint.twentyfirst.y"),plugin.getConfig().getDouble("spawnpoint.twentyfirst.z")); break;
			case 21: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.twentysecond.x"),plugin.getConfig().getDouble("spawnpoint.twentysecond.y"),plugin.getConfig().getDouble("spawnpoint.twentysecond.z")); break;
			case 22: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.twentythird.x"),plugin.getConfig().getDouble("spawnpoint.twentythird.y"),plugin.getConfig().getDouble("spawnpoint.twentythird.z")); break;
			case 23: spawn[i] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("world")),plugin.getConfig().getDouble("spawnpoint.twentyfourth.x"),plugin.getConfig().getDouble("spawnpoint.twentyfourth.y"),plugin.getConfig().getDouble("spawnpoint.twentyfourth.z")); break;
			}
	}

	/**
	 * Returns true when the command was handled; returning false makes Bukkit reply with the
	 * command's usage text.
	 */
	public boolean onCommand (CommandSender sender, Command cmd, String label, String[] args) {
		  if(cmd.getName().equalsIgnoreCase("hungergames")) {    // Ist es unser spezieller Befehl?
			  
			  // Senders that are not players are turned away, because later branches cast the
			  // sender to Player and teleport or heal it.
			  if(!(sender instanceof Player)) { //Only for players
				  sender.sendMessage("This command can only be run by a player.");
				  return true;}
			  
		        Player player = (Player) sender;
			  
		        // Zero arguments, or two or more, send a message and return false, so the usage
		        // text is shown as well.
		        if((args.length == 0) || (args.length > 1)) {
					sender.sendMessage("Bitte ausreichend Argumente angeben!");
					return false;
				} else if(args.length == 1) {
					if(args[0].equalsIgnoreCase("start")) {
						// A non-op gets no reply, but the command still counts as handled.
						if(sender.isOp()){
							if(!plugin.started()){
								// start() runs first, so the started flag blocks further joins and
								// the lightning task is scheduled before any player is moved.
								plugin.start();
								//Spawn + Lay off protect + clear inv that all equal
								for(int j=0;j<plugin.spielerListe().length;j++){
									if(plugin.spielerListe()[j]!=null){
										// Slot position decides the spawn point: the player in
										// slot 3 goes to spawn[3], the point read from the
										// spawnpoint.fourth keys.
										plugin.spielerListe()[j].teleport(spawn[j]);
										// Each player is reset to no flight, maximum health and a
										// food level of 20, so that everyone begins the same.
										plugin.spielerListe()[j].setFlying(false);
										plugin.spielerListe()[j].setHealth(plugin.spielerListe()[j].getMaxHealth());
										plugin.spielerListe()[j].setFoodLevel(20);
										// Passing -1 for both the item id and the data matches
										// every item, so the whole inventory is emptied.
										plugin.spielerListe()[j].getInventory().clear(-1, -1);
									}
								}
								
								sender.sendMessage("Hungergames gestartet!");
								return true;
							} else {
								sender.sendMessage("Das Spiel läuft bereits!");
							}
						}
						return true;
						  } else if(args[0].equalsIgnoreCase("stop")) {
							  if(sender.isOp()){
								  // Empties every slot, cancels the lightning task and clears the
								  // started flag, so players can join again.
								  plugin.stop();
								  sender.sendMessage("Hungergames beendet!");
							  }
							  return true;
						  } else if(args[0].equalsIgnoreCase("list")) {
							  // Counts the filled slots; list has no op check, so any player may
							  // use it.
							  int count=0;
							  for(int j=0;j<plugin.spielerListe().length;j++)
									if(plugin.spielerListe()[j]!=null)
										count++;
							  // With two players this builds "Spieler: 2/24, A, B, ", where each
							  // name is followed by a comma.
							  String ausgabe="Spieler: "+count+"/"+plugin.spielerListe().length+", ";
							  for(int i=0;i<plugin.spielerListe().length;i++)
								  if(plugin.spielerListe()[i]!=null)
									  ausgabe += plugin.spielerListe()[i].getName()+", ";
							  // With no one joined, the whole text is replaced.
							  if(count==0)
								  ausgabe = "Keine Spieler";
							  sender.sendMessage(ausgabe);
							  return true;
						  } else if(args[0].equalsIgnoreCase("1337")) {
							  // Only ops are healed, to their maximum health; others get no
							  // message.
							  if(sender.isOp())
								  player.setHealth(player.getMaxHealth());
							  return true;
						  } else if(args[0].equalsIgnoreCase("join")) {
							  // Joining is closed while a game runs, because start only teleports
							  // players who are already in a slot.
							  if(!plugin.started()){
								  boolean alreadyIn=false;
								  for(int j=0;j<plugin.spielerListe().length;j++){
									  // Compares the sender by reference against each slot, so a
									  // player already listed in any slot cannot take a second
									  // one.
									  if(plugin.spielerListe()[j]==sender)
										  alreadyIn=true;
								  }
								  if(alreadyIn){
									  sender.sendMessage("Du kannst nicht mehrmals teilnehmen");
									  return true;
								  } else {
									  int i=0;
									  // Scans from slot 0 for the first null entry: with slots 0
									  // to 2 filled, i stops at 3; with all 24 filled, i reaches
									  // 24 and the loop breaks before it reads past the end.
									  while(plugin.spielerListe()[i] != null){ //This one looks for entrys = null in array
										  i++;
										  if(i==plugin.spielerListe().length){
											  break;
										  }
									  }
									  // An i equal to the length means the scan found no free
									  // slot.
									  if(i==plugin.spielerListe().length){
										 //All slots where full 
										  sender.sendMessage("Leider sind alle Slots belegt");
										  return true;
									  }
									  // The new player takes the free slot and is sent to the
									  // respawn point to wait for the start.
									  plugin.spielerListe()[i]=player;
									  plugin.spielerListe()[i].teleport(respawn);
									  sender.sendMessage("Beigetreten!");
									  return true;
								  }
								 
							  } else {
								  sender.sendMessage("Das Spiel läuft bereits!");
								  return true;
							  }
							  
						  } else {return false;}
				} else { return true; }
		  }       
		  return false;   
		}
	
	
}
