/*
 * Shows the notes returned by contentsDAO.randomNote() one at a time in a read view, and lets the
 * user switch to an edit view, save, share, or move the current note to deletion. fromHTML()
 * renders the stored body into both the read TextView and the edit field, and makes checkbox
 * images tappable so that a tap toggles the box and saves at once. The fields contents,
 * contentsList, randomNum and editMode hold the shared state. randomNote() and moveDelete() change
 * the current note, refresh its labels and then call findWidgets(). write() and saveEdit() switch
 * between the two views, and saving also retitles the home-screen widgets that show the note.
 */
package com.calratro.nortarel.fnote.selectone;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calratro.nortarel.fnote.R;
import com.calratro.nortarel.fnote.database.BasicDB;
import com.calratro.nortarel.fnote.database.Contents;
import com.calratro.nortarel.fnote.database.MySetting;
import com.calratro.nortarel.fnote.database.dto.ModifiedLanguage;
import com.calratro.nortarel.fnote.setting.init.SetTheme;
import com.calratro.nortarel.fnote.widget.note.WidgetNoteOneTimesOne;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.apache.commons.lang3.text.translate.NumericEntityUnescaper;

/**
 * One note at a time is current in contents; the title, date, folder label, both body views and
 * the widget list are all refreshed from it whenever it changes.
 */
public class RandomNote extends AppCompatActivity {

    /**
     * txt_contents is one of two TextViews in the layout, chosen in onCreate by the
     * "autolinkPhone" setting.
     */
    TextView txt_regdate, txt_contents, txt_folderName;
    EditText edit_title, edit_contents;
    ImageView restore, bt_editNote;
    LinearLayout select_topMenu;

    /**
     * True while the edit view is showing. While it is true, back, the next-note button and
     * onDestroy save the edits through saveEdit() instead of moving on.
     */
    boolean editMode = false;
    ScrollView scroll_txt, scroll_edit;
    private BasicDB basicDB;
    /**
     * contents is the note on screen; contents_folderName is the row found by contents.getTeam(),
     * and only its title is used, as the folder label.
     */
    Contents contents, contents_folderName;
    private MySetting mySetting;
    /**
     * contentsList is the list from contentsDAO.randomNote(); notes are shown in its order,
     * starting at index 0.
     */
    ArrayList<Contents> contentsList;

    /**
     * Index of the shown note in contentsList; randomNote() wraps it back to 0 after the last
     * entry.
     */
    private int randomNum = 0;

