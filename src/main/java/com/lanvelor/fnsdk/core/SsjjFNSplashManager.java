/*
 * The splash shown at init: a full-screen dialog of one solid colour that closes itself.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class SsjjFNSplashManager {

    private static final long SPLASH_MILLIS = 2000L;

    public static void showSplash(Activity activity) {
        // The no-title fullscreen theme lets the single plain view fill the whole screen.
        final Dialog splash = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = new View(activity);
        view.setBackgroundColor(Color.rgb(0x1e, 0x3a, 0x5f));
        splash.setContentView(view);
        // Not cancelable, so the back key cannot close it and only the delayed task below does.
        splash.setCancelable(false);
        splash.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check skips dismissing a dialog that was already closed elsewhere during the
                // 2000 ms.
                if (splash.isShowing()) {
                    splash.dismiss();
                }
            }
        }, SPLASH_MILLIS);
    }
}
