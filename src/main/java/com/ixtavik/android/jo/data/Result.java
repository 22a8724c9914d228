/*
 * Public result code and message that start as -1 and a generic error text until a caller
 * overwrites them.
 */
package com.ixtavik.android.jo.data;

public class Result {
	
	public int resultCode = -1;
	public String description = "Application unexpected error";
	
	public Result(){
		
	}
}
