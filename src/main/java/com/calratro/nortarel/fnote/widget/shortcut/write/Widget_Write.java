package com.calratro.nortarel.fnote.widget.shortcut.write;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.calratro.nortarel.fnote.R;
import com.calratro.nortarel.fnote.database.BasicDB;
import com.calratro.nortarel.fnote.database.Contents;
import com.calratro.nortarel.fnote.ui.MyEditTextView;

/**
 * Quick write from the shortcut widget. Back (even with the keyboard up) and the save button store
 * the note at home and close; nothing is stored when both boxes are empty.
 */
public class Widget_Write extends AppCompatActivity {

    private BasicDB basicDB;
    private EditText edit_title;
    private MyEditTextView edit_contents;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_widget_write);

        basicDB = new BasicDB(this);
        edit_title = findViewById(R.id.edit_title);
        edit_contents = findViewById(R.id.edit_contents);
        edit_contents.setEventListener(new MyEditTextView.EventListener() {
            @Override
            public void onPressedBackButton() {
                save();
            }
        });
    }

    public void btnClick(View view) {
        if (view.getId() == R.id.btnSave) {
            save();
        }
    }

    @Override
    public void onBackPressed() {
        save();
    }

    /**
     * Runs once: the back key can reach both the edit box's listener and onBackPressed.
     */
    private void save() {
        if (isFinishing()) {
            return;
        }
        String title = edit_title.getText().toString();
        String text = edit_contents.getText().toString();
        if (!title.equals("") || !text.equals("")) {
            Contents contents = new Contents();
            contents.setTitle(title);
            contents.setContents(text);
            contents.setFavorites("false");
            basicDB.contentsDAO.widgetCreateNote(contents);
        }
        finish();
    }
}
