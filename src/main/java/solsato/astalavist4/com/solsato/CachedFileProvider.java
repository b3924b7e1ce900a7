/*
 * Serves files from the app's cache directory to other apps through content URIs, opening each one
 * read-only. It maps the URI's last path segment to a file name inside that directory. onCreate
 * must run first, because it sets up the matcher and the directory path that openFile relies on.
 * Update, delete, insert, query and getType do nothing and return 0 or null.
 */
package solsato.astalavist4.com.solsato;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CachedFileProvider extends ContentProvider {
    public static final String AUTHORITY = "solsato.astalavist4.com.solsato.provider";

    private UriMatcher uriMatcher;
    private String DIR;


    @Override
    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, "*", 1);
        DIR = getContext().getCacheDir().getAbsolutePath();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {

        switch (uriMatcher.match(uri)) {
            case 1:

                final File file = new File(DIR, uri.getLastPathSegment());
                try {
                    // security check: the resolved path must stay inside the cache directory
                    String base = new File(DIR).getCanonicalPath() + File.separator;
                    if (!file.getCanonicalPath().startsWith(base)) {
                        // This exception is not an IOException, so the catch below does not turn
                        // it into FileNotFoundException; it propagates to the caller as is.
                        throw new IllegalArgumentException();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new FileNotFoundException("Unsupported uri: " +
                            uri.toString());
                }
                // The file is opened read-only whatever mode the caller requested.
                return ParcelFileDescriptor.open(file,
                        ParcelFileDescriptor.MODE_READ_ONLY);

        }

        throw new FileNotFoundException("Unsupported uri: " +
                uri.toString());
    }

    @Override
    public int update(Uri uri, ContentValues values,
            String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // With null here, a resolver asking for the type of these URIs gets no MIME type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return null;
    }


}
