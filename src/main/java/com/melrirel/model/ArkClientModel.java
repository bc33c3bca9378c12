package com.melrirel.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One client (church) of the client list, with its campuses.
 */
public class ArkClientModel {
	private int id;
	private String name;
	private String token;
	private String city;
	private String country;
	private String homepage;
	private int menuItemsId;
	private String logo;
	private int hometheme;
	private String timezone;
	private List<Campus> campusList = new ArrayList<Campus>();

	/**
	 * Orders the clients by the index letter of their names, in the order of letters; a name whose
	 * first character is not one of the letters goes under "#". Clients keep their order within a
	 * letter.
	 */
	public static List<ArkClientModel> SortIndex(List<ArkClientModel> list, String[] letters) {
		List<ArkClientModel> sorted = new ArrayList<ArkClientModel>();
		for (int i = 0; i < letters.length; i++) {
			for (int j = 0; j < list.size(); j++) {
				if (letters[i].equals(indexLetter(list.get(j).getName(), letters))) {
					sorted.add(list.get(j));
				}
			}
		}
		return sorted;
	}

	/**
	 * The upper-case first character of name when it is one of letters, else "#".
	 */
	public static String indexLetter(String name, String[] letters) {
		String first = name == null || name.length() == 0 ? "" : name.substring(0, 1).toUpperCase();
		return Arrays.asList(letters).contains(first) ? first : "#";
	}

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

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getHomepage() {
		return homepage;
	}

	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	public int getMenuItemsId() {
		return menuItemsId;
	}

	public void setMenuItemsId(int menuItemsId) {
		this.menuItemsId = menuItemsId;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getHometheme() {
		return hometheme;
	}

	public void setHometheme(int hometheme) {
		this.hometheme = hometheme;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public List<Campus> getCampusList() {
		return campusList;
	}

	public void setCampusList(List<Campus> campusList) {
		this.campusList = campusList;
	}
}
