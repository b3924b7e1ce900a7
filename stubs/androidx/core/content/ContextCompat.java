/*
 * Stand-in for androidx.core's ContextCompat (the served AAR cannot run in this build, see
 * README): only the member the app calls, handing on to the platform Context.
 */
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    private ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
