/*
 * Drives the real launch path under Robolectric and prints a text picture of each screen: the
 * splash, the activity it hands over to, then each tab's page. Each tab is clicked in turn and the
 * main looper is pumped before the visible page is inspected. A WebView page reports its last
 * loaded URL, a list page reports every row's title and description, and any toast raised since
 * that tab's click is printed.
 */
package de.valdenia.appcreator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.valdenia.appcreator.gui.ActMain;
import de.valdenia.appcreator.gui.ActStart;
import de.valdenia.appcreator.gui.FragTabs;
import de.valdenia.appcreator.gui.TabItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app from its launcher activity and prints what a person would see.
 * Run with: mvn -B test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		ActStart start = TestApp.launch().get();
		System.out.println("Splash shown: " + start.getClass().getSimpleName());
		// Waits up to 500 rounds for the splash's background load to start the next activity; the
		// returned intent is what ActMain is built with.
		Intent next = TestApp.handOver(start);
		System.out.println("Splash hands over to " + next.getComponent().getShortClassName());

		ActMain main = Robolectric.buildActivity(ActMain.class, next).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		System.out.println("Tabs: " + FragTabs.tabItems);
		for (int i = 0; i < FragTabs.tabItems.size(); i++) {
			TabItem tab = FragTabs.tabItems.get(i);
			// Reset for each tab so that a printed toast belongs to this tab's page rather than an
			// earlier one.
			ShadowToast.reset();
			tab.getLayout().performClick();
			TestApp.settle(20);
			Fragment page = ((ActMain.MyAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
			System.out.println("Tab '" + tab + "' tapped, page " + pager.getCurrentItem() + " (" + page.getClass().getSimpleName() + ") shows:");
			// The support library wraps each page's own view in a frame.
			View view = ((ViewGroup) TestApp.page(main, pager.getCurrentItem())).getChildAt(0);
			if (view instanceof WebView) {
				System.out.println("  web page " + shadowOf((WebView) view).getLastLoadedUrl());
			} else {
				// A page that is not itself a ListView is taken to be the RSS layout, whose list
				// sits under rss_listview.
				ListView list = (ListView) (view instanceof ListView ? view : view.findViewById(R.id.rss_listview));
				ListAdapter adapter = list.getAdapter();
				// A null adapter, as on a page whose feed has not loaded, prints no rows.
				for (int row = 0; adapter != null && row < adapter.getCount(); row++) {
					View rowView = adapter.getView(row, null, list);
					System.out.println("  row: " + ((TextView) rowView.findViewById(R.id.list_item_title)).getText()
							+ " - " + ((TextView) rowView.findViewById(R.id.list_item_description)).getText());
				}
			}
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
	}
}
