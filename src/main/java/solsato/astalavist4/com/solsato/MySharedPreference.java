/*
 * Every key is kept in one private preferences file, looked up by name on each call, so the
 * purchase flags in G and any list option share one store.
 */
package solsato.astalavist4.com.solsato;

import android.content.Context;

/**
 * On/off choices kept in the app's SharedPreferences. A key that was never set reads false.
 */
class MySharedPreference {

    static final String ListPageIsGroupChecked = "ListPageIsGroupChecked";

    private static final String PREFS_NAME = "solsato";

    static boolean GetStatus(Context context, String key)
    {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    static void SetStatus(Context context, String key, boolean status)
    {
        // apply() writes to disk in the background, but a GetStatus right after already sees the
        // new value.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, status).apply();
    }
}
