/*
 * Settings dialog bound to a LogSetting. showDialog loads the layout, ticks the sound box from
 * AmThanh and shows the dialog. Save copies the box back into the same object, writes its JSON to
 * LogFile.txt, publishes the object as Globals.Logsetting and dismisses the dialog.
 */
package com.tortator.software.leadvocabulary;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The settings dialog. Save writes the setting to LogFile.txt, which TrangListApp.GetLogSetting
 * reads.
 */
public class ViewDialogLogFile {
    private final Dialog dialog;

    public ViewDialogLogFile(Activity activity) {
        dialog = new Dialog(activity);
    }

    public void showDialog(final Activity activity, final LogSetting logSetting) {
        // The layout is set again on each call, so every showing gets fresh views and a fresh Save
        // listener.
        dialog.setContentView(R.layout.dialog_log_file);
        final CheckBox checkAmThanh = dialog.findViewById(R.id.checkAmThanh);
        checkAmThanh.setChecked(logSetting.AmThanh);
        Button bntSave = dialog.findViewById(R.id.bntSave);
        bntSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The passed object is changed in place before the write, so the caller's
                // LogSetting already holds the new value; if the write fails, the dialog stays
                // open and Globals is left alone.
                logSetting.AmThanh = checkAmThanh.isChecked();
                try (FileOutputStream fos = activity.openFileOutput("LogFile.txt", Activity.MODE_PRIVATE)) {
                    fos.write(logSetting.toString().getBytes());
                } catch (IOException e) {
                    Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                ((Globals) activity.getApplicationContext()).Logsetting = logSetting;
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
