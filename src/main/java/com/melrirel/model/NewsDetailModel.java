package com.melrirel.model;

/**
 * A news detail; this source uses it only as a list's element type.
 */
public class NewsDetailModel {
}
