/*
 * Start screen that loads the configuration and style on a background task, then opens ActMain, or
 * shows an error and closes when no configuration is found.
 */
package de.valdenia.appcreator.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.config.ConfigurationHelper;
import de.valdenia.appcreator.style.StyleHelper;

public class ActStart extends Activity {

	/**
	 * Set once ActMain has been started; when the user comes back here, onResume closes this
	 * screen instead of showing it again.
	 */
	private boolean bAppStarted = false;

	@Override
	protected void onResume() {
		super.onResume();
		if (bAppStarted) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_start);
		new LoadTask().execute();
	}

	private class LoadTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			ConfigurationHelper configurationHelper = new ConfigurationHelper(
					getApplicationContext());
			// Without a configuration there is nothing to colour or show.
			if (configurationHelper.getConfiguration() == null) {
				return false;
			}
			// The instance is not kept; only what its constructor does matters here.
			new StyleHelper(getApplicationContext());

			return true;
		}

		@Override
		protected void onPostExecute(Boolean bLoaded) {
			super.onPostExecute(bLoaded);
			if (!bLoaded) {
				// Says so and closes, as the main screen cannot be built without contents.
				Toast.makeText(getApplicationContext(), R.string.str_error_config,
						Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			bAppStarted = true;
			startActivity(new Intent(getApplicationContext(), ActMain.class));
		}

	}
}
