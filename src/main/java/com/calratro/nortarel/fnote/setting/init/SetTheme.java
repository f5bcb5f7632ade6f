/*
 * Reads the stored theme number at construction. It copies that theme's colours into a Theme and
 * its drawable ids into public fields for screens to apply. The two tables share row order, so
 * theme n picks row n−1 of both. The constructor opens its own BasicDB, so each new SetTheme
 * reflects the setting stored at that moment.
 */
package com.calratro.nortarel.fnote.setting.init;

import android.content.Context;

import com.calratro.nortarel.fnote.R;
import com.calratro.nortarel.fnote.database.BasicDB;
import com.calratro.nortarel.fnote.database.Theme;

/**
 * Colours and drawables of the stored theme 1–8: blue, red, green, purple, pink, mint,
 * purple-blue, light purple.
 */
public class SetTheme {

    // toolbar, status bar, text
    private static final String[][] COLORS = {
            {"#77afd8", "#5f96bf", "#2f6d99"},
            {"#db4c3e", "#b83d31", "#a33226"},
            {"#30be91", "#27a07a", "#1f7a5d"},
            {"#803479", "#66295f", "#66295f"},
            {"#ee536b", "#cc4259", "#b02c41"},
            {"#00c7b1", "#00a593", "#007a6d"},
            {"#508ee3", "#3f74be", "#2f63a8"},
            {"#737ae6", "#5c62c2", "#4a50b0"}};

    // random, saveNote, starColor, lockColor, mcheckbox
    private static final int[][] DRAWABLES = {
            {R.drawable.random_blue, R.drawable.save_blue, R.drawable.star_blue, R.drawable.lock_blue, R.drawable.checkbox_blue},
            {R.drawable.random_red, R.drawable.save_red, R.drawable.star_red, R.drawable.lock_red, R.drawable.checkbox_red},
            {R.drawable.random_green, R.drawable.save_green, R.drawable.star_green, R.drawable.lock_green, R.drawable.checkbox_green},
            {R.drawable.random_purple, R.drawable.save_purple, R.drawable.star_purple, R.drawable.lock_purple, R.drawable.checkbox_purple},
            {R.drawable.random_pink, R.drawable.save_pink, R.drawable.star_pink, R.drawable.lock_pink, R.drawable.checkbox_pink},
            {R.drawable.random_mint, R.drawable.save_mint, R.drawable.star_mint, R.drawable.lock_mint, R.drawable.checkbox_mint},
            {R.drawable.random_purple_blue, R.drawable.save_purple_blue, R.drawable.star_purple_blue, R.drawable.lock_purple_blue, R.drawable.checkbox_purple_blue},
            {R.drawable.random_purple_light, R.drawable.save_purple_light, R.drawable.star_purple_light, R.drawable.lock_purple_light, R.drawable.checkbox_purple_light}};

    /**
     * Colour strings as #RRGGBB for the toolbar, status bar and text.
     */
    public Theme theme;
    /**
     * Drawable resource ids for the chosen theme, filled once by the constructor.
     */
    public int random, saveNote, starColor, text_save, mcheckbox, lockColor;

    public SetTheme(Context context) {
        // The stored theme is 1-based; for example, theme 3 gives index 2, the green row of both
        // tables.
        int index = new BasicDB(context).mySettingDAO.selectOne().getTheme() - 1;

        theme = new Theme();
        theme.setToolbarColor(COLORS[index][0]);
        theme.setStatusBarColor(COLORS[index][1]);
        theme.setTextColor(COLORS[index][2]);

        // Columns follow the order given in the comment above DRAWABLES.
        random = DRAWABLES[index][0];
        saveNote = DRAWABLES[index][1];
        // text_save reuses the save drawable, so the two fields always hold the same id.
        text_save = DRAWABLES[index][1];
        starColor = DRAWABLES[index][2];
        lockColor = DRAWABLES[index][3];
        mcheckbox = DRAWABLES[index][4];
    }
}
