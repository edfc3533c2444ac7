/*
 * Tests HighscoreBoard and ParseHighscores against the in-memory stub server, started once for the
 * class on a system-chosen port. Setup fills the shared "ranked" board with the scores 1 to 12 in
 * shuffled order, so each query can be checked as an exact rank:score string. Tests that add
 * scores use boards under other names, which leaves the shared board unchanged.
 */
package st.mark.highscores;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import stubs.HighscoreServer;

class HighscoreBoardTest {

	private static HttpServer server;
	private static String uri;
	private static HighscoreBoard board;
	
	@BeforeAll
	static void start() throws Exception {
		server = HighscoreServer.start(0);
		uri = "http://127.0.0.1:" + server.getAddress().getPort() + HighscoreServer.PATH;
		board = new HighscoreBoard("ranked");
		board.setServerURI(uri);
		for ( int score : new int[] {5, 12, 1, 9, 3, 11, 7, 2, 10, 4, 8, 6} ) {
			board.addNewScore(score, "p" + score, "", "", "", "");
		}
	}
	
	@AfterAll
	static void stop() {
		server.stop(0);
	}
	
	/**
	 * Renders each item as rank:score with spaces between, so a whole list compares as one string.
	 */
	private static String ranks(ArrayList<HighscoreItem> items) {
		StringBuilder s = new StringBuilder();
		for ( HighscoreItem item : items ) {
			s.append(item.getRank()).append(':').append(item.getScore()).append(' ');
		}
		return s.toString().trim();
	}
	
	@Test
	void addNewScoreReturnsTheNewItemAtItsRank() {
		HighscoreBoard other = new HighscoreBoard("added");
		other.setServerURI(uri);
		other.addNewScore(70, "b", "", "", "", "");
		// With 70 already on this board, 60 ranks second; the & and < in the name check that text
		// survives the round trip unchanged.
		HighscoreItem item = other.addNewScore(60, "Ann & <Bob>", "", "x y", "4", "5");
		assertEquals(2, item.getRank());
		assertEquals("60", item.getScore());
		assertArrayEquals(new String[] {"Ann & <Bob>", "?", "x y", "4", "5"}, item.getText());
		// The time is Unix seconds and must be within five of now.
		assertTrue(Math.abs(Long.parseLong(item.getTime()) - System.currentTimeMillis() / 1000) < 5);
	}
	
	@Test
	void getTopGivesTheTenHighestFirst() {
		assertEquals("1:12 2:11 3:10 4:9 5:8 6:7 7:6 8:5 9:4 10:3", ranks(board.getTop()));
	}
	
	@Test
	void getBottomGivesTheTenLowest() {
		// With twelve scores the bottom ten are ranks 3 to 12, still listed highest first.
		assertEquals("3:10 4:9 5:8 6:7 7:6 8:5 9:4 10:3 11:2 12:1", ranks(board.getBottom()));
	}
	
	@Test
	void getScoreRangeIncludesBothEnds() {
		assertEquals("2:11 3:10 4:9", ranks(board.getScoreRange(2, 4)));
	}
	
	@Test
	void getScorePageCountsPagesFromOne() {
		// Five per page, so page 2 holds ranks 6 to 10.
		assertEquals("6:7 7:6 8:5 9:4 10:3", ranks(board.getScorePage(5, 2)));
	}
	
	@Test
	void allGivesEveryScore() {
		assertEquals("1:12 2:11 3:10 4:9 5:8 6:7 7:6 8:5 9:4 10:3 11:2 12:1",
				ranks(new ParseHighscores(uri, "ranked", ParseHighscores.ALL).parse()));
	}
	
	@Test
	void unreachableServerGivesNoScores() {
		HighscoreBoard lost = new HighscoreBoard("ranked");
		// Port 1 stands for an unreachable server: reads give an empty list and adding gives null
		// instead of throwing.
		lost.setServerURI("http://127.0.0.1:1" + HighscoreServer.PATH);
		assertTrue(lost.getTop().isEmpty());
		assertNull(lost.addNewScore(1, "a", "", "", "", ""));
	}
	
}
