/*
 * Checks the color fields that StyleHelper sets when it is built, for a user-defined scheme, a
 * named scheme and the standard scheme. Each test calls the constructor only for that effect and
 * reads the results from static fields.
 */
package de.valdenia.appcreator.style;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;

import de.valdenia.appcreator.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StyleHelperTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void customTakesUserDefinedColors() throws Exception {
		String[] names = { "PrimaryColorStart", "PrimaryColorEnd", "SecondaryColorText", "SecondaryColorIcon",
				"BackgroundColorStart", "BackgroundColorEnd", "TextColor", "DetailTextColor" };
		String colors = "";
		for (int i = 0; i < names.length; i++) {
			// Each name gets "#00000" followed by its index plus one, so the eight colors run from
			// #000001 to #000008. The number each field holds shows which name it came from.
			colors += "<" + names[i] + ">#00000" + (i + 1) + "</" + names[i] + ">";
		}
		// The user colors are placed right after the ColorScheme element, and with scheme 999 they
		// are the colors applied.
		TestApp.install(TestApp.xml(999, 0, "").replace("</ColorScheme>",
				"</ColorScheme><UserDefinedColors>" + colors + "</UserDefinedColors>"));
		new StyleHelper(app);
		// Masking with 0xffffff drops the alpha byte, so #000001 compares as 1. PrimaryColorEnd,
		// worth 2, sets both the selected mark and the tab separator.
		assertEquals(1, StyleHelper.tabHostBackgroundColor & 0xffffff);
		assertEquals(2, StyleHelper.tabItemSelectedColor & 0xffffff);
		assertEquals(2, StyleHelper.tabItemSeperatorColor & 0xffffff);
		assertEquals(3, StyleHelper.tabItemTextColor & 0xffffff);
		assertEquals(4, StyleHelper.tabItemIconColor & 0xffffff);
		assertEquals(5, StyleHelper.listItemBackgroundColor & 0xffffff);
		assertEquals(6, StyleHelper.listItemSeperator & 0xffffff);
		assertEquals(7, StyleHelper.listItemTitleTextColor & 0xffffff);
		assertEquals(8, StyleHelper.listItemDescriptionTextColor & 0xffffff);
	}

	@Test
	public void namedSchemeTakesItsColors() throws Exception {
		TestApp.install(TestApp.xml(1, 0, ""));
		new StyleHelper(app);
		assertEquals(Color.parseColor(app.getString(de.valdenia.appcreator.R.string.color_blue_dark)),
				StyleHelper.tabHostBackgroundColor);
		int blue = Color.parseColor(app.getString(de.valdenia.appcreator.R.string.color_blue));
		assertEquals(blue, StyleHelper.tabItemSelectedColor);
		assertEquals(blue, StyleHelper.listItemSeperator);
		assertEquals(Color.WHITE, StyleHelper.tabItemTextColor);
		assertEquals(Color.WHITE, StyleHelper.listItemBackgroundColor);
		assertEquals(Color.BLACK, StyleHelper.listItemTitleTextColor);
	}

	@Test
	public void standardIsBlackWithGreyMarks() throws Exception {
		TestApp.install(TestApp.xml(0, 0, ""));
		new StyleHelper(app);
		assertEquals(Color.BLACK, StyleHelper.tabHostBackgroundColor);
		assertEquals(Color.GRAY, StyleHelper.tabItemSelectedColor);
		assertEquals(Color.WHITE, StyleHelper.tabItemIconColor);
	}
}
