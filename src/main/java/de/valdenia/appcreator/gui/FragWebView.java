/*
 * Page fragment that shows one content in a WebViewHtml, forwards the back key to it, and pauses
 * and resumes it along with the fragment's lifecycle.
 */
package de.valdenia.appcreator.gui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.valdenia.appcreator.config.Content;

public class FragWebView extends Fragment {

	private WebViewHtml webView;
	private Content content;

	/**
	 * For the system, which recreates the fragment and gives it back its arguments.
	 */
	public FragWebView() {
	}

	public FragWebView(Content content) {
		this.content = content;
		setArguments(ActMain.arguments(content));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Taken from the arguments so that a fragment recreated through the empty constructor
		// still has its content.
		content = (Content) getArguments().getSerializable(ActMain.CONTENT);
		webView = new WebViewHtml(getActivity());
		webView.loadContent(content);
		return webView;
	}

	/**
	 * True when the web view went back a page; ActMain then skips the default back handling.
	 */
	public boolean backPressed() {
		return webView.goBackIfPossible();
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes the web view that onPause paused.
		webView.onResume();
	}
}
