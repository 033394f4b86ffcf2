package de.valdenia.appcreator.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Filled from the Style section. The colours are "#RRGGBB" texts, read only for CUSTOM.
 */
public class Style implements Serializable
{
	private static final long serialVersionUID = 1L;
	public ColorScheme colorScheme;
	public String primaryColorStart;
	public String primaryColorEnd;
	public String secondaryColorText;
	public String secondaryColorIcon;
	public String textColor;
	public String detailTextColor;
	public String backgroundColorStart;
	public String backgroundColorEnd;
	public String header;

	public enum ColorScheme
	{
		/**
		 * The XML ColorScheme value indexes this order, and 999 selects CUSTOM.
		 */
		STANDARD, BLUE, LILA, GREEN, ORANGE, RED, CUSTOM
	}

	/**
	 * The header image from the files/graphics folder, as Content.getIcon reads a custom icon.
	 * Null when no header is set.
	 */
	public Drawable getHeader(Context context)
	{
		if (header == null)
		{
			return null;
		}
		return Drawable.createFromPath(context.getFilesDir() + "/graphics/" + header);
	}
}
