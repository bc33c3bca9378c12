/*
 * Carries one event from the events parser to the events list and its detail screen. It holds the
 * id and title, the start time as a UTC string, and the tickets, map, file and file type strings.
 * It only holds values; EventsAdapter converts start to local time.
 */
package com.melrirel.model;

/**
 * One event: its title, its start (UTC, yyyy-MM-dd'T'HH:mm:ss'Z') and what its detail screen
 * shows.
 */
public class EventsModel {
	private int id;
	private String title;
	/**
	 * Kept as text; EventsAdapter parses it and shows it unchanged when it does not parse.
	 */
	private String start;
	private String tickets;
	private String map;
	private String file;
	private String file_type;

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

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getTickets() {
		return tickets;
	}

	public void setTickets(String tickets) {
		this.tickets = tickets;
	}

	public String getMap() {
		return map;
	}

	public void setMap(String map) {
		this.map = map;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getFile_type() {
		return file_type;
	}

	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}
}
