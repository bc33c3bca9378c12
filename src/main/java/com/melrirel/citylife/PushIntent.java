package com.melrirel.citylife;

import android.app.Activity;

/**
 * Screen that Parse opens for a push message (its default push callback); this source holds only its name.
 */
public class PushIntent extends Activity {
}
