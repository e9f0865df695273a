/*
 * The record log: timestamped lines appended to a file in the app's files folder, open between
 * init and release.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;

import com.lanvelor.fnsdk.core.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {

    public static final String FILE_NAME = "record.log";

    private static Writer mWriter;

    public static synchronized void init(Activity activity) {
        release();
        try {
            mWriter = new FileWriter(new File(activity.getFilesDir(), FILE_NAME), true);
        } catch (IOException e) {
            LogUtil.e("record log not opened: " + e);
        }
    }

    // Writes one timestamped line; nothing is written while the log is closed
    public static synchronized void record(String msg) {
        if (mWriter == null) {
            LogUtil.e("record log closed, dropped: " + msg);
            return;
        }
        try {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            mWriter.write(time + " " + msg + "\n");
            mWriter.flush();
        } catch (IOException e) {
            LogUtil.e("record not written: " + e);
        }
    }

    public static synchronized void release() {
        if (mWriter == null) {
            return;
        }
        try {
            mWriter.close();
        } catch (IOException e) {
            LogUtil.e("record log not closed: " + e);
        }
        mWriter = null;
    }
}
