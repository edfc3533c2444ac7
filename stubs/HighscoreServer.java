// Stand-in for the real highscore server (highscore.php), which can't be had here. It keeps the scores in
// memory, one board for each api key, ranks them highest first and answers the XML that ParseHighscores reads.
package stubs;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class HighscoreServer {

	public static final String PATH = "/highscores/xml/highscore.php";
	
	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Highscore stand-in at http://127.0.0.1:" + server.getAddress().getPort() + PATH);
	}
	
	public static HttpServer start(int port) throws IOException {
		Map<String, List<String[]>> boards = new HashMap<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, exchange -> {
			Map<String, String> query = new HashMap<>();
			for ( String pair : exchange.getRequestURI().getRawQuery().split("&") ) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
			}
			byte[] body = answer(boards.computeIfAbsent(query.get("api"), api -> new ArrayList<>()), query).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
	
	private static String answer(List<String[]> board, Map<String, String> query) {
		int from = 1, to = board.size();
		switch ( query.get("type") ) {
			case "1":
				to = 10;
				break;
			case "2":
				from = board.size() - 9;
				break;
			case "3":
				from = Integer.parseInt(query.get("v1"));
				to = Integer.parseInt(query.get("v2"));
				break;
			case "4":
				to = Integer.parseInt(query.get("v1")) * Integer.parseInt(query.get("v2"));
				from = to - Integer.parseInt(query.get("v1")) + 1;
				break;
			case "5":
				String[] item = {query.get("v1"), query.get("v2"), query.get("v3"), query.get("v4"), query.get("v5"),
						query.get("v6"), Long.toString(System.currentTimeMillis() / 1000)};
				board.add(item);
				board.sort(Comparator.comparingLong(score -> -Long.parseLong(score[0])));
				from = to = board.indexOf(item) + 1;
				break;
		}
		StringBuilder xml = new StringBuilder("<scores>");
		for ( int rank = Math.max(from, 1) ; rank <= Math.min(to, board.size()) ; rank++ ) {
			String[] item = board.get(rank - 1);
			xml.append("<scoreitem><rank>").append(rank).append("</rank><score>").append(item[0]).append("</score>");
			for ( int txt = 1 ; txt <= 5 ; txt++ ) {
				xml.append("<text" + txt + ">").append(item[txt].replace("&", "&amp;").replace("<", "&lt;")).append("</text" + txt + ">");
			}
			xml.append("<unixtime>").append(item[6]).append("</unixtime></scoreitem>");
		}
		return xml.append("</scores>").toString();
	}
	
}
