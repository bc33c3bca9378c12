package com.melrirel.citylife;

import android.media.MediaPlayer;

/**
 * The app's background audio.
 */
public class Mp3Player {
	static MediaPlayer mediaPlayer;

	/**
	 * Pauses the background audio if it is playing.
	 */
	public static void pauseanywhere() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}
}
