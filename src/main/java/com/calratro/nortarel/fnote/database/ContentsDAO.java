/*
 * Stores and reads notes and folders in one SQLite table named contents, where isfolder tells the
 * two apart (1 for folders, 0 for notes) and the favorites, isdelete and edit_check flags are kept
 * as the text 'true' or 'false'. The team column groups rows: list queries pick the folders and
 * notes sharing one team value, and move or restore calls rewrite it. Deleting is two-stage: rows
 * are first flagged isdelete='true' (the trash) and only later removed by deleteOne or deleteAll.
 * Batch actions follow a fixed order: mark rows with edit_check, run edit_move or editDelete on
 * every marked row, then clear the marks with edit_restore. Most list queries clear and refill one
 * shared list, so each such call replaces what the previous one returned.
 */
package com.calratro.nortarel.fnote.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * All calls go straight to the SQLiteDatabase passed in, with no transaction of its own, so a
 * caller wanting several updates to succeed or fail together must wrap them itself.
 */
public class ContentsDAO {

    /**
     * The open database handle; opening and closing it are left to whoever constructs this object.
     */
    private SQLiteDatabase db;
    /**
     * Shared result buffer: selectMoveFolder, selectFolder, selectFavorites, selectIsDelete,
     * selectSearch, widgetSelectSearch, allNote, widgetSelectList, randomNote, selectList and
     * selectItemNote each clear it and return this same object, so a list kept from an earlier
     * call is emptied and refilled by the next one.
     */
    private ArrayList<Contents> list;

    ContentsDAO(SQLiteDatabase db) {
        this.db = db;
        list = new ArrayList<>();
    }

    //중복 항목 유무 검사
    public boolean existContents(String contents_id) {
        // longForQuery reads the first column of the first row; count(*) always yields exactly one
        // row, so limit 1 does not bound the counting and the result is true for one or more
        // matches.
        return DatabaseUtils.longForQuery(db, "select count(*) from contents where contents_id = ? limit 1", new String[] {contents_id}) > 0;
    }

    //노트 작성 영구 저장
    public void createNote(Contents contents) {
        // isfolder is fixed to 0 here; columns left out of the insert (contents_id, regdate,
        // isdelete, edit_check, password) take whatever the table schema gives them, and team goes
        // in as a string bind argument.
        String sql = "insert into contents(isfolder, title, contents, team, favorites) values(0, ?, ?, ?, ?)";
        db.execSQL(sql, new String[]{contents.getTitle(), contents.getContents(), Integer.toString(contents.getTeam()), contents.getFavorites()});
    }

    //메모 작성 영구 저장
    public void widgetCreateNote(Contents contents) {
        // Same insert as createNote except team is always 0, the value moveDeleteHome also uses,
        // so widget-made notes land beside restored items.
        String sql = "insert into contents(isfolder, title, contents, team, favorites) values(0, ?, ?, 0, ?)";
        db.execSQL(sql, new String[]{contents.getTitle(), contents.getContents(), contents.getFavorites()});
    }

    //폴더 하나 생성
    public void createFolder(Contents contents) {
        // Only title and team are written, so a folder row keeps schema values for contents and
        // favorites.
        String sql = "insert into contents(isfolder, title, team) values(1, ?, ?);";
        db.execSQL(sql, new String[]{contents.getTitle(), Integer.toString(contents.getTeam())});
    }

    //패스워드로 잠금 설정
    public void createLock(int contents_id, String password) {
        // Once password is set the note drops out of widgetSelectList, randomNote and
        // getNotesList, which all require password is null.
        String sql = "update contents set password=? where contents_id=?";
        db.execSQL(sql, new String[]{password, Integer.toString(contents_id)});
    }

    //즐겨찾기 압데이트
    public void setFavorites(String favorites, int contents_id){
        // Pass the literal 'true' or 'false'; selectFavorites matches favorites='true' exactly, so
        // any other spelling hides the row from favorites.
        String sql="update contents set favorites=? where contents_id=?";
        db.execSQL(sql, new String[]{favorites, Integer.toString(contents_id)});
    }

