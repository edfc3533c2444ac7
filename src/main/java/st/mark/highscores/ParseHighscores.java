/*
 * Builds a query URL for a highscore server from the server address, API key, request type and
 * optional values; parse then fetches that URL and turns each scoreitem element into a
 * HighscoreItem. The three-argument constructor handles ALL, TOP and BOTTOM, and the four-argument
 * one handles RANGE, PAGE and UPDATE, URL-encoding the values first. Any other type sets the path
 * to "ERROR", so the later URL construction throws and parse returns an empty list.
 */
package st.mark.highscores;

import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ParseHighscores {

	private String XMLPath = "";
	
	public ParseHighscores(String server, String API, final int type) {
		switch ( type ) {
			case ParseHighscores.ALL:
				// For example, TOP yields server + "?api=" + API + "&type=1".
				XMLPath = server + "?api=" + API + "&type=" + ALL;
				break;
			case ParseHighscores.TOP:
				XMLPath = server + "?api=" + API + "&type=" + TOP;
				break;
			case ParseHighscores.BOTTOM:
				XMLPath = server + "?api=" + API + "&type=" + BOTTOM;
				break;
			default:
				XMLPath = "ERROR";
				break;
		}
	}
	
	public ParseHighscores(String server, String API, final int type, String[] value) {
		for ( int l = 0 ; l < value.length ; l++ ) {
			try {
				// Overwrites the caller's array. RANGE and PAGE read two elements and UPDATE reads
				// six, so shorter arrays throw ArrayIndexOutOfBoundsException here.
				value[l] = URLEncoder.encode(value[l], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		switch ( type ) {
			case ParseHighscores.RANGE:
				XMLPath = server + "?api=" + API + "&type=" + RANGE + "&v1=" + value[0] + "&v2=" + value[1];
				break;
			case ParseHighscores.PAGE:
				XMLPath = server + "?api=" + API + "&type=" + PAGE + "&v1=" + value[0] + "&v2=" + value[1];
				break;
			case ParseHighscores.UPDATE:
				XMLPath = server + "?api=" + API + "&type=" + UPDATE + "&v1=" + value[0] + "&v2=" + value[1] + "&v3=" + value[2] + 
				"&v4=" + value[3] + "&v5=" + value[4] + "&v6=" + value[5];
				break;
			default:
				XMLPath = "ERROR";
				break;
		}
	}
	
	public ArrayList<HighscoreItem> parse() {
		ArrayList<HighscoreItem> results = new ArrayList<HighscoreItem>();
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			// never load external entities or DTDs referenced by the response
			db.setEntityResolver( (publicId, systemId) -> new InputSource( new StringReader("") ) );
			Document doc = db.parse( (InputStream) new URL( XMLPath ).getContent() );
			doc.getDocumentElement().normalize();
			// Matches scoreitem elements at any depth, in document order.
			NodeList nodes = doc.getElementsByTagName("scoreitem");
			for ( int i = 0 ; i < nodes.getLength() ; i++ ) {
				String rank = "", score = "";
				String[] text = new String[5];
				String time = "";
				Element hsElement = (Element) nodes.item(i);
				
				NodeList rankNL = hsElement.getElementsByTagName("rank");
				// A missing child makes item(0) null, and the resulting exception ends the loop;
				// items collected so far are still returned.
				rank = getCharacterDataFromElement( (Element) rankNL.item(0) );
				
				NodeList scoreNL = hsElement.getElementsByTagName("score");
				score = getCharacterDataFromElement( (Element) scoreNL.item(0) );
				
				NodeList timeNL = hsElement.getElementsByTagName("unixtime");
				time = getCharacterDataFromElement( (Element) timeNL.item(0) );
				
				for ( int txt = 0 ; txt < text.length ; txt++ ) {
					NodeList textNL = hsElement.getElementsByTagName("text" + Integer.toString( txt + 1 ) );
					text[txt] = getCharacterDataFromElement( (Element) textNL.item(0) );
				}
				
				// Rank must be integer text; "?" or other non-numeric text throws
				// NumberFormatException, stopping the parse at this item.
				results.add(new HighscoreItem( Integer.parseInt(rank), score, text, time) );
			}
		} catch ( Exception ex )  {
			ex.printStackTrace();
		}
		return results;
	}
	
	/**
	 * Reads only the first child and only when it is text or CDATA; an empty element or one
	 * starting with a child element gives "?".
	 */
	public String getCharacterDataFromElement(Element e) {
		Node child = e.getFirstChild();
		if (child instanceof CharacterData) {
			CharacterData cd = (CharacterData) child;
			return cd.getData();
		}
		return "?";
	}
	
	/**
	 * These values are sent as the type query parameter and select which constructor branch
	 * applies.
	 */
	public final static int ALL = 0;
	public final static int TOP = 1;
	public final static int BOTTOM = 2;
	public final static int RANGE = 3;
	public final static int PAGE = 4;
	public final static int UPDATE = 5;
	
}
