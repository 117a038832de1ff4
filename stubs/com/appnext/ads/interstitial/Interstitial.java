// Stand-in for the Appnext ad SDK: with no ad network here no ad ever loads, and each load
// reports its failure to the error callback later, on the main thread.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appnext.core.callbacks.OnAdError;

public class Interstitial
{
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private OnAdError onAdError;

    public Interstitial(Context context, String placementId) { }

    public void loadAd()
    {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (onAdError != null) onAdError.adError("No ad network");
            }
        });
    }

    public boolean isAdLoaded() { return false; }

    public void showAd() { Log.i("Interstitial", "Appnext interstitial shown"); }

    public void setOnAdErrorCallback(OnAdError onAdError) { this.onAdError = onAdError; }
}
