package com.nortarel.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Log wrapper that tags each line with the calling file, line and method.
 */
public class MyLog {

    /**
     * Static and process-wide: init(false) silences Logcat output everywhere until set again.
     */
    private static boolean DEBUG = true;
    private static String currentActivity = "";

    /**<p>if</p>
     * true : log 출력 함.</p>
     * false : log출력 안함.<p></p>
     * Activity에서 onCreate 또는 Init 함수에서 사용 추천!<p>사용 예) MyLog.init(false);</p>
     * @param result 설정할 값 true / false
     */
    public static void init(boolean result){
        DEBUG = result;
    }

    /**<p>Declaration of the activity you are working on.<p/>
     * The current screen name is displayed at the top of the file and line information.<p/>
     * The file and line information are important when you double click the log.<p/>
     * @param activityName Activty name of the screen you are working on.
     */
    public static void setActivity(String activityName){
        // "Main" gives tags like "[Main::Foo.java(42)]". With the default "", the tag is just
        // "[Foo.java(42)]".
        MyLog.currentActivity = activityName + "::";
    }

    // Remote log transfer; currently disabled.
    private static void logTransfer(String TAG, String LOG) {

        // Always true, so the block below never runs. logTransfer is still called on every log
        // call, even when DEBUG is false.
        boolean disableLog = true;

        if (!disableLog){

            Map<String, String> params = new HashMap<String, String>();

            params.put("msg", TAG + " - " + LOG);

            new Thread(new Runnable() {
                @Override
                public void run() {
                }
            }).start();
        }
    }

    public static void v(String msg) {
        // Only the Logcat output depends on DEBUG. logTransfer runs first either way.
        logTransfer("[VERBOSE]-[" + buildLogTag() + "]", buildLogMsg(msg));
        if (DEBUG) Log.v(buildLogTag(), buildLogMsg(msg));
    }

    public static void v(String msg, Throwable tr) {
        logTransfer("[VERBOSE]-[" + buildLogTag() + "]", buildLogMsg(msg) + "<br /> Throwable : " + tr);
        if (DEBUG) Log.v(buildLogTag(), buildLogMsg(msg), tr);
    }

    public static void d(String msg) {
        logTransfer("[DEBUG]-[" + buildLogTag() + "]", buildLogMsg(msg));
        if (DEBUG) Log.d(buildLogTag(), buildLogMsg(msg));
    }

    public static void d(String msg, Throwable tr) {
        logTransfer("[DEBUG]-[" + buildLogTag() + "]", buildLogMsg(msg) + "<br /> Throwable : " + tr);
        if (DEBUG) Log.d(buildLogTag(), buildLogMsg(msg), tr);
    }

    public static void i(String msg) {
        logTransfer("[INFO]-[" + buildLogTag() + "]", buildLogMsg(msg));
        if (DEBUG) Log.i(buildLogTag(), buildLogMsg(msg));
    }

    public static void i(String msg, Throwable tr) {
        logTransfer("[INFO]-[" + buildLogTag() + "]", buildLogMsg(msg) + "<br /> Throwable : " + tr);
        if (DEBUG) Log.i(buildLogTag(), buildLogMsg(msg), tr);
    }

    public static void w(String msg) {
        logTransfer("[WARN]-[" + buildLogTag() + "]", buildLogMsg(msg));
        if (DEBUG) Log.w(buildLogTag(), buildLogMsg(msg));
    }

    public static void w(String msg, Throwable tr) {
        logTransfer("[WARN]-[" + buildLogTag() + "]", buildLogMsg(msg) + "<br /> Throwable : " + tr);
        if (DEBUG) Log.w(buildLogTag(), buildLogMsg(msg), tr);
    }

    public static void w(Throwable tr) {
        logTransfer("[WARN]-[" + buildLogTag() + "]", "Throwable : " + tr);
        if (DEBUG) Log.w(buildLogTag(), tr);
    }

    public static void e(String msg) {
        logTransfer("[ERROR]-[" + buildLogTag() + "]", buildLogMsg(msg));
        if (DEBUG) Log.e(buildLogTag(), buildLogMsg(msg));
    }

    public static void e(String msg, Throwable tr) {
        logTransfer("[ERROR]-[" + buildLogTag() + "]", buildLogMsg(msg) + "<br /> Throwable : " + tr);
        if (DEBUG) Log.e(buildLogTag(), buildLogMsg(msg), tr);
    }



    private static String buildLogMsg(String message) {

        // The caller of the public log method, so this must be called directly from one of them.
        // An extra call level in between reports the wrong frame.
        StackTraceElement ste = caller(Thread.currentThread().getStackTrace());
        String logMessage = "[" + ste.getMethodName() + "]" + " " + message;

        return logMessage;
    }

    private static String buildLogTag() {

        // Same stack-depth rule as buildLogMsg.
        StackTraceElement ste = caller(Thread.currentThread().getStackTrace());
        return "[" + currentActivity + ste.getFileName() + "(" + ste.getLineNumber() + ")" + "]";
    }

    /**
     * The frame two below the first MyLog frame (the build method, then the public log method).
     * The VM's own frames above it differ: Android puts one more there than a desktop JVM.
     */
    private static StackTraceElement caller(StackTraceElement[] stack) {
        int i = 0;
        while (!stack[i].getClassName().equals(MyLog.class.getName())) {
            i++;
        }
        return stack[i + 2];
    }
}
