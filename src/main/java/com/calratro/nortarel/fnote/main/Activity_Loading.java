/*
 * Lists notes and folders and walks the folder tree. Tapping a folder sets team to its id and
 * relists; back climbs to the parent through selectOne; tapping a note opens NoteActivity, behind
 * a password prompt when the note has one. setData is the one place that rebuilds both list and
 * adapter, so positions in one match indexes in the other. onResume calls it, so changes made in
 * NoteActivity show on return. The widget extra changes only what the home level lists.
 */
package com.calratro.nortarel.fnote.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calratro.nortarel.fnote.R;
import com.calratro.nortarel.fnote.database.BasicDB;
import com.calratro.nortarel.fnote.database.Contents;
import com.calratro.nortarel.fnote.database.dao.LanguageParser;
import com.calratro.nortarel.fnote.database.dto.ModifiedLanguage;
import com.calratro.nortarel.fnote.selectone.noListNote.NoteActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: opens the database, loads the saved language and lists the home level (folders,
 * then notes). The extra "widget" = "search" or "favorites" lists search results or favourites
 * instead.
 */
public class Activity_Loading extends AppCompatActivity {

    /**
     * Newest first by creation time; the same order is used for favourites and folder listings.
     */
    private static final String SORT = "regdate desc";

    private BasicDB basicDB;
    private ModifiedLanguage language;
    /**
     * Rows in adapter order; the position of a tapped row indexes this list.
     */
    private ArrayList<Contents> list = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText search;
    private String widget;

    /**
     * The folder being listed; 0 is home.
     */
    private int team = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list);

        basicDB = new BasicDB(this);
        // Created only for its work of loading the strings, before ModifiedLanguage is read; the
        // object itself is not kept.
        new LanguageParser(this);
        language = ModifiedLanguage.getInstance();
        widget = getIntent().getStringExtra("widget");

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(list.get(position));
            }
        });

        search = findViewById(R.id.search);
        // The search box appears only in search mode, and each keystroke queries again through
        // setData.
        if ("search".equals(widget)) {
            search.setVisibility(View.VISIBLE);
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    setData();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    private void setData() {
        List<Contents> rows;
        // Search and favourites apply only at home (team 0); once a folder is opened, its contents
        // are listed the normal way.
        if (team == 0 && "search".equals(widget)) {
            rows = basicDB.contentsDAO.selectSearch(search.getText().toString());
        } else if (team == 0 && "favorites".equals(widget)) {
            rows = basicDB.contentsDAO.selectFavorites(SORT);
        } else {
            rows = basicDB.contentsDAO.selectList(team, SORT);
        }
        list = new ArrayList<>(rows);

        // Clearing and refilling keeps adapter positions equal to indexes in list.
        adapter.clear();
        for (Contents contents : list) {
            // Folders get a prefix so they stand apart from notes in the plain text list.
            adapter.add(contents.getIsfolder() == 1 ? "\uD83D\uDCC1 " + contents.getTitle() : contents.getTitle());
        }
    }

    private void open(final Contents contents) {
        if (contents.getIsfolder() == 1) {
            // Entering a folder: its id becomes the level that is listed.
            team = contents.getContents_id();
            setData();
        } else if (contents.getPassword() != null) {
            new MaterialDialog.Builder(this).content(language.getInput_pw())
                    .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    .negativeText(language.getCancel())
                    .input(language.getInput_pw(), "", new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                            // A plain string compare against the stored password; on a mismatch
                            // only a toast shows and the note stays closed.
                            if (input.toString().equals(contents.getPassword())) {
                                openNote(contents.getContents_id());
                            } else {
                                Toast.makeText(Activity_Loading.this, language.getNot_match_password(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).show();
        } else {
            openNote(contents.getContents_id());
        }
    }

    private void openNote(int contentsId) {
        Intent intent = new Intent(this, NoteActivity.class);
        intent.putExtra("contents_id", contentsId);
        startActivity(intent);
        // The new screen slides in from the right while this one holds still.
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_hold);
    }

    @Override
    public void onBackPressed() {
        if (team != 0) {
            // Climbs one level: the current folder's own team is its parent, so repeated back
            // presses reach home (0), where the activity closes normally.
            team = basicDB.contentsDAO.selectOne(team).getTeam();
            setData();
        } else {
            super.onBackPressed();
        }
    }
}
