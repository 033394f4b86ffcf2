/*
 * Collects RSS item and Atom entry elements from a SAX parse into Message objects. startDocument
 * resets the list, a placeholder message and the text buffer. characters adds text to the buffer,
 * and startElement opens a message or reads the href and enclosure url attributes. endElement
 * copies buffered text into the open message and adds the message to the list when its item or
 * entry closes. getMessages has a list only after parsing has started, because startDocument
 * creates it.
 */
package de.valdenia.appcreator.rss;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RssHandler extends DefaultHandler
{
    private List<Message> messages;
    private Message currentMessage;

    /**
     * Holds the text received since the last element ended or an item opened; it is cleared at the
     * end of every element.
     */
    private StringBuilder builder;
    private String buildedString;

    final static String ITEM = "item";

    final static String ENTRY = "entry";

    final static String PUB_DATE = "pubDate";

    final static String ENCLOSURE = "enclosure";

    final static String URL = "url";

    final static String TITLE = "title";

    final static String SUMMARY = "summary";

    final static String DESCRIPTION = "description";

    final static String LINK = "link";

    final static String HREF = "href";

    public List<Message> getMessages()
    {
        return messages;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        super.characters(ch, start, length);
        // SAX may split one text node across several calls, so each chunk is added to the buffer
        // instead of replacing it.
        builder.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException
    {
        super.endElement(uri, localName, name);
        // currentMessage is set in startDocument and only ever replaced by a new Message, so this
        // branch runs for every element.
        if (this.currentMessage != null)
        {
            // Elements before the first item, such as the channel title, write into the
            // placeholder from startDocument; opening the first item replaces it, and it is never
            // added to the list.
            if (localName.equalsIgnoreCase(TITLE))
            {
                // Tags are stripped before entities are unescaped, so escaped markup survives as
                // text: "a &lt;b&gt; <i>c</i>" becomes "a <b> c". The pattern does not match
                // across line breaks, so a tag spanning lines stays.
                this.buildedString = builder.toString().trim().replaceAll("\\<.*?\\>", "");
                buildedString = StringEscapeUtils.unescapeHtml4(buildedString);
                currentMessage.setTitle(buildedString);
            } else if(localName.equalsIgnoreCase(LINK))
            {
                // A link given by an href attribute takes precedence over the element text
                if(currentMessage.getLink().equalsIgnoreCase(""))
                {
                    currentMessage.setLink(builder.toString().trim());
                }
            }
            else if (localName.equalsIgnoreCase(DESCRIPTION) || localName.equalsIgnoreCase(SUMMARY))
            {
                this.buildedString = builder.toString().trim().replaceAll("\\<.*?\\>", "");
                buildedString = StringEscapeUtils.unescapeHtml4(buildedString);
                currentMessage.setDescription(buildedString);
            } else if (localName.equalsIgnoreCase(PUB_DATE))
            {
                this.buildedString = builder.toString().trim().replaceAll("\\<.*?\\>", "");
                // Dates keep their raw text apart from tag stripping: entities are not unescaped
                // and the date is not parsed.
                currentMessage.setDate(buildedString);
            } else if (localName.equalsIgnoreCase(ITEM) || localName.equalsIgnoreCase(ENTRY))
            {
                // Messages are added in document order as their closing tags arrive.
                this.messages.add(currentMessage);
            }
            // Clearing after every element means a closing tag sees only the text since the
            // previous end tag, for example an item's title text plus whitespace that trim
            // removes.
            builder.setLength(0);
        }
    }

    @Override
    public void startDocument() throws SAXException
    {
        super.startDocument();

        this.messages = new ArrayList<Message>();
        this.currentMessage = new Message();
        this.builder = new StringBuilder();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, name, attributes);
        if (localName.equalsIgnoreCase(ITEM) || localName.equalsIgnoreCase(ENTRY))
        {
            currentMessage = new Message();
            builder.setLength(0);
        }
        else if(localName.equalsIgnoreCase(LINK))
        {
                if(attributes.getValue(HREF) != null)
                {
                    // Runs for every link with an href, so when there are several, the last href
                    // wins and endElement then ignores the element text.
                    currentMessage.setLink(attributes.getValue(HREF));
                }
        } else if (localName.equalsIgnoreCase(ENCLOSURE))
        {
            if(attributes.getValue(URL) != null)
            {
                // A later enclosure in the same item replaces the URL of an earlier one.
                currentMessage.setPictureUrl(attributes.getValue(URL));
            }
        }
    }
}
