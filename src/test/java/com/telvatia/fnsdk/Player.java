package com.telvatia.fnsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.Logger;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

// Plays the Unity scripts' part: hears the adapter's listener calls in order, answers the UC
// stand-in's dialogs and runs the paused main looper until answers arrive
class Player extends ArrayList<String> implements SsjjFNInitListener, SsjjFNUserListener,
        SsjjFNExitDialogListener, SsjjFNExitListener {

    SsjjFNUser mUser;
    private final boolean mPrint;

    Player(boolean print) {
        mPrint = print;
    }

    @Override
    public boolean add(String heard) {
        if (mPrint) {
            System.out.println("[example] heard " + heard);
        }
        return super.add(heard);
    }

    public void onSucceed() { add("onSucceed"); }

    public void onFailed(String msg) { add("onFailed " + msg); }

    public void onLoginSucceed(SsjjFNUser user) {
        mUser = user;
        add("onLoginSucceed uid=[" + user.uid + "] name=[" + user.name + "] ext=" + user.ext);
    }

    public void onLoginFailed(String msg) { add("onLoginFailed " + msg); }

    public void onLogout() { add("onLogout"); }

    public void onLogoutException(String msg) { add("onLogoutException [" + msg + "]"); }

    public void onExit() { add("onExit"); }

    public void onCancel() { add("onCancel"); }

    public void onCompleted() { add("onCompleted"); }

    void waitForHeard(int count) {
        waitFor(() -> size() == count);
    }

    // Runs the main looper until the condition holds, while worker threads answer
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Presses the positive or negative button of the dialog the UC stand-in shows
    static void answerDialog(boolean yes) {
        idle();
        ShadowAlertDialog.getLatestAlertDialog()
                .getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    // The lines of the activity's record log, none while it has no file
    static List<String> records(Activity activity) {
        try {
            return Files.readAllLines(new File(activity.getFilesDir(), Logger.FILE_NAME).toPath());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
