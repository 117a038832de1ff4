/*
 * Shows a grid of nine cat faces that each play a sound clip, using one MediaPlayer and one shared
 * playing flag. A tap while idle releases any previous player, creates a new one for that face's
 * clip, starts it and greys the tapped face. A tap while playing stops the current clip and clears
 * all faces, whichever face was tapped. The completion listener resets the flag and that face's
 * tint when a clip ends on its own. Stops from faces 3, 5, 7 or 9, the help dialog's OK and
 * Appnext load errors lead to ads; home returns to LauncherActivity.
 */
package us.evladex.cattranslator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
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

public class Faces extends Activity
{	
	/**
	 * The one player for all faces; a stopped player is kept until the next start or onDestroy
	 * releases it.
	 */
	MediaPlayer player;
	private TextView titleView;
	private ImageView faceButton1;
	private ImageView faceButton2;
	private ImageView faceButton3;
	private ImageView faceButton4;
	private ImageView faceButton5;
	private ImageView faceButton6;
	private ImageView faceButton7;
	private ImageView faceButton8;
	private ImageView faceButton9;
	private ImageView homeButton;
	/**
	 * Holds the clip for each face in button order: face n plays soundIds[n-1]. Entries 0 and 6
	 * hold the same resource, so faces 1 and 7 play the same clip.
	 */
	private int[] soundIds = new int[]{ R.raw.bv, R.raw.fv, R.raw.bvcbvc, R.raw.grsf, R.raw.hbd, R.raw.cd, R.raw.bv, R.raw.ea0, R.raw.fds };
	/**
	 * Created during field initialisation with the activity as its context, before onCreate runs.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Stays null below API 14; showAdThenReload checks the SDK level before touching it.
     */
    Interstitial interstitialAd;
	/**
	 * Shared by all nine face listeners and the completion callbacks; it is true from a start
	 * until a stop or the clip's natural end.
	 */
	boolean playing = false;
	Context context = this;
	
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
	    	// The help item shows the about dialog, and pressing OK shows an ad.
	    	new AlertDialog.Builder(context)
            .setTitle("ABOUT")
            .setMessage("Cat translator is a simulation of a tool which can translate your language to cat's language. Of course this app is only for making jokes!")
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) { showAdThenReload(); }
            })
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show();
	    	return true;
	    }  	    
	    return super.onOptionsItemSelected(item); 
	}
	 
	// Shows the Appnext interstitial if it is ready, otherwise falls back to StartApp
	private void showAdThenReload()
	{
		// Below API 14 the Appnext field was never built, so only StartApp is used. Any ad that is
		// shown is reloaded at once, and when StartApp stands in for an Appnext ad that is not
		// ready, Appnext is asked to load again so a later call can use it.
		if (Build.VERSION.SDK_INT >= 14)
		{
			if (interstitialAd.isAdLoaded())
			{
				interstitialAd.showAd();
				interstitialAd.loadAd();
			}
			else
			{
				startAppAd.showAd();
				startAppAd.loadAd();
				interstitialAd.loadAd();
			}
		}
		else
		{
           	startAppAd.showAd();
	        startAppAd.loadAd();
		}
	}

	   @Override
    public void onBackPressed() {
        // StartApp sees the back press before the default handling finishes the activity.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }
	   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Initialised before any StartAppAd use; unlike the entry screen, this screen shows no
	    // splash.
	    StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
	    setContentView(R.layout.activity_faces);
	    // The interstitial is preloaded so a later stop can show it; a failed load shows and
	    // reloads a StartApp ad through the error callback.
	    if (Build.VERSION.SDK_INT >= 14)
	    {
		    interstitialAd = new Interstitial(this, "YOUR_APPNEXT_PLACEMENT_ID");
	        interstitialAd.loadAd();
	    	
	    	interstitialAd.setOnAdErrorCallback(new OnAdError()
	    	{
	    		@Override
				public void adError(String error)
	            {
		           	 	startAppAd.showAd();
		    	        startAppAd.loadAd();
	            }
	    	});
	    }
        
	    titleView = (TextView) findViewById(R.id.textView1);
	    Typeface bubblesFont = Typeface.createFromAsset(getAssets(), "PuppyBellies.ttf");
	    titleView.setTypeface(bubblesFont);
	    // The ids map in order: imageView0 is home, and imageView1 to imageView9 are faces 1 to 9,
	    // matching soundIds indexes 0 to 8.
	    homeButton = (ImageView) findViewById(R.id.imageView0);
	    faceButton1 = (ImageView) findViewById(R.id.imageView1);
	    faceButton2 = (ImageView) findViewById(R.id.imageView2);
	    faceButton3 = (ImageView) findViewById(R.id.imageView3);
	    faceButton4 = (ImageView) findViewById(R.id.imageView4);
	    faceButton5 = (ImageView) findViewById(R.id.imageView5);
	    faceButton6 = (ImageView) findViewById(R.id.imageView6);
	    faceButton7 = (ImageView) findViewById(R.id.imageView7);
	    faceButton8 = (ImageView) findViewById(R.id.imageView8);
	    faceButton9 = (ImageView) findViewById(R.id.imageView9);
	    
	    faceButton1.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	if (!playing)
	        	{
		        	// Releases the old player before create to free its resources. A player that
		        	// was stopped, or that finished on an earlier face, is released only here or
		        	// in onDestroy.
		        	if (player != null) player.release();
		        	player = MediaPlayer.create(Faces.this, soundIds[0]);
			        player.start();
	            	player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
	            		
						@Override
						public void onCompletion(MediaPlayer mp) {
							// Runs when the clip ends without a stop. Resetting playing here makes
							// the next tap a start instead of a stop. Only this face's tint is
							// cleared, since this face is the one that was greyed.
							playing = false;
				        	faceButton1.setColorFilter(null);
						}
	            	});
		        	((ImageView) v).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
	        	}
	        	else
	        	{
	        		// A tap on any face while a clip plays stops that clip, even if the tap lands
	        		// on a different face, so a second tap is needed to start the new clip.
	        		// Example: face 2 is playing and face 4 is tapped, so the sound stops, all
	        		// tints clear and playing turns false; tapping face 4 again starts its clip.
	        		player.stop();
	            	resetColorFilters();
	        	}
        		// Plain toggle: true after a start, false after a stop. It runs after the branch
        		// so the branch reads the old value.
        		playing = !playing;
	        }
	    });
	    
	    faceButton2.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	if (!playing)
	        	{
		        	if (player != null) player.release();
		        	player = MediaPlayer.create(Faces.this, soundIds[1]);
		    		player.start();
		    		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
		    			
						@Override
						public void onCompletion(MediaPlayer mp) {
							playing = false;
				        	faceButton2.setColorFilter(null);
						}
	            	});
		    		((ImageView) v).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
	        	}
	        	else
	        	{
	        		player.stop();
	            	resetColorFilters();
	        	}
	        	playing = !playing;
	        }
	    });
	    
	    faceButton3.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	if (!playing)
	        	{
		        	if (player != null) player.release();
		        	player = MediaPlayer.create(Faces.this, soundIds[2]);
		    		player.start();
		    		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
		    			
						@Override
						public void onCompletion(MediaPlayer mp) {
							playing = false;
				        	faceButton3.setColorFilter(null);
						}
	            	});
		    		((ImageView) v).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
	        	}
	        	else
	        	{
	        		player.stop();
	            	resetColorFilters();
	    	        // Stopping through this face also shows an ad, as it does for faces 5, 7 and
	    	        // 9; faces 1, 2, 4, 6 and 8 stop without one.
	    	        showAdThenReload();
	        	}
	        	playing = !playing;
	        }
	    });
	    
	    faceButton4.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	if (!playing)
	        	{
		        	if (player != null) player.release();
		        	player = MediaPlayer.create(Faces.this, soundIds[3]);
		    		player.start();
		    		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
						@Override
						public void onCompletion(MediaPlayer mp) {
							playing = false;
				        	faceButton4.setColorFilter(null);
						}
	            	});
		    		((ImageView) v).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
	        	}
	        	else
	        	{
	        		player.stop();
	            	resetColorFilters();
	        	}
	        	playing = !playing;
	        }
	    });
	    
	    faceButton5.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	if (!playing)
	        	{
		        	if (player != null) player.release();
		        	player = MediaPlayer.create(Faces.this, soundIds[4]);
		    		player.start();
		    		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
						@Override
						public void onCompletion(MediaPlayer mp) {
							playing = false;
				        	faceButton5.setColorFilter(null);
						}
	            	});
		    		((ImageView) v).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
	        	}
	        	else
	        	{
	        		player.stop();
	            	resetColorFilters();
	    	        showAdThenReload();
	        	}
	        	playing = !playing;
	        }
	    });
	    
	    faceButton6.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	if (!playing)
	        	{
		        	if (player != null) player.release();
		        	player = MediaPlayer.create(Faces.this, soundIds[5]);
		    		player.start();
		    		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
						@Override
						public void onCompletion(MediaPlayer mp) {
							playing = false;
				        	faceButton6.setColorFilter(null);
						}
	            	});
		    		((ImageView) v).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
	        	}
	        	else
	        	{
	        		player.stop();
	            	resetColorFilters();
	        	}
	        	playing = !playing;
	        }
	    });
	    
	    faceButton7.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	if (!playing)
	        	{
		        	if (player != null) player.release();
		        	player = MediaPlayer.create(Faces.this, soundIds[6]);
		    		player.start();
		    		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
						@Override
						public void onCompletion(MediaPlayer mp) {
							playing = false;
				        	faceButton7.setColorFilter(null);
						}
	            	});
		    		((ImageView) v).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
	        	}
	        	else
	        	{
	    	        player.stop();
	            	resetColorFilters();
	    	        showAdThenReload();
	    	        
	        	}
	        	playing = !playing;
	        }
	    });
	    
	    faceButton8.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	if (!playing)
	        	{
		        	if (player != null) player.release();
		        	player = MediaPlayer.create(Faces.this, soundIds[7]);
		    		player.start();
		    		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
						@Override
						public void onCompletion(MediaPlayer mp) {
							playing = false;
				        	faceButton8.setColorFilter(null);
						}
	            	});
		    		((ImageView) v).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
	        	}
	        	else
	        	{
	        		player.stop();
	            	resetColorFilters();
	        	}
	        	playing = !playing;
	        }
	    });
	    
	    faceButton9.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	if (!playing)
	        	{
		        	if (player != null) player.release();
		        	player = MediaPlayer.create(Faces.this, soundIds[8]);
		    		player.start();
		    		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
						@Override
						public void onCompletion(MediaPlayer mp) {
							playing = false;
				        	faceButton9.setColorFilter(null);
						}
	            	});
		    		((ImageView) v).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
	        	}
	        	else
	        	{
	    	        player.stop();
	            	resetColorFilters();
	    	        // Uses the same stop-then-ad path as face 3.
	    	        showAdThenReload();
	        	}
	        	playing = !playing;
	        }
	    });
	    
	    homeButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	// Unlike the entry screen's play button, this finishes the faces screen, so Back
	        	// from the launcher does not return here.
	        	startActivity(new Intent(getApplicationContext(), LauncherActivity.class));
	        	finish();
	        }
	    });
	}
	
	/**
	 * Clears the gray tint on all nine faces, because a stop may come from a different face than
	 * the one that is greyed.
	 */
	private void resetColorFilters()
	{
		ImageView[] all = new ImageView[] { faceButton1, faceButton2, faceButton3, faceButton4, faceButton5, faceButton6, faceButton7, faceButton8, faceButton9 };
		for (int i = 0; i < all.length; ++i)
    		all[i].setColorFilter(null);
	}
	   @Override
	   public void onDestroy() {
		  // Stops and releases the shared player when the activity is destroyed, so a clip does
		  // not keep playing. The null check covers a screen that closes before any face was
		  // tapped.
		  if (player != null) {
		      player.stop();
		      player.release();
		  }
	      super.onDestroy();  
	   }
}
