package com.melrirel.citylife;

import android.app.Activity;

/**
 * Podcast screen, opened from the menu with extras id and token; this source holds only its name.
 */
public class PodcastView extends Activity {
}
