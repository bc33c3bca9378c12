/*
 * Builds twelve SQLite tables for a fresh install, and for older databases creates the tables that
 * later versions added. The version constant, 6, is what SQLiteOpenHelper compares with the stored
 * version to choose between onCreate and onUpgrade.
 */
package com.melrirel.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates and upgrades the schema of Melrirel.db.
 */
public class DBOpenHelper extends SQLiteOpenHelper {
    private static String DB_NAME = "Melrirel.db";
    /**
     * Raising this number makes the next open run onUpgrade with the stored and new versions.
     */
    private static int DB_VERSION = 6;

    public DBOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The column order here fixes the positional insert in ChurchSelectDao.addone.
        db.execSQL("create table ArkClient (id Integer,name varchar(20),token Integer,city varchar(20),country varchar(20),homepage varchar(20),menuitemsid Integer,logo varchar(50),hometheme Integer,timezone varchar(20))");
        db.execSQL("create table parse (_id Integer  primary key autoincrement,parse1 varchar(120),parse2 varchar(120))");
        db.execSQL("create table savedata (_id Integer primary key autoincrement,url varchar(100),reljson text)");
        db.execSQL("create table urltab (url varchar(100))");
        db.execSQL("create table cache  (cachevalue Integer)");
        db.execSQL("create table flagemainfirst  (flagemainfirst Integer)");
        db.execSQL("create table push  (name varchar(100),items Integer)");
        db.execSQL("create table menutitle  (name varchar(20),title varchar(20))");
        db.execSQL("create table bookversion  (name varchar(20))");
        db.execSQL("create table book  (name varchar(20),version varchar(20),chapter varchar(20))");
        db.execSQL("create table color  (nbgcolor varchar(20),ntxcolor varchar(20),tbgcolor varchar(20),ttxcolor varchar(20))");
        db.execSQL("create table menucolor  (fount varchar(20),bg varchar(20),sp varchar(20))");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The three exact-pair branches apply only when newVersion is 2 or 3; with DB_VERSION at 6
        // none of them runs.
        if (oldVersion == 1 && newVersion == 2) {

            db.execSQL("create table bookversion  (name varchar(20))");
        }
        if (oldVersion == 2 && newVersion == 3) {

            db.execSQL("create table color  (nbgcolor varchar(20),ntxcolor varchar(20),tbgcolor varchar(20),ttxcolor varchar(20))");
        }
        if (oldVersion == 1 && newVersion == 3) {
            db.execSQL("create table color  (nbgcolor varchar(20),ntxcolor varchar(20),tbgcolor varchar(20),ttxcolor varchar(20))");
            db.execSQL("create table bookversion  (name varchar(20))");

        }
        // Always true with DB_VERSION at 6. Each create sits in its own try, so an "already
        // exists" error is ignored and the next create still runs. For example, upgrading from 5
        // to 6 tries all four and keeps the existing tables. Tables outside this list, such as
        // ArkClient, are never changed by an upgrade.
        if (newVersion >= 4) {
            try {

                db.execSQL("create table color  (nbgcolor varchar(20),ntxcolor varchar(20),tbgcolor varchar(20),ttxcolor varchar(20))");
            } catch (Exception ex) {

            }
            try {
                db.execSQL("create table menucolor  (fount varchar(20),bg varchar(20),sp varchar(20))");
            } catch (Exception ex) {

            }
            try {
                db.execSQL("create table book  (name varchar(20),version varchar(20),chapter varchar(20))");
            } catch (Exception ex) {

            }
            try {
                db.execSQL("create table bookversion  (name varchar(20))");
            } catch (Exception ex) {

            }
        }

    }

}