    //부분 선택삭제 하기입니다.
    public void edit_check(String edit_check, int contents_id) {
        // Marks one row for a batch action; the mark stays until edit_restore runs, and
        // count_edit, edit_move, editDelete and selectMoveFolder all read it.
        String sql = "update contents set edit_check=? where contents_id=?";
        db.execSQL(sql, new String[]{edit_check, Integer.toString(contents_id)});
    }

    public int count_edit() {
        int count = 0;
        // count() with no argument counts rows like count(*); the result column is labelled
        // "count()", which is why getColumnIndex looks that name up.
        String sql = "select count() from contents where edit_check='true'";
        Cursor rs = db.rawQuery(sql, null);
        // An aggregate query always returns one row, so this branch always runs and count stays 0
        // only when nothing is marked.
        if (rs.moveToNext()) {
            count = rs.getInt(rs.getColumnIndex("count()"));
        }
        rs.close();
        return count;
    }

    //체크상태 해제하기
    public void edit_restore() {
        // Must run after edit_move or editDelete, since neither clears edit_check; otherwise the
        // next batch would also act on the rows already handled.
        String sql = "update contents set edit_check='false' where edit_check='true'";
        db.execSQL(sql);
    }

    public int edit_infolder_count(int team){
        int count=0;
        // Counts both folders and notes with this team that are not in the trash; team is spliced
        // into the SQL as an integer.
        String sql="select count() from contents where isdelete='false' and team="+team;
        Cursor rs=db.rawQuery(sql, null);
        if(rs.moveToNext()) {
            count=rs.getInt(rs.getColumnIndex("count()"));
        }
        rs.close();
        return count;
    }

    //이동하기입니다.
    public void edit_move(int team) {
        // Moves every marked row at once by rewriting team; rows stay marked afterwards.
        String sql = "update contents set team=? where edit_check='true'";
        db.execSQL(sql, new String[]{Integer.toString(team)});
    }

    //이동시킬 폴더 목록을 선택합니다.
    public List selectMoveFolder(){
        list.clear();
        String sql;
        Cursor rs;

        // Folders that are themselves marked are left out, so a folder being moved is never
        // offered as its own destination.
        sql="select*from contents where isfolder=1 and isdelete='false' and edit_check='false'";
        sql+=" order by title asc";
        rs=db.rawQuery(sql, null);
        while(rs.moveToNext()) {
            Contents contents=new Contents();
            // Only five fields are filled for folders here; regdate, isdelete, edit_check,
            // password and contents keep the defaults of a new Contents.
            contents.setContents_id(rs.getInt(rs.getColumnIndex("contents_id")));
            contents.setIsfolder(rs.getInt(rs.getColumnIndex("isfolder")));
            contents.setTitle(rs.getString(rs.getColumnIndex("title")));
            contents.setTeam(rs.getInt(rs.getColumnIndex("team")));
            contents.setFavorites(rs.getString(rs.getColumnIndex("favorites")));

            list.add(contents);
        }
        rs.close();

        return list;
    }

    //해당 폴더 이름을 수정할 수 있습니다.
    public void changeFolderName(String name, int contents_id) {
        String sql="update contents set title=? where contents_id=?";
        db.execSQL(sql, new String[]{name, Integer.toString(contents_id)});
    }

    //폴더 목록이 조회됩니다.
    public ArrayList<Contents> selectFolder(){
        list.clear();
        String sql;
        Cursor rs;

        // Lists every non-deleted folder across all team values, not just those under one parent.
        sql="select*from contents where isfolder=1 and isdelete='false'";
        sql+=" order by title asc";
        rs=db.rawQuery(sql, null);
        while(rs.moveToNext()) {
            Contents contents=new Contents();
            contents.setContents_id(rs.getInt(rs.getColumnIndex("contents_id")));
            contents.setIsfolder(rs.getInt(rs.getColumnIndex("isfolder")));
            contents.setTitle(rs.getString(rs.getColumnIndex("title")));
            contents.setTeam(rs.getInt(rs.getColumnIndex("team")));
            contents.setFavorites(rs.getString(rs.getColumnIndex("favorites")));

            list.add(contents);
        }
        rs.close();

        return list;
    }

    //수정 시 사용됩니다.
    public void updateNote(Contents contents) {
        // regdate is reset to the local current time in SQLite's 'YYYY-MM-DD HH:MM:SS' form, so
        // lists sorted by regdate move an edited note to its new position.
        String sql = "update contents set title=?, contents=?, regdate=datetime('now', 'localtime') where contents_id=?";
        db.execSQL(sql, new String[]{contents.getTitle(), contents.getContents(), Integer.toString(contents.getContents_id())});
    }

