/*
 * Fakes in-app billing, so a purchase never reaches a billing service.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the in-app billing helper: no billing service is reached, and every purchase
 * answers unpaid.
 */
public class IabHelper
{
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface OnIabPurchaseFinishedListener
    {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public static class IabResult
    {
        private final int mResponse;
        private final String mMessage;

        public IabResult(int response, String message)
        {
            mResponse = response;
            mMessage = message;
        }

        public String getMessage() { return mMessage; }
        public boolean isSuccess() { return mResponse == BILLING_RESPONSE_RESULT_OK; }
    }

    public static class Purchase
    {
        private final String mSku;

        public Purchase(String sku) { mSku = sku; }

        public String getSku() { return mSku; }
    }

    public IabHelper(Context context)
    {
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
    {
        // Answers at once, inside the call, with billing unavailable and no purchase.
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing is not available: " + sku + " is not bought"), null);
    }
}
