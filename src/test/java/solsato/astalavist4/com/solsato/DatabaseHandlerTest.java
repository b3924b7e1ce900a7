/*
 * Runs DatabaseHandler on a real SQLite file under Robolectric: two address tables that store each
 * address reversed and update a row when its address is saved again, reads ordered by export
 * count, a link queue that hands out each link once, clearing, and upgrades from schema versions 1
 * and 2. The static helpers build rows and are shared with CommonCodeTest and DisplayActivityTest.
 */
package solsato.astalavist4.com.solsato;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The upgrade tests rely on this handler opening its file only on first use, after oldDatabase
     * has written it.
     */
    private final DatabaseHandler db = new DatabaseHandler(ctx);

    /** Rows as a scan saves them: one site, export count 0. */
    static List<EmailEntity> emails(String site, String... addresses) {
        List<EmailEntity> list = new ArrayList<EmailEntity>();
        for (String address : addresses) {
            EmailEntity e = new EmailEntity();
            e.setSiteName(site);
            e.setEmailAddress(address);
            e.setExportCount(0);
            list.add(e);
        }
        return list;
    }

    /** One address in each table: the single-page one lists first. */
    static void saveOneEach(Context ctx) {
        DatabaseHandler db = new DatabaseHandler(ctx);
        db.SaveEmailsInDBEnc(emails("single.example", "a@single.example"));
        // The full-site save also takes a context, unlike the single-page one.
        db.SaveEmailsInDBEnc_FullSite(emails("full.example", "b@full.example"), ctx);
    }

    static List<String> addresses(List<EmailEntity> rows) {
        List<String> list = new ArrayList<String>();
        for (EmailEntity e : rows) {
            list.add(e.getEmailAddress());
        }
        return list;
    }

    private String storedColumn(String table) {
        // Raw SQL skips the handler's decoding, so the stored form shows; ORDER BY Id picks the
        // first row saved. The table must hold a row, or getString fails on the empty cursor.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT EmailAddr FROM " + table + " ORDER BY Id", null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void storesEncryptedUpsertsAndReadsBackInOrder() {
        db.SaveEmailsInDBEnc(emails("one.example", "ann@a.example", "bob@b.example"));
        // Same address from another site updates the row in place: the count stays 2 and the site
        // becomes two.example.
        db.SaveEmailsInDBEnc(emails("two.example", "ann@a.example"));
        db.SaveEmailsInDBEnc_FullSite(emails("full.example", "cy@c.example", "di@d.example"), ctx);

        assertEquals("elpmaxe.a@nna", storedColumn("tblExtracted"));
        assertEquals("elpmaxe.c@yc", storedColumn("TBL_FULL"));
        assertEquals(2, db.GetEmailCount());
        assertEquals(2, db.GetEmailCount_FullSite());
        List<EmailEntity> single = db.GetAllEmailsFromDBEnc(ctx);
        assertEquals(Arrays.asList("ann@a.example", "bob@b.example"), addresses(single));
        assertEquals("two.example", single.get(0).getSiteName());
        // The overall list is the single-page rows followed by the full-site rows.
        assertEquals(Arrays.asList("ann@a.example", "bob@b.example", "cy@c.example", "di@d.example"),
                addresses(db.GetOverAllEmailsFromDBEnc(ctx)));

        // Marking the first row of each table as exported moves it behind the unexported one and
        // sets its count to 1.
        db.UpdateExportStatusInDB(single.subList(0, 1), ctx);
        db.UpdateExportStatusInDB_FullSite(db.GetAllEmailsFromDBEnc_FullSite(ctx).subList(0, 1), ctx);
        single = db.GetAllEmailsFromDBEnc(ctx);
        assertEquals(Arrays.asList("bob@b.example", "ann@a.example"), addresses(single));
        assertEquals(Integer.valueOf(1), single.get(1).getExportCount());
        assertEquals(Arrays.asList("di@d.example", "cy@c.example"), addresses(db.GetAllEmailsFromDBEnc_FullSite(ctx)));

        db.SavePendingLinks(Arrays.asList("http://a.example/"));
        // ClearDB empties the link queue as well as both address tables.
        db.ClearDB();
        assertEquals(0, db.GetEmailCount());
        assertEquals(0, db.GetEmailCount_FullSite());
        assertEquals(0, db.GetAllFullScanLinks().size());
    }

    @Test
    public void linkQueueHandsOutEachLinkOnceOldestFirst() {
        // The first and third links differ only in letter case; one stored copy, in lower case,
        // remains at the first one's place.
        db.SavePendingLinks(Arrays.asList("http://A.example/1", "http://a.example/2", "http://a.example/1"));

        assertEquals(Arrays.asList("http://a.example/1", "http://a.example/2"), db.GetAllPendingString());
        // Hands out the oldest pending link and marks it completed.
        assertEquals("http://a.example/1", db.GetNextUrl());
        // Saving a completed link again does not queue it anew.
        db.SavePendingLinks(Arrays.asList("http://a.example/1"));
        assertEquals(1, db.GetPendingLinkCount());
        assertEquals(1, db.GetCompletedLinkCount());
        assertEquals(Arrays.asList("http://a.example/2"), db.GetAllPendingString());
        // This list holds completed and pending links alike.
        assertEquals(Arrays.asList("http://a.example/1", "http://a.example/2"), db.GetAllFullScanLinks());
        assertEquals("http://a.example/2", db.GetNextUrl());
        // With the queue empty, the string "-1" comes back, not null.
        assertEquals("-1", db.GetNextUrl());

        // Both links are completed by now, yet this empties the whole table.
        db.DeletePendingLinks();
        assertEquals(0, db.GetAllFullScanLinks().size());
    }

    /** Writes tblExtracted as an older version of the app left it. */
    private void oldDatabase(int version, String storedAddress) {
        // The databases folder must exist before openOrCreateDatabase can create a file in it.
        ctx.getDatabasePath("x").getParentFile().mkdirs();
        // Same file name as the handler's, so its first query meets this old file.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("EmailExtractorAstalavist4"), null);
        old.execSQL("CREATE TABLE tblExtracted(Id INTEGER PRIMARY KEY AUTOINCREMENT,SiteName TEXT,EmailAddr TEXT,ExportCount INTEGER);");
        old.execSQL("INSERT INTO tblExtracted(SiteName,EmailAddr,ExportCount) VALUES ('a.example',?,0)", new Object[]{storedAddress});
        // user_version, which the handler compares with its own to run the upgrade from this
        // version.
        old.setVersion(version);
        old.close();
    }

    @Test
    public void upgradeFromVersionOneEncryptsTheClearAddresses() {
        // Version 1 kept addresses in clear text.
        oldDatabase(1, "ann@a.example");

        assertEquals(Arrays.asList("ann@a.example"), addresses(db.GetAllEmailsFromDBEnc(ctx)));
        // The upgrade rewrote the row in reversed form and created the full-site and link tables
        // empty.
        assertEquals("elpmaxe.a@nna", storedColumn("tblExtracted"));
        assertEquals(0, db.GetEmailCount_FullSite());
        assertEquals(0, db.GetPendingLinkCount());
    }

    @Test
    public void upgradeFromVersionTwoKeepsRowsAndAddsTables() {
        // Version 2 already stored the reversed form, so the row reads back unchanged.
        oldDatabase(2, "elpmaxe.a@nna");

        assertEquals(Arrays.asList("ann@a.example"), addresses(db.GetAllEmailsFromDBEnc(ctx)));
        assertEquals(0, db.GetEmailCount_FullSite());
        assertEquals(0, db.GetPendingLinkCount());
    }
}
