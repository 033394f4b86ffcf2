/*
 * Starts the app from installed configurations that hold media contents, then checks FragMedia's
 * list rows, the ACTION_VIEW intent a tap sends, and the toast shown when no app can open the
 * file. TestApp.install saves the configuration so the start finds it, TestApp.start follows the
 * splash into ActMain, and TestApp.page picks each tab's fragment view by its pager position.
 */
package de.valdenia.appcreator.gui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.TestApp;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragMediaTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void listsFilesAndOpensThemOutside() throws Exception {
		// A Type 4 PDF content with two files and a Type 5 content with one file, which become
		// pages 0 and 1.
		TestApp.install(TestApp.xml(0, 0, "<Content><Type>4</Type><title>Docs</title><Icon>1</Icon><Files>"
				+ "<File title=\"A\" description=\"first\">a.pdf</File><File title=\"B\" description=\"second\">b.pdf</File>"
				+ "</Files></Content><Content><Type>5</Type><title>Music</title><Icon>2</Icon><Files>"
				+ "<File title=\"S\" description=\"song\">s.mp3</File></Files></Content>"));
		ActMain main = TestApp.start().get();
		ListView pdfList = (ListView) TestApp.page(main, 0).findViewById(R.id.media_listview);

		assertEquals(2, pdfList.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			View row = pdfList.getAdapter().getView(i, null, pdfList);
			assertEquals(i == 0 ? "A" : "B", ((TextView) row.findViewById(R.id.list_item_title)).getText().toString());
		}
		// Position 1 selects b.pdf, the second File, so the intent's path must end in
		// contents/PDF/b.pdf.
		pdfList.performItemClick(null, 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(new File(app.getExternalFilesDir(null), "contents/PDF/b.pdf").getPath(), intent.getData().getPath());
		assertEquals("application/pdf", intent.getType());

		ListView audioList = (ListView) TestApp.page(main, 1).findViewById(R.id.media_listview);
		audioList.performItemClick(null, 0, 0);
		intent = shadowOf(main).getNextStartedActivity();
		assertEquals("audio/*", intent.getType());
		assertEquals(new File(app.getExternalFilesDir(null), "contents/Audio/s.mp3").getPath(), intent.getData().getPath());
	}

	@Test
	public void noViewerShowsToast() throws Exception {
		TestApp.install(TestApp.xml(0, 0, "<Content><Type>4</Type><title>Docs</title><Icon>1</Icon><Files>"
				+ "<File title=\"A\" description=\"first\">a.pdf</File></Files></Content>"));
		ActMain main = TestApp.start().get();
		// With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
		// matches, which reaches FragMedia's catch block.
		shadowOf(app).checkActivities(true);
		((ListView) TestApp.page(main, 0).findViewById(R.id.media_listview)).performItemClick(null, 0, 0);
		// The PDF message is expected here because FragMedia shows it for every type.
		assertEquals(app.getString(R.string.act_not_found_pdf), ShadowToast.getTextOfLatestToast());
	}
}
