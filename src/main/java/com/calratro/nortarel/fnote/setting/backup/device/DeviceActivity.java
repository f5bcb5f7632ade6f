/*
 * Copies the app's FNoteDB database file to FNoteDB.db in an FNote folder on external storage, or
 * copies that file back over the database. A button tap checks the write-storage permission and
 * either runs the copy at once or asks for the permission. onRequestPermissionsResult then uses
 * the request code to resume the same action. Both copies read the whole source into memory
 * through readFile, write it out, show a Success or Failed toast and close the screen.
 */
package com.calratro.nortarel.fnote.setting.backup.device;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calratro.nortarel.fnote.R;
import com.calratro.nortarel.fnote.database.dto.ModifiedLanguage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DeviceActivity extends AppCompatActivity {

    /**
     * The two codes must differ, since they alone tell onRequestPermissionsResult whether to
     * resume a back-up or a restore.
     */
    private final static int REQ_PERMISSION_WRITE_EXTERNAL_STORAGE_BACK_UP = 1;
    private final static int REQ_PERMISSION_WRITE_EXTERNAL_STORAGE_RESTORE = 2;

    /**
     * Built once per instance without a trailing slash, so every use appends its own "/" before
     * the file name.
     */
    private String folderPath = Environment.getExternalStorageDirectory() + "/FNote";

    private void backUpDB()
    {
        createFolder();

        FileOutputStream fos = null;
        byte[] buffer;
        // Only becomes true after a complete write, so a null buffer or any exception ends in the
        // Failed toast.
        boolean success = false;
        try{
            // Read first: the old back-up is opened, and so emptied, only once there is a copy.
            buffer = readFile(getDatabasePath("FNoteDB").getParent() + "/", "FNoteDB");
            if(buffer != null){
                fos = new FileOutputStream(folderPath + "/FNoteDB.db");
                fos.write(buffer);
                success = true;
            }
        }
        catch(FileNotFoundException e){
            e.printStackTrace();
        }
        catch(IOException e){
            e.printStackTrace();
        }
        finally{
            if(fos != null){
                try {fos.close();}
                catch(IOException e){e.printStackTrace();}
            }
            // Runs on every outcome, so the screen closes after a failed back-up as well as a
            // successful one.
            Toast.makeText(this, success ? "Success" : "Failed", Toast.LENGTH_SHORT).show();
            close();
        }
    }

    private void close()
    {
        finish();

        overridePendingTransition(0, R.anim.activity_fade_out);
    }

    /**
     * If the folder can't be made, opening the output file later throws FileNotFoundException,
     * which the copy methods report as Failed.
     */
    private void createFolder()
    {
        File folder = new File(folderPath);

        if(!folder.exists())
        {
            folder.mkdirs();
        }
    }

    private void restoreDB()
    {
        createFolder();

        boolean isFileExist;

        File file = new File(folderPath + "/FNoteDB.db");
        isFileExist = file.exists();

        // When no back-up exists, the screen stays open because close is only reached in the copy
        // branch.
        if(!isFileExist)
        {
            Toast.makeText(this, "The DB file doesn't exist.", Toast.LENGTH_SHORT).show();
        }
        else
        {
            FileOutputStream fos = null;
            byte[] buffer;
            boolean success = false;
            try{
                // An empty or unreadable back-up leaves the database as it is.
                buffer = readFile(folderPath, "/FNoteDB.db");
                if(buffer != null){
                    // Opening the database file for output truncates it, then the back-up bytes
                    // replace it whole.
                    fos = new FileOutputStream(getDatabasePath("FNoteDB"));
                    fos.write(buffer);
                    success = true;
                }
            }
            catch(FileNotFoundException e){
                e.printStackTrace();
            }
            catch(IOException e){
                e.printStackTrace();
            }
            finally{
                if(fos != null){
                    try {fos.close();}
                    catch(IOException e){e.printStackTrace();}
                }
                Toast.makeText(this, success ? "Success" : "Failed", Toast.LENGTH_SHORT).show();
                close();
            }
        }
    }

    /**
     * Both buttons need the same permission. Without it, the request code records which action to
     * run once the user answers.
     */
    public void btnClick(View view)
    {
        if(view.getId() == R.id.btnBackUp)
        {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                backUpDB();
            } else {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_PERMISSION_WRITE_EXTERNAL_STORAGE_BACK_UP);
            }
        }
        else if(view.getId() == R.id.btnRestore)
        {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                restoreDB();
            }
            else {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_PERMISSION_WRITE_EXTERNAL_STORAGE_RESTORE);
            }
        }
    }

    @Override
    public void onBackPressed() {

        close();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_back_up);

        // The two labels come from the shared ModifiedLanguage instance rather than from the
        // layout.
        ModifiedLanguage ml = ModifiedLanguage.getInstance();

        TextView backup = findViewById(R.id.upload);
        TextView restore = findViewById(R.id.download);

        backup.setText(ml.getBackup());
        restore.setText(ml.getB_restore());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as from a cancelled request, counts as a refusal. Unknown request
        // codes are ignored.
        switch(requestCode){
            case REQ_PERMISSION_WRITE_EXTERNAL_STORAGE_BACK_UP:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    backUpDB();
                }else{
                    Toast.makeText(this, "Permission is required.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case REQ_PERMISSION_WRITE_EXTERNAL_STORAGE_RESTORE:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    restoreDB();
                }else{
                    Toast.makeText(this, "Permission is required.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Returns null when the folder is null, empty, missing or not a directory, when the file can't
     * be opened, or when it reports zero bytes. The caller must supply the separator between
     * folderName and fileName.
     */
    public byte[] readFile(String folderName, String fileName){
        FileInputStream fis = null;
        byte[] buffer = null;
        int size = 0;

        if(folderName == null)
            return buffer;
        else if(folderName.length() <= 0)
            return buffer;

        File file = new File(folderName);

        if(!file.exists() || !file.isDirectory())
            return buffer;

        String path = folderName + fileName;


        try{
            fis = new FileInputStream(path);
            // The buffer is sized from available(), and the whole file is read with a single read
            // call.
            size = fis.available();

            if(size > 0){
                buffer = new byte[size];
                fis.read(buffer);
            }
            fis.close();
        }
        catch(FileNotFoundException e){
            e.printStackTrace();
        }
        catch(IOException e){
            e.printStackTrace();
        }

        return buffer;
    }
}
