/*
 * Writes debug lines and exceptions to Logcat under one fixed tag; HandleException also shows the
 * exception message as a short toast through MyToast.
 */
package solsato.astalavist4.com.solsato;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Debug and error logging. HandleException is also called from background threads, so its toast
 * is posted to the main thread.
 */
class MyLog {

    private static final String TAG = "solsato";

    static void dd(String msg)
    {
        dd(TAG, msg);
    }

    static void dd(String tag, String msg)
    {
        Log.d(tag, msg);
    }

    static void e(String tag, Exception ex)
    {
        // String.valueOf turns a missing exception message into the text "null" for the log line.
        Log.e(tag, String.valueOf(ex.getMessage()), ex);
    }

    static void HandleException(final Context context, final Exception ex)
    {
        // Logging happens at once on the calling thread; only the toast waits in the main thread's
        // queue.
        HandleExceptionWithoutToast(context, ex);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MyToast.complain(context, String.valueOf(ex.getMessage()));
            }
        });
    }

    static void HandleExceptionWithoutToast(Context context, Exception ex)
    {
        e(TAG, ex);
    }
}
