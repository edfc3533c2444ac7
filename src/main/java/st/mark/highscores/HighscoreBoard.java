/*
 * Wraps a highscore server behind simple calls: each query method builds a fresh ParseHighscores
 * from the stored server URI, API key and a request type, then returns that object's parsed list.
 * A change made by setServerURI affects only later calls.
 */
package st.mark.highscores;

import java.util.ArrayList;

public class HighscoreBoard {

	private String API = "";
	private String SERVER = "http://scoreboard.example/highscores/xml/highscore.php";
	
	public HighscoreBoard(String API) {
		this.API = API;
	}
	
	public String getServerURI() {
		return SERVER;
	}
	
	public void setServerURI(String SERVER) {
		this.SERVER = SERVER;
	}
	
	public ArrayList<HighscoreItem> getTop() {
		ParseHighscores phs = new ParseHighscores(SERVER, API, ParseHighscores.TOP);
		return phs.parse();
	}
	
	public ArrayList<HighscoreItem> getBottom() {
		ParseHighscores phs = new ParseHighscores(SERVER, API, ParseHighscores.BOTTOM);
		return phs.parse();
	}
	
	public ArrayList<HighscoreItem> getScoreRange(int start, int end) {
		// The bounds travel as v1 and v2; the four-argument constructor URL-encodes these strings
		// in place.
		String[] ranges = {Integer.toString(start), Integer.toString(end)};
		ParseHighscores phs = new ParseHighscores(SERVER, API, ParseHighscores.RANGE, ranges);
		return phs.parse();
	}
	
	public ArrayList<HighscoreItem> getScorePage(int num, int page) {
		String[] args = {Integer.toString(num), Integer.toString(page)};
		ParseHighscores phs = new ParseHighscores(SERVER, API, ParseHighscores.PAGE, args);
		return phs.parse();
	}
	
	public HighscoreItem addNewScore(int score, String text1, String text2, String text3, String text4, String text5) {
		String[] items = {Integer.toString(score), text1, text2, text3, text4, text5};
		ParseHighscores phs = new ParseHighscores(SERVER, API, ParseHighscores.UPDATE, items);
		ArrayList<HighscoreItem> result = phs.parse();
		// Gives the first returned item, or null when nothing was parsed, which also covers a
		// failed request, since parse reports errors and returns an empty list.
		return result.isEmpty() ? null : result.get(0);
	}
	
}
