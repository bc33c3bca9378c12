package com.melrirel.citylife;

import android.app.Activity;

/**
 * Notifications screen, opened from the menu with extras id and token; this source holds only its name.
 */
public class NotificationsActivity extends Activity {
}
