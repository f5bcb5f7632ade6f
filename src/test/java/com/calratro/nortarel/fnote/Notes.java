/*
 * Test helpers that insert notes and folders through the same DAO the app uses and return the new
 * id. They also bind a note to a widget created in Robolectric's AppWidgetManager shadow and read
 * the title that widget shows.
 */
package com.calratro.nortarel.fnote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.calratro.nortarel.fnote.database.BasicDB;
import com.calratro.nortarel.fnote.database.Contents;
import com.calratro.nortarel.fnote.database.ContentsDAO;
import com.calratro.nortarel.fnote.widget.note.WidgetNoteOneTimesOne;

import org.robolectric.RuntimeEnvironment;

/**
 * Writes test notes and folders through BasicDB, as the screens do, and puts notes on note widgets.
 */
public final class Notes {

    /**
     * A new BasicDB on each call; every one opens the same FNoteDB of the test application.
     */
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
        // The id comes from getLastContent, read right after the insert.
        return dao().getLastContent();
    }

    public static int folder(String title, int team) {
        Contents contents = new Contents();
        contents.setTitle(title);
        contents.setTeam(team);
        dao().createFolder(contents);
        return dao().getLastContent();
    }

    /** A note widget showing the note, as WidgetNoteSetting leaves it. */
    public static int widget(int noteId) {
        Application app = RuntimeEnvironment.getApplication();
        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetNoteOneTimesOne.class, R.layout.widget_note_one_one);
        // The key is the widget id as text and the value is the note id; commit writes before the
        // method returns.
        app.getSharedPreferences("widget", 0).edit().putInt(Integer.toString(widgetId), noteId).commit();
        return widgetId;
    }

    public static String widgetTitle(int widgetId) {
        View view = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(widgetId);
        // Reads the text that the widget's current view sets on widgetTitle.
        return ((TextView) view.findViewById(R.id.widgetTitle)).getText().toString();
    }
}
