package com.melrirel.citylife;

import android.app.Activity;

/**
 * Event details, opened from the events list with extras itemid, id, token, tickets, map, file and file_type; this source holds only its name.
 */
public class EventDetailsActivity extends Activity {
}
