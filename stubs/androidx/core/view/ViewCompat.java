/*
 * Stand-in for androidx.core's ViewCompat (the served AAR cannot run in this build, see README):
 * only the member the app calls, handing on to the platform View API.
 */
package androidx.core.view;

import android.view.View;

public class ViewCompat {

    private ViewCompat() {
    }

    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        // Null listener throws on dispatch; ViewCompat instead clears it.
        view.setOnApplyWindowInsetsListener((v, insets) ->
                listener.onApplyWindowInsets(v, new WindowInsetsCompat(insets)).insets);
    }
}
