/*
 * Holds the current language's UI strings in one process-wide object that getInstance creates
 * lazily. Each String field has a plain getter and setter with no checks. LanguageParser fills the
 * fields from the chosen entry of language.json, one setter per key, and callers read them back
 * through the getters. Every field is null until a load has set it, and later loads overwrite
 * values in place instead of building a new object.
 */
package com.calratro.nortarel.fnote.database.dto;

public class ModifiedLanguage {
    /**
     * Static, so the single instance and its strings last as long as the class stays loaded; it is
     * null until the first getInstance call.
     */
    private static ModifiedLanguage instance = null;

    /**
     * LanguageParser.setLanguage sets this field last, so a missing key anywhere in the chosen
     * entry leaves it at its previous value.
     */
    private String pwConfirmNoFingerPrints;
    private String tip_widget_t4;
    private String widgetDeletedNote;
    private String selectByDragging;
    private String settingShowTextLength;
    private String settingPhoneNumberAutoLink;
    private String settingNoteSorting;
    private String settingMyFNoteInfo;
    /**
     * The fields are not declared in the order LanguageParser assigns them; that assignment order,
     * not this one, decides which values stay stale after a missing key.
     */
    private String cancel;
    private String deleteForever;
    /**
     * Filled from the "w_delete" key, which is the only field whose JSON key in LanguageParser
     * differs from the field's own name.
     */
    private String delete;
    private String restore;
    private String w_restore;
    private String deleteFolder;
    private String deleteAll;
    private String w_deleteAll;
    private String restoreAll;
    private String choice_note_delete;
    private String not_match_password;
    private String remove_password;
    private String w_remove_password;
    private String start_password;
    private String m_allNotes;
    private String m_trash;
    private String m_theme;
    private String m_remove_ads;
    private String m_favorites;
    private String m_edit;
    private String m_folder_list;
    private String m_review;
    private String m_tip;
    private String b_exit;
    private String app_pw;
    private String input_pw;
    private String confirm_pw;
    private String w_input_pw;
    private String folderDelete;
    private String searchResult;
    private String choiceFolder;
    /**
     * This is the first value LanguageParser assigns, so if its key is missing from the entry,
     * none of the strings change on that load.
     */
    private String moveToMain;

    /**
     * From here down to app_recommend, setLanguage assigns the fields in the same order they are
     * declared, so a missing key in this run leaves every later field in it unchanged.
     */
    private String backup;
    private String b_restore;
    private String tip_folderName;
    private String tip_backFolder;
    private String tip_widget;
    private String tip_txt_backFolder;
    private String tip_widget_t1;
    private String tip_widget_t2;
    private String tip_widget_t3;
    private String tip_randomNote;
    private String tip_save_title;
    private String tip_save;
    private String tip_doubleTouch_title;
    private String tip_doubleTouch;
    private String sharing;
    private String menu_font_size;
    private String test_font_size;
    private String font_size_default;
    private String font_size_change;
    private String random_note;
    private String app_recommend;

    /**
     * Private, so getInstance is the only way to obtain an object of this class.
     */
    private ModifiedLanguage(){

    }

    /**
     * Creates the object on the first call and returns that same object on every later call, so a
     * setter called through one reference is seen through all others.
     */
    public static ModifiedLanguage getInstance(){
        if(instance == null){
            instance = new ModifiedLanguage();
        }
        return instance;
    }

    /**
     * Getters return whatever was stored last, or null if no load has reached that field yet.
     */
    public String getPwConfirmNoFingerPrints() {
        return pwConfirmNoFingerPrints;
    }

    /**
     * Setters store the value as given. When LanguageParser calls them, the value comes from
     * JSONObject.getString, which throws for a missing key, so the setter is skipped rather than
     * given null.
     */
    public void setPwConfirmNoFingerPrints(String pwConfirmNoFingerPrints) {
        this.pwConfirmNoFingerPrints = pwConfirmNoFingerPrints;
    }

    /**
     * This is the second-to-last assignment in setLanguage, made just before
     * pwConfirmNoFingerPrints.
     */
    public String getWidgetDeletedNote() {
        return widgetDeletedNote;
    }

    public void setWidgetDeletedNote(String widgetDeletedNote) {
        this.widgetDeletedNote = widgetDeletedNote;
    }

    public String getSelectByDragging() {
        return selectByDragging;
    }

    public void setSelectByDragging(String selectByDragging) {
        this.selectByDragging = selectByDragging;
    }

    /**
     * The four setting strings are assigned together near the end of setLanguage, after
     * app_recommend, so they keep their older values whenever any key above them is missing.
     */
    public String getSettingShowTextLength() {
        return settingShowTextLength;
    }

    public void setSettingShowTextLength(String settingShowTextLength) {
        this.settingShowTextLength = settingShowTextLength;
    }

    public String getSettingPhoneNumberAutoLink() {
        return settingPhoneNumberAutoLink;
    }

