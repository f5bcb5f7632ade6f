/*
 * Loads one language's UI strings from the app's language.json asset into the shared
 * ModifiedLanguage object. The constructor opens the FNoteDB database, and jsonParsing reads the
 * whole asset, reads the saved setting through MySettingDAO and keeps the matching entry of the
 * "Language" array in obj. The database helper is then closed, and setLanguage copies sixty keys
 * from obj into the singleton. The constructor is the only public member, so creating a
 * LanguageParser is how the strings get loaded or reloaded.
 */
package com.calratro.nortarel.fnote.database.dao;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import com.calratro.nortarel.fnote.database.Database_Helper;
import com.calratro.nortarel.fnote.database.MySetting;
import com.calratro.nortarel.fnote.database.MySettingDAO;
import com.calratro.nortarel.fnote.database.dto.ModifiedLanguage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageParser {
    /**
     * Used only inside jsonParsing to build the MySettingDAO; it is obtained before parsing and
     * the helper is closed right after.
     */
    private SQLiteDatabase db;
    /**
     * Kept so that jsonParsing can reach the AssetManager after the constructor has stored it.
     */
    private Context context;
    // Stays empty when the file or the saved entry can't be read, so setLanguage keeps the
    // strings already loaded.
    private JSONObject obj = new JSONObject();

    public LanguageParser(Context context) {
        this.context = context;
        // Opens the FNoteDB database at version 1 and takes a writable handle, although this class
        // only reads the setting through it.
        Database_Helper database = new Database_Helper(context, "FNoteDB", null, 1);
        db = database.getWritableDatabase();

        // Must run while db is still open, because it reads the saved language through
        // MySettingDAO, so the close comes only after it.
        jsonParsing();
        database.close();
        // Runs after parsing so that obj already holds the chosen entry, or is still empty if
        // parsing failed.
        setLanguage();
    }

    /**
     * Json 파일로 부터 언어별 문자열을 파싱하는 작업
     */
    private void jsonParsing(){
        AssetManager assetManager = context.getAssets();
        try {
            // Throws IOException if the asset is missing, which skips the rest of the method and
            // leaves obj empty.
            InputStream is = assetManager.open("language.json");

            // Bytes are decoded with the platform default charset, since no charset is passed to
            // the reader.
            BufferedReader buffr = new BufferedReader(new InputStreamReader(is));
            StringBuffer sb = new StringBuffer();

            String data;
            // Lines are appended with no separator, so the line breaks between JSON tokens vanish;
            // for example, the lines {"a": and "b"} join to {"a":"b"}, which still parses.
            while ((data = buffr.readLine()) != null) {
                sb.append(data);
            }
            buffr.close();

            JSONObject root_obj = new JSONObject(sb.toString());
            // getJSONArray throws JSONException if "Language" is absent or is not an array, and
            // obj then stays empty.
            JSONArray jsonArray = root_obj.getJSONArray("Language");

            MySettingDAO mySettingDAO = new MySettingDAO(db);
            MySetting setting = mySettingDAO.selectOne();
            // The saved language value is used as an index into the "Language" array, so the entry
            // order in the file must match the numbers stored in the setting. An index outside the
            // array makes getJSONObject throw JSONException, which is caught below and leaves obj
            // empty.
            obj = jsonArray.getJSONObject(setting.getLanguage());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies strings from obj into the singleton in a fixed order. getString throws on the first
     * missing key, so every assignment before it sticks and every one after it keeps its earlier
     * value. For example, if only "b_exit" is missing, the eight fields set above it change and
     * the rest stay as they were.
     */
    private void setLanguage(){
        // This is the same object that every later getInstance call returns, so every caller sees
        // the new strings as soon as each setter runs.
        ModifiedLanguage language = ModifiedLanguage.getInstance();
        try {
            language.setMoveToMain(obj.getString("moveToMain"));
            language.setChoiceFolder(obj.getString("choiceFolder"));
            language.setSearchResult(obj.getString("searchResult"));
            language.setFolderDelete(obj.getString("folderDelete"));
            language.setInput_pw(obj.getString("input_pw"));
            language.setConfirm_pw(obj.getString("confirm_pw"));
            language.setW_input_pw(obj.getString("w_input_pw"));
            language.setApp_pw(obj.getString("app_pw"));
            language.setB_exit(obj.getString("b_exit"));
            language.setM_allNotes(obj.getString("m_allNotes"));
            language.setM_trash(obj.getString("m_trash"));
            language.setM_theme(obj.getString("m_theme"));
            language.setM_remove_ads(obj.getString("m_remove_ads"));
            language.setM_favorites(obj.getString("m_favorites"));
            language.setM_edit(obj.getString("m_edit"));
            language.setM_folder_list(obj.getString("m_folder_list"));
            language.setM_review(obj.getString("m_review"));
            language.setM_tip(obj.getString("m_tip"));
            language.setDeleteForever(obj.getString("deleteForever"));
            // The delete field reads the "w_delete" key, not "delete", so this entry in
            // language.json must use that name.
            language.setDelete(obj.getString("w_delete"));
            language.setCancel(obj.getString("cancel"));
            language.setRestore(obj.getString("restore"));
            language.setW_restore(obj.getString("w_restore"));
            language.setDeleteFolder(obj.getString("deleteFolder"));
            language.setDeleteAll(obj.getString("deleteAll"));
            language.setW_deleteAll(obj.getString("w_deleteAll"));
            language.setRestoreAll(obj.getString("restoreAll"));
            language.setChoice_note_delete(obj.getString("choice_note_delete"));
            language.setNot_match_password(obj.getString("not_match_password"));
            language.setRemove_password(obj.getString("remove_password"));
            language.setW_remove_password(obj.getString("w_remove_password"));
            language.setStart_password(obj.getString("start_password"));
            language.setBackup(obj.getString("backup"));
            language.setB_restore(obj.getString("b_restore"));
            language.setTip_folderName(obj.getString("tip_folderName"));
            language.setTip_backFolder(obj.getString("tip_backFolder"));
            language.setTip_widget(obj.getString("tip_widget"));
            language.setTip_txt_backFolder(obj.getString("tip_txt_backFolder"));
            language.setTip_widget_t1(obj.getString("tip_widget_t1"));
            language.setTip_widget_t2(obj.getString("tip_widget_t2"));
            language.setTip_widget_t3(obj.getString("tip_widget_t3"));
            language.setTip_randomNote(obj.getString("tip_randomNote"));
            language.setTip_save_title(obj.getString("tip_save_title"));
            language.setTip_save(obj.getString("tip_save"));
            language.setTip_doubleTouch_title(obj.getString("tip_doubleTouch_title"));
            language.setTip_doubleTouch(obj.getString("tip_doubleTouch"));
            language.setSharing(obj.getString("sharing"));
            language.setMenu_font_size(obj.getString("menu_font_size"));
            language.setTest_font_size(obj.getString("test_font_size"));
            language.setFont_size_default(obj.getString("font_size_default"));
            language.setFont_size_change(obj.getString("font_size_change"));
            language.setRandom_note(obj.getString("random_note"));
            language.setApp_recommend(obj.getString("app_recommend"));
            language.setSettingShowTextLength(obj.getString("settingShowTextLength"));
            language.setSettingPhoneNumberAutoLink(obj.getString("settingPhoneNumberAutoLink"));
            language.setSettingNoteSorting(obj.getString("settingNoteSorting"));
            language.setSettingMyFNoteInfo(obj.getString("settingMyFNoteInfo"));
            language.setSelectByDragging(obj.getString("selectByDragging"));
            language.setWidgetDeletedNote(obj.getString("widgetDeletedNote"));
            // This is the last assignment, so it changes only if every earlier key was found in
            // the chosen entry.
            language.setPwConfirmNoFingerPrints(obj.getString("pwConfirmNoFingerPrints"));
        } catch (JSONException e) {
            // The exception is logged and swallowed, so a partial update stays in place and the
            // constructor still completes normally.
            e.printStackTrace();
        }
    }
}
