package com.melrirel.citylife;

import android.app.Activity;

/**
 * News screen, opened from the menu with extras id and token; this source holds only its name.
 */
public class NewsView extends Activity {
}
