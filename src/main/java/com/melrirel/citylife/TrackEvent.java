/*
 * Empty class with no fields or methods.
 */
package com.melrirel.citylife;

public class TrackEvent {
}
