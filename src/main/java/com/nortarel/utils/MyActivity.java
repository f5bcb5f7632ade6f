package com.nortarel.utils;

public class MyActivity {

    /**
     * Shared by all callers and both overloads, so a touch accepted anywhere blocks every other
     * one for the delay. It starts at 0, so the first call always passes.
     */
    private static long mLastClickTime = 0;


    /**<p>Quick touch block.</p>
     *<p>default time : 700</p>
     * @return true if more than 700 milliseconds passed since the last accepted touch.
     */
    public static boolean oneTouch(){

        boolean result;

        // Rejected calls leave the timer alone. Accepted at 1000 ms, 1500 is rejected, 1700 is
        // accepted.
        if ( System.currentTimeMillis() - mLastClickTime < 700 ){
            result = false;
        } else {
            mLastClickTime = System.currentTimeMillis();
            result = true;
        }

        return result;
    }

    /**<p>Quick touch block.</p>
     * @param touchDelayMillis Write milliseconds.
     * @return <p>Return true if exceeding the input value.</p>
     * 사용예) MyActivity.oneTouch(300) 300 밀리세컨 이하로 클릭할시 차단됨.</p>
     */
    public static boolean oneTouch(long touchDelayMillis){

        boolean result;

        // A zero or negative delay always accepts.
        if ( System.currentTimeMillis() - mLastClickTime < touchDelayMillis ){
            result = false;
        } else {
            mLastClickTime = System.currentTimeMillis();
            result = true;
        }

        return result;
    }
}
