/*
 * Stand-in for the Unity engine's player, which can't be had here: UnitySendMessage only logs the
 * object, method and message it would hand to the game's scripts.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static final String TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + ": " + message);
    }
}
