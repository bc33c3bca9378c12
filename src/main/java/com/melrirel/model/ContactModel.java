package com.melrirel.model;

/**
 * One campus of the ArkCampus list: its id names the push channel and filters the events.
 */
public class ContactModel {
	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
