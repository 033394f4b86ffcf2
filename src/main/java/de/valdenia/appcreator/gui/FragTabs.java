/*
 * Builds the horizontally scrolling tab strip with one TabItem per configured content. Each tab is
 * as wide as a fixed dimension or, when all tabs together are narrower than the screen, an equal
 * share of the screen width. The strip view and the tab list are kept in static fields, which
 * ActMain and TabItem read to select tabs and scroll to them, so they are valid only after
 * onCreateView has run.
 */
package de.valdenia.appcreator.gui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.config.Configuration;
import de.valdenia.appcreator.config.ConfigurationHelper;
import de.valdenia.appcreator.config.Content;
import de.valdenia.appcreator.style.StyleHelper;

import java.util.ArrayList;

public class FragTabs extends Fragment implements
		TabItem.OnItemSelectedListener {
	private static HorizontalScrollView viewTabHost;
	public static ArrayList<TabItem> tabItems;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		LinearLayout.LayoutParams layoutParams;

		// Replaced on each view creation, so the static fields always refer to the latest strip.
		tabItems = new ArrayList<TabItem>();
		ConfigurationHelper configurationHelper = new ConfigurationHelper(
				getActivity());

		Configuration configuration = configurationHelper.getConfiguration();

		ArrayList<Content> contents = configuration.getContents();

		viewTabHost = (HorizontalScrollView) inflater.inflate(R.layout.frag_tab_host, container, false);
		LinearLayout llTabHost = (LinearLayout) viewTabHost.findViewById(R.id.tabhost_ll);

		for (int i = 0; i < contents.size(); i++) {
			TabItem tabItem = new TabItem(getActivity(), contents.get(i));
			int tabWidth = (int) inflater.getContext().getResources()
					.getDimension(R.dimen.dp72);

			// Stretch the tabs when they don't fill the screen width
			WindowManager wm = (WindowManager) inflater.getContext()
					.getSystemService(Context.WINDOW_SERVICE);
			// Example: 4 tabs of 144 px on a 720 px screen need 576 px, so each becomes 720 / 4 =
			// 180 px. Six tabs need 864 px, so they keep 144 px and the strip scrolls.
			if (contents.size() * tabWidth < wm.getDefaultDisplay().getWidth()) {
				tabWidth = wm.getDefaultDisplay().getWidth() / contents.size();
			}

			layoutParams = new LinearLayout.LayoutParams(tabWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			View view = tabItem.getLayout();
			view.setLayoutParams(layoutParams);
			// The first tab has no tab to its left, so its separator is hidden.
			if (i == 0)
				tabItem.setSeperatorVisibility(false);
			tabItems.add(tabItem);
			llTabHost.addView(view);
		}

		// Needs at least one content. Selecting the first tab notifies the activity through the
		// tab's listener.
		tabItems.get(0).setSelected(true);

		llTabHost.setBackgroundColor(StyleHelper.tabHostBackgroundColor);

		return viewTabHost;
	}

	/**
	 * Requires onCreateView to have run and position to be a valid tab index.
	 */
	public static void scrollToSelected(int position) {
		// Scrolls to the tab's left edge, which follows the tabs' scaled or stretched width.
		viewTabHost.smoothScrollTo(tabItems.get(position).getLayout().getLeft(), 0);
	}

	@Override
	public void onItemSelectedListener(Content content) {
	}

}
