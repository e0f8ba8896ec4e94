/*
 * Stand-in for the Ximalaya open SDK (not served by a registry): the play modes.
 */
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayListControl {
    public enum PlayMode {
        PLAY_MODEL_LIST
    }
}
