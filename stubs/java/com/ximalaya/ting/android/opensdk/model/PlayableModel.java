/*
 * Stand-in for the Ximalaya open SDK (not served by a registry): the base of what the player plays.
 */
package com.ximalaya.ting.android.opensdk.model;

public class PlayableModel {
}
