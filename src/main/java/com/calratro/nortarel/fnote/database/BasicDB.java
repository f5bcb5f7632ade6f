package com.calratro.nortarel.fnote.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the FNoteDB database (creating it on first use) and hands out its DAOs.
 */
public class BasicDB {

    public ContentsDAO contentsDAO;
    public MySettingDAO mySettingDAO;

    public BasicDB(Context context) {
        SQLiteDatabase db = new Database_Helper(context, "FNoteDB", null, 1).getWritableDatabase();
        contentsDAO = new ContentsDAO(db);
        mySettingDAO = new MySettingDAO(db);
    }
}
