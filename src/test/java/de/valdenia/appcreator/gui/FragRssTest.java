package de.valdenia.appcreator.gui;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragRssTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private View startWithFeed(String url) throws Exception {
		TestApp.install(TestApp.xml(1, 0, TestApp.content(0, "News", url)));
		ActMain main = TestApp.start().get();
		TestApp.settle(20);
		return TestApp.page(main, 0);
	}

	@Test
	public void feedFillsListAndNavigationWraps() throws Exception {
		File picture = new File(app.getCacheDir(), "1.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		File feed = new File(app.getCacheDir(), "feed.xml");
		String items = "";
		for (int i = 1; i <= 3; i++) {
			items += "<item><title>T" + i + "</title><link>http://localhost/" + i + "</link>"
					+ "<description>D" + i + "</description>"
					+ (i == 1 ? "<enclosure url=\"" + picture.toURI() + "\"/>" : "") + "</item>";
		}
		try (FileOutputStream out = new FileOutputStream(feed)) {
			out.write(("<rss><channel><title>Feed</title>" + items + "</channel></rss>").getBytes("UTF-8"));
		}
		View page = startWithFeed(feed.toURI().toString());
		ListView list = (ListView) page.findViewById(R.id.rss_listview);
		WebView webView = (WebView) page.findViewById(R.id.rss_webview);
		SlidingDrawer drawer = (SlidingDrawer) page.findViewById(R.id.rss_slidingDrawer);

		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("T1", ((TextView) row.findViewById(R.id.list_item_title)).getText().toString());
		assertEquals("D1", ((TextView) row.findViewById(R.id.list_item_description)).getText().toString());
		TestApp.settle(20);
		assertEquals(View.VISIBLE, row.findViewById(R.id.list_item_picture).getVisibility());

		list.performItemClick(null, 1, 1);
		TestApp.settle(5);
		assertEquals("http://localhost/2", shadowOf(webView).getLastLoadedUrl());
		assertTrue(drawer.isOpened());

		list.performItemClick(null, 2, 2);
		page.findViewById(R.id.rss_btn_next).performClick();
		assertEquals("http://localhost/1", shadowOf(webView).getLastLoadedUrl());
		page.findViewById(R.id.rss_btn_prev).performClick();
		assertEquals("http://localhost/3", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void failedFeedOrNoConnectionShowsToast() throws Exception {
		startWithFeed(new File(app.getCacheDir(), "missing.xml").toURI().toString());
		assertEquals(app.getString(R.string.str_error_rss), ShadowToast.getTextOfLatestToast());

		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		startWithFeed("http://localhost/feed.xml");
		assertEquals(app.getString(R.string.str_no_internet), ShadowToast.getTextOfLatestToast());
	}
}
