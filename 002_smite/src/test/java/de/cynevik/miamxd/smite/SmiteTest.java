/*
 * Drives the German-language Smite plug-in through console lines and checks what it prints. Before
 * each test, a new server in a temporary folder loads the plug-in. run then clears the shared
 * buffer, feeds the lines and returns only what they printed, so later calls in a test keep the
 * same players, ops and game state. Expectations rest on the slot order: the n-th joiner gets slot
 * n, whose spawnpoint lies at n 64 0.
 */
package de.cynevik.miamxd.smite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SmiteTest {
	@TempDir
	File dir;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void enable() throws Exception {
		server = new Server(dir, new PrintStream(out, true, StandardCharsets.UTF_8));
		server.load(new File("target/classes"));
	}

	/** Carries out the lines and returns what the server printed meanwhile. */
	String run(String... lines) {
		// Clearing first drops the enabling output and earlier calls, so assertEquals can compare
		// the whole reply.
		out.reset();
		for (String line : lines)
			server.line(line);
		return out.toString(StandardCharsets.UTF_8);
	}

	/** alice, bob and carol join, admin is an op and starts the game. */
	void startGame() {
		run("op admin", "alice /hungergames join", "bob /hungergames join", "carol /hungergames join", "admin /hungergames start");
	}

	@Test
	void enableWritesTheConfigAndRegistersTheCommand() {
		assertTrue(new File(dir, "plugins/Smite/config.yml").exists());
		assertTrue(run("alice /hungergames list").contains("[alice] Keine Spieler"));
	}

	@Test
	void joinTakesAFreeSlotOnceAndWaitsAtTheRespawnPoint() {
		String text = run("alice /hungergames join", "bob /hungergames join", "alice /hungergames join", "bob /hungergames list");
		// Join teleports to the respawn point 0 80 0 before confirming; list shows the count
		// against 24 slots and each name followed by ", ".
		assertTrue(text.contains("* alice is now at world 0.0 80.0 0.0\n[alice] Beigetreten!"), text);
		assertTrue(text.contains("[alice] Du kannst nicht mehrmals teilnehmen"), text);
		assertTrue(text.contains("[bob] Spieler: 2/24, alice, bob, "), text);
	}

	@Test
	void joinIsRefusedWhenAll24SlotsAreTakenOrTheGameRuns() {
		for (int i = 1; i <= 24; i++)
			run("p" + i + " /hungergames join");
		assertTrue(run("late /hungergames join").contains("[late] Leider sind alle Slots belegt"));
		assertTrue(run("p1 /hungergames list").contains("Spieler: 24/24, "));
		String text = run("op admin", "admin /hungergames start");
		// p24 holds slot 24, so start places it at 24 64 0.
		assertTrue(text.contains("* p24 is now at world 24.0 64.0 0.0"), text);
		assertTrue(text.contains("[admin] Hungergames gestartet!"), text);
		assertTrue(run("late /hungergames join").contains("[late] Das Spiel läuft bereits!"));
	}

	@Test
	void startIsForOpsAndPreparesEachPlayerAtTheSpawnpointOfItsSlot() {
		run("alice /hungergames join", "bob /hungergames join");
		Player alice = server.player("alice");
		alice.setFlying(true);
		alice.setHealth(5);
		alice.setFoodLevel(3);
		alice.getInventory().add(new int[] {1, 0});
		// A non-op start prints nothing and starts nothing, as carol's successful join then shows.
		assertEquals("", run("alice /hungergames start"));
		assertTrue(run("carol /hungergames join").contains("[carol] Beigetreten!"));

		// The second start is refused as already running; the first also clears flying, refills
		// health and food to 20 and empties the inventory set above.
		String text = run("op alice", "alice /hungergames start", "alice /hungergames start");
		assertTrue(text.contains("* alice is now at world 1.0 64.0 0.0\n* bob is now at world 2.0 64.0 0.0\n"), text);
		assertTrue(text.contains("[alice] Hungergames gestartet!\n[alice] Das Spiel läuft bereits!"), text);
		assertFalse(alice.isFlying());
		assertEquals(20, alice.getHealth());
		assertEquals(20, alice.getFoodLevel());
		assertTrue(alice.getInventory().isEmpty());
	}

	@Test
	void stopEmptiesTheListAndCancelsTheLightning() {
		startGame();
		assertTrue(run("admin /hungergames stop").contains("[admin] Hungergames beendet!"));
		// 600 ticks span two lightning rounds; empty output proves stop cancelled the task.
		assertEquals("[admin] Keine Spieler\n", run("tick 600", "admin /hungergames list"));
	}

	@Test
	void leetHealsAnOpOnly() {
		server.player("alice").setHealth(3);
		run("alice /hungergames 1337");
		// Without op, 1337 leaves health at 3.
		assertEquals(3, server.player("alice").getHealth());
		run("op alice", "alice /hungergames 1337");
		assertEquals(20, server.player("alice").getHealth());
	}

	@Test
	void wrongInputGetsTheUsage() {
		String usage = "Benutzung: /hungergames <join|list|start|stop>";
		assertEquals("[alice] Bitte ausreichend Argumente angeben!\n[alice] " + usage + "\n", run("alice /hungergames"));
		assertEquals("[alice] Bitte ausreichend Argumente angeben!\n[alice] " + usage + "\n", run("alice /hungergames join now"));
		assertEquals("[alice] " + usage + "\n", run("alice /hungergames dance"));
		// The console is refused because it is not a player.
		assertEquals("[console] This command can only be run by a player.\n", run("/hungergames join"));
	}

	@Test
	void lightningStrikesEvery300TicksOnlyWhileFiveOrFewerRemain() {
		for (int i = 1; i <= 6; i++)
			run("p" + i + " /hungergames join");
		run("op admin", "admin /hungergames start");
		// Six still play, so the round at tick 300 strikes nothing.
		assertEquals("", run("tick 300"));
		// kill sets health 0, which fires the death event; five remain.
		run("kill p6");
		// The next round falls due at tick 600, so 299 ticks print nothing and the following one
		// triggers it.
		assertEquals("", run("tick 299"));
		String text = run("tick 1");
		assertTrue(text.contains("[admin] Noch 5"), text);
		// Splitting yields one piece more than there are matches, hence minus 1: five strikes,
		// p5's at 5 64 0.
		assertEquals(5, text.split("\\* lightning strikes").length - 1, text);
		assertTrue(text.contains("* lightning strikes world 5.0 64.0 0.0"), text);
	}

	@Test
	void deathFreesTheSlotAndTheLastButOneEndsTheGame() {
		startGame();
		String text = run("kill carol", "admin /hungergames list");
		// Lightning marks carol's death at 3 64 0, where start placed her.
		assertTrue(text.contains("* lightning strikes world 3.0 64.0 0.0"), text);
		assertTrue(text.contains("[admin] carol ist gestorben. Es bleiben: 2/24"), text);
		assertTrue(text.contains("[admin] Spieler: 2/24, alice, bob, "), text);

		text = run("kill bob");
		// One player left ends the game: the winner line carries the red code §c, and the death
		// line then shows no remaining count.
		assertTrue(text.contains("[admin] §cDie Hungergames sind beendet. Der Gewinner ist alice\n"), text);
		assertTrue(text.contains("[admin] bob ist gestorben. \n"), text);
		// After the end, the list accepts joins again.
		assertTrue(run("alice /hungergames join").contains("[alice] Beigetreten!"));
	}

	@Test
	void deathOutsideAGameChangesNothingAndAListedPlayerRespawnsAtTheRespawnPoint() {
		String text = run("alice /hungergames join", "kill alice", "alice /hungergames list");
		// Outside a game the default death message reaches alice and the console, and alice stays
		// listed.
		assertTrue(text.contains("[alice] alice died\n[console] alice died\n[alice] Spieler: 1/24, alice, "), text);
		// A listed player respawns at 0 80 0, an unlisted one at the server spawn 0 64 0.
		assertTrue(run("respawn alice").contains("* alice is now at world 0.0 80.0 0.0"));
		assertTrue(run("respawn bob").contains("* bob is now at world 0.0 64.0 0.0"));
	}
}
