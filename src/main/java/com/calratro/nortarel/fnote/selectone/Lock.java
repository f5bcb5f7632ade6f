/*
 * Locks a note. Once both boxes are non-empty and match, it writes the password through
 * ContentsDAO.createLock, returns it to the caller and closes. Every exit goes through close, so
 * the exit animation is the same each time. Without a successful save no result is set, so the
 * caller receives RESULT_CANCELED.
 */
package com.calratro.nortarel.fnote.selectone;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calratro.nortarel.fnote.R;
import com.calratro.nortarel.fnote.database.BasicDB;
import com.calratro.nortarel.fnote.database.dto.ModifiedLanguage;

/**
 * Sets a note's password, typed twice. The note id comes as the String extra "contents_id"; the
 * password goes back as the String extra "pw" with RESULT_OK.
 */
public class Lock extends AppCompatActivity {

    private BasicDB basicDB;
    private ModifiedLanguage language;
    private EditText password, confirmPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);

        basicDB = new BasicDB(this);
        language = ModifiedLanguage.getInstance();

        password = findViewById(R.id.password);
        confirmPassword = findViewById(R.id.confirmPassword);
        password.setHint(language.getInput_pw());
        confirmPassword.setHint(language.getConfirm_pw());
        ((TextView) findViewById(R.id.lockComplete)).setText(language.getStart_password());
    }

    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.close_layout:
                close();
                break;
            case R.id.lockComplete:
                String pw = password.getText().toString();
                // Empty is checked first, so a pair of empty boxes never counts as a match.
                if (pw.equals("")) {
                    Toast.makeText(this, language.getW_input_pw(), Toast.LENGTH_SHORT).show();
                } else if (!pw.equals(confirmPassword.getText().toString())) {
                    Toast.makeText(this, language.getNot_match_password(), Toast.LENGTH_SHORT).show();
                } else {
                    // The extra arrives as a String; parseInt throws if it is missing or not a
                    // number.
                    basicDB.contentsDAO.createLock(Integer.parseInt(getIntent().getStringExtra("contents_id")), pw);
                    // The result is set before finish so that the caller receives it.
                    setResult(RESULT_OK, new Intent().putExtra("pw", pw));
                    close();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        // finish comes first; overridePendingTransition then replaces the exit animation.
        finish();
        overridePendingTransition(0, R.anim.activity_left_to_right);
    }
}
