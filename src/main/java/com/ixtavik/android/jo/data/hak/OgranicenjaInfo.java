/*
 * Splits one description into text blocks, one for each name in
 * GlobalConstants.ZUPANIJE_OGRANICENJA, and stores each block at that name's index. parseData must
 * run before either getter.
 */
package com.ixtavik.android.jo.data.hak;

import com.ixtavik.android.jo.GlobalConstants;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class OgranicenjaInfo {
	String[] zupanija = GlobalConstants.ZUPANIJE_OGRANICENJA;
	String[] ogranicenjeInfo = new String[zupanija.length];
	String ogranicenja;
	
	public void parseData(String description) {
		ogranicenja = description;
		for (int i=0; i<zupanija.length; i++) {
			ogranicenjeInfo[i] = getOgranicenjaInfo(zupanija[i]);
		}
	}
	
	public String getOgranicenjaInfo(int zupanijaIndex) {
		// The index follows the order of ZUPANIJE_OGRANICENJA. An index outside that array throws
		// ArrayIndexOutOfBoundsException.
		return ogranicenjeInfo[zupanijaIndex];
	}

	/**
	 * Starts at the first occurrence of the name anywhere in the text and keeps lines until the
	 * first empty line, dropping lines that begin with the name. For example, "Name\nline A\nline
	 * B\n\nOther" gives "line A\nline B\n". A missing name gives null, and a heading with no lines
	 * under it gives "".
	 */
	public String getOgranicenjaInfo(String zupanijaName) {
		String result  = null;
		int indexOfZupanijaSubstring = ogranicenja.indexOf(zupanijaName);
		
		if (indexOfZupanijaSubstring > -1) {
			String inputText = ogranicenja.substring(indexOfZupanijaSubstring);
			BufferedReader reader = null;
			StringBuffer radarInfoResult = new StringBuffer();
			try {
				// getBytes and InputStreamReader both use the default charset, so characters that
				// charset can encode come back unchanged.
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
