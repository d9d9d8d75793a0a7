/*
 * Checks the timed number game: the plug-in broadcasts a 7-to-9-digit number, and the first
 * permitted player to type it wins, or else a timeout is broadcast. tick advances the clock and
 * returns the output since the last read. question fails unless the broadcast falls on exactly the
 * last of the given ticks, then returns the number. Each test writes its config.yml into a fresh
 * temporary folder before the server loads.
 */
package me.Bruno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class TypeFasterTest {

	@TempDir
	File folder;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	Path start(String config) throws Exception {
		Path file = folder.toPath().resolve("plugins/TypeFaster/config.yml");
		if (config != null) {
			Files.createDirectories(file.getParent());
			Files.writeString(file, config);
		}
		server = new Server(folder, new PrintStream(out));
		server.load(new File("target/classes"));
		return file;
	}

	String tick(int ticks) {
		server.tick(ticks);
		String printed = out.toString().replaceAll("\u00a7.", "");
		out.reset();
		return printed;
	}

	/** Runs the ticks up to the question and reads its number from the broadcast. */
	String question(int ticks) {
		assertEquals("", tick(ticks - 1));
		Matcher broadcast = Pattern.compile("\\[broadcast\\] Type Fast! (\\d{7,9})\n").matcher(tick(1));
		assertTrue(broadcast.matches());
		return broadcast.group(1);
	}

	String run(String... lines) throws Exception {
		for (String line : lines) {
			server.line(line);
		}
		// Zero ticks only reads and clears the output.
		return tick(0);
	}

	@Test
	void rightNumberWinsAndIsNotShown() throws Exception {
		start("Cooldown:\n  question: 3\n  answer: 5\n");
		// The first question comes on tick 41. After a win or a timeout, the next one comes 60
		// ticks later, which is 20 per unit of the question setting of 3.
		String number = question(41);
		// Only the win is printed, so the typed number is not shown as chat.
		assertEquals("[broadcast] Steve typed fast enough!\n", run("op Steve", "Steve: " + number));
		question(60);
	}

	@Test
	void nobodyFastEnough() throws Exception {
		start("Cooldown:\n  question: 3\n  answer: 5\n");
		question(41);
		assertEquals("", tick(99));
		// With answer 5, the round times out on its 100th tick.
		assertEquals("[broadcast] Not fast enough!\n", tick(1));
		question(60);
	}

	@Test
	void withoutPermissionTheNumberIsRefusedAndOtherChatPasses() throws Exception {
		start("Cooldown:\n  question: 3\n  answer: 5\n");
		assertEquals("<Alex> before\n", run("Alex: before"));
		String number = question(41);
		// Alex is not an operator, so he lacks the permission: the number is refused but still
		// shown. The round stays open for Steve.
		assertEquals("[to Alex] You dont have permission to type fast!\n<Alex> " + number + "\n<Alex> hello\n<Alex> 12\n",
				run("Alex: " + number, "Alex: hello", "Alex: 12"));
		assertEquals("[broadcast] Steve typed fast enough!\n", run("op Steve", "Steve: " + number));
	}

	@Test
	void defaultsAreWrittenAndExistingValuesKept() throws Exception {
		assertEquals("Cooldown:\n  question: 30\n  answer: 15\n", Files.readString(start(null)));
		assertEquals("Cooldown:\n  question: 4\n  answer: 6\n", Files.readString(start("Cooldown:\n  question: 4\n  answer: 6\n")));
	}
}
