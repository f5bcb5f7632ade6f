package com.calratro.nortarel.fnote.database;

/**
 * The one settings row: language is the index into language.json (1 Korean, 2 English, ...),
 * theme the colour theme 1–8.
 */
public class MySetting {
    private int language;
    private int theme;

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }
}
