/*
 * Shows an RSS feed as a list, with a sliding drawer that holds a web view for the chosen item.
 * Each resume starts a LoadTask, unless one is already running, which downloads and parses the
 * feed off the UI thread and fills messages. onPostExecute then binds the list and loads the entry
 * at actFeed into the web view. Tapping a list item, or the next and prev buttons, moves actFeed
 * and loads that link, wrapping at both ends. The back button toggles the drawer, and backPressed
 * lets ActMain close it.
 */
package de.valdenia.appcreator.gui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.config.Content;
import de.valdenia.appcreator.rss.ListAdapterRss;
import de.valdenia.appcreator.rss.Message;
import de.valdenia.appcreator.rss.RssHandler;
import de.valdenia.appcreator.style.StyleHelper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class FragRss extends Fragment implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		View.OnTouchListener {
	/**
	 * Index into messages of the entry last loaded into the web view; it is reset to 0 with each
	 * new view.
	 */
	private int actFeed;
	private WebViewHtml webView;
	private List<Message> messages;
	private AdapterView.OnItemClickListener thisFrag;
	private ListView listView;
	private SlidingDrawer slidingDrawer;
	private Drawable draPlaySelected;
	private Drawable draPrevSelected;
	private Drawable draNextSelected;
	private Drawable draPlay;
	private Drawable draPrev;
	private Drawable draNext;

	/**
	 * Keeps a second onResume from starting another load while one is running; cleared in
	 * onPostExecute.
	 */
	private boolean bLoading = false;
	private Content content;

	/**
	 * For the system, which recreates the fragment and gives it back its arguments.
	 */
	public FragRss() {
	}

	/**
	 * The arguments carry the content, so a fragment that the system recreates with the empty
	 * constructor still finds it.
	 */
	public FragRss(Content content) {
		this.content = content;
		setArguments(ActMain.arguments(content));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!bLoading) {
			bLoading = true;
			new LoadTask().execute();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read from the arguments rather than the field, since a recreated fragment went through
		// the empty constructor.
		content = (Content) getArguments().getSerializable(ActMain.CONTENT);
		actFeed = 0;
		thisFrag = this;

		View view = inflater.inflate(R.layout.act_rss, container, false);
		view.setBackgroundColor(StyleHelper.listItemBackgroundColor);

		listView = (ListView) view.findViewById(R.id.rss_listview);
		listView.setDividerHeight(0);

		webView = (WebViewHtml) view.findViewById(R.id.rss_webview);

		slidingDrawer = (SlidingDrawer) view
				.findViewById(R.id.rss_slidingDrawer);

		LinearLayout ll = (LinearLayout) view
				.findViewById(R.id.rss_ll_navigation);
		ll.setBackgroundColor(StyleHelper.tabHostBackgroundColor);

		ImageView btnPrev = (ImageView) view.findViewById(R.id.rss_btn_prev);
		ImageView btnNext = (ImageView) view.findViewById(R.id.rss_btn_next);
		ImageView btnPlay = (ImageView) view.findViewById(R.id.rss_btn_back);
		btnPrev.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnPlay.setOnClickListener(this);
		btnPrev.setOnTouchListener(this);
		btnNext.setOnTouchListener(this);
		btnPlay.setOnTouchListener(this);
		btnPlay.getDrawable().setColorFilter(StyleHelper.tabItemIconColor,
				PorterDuff.Mode.SRC_ATOP);
		btnPrev.getDrawable().setColorFilter(StyleHelper.tabItemIconColor,
				PorterDuff.Mode.SRC_ATOP);
		btnNext.getDrawable().setColorFilter(StyleHelper.tabItemIconColor,
				PorterDuff.Mode.SRC_ATOP);

		// Each list item fades in over 50 ms while sliding down over 100 ms from one item height
		// above.
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF,-1.0f, Animation.RELATIVE_TO_SELF, 0.0f
                );
		animation.setDuration(100);
		set.addAnimation(animation);

		// A delay of 0.5 starts each item half of the set's 100 ms after the one before it, so the
		// third item starts at 100 ms.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		listView.setLayoutAnimation(controller);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// messages is not null here, since this listener is set only after a successful load.
		actFeed = position;
		String url = messages.get(position).getLink();
		if (!slidingDrawer.isOpened())
			slidingDrawer.animateOpen();
		webView.loadUrl(url);
	}

	/**
	 * Returns true when it closed an open drawer, so ActMain skips the default back handling;
	 * otherwise returns false.
	 */
	public boolean backPressed() {
		if (slidingDrawer.isOpened()) {
			slidingDrawer.animateClose();
			return true;
		} else {
			return false;
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rss_btn_back) {
			slidingDrawer.animateToggle();
		} else if (messages == null || messages.isEmpty()) {
			// Nothing loaded yet, or a feed without items: next and prev have nothing to show.
			return;
		} else if (v.getId() == R.id.rss_btn_next) {
			// Wraps to the first entry: with 3 messages, actFeed 2 becomes 3 and then 0.
			actFeed++;
			if (actFeed == messages.size())
				actFeed = 0;
			webView.loadUrl(messages.get(actFeed).getLink());
		} else if (v.getId() == R.id.rss_btn_prev) {
			// Wraps to the last entry: with 3 messages, actFeed 0 becomes -1 and then 2.
			actFeed--;
			if (actFeed == -1)
				actFeed = messages.size() - 1;
			webView.loadUrl(messages.get(actFeed).getLink());
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Swaps the button background between the pressed and normal drawables.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (v.getId() == R.id.rss_btn_prev) {
				v.setBackgroundDrawable(draPrevSelected);
			} else if (v.getId() == R.id.rss_btn_next) {
				v.setBackgroundDrawable(draNextSelected);
			} else if (v.getId() == R.id.rss_btn_back) {
				v.setBackgroundDrawable(draPlaySelected);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (v.getId() == R.id.rss_btn_prev) {
				v.setBackgroundDrawable(draPrev);
			} else if (v.getId() == R.id.rss_btn_next) {
				v.setBackgroundDrawable(draNext);
			} else if (v.getId() == R.id.rss_btn_back) {
				v.setBackgroundDrawable(draPlay);
			}
		}
		// Returning false leaves the event unconsumed, so the click listener still receives it.
		return false;
	}

	private class LoadTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Taken while the fragment is attached, as the task may run after the activity is gone.
		 */
		private final Context context = getActivity().getApplicationContext();

		@Override
		protected Void doInBackground(Void... params) {
			String rssUrl = content.url;
			ConnectivityManager conMan = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Without an active connection nothing is fetched, messages keeps its value and
			// onPostExecute reports that there is no internet.
			if (conMan.getActiveNetworkInfo() != null
					&& conMan.getActiveNetworkInfo().isConnected()) {
				try {
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					saxPF.setNamespaceAware(true);
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();
					// Do not resolve external entities of the remote feed
					try {
						// A reader that does not support these features throws; the warning is
						// logged and parsing goes on.
						xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
						xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (SAXException e) {
						Log.w("SAXParser", "SAXParser", e);
					}
					RssHandler rssHandler = new RssHandler();
					xmlR.setContentHandler(rssHandler);
					URL url = new URL(rssUrl);
					InputStream is = url.openStream();
					try {
						InputStreamReader isr = new InputStreamReader(is);
						InputSource iSource = new InputSource(isr);
						xmlR.parse(iSource);
					} finally {
						// Closed also when parsing throws, so no connection stays open.
						is.close();
					}
					// Replaced only after a full parse. Any failure is logged, and the earlier
					// list, or null, stays in place.
					messages = rssHandler.getMessages();
				} catch (Exception e) {
					Log.e("SAXParser", "SAXParser", e);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Cleared before the detach check so that a later resume can start a new load.
			bLoading = false;
			if (getActivity() == null) {
				// The fragment left its activity while loading; a later resume loads again.
				return;
			}
			if (messages == null) {
				ConnectivityManager conMan = (ConnectivityManager) getActivity()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// Connectivity is checked again to tell a missing network apart from a failed
				// download or parse.
				if (conMan.getActiveNetworkInfo() == null
						|| !conMan.getActiveNetworkInfo().isConnected()) {
					Toast.makeText(getActivity(),
							getString(R.string.str_no_internet),
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getActivity(),
							getString(R.string.str_error_rss),
							Toast.LENGTH_LONG).show();
				}

			} else {
				// Set only here, so onItemClick never runs before messages exists.
				listView.setOnItemClickListener(thisFrag);
				listView.setAdapter(new ListAdapterRss(getActivity(), messages));
				// Reloads the entry at actFeed, so a reload keeps the current index while the feed
				// still has it. A feed without items loads nothing.
				if (actFeed >= messages.size())
					actFeed = 0;
				if (!messages.isEmpty())
					webView.loadUrl(messages.get(actFeed).getLink());
			}

		}
	}

}
