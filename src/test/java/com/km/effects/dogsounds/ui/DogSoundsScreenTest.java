/*
 * Robolectric tests that drive DogSoundsScreen through taps, long presses, a checkbox, the volume
 * bar, tabs, the options menu and back-key events, then check the sounds, saved tones, started
 * intents and ad counts that follow. setUp gives every raw sound a 500 ms length, clears the
 * static ad and purchase state, and builds a resumed activity, so each test begins from the same
 * state. The helpers read private fields by reflection, and player reaches a sound's MediaPlayer
 * through DogSoundsScreen.soundsMap.
 */
package com.km.effects.dogsounds.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.dexati.adclient.AdMobManager;
import com.km.effects.dogsounds.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DogSoundsScreenTest {

	private ActivityController<DogSoundsScreen> controller;
	private DogSoundsScreen activity;

	@Before
	public void setUp() {
		// The host's decoder: every raw sound of the app is a 500 ms clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// Ad readiness, the shown count and paid are static and outlive a test, and one test sets
		// paid to true, so all three are reset here before the activity is built.
		AdMobManager.setReady(false);
		StarterScreen.paid = false;
		controller = Robolectric.buildActivity(DogSoundsScreen.class).setup();
		activity = controller.get();
	}

	/**
	 * Checks that the launcher resolves to DogSoundsScreen, that the application is an
	 * ApplicationController, and that only the first of the five tab layouts is visible at start.
	 */
	@Test
	public void startOpensFirstOfFiveTabsAndTracksTheScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(DogSoundsScreen.class.getName(), launch.getComponent().getClassName());
		assertTrue(app instanceof ApplicationController);
		assertEquals(5, activity.getSupportActionBar().getTabCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tab10).getVisibility());
		for (int id : new int[] {R.id.tab11, R.id.tab12, R.id.tab13, R.id.tab14}) {
			assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
		}
		// getDeclaredField looks only at the runtime class, so tracker must be declared on
		// ApplicationController itself; an inherited field would not be found.
		assertNotNull(field(app, "tracker"));
	}

	@Test
	public void longPressMenuSavesSoundAsEachToneType() throws Exception {
		// The bytes of barking1 are what home_btn7 is expected to write to the tone file.
		byte[] raw = activity.getResources().openRawResource(R.raw.barking1).readAllBytes();
		String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION,
				MediaStore.Audio.Media.IS_ALARM};
		int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
		String[] toasts = {"Your Phone default ringtone is now updated.", "Your Phone Message sound is now updated.",
				"Your Phone alarm sound is now updated."};
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		// Menu positions 0, 1 and 2 are expected to be ringtone, notification and alarm, in that
		// order; each long press opens a new popup, which getLatestPopupWindow returns.
		for (int item = 0; item < 3; item++) {
			activity.findViewById(R.id.home_btn7).performLongClick();
			ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			menu.getChildAt(item).performClick();

			// Inserts pile up on the resolver, so the item-th statement belongs to this pass.
			ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(item);
			ContentValues values = insert.getContentValues();
			assertArrayEquals(raw, Files.readAllBytes(new File(values.getAsString(MediaStore.MediaColumns.DATA)).toPath()));
			assertEquals("Dog Sounds 7", values.getAsString(MediaStore.MediaColumns.TITLE));
			assertEquals("Dog Sounds", values.getAsString(MediaStore.Audio.Media.ARTIST));
			// Only the flag for this pass may be true; for item 1 the expected values are false,
			// true, false.
			for (int flag = 0; flag < 3; flag++) {
				assertEquals(flag == item, values.getAsBoolean(flags[flag]));
			}
			// For the alarm pass, item 2, the default alarm must point at row 3 of the insert Uri.
			Uri saved = RingtoneManager.getActualDefaultRingtoneUri(activity, types[item]);
			// Robolectric's resolver numbers the rows it inserts from 1.
			assertEquals(ContentUris.withAppendedId(insert.getUri(), item + 1), saved);
			assertEquals(toasts[item], ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * Playing cry once, without looping, and then tapping home_btn2 must stop cry before defend
	 * plays.
	 */
	@Test
	public void tapPlaysOneSoundAtATime() throws Exception {
		activity.findViewById(R.id.home_btn1).performClick();
		MediaPlayer cry = player(R.raw.cry);
		assertTrue(cry.isPlaying());
		assertFalse(cry.isLooping());
		activity.findViewById(R.id.home_btn2).performClick();
		assertFalse(cry.isPlaying());
		assertTrue(player(R.raw.defend).isPlaying());
	}

	@Test
	public void loopCheckboxLoopsNextTapAndUncheckStopsIt() throws Exception {
		CheckBox loop = (CheckBox) activity.findViewById(R.id.loopcb);
		loop.setChecked(true);
		activity.findViewById(R.id.home_btn3).performClick();
		MediaPlayer growling = player(R.raw.growling);
		assertTrue(growling.isPlaying());
		assertTrue(growling.isLooping());
		loop.setChecked(false);
		assertFalse(growling.isPlaying());
	}

	@Test
	public void volumeBarFollowsMusicStreamAndOnlyUserMovesSetIt() {
		AudioManager audio = (AudioManager) activity.getSystemService(Application.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
		// The activity is rebuilt so that it reads volume 4 at creation; the one from setUp read
		// the volume before it was set.
		activity = Robolectric.buildActivity(DogSoundsScreen.class).setup().get();
		SeekBar bar = (SeekBar) activity.findViewById(R.id.barmusic);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
		assertEquals(4, bar.getProgress());
		// Called with fromUser true, the change sets the stream volume to 3. setProgress(5) then
		// reports fromUser false, so the volume must stay at 3.
		activity.onProgressChanged(bar, 3, true);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		bar.setProgress(5);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void selectingTabShowsItsButtonsAndHidesTheTabLeft() {
		ActionBar actionBar = activity.getSupportActionBar();
		// Tab index 2 shows tab12 and hides tab10 again.
		actionBar.selectTab(actionBar.getTabAt(2));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tab12).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.tab10).getVisibility());
	}

	@Test
	public void shareStartsChooserAroundHtmlSend() {
		// RoboMenu collects the inflated items so the share item can be found and selected
		// directly.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_share)));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/html", send.getType());
		assertEquals("Check out Dog Sounds", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The text extra is read as a CharSequence and converted, so only its characters are
		// compared.
		assertEquals("Check out Dog Sounds I liked Dog Sounds",
				send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
	}

	@Test
	public void storeLinkButtonsOpenTheirMarketPages() {
		// Each pair is a button label and the package expected in its market link; Farm Sounds and
		// Farm Animals share one package.
		String[][] links = {{"Cat Sounds", "com.km.effects.catsounds"}, {"Annoying Sounds", "com.km.sounds.annoying"},
				{"Sleep Sounds", "com.km.sounds.sleep"}, {"Funny Sounds", "com.km.sounds.funny"},
				{"Farm Sounds", "com.km.sounds.farmanimals"}, {"Whistle", "com.km.sounds.whistle"},
				{"Air Horn", "com.km.sounds.airhorn"}, {"Farm Animals", "com.km.sounds.farmanimals"},
				{"Horse", "com.km.sounds.horse"}};
		for (String[] link : links) {
			ArrayList<View> found = new ArrayList<View>();
			activity.getWindow().getDecorView().findViewsWithText(found, link[0], View.FIND_VIEWS_WITH_TEXT);
			// The first view found for a label is clicked, so the label must lead to its own
			// button first.
			found.get(0).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("market://details?id=" + link[1], intent.getDataString());
			// Comparing with assertEquals means NEW_TASK must be the only flag set.
			assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
		}
	}

	/**
	 * Unpaid: one ad at start and another on back-press down, which also finishes. Paid: back down
	 * does not finish, back up does, and no ad is shown.
	 */
	@Test
	public void readyAdShowsAtStartAndOnBackOnlyWhenUnpaid() {
		AdMobManager.setReady(true);
		DogSoundsScreen unpaid = Robolectric.buildActivity(DogSoundsScreen.class).setup().get();
		assertEquals(1, AdMobManager.getShown());
		unpaid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, AdMobManager.getShown());
		assertTrue(unpaid.isFinishing());

		StarterScreen.paid = true;
		// setReady also clears the count, so the final 0 counts only the paid screen.
		AdMobManager.setReady(true);
		DogSoundsScreen paid = Robolectric.buildActivity(DogSoundsScreen.class).setup().get();
		paid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(paid.isFinishing());
		paid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(paid.isFinishing());
		assertEquals(0, AdMobManager.getShown());
	}

	@Test
	public void pauseStopsPlayingClips() throws Exception {
		activity.findViewById(R.id.home_btn4).performClick();
		controller.pause();
		assertFalse(player(R.raw.scared).isPlaying());
	}

	/**
	 * The two cases sit 10 s below and 1 s above the seventy-second threshold: 60 s leaves
	 * lastAdTime unchanged, while 71 s replaces it.
	 */
	@Test
	public void secondAdIsRequestedOnlyAfterSeventySeconds() {
		long recent = System.currentTimeMillis() - 60000;
		StarterScreen.lastAdTime = recent;
		activity.checkSecondAd();
		assertEquals(recent, StarterScreen.lastAdTime);
		long old = System.currentTimeMillis() - 71000;
		StarterScreen.lastAdTime = old;
		activity.checkSecondAd();
		// old was taken 71000 ms before a clock reading made earlier than the update, so the new
		// time is at least old + 71000.
		assertTrue(StarterScreen.lastAdTime >= old + 71000);
	}

	/**
	 * Returns the private player field of the entry that soundsMap holds for the given raw id.
	 */
	private static MediaPlayer player(int sound) throws Exception {
		return (MediaPlayer) field(DogSoundsScreen.soundsMap.get(sound), "player");
	}

	/**
	 * Reads any named field declared on the owner's runtime class, private ones included, but not
	 * inherited ones.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
