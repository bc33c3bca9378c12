package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' MapFragment; this source uses it only as a field type.
 */
public class MapFragment {
}
