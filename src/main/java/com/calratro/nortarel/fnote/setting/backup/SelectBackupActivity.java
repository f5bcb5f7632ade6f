/*
 * Lets the user choose where to back up: one button starts the Activity_BackUp screen and another
 * starts DeviceActivity, each with no transition animation. After starting the chosen screen, this
 * one finishes, so Back from the chosen screen does not land here. Pressing Back here finishes
 * with a fade-out.
 */
package com.calratro.nortarel.fnote.setting.backup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.calratro.nortarel.fnote.R;
import com.calratro.nortarel.fnote.setting.backup.device.DeviceActivity;

public class SelectBackupActivity extends AppCompatActivity {

    private void close()
    {
        finish();

        overridePendingTransition(0, R.anim.activity_fade_out);
    }

    /**
     * Views other than the two buttons are ignored. Each branch finishes this screen after
     * starting the next one.
     */
    public void btnClick(View view)
    {
        if(view.getId() == R.id.btnGoogleDrive) {
            startActivity(new Intent(this, Activity_BackUp.class));
            overridePendingTransition(0, 0);
            finish();
        }
        else if(view.getId() == R.id.btnDevice) {
            startActivity(new Intent(this, DeviceActivity.class));
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        close();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_back_up);
    }
}
