/*
 * Holds one video of the Vimeo feed: its title, its URL and its medium thumbnail, as the parser
 * reads them.
 */
package com.melrirel.model;

/**
 * One video of the Vimeo feed.
 */
public class Vimeo {
	private String title;
	private String url;
	private String thumbnail_medium;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbnail_medium() {
		return thumbnail_medium;
	}

	public void setThumbnail_medium(String thumbnail_medium) {
		this.thumbnail_medium = thumbnail_medium;
	}
}
