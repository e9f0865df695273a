/*
 * The FN SDK's log lines, all under one android.util.Log tag.
 */
package com.lanvelor.fnsdk.core;

import android.util.Log;

public class LogUtil {

    public static final String TAG = "FNSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
