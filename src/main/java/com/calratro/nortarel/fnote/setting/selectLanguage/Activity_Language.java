/*
 * Lets the user pick the app language from a vertical list of thirteen labels and stores the
 * choice as a one-based number through mySettingDAO. Tapping a row saves position + 1, then closes
 * the screen. Both a tap and the back button go through closeActivity, which builds a
 * LanguageParser, returns RESULT_OK and fades out. In onCreate, init has to run first because
 * setListener and setData both use the adapter it creates.
 */
package com.calratro.nortarel.fnote.setting.selectLanguage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calratro.nortarel.fnote.R;
import com.calratro.nortarel.fnote.database.BasicDB;
import com.calratro.nortarel.fnote.database.dao.LanguageParser;

import java.util.ArrayList;

public class Activity_Language extends AppCompatActivity {

    private BasicDB basicDB;
    private RecyclerAdapter recyclerAdapter;
    private ArrayList<String> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_language);

        init();
        setListener();
        setData();
    }

    private void init() {
        basicDB = new BasicDB(this);
        list = new ArrayList<>();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerAdapter = new RecyclerAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(recyclerAdapter);
    }

    private void setListener() {
        recyclerAdapter.setRecyclerAdapterListener(new RecyclerAdapter.RecyclerAdapterListener() {
            @Override
            public void onClick(int position) {
                // Adapter positions start at 0 and stored codes start at 1. Tapping "(Korean)" at
                // position 0 saves 1, and tapping "English" at position 1 saves 2.
                basicDB.mySettingDAO.changeLanguage(position + 1);
                closeActivity();
            }
        });
    }

    /**
     * The order of these adds fixes which stored number each label maps to. Inserting or
     * reordering entries changes the meaning of every later code.
     */
    private void setData() {
        list.add("(Korean) 한국어");
        list.add("English");
        list.add("(Spanish) Español");
        list.add("(German) Deutsch");
        list.add("(Japanese) 日本語");
        list.add("(French) Français");
        list.add("(Portuguese) Português");
        list.add("(Italian) Italiano");
        list.add("(Turkish) Türkçe");
        list.add("(Arabic) عربی");
        list.add("(Persian) فارسی");
        list.add("(Vietnamese) Tiếng Việt");
        list.add("(Romanian) Română");

        recyclerAdapter.setList(list);
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back also reports RESULT_OK, so the caller sees the same result whether or not a
        // language was picked.
        closeActivity();
    }

    private void closeActivity() {
        // The new instance is not kept; only its construction with this context takes place here.
        new LanguageParser(this);
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(0, R.anim.activity_fade_out);
    }
}
