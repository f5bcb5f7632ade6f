package com.calratro.nortarel.fnote.database;

/**
 * One row of the contents table: a note (isfolder 0) or a folder (isfolder 1) inside the folder
 * whose id is team (0 is home). Flags are the strings 'true' and 'false'; a null password means
 * the note is not locked.
 */
public class Contents {
    private int contents_id;
    private int isfolder;
    private String title;
    private String contents;
    private int team;
    private String favorites;
    private String regdate;
    private String isdelete;
    private String edit_check;
    private String password;

    public int getContents_id() {
        return contents_id;
    }

    public void setContents_id(int contents_id) {
        this.contents_id = contents_id;
    }

    public int getIsfolder() {
        return isfolder;
    }

    public void setIsfolder(int isfolder) {
        this.isfolder = isfolder;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public int getTeam() {
        return team;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    public String getFavorites() {
        return favorites;
    }

    public void setFavorites(String favorites) {
        this.favorites = favorites;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getEdit_check() {
        return edit_check;
    }

    public void setEdit_check(String edit_check) {
        this.edit_check = edit_check;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
