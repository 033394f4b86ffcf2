/*
 * Tests the RSS page end to end. A local feed file serves as the content's URL; the app loads and
 * lists it, a tap opens the item's link in the page's WebView inside a sliding drawer, and next
 * and prev step through the items with wrap-around. Pausing and resuming ActMain reloads the feed,
 * which lets the tests rewrite the feed file under a running page. The failure tests cover an
 * unreadable feed, no active network, and an activity destroyed while a load is still queued.
 */
package de.valdenia.appcreator.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.TestApp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragRssTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private ActivityController<ActMain> startWithFeed(String url) throws Exception {
		// Colour scheme 1 and a single Type 0 content, which parses as RSS, so the feed is page 0.
		TestApp.install(TestApp.xml(1, 0, TestApp.content(0, "News", url)));
		ActivityController<ActMain> main = TestApp.start();
		TestApp.settle(20);
		return main;
	}

	/** Writes a feed of the given number of items; the first has a picture. */
	private File feed(int count) throws Exception {
		// The picture is a real PNG in the cache, linked from the first item's enclosure as a file
		// URI, so loading it needs no network.
		File picture = new File(app.getCacheDir(), "1.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		File feed = new File(app.getCacheDir(), "feed.xml");
		String items = "";
		for (int i = 1; i <= count; i++) {
			items += "<item><title>T" + i + "</title><link>http://localhost/" + i + "</link>"
					+ "<description>D" + i + "</description>"
					+ (i == 1 ? "<enclosure url=\"" + picture.toURI() + "\"/>" : "") + "</item>";
		}
		try (FileOutputStream out = new FileOutputStream(feed)) {
			out.write(("<rss><channel><title>Feed</title>" + items + "</channel></rss>").getBytes("UTF-8"));
		}
		return feed;
	}

	@Test
	public void feedFillsListAndNavigationWraps() throws Exception {
		// A file URI for the feed keeps the load off the network.
		ActivityController<ActMain> main = startWithFeed(feed(3).toURI().toString());
		View page = TestApp.page(main.get(), 0);
		ListView list = (ListView) page.findViewById(R.id.rss_listview);
		WebView webView = (WebView) page.findViewById(R.id.rss_webview);
		SlidingDrawer drawer = (SlidingDrawer) page.findViewById(R.id.rss_slidingDrawer);

		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("T1", ((TextView) row.findViewById(R.id.list_item_title)).getText().toString());
		assertEquals("D1", ((TextView) row.findViewById(R.id.list_item_description)).getText().toString());
		// Extra rounds let the picture load finish before its view's visibility is checked.
		TestApp.settle(20);
		assertEquals(View.VISIBLE, row.findViewById(R.id.list_item_picture).getVisibility());

		// Position 1 loads the second item's link and opens the drawer.
		list.performItemClick(null, 1, 1);
		TestApp.settle(5);
		assertEquals("http://localhost/2", shadowOf(webView).getLastLoadedUrl());
		assertTrue(drawer.isOpened());

		list.performItemClick(null, 2, 2);
		// From the third and last item, next wraps to the first, and prev from there wraps back to
		// the third.
		page.findViewById(R.id.rss_btn_next).performClick();
		assertEquals("http://localhost/1", shadowOf(webView).getLastLoadedUrl());
		page.findViewById(R.id.rss_btn_prev).performClick();
		assertEquals("http://localhost/3", shadowOf(webView).getLastLoadedUrl());

		// A reload with fewer items than the current index starts again at the first.
		feed(1);
		// The current index is still 2 after prev's wrap, which is beyond the single item now
		// written, so the reload must show item 1.
		main.pause().resume();
		TestApp.settle(20);
		assertEquals("http://localhost/1", shadowOf(webView).getLastLoadedUrl());
		// A reload without items shows none, and next and prev stay put.
		feed(0);
		main.pause().resume();
		TestApp.settle(20);
		// The second reload finds no items, so the adapter is emptied.
		assertEquals(0, list.getAdapter().getCount());
		page.findViewById(R.id.rss_btn_next).performClick();
		page.findViewById(R.id.rss_btn_prev).performClick();
		assertEquals("http://localhost/1", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void failedFeedOrNoConnectionShowsToast() throws Exception {
		startWithFeed(new File(app.getCacheDir(), "missing.xml").toURI().toString());
		// The missing file makes the load fail, which raises the RSS error toast.
		assertEquals(app.getString(R.string.str_error_rss), ShadowToast.getTextOfLatestToast());

		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the page reports it with the no-internet toast, and the WebView
		// then has no URL to load.
		shadowOf(manager).setActiveNetworkInfo(null);
		View page = TestApp.page(startWithFeed("http://localhost/feed.xml").get(), 0);
		assertEquals(app.getString(R.string.str_no_internet), ShadowToast.getTextOfLatestToast());
		// With nothing loaded, next and prev have nothing to show.
		page.findViewById(R.id.rss_btn_next).performClick();
		page.findViewById(R.id.rss_btn_prev).performClick();
		assertNull(shadowOf((WebView) page.findViewById(R.id.rss_webview)).getLastLoadedUrl());
	}

	@Test
	public void leavingWhileFeedLoadsDropsTheResult() throws Exception {
		// The feed file is missing, so this start leaves a failure toast that is reset below.
		ActivityController<ActMain> main = startWithFeed(new File(app.getCacheDir(), "missing.xml").toURI().toString());
		List<Runnable> queued = new ArrayList<Runnable>();
		// Queues AsyncTask work instead of running it, so the reload stays pending until after the
		// activity is destroyed.
		ShadowPausedAsyncTask.overrideExecutor(queued::add);
		ShadowToast.reset();
		// Pause and resume start a reload, which lands in the queue.
		main.pause().resume();
		main.pause().stop().destroy();
		// Running the queued load only after destroy checks that its failure result is dropped, so
		// no toast appears.
		for (Runnable task : queued) {
			task.run();
		}
		TestApp.settle(5);
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
