/*
 * Serves as the app's entry screen. It starts both ad SDKs, sets a bundled font on the title, and
 * wires up the taps: play opens LauncherActivity, share sends a Play Store link through a chooser,
 * about shows a dialog, and four image tiles open store listings by market: URI. Failed intents
 * and the dialog's OK button lead to showAdThenReload, which prefers a preloaded Appnext
 * interstitial and falls back to StartApp. The Appnext object is built only on API 14 and up, so
 * every use of it sits behind the same SDK check.
 */
package us.evladex.cattranslator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdError;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

public class BeforeLauncherActivity extends Activity
{
    /**
     * Holds the activity itself so the anonymous listeners can use it where a Context is needed,
     * such as the dialog builder and getPackageName.
     */
    private Context context = this;
	private TextView titleView;
    private ImageView shareButton;
    private ImageView playButton;
    private ImageView aboutButton;
    /**
     * Created during field initialisation, before onCreate runs, with the activity as its context;
     * the fallback ad paths and the back-press hook share it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Stays null below API 14, because onCreate builds it only on 14 and up.
     */
    Interstitial interstitialAd;

    // Shows the Appnext interstitial if it is ready, otherwise falls back to StartApp
    private void showAdThenReload()
    {
        // The SDK test keeps older devices away from the null Appnext field. The first else pairs
        // with the inner isAdLoaded test and the second with this SDK test. Each path reloads the
        // ad it just showed so the next call has one ready, and when StartApp stands in, Appnext
        // is also asked to load again.
        if (Build.VERSION.SDK_INT >= 14)
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.showAd();
                interstitialAd.loadAd();
            }
            else {
                startAppAd.showAd();
                startAppAd.loadAd();
                interstitialAd.loadAd();
            }
        else {
            startAppAd.showAd();
            startAppAd.loadAd();
        }
    }

	   @Override
    public void onBackPressed() {
        // Hands the press to StartApp first, then lets the default handling finish the activity.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }
	   
	@Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        // The SDK is initialised before the splash and before any StartAppAd call below.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.SKY));
        setContentView(R.layout.activity_beforelauncher);
        // On API 14 and up, an Appnext interstitial is preloaded so the first showAdThenReload can
        // use it. If a load fails, the error callback shows and reloads a StartApp ad instead.
        if (Build.VERSION.SDK_INT >= 14) {
            interstitialAd = new Interstitial(this, "YOUR_APPNEXT_PLACEMENT_ID");
            interstitialAd.loadAd();
            interstitialAd.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String error) {
                    startAppAd.showAd();
                    startAppAd.loadAd();
                }
            });
        }

        titleView = (TextView) findViewById(R.id.textView1);
        // Reads the font from the app's assets each time the activity is created.
        Typeface bubblesFont = Typeface.createFromAsset(getAssets(), "PuppyBellies.ttf");
        titleView.setTypeface(bubblesFont);
        playButton = (ImageView) findViewById(R.id.imageView1);
        shareButton = (ImageView) findViewById(R.id.imageView3);
        aboutButton = (ImageView) findViewById(R.id.imageView2);
      
        playButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            // Opens the launcher on top of this screen without finishing it, so Back returns
	            // here.
	            startActivity(new Intent(getApplicationContext(), LauncherActivity.class));
	        }
	    });
        
        shareButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	try {
	            Intent sendIntent = new Intent(Intent.ACTION_SEND);
	            sendIntent.setType("text/plain");
	        	    String appPackageName = context.getPackageName();
	                // The link is built from the running package name, so it follows whatever id
	                // the app is installed under.
	                String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
	        	    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
	        	    sendIntent.putExtra(Intent.EXTRA_TEXT,url);
	        	    // The chooser lets the user pick the target app; any exception on the way is
	        	    // swallowed and an ad is shown instead.
	        	    startActivity(Intent.createChooser(sendIntent,"Share via"));
	        	}
	        	catch (Exception e) { showAdThenReload(); }
	        }
	    });
        
        aboutButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	new AlertDialog.Builder(context)
	            .setTitle("ABOUT")
	            .setMessage("Cat translator is a simulation of a tool which can translate your language to cat's language. Of course this app is only for making jokes!")
	            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) { showAdThenReload(); }
	            })
	            .setIcon(android.R.drawable.ic_dialog_alert)
	            .show();
	        }
	    });  
        
        // Each of the four promo tiles opens a store listing through a market: URI. If no
        // installed app handles that scheme, startActivity throws ActivityNotFoundException, and
        // the catch turns it into an ad.
        ImageView adImage = (ImageView) findViewById(R.id.cigarette);
        adImage.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	try {
	                Intent intent = new Intent(Intent.ACTION_VIEW);
	                intent.setData(Uri.parse("market://details?id=com.example.cigarette"));
	                startActivity(intent);
	        	}
	        	catch (Exception e) { showAdThenReload(); }
	        }
	    });
        ImageView adImage2 = (ImageView) findViewById(R.id.beer);
        adImage2.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	try {
	                Intent intent = new Intent(Intent.ACTION_VIEW);
	                intent.setData(Uri.parse("market://details?id=com.example.beer"));
	                startActivity(intent);
	            } catch (Exception e) { showAdThenReload(); }
	        }
	    });
        ImageView adImage3 = (ImageView) findViewById(R.id.scan);
        adImage3.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	try {
	                Intent intent = new Intent(Intent.ACTION_VIEW);
	                intent.setData(Uri.parse("market://details?id=com.example.xray"));
	                startActivity(intent);
	        	}
	        	catch (Exception e) { showAdThenReload(); }
	        }
	    });
        ImageView adImage4 = (ImageView) findViewById(R.id.voice);
        adImage4.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	try {
	                Intent intent = new Intent(Intent.ACTION_VIEW);
	                intent.setData(Uri.parse("market://details?id=com.example.voicechanger"));
	                startActivity(intent);
	        	}
	        	catch (Exception e) { showAdThenReload(); }
	        } 
	    });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId() == R.id.action_help) {
            // Shows the same about dialog as the button in onCreate, reached here from the menu's
            // help item; returning true marks the click as handled.
            new AlertDialog.Builder(context)
                    .setTitle("ABOUT")
                    .setMessage("Cat translator is a simulation of a tool which can translate your language to cat's language. Of course this app is only for making jokes!")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            showAdThenReload();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
