package com.melrirel.model;

/**
 * One item of the client's left menu: its screen key (menu), title and icon glyph, with the
 * client's logo.
 */
public class Leftmenu {
	private String menu;
	private String title;
	private String icon;
	private String logo;

	public String getMenu() {
		return menu;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
