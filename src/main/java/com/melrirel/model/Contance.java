package com.melrirel.model;

/**
 * One entry of the campus filter popup; id 0 is "All".
 */
public class Contance {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
