/*
 * Stores extracted email addresses and a queue of crawl links in a local SQLite database, and
 * returns the addresses to the UI as EmailEntity lists. Two tables with the same columns hold
 * addresses from single-page scans and from full-site scans. Each address is encrypted with
 * SimpleCrypto before it is written and decrypted when read, so save lookups compare encrypted
 * text. A third table holds links with a Pending or Completed status: SavePendingLinks fills it,
 * GetNextUrl takes the oldest pending link and marks it Completed, and the count methods report
 * progress. Most public methods open the database and close it again before returning.
 */
package solsato.astalavist4.com.solsato;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DatabaseHandler extends SQLiteOpenHelper {

    //All static Variables
    //Database version
    private static final int DATABASE_VERSION = 3;

    //Database Name
    private static final String DATABASE_NAME = "EmailExtractorAstalavist4";

    //Table Names
    private static final String TABLE_EMAILS = "tblExtracted";
    private static final String FULL_SITE_TABLE = "TBL_FULL";
    /**
     * Link queue for full-site scanning; the link column is UNIQUE, so each link can be queued
     * once.
     */
    private static final String PENDING_LINKS = "TBL_PENDING_LINKS";

    //Column Names
    private static final String KEY_ID = "Id";
    private static final String KEY_SITE_NAME = "SiteName";
    private static final String KEY_EMAIL = "EmailAddr";
    /**
     * How many times a row has been exported; the read methods sort on it so the least-exported
     * rows come first.
     */
    private static final String KEY_EXPORT_COUNT = "ExportCount";
    private static final String KEY_PENDING_LINK = "PendingLink";
    /**
     * Holds the literal text 'Pending' or 'Completed', which the link queries below compare
     * against.
     */
    private static final String KEY_PENDING_STATUS = "Status";


    /**
     * The name and version passed here decide whether the first database open runs onCreate for a
     * new file or onUpgrade for an older stored version.
     */
    public DatabaseHandler(Context ctx) {

        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);

    }

    //Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Both email tables use these four columns in this order, and every reader takes them by
        // position 0 to 3, so the order must not change.
        String CREATE_TABLE_EMAIL = "CREATE TABLE " + TABLE_EMAILS + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_SITE_NAME + " TEXT,"
                + KEY_EMAIL + " TEXT,"
                + KEY_EXPORT_COUNT + " INTEGER);";

        db.execSQL(CREATE_TABLE_EMAIL);

        String CREATE_TABLE_FULL_SITE_EMAIL =  "CREATE TABLE " + FULL_SITE_TABLE + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_SITE_NAME + " TEXT,"
                + KEY_EMAIL + " TEXT,"
                + KEY_EXPORT_COUNT + " INTEGER);";

        db.execSQL(CREATE_TABLE_FULL_SITE_EMAIL);

        // UNIQUE on the link makes a repeated insert throw; SavePendingLinks relies on that to
        // skip duplicates.
        String CREATE_TABLE_FULL_SITE_LINKS =  "CREATE TABLE " + PENDING_LINKS + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_PENDING_LINK + " TEXT UNIQUE,"
                + KEY_PENDING_STATUS + " TEXT);";

        db.execSQL(CREATE_TABLE_FULL_SITE_LINKS);

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Runs every version step after the stored one, in order. For example, upgrading from 1 to
        // 3 runs case 2 and then case 3, while upgrading from 2 to 3 runs only case 3.
        for(int i=oldVersion+1;i<=newVersion;i++) {
            switch (i) {
                case 2: {
                    try {
                        // Reads the stored addresses as they are from the db being upgraded and
                        // writes each one back encrypted in its own row. Any exception is
                        // swallowed so the loop still reaches later steps.
                        List<EmailEntity> emails = this.GetAllEmailsFromDB(db);
                        for (EmailEntity email : emails) {
                            // Updates by Id, so each row keeps its site name and export count and
                            // only the address column changes.
                            db.execSQL("UPDATE " + TABLE_EMAILS + " SET " + KEY_EMAIL + "=? WHERE " + KEY_ID + "=?",
                                    new Object[]{SimpleCrypto.encrypt("YOUR_ENCRYPTION_KEY", email.getEmailAddress()), email.getId()});
                        }
                    } catch (Exception e) {

                    }
                    break;
                }
                case 3: {
                    // Version 3 adds the two full-site tables with the same definitions onCreate
                    // uses, so new and upgraded databases end up with the same schema.
                    String CREATE_TABLE_FULL_SITE_EMAIL = "CREATE TABLE " + FULL_SITE_TABLE + "("
                            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + KEY_SITE_NAME + " TEXT,"
                            + KEY_EMAIL + " TEXT,"
                            + KEY_EXPORT_COUNT + " INTEGER);";

                    db.execSQL(CREATE_TABLE_FULL_SITE_EMAIL);

                    String CREATE_TABLE_FULL_SITE_LINKS = "CREATE TABLE " + PENDING_LINKS + "("
                            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + KEY_PENDING_LINK + " TEXT UNIQUE,"
                            + KEY_PENDING_STATUS + " TEXT);";

                    db.execSQL(CREATE_TABLE_FULL_SITE_LINKS);
                    break;
                }
            }
        }

    }

    //Save Encrypted Emails
    public int SaveEmailsInDBEnc(List<EmailEntity> emails) {

        // Opens a writable connection that the finally block below closes on every path, including
        // the -1 returns.
        SQLiteDatabase db = this.getWritableDatabase();
        int i=0;
        // number of entries handled, counting an entry that failed
        int saved=0;
        try
        {
            db.beginTransaction();


            // All rows go in one transaction. On any exception it returns -1 and nothing is kept.
            for (i=0;i<emails.size();i++) {

                // Counted before the row is written, so after a full loop the result equals
                // emails.size(). For example, three entries return 3 whether they were updated or
                // inserted.
                saved++;

                // Rows are matched on the address alone. The same address found on two sites
                // therefore ends up in one row that carries the latest site name.
                String UPDATE_QUERY = "EmailAddr=?";

                // A stored row matches only if its text equals this freshly encrypted value,
                // because the column holds only encrypted addresses.
                String[] args = new String[]{SimpleCrypto.encrypt("YOUR_ENCRYPTION_KEY", emails.get(i).getEmailAddress())};

                ContentValues values = new ContentValues();
                values.put(KEY_SITE_NAME, emails.get(i).getSiteName());
                values.put(KEY_EMAIL, SimpleCrypto.encrypt("YOUR_ENCRYPTION_KEY",emails.get(i).getEmailAddress()));
                values.put(KEY_EXPORT_COUNT, emails.get(i).getExportCount());

                // updating row

                int count = db.update(TABLE_EMAILS, values, UPDATE_QUERY, args);

                // Update first, and insert only when no row matched. An address that is already
                // stored has its site name and export count overwritten, and no second row is
                // added.
                if (count == 0)
                {
                    // inserting row
                    db.insert(TABLE_EMAILS, null, values);
                }



            }//end of for loop

            // Without this mark, endTransaction in the finally block rolls back every row written
            // in the loop.
            db.setTransactionSuccessful();

        }
        catch(SQLException se)
        {

            return -1;
        }
        catch(Exception e)
        {

            return -1;
        }
        finally
        {
            db.endTransaction();
            db.close(); // Closing database connection
        }

        // Reached only after the transaction has been marked successful and committed.
        return saved;
    }

    //Save Encrypted Emails For Full Site Scanning
    public int SaveEmailsInDBEnc_FullSite(List<EmailEntity> emails,Context ctx) {

        // Follows the same update-or-insert flow as SaveEmailsInDBEnc, against the full-site
        // table. Failures are passed to MyLog with the caller's context before -1 is returned.
        SQLiteDatabase db = this.getWritableDatabase();
        int i=0;
        // number of entries handled, counting an entry that failed
        int saved=0;
        try
        {
            db.beginTransaction();


            // All entries share one transaction, so an exception on any entry discards the whole
            // batch.
            for (i=0;i<emails.size();i++) {

                saved++;

                String UPDATE_QUERY = "EmailAddr=?";

                String[] args = new String[]{SimpleCrypto.encrypt("YOUR_ENCRYPTION_KEY", emails.get(i).getEmailAddress())};
                ContentValues values = new ContentValues();
                values.put(KEY_SITE_NAME, emails.get(i).getSiteName());
                values.put(KEY_EMAIL, SimpleCrypto.encrypt("YOUR_ENCRYPTION_KEY",emails.get(i).getEmailAddress()));
                values.put(KEY_EXPORT_COUNT, emails.get(i).getExportCount());

                // updating row

                    int count = db.update(FULL_SITE_TABLE, values, UPDATE_QUERY, args);

                    // No matching encrypted address in the full-site table means this is a new
                    // address, so it is inserted with the given export count.
                    if (count == 0)
                    {
                        // inserting row
                        db.insert(FULL_SITE_TABLE, null, values);
                    }



            }//end of for loop

            db.setTransactionSuccessful();

        }
        catch(SQLException se)
        {

            // The return inside catch still runs finally. The transaction is ended without the
            // success mark, so it rolls back.
            MyLog.HandleException(ctx, se);
            return -1;
        }
        catch(Exception e)
        {

            MyLog.HandleException(ctx, e);
            return -1;
        }
        finally
        {
            db.endTransaction();
            db.close(); // Closing database connection
        }

        return saved;
    }

    /**
     * Drops all three tables and rebuilds them empty through onCreate. Addresses from both scan
     * types and the link queue are all lost. Unlike the other methods, this one does not close the
     * connection.
     */
    public void ClearDB() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EMAILS);
        db.execSQL("DROP TABLE IF EXISTS " + FULL_SITE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + PENDING_LINKS);
        this.onCreate(db);
    }

    //Update the records after export
    public Integer UpdateExportStatusInDB(List<EmailEntity> emails,Context ctx) {

        // Raises ExportCount by one for every listed id in a single UPDATE inside a transaction,
        // and returns how many rows changed.
        SQLiteDatabase db = this.getWritableDatabase();
        Integer rowsaffected = -1;
        try
        {
            db.beginTransaction();

            String strQueryWhere = "";

            for (int i=0;i<emails.size();i++)
            {
                // Builds a comma list of ids. For example, ids 4 and 9 give "4,9,", and the
                // trailing comma is stripped below to "4,9".
                strQueryWhere += (emails.get(i).getId() + ",");
            }

            String strQuery = "UPDATE " + TABLE_EMAILS + " SET ExportCount=ExportCount+1 WHERE Id IN (" + strQueryWhere.replaceAll(",$","") + ")";

            db.execSQL(strQuery ) ;
            // changes() reports the rows touched by the most recent statement on this connection,
            // which is the UPDATE just above. Ids that are not in the table are not counted.
            rowsaffected = (int) DatabaseUtils.longForQuery(db, "SELECT changes()", null);

            db.setTransactionSuccessful();

        }
        catch(SQLException se)
        {
            MyLog.HandleException(ctx, se);

            // A SQL error returns -1 before the success mark is set, so the increment is rolled
            // back.
            return -1;
        }
        catch(Exception e)
        {
            // Other exceptions are logged and fall through to return rowsaffected, which is still
            // -1 if the count was not yet read.
            MyLog.HandleException(ctx, e);
        }
        finally
        {
            db.endTransaction();
            db.close(); // Closing database connection
        }

        return rowsaffected;
    }

    /**
     * Same as UpdateExportStatusInDB, but it raises ExportCount in the full-site table.
     */
    public Integer UpdateExportStatusInDB_FullSite(List<EmailEntity> emails,Context ctx) {

        SQLiteDatabase db = this.getWritableDatabase();
        Integer rowsaffected = -1;
        try
        {
            db.beginTransaction();

            String strQueryWhere = "";

            for (int i=0;i<emails.size();i++)
            {
                strQueryWhere += (emails.get(i).getId() + ",");
            }

            String strQuery = "UPDATE " + FULL_SITE_TABLE + " SET ExportCount=ExportCount+1 WHERE Id IN (" + strQueryWhere.replaceAll(",$","") + ")";

            db.execSQL(strQuery ) ;
            rowsaffected = (int) DatabaseUtils.longForQuery(db, "SELECT changes()", null);

            db.setTransactionSuccessful();

        }
        catch(SQLException se)
        {
            MyLog.HandleException(ctx, se);

            return -1;
        }
        catch(Exception e)
        {
            MyLog.HandleException(ctx, e);
        }
        finally
        {
            db.endTransaction();
            db.close(); // Closing database connection
        }

        return rowsaffected;
    }

    //Get All Encrypted Emails
    public List<EmailEntity> GetAllEmailsFromDBEnc(Context ctx) {

        List<EmailEntity> emailList = new ArrayList<EmailEntity>();

        try
        {

            // Select All Query


            SQLiteDatabase db = this.getWritableDatabase();

            // Sorts by least exported first, with ties in insertion order. For example, rows (Id
            // 5, count 0) and (Id 2, count 1) come out as 5 then 2.
            String strSelectQuery = "SELECT  * FROM " + TABLE_EMAILS + " ORDER BY ExportCount ASC,Id ASC";

            Cursor cursor = db.rawQuery(strSelectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    EmailEntity email = new EmailEntity();
                    // Columns are read by position: 0 is Id, 1 is SiteName, 2 is EmailAddr and 3
                    // is ExportCount, matching the create order.
                    email.setId(Integer.parseInt(cursor.getString(0)));
                    email.setSiteName(cursor.getString(1));
                    // Decrypts with the same key the save methods use to encrypt.
                    email.setEmailAddress(SimpleCrypto.decrypt("YOUR_ENCRYPTION_KEY",cursor.getString(2)));
                    email.setExportCount(Integer.parseInt(cursor.getString(3)));
                    // Adding email to list
                    emailList.add(email);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close(); // Closing database connection

        }
        catch (Exception e)
        {
            // The exception is logged, and the list holds the rows added before the failure,
            // possibly none.
            MyLog.HandleException(ctx, e);
        }

        return emailList;

    }

    /**
     * Mirrors GetAllEmailsFromDBEnc for the full-site table, with the same ordering and column
     * positions.
     */
    public List<EmailEntity> GetAllEmailsFromDBEnc_FullSite(Context ctx) {

        List<EmailEntity> emailList = new ArrayList<EmailEntity>();

        try
        {

            // Select All Query


            SQLiteDatabase db = this.getWritableDatabase();

            String strSelectQuery = "SELECT  * FROM " + FULL_SITE_TABLE + " ORDER BY ExportCount ASC,Id ASC";

            Cursor cursor = db.rawQuery(strSelectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    EmailEntity email = new EmailEntity();
                    email.setId(Integer.parseInt(cursor.getString(0)));
                    email.setSiteName(cursor.getString(1));
                    email.setEmailAddress(SimpleCrypto.decrypt("YOUR_ENCRYPTION_KEY",cursor.getString(2)));
                    email.setExportCount(Integer.parseInt(cursor.getString(3)));
                    // Adding email to list
                    emailList.add(email);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close(); // Closing database connection

        }
        catch (Exception e)
        {
            MyLog.HandleException(ctx, e);
        }

        return emailList;

    }

    public List<EmailEntity> GetOverAllEmailsFromDBEnc(Context ctx) {

        // Single-page results are read first, so they come before the full-site ones in the merged
        // list.
        List<EmailEntity> regularResult = GetAllEmailsFromDBEnc(ctx);
        List<EmailEntity> fullresult = GetAllEmailsFromDBEnc_FullSite(ctx);

        //using set to remove duplicate
        Set<EmailEntity> set = new LinkedHashSet<EmailEntity>(regularResult);
        // LinkedHashSet keeps first-seen order; addAll appends only the full-site entries the set
        // accepts as new.
        set.addAll(fullresult);

        //move set to list
        List<EmailEntity> result = new ArrayList<EmailEntity>(set);

        return result;

    }


    /**
     * Reads EmailAddr without decrypting. It is used only by upgrade step 2 to fetch addresses
     * stored before encryption, on the db that onUpgrade is handed.
     */
    private  List<EmailEntity> GetAllEmailsFromDB(SQLiteDatabase db) {

        List<EmailEntity> emailList = new ArrayList<EmailEntity>();

        try
        {

            // Select All Query

            String strSelectQuery = "SELECT  * FROM " + TABLE_EMAILS + " ORDER BY ExportCount ASC,Id ASC";

            // Uses the connection onUpgrade was given, because opening another through
            // getWritableDatabase while onUpgrade is running is not allowed.
            Cursor cursor = db.rawQuery(strSelectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    EmailEntity email = new EmailEntity();
                    email.setId(Integer.parseInt(cursor.getString(0)));
                    email.setSiteName(cursor.getString(1));
                    email.setEmailAddress(cursor.getString(2));
                    email.setExportCount(Integer.parseInt(cursor.getString(3)));
                    // Adding email to list
                    emailList.add(email);
                } while (cursor.moveToNext());
            }

            // The connection is not closed here, since the upgrade still needs it.
            cursor.close();

        }
        catch (Exception e)
        {

        }

        return emailList;

    }

    //Get Email Count
    public long GetEmailCount() {

        SQLiteDatabase db = this.getReadableDatabase();

        // Counts every row in the single-page table without reading or decrypting any address.
        long cnt  = DatabaseUtils.queryNumEntries(db, TABLE_EMAILS);
        db.close();

        return cnt;

    }

    public long GetEmailCount_FullSite() {

        SQLiteDatabase db = this.getReadableDatabase();

        // Counts every row in the full-site table without reading or decrypting any address.
        long cnt  = DatabaseUtils.queryNumEntries(db, FULL_SITE_TABLE);
        db.close();

        return cnt;

    }

    /**
     * count(*) always yields one row, so 0 means no completed links; -1 is returned only if the
     * cursor has no row.
     */
    public long GetCompletedLinkCount()
    {
        long linkcount = -1;
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT  count(*) FROM "  + PENDING_LINKS + " where " + KEY_PENDING_STATUS + "='Completed';";
        Cursor cursor = db.rawQuery(countQuery, null);

        if (cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            linkcount = cursor.getInt(0);
        }

        cursor.close();
        db.close();

        return linkcount;
    }

    /**
     * Same pattern as GetCompletedLinkCount, but for links still marked 'Pending'.
     */
    public int GetPendingLinkCount()
    {
        int linkcount = -1;
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT  count(*) FROM "  + PENDING_LINKS + " where " + KEY_PENDING_STATUS + "='Pending';";

        Cursor cursor = db.rawQuery(countQuery, null);

        if (cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            linkcount = cursor.getInt(0);
        }

        cursor.close();
        db.close();

        return linkcount;
    }


    /**
     * Inserts each link in lowercase with status Pending, outside any transaction, so each insert
     * commits on its own.
     */
    public void SavePendingLinks(List<String> links)
    {
         SQLiteDatabase db = this.getWritableDatabase();
         try
         {
             for(int i=0;i<links.size();i++)
             {
                 String q = "INSERT INTO " + PENDING_LINKS + "(" + KEY_PENDING_LINK + "," + KEY_PENDING_STATUS + ") values (?,'Pending');";
                 try
                 {
                     // A link that is already queued, compared after lowercasing, breaks the
                     // UNIQUE column and throws. The catch skips it, and the existing row keeps
                     // its status. For example, "A.com" added after "a.com" is dropped.
                     db.execSQL(q, new Object[]{links.get(i).toLowerCase()});
                 }
                 catch(Exception ex)
                 {

                 }

             }
         }
         catch(Exception e)
         {

         }
         finally
         {
             db.close();
         }
    }

    /**
     * Column 1 is PendingLink; ordering by Id returns links in the order they were queued.
     */
    public List<String> GetAllPendingString() {
        List<String> linkList = new ArrayList<String>();
        try {
            // Select All Query
            SQLiteDatabase db = this.getWritableDatabase();

            String strSelectQuery = "SELECT  * FROM " + PENDING_LINKS + " where " + KEY_PENDING_STATUS + "='Pending'" + " ORDER BY Id ASC";

            Cursor cursor = db.rawQuery(strSelectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    String link = cursor.getString(1);
                    // Adding link to list
                    linkList.add(link);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close(); // Closing database connection
        }
        catch (Exception e) {

        }
        return linkList;
    }

    /**
     * Returns every queued link, oldest first, whatever its status.
     */
    public List<String> GetAllFullScanLinks() {
        List<String> linkList = new ArrayList<String>();
        try {
            // Select All Query
            SQLiteDatabase db = this.getWritableDatabase();

            String strSelectQuery = "SELECT  * FROM " + PENDING_LINKS + " ORDER BY Id ASC";

            Cursor cursor = db.rawQuery(strSelectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    String link = cursor.getString(1);
                    // Adding link to list
                    linkList.add(link);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close(); // Closing database connection
        }
        catch (Exception e) {

        }
        return linkList;
    }

    /**
     * Empties the link queue by dropping the table and recreating it with the onCreate definition;
     * the email tables are not touched.
     */
    public void DeletePendingLinks()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + PENDING_LINKS);
        String CREATE_TABLE_FULL_SITE_LINKS =  "CREATE TABLE " + PENDING_LINKS + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_PENDING_LINK + " TEXT UNIQUE,"
                + KEY_PENDING_STATUS + " TEXT);";

        db.execSQL(CREATE_TABLE_FULL_SITE_LINKS);
        db.close();
    }

    public String GetNextUrl()
    {
        // The string "-1" is returned when nothing is pending or on any error, and stands for no
        // next link.
        String sRetValue = "-1";
        try
        {
            // Select All Query
            SQLiteDatabase db = this.getWritableDatabase();

            // LIMIT 1 picks the oldest pending link, so the do-while below runs at most once.
            String strSelectQuery = "SELECT  * FROM " + PENDING_LINKS + " where " + KEY_PENDING_STATUS + "='Pending'" + " ORDER BY Id ASC LIMIT 1";

            Cursor cursor = db.rawQuery(strSelectQuery, null);

            // take the next pending link and mark it as completed
            if (cursor.moveToFirst())
            {
                do
                {
                    int id = cursor.getInt(0);
                    String url = cursor.getString(1);
                    sRetValue = url;

                    // The link is marked Completed before it is returned, so every call moves the
                    // queue forward and the same link is not handed out twice.
                    String UPDATE_QUERY = "UPDATE " + PENDING_LINKS + " SET " + KEY_PENDING_STATUS + " = 'Completed' " + " WHERE " + KEY_ID + " = " + String.valueOf(id) + ";";
                    db.execSQL(UPDATE_QUERY);

                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close(); // Closing database connection
        }
        catch (Exception e)
        {

        }

        return sRetValue;
    }


}
