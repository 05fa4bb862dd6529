/*
 * Runs the Info plug-in from target/classes on a server rooted in a temporary folder and checks
 * its /info reply. Each run builds a new server that prints into a byte buffer, loads and enables
 * the plug-in, feeds the lines, disables it and returns everything printed. So each call starts
 * from whatever config.yml is already on disk, which lets a test write one first.
 */
package de.cynevik.miamxd.info;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InfoTest {
	@TempDir
	File dir;

	/** Starts the stand-in server with this module's plug-in, carries out the lines, stops it. */
	String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server server = new Server(dir, new PrintStream(out, true, StandardCharsets.UTF_8));
		// target/classes must hold plugin.yml, because load reads the main class and the folder
		// name, here plugins/Info, from it.
		server.load(new File("target/classes"));
		for (String line : lines)
			server.line(line);
		server.disable();
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	void infoAnswersTheBundledText() throws Exception {
		// A line beginning with / comes from the console; one beginning with a name comes from
		// that player, who comes online on first mention.
		String text = run("/info", "alice /info");
		assertTrue(text.contains("[console] Welcome! This text is set in plugins/Info/config.yml."), text);
		assertTrue(text.contains("[alice] Welcome! This text is set in plugins/Info/config.yml."), text);
		assertTrue(new File(dir, "plugins/Info/config.yml").exists());
	}

	@Test
	void anEditedConfigIsKeptAndAnswered() throws Exception {
		Path config = dir.toPath().resolve("plugins/Info/config.yml");
		Files.createDirectories(config.getParent());
		Files.writeString(config, "text: Be nice to each other.\n");
		// The whole output must equal this one reply, so loading, replying and disabling print
		// nothing else when the config already exists.
		assertEquals("[alice] Be nice to each other.\n", run("alice /info"));
		assertEquals("text: Be nice to each other.\n", Files.readString(config));
	}
}
