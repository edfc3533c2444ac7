/*
 * Holds one board entry as read back from the server: its rank counted from 1, the score and
 * Unix-seconds time kept as strings, and the text fields with the name first.
 */
package st.mark.highscores;

public class HighscoreItem {

	private int rank;
	private String score;
	private String[] text;
	private String time;
	
	public HighscoreItem(int rank, String score, String[] text, String time) {
		this.rank = rank;
		this.score = score;
		this.text = text;
		this.time = time;
	}
	
	public int getRank() {
		return rank;
	}
	
	public String getScore() {
		return score;
	}
	
	public String[] getText() {
		return text;
	}
	
	public String getTime() {
		return time;
	}
	
}