    /**
     * arrayWidgetId holds the ids from widgetId whose widget shows the current note; existWidget
     * is true exactly when findWidgets() added at least one.
     */
    private ArrayList<Integer> arrayWidgetId;
    private boolean existWidget;
    /**
     * widgetId holds the ids of every placed WidgetNoteOneTimesOne widget, read once in onCreate.
     */
    private int[] widgetId;
    /**
     * data holds regdate split on ':'; parseArray holds the edit HTML split on "<u>" in
     * saveEdit().
     */
    String[] data, parseArray;
    AdView mAdView;
    private SetTheme setTheme;
    private ModifiedLanguage language;
    /**
     * prefWidget is the "widget" preferences file (widget id to note id); pref is the "setting"
     * file.
     */
    private SharedPreferences prefWidget;
    private SharedPreferences pref;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_note_random);

        basicDB = new BasicDB(this);
        language = ModifiedLanguage.getInstance();
        setTheme = new SetTheme(this);
        mySetting = basicDB.mySettingDAO.selectOne();
        pref = this.getSharedPreferences("setting", Activity.MODE_PRIVATE);


        // The list is loaded once here, and its first note is shown because randomNum starts at 0.
        contentsList = (ArrayList<Contents>) basicDB.contentsDAO.randomNote();
        contents = contentsList.get(randomNum);
        contents_folderName = basicDB.contentsDAO.selectOne(contents.getTeam());


        // With "autolinkPhone" missing or "off", the plain scroll view and TextView are used; any
        // other value picks the alternate pair.
        if (pref.getString("autolinkPhone", "off").equals("off")) {
            scroll_txt = findViewById(R.id.scroll_txt);
            txt_contents = findViewById(R.id.txt_contents);
        } else {
            scroll_txt = findViewById(R.id.scroll_txt_autolinkPhone);
            txt_contents = findViewById(R.id.txt_contents_autolinkPhone);
        }
        scroll_txt.setVisibility(View.VISIBLE);


        edit_title = findViewById(R.id.edit_title);
        edit_contents = findViewById(R.id.edit_contents);
        bt_editNote = findViewById(R.id.bt_editNote);
        txt_regdate = findViewById(R.id.regdate);
        txt_folderName = findViewById(R.id.random_folderName);
        select_topMenu = findViewById(R.id.select_topMenu);
        restore = findViewById(R.id.edit_restore);
        scroll_edit = findViewById(R.id.scroll_edit);


        // The "font_size" setting, 17 when unset, is applied in dip to both the read and the edit
        // views so the text size stays the same across modes.
        int font_size = pref.getInt("font_size", 17);
        edit_contents.setTextSize(TypedValue.COMPLEX_UNIT_DIP, font_size);
        txt_contents.setTextSize(TypedValue.COMPLEX_UNIT_DIP, font_size);

        edit_title.setTextColor(Color.parseColor(setTheme.theme.getTextColor()));
        edit_title.setHintTextColor(Color.parseColor(setTheme.theme.getTextColor()));


        // 설정
        data = contents.getRegdate().split(":");
        edit_title.setText(contents.getTitle());
        fromHTML();
        // Only the first two ':'-separated parts of regdate are shown, so a value "x:y:z" is
        // displayed as "x:y".
        txt_regdate.setText(data[0] + ":" + data[1]);
        txt_folderName.setText(contents_folderName.getTitle());

        // 폴더명이 없는 경우, 폴더명: "FNote"로 설정
        if (txt_folderName.getText().equals(""))
            txt_folderName.setText("FNote");
        // The bottom button starts with the "next note" icon; write() swaps in the save icon and
        // saveEdit() puts this one back.
        bt_editNote.setImageResource(setTheme.random);



        // setStatusBarColor exists only from API 21, so older devices keep the default bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(setTheme.theme.getStatusBarColor()));
        }



        // 광고
        mAdView = findViewById(R.id.adView);
        // The ad is requested before its visibility is decided; remove_ads() only hides the view.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        pref.getInt("premium", 0);
        int premium = 1;
        if (premium == 1) {
            remove_ads();
        } else {
            mAdView.setVisibility(View.VISIBLE);
            // When no "endAdsTime" is stored, the default is one second in the past, so the check
            // fails and ads stay visible; they are hidden only while the stored end time is still
            // ahead of now.
            long endToday = System.currentTimeMillis() - 1000;
            long endAdsTime = this.getSharedPreferences("setting", Activity.MODE_PRIVATE).getLong("endAdsTime", endToday); // 광고제거 종료일
            if(endAdsTime >= System.currentTimeMillis()) {
                remove_ads();
            }
        }



        // Of these callbacks, only a double tap acts, and it opens edit mode through write().
        final GestureDetector gd = new GestureDetector(RandomNote.this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                write();
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });

        // Moves the edit field's cursor to the spot touched in the read view, so that a double tap
        // opens the editor at that place. Every touch is then passed to the gesture detector,
        // whose result becomes the listener's return value.
        txt_contents.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (txt_contents.getSelectionStart() >= 0 && txt_contents.getSelectionEnd() >= 0) {
                    try {
                        // The position is clamped to the edit text's length: a read selection at
                        // 120 with an 80-character edit text puts the cursor at 80. A negative
                        // selection or a failed lookup puts it at 0.
                        if (txt_contents.getSelectionStart() > edit_contents.getText().length())
                            edit_contents.setSelection(edit_contents.getText().length());
                        else
                            edit_contents.setSelection(txt_contents.getSelectionStart());
                    } catch (IndexOutOfBoundsException e) {
                        edit_contents.setSelection(0);
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        edit_contents.setSelection(0);
                        e.printStackTrace();
                    }
                    return gd.onTouchEvent(event);
                } else {
                    edit_contents.setSelection(0);
                    return gd.onTouchEvent(event);
                }
            }
        });



        // 위젯에 등록된 유무
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(RandomNote.this);
        // Only widgets of the WidgetNoteOneTimesOne provider are looked up.
        ComponentName provider = new ComponentName(RandomNote.this, WidgetNoteOneTimesOne.class);
        widgetId = appWidgetManager.getAppWidgetIds(provider); // 위젯 ID를 배열 형태로 반환
        prefWidget = this.getSharedPreferences("widget", Activity.MODE_PRIVATE);
        arrayWidgetId = new ArrayList<>();
        // This has to run after contents is set, because it matches widgets against the current
        // note id.
        findWidgets();
    }

    /**
     * Collects the widgets that show the current note. The "widget" prefs map a widget id, as a
     * string, to the note id it shows; a missing key gives 0.
     */
    private void findWidgets() {
        // The list is cleared first so that widgets of a previously shown note do not remain. For
        // example, if widget 42 is stored with note 7 and note 7 is current, 42 is added.
        arrayWidgetId.clear();
        existWidget = false;
        for (int i = 0; i < widgetId.length; i++) {
            if (prefWidget.getInt(Integer.toString(widgetId[i]), 0) == contents.getContents_id()) {
                arrayWidgetId.add(widgetId[i]);
                existWidget = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back saves and returns to the read view instead of leaving. A title is
        // demanded only for bodies over 10000 characters: a 12000-character body with an empty
        // title shows a toast and keeps editing.
        if(editMode) {
            if (edit_contents.length() > 10000 && edit_title.getText().toString().equals("")) {
                Toast.makeText(RandomNote.this, "Please, Write the title.", Toast.LENGTH_SHORT).show();
                edit_title.requestFocus();
            } else {
                saveEdit();
            }
        } else {
            closeActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroying the activity while editing still stores the edits through saveEdit().
        super.onDestroy();

        if(editMode) {
            saveEdit();
        }
    }


    /**
     * Besides hiding the ad, the button's bottom margin is set to 35 pixels; the cast requires the
     * button's parent to be a CoordinatorLayout.
     */
    public void remove_ads() {
        mAdView.setVisibility(View.GONE);
        CoordinatorLayout.LayoutParams param = (CoordinatorLayout.LayoutParams) bt_editNote.getLayoutParams();
        param.bottomMargin = 35;
        bt_editNote.setLayoutParams(param);
    }


    /**
     * Dispatches by view id; write() is reached from both random_write and l_random_write.
     */
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.bt_editNote:
                // The same button means "next note" in read mode and "save" in edit mode;
                // randomNote() checks editMode.
                randomNote();
                break;

            case R.id.random_write:
                write();
                break;

            case R.id.close_layout:
                closeActivity();
                break;

            case R.id.edit_restore:
                edit_restore();
                break;

            case R.id.l_random_write:
                write();
                break;

            case R.id.l_copy:
                sharing();
                break;

            case R.id.l_moveDelete:
                moveDelete();
                break;
        }
    }


    //  복원 버튼
    public void edit_restore() {
        // Reloads title and body from contents, discarding unsaved edits in both views; edit mode
        // stays on.
        edit_title.setText(contents.getTitle());
        fromHTML();
    }

    /**
     * Rebuilds the tap handling of the read text. Every ClickableSpan is removed, and then each
     * checkbox image gets a ClickableSpan that swaps it for the other state and saves. The start
     * and end offsets are captured when the span is set up, while the click reads txt_contents
     * fresh. Any exception finishes the activity with a restart toast.
     */
    private void setClickSpan() {
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder(txt_contents.getText());
            final ImageSpan[] imageSpans = ssb.getSpans(0, txt_contents.length(), ImageSpan.class);
            ClickableSpan[] clickableSpans = ssb.getSpans(0, txt_contents.length(), ClickableSpan.class);

            // URLSpan is a ClickableSpan too, so this also strips link spans from the copy built
            // here.
            for (int j = 0; j < clickableSpans.length; j++) {
                ssb.removeSpan(clickableSpans[j]);
            }

            for (int i = 0; i < imageSpans.length; i++) {
                final int start = ssb.getSpanStart(imageSpans[i]);
                final int end = ssb.getSpanEnd(imageSpans[i]);

                // getSource() returns the img src attribute, so "checkbox_off" images get a span
                // that turns them on.
                if (imageSpans[i].getSource().equals("checkbox_off")) {
                    ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            SpannableStringBuilder ssb = new SpannableStringBuilder(txt_contents.getText());
                            // The captured range covers the image's placeholder character, which
                            // is replaced by a freshly parsed image of the opposite state.
                            ssb.delete(start, end);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                ssb.insert(start, Html.fromHtml("<img src=\"checkbox_on\">", Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
                                    @Override
                                    public Drawable getDrawable(String s) {
                                        return makeCheckboxImage(s);
                                    }
                                }, null));
                            } else {
                                ssb.insert(start, Html.fromHtml("<img src=\"checkbox_on\">", new Html.ImageGetter() {
                                    @Override
                                    public Drawable getDrawable(String s) {
                                        return makeCheckboxImage(s);
                                    }
                                }, null));
                            }
                            txt_contents.setText(ssb);
                            // edit_contents must get the new text before saveEdit(), because
                            // saveEdit() saves what edit_contents holds.
                            edit_contents.setText(ssb);
                            // saveEdit() converts edit_contents to HTML, writes it if it changed,
                            // leaves edit mode and renders again.
                            saveEdit();

                            // Rendering again from the stored note gives new spans with current
                            // offsets, and LinkMovementMethod is what lets a ClickableSpan receive
                            // taps.
                            fromHTML();
                            txt_contents.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (imageSpans[i].getSource().equals("checkbox_on")) {
                    // Mirrors the branch above: a checked box is replaced by an unchecked one and
                    // saved.
                    ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            SpannableStringBuilder ssb = new SpannableStringBuilder(txt_contents.getText());
                            ssb.delete(start, end);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                ssb.insert(start, Html.fromHtml("<img src=\"checkbox_off\">", Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
                                    @Override
                                    public Drawable getDrawable(String s) {
                                        return makeCheckboxImage(s);
                                    }
                                }, null));
                            } else {
                                ssb.insert(start, Html.fromHtml("<img src=\"checkbox_off\">", new Html.ImageGetter() {
                                    @Override
                                    public Drawable getDrawable(String s) {
                                        return makeCheckboxImage(s);
                                    }
                                }, null));
                            }
                            txt_contents.setText(ssb);
                            edit_contents.setText(ssb);
                            saveEdit();

                            fromHTML();
                            txt_contents.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // txt_contents gets ssb only inside the loop, so text without checkbox images
                // keeps its original spans.
                txt_contents.setText(ssb);
            }
        } catch (Exception e) {
            // Finishing happens without setResult, unlike closeActivity().
            finish();
            Toast.makeText(this, "Please, Restart the note", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    // HTML 문서를 TextView에 전달
    private void fromHTML() {
        // Only a body containing "</p>" is parsed as HTML; any other body is shown literally, so
        // "a<b" appears as typed.
        if (contents.getContents().contains("</p>")) {
            // The flag-taking overload of Html.fromHtml exists from API 24; both branches give the
            // same ImageGetter to both views.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                txt_contents.setText(Html.fromHtml(contents.getContents(), Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String s) {
                        return makeCheckboxImage(s);
                    }
                }, null));
                edit_contents.setText(Html.fromHtml(contents.getContents(), Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String s) {
                        return makeCheckboxImage(s);
                    }
                }, null));
            } else {
                edit_contents.setText(Html.fromHtml(contents.getContents(), new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String s) {
                        return makeCheckboxImage(s);
                    }
                }, null));
                txt_contents.setText(Html.fromHtml(contents.getContents(), new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String s) {
                        return makeCheckboxImage(s);
                    }
                }, null));
            }
            // This must follow the setText calls, because setClickSpan() reads its spans from
            // txt_contents.
            setClickSpan();
        } else {
            edit_contents.setText(contents.getContents());
            txt_contents.setText(contents.getContents());
        }
    }


    /**
     * Maps an img source to a drawable: "checkbox_off" always gives the grey box, and
     * "checkbox_on" gives the box coloured for theme values 1 to 8. Any other source or theme
     * returns null.
     */
    private Drawable makeCheckboxImage(String flagCheckbox) {
        Drawable drawable = null;

        if (flagCheckbox.equals("checkbox_off")) {
            drawable = ContextCompat.getDrawable(this, R.drawable.checkbox_off);
        } else if (flagCheckbox.equals("checkbox_on")) {
            if (mySetting.getTheme() == 1) {  // 기본블루
                drawable = ContextCompat.getDrawable(this, R.drawable.checkbox_blue);

            } else if (mySetting.getTheme() == 2) {  // 레드
                drawable = ContextCompat.getDrawable(this, R.drawable.checkbox_red);

            } else if (mySetting.getTheme() == 3) {  // 그린
                drawable = ContextCompat.getDrawable(this, R.drawable.checkbox_green);

            } else if (mySetting.getTheme() == 4) {  // 퍼플
                drawable = ContextCompat.getDrawable(this, R.drawable.checkbox_purple);

            } else if (mySetting.getTheme() == 5) {  // 핑크
                drawable = ContextCompat.getDrawable(this, R.drawable.checkbox_pink);

            } else if (mySetting.getTheme() == 6) {  // 민트
                drawable = ContextCompat.getDrawable(this, R.drawable.checkbox_mint);

            } else if (mySetting.getTheme() == 7) {  // 블루퍼플
                drawable = ContextCompat.getDrawable(this, R.drawable.checkbox_purple_blue);

            } else if (mySetting.getTheme() == 8) {  // 라이트퍼플
                drawable = ContextCompat.getDrawable(this, R.drawable.checkbox_purple_light);
            }
        }

        if (drawable != null) {
            // The box is square at 1.3 times the line height, so a 40-pixel line gives a 52 by 52
            // image.
            drawable.setBounds(0, 0, (int) (txt_contents.getLineHeight() * 1.3), (int) (txt_contents.getLineHeight() * 1.3));
        }
        return drawable;
    }


    //노트 내용 공유하기
    private void sharing() {
        // Shares the edit field's characters as plain text with the title as the subject;
        // toString() drops all styling.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, edit_title.getText().toString());
        intent.putExtra(Intent.EXTRA_TEXT, edit_contents.getText().toString());
        Intent chooser = Intent.createChooser(intent, language.getSharing());
        startActivity(chooser);
    }


    // 다른 노트
    public void randomNote() {
        // In read mode, moves to the next note and wraps around: with three notes, the index goes
        // 0, 1, 2, 0. In edit mode, the same button saves, with the same title check as back.
        if (!editMode) {
            // An empty list closes the activity instead of showing a note.
            if (contentsList.size() != 0) {
                if (randomNum < contentsList.size() - 1) {
                    randomNum++;
                } else
                    randomNum = 0;
                contents = contentsList.get(randomNum);
                // The labels are refreshed the same way as in onCreate, and findWidgets() then
                // rebinds the widget list to the new note.
                contents_folderName = basicDB.contentsDAO.selectOne(contents.getTeam());

                data = contents.getRegdate().split(":");
                edit_title.setText(contents.getTitle());
                fromHTML();
                txt_regdate.setText(data[0] + ":" + data[1]);
                txt_folderName.setText(contents_folderName.getTitle());

                // 폴더명이 없는 경우, 폴더명: "FNote"로 설정
                if (txt_folderName.getText().equals(""))
                    txt_folderName.setText("FNote");


                // 위젯에 등록된 유무
                findWidgets();

            } else {
                closeActivity();
            }
        } else {
            if (edit_contents.length() > 10000 && edit_title.getText().toString().equals("")) {
                Toast.makeText(RandomNote.this, "Please, Write the title.", Toast.LENGTH_SHORT).show();
                edit_title.requestFocus();
            } else {
                saveEdit();
            }
        }
    }


    //내 노트 작성버튼
    public void write() {
        // Hides the read view, the top menu, the date and the folder label, and shows the edit
        // view and the restore button.
        scroll_edit.setVisibility(View.VISIBLE);
        scroll_txt.setVisibility(View.GONE);

        bt_editNote.setImageResource(setTheme.saveNote);
        // This flag routes back, the bottom button and onDestroy to saveEdit().
        editMode = true;
        edit_contents.requestFocus();
        edit_title.setEnabled(true);
        select_topMenu.setVisibility(View.GONE);
        txt_regdate.setVisibility(View.GONE);
        txt_folderName.setVisibility(View.GONE);
        restore.setVisibility(View.VISIBLE);

        //키보드 등장
        InputMethodManager imm;
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly in saveEdit().
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }


    /**
     * Saves the edit view and returns to read mode. It retitles matching widgets when the title
     * changed, converts the edit text to HTML without underline tags, and writes to the database
     * only when the title or the parsed body differs. Finally it reloads the note by id and
     * renders it again.
     */
    private void saveEdit() {
        // Widgets only get their title text replaced, using the widget_note_one_one layout, and
        // only when the title changed.
        if (existWidget) { //위젯 제목 변경
            if (!contents.getTitle().equals(edit_title.getText().toString())) {
                for (int i = 0; i < arrayWidgetId.size(); i++) {
                    RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_note_one_one);
                    views.setTextViewText(R.id.widgetTitle, edit_title.getText().toString());
                    AppWidgetManager.getInstance(RandomNote.this).updateAppWidget(arrayWidgetId.get(i), views);
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Splitting on "<u>" and joining again removes every such tag, and the same is done
            // for "</u>" below, so "<p><u>hi</u></p>" becomes "<p>hi</p>".
            parseArray = Html.toHtml(edit_contents.getText(), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE).split("<u>");
        } else {
            parseArray = Html.toHtml(edit_contents.getText()).split("<u>");
        }
        StringBuffer parseSb = new StringBuffer();

        for (int i = 0; i < parseArray.length; i++) {
            parseSb.append(parseArray[i]);
        }
        String[] parseArray2 = parseSb.toString().split("</u>");
        StringBuffer parseSb2 = new StringBuffer();

        for (int i = 0; i < parseArray2.length; i++) {
            parseSb2.append(parseArray2[i]);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The bodies are compared after both are parsed back through fromHtml, and the title
            // is compared as a string.
            if (!edit_title.getText().toString().equals(contents.getTitle()) ||
                    !Html.fromHtml(parseSb2.toString(), Html.FROM_HTML_MODE_LEGACY).equals(Html.fromHtml(contents.getContents(), Html.FROM_HTML_MODE_LEGACY))) {
                contents.setTitle(edit_title.getText().toString());
                // Numeric entities are turned back into characters before storing, so "&#233;" is
                // stored as "é"; "&lt;", "&gt;" and "&amp;" stay escaped.
                contents.setContents(new NumericEntityUnescaper().translate(parseSb2.toString()));
                basicDB.contentsDAO.updateNote(contents);
            }
        } else {
            if (!edit_title.getText().toString().equals(contents.getTitle()) ||
                    !Html.fromHtml(parseSb2.toString()).equals(Html.fromHtml(contents.getContents()))) {
                contents.setTitle(edit_title.getText().toString());
                contents.setContents(new NumericEntityUnescaper().translate(parseSb2.toString()));
                basicDB.contentsDAO.updateNote(contents);
            }
        }

        edit_title.setEnabled(false);
        bt_editNote.setImageResource(setTheme.random);
        editMode = false;
        scroll_edit.setVisibility(View.GONE);
        scroll_txt.setVisibility(View.VISIBLE);

        select_topMenu.setVisibility(View.VISIBLE);
        txt_regdate.setVisibility(View.VISIBLE);
        txt_folderName.setVisibility(View.VISIBLE);
        restore.setVisibility(View.GONE);

        // The note is read back by id, so the date label and the rendering come from what the
        // database holds.
        contents = basicDB.contentsDAO.selectOne(contents.getContents_id());
        data = contents.getRegdate().split(":");
        txt_regdate.setText(data[0] + ":" + data[1]);
        fromHTML();

        //키보드 종료
        InputMethodManager imm;
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus moves to the title before the keyboard is hidden with that view's window
            // token.
            edit_title.requestFocus();
            imm.hideSoftInputFromWindow(edit_title.getWindowToken(), 0);
        }
    }


    // 노트 삭제
    public void moveDelete() {
        // Asks for confirmation first. On delete, it calls moveDelete("true", id), reloads the
        // list and shows its first entry, or closes when the list is empty.
        new MaterialDialog.Builder(this)
                .content(language.getChoice_note_delete())
                .positiveText(language.getDelete())
                .positiveColor(Color.parseColor(setTheme.theme.getToolbarColor()))
                .negativeText(language.getCancel())
                .negativeColor(Color.parseColor("#37474F"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        basicDB.contentsDAO.moveDelete("true", contents.getContents_id());
                        // randomNum is reset to 0 because the list is replaced by a freshly loaded
                        // one.
                        contentsList = (ArrayList<Contents>) basicDB.contentsDAO.randomNote();
                        if (contentsList.size() != 0) {
                            randomNum = 0;
                            contents = contentsList.get(randomNum);
                            contents_folderName = basicDB.contentsDAO.selectOne(contents.getTeam());

                            data = contents.getRegdate().split(":");
                            edit_title.setText(contents.getTitle());
                            fromHTML();
                            txt_regdate.setText(data[0] + ":" + data[1]);
                            txt_folderName.setText(contents_folderName.getTitle());

                            // 폴더명이 없는 경우, 폴더명: "FNote"로 설정
                            if (txt_folderName.getText().equals(""))
                                txt_folderName.setText("FNote");


                            // 위젯에 등록된 유무
                            if (existWidget) {
                                // arrayWidgetId still holds the deleted note's widgets here; they
                                // get the deleted-note text and lose their click intent before
                                // findWidgets() rebinds the list.
                                for (int i = 0; i < arrayWidgetId.size(); i++) {
                                    RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_note_one_one);
                                    views.setTextViewText(R.id.widgetTitle, language.getWidgetDeletedNote());
                                    views.setOnClickPendingIntent(R.id.note_onebyone, null);
                                    AppWidgetManager.getInstance(RandomNote.this).updateAppWidget(arrayWidgetId.get(i), views);
                                }
                            }

                            // The widgets of the note now shown replace those of the deleted one.
                            findWidgets();

                        } else {
                            closeActivity();
                        }
                    }
                }).show();
    }


    /**
     * Reports RESULT_OK to the caller before finishing.
     */
    private void closeActivity() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
