/*
 * Keeps an ordered, Vector-backed list of Poslovnica entries. getAllCities returns their
 * getMjesto() values in insertion order, with duplicates kept. getPoslovnica returns null instead
 * of throwing for an out-of-range position.
 */
package com.ixtavik.android.jo.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class PoslovnicaInfo {

	private Vector<Poslovnica> poslovnice;
	
	public PoslovnicaInfo(){
		
		poslovnice = new Vector<Poslovnica>();
	}
	
	public void addPoslovnica(Poslovnica poslovnica){
		poslovnice.add(poslovnica);
	}
	
	public void removePoslovnica(Poslovnica poslovnica){
		// Removes only the first entry equal to the argument by equals; does nothing if none
		// matches.
		poslovnice.remove(poslovnica);
	}
	
	public List<String> getAllCities(){
		
		List<String> allCities = new ArrayList<String>();
		Poslovnica poslovnica;
		
		Iterator<Poslovnica> itr = poslovnice.iterator();
	    while (itr.hasNext()) 
	    {
	    	poslovnica = itr.next();
	    	allCities.add(poslovnica.getMjesto());
	    }
			
		return allCities;
	}
	
	/**
	 * For a negative position or one at or past size(), elementAt throws and the catch returns
	 * null.
	 */
	public Poslovnica getPoslovnica(int position){
		
		Poslovnica poslovnica = null;
		
		try
		{
			poslovnica = poslovnice.elementAt(position);
		}
		catch(Exception e){}
		
		return poslovnica;
	}
}
