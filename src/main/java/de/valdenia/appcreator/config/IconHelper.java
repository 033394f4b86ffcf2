/*
 * Maps the numeric Icon value of the configuration to one of the app's built-in tab drawables,
 * which getDrawable loads through the context's resources.
 */
package de.valdenia.appcreator.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

import de.valdenia.appcreator.R;

/**
 * The built-in tab icons. The XML Icon value indexes them in R's order, so 0 is icon_8ball.
 */
public class IconHelper
{
	/**
	 * Position i in this array is icon value i, so reordering entries changes which picture each
	 * configured value shows; value 1 gives icon_balloon, as ConfigurationTest checks.
	 */
	private static final int[] ICONS = { R.drawable.icon_8ball, R.drawable.icon_balloon,
			R.drawable.icon_bank, R.drawable.icon_book, R.drawable.icon_butterfly,
			R.drawable.icon_calendar, R.drawable.icon_cardclubs, R.drawable.icon_city,
			R.drawable.icon_coffee, R.drawable.icon_controller, R.drawable.icon_dogpaw,
			R.drawable.icon_envelope, R.drawable.icon_food, R.drawable.icon_forkandknife,
			R.drawable.icon_gradhat, R.drawable.icon_group, R.drawable.icon_guitar,
			R.drawable.icon_heart, R.drawable.icon_house, R.drawable.icon_landscape,
			R.drawable.icon_linechart, R.drawable.icon_martini, R.drawable.icon_movie,
			R.drawable.icon_newspaper, R.drawable.icon_note, R.drawable.icon_palette,
			R.drawable.icon_phone, R.drawable.icon_piggybank, R.drawable.icon_presentation,
			R.drawable.icon_pricetag, R.drawable.icon_puzzle, R.drawable.icon_sailboat,
			R.drawable.icon_shoppingcart, R.drawable.icon_suitcase, R.drawable.icon_umbrella,
			R.drawable.icon_wrench };

	public static Drawable getDrawable(Context context, int icon)
	{
		// The 36 entries allow values 0 to 35, and any other value throws
		// ArrayIndexOutOfBoundsException here.
		return context.getResources().getDrawable(ICONS[icon]);
	}
}
