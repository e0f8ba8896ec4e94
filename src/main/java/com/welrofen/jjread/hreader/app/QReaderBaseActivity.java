/*
 * Base activity for the app's screens. It adds to AppCompatActivity a static check for installed
 * packages and a helper that shows a confirm notice with optional cancel.
 */
package com.welrofen.jjread.hreader.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.List;

public class QReaderBaseActivity extends AppCompatActivity {

    /**
     * True when a QQ client (full or lite) is installed.
     */
    public static boolean isQQClientAvailable(Context context) {
        // Flag 0 requests basic package info only. On Android 11 and later the list includes only
        // packages visible to this app.
        List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : infos) {
            // Returns at the first package whose name matches either of the two.
            if ("com.tencent.mobileqq".equals(info.packageName) || "com.tencent.qqlite".equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A "温馨提示" notice: the sure button calls sure; with showCancel a cancel button calls cancel.
     * Either listener may be null, and both buttons close the notice.
     */
    public void showWxtsDialog(String message, boolean showCancel, final View.OnClickListener sure, final View.OnClickListener cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (sure != null) {
                            // getButton(which) hands the View listener the Button that was
                            // clicked.
                            sure.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                });
        // Without showCancel only the sure button exists. Back or an outside touch still closes
        // the notice, since setCancelable is never called, and neither listener runs then.
        if (showCancel) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (cancel != null) {
                        cancel.onClick(((AlertDialog) dialog).getButton(which));
                    }
                }
            });
        }
        builder.create().show();
    }
}
