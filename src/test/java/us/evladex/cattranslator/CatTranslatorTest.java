/*
 * Robolectric tests that drive the start screen, the translator and the sound board by clicking
 * views and reading shadows. Most tests open a screen through start, which sets the activity up,
 * drains the main looper and clears the log, so ad counts reflect only the test's own taps. ads()
 * counts interstitial lines under the ad log tag. Before each test, every clip is registered with
 * its length so that shadow players can prepare and start. Player states are read with
 * ShadowMediaPlayer, and launched screens with next.
 */
package us.evladex.cattranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CatTranslatorTest
{
	/**
	 * These are the same eight ids, in the same order, as LauncherActivity.soundIds; the translate
	 * test checks that the chosen clip is one of them.
	 */
	static final int[] CLIPS = { R.raw.bv, R.raw.fv, R.raw.bvcbvc, R.raw.grsf, R.raw.hbd, R.raw.cd, R.raw.ea0, R.raw.fds };

	// Host set-up: Robolectric plays a clip only when it is told how long it lasts.
	@Before
	public void clipsLast400ms()
	{
		// MediaInfo(400, 0) means 400 ms long with no preparation delay, so the 500 ms idle in the
		// ending test runs past the clip's end.
		for (int id : CLIPS)
			ShadowMediaPlayer.addMediaInfo(source(id), new ShadowMediaPlayer.MediaInfo(400, 0));
	}

	/**
	 * Every id is built the same way, so registration and the getDataSource comparisons use equal
	 * keys.
	 */
	static DataSource source(int id) { return DataSource.toDataSource("android.resource://us.evladex.cattranslator/" + id); }

	static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	/**
	 * Only interstitial lines count; splash and exit-ad lines under the same tag are ignored.
	 */
	static int ads()
	{
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartAppAd"))
			if (item.msg.equals("StartApp interstitial shown")) n++;
		return n;
	}

	static <T extends Activity> T start(Class<T> type)
	{
		T activity = Robolectric.buildActivity(type).setup().get();
		idle();
		// Clearing after the idle drops ads logged during start-up, so each test's counts begin at
		// zero.
		ShadowLog.clear();
		return activity;
	}

	static void click(Activity activity, int id) { activity.findViewById(id).performClick(); }

	static Intent next(Activity activity) { return shadowOf(activity).getNextStartedActivity(); }

	static DataSource clip(MediaPlayer player) { return shadowOf(player).getDataSource(); }

	/**
	 * Shared by the about button and both help menus.
	 */
	static void assertAboutDialogEndsInAd()
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("ABOUT", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets work posted by the button run before the ads are counted.
		idle();
		assertTrue(ads() > 0);
	}

	@Test
	public void appStartsOnTheStartScreenWithItsFontAndAnAdInPlaceOfTheFailedAppnextOne()
	{
		Context context = RuntimeEnvironment.getApplication();
		// Checks that the manifest's launcher entry is the start screen.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(BeforeLauncherActivity.class.getName(), launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(BeforeLauncherActivity.class, launch).setup().get();
		TextView title = activity.findViewById(R.id.textView1);
		assertEquals(Typeface.createFromAsset(activity.getAssets(), "PuppyBellies.ttf"), title.getTypeface());
		// The one interstitial expected here is the replacement shown after the other network's
		// load reports failure.
		assertEquals(1, ads());
	}

	@Test
	public void playOpensTheTranslator()
	{
		Activity activity = start(BeforeLauncherActivity.class);
		click(activity, R.id.imageView1);
		assertEquals(LauncherActivity.class.getName(), next(activity).getComponent().getClassName());
	}

	@Test
	public void shareOffersTheStoreLinkAndShowsAnAdWhenNothingCanShare()
	{
		Activity activity = start(BeforeLauncherActivity.class);
		click(activity, R.id.imageView3);
		Intent chooser = next(activity);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Cat translator", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://play.google.com/store/apps/details?id=us.evladex.cattranslator", send.getStringExtra(Intent.EXTRA_TEXT));
		// The chooser did start, so no fallback ad ran.
		assertEquals(0, ads());

		// From here, startActivity throws when nothing resolves the intent, and the same tap must
		// end in exactly one ad instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		click(activity, R.id.imageView3);
		assertEquals(1, ads());
	}

	@Test
	public void aboutShowsTheDialogWhoseButtonShowsAnAd()
	{
		click(start(BeforeLauncherActivity.class), R.id.imageView2);
		assertAboutDialogEndsInAd();
	}

	@Test
	public void storeImagesOpenTheirOwnPagesOrAnAd()
	{
		Activity activity = start(BeforeLauncherActivity.class);
		// Paired by index with apps: images[i] must open the market details page ending in
		// apps[i].
		int[] images = { R.id.cigarette, R.id.beer, R.id.scan, R.id.voice };
		String[] apps = { "cigarette", "beer", "xray", "voicechanger" };
		for (int i = 0; i < images.length; i++) {
			click(activity, images[i]);
			Intent intent = next(activity);
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("market://details?id=com.example." + apps[i], intent.getDataString());
		}
		assertEquals(0, ads());

		shadowOf(activity.getApplication()).checkActivities(true);
		for (int image : images) click(activity, image);
		// One ad per image, four in all, once nothing can open the market links.
		assertEquals(4, ads());
	}

	@Test
	public void helpInBothMenusShowsTheAboutDialog()
	{
		for (Class<? extends Activity> type : new Class[] { BeforeLauncherActivity.class, Faces.class }) {
			Activity activity = start(type);
			RoboMenu menu = new RoboMenu(activity);
			// RoboMenu lets the menu inflate without a real action bar; both calls must report
			// that they handled it.
			assertTrue(activity.onCreateOptionsMenu(menu));
			assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_help)));
			assertAboutDialogEndsInAd();
		}
	}

	@Test
	public void backTellsTheAdAndClosesTheScreen()
	{
		for (Class<? extends Activity> type : new Class[] { BeforeLauncherActivity.class, Faces.class }) {
			Activity activity = start(type);
			activity.onBackPressed();
			// The exit-ad line must be the first one logged after the clear.
			assertEquals("StartApp exit ad shown", ShadowLog.getLogsForTag("StartAppAd").get(0).msg);
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void translateAnswersWithACatClipAndTheOtherButtonOpensTheSoundBoard()
	{
		LauncherActivity activity = start(LauncherActivity.class);
		click(activity, R.id.imageView1);
		MediaPlayer first = activity.player;
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
		boolean known = false;
		// The pick is random, so only membership is checked: known turns true if any of the eight
		// sources matches.
		for (int id : CLIPS) known |= clip(first).equals(source(id));
		assertTrue(known);
		click(activity, R.id.imageView1);
		// END is the state after release(), so the second tap released the first player before
		// creating another.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.player).getState());

		click(activity, R.id.imageView2);
		assertEquals(Faces.class.getName(), next(activity).getComponent().getClassName());
	}

	@Test
	public void eachFacePlaysItsClipAndATapWhilePlayingStopsIt()
	{
		Faces faces = start(Faces.class);
		int[] buttons = { R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5, R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.imageView9 };
		// Clips by face index: faces 1 and 7 both use R.raw.bv, so ea0 and fds move to faces 8 and
		// 9.
		int[] clips = { R.raw.bv, R.raw.fv, R.raw.bvcbvc, R.raw.grsf, R.raw.hbd, R.raw.cd, R.raw.bv, R.raw.ea0, R.raw.fds };
		for (int i = 0; i < 9; i++) {
			ImageView face = faces.findViewById(buttons[i]);
			face.performClick();
			MediaPlayer player = faces.player;
			assertEquals(source(clips[i]), clip(player));
			assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
			// A non-null color filter marks the face that is playing.
			assertNotNull(face.getColorFilter());

			// A tap on another face stops this clip and starts none; faces 3, 5, 7 and 9 add an ad.
			int stopper = (i + 1) % 9;
			faces.findViewById(buttons[stopper]).performClick();
			// Stopping keeps the same player object; no new one is made.
			assertSame(player, faces.player);
			assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
			assertNull(face.getColorFilter());
			// For i = 1, stopper is 2 (face 3), so one ad is expected; for i = 8, stopper is 0
			// (face 1), so none.
			assertEquals(stopper % 2 == 0 && stopper > 0 ? 1 : 0, ads());
			// Resets the log so the next face counts its ads from zero.
			ShadowLog.clear();
		}
	}

	@Test
	public void aClipThatEndsLeavesTheBoardReadyForTheNextTap()
	{
		Faces faces = start(Faces.class);
		ImageView face = faces.findViewById(R.id.imageView4);
		face.performClick();
		MediaPlayer player = faces.player;
		// Going 100 ms past the registered 400 ms lets the completion callback run and clear the
		// face's filter.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(player).getState());
		assertNull(face.getColorFilter());

		face.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(faces.player).getState());
		// The next tap releases the completed player before it starts a new one.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void homeOpensTheTranslatorAndClosesTheBoard()
	{
		Faces faces = start(Faces.class);
		click(faces, R.id.imageView0);
		assertEquals(LauncherActivity.class.getName(), next(faces).getComponent().getClassName());
		assertTrue(faces.isFinishing());
	}

	@Test
	public void leavingTheBoardStopsAndReleasesItsClip()
	{
		// The controller is kept so that destroy can be driven; start returns only the activity.
		ActivityController<Faces> controller = Robolectric.buildActivity(Faces.class).setup();
		click(controller.get(), R.id.imageView1);
		MediaPlayer player = controller.get().player;
		controller.destroy();
		// END shows that destroying the screen released the player even though its clip was still
		// playing.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
