package hk.lorvodex.copyandpaste;

import android.util.Log;

import com.android.vending.billing.IabHelper;

/**
 * The remove-ads purchase. mHelper is made by the launcher; the billing helper is a stand-in
 * (stubs/) that answers every purchase unpaid.
 */
public class PaymentFunction
{
    private static final String TAG = "PaymentFunction";
    public static final String SKU_REMOVE_AD = "hk.lorvodex.copyandpaste.removead";

    public static IabHelper mHelper;

    public static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
    {
        public void onIabPurchaseFinished(IabHelper.IabResult result, IabHelper.Purchase purchase)
        {
            if (Globalvar.DEBUG) Log.d(TAG, "Purchase finished: " + result.getMessage());

            if (result.isSuccess() && purchase.getSku().equals(SKU_REMOVE_AD))
            {
                Globalvar.purchased_removal_ad = true;
            }
        }
    };
}
