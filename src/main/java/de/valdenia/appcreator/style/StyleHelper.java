package de.valdenia.appcreator.style;

import android.content.Context;
import android.graphics.Color;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.config.ConfigurationHelper;
import de.valdenia.appcreator.config.Style;

/**
 * Turns the configured colour scheme into the static colours that the tab bar and the lists
 * read. It must run once the configuration is loaded and before the GUI is built.
 */
public class StyleHelper
{
	public static int tabHostBackgroundColor;
	public static int tabItemTextColor;
	public static int tabItemIconColor;
	public static int tabItemSelectedColor;
	public static int tabItemSeperatorColor;
	public static int listItemBackgroundColor;
	public static int listItemTitleTextColor;
	public static int listItemDescriptionTextColor;
	public static int listItemSeperator;

	/**
	 * Colour and dark colour of the named schemes, in ColorScheme's order from BLUE to RED.
	 */
	private static final int[][] NAMED = { { R.string.color_blue, R.string.color_blue_dark },
			{ R.string.color_lila, R.string.color_lila_dark },
			{ R.string.color_green, R.string.color_green_dark },
			{ R.string.color_orange, R.string.color_orange_dark },
			{ R.string.color_red, R.string.color_red_dark } };

	public StyleHelper(Context context)
	{
		Style style = new ConfigurationHelper(context).getStyle();
		if (style.colorScheme == Style.ColorScheme.CUSTOM)
		{
			tabHostBackgroundColor = Color.parseColor(style.primaryColorStart);
			tabItemSelectedColor = Color.parseColor(style.primaryColorEnd);
			tabItemSeperatorColor = tabItemSelectedColor;
			tabItemTextColor = Color.parseColor(style.secondaryColorText);
			tabItemIconColor = Color.parseColor(style.secondaryColorIcon);
			listItemBackgroundColor = Color.parseColor(style.backgroundColorStart);
			listItemSeperator = Color.parseColor(style.backgroundColorEnd);
			listItemTitleTextColor = Color.parseColor(style.textColor);
			listItemDescriptionTextColor = Color.parseColor(style.detailTextColor);
			return;
		}

		// STANDARD, and a style without a scheme: a black bar with grey marks.
		int color = Color.GRAY;
		int colorDark = Color.BLACK;
		if (style.colorScheme != null && style.colorScheme != Style.ColorScheme.STANDARD)
		{
			int[] named = NAMED[style.colorScheme.ordinal() - 1];
			color = Color.parseColor(context.getString(named[0]));
			colorDark = Color.parseColor(context.getString(named[1]));
		}
		tabHostBackgroundColor = colorDark;
		tabItemSelectedColor = color;
		tabItemSeperatorColor = color;
		listItemSeperator = color;
		tabItemTextColor = Color.WHITE;
		tabItemIconColor = Color.WHITE;
		listItemBackgroundColor = Color.WHITE;
		listItemTitleTextColor = Color.BLACK;
		listItemDescriptionTextColor = Color.DKGRAY;
	}
}