    //해당 아이디값 isdelete true 시 => 휴지통 이동
    public void moveDelete(String isdelete, int contents_id){
        // favorites is cleared whatever isdelete says, so moveDelete("false", id) brings a row
        // back without its favorite mark.
        String sql="update contents set isdelete=?, favorites='false' where contents_id=?";
        db.execSQL(sql, new String[]{isdelete, Integer.toString(contents_id)});
    }

    //해당 아이디 isdelete 값 false, 팀 값 0으로 변경 => 휴지통에서 홈으로 복원
    public void moveDeleteHome(int contents_id){
        // Besides leaving the trash, the row's team is reset to 0, so it no longer appears under
        // the team it had before deletion.
        String sql="update contents set isdelete='false', team=0 where contents_id=?";
        db.execSQL(sql, new String[]{Integer.toString(contents_id)});
    }

    //휴지통에서 복원 시 -- 삭제되지 않은 상태인 해당 항목의 개수 반환
    public int count_restoreFolder(int contents_id){
        int count=0;
        // The id is spliced in as an integer; the result is the number of non-deleted rows with
        // that id, so a caller can test it against 0 to tell whether the row is outside the trash.
        String sql="select count() from contents where isdelete='false' and contents_id="+contents_id;
        Cursor rs=db.rawQuery(sql, null);
        if(rs.moveToNext()) {
            count=rs.getInt(rs.getColumnIndex("count()"));
        }
        rs.close();
        return count;
    }

    //폴더 개수 반환
    public int countAllFolders(){
        int count=0;
        // No isdelete filter, so folders in the trash are counted too.
        String sql="select count() from contents where isfolder=1";
        Cursor rs=db.rawQuery(sql, null);
        if(rs.moveToNext()) {
            count=rs.getInt(rs.getColumnIndex("count()"));
        }
        rs.close();
        return count;
    }

    //노트 개수 반환
    public int countAllNotes(){
        int count=0;
        // No isdelete filter, so notes in the trash are counted too.
        String sql="select count() from contents where isfolder=0";
        Cursor rs=db.rawQuery(sql, null);
        if(rs.moveToNext()) {
            count=rs.getInt(rs.getColumnIndex("count()"));
        }
        rs.close();
        return count;
    }

    //즐겨찾기 목록 조회, 폴더(제목순) 다음에 노트
    public ArrayList<Contents> selectFavorites(String sort) {
        list.clear();
        String sql, sql2;
        Cursor rs, rs2;

        // Favorite folders come first, always in title order, and carry only five fields.
        sql="select*from contents where favorites='true' and isdelete='false' and isfolder=1";
        sql+=" order by title asc";
        rs=db.rawQuery(sql, null);
        while(rs.moveToNext()) {
            Contents contents=new Contents();
            contents.setContents_id(rs.getInt(rs.getColumnIndex("contents_id")));
            contents.setIsfolder(rs.getInt(rs.getColumnIndex("isfolder")));
            contents.setTitle(rs.getString(rs.getColumnIndex("title")));
            contents.setTeam(rs.getInt(rs.getColumnIndex("team")));
            contents.setFavorites(rs.getString(rs.getColumnIndex("favorites")));

            list.add(contents);
        }
        rs.close();

        sql2="select*from contents where favorites='true' and isdelete='false' and isfolder=0";
        // sort is appended verbatim after order by, so the caller must pass a valid ordering
        // clause such as "regdate desc"; it applies only to the notes.
        sql2+=" order by "+sort;
        rs2=db.rawQuery(sql2, null);
        // The notes get nine fields, but neither part of this list loads the contents text.
        if(rs2!=null){
            while(rs2.moveToNext()) {
                Contents contents=new Contents();

                contents.setContents_id(rs2.getInt(rs2.getColumnIndex("contents_id")));
                contents.setIsfolder(rs2.getInt(rs2.getColumnIndex("isfolder")));
                contents.setTitle(rs2.getString(rs2.getColumnIndex("title")));
                contents.setTeam(rs2.getInt(rs2.getColumnIndex("team")));
                contents.setFavorites(rs2.getString(rs2.getColumnIndex("favorites")));
                contents.setRegdate(rs2.getString(rs2.getColumnIndex("regdate")));
                contents.setIsdelete(rs2.getString(rs2.getColumnIndex("isdelete")));
                contents.setEdit_check(rs2.getString(rs2.getColumnIndex("edit_check")));
                contents.setPassword(rs2.getString(rs2.getColumnIndex("password")));

                list.add(contents);
            }
            rs2.close();
        }
        return list;
    }

