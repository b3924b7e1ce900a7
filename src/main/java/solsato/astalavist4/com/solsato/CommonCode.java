package solsato.astalavist4.com.solsato;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

class CommonCode {

    /**
     * Holds the zero-based index of the last row appended by the most recent body build, so 150
     * rows leave 149; an empty row list leaves the previous value in place.
     */
    static long exportcount;
    /**
     * Request code passed to requestPermissions; the activity's permission result arrives with
     * this value.
     */
    private static final int WRITE_EXTERNAL_PERMISSION_ID = 1001;

    static void shareFile(Context context, File file) {
        Intent intentShare = new Intent(Intent.ACTION_SEND);

        // Set the MIME type
        intentShare.setType(URLConnection.guessContentTypeFromName(file.getName()));

        // Add the URI to the Intent.
        intentShare.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getAbsolutePath()));

        allowFileUriExposure(context);

        // Show the chooser.
        context.startActivity(Intent.createChooser(intentShare, "Share File"));
    }

    /**
     * Android 7 and later refuse a file:// URI that leaves the app unless this check is off.
     */
    static void allowFileUriExposure(Context context) {
        // Earlier versions do not have this check, so nothing needs turning off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The method is looked up by name at runtime; any lookup or invoke failure is
                // logged and the caller carries on.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                // The receiver is null because the method is static.
                m.invoke(null);
            } catch (Exception e) {
                MyLog.HandleException(context, e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes a fixed header plus three sample rows to a CSV at the external storage root and
     * shares it; an IOException only prints the stack trace, so nothing is shared.
     */
    static void ExportEmailsCSVTest(Context context)
    {
        String csv = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/MyCsvFile.csv";
        CSVWriter csvWriter = null;
        try {
            csvWriter = new CSVWriter(new FileWriter(csv));

            List<String[]> data = new ArrayList<String[]>();
            data.add(new String[] { "Country", "Capital" });
            data.add(new String[] { "India", "New Delhi" });
            data.add(new String[] { "United States", "Washington D.C" });
            data.add(new String[] { "Germany", "Berlin" });

            csvWriter.writeAll(data);

            // Closing before sharing flushes the buffered rows, so the shared file is complete.
            csvWriter.close();

            shareFile(context, new File(csv));
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }

    }

    static void ExportEmailsCSV(Context context)
    {
        DatabaseHandler dbh = new DatabaseHandler(context);
        // The export goes ahead if either table has at least one row; only when both counts are
        // zero or less does the user get a toast and the method return.
        if (dbh.GetEmailCount() <= 0 &&
                dbh.GetEmailCount_FullSite() <= 0) {
            MyToast.complain(context,
                    "No emails captured till now");
            return;
        }
        // Building the body already marks the rows exported and shows a toast, before any file is
        // written. A later failure therefore still leaves those rows marked.
        String emailCSV = getEmailBodyForFile(context);
        try
        {
            File outDir = context.getCacheDir();
            MyLog.dd("Directory " + outDir);
            // createTempFile puts a generated number between prefix and suffix, so each export
            // gets a fresh name such as ExportedEmails123.csv.
            File outFile = File.createTempFile("ExportedEmails", ".csv", outDir);
            FileOutputStream ostream = new FileOutputStream(outFile);
            ostream.write(emailCSV.getBytes());
            ostream.close();

            MyLog.dd("Ok wrote the file");
            // The URI carries only the file name, which fits the provider's single-segment pattern
            // and is resolved back under the cache directory.
            Uri contentUri = Uri.parse("content://" + CachedFileProvider.AUTHORITY + "/" + outFile.getName());
            MyLog.dd("Full path " + contentUri);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    "Extract Email Address - Exported Emails");

            // The setType call below clears the data URI set here, so the file reaches the
            // receiver only through the EXTRA_STREAM extra.
            intent.setDataAndType(
                    contentUri,
                    context.getContentResolver().getType(
                            contentUri
                    )
            );
            intent.setType("message/rfc822");
            // Grants the receiving app read access to the content URI so that it can open the file
            // through the provider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);

            try {
                context.startActivity(Intent.createChooser(intent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                MyToast.complain(context,
                        "There are no email clients installed.");
            }
        }
        catch(Exception ex)
        {
            MyLog.dd("Debugging", "Debugginggg");
            MyLog.e("Error", ex);
            MyLog.HandleExceptionWithoutToast(context, ex);
            // Any exception in writing or launching, other than a missing email client, falls back
            // to the external-storage export. That path rebuilds the body and marks the rows
            // again.
            ExportEmailsCSVOld(context);
        }

    }

    /**
     * Without write permission this only requests it and returns, so the user must start the
     * export again once it is granted. The cast requires the context to be an Activity.
     */
    static void ExportEmailsCSVOld(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_PERMISSION_ID);
        } else {
            DatabaseHandler dbh = new DatabaseHandler(context);
            if (dbh.GetEmailCount() <= 0 &&
                    dbh.GetEmailCount_FullSite() <= 0) {
                MyToast.complain(context,
                        "No emails captured till now");
                return;
            }

            File sdCard = Environment.getExternalStorageDirectory();
            if (sdCard.canWrite()) {
                File dir = new File(sdCard.getAbsolutePath()
                        + "/MySolsaTo");
                // The mkdirs result is not checked; if the directory cannot be made, the
                // FileOutputStream below throws FileNotFoundException and that path returns.
                dir.mkdirs();

                File file = new File(dir, "Data.csv");
                FileOutputStream f = null;
                try {
                    f = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    MyLog.HandleException(context, e);
                    return;
                }
                try {
                    f.write(getEmailBodyForFile(context).getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                    MyToast.complain(context,
                            "Could not write file. Error : " + e.getMessage());
                    MyLog.HandleException(context, e);
                    // The stream is closed here, with close errors ignored, because this path
                    // returns before the normal close below.
                    try { f.close(); } catch (IOException ignored) { }
                    return;
                }
                try {
                    f.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    MyToast.complain(context,
                            "Could not write file. Error : " + e.getMessage());
                    MyLog.HandleException(context, e);
                    return;
                }
                Uri uri = Uri.fromFile(file);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "Extract Email Address - Exported Emails");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // This replaces the rfc822 type set above, so the chooser lists apps that accept
                // text/html.
                intent.setType("text/html");
                try {
                    allowFileUriExposure(context);
                    context.startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    MyToast.complain(context,
                            "There are no email clients installed.");
                }
            } else {
                MyToast.complain(context,
                        "Sorry, could not write file to disk.");
            }
        }
    }

    /**
     * Puts the addresses straight into EXTRA_TEXT instead of attaching a file; the length cap in
     * getEmailBody keeps that text bounded.
     */
    static void ExportEmailsNormal(Context context) {
        DatabaseHandler dbh = new DatabaseHandler(context);
        if (dbh.GetEmailCount() <= 0 &&
                dbh.GetEmailCount_FullSite() <= 0) {
            MyToast.complain(context,
                    "No emails captured till now");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT,
                "Extract Email Address - Exported Emails");
        intent.putExtra(Intent.EXTRA_TEXT, getEmailBody(context));
        try {
            context.startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            MyToast.complain(context,
                    "There are no email clients installed.");
        }
    }

    static String getEmailBodyForFile(Context context) {
        DatabaseHandler dbh = new DatabaseHandler(context);
        List<EmailEntity> em = new ArrayList<EmailEntity>();
        // A full purchase takes every row from the overall query. A basic purchase takes the first
        // 100 full-site rows plus every row of the other query. With neither purchase, only the
        // first 100 overall rows are used. For example, a basic purchase with 250 full-site rows
        // and 40 other rows gives 140 rows.
        if (G.GetIsPurchasedFull(context)) {
            em = dbh.GetOverAllEmailsFromDBEnc(context);
        } else if (!G.GetIsPurchasedFull(context) && G.GetIsPurchasedBasic(context)) {
            em = dbh.GetAllEmailsFromDBEnc_FullSite(context);
            if (em.size() > 100)
                em = em.subList(0, 100);
            em.addAll(dbh.GetAllEmailsFromDBEnc(context));
        } else if (!G.GetIsPurchasedFull(context) && !G.GetIsPurchasedBasic(context)) {
            em = dbh.GetOverAllEmailsFromDBEnc(context);
            if (em.size() > 100)
                em = em.subList(0, 100);
        }
        String EmailInBody = "";
        List<EmailEntity> emailsExported = new ArrayList<EmailEntity>();
        EmailInBody = EmailInBody + "Email Address" + "," + "URL" + "\n";
        for (int i = 0; i < em.size(); i++) {
            EmailInBody = EmailInBody
                    + em.get(i).getEmailAddress()
                    + ","
                    + em.get(i).getSiteName()
                    + "\n";

            emailsExported.add(em.get(i));
            exportcount = i;
        }

        // Without a purchase, a demo notice is appended and a long toast shown; otherwise a rating
        // request is appended with a short toast. Every call therefore shows a toast.
        if (!G.GetIsPurchasedBasic(context) &&
                !G.GetIsPurchasedFull(context)) {
            EmailInBody = EmailInBody
                    + "\n"
                    + "** This is a demo version. You can extract only 100 email addresses. Please consider purchasing this app to have full access... **";
            MyToast.complainLong(
                    context,
                    "This is a demo version. You can extract only 100 email addresses. Please consider purchasing this app to have full access... ");


        } else {
            EmailInBody = EmailInBody
                    + "\n"
                    + "Please rate this app if you have not already done so.  "
                    + "http://links.example/app";
            MyToast.complain(context,
                    "Please rate this app if you have not already done so.");

        }
        // Every row placed in the body is marked exported here.
        dbh.UpdateExportStatusInDB(emailsExported, context);
        return EmailInBody;
    }

    /**
     * Picks rows by the same tier rules as getEmailBodyForFile, but writes one address per line,
     * with no header and no site name.
     */
    static String getEmailBody(Context context) {
        DatabaseHandler dbh = new DatabaseHandler(context);
        List<EmailEntity> em = new ArrayList<EmailEntity>();
        if (G.GetIsPurchasedFull(context)) {
            em = dbh.GetOverAllEmailsFromDBEnc(context);
        } else if (!G.GetIsPurchasedFull(context) && G.GetIsPurchasedBasic(context)) {
            em = dbh.GetAllEmailsFromDBEnc_FullSite(context);
            if (em.size() > 100)
                em = em.subList(0, 100);
            em.addAll(dbh.GetAllEmailsFromDBEnc(context));
        } else if (!G.GetIsPurchasedFull(context) && !G.GetIsPurchasedBasic(context)) {
            em = dbh.GetOverAllEmailsFromDBEnc(context);
            if (em.size() > 100)
                em = em.subList(0, 100);
        }
        String EmailInBody = "";
        List<EmailEntity> emailsExported = new ArrayList<EmailEntity>();
        for (int i = 0; i < em.size(); i++) {
            EmailInBody = EmailInBody + em.get(i).getEmailAddress()
                    + "\n";

            emailsExported.add(em.get(i));
            exportcount = i;

            // Stop filling the email body once it gets too long
            if(EmailInBody.length()>=85000)
            {
                EmailInBody = EmailInBody +
                        "\n" + "** This email list is not complete. Please extract again to get remaining addresses or try to export in CSV. **";
                break;
            }
        }
        if (!G.GetIsPurchasedBasic(context) &&
                !G.GetIsPurchasedFull(context)) {
            EmailInBody = EmailInBody
                    + "\n"
                    + "** This is a demo version. You can extract only 100 email addresses. Please consider purchasing this app to have full access... **";
            MyToast.complainLong(
                    context,
                    "This is a demo version. You can extract only 100 email addresses. Please consider purchasing this app to have full access... ");

        } else {
            EmailInBody = EmailInBody
                    + "\n"
                    + "Please rate this app if you have not already done so.  "
                    + "http://links.example/app";
            MyToast.complain(context,
                    "Please rate this app if you have not already done so.");

        }
        dbh.UpdateExportStatusInDB(emailsExported, context);
        return EmailInBody;
    }

    /**
     * Returns early with a toast when both tables are empty or neither tier is purchased.
     * Otherwise it shows a confirmation dialog, and the database is cleared only on the positive
     * button.
     */
    static void DeleteDB(final Context context) {
        DatabaseHandler dbh = new DatabaseHandler(context);
        if (dbh.GetEmailCount() <= 0 &&
                dbh.GetEmailCount_FullSite() <= 0) {
            MyToast.complain(context,
                    "Database is already clear.");
            return;
        }
        if (!G.GetIsPurchasedBasic(context) &&
                !G.GetIsPurchasedFull(context)) {
            MyToast.complain(context,
                    "This is available only in paid version");
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Alert")
                .setMessage(
                        "Are you sure you want to delete? It will delete all saved email both from basic and full version.")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                try {
                                    // The click runs after DeleteDB has returned, so it makes its
                                    // own handler; any failure goes to MyLog.HandleException.
                                    DatabaseHandler dbh = new DatabaseHandler(
                                            context);
                                    dbh.ClearDB();
                                } catch (Exception ex) {
                                    MyLog.HandleException(context, ex);
                                }
                            }
                        }).setNegativeButton(android.R.string.no, null).show();
    }


    static void RateTheApp(Context context) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // The market scheme needs a store app; if none handles it, startActivity throws and
            // the exception goes to MyLog.HandleException.
            i.setData(Uri.parse("market://details?id="
                    + context.getPackageName()));
            context.startActivity(i);
        } catch (Exception ex) {
            MyLog.HandleException(context, ex);
        }
    }

    static void ShareWithFriends(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent
                .putExtra(
                        Intent.EXTRA_TEXT,
                        "Hi. I found a useful app that lets you extract emails from web pages. Please check it out. You will find it useful.\n "
                                + "http://links.example/app");
        sendIntent.setType("text/plain");
        // Unlike the export methods, this launch has no catch around it.
        context.startActivity(Intent.createChooser(sendIntent, "Choose an action"));
    }
}
