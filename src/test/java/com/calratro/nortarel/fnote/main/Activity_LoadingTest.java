/*
 * Drives Activity_Loading under Robolectric: first start, language chosen by device locale, the
 * "widget" extra modes for search and favourites, opening a locked note, and folder navigation.
 * start builds the Intent, adds the optional "widget" extra and runs setup(). rows reads every
 * adapter item so tests compare exactly what the list shows. Notes are created with the Notes
 * helpers; rows added after start only appear once the activity pauses and resumes.
 */
package com.calratro.nortarel.fnote.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calratro.nortarel.fnote.Notes;
import com.calratro.nortarel.fnote.R;
import com.calratro.nortarel.fnote.database.BasicDB;
import com.calratro.nortarel.fnote.database.MySetting;
import com.calratro.nortarel.fnote.database.dto.ModifiedLanguage;
import com.calratro.nortarel.fnote.selectone.noListNote.NoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Activity_LoadingTest {

    /**
     * Robolectric's application, used to build intents and to locate the database file.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Passing null omits the "widget" extra and gives the plain home list. "search" and
     * "favorites" select the other modes.
     */
    private ActivityController<Activity_Loading> start(String widget) {
        Intent intent = new Intent(app, Activity_Loading.class);
        if (widget != null) {
            intent.putExtra("widget", widget);
        }
        return Robolectric.buildActivity(Activity_Loading.class, intent).setup();
    }

    private static ListView list(Activity_Loading activity) {
        return (ListView) activity.findViewById(R.id.list);
    }

    /**
     * Collects adapter.getItem for every position. The tests compare the items against plain
     * strings.
     */
    private static List<Object> rows(Activity_Loading activity) {
        ListAdapter adapter = list(activity).getAdapter();
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i));
        }
        return rows;
    }

    @Test
    public void startCreatesDatabaseLoadsStringsAndListsFoldersFirst() {
        // A fresh test has no database file, so the check after start proves the activity created
        // it.
        assertFalse(app.getDatabasePath("FNoteDB").exists());
        ActivityController<Activity_Loading> controller = start(null);

        assertTrue(app.getDatabasePath("FNoteDB").exists());
        MySetting setting = new BasicDB(app).mySettingDAO.selectOne();
        // With the default locale, the stored settings are language 2 and theme 1 and the strings
        // loaded are English, as "Cancel" shows.
        assertEquals(2, setting.getLanguage());
        assertEquals(1, setting.getTheme());
        assertEquals("Cancel", ModifiedLanguage.getInstance().getCancel());
        assertTrue(rows(controller.get()).isEmpty());

        Notes.folder("Work", 0);
        Notes.note("Newer note", "text", 0);
        // Rows added after start appear only after pause and resume reload the list. The folder is
        // listed first with an escaped prefix, even though the note was added after it.
        controller.pause().resume();
        assertEquals(List.of("\uD83D\uDCC1 Work", "Newer note"), rows(controller.get()));
    }

    @Test
    @Config(qualifiers = "ko")
    public void koreanDeviceStartsInKorean() {
        start(null);
        assertEquals(1, new BasicDB(app).mySettingDAO.selectOne().getLanguage());
        assertEquals("취소", ModifiedLanguage.getInstance().getCancel());
    }

    @Test
    public void searchListsMatchingNotes() {
        Notes.note("apple pie", "recipe", 0);
        Notes.note("banana", "fruit", 0);
        Activity_Loading activity = start("search").get();

        ((EditText) activity.findViewById(R.id.search)).setText("app");
        // Typing "app" filters the list at once: "apple pie" matches and "banana" does not.
        assertEquals(List.of("apple pie"), rows(activity));
    }

    @Test
    public void favoritesListsOnlyFavorites() {
        int kept = Notes.note("kept", "", 0);
        Notes.note("other", "", 0);
        Notes.dao().setFavorites("true", kept);

        assertEquals(List.of("kept"), rows(start("favorites").get()));
    }

    @Test
    public void lockedNoteOpensOnlyWithItsPassword() {
        int id = Notes.note("secret", "", 0);
        Notes.dao().createLock(id, "1234");
        Activity_Loading activity = start(null).get();

        // The locked note is the only row, at position 0. Clicking it opens a password dialog
        // instead of the note.
        list(activity).performItemClick(null, 0, 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("0000");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // A wrong password shows a mismatch toast and starts no activity.
        assertEquals("The passwords do not match.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        list(activity).performItemClick(null, 0, 0);
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("1234");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The right password starts NoteActivity with the note id as the int extra "contents_id".
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getIntExtra("contents_id", 0));
    }

    @Test
    public void folderOpensAndBackGoesUpThenLeaves() {
        int folder = Notes.folder("Trip", 0);
        Notes.note("tickets", "", folder);
        Notes.note("home note", "", 0);
        Activity_Loading activity = start(null).get();

        // Clicking the folder at position 0 replaces the list with that folder's contents.
        list(activity).performItemClick(null, 0, 0);
        assertEquals(List.of("tickets"), rows(activity));

        // At folder level, back returns to the home list and does not finish.
        activity.onBackPressed();
        assertEquals(List.of("\uD83D\uDCC1 Trip", "home note"), rows(activity));
        assertFalse(activity.isFinishing());

        // At home level, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