    //삭제된 목록들이 보여집니다.
    public ArrayList<Contents> selectIsDelete(String sort) {
        list.clear();
        String sql;
        Cursor rs;
        // Trash shows folders and notes mixed, ordered only by the caller's sort clause, with no
        // folders-first split.
        sql = "select*from contents where isdelete='true'";

        sql+=" order by "+sort;

        rs=db.rawQuery(sql, null);
        while(rs.moveToNext()) {
            Contents contents=new Contents();

            contents.setContents_id(rs.getInt(rs.getColumnIndex("contents_id")));
            contents.setIsfolder(rs.getInt(rs.getColumnIndex("isfolder")));
            contents.setTitle(rs.getString(rs.getColumnIndex("title")));
            contents.setTeam(rs.getInt(rs.getColumnIndex("team")));
            contents.setFavorites(rs.getString(rs.getColumnIndex("favorites")));
            contents.setRegdate(rs.getString(rs.getColumnIndex("regdate")));
            contents.setIsdelete(rs.getString(rs.getColumnIndex("isdelete")));
            contents.setEdit_check(rs.getString(rs.getColumnIndex("edit_check")));
            contents.setPassword(rs.getString(rs.getColumnIndex("password")));

            list.add(contents);
        }
        rs.close();
        return list;
    }

    //휴지통 항목 하나를 DB에서 영구 삭제
    public void deleteOne(int contents_id){
        // Removes the row permanently whether or not it is in the trash; the isdelete flag is not
        // checked.
        String sql="delete from contents where contents_id=?";
        db.execSQL(sql, new String[]{Integer.toString(contents_id)});
    }

    //부분 삭제가 선택 되었을 경우
    public void editDelete() {
        // Sends every marked row to the trash and clears its favorite mark in one statement;
        // edit_check stays set until edit_restore.
        String sql = "update contents set isdelete='true', favorites='false' where edit_check='true'";
        db.execSQL(sql);
    }

    //휴지통 비우기 클릭 했을 경우
    public void deleteAll() {
        // Permanently removes every row in the trash in a single statement.
        String sql = "delete from contents where isdelete='true'";
        db.execSQL(sql);
    }

    //하나를 선택할 때, 컨텐츠 전부 조회 (메모장)
    public Contents selectOne(int contents_id) {
        String sql="select*from contents where contents_id=?";

        // If no row matches, the fresh Contents is returned unchanged rather than null, so callers
        // get default field values for a missing id.
        Contents contents=new Contents();
        Cursor cursor = db.rawQuery(sql, new String[]{Integer.toString(contents_id)});
        if(cursor.moveToNext()){
            // createContents is the only mapper that also loads the contents text, which is why
            // the memo screen reads through here.
            contents=createContents(cursor);
        }
        cursor.close();
        return contents;
    }

    //컨텐츠에 해당하는 title 반환
    public String contentsTitle(int contents_id) {
        String sql = "select*from contents where contents_id=?";
        Contents contents = new Contents();
        Cursor cursor = db.rawQuery(sql, new String[]{Integer.toString(contents_id)});
        if (cursor.moveToNext()) {
            // Only id and title are mapped; for a missing id the method returns the title of a new
            // Contents, not an error.
            contents = selectContentsTitle(cursor);
        }
        cursor.close();
        return contents.getTitle();
    }

