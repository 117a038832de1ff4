/*
 * Plays a cat clip chosen at random each time the translate image is tapped, and opens the Faces
 * sound board from the second image. onCreate sets the title font and wires both listeners. The
 * one player field is shared by the translate listener and onDestroy. Each of them releases the
 * current player first, so this screen holds at most one player at a time.
 */
package us.evladex.cattranslator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

/**
 * The translator: each tap on translate answers in cat language with one clip picked at random.
 * The other button opens the sound board.
 */
public class LauncherActivity extends Activity
{
	/**
	 * Null until the first tap; package-private so tests can read the current player.
	 */
	MediaPlayer player;
	private TextView titleView;
	private ImageView translateButton;
	private ImageView facesButton;
	private int[] soundIds = new int[]{ R.raw.bv, R.raw.fv, R.raw.bvcbvc, R.raw.grsf, R.raw.hbd, R.raw.cd, R.raw.ea0, R.raw.fds };
	private Random random = new Random();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_launcher);
	    titleView = (TextView) findViewById(R.id.textView1);
	    Typeface bubblesFont = Typeface.createFromAsset(getAssets(), "PuppyBellies.ttf");
	    titleView.setTypeface(bubblesFont);
	    translateButton = (ImageView) findViewById(R.id.imageView1);
	    facesButton = (ImageView) findViewById(R.id.imageView2);

	    translateButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	// A new answer cuts off one still playing.
	        	if (player != null) player.release();
	        	// With eight ids, nextInt gives 0 to 7; a draw of 3, for example, plays
	        	// R.raw.grsf.
	        	player = MediaPlayer.create(LauncherActivity.this, soundIds[random.nextInt(soundIds.length)]);
	        	player.start();
	        }
	    });

	    facesButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	startActivity(new Intent(getApplicationContext(), Faces.class));
	        }
	    });
	}

	@Override
	public void onDestroy() {
		// Without this, the last clip would keep its player after the screen is gone.
		if (player != null) player.release();
		super.onDestroy();
	}
}
