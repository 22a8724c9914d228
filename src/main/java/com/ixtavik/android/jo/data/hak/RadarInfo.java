/*
 * Breaks the text given to parseData into one block per name in GlobalConstants.ZUPANIJE_RADAR,
 * each held at that name's index. Call parseData before reading any block.
 */
package com.ixtavik.android.jo.data.hak;

import com.ixtavik.android.jo.GlobalConstants;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class RadarInfo {
	String[] zupanija = GlobalConstants.ZUPANIJE_RADAR;
	/**
	 * Sized from the name array, so there is one slot per name. A slot stays null until parseData
	 * runs, and stays null afterwards if its name is not found.
	 */
	String[] radarInfo = new String[zupanija.length];
	String radari;	
	
	public void parseData(String description) {
		radari = description;		
		for (int i=0; i<zupanija.length; i++) {
			radarInfo[i] = getRadarInfo(zupanija[i]);
		}
	}
	
	public String getRadarInfo(int zupanijaIndex) {
		return radarInfo[zupanijaIndex];
	}

	/**
	 * Finds the name's first occurrence, then reads line by line, skipping lines that begin with
	 * the name and stopping at the first empty line or the end of the text. Returns null when the
	 * name does not occur. Throws NullPointerException if parseData has not yet set the text.
	 */
	public String getRadarInfo(String zupanijaName) {
		String result  = null;
		int indexOfZupanijaSubstring = radari.indexOf(zupanijaName);
		
		if (indexOfZupanijaSubstring > -1) {
			String inputText = radari.substring(indexOfZupanijaSubstring);
			BufferedReader reader = null;
			StringBuffer radarInfoResult = new StringBuffer();
			try {
				reader = new BufferedReader( new InputStreamReader( new ByteArrayInputStream(inputText.getBytes())));
			    String line;
			    // the block ends at the first empty line
			    while ((line = reader.readLine()) != null && line.length() != 0) {
			   	  if ( ! line.startsWith(zupanijaName) ) {
			   		radarInfoResult.append(line).append("\n");
			   	  }
			    }      
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
			    if ( reader != null ) {
			    	try { reader.close(); } catch( Exception e ) { }
			    }        
			}
			result = radarInfoResult.toString();		
		}
		return result;
	}
}