    //검색어가 포함된 레코드 목록 가져오기
    public List selectSearch(String search) {
        list.clear();
        String sql;
        Cursor cursor;

        // The term is bound twice and wrapped as '%'||?||'%', so searching "abc" matches any title
        // or body containing it; % and _ typed by the user also act as wildcards, and SQLite's
        // LIKE ignores case for ASCII letters.
        sql = "select * from contents where (contents like '%'||?||'%' or title like '%'||?||'%')";
        // Only notes outside the trash are searched, and with no order by the row order is
        // whatever SQLite returns.
        sql+=" and isfolder=0 and isdelete='false'";
        cursor = db.rawQuery(sql, new String[] {search, search});
        while(cursor.moveToNext()) {
            Contents con = new Contents();
            con.setContents_id(cursor.getInt(cursor.getColumnIndex("contents_id")));
            con.setIsfolder(cursor.getInt(cursor.getColumnIndex("isfolder")));
            con.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            con.setTeam(cursor.getInt(cursor.getColumnIndex("team")));
            con.setFavorites(cursor.getString(cursor.getColumnIndex("favorites")));
            con.setRegdate(cursor.getString(cursor.getColumnIndex("regdate")));
            con.setIsdelete(cursor.getString(cursor.getColumnIndex("isdelete")));
            con.setEdit_check(cursor.getString(cursor.getColumnIndex("edit_check")));
            con.setPassword(cursor.getString(cursor.getColumnIndex("password")));

            list.add(con);
        }
        cursor.close();
        return list;
    }

    //위젯 검색용 db
    public List widgetSelectSearch(String search){
        list.clear();
        String sql;
        Cursor cursor;

        // Matches the title only, and unlike widgetSelectList it has no password filter.
        sql="select * from contents where title like '%'||?||'%'";
        sql+=" and isfolder=0 and isdelete='false'";
        cursor=db.rawQuery(sql, new String[]{search});
        while(cursor.moveToNext()){
            Contents con=new Contents();
            con.setContents_id(cursor.getInt(cursor.getColumnIndex("contents_id")));
            con.setIsfolder(cursor.getInt(cursor.getColumnIndex("isfolder")));
            con.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            con.setTeam(cursor.getInt(cursor.getColumnIndex("team")));
            con.setFavorites(cursor.getString(cursor.getColumnIndex("favorites")));
            con.setRegdate(cursor.getString(cursor.getColumnIndex("regdate")));
            con.setIsdelete(cursor.getString(cursor.getColumnIndex("isdelete")));
            con.setEdit_check(cursor.getString(cursor.getColumnIndex("edit_check")));
            con.setPassword(cursor.getString(cursor.getColumnIndex("password")));

            list.add(con);
        }
        cursor.close();
        return list;
    }

    /* 전체 노트로 이동시 */
    public List allNote(String sort) {
        list.clear();
        String sql;
        Cursor cursor;
        // All non-deleted notes from every team, ordered by the caller's verbatim sort clause.
        sql = "select*from contents where isfolder=0 and isdelete='false' order by " + sort;

        cursor = db.rawQuery(sql, null);
        while(cursor.moveToNext()){
            Contents contents = new Contents();

            contents.setContents_id(cursor.getInt(cursor.getColumnIndex("contents_id")));
            contents.setIsfolder(cursor.getInt(cursor.getColumnIndex("isfolder")));
            contents.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            contents.setTeam(cursor.getInt(cursor.getColumnIndex("team")));
            contents.setFavorites(cursor.getString(cursor.getColumnIndex("favorites")));
            contents.setRegdate(cursor.getString(cursor.getColumnIndex("regdate")));
            contents.setIsdelete(cursor.getString(cursor.getColumnIndex("isdelete")));
            contents.setEdit_check(cursor.getString(cursor.getColumnIndex("edit_check")));
            contents.setPassword(cursor.getString(cursor.getColumnIndex("password")));

            list.add(contents);
        }
        cursor.close();
        return list;
    }

    //패스워드 걸려있지 않은 일반 구조물 (리스트)
    public List widgetSelectList(){
        list.clear();
        String sql;
        Cursor cursor;
        // Locked notes (password set) are excluded and the order is fixed to title ascending.
        sql="select*from contents where isfolder=0 and isdelete='false' and password is null order by title asc";

        cursor = db.rawQuery(sql, null);
        while(cursor.moveToNext()){
            Contents contents = new Contents();
            contents.setContents_id(cursor.getInt(cursor.getColumnIndex("contents_id")));
            contents.setIsfolder(cursor.getInt(cursor.getColumnIndex("isfolder")));
            contents.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            contents.setTeam(cursor.getInt(cursor.getColumnIndex("team")));
            contents.setFavorites(cursor.getString(cursor.getColumnIndex("favorites")));
            contents.setRegdate(cursor.getString(cursor.getColumnIndex("regdate")));
            contents.setIsdelete(cursor.getString(cursor.getColumnIndex("isdelete")));
            contents.setEdit_check(cursor.getString(cursor.getColumnIndex("edit_check")));
            contents.setPassword(cursor.getString(cursor.getColumnIndex("password")));

            list.add(contents);
        }
        cursor.close();
        return list;
    }

