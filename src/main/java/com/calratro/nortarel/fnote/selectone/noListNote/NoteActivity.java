/*
 * Shows one stored note and lets the user read, edit, check off, colour, highlight, share, lock,
 * favourite or delete it. onCreate needs a non-zero "contents_id" extra, then runs init,
 * setListener and setData in that order. setData loads the Contents row from BasicDB, and fromHTML
 * renders its HTML into both the read-only txt_contents and the editable edit_contents, adding
 * tappable checkbox images. A double tap or the edit button moves between the two layouts through
 * startEdit and saveEdit, which share the editMode flag and the contents object. saveEdit writes
 * HTML back only when something changed, reloads the row and renders it again. The widget ids
 * collected in setData let saveEdit and moveDelete update home-screen widgets that show this note.
 */
package com.calratro.nortarel.fnote.selectone.noListNote;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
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
import com.calratro.nortarel.fnote.common.view.dialog.DialogTextColor;
import com.calratro.nortarel.fnote.database.BasicDB;
import com.calratro.nortarel.fnote.database.Contents;
import com.calratro.nortarel.fnote.database.MySetting;
import com.calratro.nortarel.fnote.database.dto.ModifiedLanguage;
import com.calratro.nortarel.fnote.selectone.Lock;
import com.calratro.nortarel.fnote.setting.init.SetTheme;
import com.calratro.nortarel.fnote.widget.note.WidgetNoteOneTimesOne;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.apache.commons.lang3.text.translate.NumericEntityUnescaper;

public class NoteActivity extends AppCompatActivity {
    /**
     * Request code passed by lock() when it starts the Lock screen; onActivityResult acts only on
     * this code.
     */
    public static final int REQ_LOCK = 1;

    // Toolbar Layout
    ImageView favorites;
    ImageView lock;
    TextView txt_regdate;
    TextView textLength;
    LinearLayout select_topMenu;
    LinearLayout restore;
    ImageView text_save;
    /**
     * Mirrors the stored "true"/"false" favorites string, so favorites() can flip the state
     * without reading the database again.
     */
    boolean flag_favorites;

    // Contents Layout
    private View btnPrevNote;
    private View btnNextNote;
    View view;
    ScrollView scrollTxt;
    ScrollView scrollEdit;
    TextView txt_contents;
    EditText edit_title;
    EditText edit_contents;

    // Bottom Layout
    LinearLayout input_tool;

    /**
     * Read in init() and again in saveEdit() to decide whether the ad banner is shown when the
     * view layout returns.
     */
    int premium;
    /**
     * True while the edit layout is showing. startEdit() sets it and saveEdit() clears it.
     */
    boolean editMode = false;

    // Find Library
    AdView mAdView;
    InputMethodManager imm;
    private SharedPreferences pref;
    private BasicDB basicDB;
    private DialogTextColor dialogTextColor;
    /**
     * Note id from the launching intent. 0 means no id was given, and onCreate closes before
     * init() runs.
     */
    private int contentsId;
    private Contents contents;
    private MySetting mySetting;
    /**
     * Receives every touch from txt_contents through setOnTouchListener. Only a double tap does
     * anything, and it calls editNote().
     */
    private GestureDetector gd;
    SetTheme setTheme;
    private ImageView checkbox;
    private LinearLayout textMark;

    // Widget
    private boolean existWidget;
    /**
     * Filled once in setData and used by saveEdit (title change) and moveDelete (deleted label) to
     * push new RemoteViews.
     */
    private ArrayList<Integer> arrayWidgetId;

    // Language
    private ModifiedLanguage language;

    // input_4
    private TextView roundBrackets;
    /**
     * Alternates the inserted character: false inserts "(" and true inserts ")". The roundBrackets
     * label shows which one the next tap will insert.
     */
    private boolean flagRoundBrackets;

