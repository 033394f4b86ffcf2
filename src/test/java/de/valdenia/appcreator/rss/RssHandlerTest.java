/*
 * Feeds RSS and Atom documents through RssHandler and checks the messages it collects, one per
 * item or entry, each with a title, description, link and picture URL.
 */
package de.valdenia.appcreator.rss;

import static org.junit.Assert.assertEquals;

import de.valdenia.appcreator.TestApp;

import java.util.List;

import org.junit.Test;

public class RssHandlerTest {

	private static List<Message> parse(String feed) throws Exception {
		RssHandler handler = new RssHandler();
		TestApp.read(feed, handler);
		return handler.getMessages();
	}

	@Test
	public void rssItemTakesLinkElementEnclosureAndCleanText() throws Exception {
		// The channel's own title and link must not become a message. After XML decoding, the
		// title holds literal tags and an escaped ampersand, which the handler strips and decodes
		// to "A x & B". The spaces around the link are trimmed.
		List<Message> messages = parse("<rss><channel><title>Feed</title><link>http://localhost/</link>"
				+ "<item><title>A &lt;b&gt;x&lt;/b&gt; &amp;amp; B</title><link> http://localhost/1 </link>"
				+ "<description>&lt;p&gt;Text&lt;/p&gt; &amp;quot;q&amp;quot;</description>"
				+ "<enclosure url=\"http://localhost/1.png\"/></item></channel></rss>");
		assertEquals(1, messages.size());
		Message message = messages.get(0);
		assertEquals("A x & B", message.getTitle());
		assertEquals("Text \"q\"", message.getDescription());
		assertEquals("http://localhost/1", message.getLink());
		assertEquals("http://localhost/1.png", message.getPictureUrl());
	}

	@Test
	public void atomEntryTakesHrefLink() throws Exception {
		List<Message> messages = parse("<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Feed</title>"
				+ "<entry><title>E</title><link href=\"http://localhost/e\"/><summary>S</summary></entry></feed>");
		assertEquals(1, messages.size());
		assertEquals("E", messages.get(0).getTitle());
		assertEquals("S", messages.get(0).getDescription());
		assertEquals("http://localhost/e", messages.get(0).getLink());
		// With no enclosure, the picture URL is an empty string, not null.
		assertEquals("", messages.get(0).getPictureUrl());
	}
}
