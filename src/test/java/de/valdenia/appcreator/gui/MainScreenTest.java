/*
 * Drives the app's screens under Robolectric. Each test installs a generated configuration through
 * TestApp, starts the splash or main activity, and checks what a person would see after taps,
 * swipes or the back key. The webPage helper selects a tab by clicking its layout in the static
 * FragTabs.tabItems list, which the started screen fills, and then takes the web view out of that
 * tab's page. Page content is checked through the shadow web view's last loaded URL, not by
 * rendering.
 */
package de.valdenia.appcreator.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SlidingDrawer;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.TestApp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Shows the tab's page and gives its web view. */
	private static WebView webPage(ActMain main, int position) throws Exception {
		FragTabs.tabItems.get(position).getLayout().performClick();
		TestApp.settle(5);
		// The page's first child must be the WebView; otherwise the cast throws, so a tab that
		// built the wrong kind of page fails here.
		return (WebView) ((ViewGroup) TestApp.page(main, position)).getChildAt(0);
	}

	@Test
	public void splashHandsOverToMainAndFinishesOnReturn() throws Exception {
		TestApp.install(TestApp.xml(0, 0, TestApp.content(1, "Home", "http://localhost/")));
		ActivityController<ActStart> start = TestApp.launch();
		Intent next = TestApp.handOver(start.get());
		assertEquals(ActMain.class.getName(), next.getComponent().getClassName());
		// Handing over alone leaves the splash open; the pause and resume after it, as when the
		// person comes back to the splash, must finish it.
		assertFalse(start.get().isFinishing());
		start.pause().resume();
		assertTrue(start.get().isFinishing());
	}

	@Test
	public void unreadableSavedConfigurationClosesSplashWithMessage() throws Exception {
		File saved = new File(app.getFilesDir(), app.getString(R.string.config_file));
		try (FileOutputStream out = new FileOutputStream(saved)) {
			// These bytes are not a valid configuration, so loading the saved copy fails.
			out.write("broken".getBytes());
		}
		TestApp.forget();
		ActStart start = TestApp.launch().get();
		// The splash may finish only after queued work has run, so this polls up to 500 settle
		// steps and stops as soon as it finishes.
		for (int i = 0; i < 500 && !start.isFinishing(); i++) {
			TestApp.settle(1);
		}
		assertTrue(start.isFinishing());
		assertNull(shadowOf(start).getNextStartedActivity());
		assertEquals(app.getString(R.string.str_error_config), ShadowToast.getTextOfLatestToast());
		// The broken file is deleted as well as reported.
		assertFalse(saved.exists());
	}

	@Test
	public void pagesComeBackAfterRecreation() throws Exception {
		TestApp.install(TestApp.xml(0, 0, TestApp.content(1, "Web", "http://localhost/web")));
		// Recreate destroys the activity and builds a new one, so the page must be restored on the
		// new instance.
		ActivityController<ActMain> controller = TestApp.start().recreate();
		TestApp.settle(5);
		ActMain main = controller.get();
		assertEquals("http://localhost/web", shadowOf(webPage(main, 0)).getLastLoadedUrl());
		// With one page and no back history, back finishes the screen.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void tabsAndPagerStayInStep() throws Exception {
		TestApp.install(TestApp.xml(0, 0, TestApp.content(1, "One", "http://localhost/1")
				+ TestApp.content(1, "Two", "http://localhost/2")));
		ActMain main = TestApp.start().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// Each tab item prints as its title, so the list follows configuration order.
		assertEquals("[One, Two]", FragTabs.tabItems.toString());

		FragTabs.tabItems.get(1).getLayout().performClick();
		TestApp.settle(5);
		assertEquals(1, pager.getCurrentItem());

		// The link also works the other way: moving the pager moves the tab marker, and only the
		// current tab shows its selected indicator.
		pager.setCurrentItem(0);
		TestApp.settle(5);
		assertEquals(View.VISIBLE, FragTabs.tabItems.get(0).getLayout().findViewById(R.id.tabitem_vi_selected).getVisibility());
		assertEquals(View.INVISIBLE, FragTabs.tabItems.get(1).getLayout().findViewById(R.id.tabitem_vi_selected).getVisibility());
	}

	@Test
	public void adNetworkGivesAdView() throws Exception {
		// When the second argument is 2, the ad container holds one view; when it is 0, the
		// container stays empty.
		TestApp.install(TestApp.xml(0, 2, TestApp.content(1, "Home", "http://localhost/")));
		ViewGroup adView = (ViewGroup) TestApp.start().get().findViewById(R.id.main_ll_adview);
		assertEquals(1, adView.getChildCount());

		TestApp.install(TestApp.xml(0, 0, TestApp.content(1, "Home", "http://localhost/")));
		adView = (ViewGroup) TestApp.start().get().findViewById(R.id.main_ll_adview);
		assertEquals(0, adView.getChildCount());
	}

	@Test
	public void webTypesLoadTheirPages() throws Exception {
		File offline = new File(app.getExternalFilesDir(null), "contents/OfflineHTML");
		offline.mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(offline, "site.zip")))) {
			// The second entry names a path one level above the extraction folder, and it must not
			// be written to offline/x.
			for (String name : new String[] { "index.html", "../x" }) {
				zip.putNextEntry(new ZipEntry(name));
				zip.write("<html/>".getBytes());
				zip.closeEntry();
			}
		}
		TestApp.install(TestApp.xml(0, 0, TestApp.content(1, "Web", "http://localhost/web")
				+ TestApp.content(1, "Ext", "ext://localhost/ext") + TestApp.content(2, "Offline", "site.zip")
				+ TestApp.content(3, "Video", "http://localhost/watch?v=abc")
				+ TestApp.content(7, "Tweets", "http://localhost/tweets")));
		ActMain main = TestApp.start().get();

		assertEquals("http://localhost/web", shadowOf(webPage(main, 0)).getLastLoadedUrl());

		WebView ext = webPage(main, 1);
		// The page loads the ext address as an http URL.
		assertEquals("http://localhost/ext", shadowOf(ext).getLastLoadedUrl());
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point and time form a tap, which must open the URL in
		// another app through an ACTION_VIEW intent.
		ext.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		ext.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/ext", intent.getDataString());

		File index = new File(offline, "site/index.html");
		// The zip is unpacked into a folder named after it without the .zip suffix, and its
		// index.html is opened from disk.
		assertEquals("file://" + index.getPath(), shadowOf(webPage(main, 2)).getLastLoadedUrl());
		assertTrue(index.exists());
		assertFalse(new File(offline, "x").exists());

		assertEquals("http://localhost/watch?v=abc", shadowOf(webPage(main, 3)).getLastLoadedUrl());

		WebView tweets = webPage(main, 4);
		assertTrue(tweets.getSettings().getJavaScriptEnabled());
		assertEquals("http://localhost/tweets", shadowOf(tweets).getLastLoadedUrl());
	}

	@Test
	public void backClosesDrawerThenStepsBackInWebPage() throws Exception {
		// The news feed points at a cache file that is never created, but the page must still
		// build its drawer.
		TestApp.install(TestApp.xml(0, 0, TestApp.content(0, "News", new File(app.getCacheDir(), "none.xml").toURI().toString())
				+ TestApp.content(1, "Web", "http://localhost/web")));
		ActMain main = TestApp.start().get();
		SlidingDrawer drawer = (SlidingDrawer) TestApp.page(main, 0).findViewById(R.id.rss_slidingDrawer);
		drawer.open();
		// Back with the drawer open only closes the drawer and leaves the screen running.
		main.onBackPressed();
		TestApp.settle(10);
		assertFalse(drawer.isOpened());
		assertFalse(main.isFinishing());

		WebView web = webPage(main, 1);
		// The person followed a link from the first page.
		shadowOf(web).pushEntryToHistory("http://localhost/web");
		shadowOf(web).pushEntryToHistory("http://localhost/next");
		// With two history entries, back steps the page back once instead of leaving; the second
		// press, with the history used up, finishes the screen.
		main.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
