/*
 * Holds the saved colour strings for the menu, the navigation bar and the title bar. Every field
 * has a setter, but only the navigation bar's background and text colours have getters.
 */
package com.melrirel.model;

/**
 * The saved colours: menu font, background and separator; navigation bar and title bar
 * background and text.
 */
public class MainViewModel {
	/**
	 * The colours are kept exactly as they are set; nothing here checks their format.
	 */
	private String menufontColor;
	private String menubgColor;
	private String menuspColor;
	private String nbgColor;
	private String ntxColor;
	private String tbgColor;
	private String ttxColor;

	public void setMenufontColor(String menufontColor) {
		this.menufontColor = menufontColor;
	}

	public void setMenubgColor(String menubgColor) {
		this.menubgColor = menubgColor;
	}

	public void setMenuspColor(String menuspColor) {
		this.menuspColor = menuspColor;
	}

	public String getNbgColor() {
		return nbgColor;
	}

	public void setNbgColor(String nbgColor) {
		this.nbgColor = nbgColor;
	}

	public String getNtxColor() {
		return ntxColor;
	}

	public void setNtxColor(String ntxColor) {
		this.ntxColor = ntxColor;
	}

	public void setTbgColor(String tbgColor) {
		this.tbgColor = tbgColor;
	}

	public void setTtxColor(String ttxColor) {
		this.ttxColor = ttxColor;
	}
}
