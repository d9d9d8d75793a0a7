/*
 * Checks that a death leaves a hologram two blocks above the player, that one repeating sweep
 * deletes every marker, that config.yml gets a default countdown, and that stopping deletes what
 * is left. Each test first writes an optional config.yml into a fresh temporary folder, so the
 * plug-in reads it when enabled. printed clears the output, so each assertion sees only what came
 * after the previous one.
 */
package me.Bruno;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class DeathMarkerTest {

	@TempDir
	File folder;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	Path start(String config) throws Exception {
		Path file = folder.toPath().resolve("plugins/DeathMarker/config.yml");
		if (config != null) {
			Files.createDirectories(file.getParent());
			Files.writeString(file, config);
		}
		server = new Server(folder, new PrintStream(out));
		server.load(new File("target/classes"));
		return file;
	}

	String printed() {
		String printed = out.toString().replaceAll("\u00a7.", "");
		out.reset();
		return printed;
	}

	String run(String... lines) throws Exception {
		for (String line : lines) {
			server.line(line);
		}
		return printed();
	}

	@Test
	void deathPutsMarkerTwoBlocksAboveTheSpot() throws Exception {
		start(null);
		// Alex moved to 10 64 -5 gives a marker at 10 66 -5, and Steve at the default 0 64 0 gives
		// one at 0 66 0. Alex's second death adds another marker at the same spot.
		assertEquals("[hologram 10 66 -5] Alex died here!\n[hologram 0 66 0] Steve died here!\n[hologram 10 66 -5] Alex died here!\n",
				run("tp Alex 10 64 -5", "kill Alex", "kill Steve", "kill Alex"));
	}

	@Test
	void markersAreSweptTogetherEachCountdown() throws Exception {
		start("Cooldown:\n  remove: 3\n");
		run("kill Alex", "tp Steve 1 64 1", "kill Steve");
		// run does not advance time. With remove 3, nothing is deleted in the first 40 ticks, both
		// markers are gone by tick 60, and a later marker is gone by tick 120.
		server.tick(40);
		assertEquals("", printed());
		server.tick(20);
		assertEquals("[hologram 0 66 0] deleted\n[hologram 1 66 1] deleted\n", printed());
		run("kill Alex");
		server.tick(40);
		assertEquals("", printed());
		server.tick(20);
		assertEquals("[hologram 0 66 0] deleted\n", printed());
	}

	@Test
	void defaultIsWrittenAndExistingValueKept() throws Exception {
		assertEquals("Cooldown:\n  remove: 60\n", Files.readString(start(null)));
		assertEquals("Cooldown:\n  remove: 7\n", Files.readString(start("Cooldown:\n  remove: 7\n")));
	}

	@Test
	void disablingDeletesTheRest() throws Exception {
		start(null);
		run("kill Alex");
		assertEquals("[hologram 0 66 0] deleted\n", run("stop"));
	}
}
