/*
 * An edit text with font padding turned off that can report the hardware back key before the input
 * method handles it. It does this only after setEventListener has been called; until then every
 * key goes through the default pre-IME handling.
 */
package com.calratro.nortarel.fnote.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class MyEditTextView extends AppCompatEditText {

    private boolean isEnablePreBackButton = false;
    private EventListener eventListener;

    public MyEditTextView(Context context) {
        this(context, null);
    }

    public MyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // For handling hardware back button
        boolean result;
        // Only setEventListener sets this flag to true.
        if(isEnablePreBackButton) {
            int isEvent = event.getAction();

            // Only the key release is matched, so the listener fires once per press rather than
            // also on the down event.
            if (keyCode == KeyEvent.KEYCODE_BACK && isEvent == KeyEvent.ACTION_UP) {
                eventListener.onPressedBackButton();
                // Returning false leaves the event unconsumed, so normal back handling still
                // continues after the listener runs.
                result = false;
            } else
                result = super.onKeyPreIme(keyCode, event);
        } else
            result = super.onKeyPreIme(keyCode, event);
        return result;
    }

    /**
     * Set event when pre back button pressed
     * @param eventListener
     */
    public void setEventListener(EventListener eventListener) {
        isEnablePreBackButton = true;
        this.eventListener = eventListener;
    }

    /**
     * Interface for Event
     */
    public interface EventListener {
        void onPressedBackButton();
    }
}
