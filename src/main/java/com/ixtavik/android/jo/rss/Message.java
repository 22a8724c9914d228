/*
 * Holds the title and description of one feed item, which the SAX listeners fill through the
 * setters.
 */
package com.ixtavik.android.jo.rss;

/**
 * One item of the feed: its title and its description.
 */
public class Message {

	private String title;
	private String description;

	/**
	 * Stays null when the item had no title element.
	 */
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
