/*
 * Holds twenty String values as a mutable bean. Each private field has one getter that returns it
 * and one setter that overwrites it, with no checks, conversion or defaults, so every value is
 * null until its setter runs. Nothing here parses or applies the strings, so whatever fills a
 * Theme decides their format.
 */
package com.calratro.nortarel.fnote.database;

/**
 * No constructor is declared, so the implicit no-argument one creates an empty instance and
 * callers fill it field by field.
 */
public class Theme {
    /**
     * Setters store the reference as given, including null or an empty string, and nothing is
     * validated on the way in.
     */
    private String folderColor;
    private String starColor;
    private String circleColor;
    private String toolbarColor;
    private String statusBarColor;
    private String homeButton;
    private String lockColor;
    private String textColor;
    private String createFolderColor;
    private String editFolderDelete;
    private String saveNote;
    private String penColor;
    private String searchColor;
    private String changeFolderName;
    private String lockBackground;
    private String arrow;
    /**
     * Read and written only through getRandom and setRandom, like every other field here; the
     * class itself never reads any field.
     */
    private String random;
    /**
     * This is the only field whose accessors keep the underscore, so they are named getText_save
     * and setText_save.
     */
    private String text_save;
    private String checkbox;
    /**
     * Differs from checkbox only by the leading m; the two have separate accessors and nothing in
     * this class links their values.
     */
    private String mcheckbox;

    /**
     * Getters return the stored value unchanged, or null if the matching setter was never called
     * on this instance.
     */
    public String getFolderColor() {
        return folderColor;
    }

    /**
     * Setting a field again replaces the earlier value, and the object keeps no record of what it
     * held before.
     */
    public void setFolderColor(String folderColor) {
        this.folderColor = folderColor;
    }

    public String getStarColor() {
        return starColor;
    }

    public void setStarColor(String starColor) {
        this.starColor = starColor;
    }

    public String getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(String circleColor) {
        this.circleColor = circleColor;
    }

    public String getToolbarColor() {
        return toolbarColor;
    }

    public void setToolbarColor(String toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public String getHomeButton() {
        return homeButton;
    }

    public void setHomeButton(String homeButton) {
        this.homeButton = homeButton;
    }

    public String getLockColor() {
        return lockColor;
    }

    public void setLockColor(String lockColor) {
        this.lockColor = lockColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getCreateFolderColor() {
        return createFolderColor;
    }

    public void setCreateFolderColor(String createFolderColor) {
        this.createFolderColor = createFolderColor;
    }

    public String getEditFolderDelete() {
        return editFolderDelete;
    }

    public void setEditFolderDelete(String editFolderDelete) {
        this.editFolderDelete = editFolderDelete;
    }

    public String getSaveNote() {
        return saveNote;
    }

    public void setSaveNote(String saveNote) {
        this.saveNote = saveNote;
    }

    public String getPenColor() {
        return penColor;
    }

    public void setPenColor(String penColor) {
        this.penColor = penColor;
    }

    public String getSearchColor() {
        return searchColor;
    }

    public void setSearchColor(String searchColor) {
        this.searchColor = searchColor;
    }

    public String getChangeFolderName() {
        return changeFolderName;
    }

    public void setChangeFolderName(String changeFolderName) {
        this.changeFolderName = changeFolderName;
    }

    public String getLockBackground() {
        return lockBackground;
    }

    public void setLockBackground(String lockBackground) {
        this.lockBackground = lockBackground;
    }

    public String getArrow() {
        return arrow;
    }

    public void setArrow(String arrow) {
        this.arrow = arrow;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getText_save() {
        return text_save;
    }

    public void setText_save(String text_save) {
        this.text_save = text_save;
    }

    public String getCheckbox() {
        return checkbox;
    }

    public void setCheckbox(String checkbox) {
        this.checkbox = checkbox;
    }

    /**
     * The accessor keeps a lowercase c after the M to match the field name mcheckbox, so a bean
     * tool deriving names from the getter sees the property as mcheckbox.
     */
    public String getMcheckbox() {
        return mcheckbox;
    }

    public void setMcheckbox(String mcheckbox) {
        this.mcheckbox = mcheckbox;
    }
}
