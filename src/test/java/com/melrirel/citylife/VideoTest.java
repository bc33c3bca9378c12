/*
 * Checks the Vimeo list screen for church 101 and the web player it opens. The list must fill two
 * rows with titles and thumbnails and hide its progress bar, and a row tap must open
 * WebViewPlayerActivity at that video's URL. The player test puts a playing MediaPlayer into the
 * static Mp3Player.mediaPlayer. It expects opening the player to pause that audio, links to load
 * inside the same web view, and back to finish the screen.
 */
package com.melrirel.citylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The Vimeo list and the web player.
 */
public class VideoTest extends AppTest {

	@Test
	public void vimeoListShowsTheFeedAndARowPlaysItsVideo() throws Exception {
		churchChosen(101, "grace-7f3k", 1, "America/New_York");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewVimeo.class)
				.putExtra("id", 101).putExtra("token", "grace-7f3k");
		VideoViewVimeo videos = Robolectric.buildActivity(VideoViewVimeo.class, intent).setup().get();
		final ListView list = (ListView) videos.findViewById(R.id.itemlist);
		// Thumbnails arrive after the rows, so the wait is on the second row's image as well as
		// the row count.
		until(() -> list.getChildCount() == 2
				&& ((ImageView) list.getChildAt(1).findViewById(R.id.videoimage)).getDrawable() != null);
		assertTrue(shows(videos).contains("Sunday Service: Hope\nYouth Night Highlights\n"));
		assertEquals(View.GONE, videos.findViewById(R.id.videolistprogressbar).getVisibility());

		// Row 1 is the feed's second video, so the player must load that video's URL.
		list.getChildAt(1).performClick();
		WebViewPlayerActivity player = next(WebViewPlayerActivity.class);
		assertEquals("https://vimeo.com/302",
				shadowOf((WebView) player.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void playerPausesTheBackgroundAudioFollowsLinksAndBackCloses() {
		MediaPlayer audio = new MediaPlayer();
		shadowOf(audio).setState(ShadowMediaPlayer.State.STARTED);
		// Mp3Player.mediaPlayer is static, so the player finds this object there without being
		// handed it; STARTED makes isPlaying true until the player pauses it.
		Mp3Player.mediaPlayer = audio;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewPlayerActivity.class)
				.putExtra("url", "https://vimeo.com/301");
		WebViewPlayerActivity player = Robolectric.buildActivity(WebViewPlayerActivity.class, intent).setup().get();
		assertFalse(audio.isPlaying());
		WebView web = (WebView) player.findViewById(R.id.webView1);
		// True means the client handled the link itself, and the next line checks that the link
		// loaded into the same web view.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://vimeo.com/302"));
		assertEquals("https://vimeo.com/302", shadowOf(web).getLastLoadedUrl());
		// Back goes straight to onKeyDown, and the player is expected to finish rather than step
		// back through the web view's history.
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(player.isFinishing());
	}
}
