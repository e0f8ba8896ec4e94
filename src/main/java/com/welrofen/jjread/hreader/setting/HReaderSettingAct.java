/*
 * Shows a single switch as the whole screen, bound to QReaderConstant's log-file flag. The switch
 * starts from getLogFile and writes each change back through setLogFile, which HReaderLOG.E reads
 * on every call.
 */
package com.welrofen.jjread.hreader.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.welrofen.jjread.hreader.app.QReaderBaseActivity;
import com.welrofen.jjread.hreader.config.QReaderConstant;

/**
 * Settings: the switch that makes HReaderLOG also write its log file.
 */
public class HReaderSettingAct extends QReaderBaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, HReaderSettingAct.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Switch logFile = new Switch(this);
        logFile.setText("保存日志文件");
        // Set before the listener is attached, so the starting state is not written back as a
        // change.
        logFile.setChecked(QReaderConstant.getLogFile());
        logFile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                QReaderConstant.setLogFile(isChecked);
            }
        });
        setContentView(logFile);
    }
}
