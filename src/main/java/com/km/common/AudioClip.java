package com.km.common;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One raw sound resource, played once or looping from its start.
 */
public class AudioClip {

	private final MediaPlayer player;

	public AudioClip(Context ctx, int rawResId) {
		player = MediaPlayer.create(ctx, rawResId);
	}

	public void play() {
		start(false);
	}

	public void loop() {
		start(true);
	}

	private void start(boolean looping) {
		player.setLooping(looping);
		player.seekTo(0);
		player.start();
	}

	/**
	 * Stops the clip and rewinds it, so that it can play again; does nothing when it is not playing.
	 */
	public void stop() {
		if (player.isPlaying()) {
			player.pause();
			player.seekTo(0);
		}
	}
}