    public void setSettingPhoneNumberAutoLink(String settingPhoneNumberAutoLink) {
        this.settingPhoneNumberAutoLink = settingPhoneNumberAutoLink;
    }

    public String getSettingNoteSorting() {
        return settingNoteSorting;
    }

    public void setSettingNoteSorting(String settingNoteSorting) {
        this.settingNoteSorting = settingNoteSorting;
    }

    public String getSettingMyFNoteInfo() {
        return settingMyFNoteInfo;
    }

    public void setSettingMyFNoteInfo(String settingMyFNoteInfo) {
        this.settingMyFNoteInfo = settingMyFNoteInfo;
    }

    /**
     * Like every getter here, this one supplies no fallback text, so a caller gets null if no load
     * has set the value.
     */
    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getDeleteForever() {
        return deleteForever;
    }

    public void setDeleteForever(String deleteForever) {
        this.deleteForever = deleteForever;
    }

    /**
     * Holds the "w_delete" text, so if that key is absent, this value stays unchanged on reload
     * and every assignment after it in setLanguage is skipped as well.
     */
    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public String getRestore() {
        return restore;
    }

    public void setRestore(String restore) {
        this.restore = restore;
    }

    public String getW_restore() {
        return w_restore;
    }

    public void setW_restore(String w_restore) {
        this.w_restore = w_restore;
    }

    public String getDeleteFolder() {
        return deleteFolder;
    }

    public void setDeleteFolder(String deleteFolder) {
        this.deleteFolder = deleteFolder;
    }

    public String getDeleteAll() {
        return deleteAll;
    }

    public void setDeleteAll(String deleteAll) {
        this.deleteAll = deleteAll;
    }

    public String getW_deleteAll() {
        return w_deleteAll;
    }

    public void setW_deleteAll(String w_deleteAll) {
        this.w_deleteAll = w_deleteAll;
    }

    public String getRestoreAll() {
        return restoreAll;
    }

    public void setRestoreAll(String restoreAll) {
        this.restoreAll = restoreAll;
    }

    public String getChoice_note_delete() {
        return choice_note_delete;
    }

    public void setChoice_note_delete(String choice_note_delete) {
        this.choice_note_delete = choice_note_delete;
    }

    public String getNot_match_password() {
        return not_match_password;
    }

    public void setNot_match_password(String not_match_password) {
        this.not_match_password = not_match_password;
    }

    public String getRemove_password() {
        return remove_password;
    }

    public void setRemove_password(String remove_password) {
        this.remove_password = remove_password;
    }

    public String getW_remove_password() {
        return w_remove_password;
    }

    public void setW_remove_password(String w_remove_password) {
        this.w_remove_password = w_remove_password;
    }

    public String getStart_password() {
        return start_password;
    }

    public void setStart_password(String start_password) {
        this.start_password = start_password;
    }

    /**
     * The m_ fields are filled from keys with the same names, assigned in a run from m_allNotes
     * through m_tip in setLanguage.
     */
    public String getM_allNotes() {
        return m_allNotes;
    }

    public void setM_allNotes(String m_allNotes) {
        this.m_allNotes = m_allNotes;
    }

    public String getM_trash() {
        return m_trash;
    }

    public void setM_trash(String m_trash) {
        this.m_trash = m_trash;
    }

    public String getM_theme() {
        return m_theme;
    }

    public void setM_theme(String m_theme) {
        this.m_theme = m_theme;
    }

    public String getM_remove_ads() {
        return m_remove_ads;
    }

    public void setM_remove_ads(String m_remove_ads) {
        this.m_remove_ads = m_remove_ads;
    }

    public String getM_favorites() {
        return m_favorites;
    }

    public void setM_favorites(String m_favorites) {
        this.m_favorites = m_favorites;
    }

    public String getM_edit() {
        return m_edit;
    }

    public void setM_edit(String m_edit) {
        this.m_edit = m_edit;
    }

    public String getM_folder_list() {
        return m_folder_list;
    }

    public void setM_folder_list(String m_folder_list) {
        this.m_folder_list = m_folder_list;
    }

    public String getM_review() {
        return m_review;
    }

    public void setM_review(String m_review) {
        this.m_review = m_review;
    }

    public String getM_tip() {
        return m_tip;
    }

    public void setM_tip(String m_tip) {
        this.m_tip = m_tip;
    }

    /**
     * Set right after app_pw, so a missing "b_exit" key stops the load at this point and leaves
     * the m_ fields and everything after them unchanged.
     */
    public String getB_exit() {
        return b_exit;
    }

    public void setB_exit(String b_exit) {
        this.b_exit = b_exit;
    }

    public String getApp_pw() {
        return app_pw;
    }

    public void setApp_pw(String app_pw) {
        this.app_pw = app_pw;
    }

    public String getInput_pw() {
        return input_pw;
    }

    public void setInput_pw(String input_pw) {
        this.input_pw = input_pw;
    }

    public String getConfirm_pw() {
        return confirm_pw;
    }

    public void setConfirm_pw(String confirm_pw) {
        this.confirm_pw = confirm_pw;
    }