    /*  ----- 전체 노트에서 랜덤으로 ------  */
    public List randomNote() {
        list.clear();
        String sql;
        Cursor cursor;
        // order by RANDOM() shuffles the whole filtered set on each call; only unlocked,
        // non-deleted notes are included, each mapped with its contents text.
        sql = "select*from contents where isfolder=0 and isdelete='false' and password is null order by RANDOM()";

        cursor = db.rawQuery(sql, null);
        while(cursor.moveToNext()) {
            Contents sub = createContents(cursor);
            list.add(sub);
        }
        cursor.close();
        return list;
    }

    /* ------------ 홈 및 폴더 목록 출력 -------- */
    public List selectList(int team, String sort) {
        list.clear();
        String sql;
        Cursor rs, rs2;

        // Folders under this team come first in title order, then notes under the same team in the
        // caller's order; both are mapped with createContents, so contents text is included.
        sql="select*from contents where isfolder=1 and isdelete='false' and team="+team;
        sql+=" order by title asc";

        rs=db.rawQuery(sql, null);
        while(rs.moveToNext()) {
            Contents contents=createContents(rs); //컨텐츠 타입 생성해서 list에 넣기
            list.add(contents);
        }
        rs.close();

        sql="select*from contents where isfolder=0 and isdelete='false' and team="+team;
        sql+=" order by "+sort;

        rs2=db.rawQuery(sql, null);
        if(rs2!=null){
            while(rs2.moveToNext()) {
                Contents contents=createContents(rs2);
                list.add(contents);
            }
            rs2.close();
        }
        return list;
    }

    /* ------------ 선택시 해당 폴더 목록 출력 -------- */
    public ArrayList<Contents> selectItemNote(int team, String sort) {
        list.clear();
        String sql;
        Cursor rs;
        Cursor rs2;

        // Same two queries as selectList, but folders get five fields and notes nine, and the
        // contents text is not loaded.
        sql="select*from contents where isfolder=1 and isdelete='false' and team="+team;
        sql+=" order by title asc";
        rs=db.rawQuery(sql, null);
        while(rs.moveToNext()) {
            Contents contents=new Contents();

            contents.setContents_id(rs.getInt(rs.getColumnIndex("contents_id")));
            contents.setIsfolder(rs.getInt(rs.getColumnIndex("isfolder")));
            contents.setTitle(rs.getString(rs.getColumnIndex("title")));
            contents.setTeam(rs.getInt(rs.getColumnIndex("team")));
            contents.setFavorites(rs.getString(rs.getColumnIndex("favorites")));

            list.add(contents);
        }
        rs.close();

        sql="select*from contents where isfolder=0 and isdelete='false' and team="+team+" order by "+sort;
        rs2=db.rawQuery(sql, null);

        if(rs2!=null){
            while(rs2.moveToNext()) {
                Contents contents=new Contents();

                contents.setContents_id(rs2.getInt(rs2.getColumnIndex("contents_id")));
                contents.setIsfolder(rs2.getInt(rs2.getColumnIndex("isfolder")));
                contents.setTitle(rs2.getString(rs2.getColumnIndex("title")));
                contents.setTeam(rs2.getInt(rs2.getColumnIndex("team")));
                contents.setFavorites(rs2.getString(rs2.getColumnIndex("favorites")));
                contents.setRegdate(rs2.getString(rs2.getColumnIndex("regdate")));
                contents.setIsdelete(rs2.getString(rs2.getColumnIndex("isdelete")));
                contents.setEdit_check(rs2.getString(rs2.getColumnIndex("edit_check")));
                contents.setPassword(rs2.getString(rs2.getColumnIndex("password")));

                list.add(contents);
            }
            rs2.close();
        }
        return list;
    }

