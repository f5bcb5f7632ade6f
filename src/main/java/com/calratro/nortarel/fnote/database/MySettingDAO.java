/*
 * Uses the database handle that BasicDB passes in to read the settings row into a MySetting and to
 * rewrite its language.
 */
package com.calratro.nortarel.fnote.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and changes the single row of the mysetting table.
 */
public class MySettingDAO {

    private SQLiteDatabase db;

    public MySettingDAO(SQLiteDatabase db) {
        this.db = db;
    }

    public MySetting selectOne() {
        MySetting setting = new MySetting();
        Cursor rs = db.rawQuery("select*from mysetting", null);
        // Only the first row is read; if there are no rows, both fields stay 0.
        if (rs.moveToNext()) {
            setting.setLanguage(rs.getInt(rs.getColumnIndex("language")));
            setting.setTheme(rs.getInt(rs.getColumnIndex("theme")));
        }
        rs.close();
        return setting;
    }

    public void changeLanguage(int language) {
        // With no where clause, every row is updated, and onCreate leaves exactly one.
        db.execSQL("update mysetting set language=?", new String[]{Integer.toString(language)});
    }
}
