package de.valdenia.appcreator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import de.valdenia.appcreator.config.ConfigXmlHandler;
import de.valdenia.appcreator.config.Configuration;
import de.valdenia.appcreator.config.ConfigurationHelper;
import de.valdenia.appcreator.gui.ActMain;
import de.valdenia.appcreator.gui.ActStart;

import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.time.Duration;

import javax.xml.parsers.SAXParserFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Test helper: makes configurations and starts the app as the launcher does.
 */
public class TestApp {

	/** A config XML with the given Contents, colour scheme and ad network. */
	public static String xml(int scheme, int network, String contents) {
		return "<App><General><Name>Test</Name><Version>1</Version><Revision>2</Revision></General>"
				+ "<Style><ColorScheme>" + scheme + "</ColorScheme></Style>"
				+ "<Advertising><Network>" + network + "</Network><Key>k</Key></Advertising>"
				+ "<Contents>" + contents + "</Contents></App>";
	}

	public static String content(int type, String title, String url) {
		return "<Content><Type>" + type + "</Type><title>" + title + "</title><Icon>1</Icon><URL>"
				+ url + "</URL></Content>";
	}

	/** Parses a config XML with ConfigXmlHandler, as ConfigurationHelper does. */
	public static Configuration parse(String xml) throws Exception {
		ConfigXmlHandler handler = new ConfigXmlHandler();
		read(xml, handler);
		return handler.getConfiguration();
	}

	/** Feeds the XML to the handler through a namespace aware parser, as the app's parsers are. */
	public static void read(String xml, ContentHandler handler) throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		XMLReader reader = spf.newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(xml)));
	}

	/** Saves the configuration as an earlier start would have, so the next start reads it. */
	public static void install(String xml) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		try (ObjectOutputStream oos = new ObjectOutputStream(
				app.openFileOutput(app.getString(R.string.config_file), 0))) {
			oos.writeObject(parse(xml));
		}
		forget();
	}

	/** Drops the configuration that an earlier test left loaded in this process. */
	public static void forget() throws Exception {
		Field field = ConfigurationHelper.class.getDeclaredField("configuration");
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Starts ActStart as the launcher does. */
	public static ActivityController<ActStart> launch() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(ActStart.class, launch).setup();
	}

	/** Waits for the splash's load task and gives the intent it starts. */
	public static Intent handOver(ActStart start) throws InterruptedException {
		Intent next = null;
		for (int i = 0; i < 500 && next == null; i++) {
			settle(1);
			next = shadowOf(start).getNextStartedActivity();
		}
		return next;
	}

	/** Starts ActStart from the launcher and follows its intent to ActMain. */
	public static ActivityController<ActMain> start() throws Exception {
		Intent next = handOver(launch().get());
		ActivityController<ActMain> main = Robolectric.buildActivity(ActMain.class, next).setup();
		settle(20);
		return main;
	}

	/** The view of the pager's page at the position, inside the support library's frame. */
	public static View page(ActMain main, int position) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		return ((ActMain.MyAdapter) pager.getAdapter()).getItem(position).getView();
	}

	/** Lets the UI thread run what background tasks posted to it. */
	public static void settle(int rounds) throws InterruptedException {
		for (int i = 0; i < rounds; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}
}
