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
		if (style.colorScheme == Style.ColorScheme.BLUE)
		{
			color = parse(context, R.string.color_blue);
			colorDark = parse(context, R.string.color_blue_dark);
		}
		else if (style.colorScheme == Style.ColorScheme.LILA)
		{
			color = parse(context, R.string.color_lila);
			colorDark = parse(context, R.string.color_lila_dark);
		}
		else if (style.colorScheme == Style.ColorScheme.GREEN)
		{
			color = parse(context, R.string.color_green);
			colorDark = parse(context, R.string.color_green_dark);
		}
		else if (style.colorScheme == Style.ColorScheme.ORANGE)
		{
			color = parse(context, R.string.color_orange);
			colorDark = parse(context, R.string.color_orange_dark);
		}
		else if (style.colorScheme == Style.ColorScheme.RED)
		{
			color = parse(context, R.string.color_red);
			colorDark = parse(context, R.string.color_red_dark);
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

	private static int parse(Context context, int resId)
	{
		return Color.parseColor(context.getString(resId));
	}
}