    /**
     * Selection saved when input_8 opens the colour dialog. setTextColor colours this saved range,
     * not whatever is selected when the dialog's callback runs.
     */
    private int selectedTextStart, selectedTextEnd;
    /**
     * data holds the registration date split on ":"; parseArray holds the HTML from saveEdit split
     * on "<u>".
     */
    String[] data, parseArray;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_note);

        if (getIntent() != null) {
            contentsId = getIntent().getIntExtra("contents_id", 0);
            // Without a note id nothing can be loaded. close() checks imm and edit_title for null
            // because init() has not run yet.
            if (contentsId == 0) {
                close();
                return;
            }
        }

        // init() must come first because it assigns txt_contents, dialogTextColor and the other
        // views that the listeners and setData use.
        init();
        setListener();
        setData();
    }

    private void init() {
        basicDB = new BasicDB(this);
        setTheme = new SetTheme(this);
        language = ModifiedLanguage.getInstance();
        // The setting row supplies the theme number that makeCheckboxImage uses to pick the colour
        // of checked boxes.
        mySetting = basicDB.mySettingDAO.selectOne();
        pref = getSharedPreferences("setting", MODE_PRIVATE);
        btnPrevNote = findViewById(R.id.btnPrevNote);
        btnNextNote = findViewById(R.id.btnNextNote);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        dialogTextColor = new DialogTextColor(this);
        scrollEdit = findViewById(R.id.scroll_edit);
        edit_title = findViewById(R.id.edit_title);
        edit_contents = findViewById(R.id.edit_contents);
        favorites = findViewById(R.id.favorites);
        lock = findViewById(R.id.lock);
        txt_regdate = findViewById(R.id.regdate);
        textLength = findViewById(R.id.textLength);
        select_topMenu = findViewById(R.id.select_topMenu);
        restore = findViewById(R.id.edit_restore);
        input_tool = findViewById(R.id.input_tool);
        text_save = findViewById(R.id.txt_save);
        roundBrackets = findViewById(R.id.roundBrackets);
        TextView textColor = findViewById(R.id.textColor);
        textColor.setTextColor(Color.parseColor(setTheme.theme.getToolbarColor()));
        textMark = findViewById(R.id.input_9);
        checkbox = findViewById(R.id.checkbox);
        mAdView = findViewById(R.id.adView);

        // ScrollView
        if (pref.getString("autolinkPhone", "off").equals("off")) {
            scrollTxt = findViewById(R.id.scroll_txt);
            txt_contents = findViewById(R.id.txt_contents);
        } else {
            scrollTxt = findViewById(R.id.scroll_txt_autolinkPhone);
            txt_contents = findViewById(R.id.txt_contents_autolinkPhone);
        }

        // The same size, 17 dip by default, is set on both views. Checkbox images are sized from
        // txt_contents' line height, so they grow with this setting.
        int font_size = pref.getInt("font_size", 17);
        edit_contents.setTextSize(TypedValue.COMPLEX_UNIT_DIP, font_size);
        txt_contents.setTextSize(TypedValue.COMPLEX_UNIT_DIP, font_size);

        // The activity opens in view mode; scrollEdit stays hidden until startEdit().
        scrollTxt.setVisibility(View.VISIBLE);

        // TopBar Color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(setTheme.theme.getStatusBarColor()));
        }

        // Created before setData(), which adds the ids of matching widgets to it.
        arrayWidgetId = new ArrayList<Integer>();

        // 광고
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // TEST
        premium = pref.getInt("premium", 0);
        premium = 1;

        // 1 hides the ad for the whole session; saveEdit() repeats this same check.
        if (premium == 1) { // 구매
            mAdView.setVisibility(View.GONE);
        } else { // 구매 X
            mAdView.setVisibility(View.VISIBLE);

            // The default is one second in the past. If no "endAdsTime" is stored, the check below
            // fails and the ad stays visible. A stored time later than now hides the banner until
            // that time passes.
            long endAdsTime = System.currentTimeMillis() - 1000;
            endAdsTime = getSharedPreferences("setting", Context.MODE_PRIVATE).getLong("endAdsTime", endAdsTime);

            if (endAdsTime >= System.currentTimeMillis()) {
                mAdView.setVisibility(View.GONE);
            }
        }

        // 안드로이드 버전 >= 24
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The highlight button is shown only on API 24 and above; on older versions textMark()
            // cannot be reached from this view.
            textMark.setVisibility(View.VISIBLE);
        }

        // This activity never offers previous/next navigation, so both buttons are always hidden.
        btnPrevNote.setVisibility(View.GONE);
        btnNextNote.setVisibility(View.GONE);
    }


    private void setListener() {
        setListenerDialogTextColor();
        simpleOnGestureListener();
        setOnTouchListener();
    }

    private void setData() {
        contents = basicDB.contentsDAO.selectOne(contentsId);
        // A missing row, for example an id that no longer exists, ends the activity after a toast.
        if (contents == null) {
            Toast.makeText(this, "Failed..Please, Restart..", Toast.LENGTH_SHORT).show();
            close();
        } else {

            // 즐겨찾기
            if (contents.getFavorites().equals("true")) {
                favorites.setImageResource(setTheme.starColor);
            }
            // 즐겨찾기 초기 설정
            flag_favorites = Boolean.parseBoolean(contents.getFavorites());

            text_save.setBackgroundResource(setTheme.text_save);
            checkbox.setBackgroundResource(setTheme.mcheckbox);

            // 편집 Layout, 비밀 Layout
            if (contents.getPassword() != null) {
                lock.setImageResource(setTheme.lockColor);
            }

            // 제목
            edit_title.setTextColor(Color.parseColor(setTheme.theme.getTextColor()));
            edit_title.setHintTextColor(Color.parseColor(setTheme.theme.getTextColor()));

            // header 작성 시간
            data = contents.getRegdate().split(":");
            txt_regdate.setText(data[0] + ":" + data[1]);

            // 내용
            edit_title.setText(contents.getTitle());

            // Fills both content views from the stored text and attaches checkbox click handlers
            // when the text is HTML.
            fromHTML();

            // 글자수 표시
            if (pref.getString("textLength", "off").equals("on")) {
                // length() counts characters of the rendered text, and each checkbox image counts
                // as one character. The watcher keeps the count current while the user types.
                textLength.setText(Integer.toString(edit_contents.length()));
                textLength.setVisibility(View.VISIBLE);

                edit_contents.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        textLength.setText(Integer.toString(edit_contents.length()));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }

            // 위젯에서 노트를 제거했는 지 Check
            ComponentName provider = new ComponentName(this, WidgetNoteOneTimesOne.class);
            // Each widget id is stored in the "widget" preferences under its id as a string, with
            // a note id as the value. The default 0 never matches because contentsId is non-zero.
            int[] widgetId = AppWidgetManager.getInstance(this).getAppWidgetIds(provider);
            SharedPreferences prefWidget = getSharedPreferences("widget", MODE_PRIVATE);
            for (int i = 0; i < widgetId.length; i++) {
                if (prefWidget.getInt(Integer.toString(widgetId[i]), 0) == contentsId) {
                    arrayWidgetId.add(widgetId[i]);
                    existWidget = true; // 제거 X
                }
            }
        }
    }

    private void setOnTouchListener() {
        // 현재 setSelection값 EditText에 이동
        txt_contents.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Copies the tapped text position into edit_contents so that editing starts at the
                // same place. A position past the end of edit_contents is clamped to its length,
                // and any failure falls back to position 0.
                if (txt_contents.getSelectionStart() >= 0 && txt_contents.getSelectionEnd() >= 0) {
                    try {
                        if (txt_contents.getSelectionStart() > edit_contents.getText().length()) {
                            edit_contents.setSelection(edit_contents.getText().length());
                        } else {
                            edit_contents.setSelection(txt_contents.getSelectionStart());
                        }
                    } catch (IndexOutOfBoundsException e) {
                        edit_contents.setSelection(0);
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        edit_contents.setSelection(0);
                        e.printStackTrace();
                    }
                    // The event is passed on so the detector can recognise a double tap; its
                    // result becomes the listener's return value.
                    return gd.onTouchEvent(event);
                } else {
                    edit_contents.setSelection(0);
                    return gd.onTouchEvent(event);
                }
            }
        });

    }

    private void simpleOnGestureListener() {
        // Only onDoubleTap consumes its event. onDown returns false, and onLongPress and
        // onDoubleTapEvent do nothing.
        gd = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                editNote();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }
        });
    }

    private void setListenerDialogTextColor() {
        dialogTextColor.setListenerDialogTextColor(new DialogTextColor.listenerDialogTextColor() {


            @Override
            public void textColor(String color) {
                // Maps each dialog colour name to a hex string. "black" is passed as the word
                // itself, which setTextColor treats as clearing colour. Any other name does
                // nothing.
                if (color.equals("blue")) {
                    setTextColor("#77afd8");
                } else if (color.equals("red")) {
                    setTextColor("#db4c3e");
                } else if (color.equals("green")) {
                    setTextColor("#30be91");
                } else if (color.equals("black")) {
                    setTextColor("black");
                } else if (color.equals("pink")) {
                    setTextColor("#ee536b");
                } else if (color.equals("mint")) {
                    setTextColor("#00c7b1");
                } else if (color.equals("purple_blue")) {
                    setTextColor("#508ee3");
                } else if (color.equals("purple_light")) {
                    setTextColor("#737ae6");
                } else if (color.equals("orange")) {
                    setTextColor("#fa6a38");
                } else if (color.equals("yellow")) {
                    setTextColor("#fede6f");
                }
            }

        });
    }

    /**
     * Attaches a ClickableSpan over every checkbox ImageSpan in txt_contents. Existing
     * ClickableSpans are removed first, so repeated calls do not stack handlers on the same image.
     * Any exception closes the activity with a toast.
     */
    private void setClickSpan() {
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder(txt_contents.getText());

            ImageSpan[] imageSpans = ssb.getSpans(0, txt_contents.length(), ImageSpan.class);
            ClickableSpan[] clickableSpans = ssb.getSpans(0, txt_contents.length(), ClickableSpan.class);

            for (int j = 0; j < clickableSpans.length; j++) {
                ssb.removeSpan(clickableSpans[j]);
            }

            for (int i = 0; i < imageSpans.length; i++) {
                // start and end are fixed when the handler is built. They stay correct because
                // each click saves and then rebuilds all handlers through fromHTML.
                final int start = ssb.getSpanStart(imageSpans[i]);
                final int end = ssb.getSpanEnd(imageSpans[i]);

                if (imageSpans[i].getSource().equals("checkbox_off")) {
                    ssb.setSpan(new ClickableSpan() {

                        @Override
                        public void onClick(View view) {
                            // Replaces the one-character image at [start, end) with the opposite
                            // state, so offsets of other checkboxes stay valid. The result is
                            // copied into edit_contents before saveEdit(), because saveEdit()
                            // saves from edit_contents.
                            SpannableStringBuilder ssb = new SpannableStringBuilder(txt_contents.getText());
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
                            edit_contents.setText(ssb);
                            // saveEdit writes the changed checkbox state to the database and
                            // returns the screen to view mode. fromHTML then rebuilds every
                            // handler with fresh offsets.
                            saveEdit();
                            fromHTML();
                            txt_contents.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else if (imageSpans[i].getSource().equals("checkbox_on")) {
                    ssb.setSpan(new ClickableSpan() {

                        @Override
                        public void onClick(View view) {
                            // Same steps as the unchecked case, but a checked image is replaced by
                            // an unchecked one.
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
                // Puts the span-carrying copy back into txt_contents. This runs once per image, so
                // text without images is left as it was.
                txt_contents.setText(ssb);
            }
        } catch (Exception e) {
            close();
            Toast.makeText(this, "Please, Restart the note", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Inserts an unchecked checkbox image at the cursor. Its side is 1.3 times txt_contents' line
     * height; a 40 px line gives a 52×52 image.
     */
    private void checkbox() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            edit_contents.getText().insert(edit_contents.getSelectionStart(),
                    Html.fromHtml("<img src=\"checkbox_off\">", Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String s) {
                            Drawable d = ContextCompat.getDrawable(NoteActivity.this, R.drawable.checkbox_off);
                            d.setBounds(0, 0, (int) (txt_contents.getLineHeight() * 1.3), (int) (txt_contents.getLineHeight() * 1.3)); // set size
                            return d;
                        }
                    }, null));
        } else {
            edit_contents.getText().insert(edit_contents.getSelectionStart(),
                    Html.fromHtml("<img src=\"checkbox_off\">", new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String s) {
                            Drawable d = ContextCompat.getDrawable(NoteActivity.this, R.drawable.checkbox_off);
                            d.setBounds(0, 0, (int) (txt_contents.getLineHeight() * 1.3), (int) (txt_contents.getLineHeight() * 1.3)); // set size
                            return d;
                        }
                    }, null));
        }
    }

    /**
     * Content is treated as HTML only if it contains "</p>", which Html.toHtml output written by
     * saveEdit() does. Anything else is shown as literal text, without checkbox images or click
     * handlers.
     */
    private void fromHTML() {
        if (contents.getContents().contains("</p>")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Each view gets its own Spanned parsed from the same HTML, so changes in
                // edit_contents do not show in txt_contents until saved.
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

            // Only HTML content can hold checkbox images, so click handlers are attached only
            // here.
            setClickSpan();

        } else {
            // Plain-text notes are shown exactly as stored in both views.
            edit_contents.setText(contents.getContents());
            txt_contents.setText(contents.getContents());
        }
    }

    /**
     * Returns the image for a checkbox <img> source. "checkbox_off" is always the same image,
     * while "checkbox_on" takes the colour of theme numbers 1 to 8. Any other source or theme
     * number returns null, and the bounds step is skipped. The size rule is the same as in
     * checkbox(): a 30 px line height gives a 39×39 image.
     */
    private Drawable makeCheckboxImage(String flagCheckbox) {
        Drawable d = null;

        if (flagCheckbox.equals("checkbox_off")) {
            d = ContextCompat.getDrawable(this, R.drawable.checkbox_off);
        } else if (flagCheckbox.equals("checkbox_on")) {
            if (mySetting.getTheme() == 1) { // 파랑
                d = ContextCompat.getDrawable(NoteActivity.this, R.drawable.checkbox_blue);
            } else if (mySetting.getTheme() == 2) { // 빨강
                d = ContextCompat.getDrawable(NoteActivity.this, R.drawable.checkbox_red);
            } else if (mySetting.getTheme() == 3) { // 초록
                d = ContextCompat.getDrawable(NoteActivity.this, R.drawable.checkbox_green);
            } else if (mySetting.getTheme() == 4) { // 보라
                d = ContextCompat.getDrawable(NoteActivity.this, R.drawable.checkbox_purple);
            } else if (mySetting.getTheme() == 5) { // 분홍
                d = ContextCompat.getDrawable(NoteActivity.this, R.drawable.checkbox_pink);
            } else if (mySetting.getTheme() == 6) { // 민트
                d = ContextCompat.getDrawable(NoteActivity.this, R.drawable.checkbox_mint);
            } else if (mySetting.getTheme() == 7) { // 보라+파랑
                d = ContextCompat.getDrawable(NoteActivity.this, R.drawable.checkbox_purple_blue);
            } else if (mySetting.getTheme() == 8) { // 보라+연보라
                d = ContextCompat.getDrawable(NoteActivity.this, R.drawable.checkbox_purple_light);
            }
        }

        if (d != null) {
            d.setBounds(0, 0, (int) (txt_contents.getLineHeight() * 1.3), (int) (txt_contents.getLineHeight() * 1.3)); // set size
        }

        return d;
    }

    public void btnClick(View view) {
        // Dispatches toolbar and input-bar taps by view id. Most input_* buttons insert text at
        // edit_contents' cursor, replacing nothing.
        switch (view.getId()) {
            case R.id.close_layout: // 닫기
                close();
                break;
            case R.id.edit_note: // 편집창
                editNote();
                break;
            case R.id.edit_restore: // 원본
                edit_restore();
                break;
            case R.id.input_0:
                checkbox();
                break;
            case R.id.input_1:
                edit_contents.getText().insert(edit_contents.getSelectionStart(), "- ");
                break;
            case R.id.input_2:
                edit_contents.getText().insert(edit_contents.getSelectionStart(), "· ");
                break;
            case R.id.input_3:
                edit_contents.getText().insert(edit_contents.getSelectionStart(), " : ");
                break;
            case R.id.input_4:
                roundBrackets();
                break;
            case R.id.input_6:
                edit_contents.getText().insert(edit_contents.getSelectionStart(), ", ");
                break;
            case R.id.input_7:
                // Content longer than 10000 characters is not saved without a title. The toast is
                // shown, focus goes to the title, and the activity stays in edit mode.
                if (edit_contents.length() > 10000) {
                    if (edit_title.getText().toString().equals("")) {
                        Toast.makeText(this, "Please, Write the title.", Toast.LENGTH_SHORT).show();
                        edit_title.requestFocus();
                        break;
                    }
                }
                saveEdit();
                break;
            case R.id.input_8:
                // The selection is stored before the dialog opens because setTextColor runs later
                // from the dialog's callback.
                selectedTextStart = edit_contents.getSelectionStart();
                selectedTextEnd = edit_contents.getSelectionEnd();

                // An empty selection, where start equals end, gives a hint instead of the colour
                // dialog.
                if (edit_contents.getSelectionStart() == edit_contents.getSelectionEnd()) {
                    Toast.makeText(this, language.getSelectByDragging(), Toast.LENGTH_LONG).show();
                    break;
                }

                dialogTextColor.show();
                break;
            case R.id.input_9:
                textMark();
                break;
            case R.id.l_copy:
                sharing();
                break;
            case R.id.l_moveDelete:
                moveDelete();
                break;
            case R.id.l_lock:
                lock();
                break;
            case R.id.l_favorites:
                favorites();
                break;
        }

    }

    /**
     * Toggles highlighting. If any background span overlaps the selection, all of those spans are
     * removed, even parts that lie outside the selection. Otherwise one span is added per
     * character; selecting 3..6 adds spans at [3,4), [4,5) and [5,6).
     */
    private void textMark() {
        if (edit_contents.getSelectionStart() == edit_contents.getSelectionEnd()) {
            Toast.makeText(this, language.getSelectByDragging(), Toast.LENGTH_LONG).show();
        } else {
            BackgroundColorSpan[] backgroundColorSpan = edit_contents.getText().getSpans(edit_contents.getSelectionStart(), edit_contents.getSelectionEnd(), BackgroundColorSpan.class);

            if (backgroundColorSpan.length == 0) {
                for (int i = 0; i < edit_contents.getSelectionEnd() - edit_contents.getSelectionStart(); i++) {
                    edit_contents.getText().setSpan(new BackgroundColorSpan(Color.parseColor("#FFFAA5")), edit_contents.getSelectionStart() + i, edit_contents.getSelectionStart() + 1 + i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                for (int i = 0; i < backgroundColorSpan.length; i++) {
                    edit_contents.getText().removeSpan(backgroundColorSpan[i]);
                }
            }
        }
    }

    /**
     * Any existing colour spans overlapping the saved range are removed together with the bold
     * spans there. A colour other than "black" then adds one bold span and one colour span per
     * character. With "black", existing colour is only cleared, and nothing is added.
     */
    private void setTextColor(String color) {
        ForegroundColorSpan[] foregroundColorSpan = edit_contents.getText().getSpans(selectedTextStart, selectedTextEnd, ForegroundColorSpan.class);
        StyleSpan[] styleSpan = edit_contents.getText().getSpans(selectedTextStart, selectedTextEnd, StyleSpan.class);

        if (foregroundColorSpan.length != 0) {
            for (int i = 0; i < styleSpan.length; i++) {
                edit_contents.getText().removeSpan(styleSpan[i]);
            }
            for (int i = 0; i < foregroundColorSpan.length; i++) {
                edit_contents.getText().removeSpan(foregroundColorSpan[i]);
            }
        }

        if (!color.equals("black")) {
            for (int i = 0; i < selectedTextEnd - selectedTextStart; i++) {
                edit_contents.getText().setSpan(new StyleSpan(Typeface.BOLD), selectedTextStart + i, selectedTextStart + 1 + i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                edit_contents.getText().setSpan(new ForegroundColorSpan(Color.parseColor(color)), selectedTextStart + i, selectedTextStart + 1 + i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Inserts one bracket at the cursor and flips the flag, so the bracket inserted next is the
     * other one.
     */
    private void roundBrackets() {
        if (!flagRoundBrackets) {
            roundBrackets.setText(")");
            edit_contents.getText().insert(edit_contents.getSelectionStart(), "(");
            flagRoundBrackets = true;
        } else {
            roundBrackets.setText("(");
            edit_contents.getText().insert(edit_contents.getSelectionStart(), ")");
            flagRoundBrackets = false;
        }
    }

    /**
     * Drops unsaved edits by reloading title and content from the in-memory contents, which holds
     * the last saved state.
     */
    private void edit_restore() {
        edit_title.setText(contents.getTitle());

        fromHTML();
    }

    private void sharing() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, edit_title.getText().toString());
        // Shares the plain text of the rendered view, not unsaved edits. Each checkbox image
        // appears there as a single replacement character.
        intent.putExtra(Intent.EXTRA_TEXT, txt_contents.getText().toString());

        Intent chooser = Intent.createChooser(intent, language.getSharing());
        startActivity(chooser);
    }

    public void close() {
        // The keyboard is hidden and the exit animation is set after finish(), while the window is
        // still present.
        finish();
        // close() may run before init() when the note id is missing
        if (imm != null && edit_title != null) {
            imm.hideSoftInputFromWindow(edit_title.getWindowToken(), 0);
        }
        overridePendingTransition(0, R.anim.activity_left_to_right);
    }

    public void lock() {
        // A locked note asks for confirmation and then clears the password in the database and in
        // memory. An unlocked note opens the Lock screen with the id as a string, and the result
        // arrives in onActivityResult.
        if (contents.getPassword() != null) {
            new MaterialDialog.Builder(this).content(language.getRemove_password())
                    .positiveText(language.getW_remove_password()).positiveColor(Color.parseColor(setTheme.theme.getToolbarColor()))
                    .negativeText(language.getCancel()).negativeColor(Color.parseColor("#37474F"))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            basicDB.contentsDAO.createLock(contents.getContents_id(), null);

                            contents.setPassword(null);
                            lock.setImageResource(R.drawable.btn_lock);
                        }
                    }).show();
        } else {
            Intent intent = new Intent(this, Lock.class);
            intent.putExtra("contents_id", Integer.toString(contents.getContents_id()));
            startActivityForResult(intent, REQ_LOCK);
            overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_hold);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful REQ_LOCK result is handled. It sets the returned "pw" on the in-memory
        // contents and changes the icon; any other result is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQ_LOCK:

                        String pw = data.getStringExtra("pw");

                        contents.setPassword(pw);
                        lock.setImageResource(setTheme.lockColor);
                        break;
                }
                break;
        }

    }

    public void favorites() {
        // Updates the flag, the icon and the database together, so the three stay consistent.
        if (flag_favorites) {
            flag_favorites = false;
            favorites.setImageResource(R.drawable.btn_star);
            basicDB.contentsDAO.setFavorites("false", contents.getContents_id());
        } else {
            flag_favorites = true;
            favorites.setImageResource(setTheme.starColor);
            basicDB.contentsDAO.setFavorites("true", contents.getContents_id());
        }
    }

    public void editNote() {
        // One entry point for the button and the double tap: it enters edit mode, or saves and
        // leaves it.
        if (!editMode) {
            startEdit();
        } else {
            saveEdit();
        }
    }

    /**
     * Swaps the text view for the edit view and hides the top menu, date and ads. It shows the
     * restore button and the input bar, then forces the keyboard open.
     */
    private void startEdit() {
        scrollTxt.setVisibility(View.GONE);
        scrollEdit.setVisibility(View.VISIBLE);
        edit_title.setEnabled(true);
        editMode = true;
        edit_contents.requestFocus();

        select_topMenu.setVisibility(View.GONE);
        txt_regdate.setVisibility(View.GONE);
        restore.setVisibility(View.VISIBLE);
        input_tool.setVisibility(View.VISIBLE);
        mAdView.setVisibility(View.GONE);

        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void saveEdit() {
        // Widgets showing this note get a new layout with only the title set, and only when the
        // title has changed.
        if (existWidget) { // 삭제 X
            if (!contents.getTitle().equals(edit_title.getText().toString())) {
                for (int i = 0; i < arrayWidgetId.size(); i++) {
                    RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_note_one_one);
                    views.setTextViewText(R.id.widgetTitle, edit_title.getText().toString());
                    AppWidgetManager.getInstance(this).updateAppWidget(arrayWidgetId.get(i), views);
                }
            }
        }

        // Converts the edited Spanned back to HTML. On API 24 and above,
        // TO_HTML_PARAGRAPH_LINES_CONSECUTIVE puts each line in its own paragraph. The resulting
        // "</p>" is what makes fromHTML treat the content as HTML.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            parseArray = Html.toHtml(edit_contents.getText(), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE).split("<u>");
        } else {
            parseArray = Html.toHtml(edit_contents.getText()).split("<u>");
        }

        // Splitting on "<u>" and "</u>" and joining the pieces again removes underline tags but
        // keeps their text; "a<u>b</u>c" becomes "abc".
        StringBuffer parseSb = new StringBuffer();
        for (int i = 0; i < parseArray.length; i++) {
            parseSb.append(parseArray[i]);
        }
        String[] parseArray2 = parseSb.toString().split("</u>");

        parseSb = new StringBuffer();
        for (int i = 0; i < parseArray2.length; i++) {
            parseSb.append(parseArray2[i]);
        }

        // 변경사항 Update
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The note is written only when the title differs or the new HTML parses to something
            // different from the stored HTML. Otherwise the database is not touched.
            if (!edit_title.getText().toString().equals(contents.getTitle()) || !Html.fromHtml(parseSb.toString(), Html.FROM_HTML_MODE_LEGACY).equals(Html.fromHtml(contents.getContents(), Html.FROM_HTML_MODE_LEGACY))) {
                contents.setTitle(edit_title.getText().toString());
                // Numeric entities produced by toHtml are stored unescaped, e.g. "&#233;" is stored
                // as "é"; "&lt;", "&gt;" and "&amp;" stay, so typed brackets are not read as tags.
                contents.setContents(new NumericEntityUnescaper().translate(parseSb.toString()));
                basicDB.contentsDAO.updateNote(contents);
            }
        } else {
            if (!edit_title.getText().toString().equals(contents.getTitle()) || !Html.fromHtml(parseSb.toString()).equals(Html.fromHtml(contents.getContents()))) {
                contents.setTitle(edit_title.getText().toString());
                contents.setContents(new NumericEntityUnescaper().translate(parseSb.toString()));
                basicDB.contentsDAO.updateNote(contents);
            }
        }

        // Returns to view mode: the edit layout and input bar are hidden, and the menu, date and
        // text view are shown again.
        editMode = false;
        edit_title.setEnabled(false);
        select_topMenu.setVisibility(View.VISIBLE);
        txt_regdate.setVisibility(View.VISIBLE);
        restore.setVisibility(View.GONE);
        input_tool.setVisibility(View.GONE);
        scrollTxt.setVisibility(View.VISIBLE);
        scrollEdit.setVisibility(View.GONE);

        if (premium == 1) {
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.setVisibility(View.VISIBLE);

            long endAdsTime = System.currentTimeMillis() - 1000;
            endAdsTime = getSharedPreferences("setting", Context.MODE_PRIVATE).getLong("endAdsTime", endAdsTime);

            if (endAdsTime >= System.currentTimeMillis()) {
                mAdView.setVisibility(View.GONE);
            }
        }

        // Reloads the row so the header and contents reflect what the database now holds after the
        // update.
        contents = basicDB.contentsDAO.selectOne(contents.getContents_id());

        data = contents.getRegdate().split(":");
        String dataResult = data[0] + ":" + data[1];
        txt_regdate.setText(dataResult);

        // Renders the saved content again, which also rebuilds the checkbox click handlers.
        fromHTML();

        edit_title.requestFocus();
        // Focus moves to the title before the keyboard is hidden, using the title's window token.
        imm.hideSoftInputFromWindow(edit_title.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Saves unsaved edits if the activity is destroyed while in edit mode.
        if (editMode) {
            saveEdit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back in edit mode saves with the same long-content title rule as input_7. Back in view
        // mode closes the activity.
        if (editMode) {
            if (edit_contents.length() > 10000) {
                if (edit_title.getText().toString().equals("")) {
                    Toast.makeText(this, "Please, Write the title.", Toast.LENGTH_SHORT).show();
                    edit_title.requestFocus();
                    return;
                }
            }
            saveEdit();
        } else {
            close();
        }
    }

    public void moveDelete() {
        // After confirmation, linked widgets show the deleted-note label with their click action
        // removed. The note is flagged through moveDelete("true", id), RESULT_OK is returned to
        // the caller, and the activity closes.
        new MaterialDialog.Builder(this).content(language.getChoice_note_delete()).positiveText(language.getDelete())
                .positiveColor(Color.parseColor(setTheme.theme.getToolbarColor())).negativeText(language.getCancel())
                .negativeColor(Color.parseColor("#37474F")).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                // Widget에 삭제된 노트 표시
                if (existWidget) {
                    for (int i = 0; i < arrayWidgetId.size(); i++) {
                        RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_note_one_one);
                        views.setTextViewText(R.id.widgetTitle, language.getWidgetDeletedNote());
                        views.setOnClickPendingIntent(R.id.note_onebyone, null);

                        AppWidgetManager.getInstance(NoteActivity.this).updateAppWidget(arrayWidgetId.get(i), views);
                    }
                }

                basicDB.contentsDAO.moveDelete("true", contents.getContents_id());

                setResult(RESULT_OK);
                close();
            }
        }).show();
    }

}
