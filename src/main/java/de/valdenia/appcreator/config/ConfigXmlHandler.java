/*
 * Builds a Configuration from a SAX stream of the app's config XML. startDocument allocates empty
 * General, Style, Advertising and content holders; startElement raises a section flag and opens
 * new Content, Files or File objects; characters gathers element text; endElement cleans that text
 * and stores it into whichever holder the raised flags select, lowering a flag when its own
 * section closes. Element names are compared case-insensitively against localName, so the parser
 * must be namespace aware. endDocument wraps the holders into the Configuration that
 * getConfiguration returns, which stays null until a parse finishes.
 */
package de.valdenia.appcreator.config;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ConfigXmlHandler extends DefaultHandler
{
	static final String GENERAL = "General";
	static final String NAME = "Name";
	static final String VERSION = "Version";
	static final String REVISION = "Revision";
	static final String CERTIFICATE = "Certificate";
	static final String ICON = "Icon";
	static final String SPLASHSCREEN = "SplashScreen";
	static final String BUNDLEID = "BundleID";
	static final String CERTIFICATENAME = "CertificateName";
	static final String OS = "OS";
	static final String DEVCERT = "DevCert";
	static final String DEVCERTPASSWORD = "DevCertPassword";
	static final String BUILDCONFIGURATION = "BuildConfiguration";
	static final String ITUNESARTWORK = "ItunesArtWork";
	static final String STYLE = "Style";
	static final String COLOR_SCHEME = "ColorScheme";
	static final String USERDEFINEDCOLORS = "UserDefinedColors";
	static final String PRIMARYCOLORSTART = "PrimaryColorStart";
	static final String PRIMARYCOLOREND = "PrimaryColorEnd";
	static final String SECONDARYCOLORTEXT = "SecondaryColorText";
	static final String SECONDARYCOLORICON = "SecondaryColorIcon";
	static final String TEXTCOLOR = "TextColor";
	static final String DETAILTEXTCOLOR = "DetailTextColor";
	static final String BACKGROUNDCOLORSTART = "BackgroundColorStart";
	static final String BACKGROUNDCOLOREND = "BackgroundColorEnd";
	static final String USERGRAPHICS = "UserGraphics";
	static final String HEADER = "header";
	static final String ADVERTISING = "Advertising";
	static final String NETWORK = "Network";
	static final String KEY = "Key";
	static final String CONTENTS = "Contents";
	static final String CONTENT = "Content";
	static final String TYPE = "Type";
	static final String URL = "URL";
	static final String TITLE = "title";
	static final String ICONFILE = "IconFile";
	static final String FILES = "Files";
	static final String FILE = "File";
	static final String DESCRIPTION = "description";

	/**
	 * Null until endDocument runs; each parse replaces it with a new result.
	 */
	private Configuration configuration;
	private General curGeneral;
	private Style curStyle;
	private Advertising curAdvertising;
	private ArrayList<Content> curContents;
	private Content curContent;
	private ArrayList<ContentFile> curContentFiles;
	private ContentFile curContentFile;

	/**
	 * Holds the text of the current element only: both startElement and endElement clear it, so
	 * text before a nested child's start tag is dropped.
	 */
	private StringBuilder builder;
	/**
	 * Section flags are set on a section's start tag and cleared on its end tag; endElement
	 * consults them to route a child's text, so a name like Icon maps to General.icon inside
	 * General but to Content.icon inside Content.
	 */
	private boolean bGeneral = false;
	private boolean bStyle = false;
	private boolean bUserdefinedColors = false;
	private boolean bUserGraphics = false;
	private boolean bAdvertising = false;
	private boolean bContents = false;
	private boolean bContent = false;
	private boolean bFiles = false;

	public Configuration getConfiguration()
	{
		return this.configuration;
	}

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		// Fresh holders on every document keep a reused handler from carrying data from one parse
		// into the next.
		curGeneral = new General();
		curStyle = new Style();
		curAdvertising = new Advertising();
		curContents = new ArrayList<Content>();
		curContent = new Content();
		curContentFiles = new ArrayList<ContentFile>();
		curContentFile = new ContentFile();
		builder = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes)
			throws SAXException
	{
		super.startElement(uri, localName, name, attributes);
		if (localName.equalsIgnoreCase(GENERAL))
		{
			bGeneral = true;
		}
		else if (localName.equalsIgnoreCase(STYLE))
		{
			bStyle = true;
		}
		else if (localName.equalsIgnoreCase(USERDEFINEDCOLORS))
		{
			bUserdefinedColors = true;
		}
		else if (localName.equalsIgnoreCase(USERGRAPHICS))
		{
			bUserGraphics = true;
		}
		else if (localName.equalsIgnoreCase(ADVERTISING))
		{
			bAdvertising = true;
		}
		else if (localName.equalsIgnoreCase(CONTENTS))
		{
			bContents = true;
		}
		else if (localName.equalsIgnoreCase(CONTENT))
		{
			bContent = true;
			// Each Content start creates a new object, so the entries added to curContents are
			// distinct.
			curContent = new Content();
		}
		else if (localName.equalsIgnoreCase(FILES))
		{
			bFiles = true;
			// A new list per Files element keeps one content's files from leaking into the next
			// content.
			curContentFiles = new ArrayList<ContentFile>();
		}
		else if (localName.equalsIgnoreCase(FILE))
		{
			curContentFile = new ContentFile();
			// getValue returns null when an attribute is absent, leaving that field null.
			curContentFile.description = attributes.getValue(DESCRIPTION);
			curContentFile.title = attributes.getValue(TITLE);
		}
		builder.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		super.endElement(uri, localName, name);

		// Text is trimmed, each <...> run is removed, and then HTML entities are decoded. Example:
		// parsed text "a<br/>b&amp;c" becomes "ab&amp;c" and then "ab&c".
		String buildedString = builder.toString().trim();
		buildedString = buildedString.replaceAll("\\<.*?\\>", "");
		buildedString = StringEscapeUtils.unescapeHtml4(buildedString);

		// The section blocks below are independent ifs, not else-ifs, so an end tag is checked
		// against every section whose flag is raised.
		if (bGeneral)
		{
			if (localName.equalsIgnoreCase(NAME))
			{
				curGeneral.name = buildedString;
			}
			else if (localName.equalsIgnoreCase(VERSION))
			{
				curGeneral.version = buildedString;
			}
			else if (localName.equalsIgnoreCase(REVISION))
			{
				// Integer.parseInt throws NumberFormatException on non-numeric or empty text,
				// which ends the whole parse; the same holds for every numeric field below.
				curGeneral.revision = Integer.parseInt(buildedString);
			}
			else if (localName.equalsIgnoreCase(CERTIFICATE))
			{
				curGeneral.certificate = buildedString;
			}
			else if (localName.equalsIgnoreCase(ICON))
			{
				curGeneral.icon = buildedString;
			}
			else if (localName.equalsIgnoreCase(SPLASHSCREEN))
			{
				curGeneral.splashscreen = buildedString;
			}
			else if (localName.equalsIgnoreCase(BUNDLEID))
			{
				curGeneral.bundleID = buildedString;
			}
			else if (localName.equalsIgnoreCase(CERTIFICATENAME))
			{
				curGeneral.certificateName = buildedString;
			}
			else if (localName.equalsIgnoreCase(DEVCERT))
			{
				curGeneral.devCert = buildedString;
			}
			else if (localName.equalsIgnoreCase(DEVCERTPASSWORD))
			{
				curGeneral.devCertPassword = buildedString;
			}
			else if (localName.equalsIgnoreCase(BUILDCONFIGURATION))
			{
				curGeneral.bBuildConfiguration = buildedString;
			}
			else if (localName.equalsIgnoreCase(ITUNESARTWORK))
			{
				curGeneral.itunesArtWork = buildedString;
			}
			else if (localName.equalsIgnoreCase(GENERAL))
			{
				// The closing General tag arrives here with only whitespace in the builder and
				// just lowers the flag.
				bGeneral = false;
			}
		}
		if (bStyle)
		{
			if (localName.equalsIgnoreCase(COLOR_SCHEME))
			{
				// 999 selects CUSTOM; any other number is taken as an ordinal, so text 2 picks the
				// third constant of Style.ColorScheme, and a number outside the constants throws
				// ArrayIndexOutOfBoundsException.
				int intStyle = Integer.parseInt(buildedString);
				if (intStyle == 999)
				{
					curStyle.colorScheme = Style.ColorScheme.CUSTOM;
				}
				else
				{
					curStyle.colorScheme = Style.ColorScheme.values()[intStyle];
				}
			}
			// User-defined colors are read only while both Style and UserDefinedColors are open.
			if (bUserdefinedColors)
			{
				if (localName.equalsIgnoreCase(PRIMARYCOLORSTART))
				{
					curStyle.primaryColorStart = buildedString;
				}
				else if (localName.equalsIgnoreCase(PRIMARYCOLOREND))
				{
					curStyle.primaryColorEnd = buildedString;
				}
				else if (localName.equalsIgnoreCase(SECONDARYCOLORTEXT))
				{
					curStyle.secondaryColorText = buildedString;
				}
				else if (localName.equalsIgnoreCase(SECONDARYCOLORICON))
				{
					curStyle.secondaryColorIcon = buildedString;
				}
				else if (localName.equalsIgnoreCase(TEXTCOLOR))
				{
					curStyle.textColor = buildedString;
				}
				else if (localName.equalsIgnoreCase(DETAILTEXTCOLOR))
				{
					curStyle.detailTextColor = buildedString;
				}
				else if (localName.equalsIgnoreCase(BACKGROUNDCOLORSTART))
				{
					curStyle.backgroundColorStart = buildedString;
				}
				else if (localName.equalsIgnoreCase(BACKGROUNDCOLOREND))
				{
					curStyle.backgroundColorEnd = buildedString;
				}
				else if (localName.equalsIgnoreCase(USERDEFINEDCOLORS))
				{
					bUserdefinedColors = false;
				}
			}
			if (bUserGraphics)
			{
				// Only a header element is read inside UserGraphics.
				if (localName.equalsIgnoreCase(HEADER))
				{
					curStyle.header = buildedString;
				}
			}
			if (localName.equalsIgnoreCase(STYLE))
			{
				bStyle = false;
			}
		}
		if (bAdvertising)
		{
			if (localName.equalsIgnoreCase(NETWORK))
			{
				// The number is an ordinal of Advertising.Network: 0 gives NONE, 1 ADWHIRL, 2
				// ADMOB.
				int intNetwork = Integer.parseInt(buildedString);
				curAdvertising.network = Advertising.Network.values()[intNetwork];
			}
			else if (localName.equalsIgnoreCase(KEY))
			{
				curAdvertising.key = buildedString;
			}
			else if (localName.equalsIgnoreCase(ADVERTISING))
			{
				bAdvertising = false;
			}
		}
		if (bContents)
		{
			if (bContent)
			{
				if (bFiles)
				{
					// A File element's text is its file name; the object itself was created with
					// its attributes in startElement.
					if (localName.equalsIgnoreCase(FILE))
					{
						curContentFile.name = buildedString;
						curContentFiles.add(curContentFile);
					}
					else if (localName.equalsIgnoreCase(FILES))
					{
						// The list is attached to the current content only when Files closes.
						curContent.files = curContentFiles;
						bFiles = false;
					}
				}
				if (localName.equalsIgnoreCase(TYPE))
				{
					int intType = Integer.parseInt(buildedString);
					// Ordinal of Content.Type, for example 3 gives YOUTUBE and 0 gives RSS.
					curContent.type = Content.Type.values()[intType];
				}
				else if (localName.equalsIgnoreCase(URL) || localName.equalsIgnoreCase(FILE))
				{
					// A File end tag inside Content also matches here, so url ends up holding the
					// name of the last File of that content.
					curContent.url = buildedString;
				}
				else if (localName.equalsIgnoreCase(ICONFILE))
				{
					curContent.iconFile = buildedString;
				}
				else if (localName.equalsIgnoreCase(TITLE))
				{
					curContent.title = buildedString;
				}
				else if (localName.equalsIgnoreCase(ICON))
				{
					curContent.icon = Integer.parseInt(buildedString);
				}
				else if (localName.equalsIgnoreCase(CONTENT))
				{
					// The content is added only on its closing tag, after all its children have
					// been stored.
					curContents.add(curContent);
					bContent = false;
				}
			}
			else if (localName.equalsIgnoreCase(CONTENTS))
			{
				// Contents closes only when no Content is open, because this check sits in the
				// else branch of bContent.
				bContents = false;
			}
		}
		// Clearing again here keeps a parent's trailing text free of its children's text.
		builder.setLength(0);
	}

	@Override
	public void endDocument() throws SAXException
	{
		super.endDocument();
		// The Configuration receives the holder objects themselves; a document without Content
		// elements yields an empty list, not null.
		configuration = new Configuration(curGeneral, curStyle, curAdvertising, curContents);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		super.characters(ch, start, length);
		// SAX may deliver one text node in several chunks, so text is appended here and only read
		// at the end tag.
		builder.append(ch, start, length);
	}
}
