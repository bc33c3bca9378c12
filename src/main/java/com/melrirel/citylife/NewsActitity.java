package com.melrirel.citylife;

import android.app.Activity;

/**
 * News list screen, opened from the menu with extras id and token; this source holds only its name.
 */
public class NewsActitity extends Activity {
}
