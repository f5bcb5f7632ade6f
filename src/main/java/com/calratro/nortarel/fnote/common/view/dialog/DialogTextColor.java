package com.calratro.nortarel.fnote.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calratro.nortarel.fnote.R;

/**
 * Text colour picker. Each swatch in the layout carries its colour name as its tag; a tap hands
 * that name to the listener and closes the dialog.
 */
public class DialogTextColor extends Dialog implements View.OnClickListener {

    private listenerDialogTextColor listener;

    public DialogTextColor(Context context) {
        super(context);
        setContentView(R.layout.dialog_text_color);
        // The swatches share the width by weight, so the window takes the screen's width.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ViewGroup colors = findViewById(R.id.colors);
        for (int i = 0; i < colors.getChildCount(); i++) {
            colors.getChildAt(i).setOnClickListener(this);
        }
    }

    public void setListenerDialogTextColor(listenerDialogTextColor listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.textColor((String) view.getTag());
        dismiss();
    }

    public interface listenerDialogTextColor {
        void textColor(String color);
    }
}
