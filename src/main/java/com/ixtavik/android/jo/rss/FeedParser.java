/*
 * Contract for RSS parsers: parse() returns the feed's entries as Message objects.
 */
package com.ixtavik.android.jo.rss;

import java.util.List;

public interface FeedParser {
	List<Message> parse();
}
