package com.obrenor.dice;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one short sound at a time; init replaces the sound played before.
 */
public class AudioPlayer {

	private static AudioPlayer instance;
	MediaPlayer player;

	public static AudioPlayer getInstance() {
		if (instance == null) {
			instance = new AudioPlayer();
		}
		return instance;
	}

	public void init(Context context, Uri uri) {
		if (player != null) {
			player.release();
		}
		// null when the sound cannot be opened; play() then stays silent
		player = MediaPlayer.create(context, uri);
	}

	public void play() {
		if (player != null) {
			player.start();
		}
	}
}
