package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad service's full-page ad (stubs/): every load reports no fill. */
public class InterstitialAd
{
    private AdListener mListener;

    public InterstitialAd(Context context) {}
    public void setAdUnitId(String adUnitId) {}
    public void setAdListener(AdListener listener) { mListener = listener; }
    public void show() {}

    public void loadAd(AdRequest request)
    {
        if (mListener != null) mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }
}
