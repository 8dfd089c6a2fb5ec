/*
 * Shows a soundboard of thirty dog sounds spread over five action-bar tabs. Each tab is a
 * LinearLayout that is visible only while its tab is selected. Every button gets a SoundClick,
 * which plays its raw resource through a cached AudioClip, and a LongClick, which opens one shared
 * QuickAction menu. Picking a menu item copies the resource to external storage, inserts it into
 * MediaStore and sets it as the default ringtone, notification or alarm sound. The static fields
 * soundsMap, loop, TYPE, soundClicked and menuAction carry state between the static listener
 * classes and the activity.
 */
package com.km.effects.dogsounds.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.Toast;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.common.AudioClip;
import com.km.effects.dogsounds.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class DogSoundsScreen extends ActionBarActivity implements SeekBar.OnSeekBarChangeListener,ActionBar.TabListener{

	
	/**
	 * Request code for the contact picker started through startActivityForResult.
	 */
	private static final int PICK_CONTACT=0;
	private static final String TAG = "KM";

	/**
	 * Static so the static LongClick class can show it. It is rebuilt in each onCreate with the
	 * current activity as its context.
	 */
	private static QuickAction menuAction=null;
	/**
	 * These action ids are passed to setRingTone. The id chooses which MediaStore flag is true and
	 * which RingtoneManager default type is written.
	 */
	private static final int ID_RINGTONE=1;
	private static final int ID_ALARM=3;
	private static final int ID_CONTACT=0;
	private static final int ID_SMS=2;
	/**
	 * LongClick sets it to the long-pressed button's type, as it sets soundClicked. setRingTone reads
	 * it for the media title.
	 */
	private static int TYPE=1;
	/**
	 * Raw resource id of the last long-pressed button, or -1 before any long press. The menu
	 * listener passes it to setRingTone.
	 */
	private static int soundClicked=-1;
	/**
	 * Maps a raw resource id to its AudioClip, so each sound is built once and then reused. It is
	 * static so that stopAllSounds and SoundClick can reach it.
	 */
	static HashMap<Integer, AudioClip>soundsMap=new HashMap<Integer, AudioClip>();
	/**
	 * Mirrors the repeat checkbox. SoundClick reads it to choose between loop() and play().
	 */
	static boolean loop=false;
	TabHost tabHost;
	AnimationDrawable catplayer;
	/**
	 * Indexed by tab position 0 to 4, which matches the order the tabs are added in onCreate.
	 */
	LinearLayout[] tabs=new LinearLayout[5];
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid);
        // Each create starts from a new empty map, so clips cached under an earlier activity are
        // not looked up here.
        soundsMap=new HashMap<Integer, AudioClip>();
        loop=false;
        CheckBox repeatChkBx = (CheckBox) findViewById(R.id.loopcb);
        repeatChkBx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        	public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
        		loop=isChecked;
        		// Unchecking stops any looping clip at once. Checking does nothing until the next
        		// button click.
        		if(!isChecked)
        			stopAllSounds();
        }});
       ActionItem ringtone=new ActionItem(ID_RINGTONE, "Set As Ringtone", getResources().getDrawable(R.drawable.ic_ringtone));
        

        ActionItem sms = new ActionItem(ID_SMS, "Set As SMS/Notification",getResources().getDrawable(R.drawable.ic_sms));


        ActionItem alarm = new ActionItem(ID_ALARM, "Set As Alarm Tone",getResources().getDrawable(R.drawable.ic_alarm));
        menuAction = new QuickAction(this, LinearLayout.VERTICAL);
        menuAction.addActionItem(ringtone);
        menuAction.addActionItem(sms);
        menuAction.addActionItem(alarm);

        menuAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos,int actionId) {
				// pos counts menu items in the order they were added (0 ringtone, 1 SMS, 2 alarm).
				// The branch is chosen by the item's action id, not by pos.
				ActionItem actionItem = menuAction.getActionItem(pos);
			
				if (actionItem.getActionId() == ID_CONTACT) {
					Intent intentPick =new Intent(DogSoundsScreen.this,ListContactActivity.class);
					 startActivityForResult(intentPick, PICK_CONTACT);
				} else if (actionItem.getActionId() == ID_RINGTONE) {
					// A toast appears only when setRingTone returns true. A false return shows
					// nothing.
					if(setRingTone(soundClicked,ID_RINGTONE))
						Toast.makeText(DogSoundsScreen.this,"Your Phone default ringtone is now updated.", Toast.LENGTH_LONG).show();
				} else if (actionItem.getActionId() == ID_SMS) {
					if(setRingTone(soundClicked,ID_SMS))
						Toast.makeText(DogSoundsScreen.this,"Your Phone Message sound is now updated.", Toast.LENGTH_LONG).show();
				} else if (actionItem.getActionId() == ID_ALARM) {
					if(setRingTone(soundClicked,ID_ALARM))
						Toast.makeText(DogSoundsScreen.this,"Your Phone alarm sound is now updated.", Toast.LENGTH_LONG).show();
				}
				
			}});
        
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The seek bar's range is set to the music stream's 0..max volume, so a progress value can
        // go straight to setStreamVolume. Its starting position is the current volume.
        int maxVolume = audioManager.getStreamMaxVolume(
				AudioManager.STREAM_MUSIC);
        SeekBar  barMusic = (SeekBar) this.findViewById(R.id.barmusic);
        barMusic.setMax(maxVolume);
        barMusic.setOnSeekBarChangeListener(this);
        barMusic.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        
        final ActionBar actionBar = getSupportActionBar();
        // Set up the action bar to show tabs.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.addTab(actionBar.newTab()
                .setText("Action")
                .setIcon(R.drawable.ic_action_dog2)
                .setTabListener(this));
        actionBar.addTab(actionBar.newTab()
                .setText("Barking")
                .setIcon(R.drawable.ic_action_dog3)
                .setTabListener(this));
        actionBar.addTab(actionBar.newTab()
                .setText("Happy")
                .setIcon(R.drawable.ic_action_dog4)
                .setTabListener(this));
        actionBar.addTab(actionBar.newTab()
                .setText("Go")
                .setIcon(R.drawable.ic_action_dog5)
                .setTabListener(this));
        actionBar.addTab(actionBar.newTab()
                .setText("Type")
                .setIcon(R.drawable.ic_action_dawg)
                .setTabListener(this));
        
        // The order here must match the tab order, because the tab callbacks use the tab position
        // as the index into this array.
        tabs[0]=(LinearLayout)findViewById(R.id.tab10);
        tabs[1]=(LinearLayout)findViewById(R.id.tab11);
        tabs[2]=(LinearLayout)findViewById(R.id.tab12);
        tabs[3]=(LinearLayout)findViewById(R.id.tab13);
        tabs[4]=(LinearLayout)findViewById(R.id.tab14);
       
        // Each call binds one button to its group number (type) and its raw sound. The types 1 to
        // 30 are each used once.
        setSoundSettings((Button)findViewById(R.id.home_btn1),1,R.raw.cry);
        setSoundSettings((Button)findViewById(R.id.home_btn2),2,R.raw.defend);
        setSoundSettings((Button)findViewById(R.id.home_btn3),3,R.raw.growling);
        setSoundSettings((Button)findViewById(R.id.home_btn4),4,R.raw.scared);
        setSoundSettings((Button)findViewById(R.id.home_btn5),5,R.raw.sniffing);
        setSoundSettings((Button)findViewById(R.id.home_btn6),6,R.raw.two);
        
        setSoundSettings((Button)findViewById(R.id.home_btn7),7,R.raw.barking1);
        setSoundSettings((Button)findViewById(R.id.home_btn8),8,R.raw.barking2);
        setSoundSettings((Button)findViewById(R.id.home_btn9),9,R.raw.barking3);
        setSoundSettings((Button)findViewById(R.id.home_btn10),10,R.raw.barking4);
        setSoundSettings((Button)findViewById(R.id.home_btn11),11,R.raw.barking5);
        setSoundSettings((Button)findViewById(R.id.home_btn12),12,R.raw.bigbark);
        
        setSoundSettings((Button)findViewById(R.id.home_btn13),13,R.raw.dogimicat);
        setSoundSettings((Button)findViewById(R.id.home_btn14),14,R.raw.happy2);
        setSoundSettings((Button)findViewById(R.id.home_btn15),15,R.raw.lookatme);
        setSoundSettings((Button)findViewById(R.id.home_btn16),16,R.raw.ready);
        setSoundSettings((Button)findViewById(R.id.home_btn17),17,R.raw.seekitten);
        setSoundSettings((Button)findViewById(R.id.home_btn18),18,R.raw.unhappy);
        
        setSoundSettings((Button)findViewById(R.id.home_btn19),19,R.raw.attention);
        setSoundSettings((Button)findViewById(R.id.home_btn20),20,R.raw.atvet);
        setSoundSettings((Button)findViewById(R.id.home_btn21),21,R.raw.beg);
        setSoundSettings((Button)findViewById(R.id.home_btn22),22,R.raw.howl);
        setSoundSettings((Button)findViewById(R.id.home_btn23),23,R.raw.seeme);
        setSoundSettings((Button)findViewById(R.id.home_btn24),24,R.raw.stranger);
        
        setSoundSettings((Button)findViewById(R.id.home_btn25),25,R.raw.boxer);
        setSoundSettings((Button)findViewById(R.id.home_btn26),26,R.raw.bulldog);
        setSoundSettings((Button)findViewById(R.id.home_btn27),27,R.raw.german);
        setSoundSettings((Button)findViewById(R.id.home_btn28),28,R.raw.small);
        setSoundSettings((Button)findViewById(R.id.home_btn29),29,R.raw.tired);
        setSoundSettings((Button)findViewById(R.id.home_btn30),30,R.raw.veryangry);
      
        
        // Tabs 1 to 4 start hidden, so only the first tab's buttons show. After that,
        // onTabSelected and onTabUnselected switch visibility.
        for(int i=1;i<5;i++){
        	tabs[i].setVisibility(View.INVISIBLE);
        }
        
        // Sends one screen view named DogSoundsScreen through the shared tracker.
        Tracker t = ((ApplicationController)getApplication()).getTracker();
        t.setScreenName("DogSoundsScreen");
        t.send(new HitBuilders.AppViewBuilder().build());
     
        // An ad is shown only when AdMobManager reports one ready and StarterScreen.paid is false.
        boolean ready=AdMobManager.isReady(getApplication());
		if(ready && !StarterScreen.paid){
			AdMobManager.show();
		}
        
    }
    

    
 
    
  @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// When the back key is pressed while an ad is ready and the app is unpaid, the ad is
    	// shown, the activity finishes and the key is consumed. In every other case the default
    	// back handling runs.
    	if(keyCode==KeyEvent.KEYCODE_BACK){
    		boolean ready=AdMobManager.isReady(getApplication());
    		if(ready && !StarterScreen.paid){
    			AdMobManager.show();
    			finish();
    			return true;
    		}
    	}
    	return super.onKeyDown(keyCode, event);
    }
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    /**
     * Builds an ACTION_SEND intent with a subject and an HTML body containing a store link, then
     * starts it through a chooser. It returns nothing.
     */
    private void getDefaultShareIntent(){
    	Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out Dog Sounds");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml("Check out Dog Sounds I liked <a href=\"https://play.google.com/store/apps/details?id=com.km.effects.dogsounds\"> Dog Sounds</a>"));
        startActivity(Intent.createChooser(intent, "Check out Dog Sounds"));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here. Every other item goes to the superclass.
        switch (item.getItemId()) {
        case R.id.action_share:
        	getDefaultShareIntent();
        	return true;
        default:
            return super.onOptionsItemSelected(item);
		}
    }
    
    @Override
    /**
     * Called when the user presses the search button. The search 
     * happens automatically using the default search facility 
     * supplied by the platform.
     * 
     */
    public boolean onSearchRequested() {
        Log.v(TAG, "Search Requested :");
      
        return super.onSearchRequested();
    }
    @Override
    protected void onStart(){
    	super.onStart();
    }
    /**
     * Stops all clips whenever the activity leaves the foreground, so a looping sound does not
     * keep playing behind other screens.
     */
    protected void onPause(){
    	super.onPause();

    	stopAllSounds();
    }
    /**
     * Stops the clips again, and any exception is swallowed so that the stop callback always
     * completes.
     */
    protected void onStop(){
    	super.onStop();
    	try{
    		stopAllSounds();
    	}
	catch(Exception e){
		
	}
    }
    /**
     * Stops every cached clip, looping or not. A failure from any clip ends the loop there;
     * it is logged, not thrown.
     */
    private static void stopAllSounds(){
    	try{
			Log.v(TAG, "Sounds loaded before :" + soundsMap.size());
			for (AudioClip clip : soundsMap.values()) {
				clip.stop();
			}
    	}
		catch(Throwable t){
			Log.v(TAG, "Error stoping sounds",t);
		}
    }

    /**
     * Limits interstitials to one request per 70 seconds, timed against the shared
     * StarterScreen.lastAdTime. For example, with the last ad at t=0, a call at 69,000 ms does
     * nothing and a call at 70,001 ms loads an ad. The ad shows itself from onAdLoaded. lastAdTime
     * is stamped when the load is requested, not when the ad appears.
     */
    public void checkSecondAd(){
    	Log.v(TAG, "Checking if ad need to be displayed");
    	
    	if(System.currentTimeMillis() -StarterScreen.lastAdTime>70000){
			//Create the interstitial.
			    final InterstitialAd interstitial = new InterstitialAd(DogSoundsScreen.this);
			    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			    //Create ad request.
			    AdRequest adr=new AdRequest.Builder().build();
			    interstitial.setAdListener(new AdListener() {
			        @Override
			        public void onAdLoaded() {
			            interstitial.show();
			        }
			    });
			    //Begin loading your interstitial.
			    interstitial.loadAd(adr);
			    StarterScreen.lastAdTime=System.currentTimeMillis();
    	}
    }
    /**
     * Opens a store page through a market: URI. FLAG_ACTIVITY_NEW_TASK starts it in its own task.
     * The handlers that follow use the same pattern with different package ids.
     */
    public void onCatSounds(View v){
    	 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.effects.catsounds"));
    	  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	  startActivity(intent);
    }
    public void onAnnoyingSounds(View v){
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.sounds.annoying"));
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		 
    	  startActivity(intent);
    }
    public void onSleepSounds(View v){
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.sounds.sleep"));
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	  startActivity(intent);
    }
    public void onFunnySounds(View v){
    	 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.sounds.funny"));
    	 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       	  startActivity(intent);
    }
    public void onFarmSounds(View v){
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.sounds.farmanimals"));
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       	  startActivity(intent);
    }
    public void onWhistle(View v){
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.sounds.whistle"));
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       	  startActivity(intent);
    }
    public void onAirHorn(View v){
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.sounds.airhorn"));
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       	  startActivity(intent);
    }
    /**
     * Opens the same page as onFarmSounds.
     */
    public void onFarm(View v){
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.sounds.farmanimals"));
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       	  startActivity(intent);
    }
    public void onHorse(View v){
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.sounds.horse"));
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       	  startActivity(intent);
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only the user's drags change the volume. The setProgress call in onCreate arrives with
		// fromUser false, so it does not write the volume back. Flags 0 means no system volume UI
		// is shown.
		if(fromUser){
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		}
		
	}



	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}



	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
    
    /**
     * Stores the pressed button's type and sound in the static TYPE and soundClicked fields, then
     * shows the menu anchored at that button. Returning false reports the long press as not
     * consumed.
     */
    static class LongClick implements View.OnLongClickListener{
    	int type;
    	int sound;
    	LongClick(int type,int sound){
    		this.type=type;
    		this.sound=sound;
    	}
		@Override
		public boolean onLongClick(View v) {
			TYPE=type;
			soundClicked=sound;
			menuAction.show(v);
			return false;
		}
    	
    }

    
	/**
	 * The constructor also writes the static TYPE. After onCreate has bound all buttons, TYPE
	 * therefore holds 30, the last type bound, until a long press changes it.
	 */
	static class SoundClick implements View.OnClickListener{
    	Context ctx;
    	int sound;
		SoundClick(Context ctx,int type,int sound){
			this.ctx=ctx;
			TYPE=type;
			this.sound=sound;
		}
		@Override
		public void onClick(View v) {
			try{
	        	
	        	// Every clip is stopped first so that only one sound plays at a time. A clip is
	        	// created on the first click for its sound and reused on later clicks.
	        	stopAllSounds();
	        	AudioClip clip=null;
	        	if(soundsMap.containsKey(sound)){
	        		clip=soundsMap.get(sound);
	        	}
	        	else{
	        		clip=new AudioClip(ctx, sound);
	        		soundsMap.put(sound, clip);
	        	}
	        	
	        	// loop is read at click time, so toggling the checkbox changes how the next click
	        	// plays.
	        	if(loop)
	        		clip.loop();
	        	else 
	        		clip.play();
	        	
	        }
	        catch(Throwable t){
	        	// Any failure while building or playing a clip is logged and dropped, so the
	        	// screen keeps running.
	        	Log.v(TAG, "error playing sound",t);
	        }
		}
    	
    }
	
	

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction frag) {
		Log.v(TAG, "Tab ReSelected :"+tab.getPosition());
	}



	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction frag) {
		Log.v(TAG, "Tab Selected :"+tab.getPosition());
		try{
			// The tab position indexes tabs[]. An out-of-range index or a null entry throws, and
			// the exception is ignored here.
			tabs[tab.getPosition()].setVisibility(View.VISIBLE);
		}
		catch(Exception e){
			
		}
		
	}



	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction frag) {
		Log.v(TAG, "Tab UnSelected :"+tab.getPosition());
		// A null entry is skipped, so an unselect that arrives before the layouts are looked up
		// does nothing.
		if(tabs[tab.getPosition()]!=null){
			tabs[tab.getPosition()].setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Binds the same type and sound to both the click listener and the long-click listener of one
	 * button.
	 */
	private void setSoundSettings(Button btn,int type,int sound){
		btn.setOnClickListener(new SoundClick(this,type,sound));
		btn.setOnLongClickListener(new LongClick(type,sound));
	}
	
	/**
	 * actionId chooses the single flag set true: IS_RINGTONE, IS_NOTIFICATION or IS_ALARM. IS_MUSIC
	 * is always false, so the entry is not listed as music. Returns false when the sound is not
	 * saved, registered and set.
	 */
	private boolean setRingTone(int sound, final int actionId) {
		// Save the specified sound to external storage.
		File newSoundFile = saveToDisk(sound);
		// With no file there is nothing to register, so the menu action shows no toast.
		if (newSoundFile == null)
			return false;

		final ContentValues values = new ContentValues();

		values.put(MediaStore.MediaColumns.DATA,
				newSoundFile.getAbsolutePath());
		// The title takes the static TYPE. For example, a long press on the button with type 9 in
		// the Barking tab gives "Dog Sounds 9".
		values.put(MediaStore.MediaColumns.TITLE, "Dog Sounds " + TYPE);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		// The size is read from the copied file, not from the resource.
		values.put(MediaStore.Audio.Media.SIZE, newSoundFile.length());
		values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
		if (actionId == ID_RINGTONE) {
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		} else {
			values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
		}
		if (actionId == ID_SMS) {
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		} else {
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		}
		if (actionId == ID_ALARM) {
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
		} else {
			values.put(MediaStore.Audio.Media.IS_ALARM, false);
		}
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		// Insert it into the database
		final Uri uri = MediaStore.Audio.Media
				.getContentUriForPath(newSoundFile.getAbsolutePath());

		// getContentUriForPath picks the internal or the external audio table based on the path.
		// insert returns null when no row is created, and that ends here with false.
		final Uri newUri = getContentResolver().insert(uri, values);
		Log.d(TAG, "new URI:" + newUri);
		if (newUri == null)
			return false;
		// Make the new entry the default sound of the chosen type.
		if (actionId == ID_RINGTONE) {
			try {
				RingtoneManager.setActualDefaultRingtoneUri(
						this,
						RingtoneManager.TYPE_RINGTONE,
						newUri);

			} catch (Throwable t) {
				// A failed write of the default sound is logged and reported as false. The
				// MediaStore row inserted above stays in place.
				Log.d(TAG, "Error Setting ringtone", t);
				return false;
			}
		} else if (actionId == ID_SMS) {
			try {
				RingtoneManager.setActualDefaultRingtoneUri(
						this,
						RingtoneManager.TYPE_NOTIFICATION,
						newUri);
			} catch (Throwable t) {
				Log.d(TAG, "Error Setting ringtone", t);
				return false;
			}
		} else if(actionId == ID_ALARM) {
			try {
				RingtoneManager.setActualDefaultRingtoneUri(
						this,
						RingtoneManager.TYPE_ALARM,
						newUri);
			} catch (Throwable t) {
				Log.d(TAG, "Error Setting ringtone", t);
				return false;
			}
		}
		// An actionId that matches none of the branches still returns true once the insert has
		// succeeded.
		return true;
	}

	/**
	 * Copies a raw resource into a new file in a dogsounds folder on external storage, named
	 * dogsounds<millis>.mp3. The millisecond timestamp makes each save a separate file instead of
	 * overwriting an earlier one. The resource is read through an android.resource URI built from
	 * this package name and the resource id.
	 */
	private File saveToDisk(int sound) {
		// Save the file.

		final File newSoundFile = new File(Environment
				.getExternalStorageDirectory().toString()
				+ "/dogsounds/dogsounds" + System.currentTimeMillis() + ".mp3");

		// Creates the folder if it is missing. The result is not checked here; if the folder
		// cannot be made, opening the FileOutputStream throws and the method returns null.
		newSoundFile.getParentFile().mkdirs();
		String str = "android.resource://com.km.effects.dogsounds/" + sound;

		Uri mUri = Uri.parse(str);
		ContentResolver contentResolver = getContentResolver();
		// Get a read-only AssetFileDescriptor from the ContentResolver.
		AssetFileDescriptor soundFile = null;
		try {
			soundFile = contentResolver.openAssetFileDescriptor(mUri, "r");
		} catch (FileNotFoundException e) {

			Log.v(TAG, "Unable to find file:", e);
		}
		// try-with-resources closes the output stream, the input stream and the descriptor in
		// reverse order of opening, even when the copy fails.
		try (AssetFileDescriptor descriptor = soundFile;
				FileInputStream fis = soundFile.createInputStream();
				FileOutputStream fos = new FileOutputStream(newSoundFile)) {

			// Copies in 1024-byte chunks until read returns -1. Each write uses the count actually
			// read, so the last chunk is not padded. For example, a 2,500-byte resource takes
			// reads of 1024, 1024 and 452 bytes.
			final byte[] readData = new byte[1024];

			int i = fis.read(readData);

			while (i != -1) {
				fos.write(readData, 0, i);
				i = fis.read(readData);
			}

			Log.v(TAG,
					"Wrote file :" + newSoundFile.getAbsolutePath());
		} catch (final IOException e) {
			Log.v(TAG, "Error writing file:" + e.getMessage(),
					e);
			// A failed copy returns null, so a partial file is never registered.
			return null;
		}
		return newSoundFile;
	}
}
