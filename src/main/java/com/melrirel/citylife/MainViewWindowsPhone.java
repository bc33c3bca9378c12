package com.melrirel.citylife;

/**
 * Home screen of themes 3 and 4; it shows what MainView shows.
 */
public class MainViewWindowsPhone extends MainView {
}
