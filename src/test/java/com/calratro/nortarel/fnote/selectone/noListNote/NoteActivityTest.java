/*
 * Tests NoteActivity, the single-note screen, together with the Lock and WidgetNote screens it
 * works with, under Robolectric. Each test creates a note with the Notes helpers, opens it with
 * the id in "contents_id", clicks views by id, and checks both the screen and the stored row. The
 * read view shows plain text or HTML with checkbox images. edit_note enters edit mode and shows
 * the input_tool bar, and input_7 saves. NoteActivity takes the id as an int extra, while Lock and
 * WidgetNote take it as a String.
 */
package com.calratro.nortarel.fnote.selectone.noListNote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calratro.nortarel.fnote.Notes;
import com.calratro.nortarel.fnote.R;
import com.calratro.nortarel.fnote.database.Contents;
import com.calratro.nortarel.fnote.database.dao.LanguageParser;
import com.calratro.nortarel.fnote.selectone.Lock;
import com.calratro.nortarel.fnote.selectone.WidgetNote;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        new LanguageParser(app);
    }

    /**
     * Runs the activity through setup() with the int id in "contents_id".
     */
    private static NoteActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteActivity.class).putExtra("contents_id", id);
        return Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * Reads the row from the database, so tests see what was actually saved rather than what is on
     * screen.
     */
    private static Contents stored(int id) {
        return Notes.dao().selectOne(id);
    }

    /** A finger tap: down and up on the character at offset, in the laid-out view. */
    private static void tap(TextView view, int offset, long time) {
        // Runs pending main-looper work first, so the view has been laid out and getLayout returns
        // a layout.
        shadowOf(Looper.getMainLooper()).idle();
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // x is one pixel right of the character's left edge, after the padding, so the touch lands
        // on that character. y is the middle of its line.
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 1;
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        // Down and up are 50 ms apart. Callers pass the start time, and the second tap in the
        // checkbox test starts 1000 ms after the first.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void readShowsPlainTextAndHtmlCheckboxesThatToggleAndSave() {
        // A plain body is shown literally, with "<b>" kept as characters.
        NoteActivity plain = open(Notes.note("plain", "a <b> c", 0));
        assertEquals("a <b> c", text(plain, R.id.txt_contents).getText().toString());

        // An HTML body is rendered, and its single checkbox_off img becomes one ImageSpan.
        int id = Notes.note("list", "<p dir=\"ltr\"><img src=\"checkbox_off\"> milk</p>", 0);
        NoteActivity html = open(id);
        Spannable shown = (Spannable) text(html, R.id.txt_contents).getText();
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);

        // The tap is aimed at the offset where the checkbox image starts.
        int box = shown.getSpanStart(shown.getSpans(0, shown.length(), ImageSpan.class)[0]);

        // One tap switches the stored body from checkbox_off to checkbox_on and saves it at once.
        // The second tap switches it back.
        tap(text(html, R.id.txt_contents), box, 0);
        assertTrue(stored(id).getContents().contains("checkbox_on"));
        assertFalse(stored(id).getContents().contains("checkbox_off"));
        tap(text(html, R.id.txt_contents), box, 1000);
        assertTrue(stored(id).getContents().contains("checkbox_off"));
    }

    @Test
    public void settingPrefsChooseAutolinkViewTextLengthAndFontSize() {
        // Writes the "setting" preferences that the activity reads when it opens: autolinkPhone
        // and textLength on, font size 25.
        app.getSharedPreferences("setting", 0).edit().putString("autolinkPhone", "on")
                .putString("textLength", "on").putInt("font_size", 25).commit();
        NoteActivity activity = open(Notes.note("call", "call 555-0100", 0));

        TextView linked = text(activity, R.id.txt_contents_autolinkPhone);
        // With autolinkPhone on, the phone-link view is shown and scroll_txt is hidden.
        assertTrue(linked.isShown());
        assertFalse(activity.findViewById(R.id.scroll_txt).isShown());
        assertEquals("call 555-0100", linked.getText().toString());
        // "call 555-0100" is 13 characters long, so textLength shows 13.
        assertEquals("13", text(activity, R.id.textLength).getText().toString());
        // The font size is in dp, so the pixel size is 25 times the display density.
        assertEquals(25 * app.getResources().getDisplayMetrics().density, linked.getTextSize(), 0.01);
    }

    @Test
    public void editAndSaveStoresTitleAndTextWithoutUnderline() {
        int id = Notes.note("old", "old text", 0);
        NoteActivity activity = open(id);
        click(activity, R.id.edit_note);
        assertTrue(activity.findViewById(R.id.input_tool).isShown());

        text(activity, R.id.edit_title).setText("new");
        EditText edit = (EditText) activity.findViewById(R.id.edit_contents);
        edit.setText("Tom & Jérôme <b>");
        // Underlines the first three characters; the underline must not reach the stored HTML.
        edit.getText().setSpan(new UnderlineSpan(), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        click(activity, R.id.input_7);

        // Saving stores the new title, escapes the text (& as &amp;, < and > as &lt; and &gt;),
        // drops the underline and hides the tool bar. The view still shows the unescaped text.
        assertEquals("new", stored(id).getTitle());
        assertTrue(stored(id).getContents().contains("Tom &amp; Jérôme &lt;b&gt;"));
        assertEquals("Tom & Jérôme <b>", text(activity, R.id.txt_contents).getText().toString().trim());
        assertFalse(stored(id).getContents().contains("<u>"));
        assertFalse(activity.findViewById(R.id.input_tool).isShown());
    }

    @Test
    public void longNoteWithoutTitleIsNotSaved() {
        int id = Notes.note("", "short", 0);
        NoteActivity activity = open(id);
        click(activity, R.id.edit_note);
        // 10001 characters with an empty title: save is refused with a toast, the stored text
        // stays "short" and edit mode stays open.
        text(activity, R.id.edit_contents).setText(new String(new char[10001]).replace('\0', 'x'));

        click(activity, R.id.input_7);
        assertEquals("Please, Write the title.", ShadowToast.getTextOfLatestToast());
        assertEquals("short", stored(id).getContents());
        assertTrue(activity.findViewById(R.id.input_tool).isShown());
    }

    @Test
    public void restoreBringsBackTheSavedNote() {
        NoteActivity activity = open(Notes.note("title", "saved\nlines", 0));
        click(activity, R.id.edit_note);
        text(activity, R.id.edit_title).setText("changed");
        text(activity, R.id.edit_contents).setText("changed");

        // edit_restore puts the last saved title and text back into the fields, newline included.
        click(activity, R.id.edit_restore);
        assertEquals("title", text(activity, R.id.edit_title).getText().toString());
        assertEquals("saved\nlines", text(activity, R.id.edit_contents).getText().toString());
    }

    @Test
    public void textToolsInsertColourAndHighlight() {
        NoteActivity activity = open(Notes.note("t", "", 0));
        click(activity, R.id.edit_note);
        EditText edit = (EditText) activity.findViewById(R.id.edit_contents);

        // Each tool inserts its text at the cursor, and the six presses together build the string
        // below. input_4 pressed twice yields "()", after which the roundBrackets label reads "("
        // again.
        int[] tools = {R.id.input_1, R.id.input_2, R.id.input_3, R.id.input_6, R.id.input_4, R.id.input_4};
        for (int tool : tools) {
            click(activity, tool);
        }
        assertEquals("- ·  : , ()", edit.getText().toString());
        assertEquals("(", text(activity, R.id.roundBrackets).getText().toString());
        // input_0 inserts a checkbox as one ImageSpan.
        click(activity, R.id.input_0);
        assertEquals(1, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);

        // With only a cursor and no selection, input_8 refuses with a toast.
        edit.setSelection(0);
        click(activity, R.id.input_8);
        assertEquals("Select the text by dragging first.", ShadowToast.getTextOfLatestToast());

        edit.setText("hello");
        edit.setSelection(0, 5);
        click(activity, R.id.input_8);
        // Idles the looper so the colour dialog is laid out before the swatch sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup swatches = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.colors);
        float dp = app.getResources().getDisplayMetrics().density;
        for (int i = 0; i < swatches.getChildCount(); i++) {
            // Every swatch must be at least 24 dp on each side.
            assertTrue(swatches.getChildAt(i).getWidth() >= 24 * dp && swatches.getChildAt(i).getHeight() >= 24 * dp);
        }
        // Picking "red" colours the selection and closes the dialog. Five spans are expected
        // across the five characters.
        swatches.findViewWithTag("red").performClick();
        ForegroundColorSpan[] colours = edit.getText().getSpans(0, 5, ForegroundColorSpan.class);
        assertEquals(5, colours.length);
        assertEquals(Color.parseColor("#db4c3e"), colours[0].getForegroundColor());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // input_9 toggles the highlight: the first press adds five background spans, the second
        // removes them all.
        click(activity, R.id.input_9);
        assertEquals(5, edit.getText().getSpans(0, 5, BackgroundColorSpan.class).length);
        click(activity, R.id.input_9);
        assertEquals(0, edit.getText().getSpans(0, 5, BackgroundColorSpan.class).length);
    }

    @Test
    public void shareSendsTitleAndText() {
        NoteActivity activity = open(Notes.note("Title", "Body", 0));
        click(activity, R.id.l_copy);

        // l_copy wraps the send intent in an ACTION_CHOOSER.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Title", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void trashAfterTheDialogAndWidgetsSaySo() {
        int id = Notes.note("gone", "", 0);
        // Puts a widget on the note so its title can be checked after trashing.
        int widgetId = Notes.widget(id);
        NoteActivity activity = open(id);

        click(activity, R.id.l_moveDelete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // Confirming the dialog trashes the note, finishes the screen with RESULT_OK and sets the
        // widget title to "Deleted note".
        assertEquals("true", stored(id).getIsdelete());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals("Deleted note", Notes.widgetTitle(widgetId));
    }

    @Test
    public void lockSetThroughLockScreenAndRemovedAfterAsking() {
        int id = Notes.note("private", "", 0);
        NoteActivity activity = open(id);
        // With no password set, l_lock opens the Lock screen.
        click(activity, R.id.l_lock);
        Intent toLock = shadowOf(activity).getNextStartedActivity();
        assertEquals(Lock.class.getName(), toLock.getComponent().getClassName());

        // Lock is built from that same intent, so it receives the note id.
        Lock lock = Robolectric.buildActivity(Lock.class, toLock).setup().get();
        text(lock, R.id.password).setText("4321");
        text(lock, R.id.confirmPassword).setText("4321");
        click(lock, R.id.lockComplete);
        assertEquals("4321", stored(id).getPassword());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        // Passes Lock's result back to the note screen, as the system would when Lock closes.
        shadowOf(activity).receiveResult(toLock, Activity.RESULT_OK, shadowOf(lock).getResultIntent());

        // Once a password is set, l_lock starts nothing and asks with a dialog instead. Confirming
        // it clears the stored password to null.
        click(activity, R.id.l_lock);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertNull(stored(id).getPassword());
    }

    @Test
    public void lockRefusesEmptyAndMismatchedPasswords() {
        int id = Notes.note("n", "", 0);
        Intent intent = new Intent(app, Lock.class).putExtra("contents_id", Integer.toString(id));
        Lock lock = Robolectric.buildActivity(Lock.class, intent).setup().get();

        // Both fields are empty, so completing shows a toast.
        click(lock, R.id.lockComplete);
        assertEquals("Please enter a password.", ShadowToast.getTextOfLatestToast());

        text(lock, R.id.password).setText("1111");
        text(lock, R.id.confirmPassword).setText("2222");
        click(lock, R.id.lockComplete);
        assertEquals("The passwords do not match.", ShadowToast.getTextOfLatestToast());
        // A mismatch keeps the screen open and stores no password.
        assertFalse(lock.isFinishing());
        assertNull(stored(id).getPassword());
    }

    @Test
    public void favoriteTogglesAndIsStored() {
        int id = Notes.note("fav", "", 0);
        NoteActivity activity = open(id);

        // Each click flips favorites between "true" and "false" and saves the change at once.
        click(activity, R.id.l_favorites);
        assertEquals("true", stored(id).getFavorites());
        click(activity, R.id.l_favorites);
        assertEquals("false", stored(id).getFavorites());
    }

    @Test
    public void savedTitleReachesTheNoteWidget() {
        int id = Notes.note("before", "", 0);
        int widgetId = Notes.widget(id);
        NoteActivity activity = open(id);

        click(activity, R.id.edit_note);
        text(activity, R.id.edit_title).setText("after");
        // Leaving edit mode with back still saves the new title, and the widget shows it.
        activity.onBackPressed();
        assertEquals("after", Notes.widgetTitle(widgetId));
    }

    @Test
    public void widgetNoteOpensItsNote() {
        int id = Notes.note("from widget", "", 0);
        Intent intent = new Intent(app, WidgetNote.class).putExtra("contents_id", Integer.toString(id));
        WidgetNote widgetNote = Robolectric.buildActivity(WidgetNote.class, intent).setup().get();

        // WidgetNote only forwards: it starts NoteActivity with the id as an int extra and
        // finishes itself.
        Intent started = shadowOf(widgetNote).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getIntExtra("contents_id", 0));
        assertTrue(widgetNote.isFinishing());
    }
}
