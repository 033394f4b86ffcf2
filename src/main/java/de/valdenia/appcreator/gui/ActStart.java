package de.valdenia.appcreator.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.config.ConfigurationHelper;
import de.valdenia.appcreator.style.StyleHelper;

public class ActStart extends Activity {

	/**
	 * Set once the main screen is launched, so returning here closes the splash screen.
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

	/**
	 * The helper instances are not kept; the task exists only for what their construction does off
	 * the UI thread.
	 */
	private class LoadTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			ConfigurationHelper configurationHelper = new ConfigurationHelper(
					getApplicationContext());
			StyleHelper styleHelper = new StyleHelper(getApplicationContext());

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Set before starting ActMain so the next onResume finishes this activity.
			bAppStarted = true;
			startActivity(new Intent(getApplicationContext(), ActMain.class));
		}

	}
}
