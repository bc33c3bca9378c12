package com.melrirel.utl;

/**
 * A calendar view; this source uses it only as a field type.
 */
public class CalendarView {
}