    public String getW_input_pw() {
        return w_input_pw;
    }

    public void setW_input_pw(String w_input_pw) {
        this.w_input_pw = w_input_pw;
    }

    public String getFolderDelete() {
        return folderDelete;
    }

    public void setFolderDelete(String folderDelete) {
        this.folderDelete = folderDelete;
    }

    public String getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(String searchResult) {
        this.searchResult = searchResult;
    }

    public String getChoiceFolder() {
        return choiceFolder;
    }

    public void setChoiceFolder(String choiceFolder) {
        this.choiceFolder = choiceFolder;
    }

    public String getMoveToMain() {
        return moveToMain;
    }

    public void setMoveToMain(String moveToMain) {
        this.moveToMain = moveToMain;
    }

    public String getBackup() {
        return backup;
    }

    public void setBackup(String backup) {
        this.backup = backup;
    }

    public String getB_restore() {
        return b_restore;
    }

    public void setB_restore(String b_restore) {
        this.b_restore = b_restore;
    }

    public String getTip_folderName() {
        return tip_folderName;
    }

    public void setTip_folderName(String tip_folderName) {
        this.tip_folderName = tip_folderName;
    }

    public String getTip_backFolder() {
        return tip_backFolder;
    }

    public void setTip_backFolder(String tip_backFolder) {
        this.tip_backFolder = tip_backFolder;
    }

    public String getTip_widget() {
        return tip_widget;
    }

    public void setTip_widget(String tip_widget) {
        this.tip_widget = tip_widget;
    }

    public String getTip_txt_backFolder() {
        return tip_txt_backFolder;
    }

    public void setTip_txt_backFolder(String tip_txt_backFolder) {
        this.tip_txt_backFolder = tip_txt_backFolder;
    }

    /**
     * tip_widget_t1 through tip_widget_t3 come from three separate keys, set one after another, so
     * each can be present or missing on its own.
     */
    public String getTip_widget_t1() {
        return tip_widget_t1;
    }

    public void setTip_widget_t1(String tip_widget_t1) {
        this.tip_widget_t1 = tip_widget_t1;
    }

    public String getTip_widget_t2() {
        return tip_widget_t2;
    }

    public void setTip_widget_t2(String tip_widget_t2) {
        this.tip_widget_t2 = tip_widget_t2;
    }

    public String getTip_widget_t3() {
        return tip_widget_t3;
    }

    public void setTip_widget_t3(String tip_widget_t3) {
        this.tip_widget_t3 = tip_widget_t3;
    }

    public String getTip_widget_t4() {
        return tip_widget_t4;
    }

    public void setTip_widget_t4(String tip_widget_t4) {
        this.tip_widget_t4 = tip_widget_t4;
    }

    public String getTip_randomNote() {
        return tip_randomNote;
    }

    public void setTip_randomNote(String tip_randomNote) {
        this.tip_randomNote = tip_randomNote;
    }

    public String getTip_save_title() {
        return tip_save_title;
    }

    public void setTip_save_title(String tip_save_title) {
        this.tip_save_title = tip_save_title;
    }

    public String getTip_save() {
        return tip_save;
    }

    public void setTip_save(String tip_save) {
        this.tip_save = tip_save;
    }

    public String getTip_doubleTouch_title() {
        return tip_doubleTouch_title;
    }

    public void setTip_doubleTouch_title(String tip_doubleTouch_title) {
        this.tip_doubleTouch_title = tip_doubleTouch_title;
    }

    public String getTip_doubleTouch() {
        return tip_doubleTouch;
    }

    public void setTip_doubleTouch(String tip_doubleTouch) {
        this.tip_doubleTouch = tip_doubleTouch;
    }

    public String getSharing() {
        return sharing;
    }

    public void setSharing(String sharing) {
        this.sharing = sharing;
    }

    public String getMenu_font_size() {
        return menu_font_size;
    }

    public void setMenu_font_size(String menu_font_size) {
        this.menu_font_size = menu_font_size;
    }

    public String getTest_font_size() {
        return test_font_size;
    }

    public void setTest_font_size(String test_font_size) {
        this.test_font_size = test_font_size;
    }

    public String getFont_size_default() {
        return font_size_default;
    }

    public void setFont_size_default(String font_size_default) {
        this.font_size_default = font_size_default;
    }

    public String getFont_size_change() {
        return font_size_change;
    }

    public void setFont_size_change(String font_size_change) {
        this.font_size_change = font_size_change;
    }

    public String getRandom_note() {
        return random_note;
    }

    public void setRandom_note(String random_note) {
        this.random_note = random_note;
    }

    /**
     * Set just before the settings strings in setLanguage, so a missing key among those later ones
     * still leaves this value updated.
     */
    public String getApp_recommend() {
        return app_recommend;
    }

    /**
     * Overwrites the value in place, and because the object is shared, the new text is what every
     * holder of the instance reads next.
     */
    public void setApp_recommend(String app_recommend) {
        this.app_recommend = app_recommend;
    }
}
