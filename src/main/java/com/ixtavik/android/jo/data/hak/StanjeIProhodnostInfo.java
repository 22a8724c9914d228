/*
 * Wraps one block of text and cuts out the lines that follow a given heading. HakInfo uses this
 * for three headings in the "Stanje i prohodnost cesta" message.
 */
package com.ixtavik.android.jo.data.hak;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class StanjeIProhodnostInfo {
	String stanje;
		
	public StanjeIProhodnostInfo(String stanje) {
		this.stanje = stanje;		
	}	
	
	/**
	 * Returns the lines after the first occurrence of title, up to the first empty line, or null
	 * when title is absent. The line holding the heading always starts with title, so it is always
	 * dropped, and so is any later line that begins with title.
	 */
	public String getInfo(String title) {
		String result  = null;
		int indexOfTitleSubstring = stanje.indexOf(title);
		
		if (indexOfTitleSubstring > -1) {
			String inputText = stanje.substring(indexOfTitleSubstring);
			BufferedReader reader = null;
			StringBuffer sbResult = new StringBuffer();
			try {
				reader = new BufferedReader( new InputStreamReader( new ByteArrayInputStream(inputText.getBytes())));
			    String line;
			    // the block ends at the first empty line
			    while ((line = reader.readLine()) != null && line.length() != 0) {
			   	  if ( ! line.startsWith(title) ) {
			   		  sbResult.append(line).append("\n");
			   	  }
			    }      
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
			    if ( reader != null ) {
			    	try { reader.close(); } catch( Exception e ) { }
			    }        
			}
			result = sbResult.toString();		
		}
		return result;
	}

}
