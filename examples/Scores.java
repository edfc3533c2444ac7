/*
 * Sends one score to the server URI given as the first argument, prints the rank it was given or a
 * failure line when the result is null, then lists the board's top entries.
 */
import st.mark.highscores.HighscoreBoard;
import st.mark.highscores.HighscoreItem;

// Usage: java -cp target/classes examples/Scores.java URL SCORE NAME
public class Scores {

	public static void main(String[] args) {
		HighscoreBoard board = new HighscoreBoard("example-game");
		board.setServerURI(args[0]);
		HighscoreItem added = board.addNewScore(Integer.parseInt(args[1]), args[2], "", "", "", "");
		if ( added == null ) {
			System.out.println("The score could not be sent");
			return;
		}
		System.out.println(args[2] + " is at rank " + added.getRank());
		for ( HighscoreItem item : board.getTop() ) {
			// Element 0 of the text array is the name that was passed to addNewScore.
			System.out.println(item.getRank() + "\t" + item.getScore() + "\t" + item.getText()[0]);
		}
	}
	
}
