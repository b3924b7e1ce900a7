/*
 * Stand-in for androidx.core's OnApplyWindowInsetsListener (the served AAR cannot run in this
 * build, see README).
 */
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {

    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
