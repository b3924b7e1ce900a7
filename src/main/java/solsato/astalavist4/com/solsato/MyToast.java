/*
 * Shows a toast with the given text, short or long, or short and anchored bottom centre with no
 * offset; Toast.makeText needs a thread with a Looper, so MyLog posts to the main thread before
 * calling complain.
 */
package solsato.astalavist4.com.solsato;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

class MyToast {

    static void complain(Context context, String msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    static void complainLong(Context context, String msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    static void ShowCenteredBottomShort(Context context, String msg)
    {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
