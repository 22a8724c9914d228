/*
 * Pulls RSS items from a URL using android.sax element listeners. parse registers listeners on
 * rss/channel/item and its title and description children, then streams the connection through a
 * namespace-aware SAX reader. Each item yields one Message in feed order.
 */
package com.ixtavik.android.jo.rss;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Reads the RSS 2.0 feed at feedUrl: one Message per channel item, with its title and
 * description. A feed that can't be read or parsed throws.
 */
public class AndroidSaxFeedParser implements FeedParser {

	private final String feedUrl;

	public AndroidSaxFeedParser(String feedUrl) {
		this.feedUrl = feedUrl;
	}

	public List<Message> parse() {
		final List<Message> messages = new ArrayList<Message>();
		// A one-element array lets the anonymous listeners swap the current Message, since a local
		// they capture cannot be reassigned.
		final Message[] current = new Message[1];

		RootElement root = new RootElement("rss");
		// Only items directly under rss/channel are matched, and anything else in the feed is
		// ignored.
		Element item = root.getChild("channel").getChild("item");
		item.setStartElementListener(new StartElementListener() {
			public void start(Attributes attributes) {
				// A fresh Message at each item start means the title and description listeners
				// always fill the item now being read.
				current[0] = new Message();
			}
		});
		item.setEndElementListener(new EndElementListener() {
			public void end() {
				// The item is added only at its end tag, once title and description are set.
				messages.add(current[0]);
			}
		});
		item.getChild("title").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				current[0].setTitle(body);
			}
		});
		item.getChild("description").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				current[0].setDescription(body);
			}
		});

		try {
			// This opens a network connection and blocks while reading, so on Android it must not
			// run on the main thread.
			InputStream in = new URL(feedUrl).openConnection().getInputStream();
			try {
				// android.sax matches elements by local name, so the reader must be namespace
				// aware.
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XMLReader reader = factory.newSAXParser().getXMLReader();
				reader.setContentHandler(root.getContentHandler());
				reader.parse(new InputSource(in));
			} finally {
				// The stream is closed in finally, whether the parse succeeds or fails.
				in.close();
			}
		} catch (Exception e) {
			// Any checked failure, whether from the network or from the XML, leaves as an
			// unchecked RuntimeException.
			throw new RuntimeException(e);
		}
		// A feed with no items gives an empty list.
		return messages;
	}
}
