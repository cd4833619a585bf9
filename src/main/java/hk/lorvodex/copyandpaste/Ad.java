/*
 * Creates AdMob interstitial and banner ads and keeps the latest of each in static fields shared
 * by all callers. createAdmobFullPage builds the interstitial only on its first call, then
 * requests a new ad on every call, and its listener shows the ad as soon as it loads.
 * createAdmobBanner adds a smart banner to a container only when that container has no children.
 * Both build requests that register a test device when Globalvar.ADMOB_DEBUG is set.
 */
package hk.lorvodex.copyandpaste;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Ad
{
    private static String TAG ="Ad";
    public static AdView adView;
    /**
     * Created on the first call and reused afterwards, so it stays bound to the context passed
     * that first time.
     */
    public static InterstitialAd mInterstitial;


    //Full Page
    public static void createAdmobFullPage(Context context)
    {
        if(Globalvar.DEBUG) Log.d(TAG, "createAdmobFullPage");

        if (mInterstitial == null)
        {
            // Create the interstitial.
            mInterstitial = new InterstitialAd(context);
            mInterstitial.setAdUnitId(Globalvar.Full_page_ADMOB_ID);

            // Set the AdListener.
            mInterstitial.setAdListener(new ToastAdListener(context) {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Showing the ad from onAdLoaded means every loadAd call puts the ad on screen
                    // as soon as it arrives, with no separate show step for callers.
                    mInterstitial.show();
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode); //user can customise action for every error message
                }
            });
        }

        if( Globalvar.ADMOB_DEBUG )
        {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(Globalvar.ADMOB_DEBUG_ID)
                    .build();
            // The same interstitial is reused, and each call issues a fresh request.
            mInterstitial.loadAd(adRequest);
        }
        else
        {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitial.loadAd(adRequest);
        }
    }

    /**
     * Base listener whose callbacks do nothing; the interstitial subclasses it to override only
     * onAdLoaded and onAdFailedToLoad.
     */
    public static class ToastAdListener extends AdListener {
        private Context mContext;

        public ToastAdListener(Context context) {
            this.mContext = context;
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Each known error code falls into an empty case and other codes match nothing, so a
            // failed load is silent.
            switch(errorCode)
            {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:

                    break;
                case AdRequest.ERROR_CODE_NO_FILL:

                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:

                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:

                    break;
            }
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdClosed(){
        }

        @Override
        public void onAdLeftApplication() {
        }

    }

    //Banner
    public static void createAdmobBanner(Context context, LinearLayout linAdContainer)
    {
        // Each container gets the banner only once
        if(linAdContainer.getChildCount() > 0)
        {
            // Any existing child stops the call, not only a banner, so repeated onResume calls
            // never stack banners in one container.
            return;
        }
        else
        {
            // Create an ad.
            adView = new AdView(context);
            // The static adView is overwritten for each new container, so only the most recent
            // banner is reachable here.
            adView.setAdUnitId(Globalvar.ADMOB_ID);
            adView.setAdSize(AdSize.SMART_BANNER);

            // Add the AdView to the view hierarchy. The view will have no size until the ad is loaded.
            linAdContainer.addView(adView);
            linAdContainer.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

            // Create an ad request. Check logcat output for the hashed device ID to
            // get test ads on a physical device.
            if( Globalvar.ADMOB_DEBUG )
            {
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(Globalvar.ADMOB_DEBUG_ID)
                        .build();
                adView.loadAd(adRequest);
            }
            else
            {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView.loadAd(adRequest);
            }

            // The container is made visible right after the request is issued, whether or not an
            // ad ever loads.
            linAdContainer.setVisibility(View.VISIBLE);
        }
    }
}
