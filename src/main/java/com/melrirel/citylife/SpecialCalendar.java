package com.melrirel.citylife;

/**
 * Calendar arithmetic; this source uses it only as a field type.
 */
public class SpecialCalendar {
}
