/*
 * Gets feed messages from the parser supplied by FeedParserFactory and routes each one by its
 * title. Messages titled "Radari" and "Ograničenja u prometu" are split further into per-name
 * blocks. Three other titles are kept as raw text. From the "Stanje i prohodnost cesta" text,
 * three headed sub-blocks are also cut out. The constructor does all of this at once, and the
 * getters only read the fields it filled. A title missing from the feed leaves its field null.
 */
package com.ixtavik.android.jo.data.hak;

import com.ixtavik.android.jo.GlobalConstants;
import com.ixtavik.android.jo.rss.FeedParser;
import com.ixtavik.android.jo.rss.FeedParserFactory;
import com.ixtavik.android.jo.rss.Message;

import java.util.List;

public class HakInfo implements GlobalConstants {
	RadarInfo radarInfo;
	OgranicenjaInfo ogranicenjaInfo;
	String trajektniPromet = null;
	String granicniPrijelazi = null;
	String naizmjenceSeVozi = null;
	String stanjeIProhodnost = null;
	
	String zatvoreneCesteZaSavPromet = null;
	String zatvoreneCesteZaTeretnaVozila = null;
	
	public HakInfo() {
		// Creating an instance runs the whole fetch and parse on the calling thread.
		retreiveAndParseData();
	}
	
	/**
	 * This can be called again, but fields are not reset first, so a section missing from a new
	 * feed keeps its earlier value.
	 */
	public void retreiveAndParseData() {
		FeedParser parser = FeedParserFactory.getParser();
		List<Message> messages = parser.parse();		
		for(Message message : messages) {
			// Titles are trimmed and compared ignoring case. A title matching none of the cases is
			// ignored. A title seen twice overwrites the earlier result.
			String title = message.getTitle().trim();
			String description = message.getDescription().trim();
			
			if ( "Radari".equalsIgnoreCase(title) ) {
				radarInfo = new RadarInfo();
				radarInfo.parseData(description);
			}
			else if ( "Trajektni promet".equalsIgnoreCase(title) ) {
				trajektniPromet = description;
			}
			else if ( "Grani\u010dni prijelazi".equalsIgnoreCase(title) ) {
				granicniPrijelazi = description;
			}
			else if ( "Ograni\u010denja u prometu".equalsIgnoreCase(title) ) {
				ogranicenjaInfo = new OgranicenjaInfo();
				ogranicenjaInfo.parseData(description);
			}
			else if ( "Stanje i prohodnost cesta".equalsIgnoreCase(title) ) {
				stanjeIProhodnost = description;
				if (stanjeIProhodnost != null) {
					StanjeIProhodnostInfo sip = new StanjeIProhodnostInfo(description);
					// Each sub-block is the text under its heading up to the next empty line, or
					// null when the heading does not occur.
					naizmjenceSeVozi = sip.getInfo("Naizmjence se vozi");
					zatvoreneCesteZaSavPromet = sip.getInfo("Za sav promet zatvorene su dr\u017eavne ceste");
					zatvoreneCesteZaTeretnaVozila = sip.getInfo("Za teretna vozila zatvorene su ceste");					
				}
			}
		}
	}
	
	public RadarInfo getRadarInfo() {
		return radarInfo;
	}
	
	public String getTrajektniPrometInfo() {
		return trajektniPromet;
	}
	
	public String getGranicniPrijelaziInfo() {
		return granicniPrijelazi;
	}
	
	public String getStanjeNaCestamaInfo() {
		return stanjeIProhodnost;
	}
	
	public OgranicenjaInfo getOgranicenjaUPrometuInfo() {
		return ogranicenjaInfo;
	}
	
	public String getZatvoreneCesteZaSavPrometInfo() {
		return zatvoreneCesteZaSavPromet;
	}
	
	public String getZatvoreneCesteZaTeretnaVozilaInfo() {
		return zatvoreneCesteZaTeretnaVozila;
	}
	
	public String getNaizmjenceSeVoziInfo() {
		return naizmjenceSeVozi;
	}
	
	/**
	 * Returns the same field as getStanjeNaCestamaInfo.
	 */
	public String getStanjeIProhodnostInfo() {
		return stanjeIProhodnost;
	}

}
