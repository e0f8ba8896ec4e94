package com.welrofen.jjread.hreader.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jcxs.reader.R;
import com.welrofen.jjread.hreader.activity.MyVipCountActivity;

/**
 * The listening VIP gate's prompt: its button opens the VIP products screen.
 */
public class HReaderTingShuJieSuoVipDialog extends Dialog {

    /** type: 0 from the reading-aloud panel. */
    public HReaderTingShuJieSuoVipDialog(final Activity activity, int type) {
        super(activity, R.style.ReadSettingDialog);
        setContentView(R.layout.hreader_dialog_jiesuo_vip);
        findViewById(R.id.tv_open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, MyVipCountActivity.class));
                dismiss();
            }
        });
    }
}
