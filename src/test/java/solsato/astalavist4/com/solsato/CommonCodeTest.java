/*
 * Tests the static flows in CommonCode against a live Robolectric activity and a real
 * DatabaseHandler: exporting addresses as mail text or CSV, deleting the store, rating and sharing
 * the app, and serving cached files through CachedFileProvider. Each test seeds rows with the
 * DatabaseHandlerTest helpers and sets purchase tiers with MySharedPreference, calls one
 * CommonCode method, then checks what it left behind: the chooser intent it started, toasts,
 * dialogs, files and table counts. JUnit builds both fields again for every test.
 */
package solsato.astalavist4.com.solsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solsato.astalavist4.com.solsato.DatabaseHandlerTest.emails;
import static solsato.astalavist4.com.solsato.DatabaseHandlerTest.saveOneEach;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonCodeTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so CommonCode gets a
     * screen that can start intents, ask for permissions and show dialogs.
     */
    private final Activity activity = Robolectric.buildActivity(ActivityOfMyChoice.class).setup().get();
    /**
     * Built on the same activity, so it reads and writes the very tables CommonCode uses.
     */
    private final DatabaseHandler db = new DatabaseHandler(activity);

    /** The intent inside the chooser that the activity started last. */
    private Intent chosen(String title) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // one, or null when none is left.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The typed getParcelableExtra overload exists only from API 33 on.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    private String read(Uri uri) throws Exception {
        // Opening through the ContentResolver sends the URI to the provider that owns its
        // authority, as another app's read would.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void providerServesCacheFilesByName() throws Exception {
        // Only the file name appears in the URI; the provider is expected to find it in the cache
        // folder.
        Files.write(new File(activity.getCacheDir(), "Exported.csv").toPath(), "x,y\n".getBytes());

        assertEquals("x,y\n", read(Uri.parse("content://" + CachedFileProvider.AUTHORITY + "/Exported.csv")));
    }

    @Test
    public void providerRefusesOtherUris() {
        // Nested paths and absent files both give FileNotFoundException.
        assertThrows(FileNotFoundException.class,
                () -> read(Uri.parse("content://" + CachedFileProvider.AUTHORITY + "/sub/Exported.csv")));
        assertThrows(FileNotFoundException.class,
                () -> read(Uri.parse("content://" + CachedFileProvider.AUTHORITY + "/missing.csv")));
        // %2F keeps the slashes inside one path segment that decodes to ../shared_prefs/x.xml;
        // this climb out of the cache folder is expected to fail with IllegalArgumentException
        // instead.
        assertThrows(IllegalArgumentException.class,
                () -> read(Uri.parse("content://" + CachedFileProvider.AUTHORITY + "/..%2Fshared_prefs%2Fx.xml")));
    }

    @Test
    public void csvToStorageAsksForPermissionThenWritesDataCsv() throws Exception {
        saveOneEach(activity);
        File data = new File(Environment.getExternalStorageDirectory(), "MySolsaTo/Data.csv");

        // Without the permission granted, the first call should only request
        // WRITE_EXTERNAL_STORAGE and write nothing.
        CommonCode.ExportEmailsCSVOld(activity);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(data.exists());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Same call once granted: it writes Data.csv under the MySolsaTo folder and mails it.
        CommonCode.ExportEmailsCSVOld(activity);
        String csv = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
        // A header, then the single-page row before the full-site row, each as address then site;
        // startsWith leaves room for whatever follows.
        assertTrue(csv, csv.startsWith("Email Address,URL\na@single.example,single.example\nb@full.example,full.example\n"));
        assertEquals(Uri.fromFile(data), chosen("Send mail...").getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void csvToStorageStopsWhenTheFileCannotBeOpened() throws Exception {
        saveOneEach(activity);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a plain file where the folder should be, so Data.csv cannot be created
        Files.write(new File(Environment.getExternalStorageDirectory(), "MySolsaTo").toPath(), new byte[0]);

        CommonCode.ExportEmailsCSVOld(activity);

        // No chooser: the flow ends when the file cannot be written.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mailTextListsAddressesOneALine() {
        saveOneEach(activity);

        CommonCode.ExportEmailsNormal(activity);

        // Mail text holds one address per line, single-page table first, in EXTRA_TEXT.
        String text = chosen("Send mail...").getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("a@single.example\nb@full.example\n"));
    }

    @Test
    public void mailTextIsCutPast85000Chars() {
        // Full tier, so no row cap cuts the list before the length cut does.
        MySharedPreference.SetStatus(activity, G.IsPurchasedFull, true);
        List<EmailEntity> many = new ArrayList<EmailEntity>();
        // 4000 addresses of 34 characters plus the digits of i, roughly 155,000 characters as one
        // address per line, well past the cut.
        for (int i = 0; i < 4000; i++) {
            many.addAll(emails("s.example", "someone.with.a.long.name" + i + "@s.example"));
        }
        db.SaveEmailsInDBEnc(many);

        String text = CommonCode.getEmailBody(activity);

        // Under 86000 shows the text was cut near that length, notice included.
        assertTrue(text.length() < 86000);
        assertTrue(text.contains("** This email list is not complete."));
    }

    @Test
    public void deleteNeedsAPaidTierAndConfirmation() {
        saveOneEach(activity);
        db.SavePendingLinks(Arrays.asList("http://a.example/"));

        // Free tier: only a refusal toast, and the single-page row survives.
        CommonCode.DeleteDB(activity);
        assertEquals("This is available only in paid version", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.GetEmailCount());

        // Basic tier is enough to reach the confirmation dialog.
        MySharedPreference.SetStatus(activity, G.IsPurchasedBasic, true);
        CommonCode.DeleteDB(activity);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The platform dialog hands a button click to its listener through a main-thread message,
        // so the looper must run before the tables are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming empties both address tables and the link queue.
        assertEquals(0, db.GetEmailCount());
        assertEquals(0, db.GetEmailCount_FullSite());
        assertEquals(0, db.GetAllFullScanLinks().size());
    }

    @Test
    public void emptyStoreRefusesExportAndDelete() {
        CommonCode.ExportEmailsNormal(activity);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonCode.ExportEmailsCSVOld(activity);
        // Each export refuses on its own with a toast, so two toasts and no intent.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No emails captured till now", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Still the free tier here, yet the empty-store toast appears and no dialog, so emptiness
        // is checked before the tier.
        CommonCode.DeleteDB(activity);
        assertEquals("Database is already clear.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rateOpensTheStorePage() {
        CommonCode.RateTheApp(activity);

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A market: URI naming the app's package, opened directly rather than through a chooser.
        assertEquals("market://details?id=solsato.astalavist4.com.solsato", view.getDataString());
    }

    @Test
    public void tellAFriendSharesTheLink() {
        CommonCode.ShareWithFriends(activity);

        // The share text is a plain-text SEND wrapped in a chooser titled Choose an action.
        Intent send = chosen("Choose an action");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://links.example/app"));
    }

    @Test
    public void sampleCsvIsWrittenAndShared() throws Exception {
        // as Android 7 and later set it for the app: a file:// URI leaving the app throws
        StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);

        // Writes a fixed four-line sample table, not the stored addresses, to MyCsvFile.csv in
        // external storage.
        CommonCode.ExportEmailsCSVTest(activity);

        File csv = new File(Environment.getExternalStorageDirectory(), "MyCsvFile.csv");
        assertEquals("\"Country\",\"Capital\"\n\"India\",\"New Delhi\"\n\"United States\",\"Washington D.C\"\n\"Germany\",\"Berlin\"\n",
                new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8));
        assertEquals(Uri.fromFile(csv), chosen("Share File").getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    /** Counts the address lines of a body. */
    private static int rows(String body) {
        // Limit -1 keeps trailing empty pieces, so n '@' signs always give n + 1 pieces:
        // "a@x\nb@y" splits into three and counts two. Any '@' outside an address line would be
        // counted too.
        return body.split("@", -1).length - 1;
    }

    @Test
    public void purchaseTiersLimitTheExport() {
        List<EmailEntity> single = new ArrayList<EmailEntity>();
        List<EmailEntity> full = new ArrayList<EmailEntity>();
        // 101 rows in each table, one more than the free export's 100.
        for (int i = 0; i < 101; i++) {
            single.addAll(emails("s.example", "s" + i + "@s.example"));
            full.addAll(emails("f.example", "f" + i + "@f.example"));
        }
        db.SaveEmailsInDBEnc(single);
        db.SaveEmailsInDBEnc_FullSite(full, activity);

        String free = CommonCode.getEmailBodyForFile(activity);
        // Free tier: 100 rows in all, s0 to s99 from the single-page table, then a purchase
        // notice.
        assertEquals(100, rows(free));
        assertTrue(free.endsWith("Please consider purchasing this app to have full access... **"));
        // The free export also shows a long toast.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // the 100 exported rows were marked, so the one left over now leads
        assertEquals("s100@s.example", db.GetAllEmailsFromDBEnc(activity).get(0).getEmailAddress());
        // s0, now exported once, comes second: rows are ordered by export count first.
        assertEquals(Integer.valueOf(1), db.GetAllEmailsFromDBEnc(activity).get(1).getExportCount());
        // Mail text under the free tier is capped at the same 100 rows.
        assertEquals(100, rows(CommonCode.getEmailBody(activity)));

        MySharedPreference.SetStatus(activity, G.IsPurchasedBasic, true);
        String basic = CommonCode.getEmailBodyForFile(activity);
        // Basic: all 101 single-page rows and 100 full-site ones, so f100 is left out and only the
        // full-site table stays capped.
        assertEquals(201, rows(basic));
        assertFalse(basic.contains("f100@"));
        assertEquals(201, rows(CommonCode.getEmailBody(activity)));

        MySharedPreference.SetStatus(activity, G.IsPurchasedFull, true);
        String all = CommonCode.getEmailBodyForFile(activity);
        // Full: all 202 rows, and the file ends with the rating request and the app link.
        assertEquals(202, rows(all));
        assertTrue(all.endsWith("Please rate this app if you have not already done so.  http://links.example/app"));
        String text = CommonCode.getEmailBody(activity);
        assertEquals(202, rows(text));
        // The mail text ends with the same link.
        assertTrue(text.endsWith("http://links.example/app"));
    }
}
