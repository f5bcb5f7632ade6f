package com.calratro.nortarel.fnote.selectone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.calratro.nortarel.fnote.database.dao.LanguageParser;
import com.calratro.nortarel.fnote.selectone.noListNote.NoteActivity;

/**
 * Opened by a note widget with the String extra "contents_id": loads the strings and shows that
 * note.
 */
public class WidgetNote extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new LanguageParser(this);

        Intent intent = new Intent(this, NoteActivity.class);
        intent.putExtra("contents_id", Integer.parseInt(getIntent().getStringExtra("contents_id")));
        startActivity(intent);
        finish();
    }
}
