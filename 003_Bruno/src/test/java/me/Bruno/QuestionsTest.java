/*
 * Plays rounds of the question plug-in: an operator sets a question, answer and reward, then asks
 * everyone. The first right answer is announced and paid through a console money command. Steve
 * and Alex are made operators before each test; Bob is not.
 */
package me.Bruno;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class QuestionsTest {

	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server = new Server(new File("target"), new PrintStream(out));

	@BeforeEach
	void start() throws Exception {
		server.load(new File("target/classes"));
		run("op Steve", "op Alex");
	}

	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return out.toString().replaceAll("\u00a7.", "");
	}

	@Test
	void roundIsSetAskedAndPaidToTheFirstRightAnswer() throws Exception {
		assertEquals("[to Steve] Question changed to: what is 2+2\n[to Steve] Answer changed to: Four\n[to Steve] Money changed to: 50\n"
				+ "[broadcast] [Question] what is 2+2 | The reward is $50\n",
				run("Steve: /setquestion what is 2+2", "Steve: /setanswer Four", "Steve: /setmoney 50", "Steve: /ask"));
		// "FOUR" matches "Four" regardless of case. This server knows no money command, hence the
		// Unknown command reply. The round is then closed, so the next answer is refused.
		assertEquals("[to Alex] Wrong answer!\n[broadcast] Alex answered the question! The answer was Four\n"
				+ "[console] money give Alex 50\n[to CONSOLE] Unknown command\n[to Alex] There isn't any questions now!\n",
				run("Alex: /answer five", "Alex: /answer FOUR", "Alex: /answer four"));
	}

	@Test
	void refusals() throws Exception {
		// The two-word answer and both of Bob's lines print nothing.
		assertEquals("[to Steve] You forgot to setup the question/answer/money\n[to Steve] Money must be a number!\n",
				run("Steve: /ask", "Steve: /setmoney abc", "Steve: /setanswer two words", "Bob: /setmoney 5", "Bob: /answer x"));
		String forgot = "[to CONSOLE] You forgot to setup the question/answer/money\n";
		// With money and answer set, ask still refuses, so the question is needed too.
		assertEquals("[to CONSOLE] Money changed to: 1\n" + forgot + "[to CONSOLE] Answer changed to: four\n" + forgot,
				run("setmoney 1", "ask", "setanswer four", "ask"));
		String open = "[to Steve] One question per time!\n";
		// The console's money of 1 carries into Steve's round. While that round is open, asking
		// again or changing any setting is refused.
		assertEquals("[to Steve] Question changed to: q\n[broadcast] [Question] q | The reward is $1\n" + open + open + open + open,
				run("Steve: /setquestion q", "Steve: /ask", "Steve: /ask", "Steve: /setquestion q", "Steve: /setanswer a", "Steve: /setmoney 1"));
	}
}
