/*
 * Checks two static helpers. MyActivity.oneTouch accepts one touch, then refuses others until its
 * delay has passed. MyLog tags each entry with the caller's file and source line and prefixes the
 * message with the calling method.
 */
package com.nortarel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void oneTouchBlocksASecondTouchInsideTheDelay() throws InterruptedException {
        assertTrue(MyActivity.oneTouch());
        assertFalse(MyActivity.oneTouch());
        assertFalse(MyActivity.oneTouch(300));
        // Waiting 350 ms outlasts the 300 ms delay passed in, so the next touch is accepted.
        Thread.sleep(350);
        assertTrue(MyActivity.oneTouch(300));
    }

    @Test
    public void myLogTagsTheCallerAndInitFalseSilences() {
        ShadowLog.clear();
        // Takes this statement's source line plus one, which is the line of the MyLog.d call, to
        // build the expected tag.
        int line = new Throwable().getStackTrace()[0].getLineNumber() + 1;
        MyLog.d("hello");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("[UtilsTest.java(" + line + ")]");
        assertEquals(1, logs.size());
        assertEquals("[myLogTagsTheCallerAndInitFalseSilences] hello", logs.get(0).msg);

        // init(false) turns logging off. Since the log was cleared first, the count staying at 1
        // shows the error call wrote nothing.
        MyLog.init(false);
        MyLog.e("quiet");
        MyLog.init(true);
        assertEquals(1, ShadowLog.getLogs().size());
    }
}
