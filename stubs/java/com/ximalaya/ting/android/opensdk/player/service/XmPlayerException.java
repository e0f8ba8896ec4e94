/*
 * Stand-in for the Ximalaya open SDK (not served by a registry): a playback error.
 */
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayerException extends Exception {
}
