/*
 * Holds one verse of a chapter: its book, chapter, verse label and description, plus a map from
 * version code to that version's text. The parser fills the map through setText with every key the
 * answer holds. Each version getter reads one fixed key, so it gives null for a version the answer
 * lacks or one whose text was null.
 */
package com.melrirel.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One verse of a chapter, with its text in each version that has it; a version without text
 * gives null.
 */
public class BookListEmenty {
	private String book;
	private int chapter;
	private String verse;
	private String description;
	/**
	 * The keys are version codes exactly as they came in the answer; a repeated key keeps the last
	 * text.
	 */
	private Map<String, String> texts = new HashMap<String, String>();

	public String getBook() {
		return book;
	}

	public void setBook(String book) {
		this.book = book;
	}

	public int getChapter() {
		return chapter;
	}

	public void setChapter(int chapter) {
		this.chapter = chapter;
	}

	public String getVerse() {
		return verse;
	}

	public void setVerse(String verse) {
		this.verse = verse;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Adds or replaces the text for version.
	 */
	public void setText(String version, String text) {
		texts.put(version, text);
	}

	/**
	 * Each getter reads its own fixed key; a version without a getter here can be stored but is
	 * not read by this class.
	 */
	public String getAMP() {
		return texts.get("AMP");
	}

	public String getASV() {
		return texts.get("ASV");
	}

	public String getBENG() {
		return texts.get("BENG");
	}

	public String getCEV() {
		return texts.get("CEV");
	}

	public String getDARBY() {
		return texts.get("DARBY");
	}

	public String getESV() {
		return texts.get("ESV");
	}

	public String getKJV() {
		return texts.get("KJV");
	}

	public String getMKJV() {
		return texts.get("MKJV");
	}

	public String getMSG() {
		return texts.get("MSG");
	}

	public String getNASB() {
		return texts.get("NASB");
	}

	public String getNIV() {
		return texts.get("NIV");
	}

	public String getNKJV() {
		return texts.get("NKJV");
	}

	public String getNLT() {
		return texts.get("NLT");
	}

	public String getNRSV() {
		return texts.get("NRSV");
	}

	public String getWEB() {
		return texts.get("WEB");
	}

	public String getYLT() {
		return texts.get("YLT");
	}
}
