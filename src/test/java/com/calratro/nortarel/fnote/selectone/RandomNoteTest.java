/*
 * Tests RandomNote, which shows one note at a time together with its folder name and lets the user
 * step on, edit, trash or share it. setUp creates one note at home, one in the "Ideas" folder and
 * one locked note, then starts the activity, so only the two unlocked notes are expected on
 * screen. The ids map links each unlocked title to its id, so assertions can check the stored row
 * behind whatever title is shown.
 */
package com.calratro.nortarel.fnote.selectone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calratro.nortarel.fnote.Notes;
import com.calratro.nortarel.fnote.R;
import com.calratro.nortarel.fnote.database.dao.LanguageParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RandomNoteTest {

    private RandomNote activity;
    /**
     * Holds only the two unlocked notes. The locked note is left out because it should never be
     * shown.
     */
    private final Map<String, Integer> ids = new HashMap<>();

    @Before
    public void setUp() {
        new LanguageParser(RuntimeEnvironment.getApplication());
        int folder = Notes.folder("Ideas", 0);
        ids.put("home note", Notes.note("home note", "at home", 0));
        ids.put("folder note", Notes.note("folder note", "in a folder", folder));
        // Locked with password "1", so the activity should skip it.
        Notes.dao().createLock(Notes.note("locked", "hidden", 0), "1");
        activity = Robolectric.buildActivity(RandomNote.class).setup().get();
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsUnlockedNotesWithFolderNameAndWrapsRound() {
        List<String> seen = new ArrayList<>();
        // In view mode each bt_editNote press steps to another note. With two unlocked notes, the
        // third view wraps back to the first.
        for (int i = 0; i < 3; i++) {
            String title = shown(R.id.edit_title);
            seen.add(title);
            // A home-level note shows "FNote" as its folder name; the folder note shows its
            // folder's title.
            assertEquals(title.equals("home note") ? "FNote" : "Ideas", shown(R.id.random_folderName));
            activity.findViewById(R.id.bt_editNote).performClick();
        }
        assertTrue(ids.containsKey(seen.get(0)) && ids.containsKey(seen.get(1)));
        assertNotEquals(seen.get(0), seen.get(1));
        assertEquals(seen.get(0), seen.get(2));
    }

    @Test
    public void editAndSaveThroughTheButton() {
        String title = shown(R.id.edit_title);
        // random_write switches to edit mode, so the next bt_editNote press saves instead of
        // moving on.
        activity.findViewById(R.id.random_write).performClick();
        ((TextView) activity.findViewById(R.id.edit_contents)).setText("rewritten <b>");
        activity.findViewById(R.id.bt_editNote).performClick();

        // The stored text only has to contain "rewritten", since the markup may be encoded. The
        // shown text must match exactly apart from surrounding whitespace.
        assertTrue(Notes.dao().selectOnlyContents(ids.get(title)).contains("rewritten"));
        assertEquals("rewritten <b>", shown(R.id.txt_contents).trim());
        assertEquals(title, shown(R.id.edit_title));
    }

    @Test
    public void deleteMovesToTrashShowsTheNextAndWidgetsFollowTheirNotes() {
        // Puts a widget on each unlocked note, then starts a new activity so it begins after the
        // widgets exist.
        Map<String, Integer> widgets = new HashMap<>();
        for (String title : ids.keySet()) {
            widgets.put(title, Notes.widget(ids.get(title)));
        }
        activity = Robolectric.buildActivity(RandomNote.class).setup().get();
        String title = shown(R.id.edit_title);
        activity.findViewById(R.id.l_moveDelete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // Confirming the dialog trashed the note that was shown, and the screen moved on to the
        // other note.
        assertEquals("true", Notes.dao().selectOne(ids.get(title)).getIsdelete());
        String next = shown(R.id.edit_title);
        assertNotEquals(title, next);
        // The trashed note's widget switches to "Deleted note".
        assertEquals("Deleted note", Notes.widgetTitle(widgets.get(title)));

        // Renaming the next note updates only that note's widget. The trashed note's widget keeps
        // "Deleted note".
        activity.findViewById(R.id.random_write).performClick();
        ((TextView) activity.findViewById(R.id.edit_title)).setText("renamed");
        activity.findViewById(R.id.bt_editNote).performClick();
        assertEquals("Deleted note", Notes.widgetTitle(widgets.get(title)));
        assertEquals("renamed", Notes.widgetTitle(widgets.get(next)));
    }

    @Test
    public void shareSendsTitleAndText() {
        String title = shown(R.id.edit_title);
        activity.findViewById(R.id.l_copy).performClick();

        // l_copy starts a chooser. Its EXTRA_INTENT carries the title as subject and the stored
        // text as body.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(title, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Notes.dao().selectOnlyContents(ids.get(title)), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
