package de.valdenia.appcreator.config;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import de.valdenia.appcreator.style.StyleHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class Content implements Serializable
{
	private static final long serialVersionUID = 1L;
	public Type type;
	public String url;
	public String title;
	public int icon;
	public String iconFile;
	public ArrayList<ContentFile> files;

	public enum Type
	{
		/**
		 * The XML Type value indexes this order, so 0 is RSS and 7 is TWITTER.
		 */
		RSS, ONLINEWEBSITE, OFFLINEHTML, YOUTUBE, PDF, AUDIO, MOVIE, TWITTER
	}

	public Drawable getIcon(Context context)
	{
		Drawable drawable;
		// 999 loads the image named by iconFile from the files/graphics folder. Other numbers are
		// built-in icons, tinted with the tab icon colour.
		if (icon != 999)
		{
			drawable = IconHelper.getDrawable(context, icon);
			drawable.setColorFilter(StyleHelper.tabItemIconColor, PorterDuff.Mode.SRC_ATOP);
		}
		else
		{
			drawable = Drawable.createFromPath(context.getFilesDir() + "/graphics/" + iconFile);
		}
		// mutate keeps changes to this drawable from reaching other drawables that share its
		// state. A missing or unreadable icon file gives no drawable, and the tab shows no icon.
		return drawable != null ? drawable.mutate() : null;
	}

	@Override
	public String toString()
	{
		return "Content [type=" + type + ", url=" + url + "\n, title=" + title + ", icon=" + icon
				+ "\n, iconFile=" + iconFile + ", files=" + files + "]\n";
	}


}
