package com.melrirel.model;

/**
 * A video of the older video list; this source uses it only as a list's element type.
 */
public class VideoModel {
}
