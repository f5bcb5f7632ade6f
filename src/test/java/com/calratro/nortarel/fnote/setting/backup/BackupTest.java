/*
 * Tests the backup screens. SelectBackupActivity chooses between two paths: DeviceActivity copies
 * the FNoteDB database to and from a fixed file in external storage, and Activity_BackUp does the
 * same through the ACTION_CREATE_DOCUMENT and ACTION_OPEN_DOCUMENT pickers, with streams
 * registered on Robolectric's content resolver serving the document. Each test creates a note,
 * backs up, creates another and restores, then checks which ids exist. That proves a restore
 * brings back the database as it was at backup time. Failure cases expect a "Failed" toast and
 * unchanged notes.
 */
package com.calratro.nortarel.fnote.setting.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.calratro.nortarel.fnote.Notes;
import com.calratro.nortarel.fnote.R;
import com.calratro.nortarel.fnote.database.dao.LanguageParser;
import com.calratro.nortarel.fnote.setting.backup.device.DeviceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The device backup location: FNote/FNoteDB.db under external storage.
     */
    private final File backup = new File(Environment.getExternalStorageDirectory(), "FNote/FNoteDB.db");

    @Before
    public void setUp() {
        new LanguageParser(app);
    }

    /**
     * Builds a new screen through setup(), clicks one button and returns the activity, so tests
     * can read its started intents, result and finishing state.
     */
    private static <T extends Activity> T click(Class<T> screen, int button) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(button).performClick();
        return activity;
    }

    /**
     * Raw bytes of the live database file, compared against the backup copies.
     */
    private byte[] database() throws IOException {
        return Files.readAllBytes(app.getDatabasePath("FNoteDB").toPath());
    }

    @Test
    public void choiceOpensDeviceAndDriveScreens() {
        // Each click uses a new SelectBackupActivity. btnDevice leads to DeviceActivity and
        // btnGoogleDrive to Activity_BackUp.
        Intent device = shadowOf(click(SelectBackupActivity.class, R.id.btnDevice)).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), device.getComponent().getClassName());
        Intent drive = shadowOf(click(SelectBackupActivity.class, R.id.btnGoogleDrive)).getNextStartedActivity();
        assertEquals(Activity_BackUp.class.getName(), drive.getComponent().getClassName());
    }

    @Test
    public void deviceBackUpAndRestore() throws IOException {
        // The permission is granted up front, so the backup runs as soon as the button is clicked.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int kept = Notes.note("kept", "", 0);

        assertTrue(click(DeviceActivity.class, R.id.btnBackUp).isFinishing());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // The backup file must be a byte-for-byte copy of the database.
        assertArrayEquals(database(), Files.readAllBytes(backup.toPath()));

        int later = Notes.note("later", "", 0);
        // Restore replaces the database with the backup: kept exists, and later, created after the
        // backup, is gone.
        click(DeviceActivity.class, R.id.btnRestore);
        assertTrue(Notes.dao().existContents(Integer.toString(kept)));
        assertFalse(Notes.dao().existContents(Integer.toString(later)));
    }

    @Test
    public void deviceRestoreWithoutBackUpFile() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(DeviceActivity.class, R.id.btnRestore);
        assertEquals("The DB file doesn't exist.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceFailuresSayFailedAndKeepTheData() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int kept = Notes.note("kept", "", 0);
        backup.getParentFile().mkdirs();
        // An empty backup file makes restore fail and leaves the current notes in place.
        Files.write(backup.toPath(), new byte[0]);
        click(DeviceActivity.class, R.id.btnRestore);
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(Notes.dao().existContents(Integer.toString(kept)));

        // A directory now sits at the backup path, so writing the copy fails.
        assertTrue(backup.delete() && backup.mkdir());
        click(DeviceActivity.class, R.id.btnBackUp);
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());

        // With the database file deleted there is nothing to copy. Backup fails and the existing
        // file keeps its "old" contents.
        assertTrue(backup.delete() && app.getDatabasePath("FNoteDB").delete());
        Files.write(backup.toPath(), "old".getBytes());
        click(DeviceActivity.class, R.id.btnBackUp);
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        assertEquals("old", new String(Files.readAllBytes(backup.toPath())));
    }

    @Test
    public void deviceRefusedPermission() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission denied, the click does not finish the screen; it waits for the
        // permission result.
        DeviceActivity activity = click(DeviceActivity.class, R.id.btnBackUp);
        assertFalse(activity.isFinishing());

        // Delivers a denial for request code 1. The screen shows a toast and writes no file.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission is required.", ShadowToast.getTextOfLatestToast());
        assertFalse(backup.exists());
    }

    @Test
    public void driveBackUpAndRestoreThroughTheDocumentPicker() throws IOException {
        int kept = Notes.note("kept", "", 0);
        Uri document = Uri.parse("content://drive/FNoteDB.db");

        Activity_BackUp activity = click(Activity_BackUp.class, R.id.btnBackUp);
        // The backup click starts a create-document picker for a result.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        ByteArrayOutputStream drive = new ByteArrayOutputStream();
        // Bytes written to the picked document are collected in drive.
        shadowOf(app.getContentResolver()).registerOutputStream(document, drive);
        // Returning the picked URI triggers the write. The written bytes must match the database,
        // and then the screen finishes.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
        assertArrayEquals(database(), drive.toByteArray());
        assertTrue(activity.isFinishing());

        int later = Notes.note("later", "", 0);
        activity = click(Activity_BackUp.class, R.id.btnRestore);
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The restore reads back the bytes saved above, so kept returns and later is gone.
        shadowOf(app.getContentResolver()).registerInputStream(document, new ByteArrayInputStream(drive.toByteArray()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertTrue(Notes.dao().existContents(Integer.toString(kept)));
        assertFalse(Notes.dao().existContents(Integer.toString(later)));

        activity = click(Activity_BackUp.class, R.id.btnRestore);
        // An empty stream fails to restore, and the notes stay. The picker intent from the
        // previous screen is reused to deliver the result.
        shadowOf(app.getContentResolver()).registerInputStream(document, new ByteArrayInputStream(new byte[0]));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(Notes.dao().existContents(Integer.toString(kept)));
    }
}
