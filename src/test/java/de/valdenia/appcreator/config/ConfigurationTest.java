/*
 * Tests how ConfigurationHelper gets its configuration: it unpacks the bundled zip on the first
 * start, parses config.xml with ConfigXmlHandler, and saves a copy that later starts read.
 * firstStart builds a throwaway APK whose assets hold the configuration zip, and hands
 * ConfigurationHelper a context whose getAssets returns that APK's assets, so each test decides
 * what the app finds bundled. setUp clears the static configuration through TestApp.forget,
 * because otherwise a configuration loaded by an earlier test in the same process would be reused.
 */
package de.valdenia.appcreator.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.TestApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestApp.forget();
	}

	@Test
	public void firstStartUnpacksZipAndLaterStartReadsSavedCopy() throws Exception {
		// A PDF content with a custom icon file and one File, then an RSS content; the replace
		// puts a custom colour and a header image into the Style section.
		String xml = TestApp.xml(999, 2, "<Content><Type>4</Type><title>Docs</title><Icon>999</Icon>"
				+ "<IconFile>icon.png</IconFile><Files><File title=\"A\" description=\"a doc\">a.pdf</File>"
				+ "</Files></Content>" + TestApp.content(0, "News", "file:/feed.xml"))
				.replace("<ColorScheme>999</ColorScheme>", "<ColorScheme>999</ColorScheme>"
						+ "<UserDefinedColors><PrimaryColorStart>#102030</PrimaryColorStart></UserDefinedColors>"
						+ "<UserGraphics><header>icon.png</header></UserGraphics>");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real 4x4 PNG, so that Drawable.createFromPath can decode icon.png both as the custom
		// icon and as the header.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// Arguments come in name and data pairs, and a null data marks a directory entry such as
		// contents/.
		byte[] configZip = zip("config.xml", xml.getBytes("UTF-8"), "contents/", null, "contents/PDF/", null,
				"contents/PDF/a.pdf", "%PDF".getBytes(), "graphics/", null, "graphics/icon.png", png.toByteArray());
		Configuration configuration = firstStart(configZip);

		assertEquals(2, configuration.getContents().size());
		Content docs = configuration.getContents().get(0);
		assertEquals(Content.Type.PDF, docs.type);
		assertEquals("Docs", docs.title);
		assertEquals("a.pdf", docs.files.get(0).name);
		assertEquals("a doc", docs.files.get(0).description);
		assertNotNull(docs.getIcon(app));
		// Renaming iconFile to a file absent from graphics makes getIcon return null, so the icon
		// is looked up by the name current at call time.
		docs.iconFile = "missing.png";
		assertNull(docs.getIcon(app));
		assertEquals(Content.Type.RSS, configuration.getContents().get(1).type);
		// Icon n is the n-th built-in icon.
		assertEquals(R.drawable.icon_balloon,
				shadowOf((BitmapDrawable) configuration.getContents().get(1).getIcon(app)).getCreatedFromResId());
		assertEquals("file:/feed.xml", configuration.getContents().get(1).url);
		assertEquals(Style.ColorScheme.CUSTOM, configuration.getStyle().colorScheme);
		assertEquals("#102030", configuration.getStyle().primaryColorStart);
		assertNotNull(configuration.getStyle().getHeader(app));
		assertEquals(Advertising.Network.ADMOB, configuration.getAdvertising().network);
		// The PDF is unpacked to external storage, while the saved configuration goes to internal
		// files.
		assertTrue(new File(app.getExternalFilesDir(null), "contents/PDF/a.pdf").exists());
		assertTrue(new File(app.getFilesDir(), app.getString(R.string.config_file)).exists());

		// A later start reads the saved copy, not the bundled zip.
		TestApp.forget();
		// Only the static field was cleared and the saved file remains; this helper uses the plain
		// app context without the test's asset override, so Docs can only come from the saved
		// copy.
		assertEquals("Docs", new ConfigurationHelper(app).getConfiguration().getContents().get(0).title);
	}

	@Test
	public void parseRules() throws Exception {
		// 999 gives CUSTOM, and other numbers index the enum.
		assertEquals(Style.ColorScheme.GREEN, TestApp.parse(TestApp.xml(3, 0, "")).getStyle().colorScheme);
		// Colours are read only inside UserDefinedColors.
		Style style = TestApp.parse("<App><Style><ColorScheme>999</ColorScheme><TextColor>#000000</TextColor>"
				+ "<UserDefinedColors><TextColor>#111111</TextColor></UserDefinedColors>"
				+ "<DetailTextColor>#222222</DetailTextColor></Style></App>").getStyle();
		assertEquals(Style.ColorScheme.CUSTOM, style.colorScheme);
		assertEquals("#111111", style.textColor);
		assertNull(style.detailTextColor);
		// A File's description and title are attributes and its name is its text; url is the last
		// File's unless a URL follows.
		Configuration configuration = TestApp.parse(TestApp.xml(0, 0, "<Content><Type>5</Type><Files>"
				+ "<File title=\"T\" description=\"D\">x.mp3</File><File>y.mp3</File></Files></Content>"
				+ "<Content><Type>5</Type><Files><File>z.mp3</File></Files><URL>u</URL></Content>"));
		Content first = configuration.getContents().get(0);
		assertEquals("T", first.files.get(0).title);
		assertEquals("D", first.files.get(0).description);
		assertEquals("x.mp3", first.files.get(0).name);
		assertEquals("y.mp3", first.url);
		assertEquals("u", configuration.getContents().get(1).url);
	}

	@Test
	public void nonNumericRevisionLeavesNoConfiguration() throws Exception {
		// r2 is not a number, so the parse fails and getConfiguration returns null.
		String xml = TestApp.xml(0, 0, "").replace("<Revision>2</Revision>", "<Revision>r2</Revision>");
		assertNull(firstStart(zip("config.xml", xml.getBytes("UTF-8"))));
		// The failed parse is not kept, so the next start parses again.
		assertFalse(new File(app.getFilesDir(), app.getString(R.string.config_file)).exists());
	}

	/** A first start whose assets hold the given zip as the bundled configuration. */
	private Configuration firstStart(byte[] configZip) throws Exception {
		// An APK is itself a zip, so the configuration zip is stored inside it under assets/ for
		// the AssetManager to find.
		File apk = new File(app.getCacheDir(), "test.apk");
		try (FileOutputStream out = new FileOutputStream(apk)) {
			out.write(zip("assets/" + app.getString(R.string.config_zip_file), configZip));
		}
		// Reflection creates an AssetManager and calls its addAssetPath to point it at the test
		// APK.
		final AssetManager assets = AssetManager.class.newInstance();
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
		// Only getAssets is overridden, so unpacked files and the saved configuration still go to
		// the real app's directories, where the assertions look for them.
		Context context = new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		};
		return new ConfigurationHelper(context).getConfiguration();
	}

	/**
	 * Takes an even number of arguments as name and data pairs; a null data writes an empty entry.
	 */
	private static byte[] zip(Object... entries) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (int i = 0; i < entries.length; i += 2) {
				zip.putNextEntry(new ZipEntry((String) entries[i]));
				if (entries[i + 1] != null) {
					zip.write((byte[]) entries[i + 1]);
				}
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}
}
