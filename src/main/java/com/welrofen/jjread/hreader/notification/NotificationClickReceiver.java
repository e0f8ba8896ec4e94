package com.welrofen.jjread.hreader.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrofen.jjread.hreader.activity.HReaderXiMaLaYaTingShuDialog;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

/**
 * A tap on the listening notification: brings the listening screen back with the album
 * ("bookinfo") at the track the player is on.
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open = new Intent(context, HReaderXiMaLaYaTingShuDialog.class)
                .putExtra("bean", intent.getStringExtra("bookinfo"))
                .putExtra("index", XmPlayerManager.getInstance(context).getCurrentIndex() + "")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(open);
    }
}
