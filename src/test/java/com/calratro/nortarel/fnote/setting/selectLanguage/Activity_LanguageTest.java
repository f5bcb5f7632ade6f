/*
 * Drives the language picker under Robolectric and checks what a choice leaves behind: the number
 * saved in the settings row, the strings LanguageParser loads into the ModifiedLanguage singleton,
 * and the result the screen returns. The parser tests change the saved number directly through the
 * settings DAO. They then construct a new LanguageParser, which reloads the singleton from the
 * saved value.
 */
package com.calratro.nortarel.fnote.setting.selectLanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calratro.nortarel.fnote.R;
import com.calratro.nortarel.fnote.database.BasicDB;
import com.calratro.nortarel.fnote.database.dao.LanguageParser;
import com.calratro.nortarel.fnote.database.dto.ModifiedLanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Activity_LanguageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens a new BasicDB and returns the language number of the settings row that selectOne
     * gives, so each check reads what was written to the database.
     */
    private int storedLanguage() {
        return new BasicDB(app).mySettingDAO.selectOne().getLanguage();
    }

    @Test
    public void tappingSpanishStoresThreeAndLoadsSpanish() {
        Activity_Language activity = Robolectric.buildActivity(Activity_Language.class).setup().get();
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The list shows 13 entries, matching the 1 to 13 range the key test walks through.
        assertEquals(13, recyclerView.getAdapter().getItemCount());

        TextView spanish = (TextView) recyclerView.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("(Spanish) Español", spanish.getText().toString());
        spanish.performClick();

        // Adapter position 2 is saved as language 3. The singleton is reloaded in the same tap, so
        // Spanish strings such as the cancel label are live before the screen closes with
        // RESULT_OK.
        assertEquals(3, storedLanguage());
        assertEquals("Cancelar", ModifiedLanguage.getInstance().getCancel());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesWithTheLanguageUnchanged() {
        Activity_Language activity = Robolectric.buildActivity(Activity_Language.class).setup().get();
        activity.onBackPressed();

        // 2 is the value a fresh run starts with, so backing out saved nothing, yet the screen
        // still reports RESULT_OK.
        assertEquals(2, storedLanguage());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyLanguageHasEveryKey() {
        BasicDB basicDB = new BasicDB(app);
        for (int language = 1; language <= 13; language++) {
            basicDB.mySettingDAO.changeLanguage(language);
            // The last key read: a missing key anywhere stops the parser before it.
            ModifiedLanguage.getInstance().setPwConfirmNoFingerPrints(null);
            new LanguageParser(app);
            assertNotNull("language " + language, ModifiedLanguage.getInstance().getPwConfirmNoFingerPrints());
        }
    }

    @Test
    public void savedLanguageOutsideTheFileKeepsTheLoadedStrings() {
        new LanguageParser(app);
        // 14 is one past the last language the picker lists. Parsing again with it leaves the
        // strings from the first load, such as "Cancel", in place rather than clearing them.
        new BasicDB(app).mySettingDAO.changeLanguage(14);
        new LanguageParser(app);
        assertEquals("Cancel", ModifiedLanguage.getInstance().getCancel());
    }
}
