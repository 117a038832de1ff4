// Stand-in for the StartApp ad SDK: no ad network here, so a shown ad is one log line.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd
{
    static final String TAG = "StartAppAd";

    // Built before the activity is attached, so the context is not touched here.
    public StartAppAd(Context context) { }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config)
    {
        Log.i(TAG, "StartApp splash shown");
    }

    public void showAd() { Log.i(TAG, "StartApp interstitial shown"); }

    public void loadAd() { }

    // The back press is where the real SDK shows its exit ad.
    public void onBackPressed() { Log.i(TAG, "StartApp exit ad shown"); }
}
