/*
 * Configuration screen shown when a note widget is placed. The user picks a note through
 * WidgetSelectNote, and onActivityResult stores its id in contents_id. They may also tap a colour
 * circle, which updates selectedColor. Tapping createNote saves the note id and colour under the
 * widget id in the same two preference files the widget provider reads. It then draws the widget
 * once with the same rules the provider uses and returns RESULT_OK with the widget id. The two
 * labels set in code are in English unless the language setting is 1.
 */
package com.calratro.nortarel.fnote.widget.note;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.calratro.nortarel.fnote.R;
import com.calratro.nortarel.fnote.common.util.ColorMatching;
import com.calratro.nortarel.fnote.database.BasicDB;
import com.calratro.nortarel.fnote.database.MySetting;
import com.calratro.nortarel.fnote.selectone.WidgetNote;
import com.calratro.nortarel.fnote.widget.note.select_note.WidgetSelectNote;

public class WidgetNoteSetting extends Activity {

    /**
     * onActivityResult matches on this request code before it reads the picked note.
     */
    private static final int REQUEST_CODE_WIDGET_SELECT_NOTE = 1;

    private BasicDB basicDB;
    /**
     * The field default is 0, which equals AppWidgetManager.INVALID_APPWIDGET_ID. A missing extras
     * bundle therefore leaves it invalid, just like a bundle without the id.
     */
    private int widgetId;
    private SharedPreferences pref;
    private SharedPreferences prefWidgetColor;
    private SharedPreferences.Editor editor;
    private SharedPreferences.Editor editorWidgetColor;
    /**
     * Holds a colour name rather than a hex value. It is saved per widget and turned into
     * #AARRGGBB through ColorMatching.
     */
    private String selectedColor;

    private Button sky, blue, purpleLight, green, mint, red, pink, orange, yellow, purple, transparentWhite, transparentBlack;
    private TextView mSelectedNote;

    // layout - language
    private TextView completeSetting;

