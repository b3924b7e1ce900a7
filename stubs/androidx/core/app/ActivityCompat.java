/*
 * Stand-in for androidx.core's ActivityCompat (the served AAR cannot run in this build, see
 * README): only the member the app calls, handing on to the platform Activity.
 */
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    private ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Platform call always; ActivityCompat answers itself below API 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
