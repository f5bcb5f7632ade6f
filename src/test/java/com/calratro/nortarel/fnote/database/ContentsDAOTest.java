/*
 * Exercises ContentsDAO against the app database under Robolectric. Rows are built with the Notes
 * helpers and read back through the DAO's own queries. Each test covers one area: listing and
 * renaming, the trash flow, multi-select editing, and counts and lookups. Every note gets the body
 * "text of " plus its title, and the lookup test relies on that.
 */
package com.calratro.nortarel.fnote.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calratro.nortarel.fnote.Notes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentsDAOTest {

    /**
     * Shared by every test. setUp fetches it from Notes.dao() before each one.
     */
    private ContentsDAO dao;

    @Before
    public void setUp() {
        dao = Notes.dao();
    }

    /**
     * Creates a note inside the folder whose id is team, where 0 is the home level, and returns
     * the new id.
     */
    private int note(String title, int team) {
        return Notes.note(title, "text of " + title, team);
    }

    private int folder(String title, int team) {
        return Notes.folder(title, team);
    }

    /**
     * Casts every element to Contents, so a query that returned some other row type would throw
     * ClassCastException here.
     */
    private static List<String> titles(List<?> list) {
        List<String> titles = new ArrayList<>();
        for (Object contents : list) {
            titles.add(((Contents) contents).getTitle());
        }
        return titles;
    }

    @Test
    public void notesAndFolders() {
        folder("b", 0);
        int a = folder("a", 0);
        note("n1", 0);
        note("n2", 0);
        note("inner", a);

        // In both listings the folders come first in ascending title order (a, b here; b, c
        // below), while the notes follow the requested order: n2, n1 for desc and n1, n2 for asc.
        // The note inside folder a does not appear at home level.
        assertEquals(List.of("a", "b", "n2", "n1"), titles(dao.selectList(0, "title desc")));
        assertEquals(List.of("inner"), titles(dao.selectList(a, "title desc")));

        dao.changeFolderName("c", a);
        assertEquals(List.of("b", "c", "n1", "n2"), titles(dao.selectList(0, "title asc")));

        // Marking folder a, now named "c", as edit-checked removes it from the move targets,
        // leaving only b.
        dao.edit_check("true", a);
        assertEquals(List.of("b"), titles(dao.selectMoveFolder()));
    }

    @Test
    public void trash() {
        int f = folder("f", 0);
        int n = note("n", f);
        dao.setFavorites("true", n);

        // Trashing a favourite note sets isdelete to "true", resets favorites to "false" and drops
        // the note from its folder's listing.
        dao.moveDelete("true", n);
        assertEquals("true", dao.selectOne(n).getIsdelete());
        assertEquals("false", dao.selectOne(n).getFavorites());
        assertEquals(List.of("n"), titles(dao.selectIsDelete("title asc")));
        assertTrue(dao.selectList(f, "title asc").isEmpty());

        // moveDeleteHome restores the note to team 0, not to its old folder f, so it now lists
        // next to f at home.
        dao.moveDeleteHome(n);
        assertEquals(0, dao.selectOne(n).getTeam());
        assertEquals(List.of("f", "n"), titles(dao.selectList(0, "title asc")));

        int m = note("m", 0);
        dao.moveDelete("true", m);
        dao.deleteOne(m);
        assertFalse(dao.existContents(Integer.toString(m)));

        int k = note("k", 0);
        dao.moveDelete("true", k);
        // deleteAll purges only trashed rows. k goes, while f and n, restored earlier, survive.
        dao.deleteAll();
        assertFalse(dao.existContents(Integer.toString(k)));
        assertEquals(List.of("f", "n"), titles(dao.selectList(0, "title asc")));
    }

    @Test
    public void multiSelectEdit() {
        int f = folder("f", 0);
        int a = note("a", 0);
        int b = note("b", 0);
        note("c", 0);

        dao.edit_check("true", a);
        dao.edit_check("true", b);
        // Gives 2 because c was never checked.
        assertEquals(2, dao.count_edit());

        dao.edit_move(f);
        assertEquals(List.of("a", "b"), titles(dao.selectList(f, "title asc")));
        // Counts the checked rows that now sit inside f.
        assertEquals(2, dao.edit_infolder_count(f));

        dao.editDelete();
        assertEquals(List.of("a", "b"), titles(dao.selectIsDelete("title asc")));

        // After edit_restore no row stays checked, so the count drops to 0.
        dao.edit_restore();
        assertEquals(0, dao.count_edit());
    }

    @Test
    public void countsAndLookups() {
        // With no rows yet, getLastContent returns 0.
        assertEquals(0, dao.getLastContent());
        folder("f", 0);
        int a = note("a", 0);
        int b = note("b", 0);
        dao.moveDelete("true", b);

        // The trashed note b still counts, giving 2 notes. The folder is counted separately.
        assertEquals(2, dao.countAllNotes());
        assertEquals(1, dao.countAllFolders());
        // Returns the newest id, which is b even though b is trashed.
        assertEquals(b, dao.getLastContent());
        assertTrue(dao.existContents(Integer.toString(a)));
        assertFalse(dao.existContents("999"));
        assertEquals("a", dao.contentsTitle(a));
        assertEquals("text of a", dao.selectOnlyContents(a));
        // For an unknown id the title comes back null, but the text falls back to "No title...".
        assertNull(dao.contentsTitle(999));
        assertEquals("No title...", dao.selectOnlyContents(999));
    }
}
