/*
 * Stand-in for the Ximalaya open SDK (not served by a registry): one track of an album.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public class Track extends PlayableModel {
    private String trackTitle;
    private int duration;

    public String getTrackTitle() {
        return trackTitle;
    }

    /** Length in seconds. */
    public int getDuration() {
        return duration;
    }
}
