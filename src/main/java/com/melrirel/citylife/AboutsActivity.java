package com.melrirel.citylife;

import android.app.Activity;

/**
 * About screen, opened from the menu with extras id and token; this source holds only its name.
 */
public class AboutsActivity extends Activity {
}
