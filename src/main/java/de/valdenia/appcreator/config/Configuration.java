/*
 * Serializable aggregate of the parsed General, Style, Advertising and content list, written and
 * read back as one object by ConfigurationHelper.
 */
package de.valdenia.appcreator.config;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

public class Configuration implements Serializable
{
	private static final long serialVersionUID = 1L;
	private General general;
	private Style style;
	private Advertising advertising;
	/**
	 * Order follows the Content elements in the XML.
	 */
	private ArrayList<Content> contents;

	public Configuration(General general, Style style, Advertising advertising,
			ArrayList<Content> contents)
	{
		this.general = general;
		this.style = style;
		this.advertising = advertising;
		this.contents = contents;
	}

	public ArrayList<Content> getContents()
	{
		return this.contents;
	}

	public Advertising getAdvertising()
	{
		return this.advertising;
	}

	/**
	 * A null style is replaced by a STANDARD default that is kept in the field, so later calls
	 * return that same object without logging.
	 */
	public Style getStyle()
	{
		if (style != null)
		{
			return style;
		}
		else
		{
			Log.e("AppCreator", "no Style found!");
			style = new Style();
			style.colorScheme = Style.ColorScheme.STANDARD;
			return style;
		}
	}

	@Override
	public String toString()
	{
		return "Configuration [general=" + general + ", style=" + style + ", advertising="
				+ advertising + ", contents=" + contents + "]";
	}


}
