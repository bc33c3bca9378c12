package com.melrirel.citylife;

import android.app.Application;

/**
 * The application: holds the chosen client's logo and home theme while the app runs.
 */
public class ParseApplication extends Application {
	private String logo;
	private int hometheme;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setHometheme(int hometheme) {
		this.hometheme = hometheme;
	}
}
