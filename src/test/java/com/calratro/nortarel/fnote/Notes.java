package com.calratro.nortarel.fnote;

import com.calratro.nortarel.fnote.database.BasicDB;
import com.calratro.nortarel.fnote.database.Contents;
import com.calratro.nortarel.fnote.database.ContentsDAO;

import org.robolectric.RuntimeEnvironment;

/**
 * Writes test notes and folders through BasicDB, as the screens do.
 */
public final class Notes {

    public static ContentsDAO dao() {
        return new BasicDB(RuntimeEnvironment.getApplication()).contentsDAO;
    }

    public static int note(String title, String text, int team) {
        Contents contents = new Contents();
        contents.setTitle(title);
        contents.setContents(text);
        contents.setTeam(team);
        contents.setFavorites("false");
        dao().createNote(contents);
        return dao().getLastContent();
    }

    public static int folder(String title, int team) {
        Contents contents = new Contents();
        contents.setTitle(title);
        contents.setTeam(team);
        dao().createFolder(contents);
        return dao().getLastContent();
    }
}
