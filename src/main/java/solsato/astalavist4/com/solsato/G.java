/*
 * Reads the two purchase tiers as boolean flags through MySharedPreference, so each reports unpaid
 * until some code stores true under its key; tests do so with SetStatus.
 */
package solsato.astalavist4.com.solsato;

import android.content.Context;

/**
 * The stored purchase state. It starts unpaid; the purchase flow that writes it is not part of
 * this code.
 */
class G {

    static final String IsPurchasedFull = "IsPurchasedFull";
    static final String IsPurchasedBasic = "IsPurchasedBasic";

    static boolean GetIsPurchasedFull(Context context)
    {
        return MySharedPreference.GetStatus(context, IsPurchasedFull);
    }

    static boolean GetIsPurchasedBasic(Context context)
    {
        return MySharedPreference.GetStatus(context, IsPurchasedBasic);
    }
}
