/*
 * Stand-in for the TalkingData analytics SDK (not served by a registry, and its service is not
 * rebuilt): events are only logged.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static void onEvent(Context context, String eventId, String label) {
        Log.i("TCAgent", eventId + " " + label);
    }
}
