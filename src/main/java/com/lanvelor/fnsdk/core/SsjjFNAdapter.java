/*
 * The FN adapter contract: each platform adapter implements the SDK jobs below. The lifecycle hooks
 * are forwarded by the game's activity and do nothing here; adapters call super first.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

/**
 * isSurportFunc takes the names in SsjjFNTag, and the protected isIn helper lets a subclass answer
 * it in one line by listing the names its platform supports.
 */
public abstract class SsjjFNAdapter {

    /**
     * The spelling is part of the contract, so callers and subclasses must use this exact method
     * name.
     */
    public abstract boolean isSurportFunc(String funcName);

    public abstract void init(Activity activity, SsjjFNInitListener listener);

    public abstract void exit(SsjjFNExitListener listener);

    public abstract void showPlatformExitDialog(SsjjFNExitDialogListener listener);

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void setUserListener(SsjjFNUserListener listener);

    public abstract void pay(Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener listener);

    public abstract void showUserCenter(Activity activity);

    public abstract void logLoginFinish(String uid);

    public abstract void logSelectServer(String roleLevel, String userName, String serverId);

    public abstract void logEnterGame(String roleId, String roleName, String roleLevel,
                                      String serverId, String serverName);

    public abstract void logCreateRole(String roleId, String roleName, String serverId,
                                       String serverName);

    public abstract void logRoleLevel(String roleLevel, String serverId);

    /**
     * Each lifecycle hook is empty, so an adapter overrides only the ones its platform needs;
     * MainActivity calls each hook after its own super call.
     */
    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * True when name equals one of names.
     */
    protected boolean isIn(String name, String... names) {
        // Calls equals on each listed entry, so a null in names throws NullPointerException, while
        // a null name simply matches nothing. Example: isIn("logout", "logout",
        // "showPlatformExitDialog") returns true at the first entry, and with no names the loop is
        // skipped.
        for (String n : names) {
            if (n.equals(name)) {
                return true;
            }
        }
        // Reached only when no entry matched.
        return false;
    }
}
