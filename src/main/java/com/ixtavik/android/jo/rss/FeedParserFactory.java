/*
 * Hands out AndroidSaxFeedParser instances for the feed URL, which can be overridden through the
 * jo.feed.url system property.
 */
package com.ixtavik.android.jo.rss;

public abstract class FeedParserFactory {
	static String feedUrl = System.getProperty("jo.feed.url", "http://www.hak.hr/rss/stanje/hr.xml");
	public static FeedParser getParser() {
		return new AndroidSaxFeedParser(feedUrl);
	}
}
