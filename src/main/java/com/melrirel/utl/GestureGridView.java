package com.melrirel.utl;

/**
 * A grid that takes swipes; this source uses it only as a field type.
 */
public class GestureGridView {
}
