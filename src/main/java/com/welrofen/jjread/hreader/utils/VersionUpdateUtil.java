/*
 * Shows a two-button alert on the given activity that names the new major version from a
 * CheckVersion result. Confirming starts an ACTION_VIEW intent on the download URL, and the
 * negative button has no listener, so it only dismisses the alert.
 */
package com.welrofen.jjread.hreader.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.welrofen.jjread.hreader.bean.CheckVersion;

public class VersionUpdateUtil {

    /**
     * Names the new version; its update button opens the download URL.
     */
    public static void ShowDownloadApkDialog(final CheckVersion checkVersion, final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("新版本：" + checkVersion.getVersion().getMajorVersion())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // checkVersion is captured by the listener, so the download URL is read
                        // when the button is clicked, not when the dialog is built.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(checkVersion.getDownUrl())));
                    }
                })
                .setNegativeButton("以后再说", null)
                .create()
                .show();
    }
}
