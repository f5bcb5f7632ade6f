/*
 * Creates the schema once, when the database file does not yet exist: the contents table, and the
 * settings table seeded with its single row so that MySettingDAO finds a row to read.
 */
package com.calratro.nortarel.fnote.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;

/**
 * Creates the contents table read by ContentsDAO and the mysetting table with its one row.
 */
public class Database_Helper extends SQLiteOpenHelper {

    public Database_Helper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The defaults let an insert leave out team (home), the flags ('false'), regdate (local
        // time now) and password (null, unlocked).
        db.execSQL("create table contents(contents_id integer primary key autoincrement, isfolder integer, "
                + "title text, contents text, team integer default 0, favorites text default 'false', "
                + "regdate text default (datetime('now','localtime')), isdelete text default 'false', "
                + "edit_check text default 'false', password text default null)");
        db.execSQL("create table mysetting(language integer, theme integer)");
        // 1: Korean, 2: English
        int language = Locale.getDefault().getLanguage().equals("ko") ? 1 : 2;
        // Theme 1 selects the first row of the SetTheme tables.
        db.execSQL("insert into mysetting(language, theme) values(?, 1)", new Object[]{language});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
