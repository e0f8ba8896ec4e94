package com.welrofen.jjread.hreader.app;

/**
 * The app configuration stored by QReaderConfig.setShuoMing (only the fields read so far).
 */
public class ShuoMingBean {
    private boolean listen_vip;

    /** Listening aloud is for VIP users only. */
    public boolean isListen_vip() {
        return listen_vip;
    }
}
