package com.melrirel.model;

/**
 * A book of the bible with its number of chapters, or the saved reading place (book, chapter,
 * version).
 */
public class Book {
	private String bookname;
	private int chapter;
	private String version;

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public int getChapter() {
		return chapter;
	}

	public void setChapter(int chapter) {
		this.chapter = chapter;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
