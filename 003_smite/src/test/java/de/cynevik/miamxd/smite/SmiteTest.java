/*
 * Drives the English-language Smite plug-in, with its join, leave, list, start, stop and setspawn
 * subcommands, through console lines. The output is compared, often whole. run starts the server
 * lazily on its first call, so a test can write config.yml before the plug-in is enabled and reads
 * it. Later calls reuse that server and return only their own output. Slot order decides
 * placement: the n-th joiner gets spawnpoint n, by default at n 64 0, and the lobby is at 0 80 0.
 */
package de.cynevik.miamxd.smite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SmiteTest {

  /**
   * The reply alice gets for an unknown subcommand or a refused start, with prefix and newline, so
   * whole outputs can equal it.
   */
  static final String USAGE = "[alice] /hungergames <join|leave|list|start|stop> or /hungergames setspawn <lobby|number>\n";

  @TempDir
  File dir;
  final ByteArrayOutputStream out = new ByteArrayOutputStream();
  Server server;

  /**
   * Carries out the lines and returns what the server printed meanwhile; the first call starts the
   * server with this module's plug-in
   */
  String run(String... lines) throws Exception {
    // Deferring the start lets a test place config.yml before the plug-in loads it.
    if(server == null) {
      server = new Server(dir, new PrintStream(out, true, StandardCharsets.UTF_8));
      server.load(new File("target/classes"));
    }
    // Reset after loading, so the enabling output is dropped too.
    out.reset();
    for(String line : lines) {
      server.line(line);
    }
    return out.toString(StandardCharsets.UTF_8);
  }

  /**
   * alice, bob and carol join, admin is an op and starts the game
   */
  void startGame() throws Exception {
    run("op admin", "alice /hungergames join", "bob /hungergames join", "carol /hungergames join", "admin /hungergames start");
  }

  @Test
  void enableWritesTheConfigAndRegistersTheCommand() throws Exception {
    // A new game has an empty list and replies with exactly this line.
    assertEquals("[alice] No Players\n", run("alice /hungergames list"));
    assertTrue(new File(dir, "plugins/Smite/config.yml").exists());
  }

  @Test
  void joinTakesAFreeSlotOnceAndWaitsInTheLobby() throws Exception {
    String text = run("alice /hungergames join", "alice /hungergames join", "alice /hungergames list");
    // Join moves alice to the lobby before "Joined!"; the repeat is refused, and list shows the
    // count against 24 slots.
    assertEquals("* alice is now at world 0.0 80.0 0.0\n[alice] Joined!\n[alice] You can only join once\n[alice] Players: 1/24, alice, \n", text);
  }

  @Test
  void maxplayersSizesTheListAndJoinIsRefusedWhenFullOrRunning() throws Exception {
    Path config = dir.toPath().resolve("plugins/Smite/config.yml");
    Files.createDirectories(config.getParent());
    // Written before the first run, this config gives two slots and two spawnpoints; 24 is not
    // used.
    Files.writeString(config, "world: world\nmaxplayers: 2\nlobby: {x: 0, y: 80, z: 0}\nspawnpoint:\n  spawn1: {x: 1, y: 64, z: 0}\n  spawn2: {x: 2, y: 64, z: 0}\n");
    String text = run("alice /hungergames join", "bob /hungergames join", "carol /hungergames join", "alice /hungergames list");
    // The third join finds both slots taken.
    assertTrue(text.contains("[carol] All slots are occupied\n[alice] Players: 2/2, alice, bob, \n"), text);
    text = run("op alice", "alice /hungergames start", "carol /hungergames join");
    // Start moves bob to spawn2 at 2 64 0; joining a running game gets a different refusal than a
    // full one.
    assertTrue(text.contains("* bob is now at world 2.0 64.0 0.0\n[alice] Hungergames started\n[carol] Hungergames are already running!"), text);
  }

  @Test
  void leaveFreesTheSlotBeforeStartAndKillsDuringAGame() throws Exception {
    // bob's leave frees slot 2 for dave, so the list reads alice, dave, carol.
    String text = run("alice /hungergames join", "bob /hungergames join", "carol /hungergames join", "bob /hungergames leave", "dave /hungergames join", "alice /hungergames list");
    assertTrue(text.contains("[bob] You left the Hungergames"), text);
    assertTrue(text.contains("[alice] Players: 3/24, alice, dave, carol, "), text);
    text = run("op alice", "alice /hungergames start", "carol /hungergames leave", "alice /hungergames list");
    // Leaving a running game counts as a death: the broadcast gives the remaining count, and carol
    // drops from the list.
    assertTrue(text.contains("[console] carol was struck down. There are 2/24 Players left\n"), text);
    assertTrue(text.contains("[carol] You left the Hungergames\n[alice] Players: 2/24, alice, dave, "), text);
  }

  @Test
  void startNeedsTheAdminAndTwoPlayersAndPreparesEachAtTheSpawnpointOfItsSlot() throws Exception {
    run("alice /hungergames join", "op admin");
    // The admin is refused with one player; alice, not an op, gets the usage instead.
    assertEquals("[admin] Not enough players\n", run("admin /hungergames start"));
    assertEquals(USAGE, run("alice /hungergames start"));
    run("bob /hungergames join");
    Player bob = server.player("bob");
    bob.setFlying(true);
    bob.setHealth(5);
    bob.setFoodLevel(3);
    bob.getInventory().add(new int[] {1, 0});
    String text = run("admin /hungergames start", "admin /hungergames start");
    // Whole output: two teleports to spawnpoints 1 and 2, the start reply, then the refusal of the
    // second start.
    assertEquals("* alice is now at world 1.0 64.0 0.0\n* bob is now at world 2.0 64.0 0.0\n[admin] Hungergames started\n[admin] There is already a running game\n", text);
    assertFalse(bob.isFlying());
    assertEquals(20, bob.getHealth());
    assertEquals(20, bob.getFoodLevel());
    assertTrue(bob.getInventory().isEmpty());
  }

  @Test
  void stopEmptiesTheListAndCancelsTheLightning() throws Exception {
    startGame();
    assertEquals("[admin] Hungergames stopped!\n", run("admin /hungergames stop"));
    // Stop leaves nothing scheduled: 600 ticks print nothing, and the list is empty.
    assertEquals("[admin] No Players\n", run("tick 600", "admin /hungergames list"));
  }

  @Test
  void leetHealsAnAdminOnly() throws Exception {
    // kill leaves alice at health 0; 1337 from a non-op changes nothing, from an op it restores
    // 20.
    run("kill alice", "alice /hungergames 1337");
    assertEquals(0, server.player("alice").getHealth());
    run("op alice", "alice /hungergames 1337");
    assertEquals(20, server.player("alice").getHealth());
  }

  @Test
  void setspawnSavesTheLocationForTheNextJoinAndStart() throws Exception {
    // alice stands at 5 70 5 for the lobby and 7 71 7 for spawnpoint 2; 25 and 0 lie outside the
    // 24 slots.
    String text = run("op alice", "move alice 5 70 5", "alice /hungergames setspawn lobby", "move alice 7 71 7", "alice /hungergames setspawn 2",
        "alice /hungergames setspawn 25", "alice /hungergames setspawn 0");
    assertTrue(text.contains("[alice] Lobby changed!\n* alice is now at world 7.0 71.0 7.0\n[alice] Spawnpoint 2 changed!\n"), text);
    assertTrue(text.endsWith("[alice] You cannot change this point!\n[alice] You cannot change this point!\n"), text);
    // A non-number gets the usage, not the refusal.
    assertEquals(USAGE, run("alice /hungergames setspawn two"));
    String config = Files.readString(dir.toPath().resolve("plugins/Smite/config.yml"));
    // Both points are saved as doubles, the spawnpoint under spawnpoint.spawn2.
    assertTrue(config.contains("lobby: {x: 5.0, y: 70.0, z: 5.0}") && config.contains("spawn2: {x: 7.0, y: 71.0, z: 7.0}"), config);
    text = run("bob /hungergames join", "carol /hungergames join", "alice /hungergames start");
    // bob, first to join, waits at the new lobby; carol, in slot 2, starts at the new spawn2.
    assertTrue(text.startsWith("* bob is now at world 5.0 70.0 5.0\n"), text);
    assertTrue(text.contains("* carol is now at world 7.0 71.0 7.0\n"), text);
  }

  @Test
  void wrongInputGetsTheUsage() throws Exception {
    assertEquals("[alice] Please add valid arguments\n" + USAGE, run("alice /hungergames"));
    assertEquals("[alice] Please add valid arguments\n" + USAGE, run("alice /hungergames setspawn 1 2"));
    assertEquals(USAGE, run("alice /hungergames dance"));
    assertEquals("[console] This command can only be run by a player\n", run("/hungergames join"));
  }

  @Test
  void lightningStrikesEvery300TicksOnlyWhileFiveOrFewerRemain() throws Exception {
    for(int i = 1; i <= 6; i++) {
      run("p" + i + " /hungergames join");
    }
    run("op admin", "admin /hungergames start");
    // Six still play, so the first round strikes nothing.
    assertEquals("", run("tick 300"));
    String text = run("kill p6", "tick 300");
    // With p6 dead, five remain: the next round prints the count to the console and strikes the
    // spots of slots 1 to 5 in order.
    assertTrue(text.endsWith("[console] Noch 5\n* lightning strikes world 1.0 64.0 0.0\n* lightning strikes world 2.0 64.0 0.0\n"
        + "* lightning strikes world 3.0 64.0 0.0\n* lightning strikes world 4.0 64.0 0.0\n* lightning strikes world 5.0 64.0 0.0\n"), text);
  }

  @Test
  void deathFreesTheSlotAndTheLastButOneEndsTheGame() throws Exception {
    startGame();
    String text = run("kill carol");
    // carol's death strikes lightning at 3 64 0 before the broadcast with two left.
    assertTrue(text.startsWith("* lightning strikes world 3.0 64.0 0.0\n[admin] carol was struck down. There are 2/24 Players left\n"), text);
    text = run("kill bob");
    // bob's death leaves one: the red §c finish message names alice, who then returns to the
    // lobby.
    assertTrue(text.contains("[console] §cThe Hungergames are finished. The winner is alice\n* alice is now at world 0.0 80.0 0.0\n"), text);
    // The death that ends the game gets no struck-down broadcast.
    assertFalse(text.contains("struck down"), text);
    // The ended game accepts joins again.
    assertTrue(run("alice /hungergames join").contains("[alice] Joined!"));
  }

  @Test
  void deathOutsideAGameChangesNothingAndAListedPlayerRespawnsInTheLobby() throws Exception {
    String text = run("alice /hungergames join", "kill alice", "alice /hungergames list", "respawn alice", "respawn bob");
    // Outside a game the default death message reaches alice and the console, and alice stays
    // listed.
    assertTrue(text.contains("[alice] alice died\n[console] alice died\n[alice] Players: 1/24, alice, "), text);
    // A listed player respawns in the lobby, an unlisted one at the server spawn 0 64 0.
    assertTrue(text.endsWith("* alice is now at world 0.0 80.0 0.0\n* bob is now at world 0.0 64.0 0.0\n"), text);
  }

  @Test
  void quitFreesTheSlotAndTheLastButOneEndsTheGame() throws Exception {
    startGame();
    // quit fires the quit event before the server drops the player; carol's slot frees silently.
    assertEquals("[alice] Players: 2/24, alice, bob, \n", run("quit carol", "alice /hungergames list"));
    String text = run("quit bob");
    // bob's quit leaves alice alone, which ends the game as a death would and empties the list.
    assertTrue(text.contains("[console] §cThe Hungergames are finished. The winner is alice\n* alice is now at world 0.0 80.0 0.0\n"), text);
    assertEquals("[alice] No Players\n", run("alice /hungergames list"));
  }
}
