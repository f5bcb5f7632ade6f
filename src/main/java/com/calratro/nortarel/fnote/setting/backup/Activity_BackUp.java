/*
 * Copies the FNoteDB file to or from a document chosen in the system document picker. btnClick
 * starts a create-document request for back-up or an open-document request for restore.
 * onActivityResult runs one copy loop for both, choosing source and target by the request code.
 * After a successful copy the screen closes; a failure shows a toast and leaves it open.
 */
package com.calratro.nortarel.fnote.setting.backup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calratro.nortarel.fnote.R;
import com.calratro.nortarel.fnote.database.dto.ModifiedLanguage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Back-up to Google Drive (or any other place) through the platform's document picker: back-up
 * copies the database to a document the user creates, restore copies a chosen document over it.
 */
public class Activity_BackUp extends AppCompatActivity {

    /**
     * Request codes that tell onActivityResult which way to copy.
     */
    private final static int REQ_BACK_UP = 1;
    private final static int REQ_RESTORE = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_back_up);

        ModifiedLanguage ml = ModifiedLanguage.getInstance();
        ((TextView) findViewById(R.id.upload)).setText(ml.getBackup());
        ((TextView) findViewById(R.id.download)).setText(ml.getB_restore());
    }

    public void btnClick(View view) {
        if (view.getId() == R.id.btnBackUp) {
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/octet-stream");
            // A suggested file name; the user may change it in the picker.
            intent.putExtra(Intent.EXTRA_TITLE, "FNoteDB.db");
            startActivityForResult(intent, REQ_BACK_UP);
        } else if (view.getId() == R.id.btnRestore) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Any type is accepted, so the pick is not limited to the type written at back-up.
            intent.setType("*/*");
            startActivityForResult(intent, REQ_RESTORE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without a document, leaves everything as it was.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }

        // The same name that BasicDB opens, so this is the database file the app uses.
        File db = getDatabasePath("FNoteDB");
        try {
            InputStream in = requestCode == REQ_BACK_UP ? new FileInputStream(db) : getContentResolver().openInputStream(data.getData());
            byte[] buffer = new byte[8192];
            int length = in.read(buffer);
            if (length <= 0) {
                // An empty file is no back-up: nothing is opened for writing, so nothing is emptied.
                in.close();
                Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // For restore, FileOutputStream truncates the database file when it opens, which is
            // why it opens only after data has been read.
            OutputStream out = requestCode == REQ_BACK_UP ? getContentResolver().openOutputStream(data.getData()) : new FileOutputStream(db);
            // Example: a 20000-byte file is written as chunks of 8192, 8192 and 3616 bytes, and
            // the loop stops when read returns -1.
            do {
                out.write(buffer, 0, length);
            } while ((length = in.read(buffer)) > 0);
            in.close();
            out.close();

            Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
            close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        finish();
        overridePendingTransition(0, R.anim.activity_fade_out);
    }
}
