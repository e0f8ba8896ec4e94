/*
 * Stand-in for the Ximalaya open SDK's player (not served by a registry; no audio engine here):
 * it keeps the list, the index, the playing state, the position and duration in milliseconds and
 * the tempo, and calls its listeners at once on the caller's thread. Like a bound service, the
 * player connects after init(): the connect listeners are called on the main thread once the
 * caller's turn there ends.
 */
package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import java.util.ArrayList;
import java.util.List;

public class XmPlayerManager {
    private static XmPlayerManager instance;
    private final List<IXmPlayerStatusListener> listeners = new ArrayList<>();
    private final List<IConnectListener> connectListeners = new ArrayList<>();
    private List<Track> list = new ArrayList<>();
    private int index;
    private int position;
    private boolean playing;
    private XmPlayListControl.PlayMode playMode;
    private float tempo = 1f;

    public interface IConnectListener {
        void onConnected();
    }

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new XmPlayerManager();
        }
        return instance;
    }

    /** Drops the player; the next getInstance gives a fresh one. */
    public static synchronized void release() {
        instance = null;
    }

    public void init() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (IConnectListener l : connectListeners) {
                    l.onConnected();
                }
            }
        });
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        listeners.add(listener);
    }

    public void addOnConnectedListerner(IConnectListener listener) {
        connectListeners.add(listener);
    }

    public void setPlayMode(XmPlayListControl.PlayMode mode) {
        playMode = mode;
    }

    public void setTempo(float tempo) {
        this.tempo = tempo;
    }

    public void playList(List<Track> tracks, int startIndex) {
        list = new ArrayList<>(tracks);
        play(startIndex);
    }

    /** Moves to the track at index from its start and plays it. */
    public void play(int index) {
        this.index = index;
        position = 0;
        play();
    }

    public void play() {
        playing = true;
        for (IXmPlayerStatusListener l : listeners) {
            l.onPlayStart();
        }
    }

    public void pause() {
        playing = false;
        for (IXmPlayerStatusListener l : listeners) {
            l.onPlayPause();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean hasPreSound() {
        return index > 0;
    }

    public boolean hasNextSound() {
        return index < list.size() - 1;
    }

    public int getCurrentIndex() {
        return index;
    }

    public int getDuration() {
        return list.isEmpty() ? 0 : list.get(index).getDuration() * 1000;
    }

    public int getPlayCurrPositon() {
        return position;
    }

    public void seekTo(int pos) {
        position = pos;
        for (IXmPlayerStatusListener l : listeners) {
            l.onPlayProgress(position, getDuration());
        }
    }
}
