/*
 * Lets the user choose the note that a widget will show. The list comes from the DAO's widget
 * queries: the full list when the search box is empty, matches otherwise. setData rebuilds list
 * and adapter together so that a tapped position maps to the right row. A tap returns the id with
 * RESULT_OK and closes with a slide-out.
 */
package com.calratro.nortarel.fnote.widget.note.select_note;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.calratro.nortarel.fnote.R;
import com.calratro.nortarel.fnote.database.BasicDB;
import com.calratro.nortarel.fnote.database.Contents;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the note for a note widget: lists the unlocked notes by title, narrowed by the search
 * box, and returns the tapped one as the int extra "contents_id".
 */
public class WidgetSelectNote extends Activity {

    private BasicDB basicDB;
    /**
     * Rows in adapter order; positions from the ListView index this list.
     */
    private ArrayList<Contents> list = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list);

        basicDB = new BasicDB(this);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id goes back as an int extra; leaving with back and no tap leaves the result
                // as RESULT_CANCELED.
                setResult(RESULT_OK, new Intent().putExtra("contents_id", list.get(position).getContents_id()));
                finish();
                overridePendingTransition(0, R.anim.activity_left_to_right);
            }
        });

        EditText search = findViewById(R.id.search);
        search.setVisibility(View.VISIBLE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change queries again; clearing the box returns to the full list rather than
                // searching for an empty string.
                setData(s.length() == 0 ? basicDB.contentsDAO.widgetSelectList() : basicDB.contentsDAO.widgetSelectSearch(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The first fill, since the watcher runs only when the text changes.
        setData(basicDB.contentsDAO.widgetSelectList());
    }

    private void setData(List<Contents> rows) {
        list = new ArrayList<>(rows);
        adapter.clear();
        for (Contents contents : list) {
            adapter.add(contents.getTitle());
        }
    }
}
