/*
 * Drives the ChatBlocker plug-in from a console Server and compares each printed reply with the
 * exact text expected. JUnit makes a new instance, and so a new Server, for each test. The
 * plug-in's static Lock and name fields are shared between tests, so start clears them before
 * loading the plug-in. Steve is made an operator each time and Alex never is.
 */
package me.Bruno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class ChatBlockerTest {

	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server = new Server(new File("target"), new PrintStream(out));

	@BeforeEach
	void start() throws Exception {
		ChatBlocker.Lock = false;
		ChatBlocker.name = "";
		server.load(new File("target/classes"));
		server.line("op Steve");
	}

	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		// Strips each section sign and the character after it, so "§cChat" compares as "Chat".
		return out.toString().replaceAll("\u00a7.", "");
	}

	@Test
	void blockerTalksWhileOthersAreCancelledUntilUnblock() throws Exception {
		// Player names are case-sensitive here, so "steve" is a separate non-operator player, yet
		// he still talks while Alex is refused.
		assertEquals("[to Steve] Chat is blocked!\n[to Alex] The chat is blocked!\n<steve> hello\n",
				run("Steve: /chat block", "Alex: hi", "steve: hello"));
		assertEquals("[to Steve] Chat is unlocked!\n<Alex> hi\n", run("Steve: /chat unblock", "Alex: hi"));
		// Without a slash, the line goes to the console sender.
		assertEquals("[to CONSOLE] Chat is blocked!\n[to Alex] The chat is blocked!\n", run("chat block", "Alex: hi"));
		assertSame(server.getPlugin("ChatBlocker"), ((ChatBlocker) server.getPlugin("ChatBlocker")).getInstance());
	}

	@Test
	void alreadyBlockedAndAlreadyUnblocked() throws Exception {
		assertEquals("[to Steve] The chat is already unblocked!\n", run("Steve: /chat unblock"));
		run("Steve: /chat block");
		assertEquals("[to Steve] The chat is already blocked!\n", run("Steve: /chat block"));
	}

	@Test
	void otherArgumentCountsShowTheHelp() throws Exception {
		String help = "[to Steve] Commands:\n[to Steve] /chat block To block the chat!\n[to Steve] /chat unblock To unblock the chat!\n";
		// Zero arguments and two arguments both print the same help.
		assertEquals(help + help, run("Steve: /chat", "Steve: /chat a b"));
	}

	@Test
	void nonOperatorIsRefused() throws Exception {
		assertEquals("[to Alex] You dont have permission to do this!\n<Alex> hi\n", run("Alex: /chat block", "Alex: hi"));
	}
}