    // data - language (1: korean, others: english)
    private MySetting mySetting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_note_setting);

        basicDB = new BasicDB(this);
        pref = getSharedPreferences("widget", MODE_PRIVATE);
        editor = pref.edit();
        prefWidgetColor = getSharedPreferences("widgetColor", MODE_PRIVATE);
        editorWidgetColor = prefWidgetColor.edit();
        // Matches the fallback in getLayoutColor. No circle is shown as checked until a colour is
        // tapped.
        selectedColor = "blue"; // 초기 색상

        sky = findViewById(R.id.sky);
        blue = findViewById(R.id.blue);
        purpleLight = findViewById(R.id.purpleLight);
        green = findViewById(R.id.green);
        mint = findViewById(R.id.mint);
        red = findViewById(R.id.red);
        pink = findViewById(R.id.pink);
        orange = findViewById(R.id.orange);
        yellow = findViewById(R.id.yellow);
        purple = findViewById(R.id.purple);
        transparentWhite = findViewById(R.id.transparentWhite);
        transparentBlack = findViewById(R.id.transparentBlack);

        // 클릭한 위젯 정보 가져오기
        Intent it = getIntent();
        Bundle extras = it.getExtras();
        if (extras != null)
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        mSelectedNote = findViewById(R.id.selectedNote);

        completeSetting = findViewById(R.id.completeSetting);

        // Only these two labels are switched; any other text stays as the layout defines it.
        mySetting = basicDB.mySettingDAO.selectOne();
        if (mySetting.getLanguage() != 1) {
            mSelectedNote.setText("Select a note");
            completeSetting.setText("Finish");
        }

        // setStatusBarColor needs API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#33000000"));
        }
    }

    /**
     * A single click handler for the note buttons and the twelve colour circles, dispatched by
     * view id.
     */
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.selectNote:
                Intent selectNote = new Intent(this, WidgetSelectNote.class);
                startActivityForResult(selectNote, REQUEST_CODE_WIDGET_SELECT_NOTE);
                overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_hold);
                break;
            case R.id.createNote:
                // A contents_id of 0 means no note has come back from the picker yet, either
                // because of the field default or because the result had no id.
                if (contents_id == 0) {
                    if (mySetting.getLanguage() == 1)
                        Toast.makeText(this, "노트를 선택하세요.", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(this, "Select the note.", Toast.LENGTH_SHORT).show();
                } else {
                    // preference 설정 - content _id, widgetId 값
                    if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                        editor.putInt(Integer.toString(widgetId), contents_id);
                        // commit writes the entry synchronously before the widget is drawn. The
                        // provider looks this key up on later updates.
                        editor.commit();

                        // 위젯 색상 저장
                        editorWidgetColor.putString(Integer.toString(widgetId), selectedColor);
                        editorWidgetColor.commit();
                    }

                    // update widget view
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
                    RemoteViews widgetView = new RemoteViews(getPackageName(), R.layout.widget_note_one_one);

                    // 위젯 색상 적용
                    widgetView.setInt(R.id.note_onebyone, "setBackgroundColor", Color.parseColor(getLayoutColor(selectedColor)));
                    // The title is looked up from the note id just stored under this widget, not
                    // directly from contents_id.
                    widgetView.setTextViewText(R.id.widgetTitle, basicDB.contentsDAO.contentsTitle(pref.getInt(Integer.toString(widgetId), 0)));

                    // Uses the same text-colour rule as the provider: #fafafa for everything
                    // except transparentBlack, which gets #000000.
                    if (!selectedColor.equals("transparentWhite") && !selectedColor.equals("transparentBlack"))
                        widgetView.setTextColor(R.id.widgetTitle, Color.parseColor("#fafafa"));
                    else {
                        if (selectedColor.equals("transparentWhite"))
                            widgetView.setTextColor(R.id.widgetTitle, Color.parseColor("#fafafa"));
                        else if (selectedColor.equals("transparentBlack"))
                            widgetView.setTextColor(R.id.widgetTitle, Color.parseColor("#000000"));
                    }


                    Intent launchActivity = new Intent(this, WidgetNote.class);
                    launchActivity.putExtra("contents_id", Integer.toString(pref.getInt(Integer.toString(widgetId), 0)));
                    launchActivity.putExtra("widgetId", widgetId);
                    // As in the provider, the data URI keeps each widget's PendingIntent separate
                    // despite the shared request code 0.
                    launchActivity.setData(Uri.parse(launchActivity.toUri(Intent.URI_INTENT_SCHEME)));

                    PendingIntent pending = PendingIntent.getActivity(this, 0, launchActivity, 0);

                    widgetView.setOnClickPendingIntent(R.id.note_onebyone, pending);
                    appWidgetManager.updateAppWidget(widgetId, widgetView);

                    // The host keeps a newly placed widget only when its configuration activity
                    // returns RESULT_OK with the widget id.
                    Intent resultValue = new Intent();
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                    setResult(RESULT_OK, resultValue);
                    finish();
                }
                break;
            // color select
            case R.id.sky:
                // setCircleCheck runs before the name is stored. Each string must match a case in
                // setCircleCheck and a name ColorMatching accepts.
                setCircleCheck("sky");
                selectedColor = "sky";
                break;
            case R.id.blue:
                setCircleCheck("blue");
                selectedColor = "blue";
                break;
            case R.id.purpleLight:
                setCircleCheck("purpleLight");
                selectedColor = "purpleLight";
                break;
            case R.id.green:
                setCircleCheck("green");
                selectedColor = "green";
                break;
            case R.id.mint:
                setCircleCheck("mint");
                selectedColor = "mint";
                break;
            case R.id.red:
                setCircleCheck("red");
                selectedColor = "red";
                break;
            case R.id.pink:
                setCircleCheck("pink");
                selectedColor = "pink";
                break;
            case R.id.orange:
                setCircleCheck("orange");
                selectedColor = "orange";
                break;
            case R.id.yellow:
                setCircleCheck("yellow");
                selectedColor = "yellow";
                break;
            case R.id.purple:
                setCircleCheck("purple");
                selectedColor = "purple";
                break;
            case R.id.transparentWhite:
                setCircleCheck("transparentWhite");
                selectedColor = "transparentWhite";
                break;
            case R.id.transparentBlack:
                setCircleCheck("transparentBlack");
                selectedColor = "transparentBlack";
                break;
        }
    }

    /**
     * The colour name as #AARRGGBB, the same value the widget provider draws with.
     */
    private String getLayoutColor(String layoutColor) {
        return new ColorMatching().getWidgetColor(layoutColor);
    }


    /**
     * Resets all twelve circles to their unchecked drawables, then gives only the named one its
     * checked drawable. As a result, at most one circle ever appears checked.
     */
    private void setCircleCheck(String checkedColor) {
        // reset all circle background
        sky.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_blue_b));
        blue.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_purple_blue));
        purpleLight.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_purple_light));
        green.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_green_b));
        mint.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_mint));
        red.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_red_b));
        pink.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_pink));
        orange.setBackground(ContextCompat.getDrawable(this, R.drawable.text_color_orange));
        yellow.setBackground(ContextCompat.getDrawable(this, R.drawable.yellow));
        purple.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_purple));
        transparentWhite.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_widget_white));
        transparentBlack.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_widget_black));

        // The string switch compares with equals, and a name with no case leaves every circle
        // unchecked.
        switch (checkedColor) {
            case "sky":
                sky.setBackground(ContextCompat.getDrawable(this, R.drawable.checked_sky));
                break;
            case "blue":
                blue.setBackground(ContextCompat.getDrawable(this, R.drawable.checked_blue));
                break;
            case "purpleLight":
                purpleLight.setBackground(ContextCompat.getDrawable(this, R.drawable.checked_purple_light));
                break;
            case "green":
                green.setBackground(ContextCompat.getDrawable(this, R.drawable.checked_green));
                break;
            case "mint":
                mint.setBackground(ContextCompat.getDrawable(this, R.drawable.checked_mint));
                break;
            case "red":
                red.setBackground(ContextCompat.getDrawable(this, R.drawable.checked_red));
                break;
            case "pink":
                pink.setBackground(ContextCompat.getDrawable(this, R.drawable.checked_pink));
                break;
            case "orange":
                orange.setBackground(ContextCompat.getDrawable(this, R.drawable.checked_orange));
                break;
            case "yellow":
                yellow.setBackground(ContextCompat.getDrawable(this, R.drawable.checked_yellow));
                break;
            case "purple":
                purple.setBackground(ContextCompat.getDrawable(this, R.drawable.checked_purple));
                break;
            case "transparentWhite":
                transparentWhite.setBackground(ContextCompat.getDrawable(this, R.drawable.checked_widget_white));
                break;
            case "transparentBlack":
                transparentBlack.setBackground(ContextCompat.getDrawable(this, R.drawable.checked_widget_black));
                break;
        }

    }


    /**
     * Stays 0 until a note comes back from WidgetSelectNote. btnClick reads this to decide whether
     * a widget can be created.
     */
    private int contents_id;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the picker, or returning without data, leaves the earlier choice
        // unchanged.
        if (requestCode == REQUEST_CODE_WIDGET_SELECT_NOTE && resultCode == RESULT_OK && data != null) {
            // A result without the extra yields 0, which btnClick treats the same as no note
            // chosen.
            contents_id = data.getIntExtra("contents_id", 0);
            String contents_title = basicDB.contentsDAO.contentsTitle(contents_id);

            // A null title still keeps contents_id, so the widget can be created for a note whose
            // title is null.
            if (contents_title != null)
                mSelectedNote.setText(contents_title);
            else
                mSelectedNote.setText("No title");
        }
    }
}