    public ArrayList<Contents> getFoldersList(int team) {
        // Unlike the shared-list methods, this builds its own list, so calling it does not disturb
        // a list returned earlier.
        ArrayList<Contents> list = new ArrayList<Contents>();
        String sql;
        Cursor rs;
        sql = "select*from contents where isfolder=1 and isdelete='false' and team=" + team;
        sql += " order by title asc";

        rs = db.rawQuery(sql, null);
        while (rs.moveToNext()) {
            // No column is copied into the entry, so each one is a blank Contents and only the
            // list's size reflects the query: the number of non-deleted folders under this team.
            Contents contents = new Contents();
            list.add(contents);
        }
        rs.close();
        return list;
    }

    public ArrayList<Contents> getNotesList(int team, String sort) {
        // A local list again, so the shared buffer is untouched.
        ArrayList<Contents> list = new ArrayList<Contents>();
        String sql2;
        Cursor rs2;


        // Because of password is null, every returned entry has a null password; only contents_id
        // and password are filled.
        sql2 = "select*from contents where isfolder=0 and isdelete='false' and password is null and team=" + team + " order by " + sort;
        rs2 = db.rawQuery(sql2, null);

        if (rs2 != null) {
            while (rs2.moveToNext()) {
                Contents contents = new Contents();

                contents.setContents_id(rs2.getInt(rs2.getColumnIndex("contents_id")));
                contents.setPassword(rs2.getString(rs2.getColumnIndex("password")));

                list.add(contents);
            }
            rs2.close();
        }
        return list;
    }

    //Load할 내용 하나만 불러오기
    public String selectOnlyContents(int contents_id) {
        String sql = "select*from contents where contents_id=?";
        Cursor cursor;
        cursor=db.rawQuery(sql, new String[]{Integer.toString(contents_id)});
        // The cursor is closed on both branches before returning; a missing id yields "No
        // title...", while an existing row with null contents returns null.
        if(cursor.moveToNext()){
            String text = cursor.getString(cursor.getColumnIndex("contents"));
            cursor.close();
            return text;
        }else{
            cursor.close();
            return "No title...";
        }
    }

    /**
     * Fills only id and title, enough for contentsTitle.
     */
    private Contents selectContentsTitle(Cursor rs) {
        Contents contents = new Contents();
        contents.setContents_id(rs.getInt(rs.getColumnIndex("contents_id")));
        contents.setTitle(rs.getString(rs.getColumnIndex("title")));
        return contents;
    }

    /**
     * Reads all ten mapped columns by name, so the cursor must come from a query that selects
     * every column, as the select* queries here do.
     */
    private Contents createContents(Cursor rs) {
        Contents contents = new Contents();
        contents.setContents_id(rs.getInt(rs.getColumnIndex("contents_id")));
        contents.setIsfolder(rs.getInt(rs.getColumnIndex("isfolder")));
        contents.setTitle(rs.getString(rs.getColumnIndex("title")));
        contents.setContents(rs.getString(rs.getColumnIndex("contents")));
        contents.setTeam(rs.getInt(rs.getColumnIndex("team")));
        contents.setFavorites(rs.getString(rs.getColumnIndex("favorites")));
        contents.setIsdelete(rs.getString(rs.getColumnIndex("isdelete")));
        contents.setEdit_check(rs.getString(rs.getColumnIndex("edit_check")));
        contents.setRegdate(rs.getString(rs.getColumnIndex("regdate")));
        contents.setPassword(rs.getString(rs.getColumnIndex("password")));

        return contents;
    }

    // 최신 Contents의 ID 추출
    public int getLastContent() {
        // Descending order with limit 1 gives the largest contents_id; right after createNote or
        // createFolder that is the new row's id only if the new id is the largest in the table.
        String sql = "select*from contents order by contents_id desc limit 1";
        Cursor cursor = db.rawQuery(sql, null);

        int lastId = 0; // 기본값을 설정합니다.
        if (cursor != null && cursor.moveToFirst()) {
            // 첫 번째 레코드가 존재하면 해당 레코드의 contents_id를 가져옵니다.
            lastId = cursor.getInt(cursor.getColumnIndex("contents_id"));
        }
        if (cursor != null) {
            cursor.close(); // 커서를 닫아줍니다.
        }

        return lastId; // 최신 contents_id 반환 (예: 0 또는 마지막 레코드의 id)
    }
}
