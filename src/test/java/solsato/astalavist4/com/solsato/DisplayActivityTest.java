/*
 * Drives DisplayActivity under Robolectric. The screen loads both address tables in an AsyncTask
 * and updates the list on the main thread, so every test seeds rows first, launches, and waits
 * with LaunchApp.settle before reading the count label, list rows or empty view, or clicking a
 * row, the site-name checkbox or the export button.
 */
package solsato.astalavist4.com.solsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solsato.astalavist4.com.solsato.DatabaseHandlerTest.emails;
import static solsato.astalavist4.com.solsato.DatabaseHandlerTest.saveOneEach;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {

    private ActivityController<DisplayActivity> launch() throws Exception {
        // setup() creates, starts, resumes and shows the screen, which starts the load; settle
        // then waits until the rows are laid out.
        ActivityController<DisplayActivity> controller = Robolectric.buildActivity(DisplayActivity.class).setup();
        LaunchApp.settle();
        return controller;
    }

    private static TextView row(DisplayActivity screen, int position, int id) {
        ListView list = screen.findViewById(R.id.lvEmailList);
        // getChildAt counts only rows on screen, so position must be among the rows on screen.
        return list.getChildAt(position).findViewById(id);
    }

    @Test
    public void listsBothTablesSinglePageFirstWithCount() throws Exception {
        saveOneEach(RuntimeEnvironment.getApplication());
        DisplayActivity screen = launch().get();

        // The count covers both tables: one single-page and one full-site row.
        assertEquals("Count : 2", ((TextView) screen.findViewById(R.id.txtCount)).getText().toString());
        assertEquals("a@single.example", row(screen, 0, R.id.contact_name).getText().toString());
        assertEquals("b@full.example", row(screen, 1, R.id.contact_name).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.emptyPending).getVisibility());
        // Site names start hidden.
        assertEquals(View.GONE, row(screen, 0, R.id.phone_number).getVisibility());
    }

    @Test
    public void emptyStoreShowsEmptyView() throws Exception {
        DisplayActivity screen = launch().get();

        assertEquals("Count : 0", ((TextView) screen.findViewById(R.id.txtCount)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyPending).getVisibility());
    }

    @Test
    public void showSiteNamesIsKeptAcrossResume() throws Exception {
        saveOneEach(RuntimeEnvironment.getApplication());
        ActivityController<DisplayActivity> controller = launch();
        DisplayActivity screen = controller.get();

        // The click leads to background work, hence the wait; then each row shows its site.
        screen.findViewById(R.id.chkShowInGroup).performClick();
        LaunchApp.settle();
        assertEquals("single.example", row(screen, 0, R.id.phone_number).getText().toString());

        // Pausing and resuming keeps the box checked and the site line visible, now checked on the
        // full-site row.
        controller.pause().resume();
        LaunchApp.settle();
        assertTrue(screen.chkShowInGroup.isChecked());
        assertEquals(View.VISIBLE, row(screen, 1, R.id.phone_number).getVisibility());
        assertEquals("full.example", row(screen, 1, R.id.phone_number).getText().toString());
    }

    @Test
    public void reloadChangesTheListOnlyOnTheUiThread() throws Exception {
        saveOneEach(RuntimeEnvironment.getApplication());
        DisplayActivity screen = launch().get();
        ListView list = screen.findViewById(R.id.lvEmailList);
        // A third row appears behind the screen's back.
        new DatabaseHandler(screen).SaveEmailsInDBEnc(emails("c.example", "c@c.example"));

        screen.BindPage();
        // Only the background half of the reload has run; its update of the list waits in the main
        // queue.
        LaunchApp.loaded();
        // the user pages through the list while the new rows wait for the UI thread
        list.onKeyDown(KeyEvent.KEYCODE_PAGE_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_DOWN));

        LaunchApp.settle();
        // Once the queued update runs, the count includes the new row.
        assertEquals("Count : 3", ((TextView) screen.findViewById(R.id.txtCount)).getText().toString());
    }

    @Test
    public void rowClickTogglesItsCheckState() throws Exception {
        saveOneEach(RuntimeEnvironment.getApplication());
        DisplayActivity screen = launch().get();
        ListView list = screen.findViewById(R.id.lvEmailList);

        // Clicking row 1 checks it alone; a second click clears it.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertTrue(screen.ma.isChecked(1));
        assertFalse(screen.ma.isChecked(0));
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertFalse(screen.ma.isChecked(1));
    }

    @Test
    public void exportButtonMailsTheCsvThroughTheProvider() throws Exception {
        saveOneEach(RuntimeEnvironment.getApplication());
        DisplayActivity screen = launch().get();

        screen.findViewById(R.id.btnExport).performClick();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send mail...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content://" + CachedFileProvider.AUTHORITY + "/" + stream.getLastPathSegment(), stream.toString());
        // Reading it back through the resolver gives the same CSV as the storage export.
        try (InputStream in = screen.getContentResolver().openInputStream(stream)) {
            String csv = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(csv, csv.startsWith("Email Address,URL\na@single.example,single.example\nb@full.example,full.example\n"));
        }
    }

    @Test
    public void exportWithNothingStoredOnlyComplains() throws Exception {
        DisplayActivity screen = launch().get();

        screen.findViewById(R.id.btnExport).performClick();

        // Nothing stored: one toast and no intent.
        assertEquals("No emails captured till now", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
