/*
 * Hosts the main screen: a ViewPager with one page fragment per configured content, plus an
 * optional header image and ad view. onCreate loads the contents into the static list before
 * building MyAdapter, which reads that list to create a FragMedia, FragRss or FragWebView for each
 * entry in order. Paging and the tab strip stay in step in both directions. A page change clicks
 * the tab at the same index in FragTabs.tabItems, and a selected tab calls back
 * onItemSelectedListener, which moves the pager and scrolls the strip. The back key goes to the
 * current page first.
 */
package de.valdenia.appcreator.gui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.config.ConfigurationHelper;
import de.valdenia.appcreator.config.Content;
import de.valdenia.appcreator.style.StyleHelper;

import java.util.ArrayList;

public class ActMain extends FragmentActivity implements
		TabItem.OnItemSelectedListener {
	static final int NUM_ITEMS = 10;
	/**
	 * The argument under which each page fragment keeps its content.
	 */
	static final String CONTENT = "content";

	/**
	 * A page fragment's arguments: its content, which a fragment that the system recreates gets
	 * back.
	 */
	static Bundle arguments(Content content) {
		Bundle arguments = new Bundle();
		arguments.putSerializable(CONTENT, content);
		return arguments;
	}
	private MyAdapter mAdapter;
	private ViewPager mPager;
	/**
	 * Static so that the nested static MyAdapter can read it; it must be set before MyAdapter is
	 * constructed, as onCreate does.
	 */
	private static ArrayList<Content> contents;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main);

		ConfigurationHelper configurationHelper = new ConfigurationHelper(this);
		// Assigned before the adapter below is built, because its constructor walks this list.
		contents = new ConfigurationHelper(getApplicationContext())
				.getConfiguration().getContents();

		mAdapter = new MyAdapter(getSupportFragmentManager(),
				getApplicationContext());

		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The tab index equals the page index because both are built from the
				// configuration's contents in the same order. Clicking the tab deselects all tabs
				// and selects this one, which calls onItemSelectedListener and scrolls the strip;
				// the pager is already on that page.
				FragTabs.tabItems.get(position).onClick(null);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		Drawable drawableHeader = configurationHelper.getConfiguration()
				.getStyle().getHeader(getApplicationContext());
		// Without a header drawable the ImageView is left as the layout defines it.
		if (drawableHeader != null) {
			ImageView ivHeader = (ImageView) findViewById(R.id.main_iv_header);
			ivHeader.setImageDrawable(drawableHeader);
			ivHeader.setBackgroundColor(StyleHelper.listItemBackgroundColor);
		}

		View adView = configurationHelper.getAdView();
		LinearLayout ll = (LinearLayout) findViewById(R.id.main_ll_adview);
		// When there is no ad view, the container stays empty.
		if (adView != null) {
			ll.addView(adView);
		}
	}

	@Override
	public void onBackPressed() {
		// The current page uses the back press first: an open RSS drawer closes, a web page goes back.
		Fragment fragment = mAdapter.getItem(mPager.getCurrentItem());
		if (!(fragment instanceof FragRss && ((FragRss) fragment).backPressed())
				&& !(fragment instanceof FragWebView && ((FragWebView) fragment).backPressed())) {
			super.onBackPressed();
		}
	}

	@Override
	public void onItemSelectedListener(Content content) {
		// The tab strip must already exist, since scrollToSelected reads its static fields.
		if (contents != null && content != null && mPager != null
				&& FragTabs.tabItems != null) {
			mPager.setCurrentItem(contents.indexOf(content), true);
			FragTabs.scrollToSelected(contents.indexOf(content));
		}
	}

	public static class MyAdapter extends FragmentPagerAdapter {

		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		public MyAdapter(FragmentManager fm, Context context) {
			super(fm);

			// Creates one fragment per content, at the same index. AUDIO, MOVIE and PDF get a
			// media page, RSS gets a feed, and any other type gets a web page.
			for (int i = 0; i < contents.size(); i++) {
				Content content = contents.get(i);

				switch (content.type) {
				case AUDIO:
				case MOVIE:
				case PDF:
					FragMedia fragMedia = new FragMedia(content);					
					fragments.add(fragMedia);
					break;
				case RSS:
					FragRss fragRss = new FragRss(content);
					fragments.add(fragRss);
					break;
				default:
					FragWebView fragWebView = new FragWebView(content);
					fragments.add(fragWebView);
					break;
				}
			}
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// After a recreation the pager shows the fragments that the system restored, so they
			// take the place of the new ones.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			fragments.set(position, fragment);
			return fragment;
		}
	}
}
