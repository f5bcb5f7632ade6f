/*
 * Exercises the note and shortcut home-screen widgets against Robolectric's shadow
 * AppWidgetManager. A note widget keeps its settings in two SharedPreferences files: "widget" maps
 * the widget id, as a string, to a note id, and "widgetColor" maps it to a color name. The setting
 * screen writes them, the provider reads them when it redraws, and a delete broadcast removes
 * them. The helpers create a widget, read its drawn title and background color from the view the
 * shadow inflates, and click a view to capture the activity it starts. Notes inserts the test
 * notes and gives access to the contents DAO.
 */
package com.calratro.nortarel.fnote.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calratro.nortarel.fnote.Notes;
import com.calratro.nortarel.fnote.R;
import com.calratro.nortarel.fnote.database.Contents;
import com.calratro.nortarel.fnote.main.Activity_Loading;
import com.calratro.nortarel.fnote.selectone.WidgetNote;
import com.calratro.nortarel.fnote.ui.MyEditTextView;
import com.calratro.nortarel.fnote.widget.note.WidgetNoteOneTimesOne;
import com.calratro.nortarel.fnote.widget.note.WidgetNoteSetting;
import com.calratro.nortarel.fnote.widget.note.select_note.WidgetSelectNote;
import com.calratro.nortarel.fnote.widget.shortcut.Widget_ShortCut;
import com.calratro.nortarel.fnote.widget.shortcut.Widget_ShortCut_Black;
import com.calratro.nortarel.fnote.widget.shortcut.write.Widget_Write;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow creates widget ids for a given provider and layout and keeps the inflated view
     * for each id, which the helpers below read back.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    private int noteWidget() {
        return widgets.createWidget(WidgetNoteOneTimesOne.class, R.layout.widget_note_one_one);
    }

    private String title(int widgetId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.widgetTitle)).getText().toString();
    }

    private int background(int widgetId) {
        // The background is a ColorDrawable, so its ARGB int can be compared directly with
        // Color.parseColor values.
        return ((ColorDrawable) widgets.getViewFor(widgetId).findViewById(R.id.note_onebyone).getBackground()).getColor();
    }

    /**
     * Clicks the view and returns the next activity intent the application started, or null if the
     * click started none.
     */
    private Intent clicked(View view) {
        view.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void configureNoteWidget() {
        int note = Notes.note("Groceries", "", 0);
        int widgetId = noteWidget();
        Intent intent = new Intent(app, WidgetNoteSetting.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        WidgetNoteSetting setting = Robolectric.buildActivity(WidgetNoteSetting.class, intent).setup().get();

        // Creating before a note is chosen only shows a toast and keeps the screen open.
        setting.findViewById(R.id.createNote).performClick();
        assertEquals("Select the note.", ShadowToast.getTextOfLatestToast());
        assertFalse(setting.isFinishing());

        setting.findViewById(R.id.selectNote).performClick();
        // The pick goes through startActivityForResult, and the test answers it directly with a
        // RESULT_OK intent holding contents_id, as the picker would, after which the chosen note's
        // title is shown.
        Intent select = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(WidgetSelectNote.class.getName(), select.getComponent().getClassName());
        shadowOf(setting).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("contents_id", note));
        assertEquals("Groceries", ((TextView) setting.findViewById(R.id.selectedNote)).getText().toString());

        // Choosing red and then creating does several things: it commits both prefs under the
        // widget id string, redraws the widget with the note title and the red color, and returns
        // RESULT_OK carrying the widget id.
        setting.findViewById(R.id.red).performClick();
        setting.findViewById(R.id.createNote).performClick();
        assertEquals(note, app.getSharedPreferences("widget", 0).getInt(Integer.toString(widgetId), 0));
        assertEquals("red", app.getSharedPreferences("widgetColor", 0).getString(Integer.toString(widgetId), null));
        assertEquals("Groceries", title(widgetId));
        assertEquals(Color.parseColor("#bfdb4c3e"), background(widgetId));
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        assertEquals(widgetId, shadowOf(setting).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }

    @Test
    public void selectNoteListsUnlockedNotesAndNarrowsBySearch() {
        Notes.note("beta", "", 0);
        int alpha = Notes.note("alpha", "", 0);
        Notes.dao().createLock(Notes.note("locked", "", 0), "1");
        WidgetSelectNote select = Robolectric.buildActivity(WidgetSelectNote.class).setup().get();
        ListView list = (ListView) select.findViewById(R.id.list);
        // The locked note is left out, so only two of the three inserted notes are listed.
        assertEquals(2, list.getCount());
        // alpha comes first even though beta was inserted before it.
        assertEquals("alpha", list.getItemAtPosition(0));

        ((TextView) select.findViewById(R.id.search)).setText("bet");
        assertEquals(1, list.getCount());
        assertEquals("beta", list.getItemAtPosition(0));

        ((TextView) select.findViewById(R.id.search)).setText("");
        // With the filter cleared, the first row is alpha again, and clicking it returns alpha's
        // id as an int contents_id extra.
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(alpha, shadowOf(select).getResultIntent().getIntExtra("contents_id", 0));
    }

    @Test
    public void providerDrawsSavedNoteAndOpensIt() {
        int note = Notes.note("Plans", "", 0);
        int widgetId = noteWidget();
        // Both prefs are committed directly before the update broadcast is passed to onReceive for
        // this single id, so the provider draws from them.
        app.getSharedPreferences("widget", 0).edit().putInt(Integer.toString(widgetId), note).commit();
        app.getSharedPreferences("widgetColor", 0).edit().putString(Integer.toString(widgetId), "mint").commit();
        new WidgetNoteOneTimesOne().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));

        assertEquals("Plans", title(widgetId));
        assertEquals(Color.parseColor("#bf00c7b1"), background(widgetId));
        // Tapping the drawn widget opens WidgetNote with contents_id as a string, unlike the int
        // extra the picker returns.
        Intent open = clicked(widgets.getViewFor(widgetId).findViewById(R.id.note_onebyone));
        assertEquals(WidgetNote.class.getName(), open.getComponent().getClassName());
        assertEquals(Integer.toString(note), open.getStringExtra("contents_id"));

        // A second widget with no saved color is drawn with #bf508ee3.
        assertEquals(Color.parseColor("#bf508ee3"), background(noteWidget()));
    }

    @Test
    public void deletedWidgetForgetsItsPrefs() {
        int widgetId = noteWidget();
        app.getSharedPreferences("widget", 0).edit().putInt(Integer.toString(widgetId), 5).commit();
        app.getSharedPreferences("widgetColor", 0).edit().putString(Integer.toString(widgetId), "red").commit();

        // The delete broadcast carries a single EXTRA_APPWIDGET_ID, and both pref entries for that
        // id must be gone afterwards.
        new WidgetNoteOneTimesOne().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        assertFalse(app.getSharedPreferences("widget", 0).contains(Integer.toString(widgetId)));
        assertFalse(app.getSharedPreferences("widgetColor", 0).contains(Integer.toString(widgetId)));
    }

    @Test
    public void shortcutButtonsOpenTheirScreens() {
        // Both shortcut providers use the same button ids and must behave alike; only the layout
        // passed to createWidget differs.
        for (Class<? extends AppWidgetProvider> provider : List.of(Widget_ShortCut.class, Widget_ShortCut_Black.class)) {
            int layout = provider == Widget_ShortCut.class ? R.layout.layout_widget_shortcut : R.layout.layout_widget_shortcut_black;
            View view = widgets.getViewFor(widgets.createWidget(provider, layout));

            // The main button opens Activity_Loading with no widget extra. The search and
            // favorites buttons set that extra to "search" and "favorites", and the write button
            // opens Widget_Write.
            Intent main = clicked(view.findViewById(R.id.widget_go_main));
            assertEquals(Activity_Loading.class.getName(), main.getComponent().getClassName());
            assertFalse(main.hasExtra("widget"));
            assertEquals("search", clicked(view.findViewById(R.id.widget_go_search)).getStringExtra("widget"));
            assertEquals("favorites", clicked(view.findViewById(R.id.widget_go_favorites)).getStringExtra("widget"));
            assertEquals(Widget_Write.class.getName(), clicked(view.findViewById(R.id.widget_go_write)).getComponent().getClassName());
        }
    }

    @Test
    public void quickWriteStoresANoteAtHomeAndNothingWhenEmpty() {
        Widget_Write write = Robolectric.buildActivity(Widget_Write.class).setup().get();
        MyEditTextView text = (MyEditTextView) write.findViewById(R.id.edit_contents);
        text.setText("buy milk");
        // Sends the back key to the edit view first, the way a back press reaches it while the
        // soft keyboard is open, and only then backs out of the activity.
        text.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        write.onBackPressed();
        assertTrue(write.isFinishing());

        // Lists the notes for 0 ordered by regdate descending. Exactly one is there, with an empty
        // title, the typed text as contents and favorites stored as the string "false".
        List<?> home = Notes.dao().selectList(0, "regdate desc");
        assertEquals(1, home.size());
        Contents note = (Contents) home.get(0);
        assertEquals("", note.getTitle());
        assertEquals("buy milk", note.getContents());
        assertEquals("false", note.getFavorites());

        // A second quick-write closed with nothing typed must not add a note, so the total stays
        // at 1.
        Robolectric.buildActivity(Widget_Write.class).setup().get().onBackPressed();
        assertEquals(1, Notes.dao().countAllNotes());
    }
}
