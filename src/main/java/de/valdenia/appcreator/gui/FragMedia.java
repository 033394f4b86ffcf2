/*
 * Shows the ContentFile entries of one Content as a two-line list, and on a tap hands the matching
 * unpacked file to another app through an ACTION_VIEW intent. onCreateView rebuilds the Content
 * from the fragment's arguments, so the list still works after the system recreates the fragment.
 * The row position doubles as the index into content.files, which onItemClick relies on. Colours
 * come from StyleHelper's static fields, so those must be filled before the view is built.
 */
package de.valdenia.appcreator.gui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.config.Content;
import de.valdenia.appcreator.config.ContentFile;
import de.valdenia.appcreator.style.StyleHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the files of an AUDIO, MOVIE or PDF content. A tap opens the file, unpacked to
 * contents/Audio, contents/Movie or contents/PDF, in an outside viewer.
 */
public class FragMedia extends Fragment implements
		AdapterView.OnItemClickListener {
	/**
	 * Map keys that tie each row's values to the title and description TextViews through the
	 * adapter's from and to arrays.
	 */
	private static final String TITLE = "title";
	private static final String DESCRIPTION = "description";

	private Content content;

	/**
	 * For the system, which recreates the fragment and gives it back its arguments.
	 */
	public FragMedia() {
	}

	public FragMedia(Content content) {
		this.content = content;
		// Stores the Content in the arguments bundle, so a fragment recreated through the empty
		// constructor still finds it in onCreateView.
		setArguments(ActMain.arguments(content));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		content = (Content) getArguments().getSerializable(ActMain.CONTENT);
		View view = inflater.inflate(R.layout.frag_media, container, false);
		view.setBackgroundColor(StyleHelper.listItemBackgroundColor);

		ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// A Content without Files gives an empty list rather than a NullPointerException.
		if (content.files != null) {
			for (ContentFile file : content.files) {
				Map<String, String> row = new HashMap<String, String>();
				row.put(TITLE, file.title);
				row.put(DESCRIPTION, file.description);
				rows.add(row);
			}
		}
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), rows,
				R.layout.list_item_media, new String[] { TITLE, DESCRIPTION },
				new int[] { R.id.list_item_title, R.id.list_item_description });
		// Colours the row texts as ListAdapterRss does.
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String text) {
				TextView tv = (TextView) view;
				tv.setText(text);
				if (view.getId() == R.id.list_item_title) {
					tv.setTextColor(StyleHelper.listItemTitleTextColor);
				} else {
					tv.setTextColor(StyleHelper.listItemDescriptionTextColor);
				}
				// Returning true tells SimpleAdapter that binding is done, so it skips its own
				// setText.
				return true;
			}
		});

		ListView listView = (ListView) view.findViewById(R.id.media_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		String folder;
		String type;
		switch (content.type) {
		case AUDIO:
			folder = "Audio";
			type = "audio/*";
			break;
		case MOVIE:
			folder = "Movie";
			type = "video/*";
			break;
		// Every type other than AUDIO and MOVIE is opened as a PDF.
		default:
			folder = "PDF";
			type = "application/pdf";
			break;
		}
		// The path mirrors the unpack layout; tapping b.pdf of a PDF content gives <external files
		// dir>/contents/PDF/b.pdf, as FragMediaTest checks.
		File file = new File(getActivity().getExternalFilesDir(null) + "/contents/"
				+ folder + "/" + content.files.get(position).name);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getActivity(), getString(R.string.act_not_found_pdf),
					Toast.LENGTH_LONG).show();
		}
	}
}
