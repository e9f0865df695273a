/*
 * The FN core's event log and order ids. Each log call writes one LogUtil line naming the event
 * and its values.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;

import java.util.concurrent.atomic.AtomicLong;

public class SsjjFNLogManager {

    private static final SsjjFNLogManager sInstance = new SsjjFNLogManager();

    // Order ids count up from the start time in microseconds, so each call gets a new digits-only id.
    private final AtomicLong mLastOrderId = new AtomicLong(System.currentTimeMillis() * 1000L);

    public static SsjjFNLogManager getInstance() {
        return sInstance;
    }

    public void logAppOpen(Activity activity) {
        LogUtil.i("log appOpen: activity=" + activity.getClass().getName());
    }

    public void logBeforeLogin() {
        LogUtil.i("log beforeLogin");
    }

    public void logLoginFinish(String uid) {
        LogUtil.i("log loginFinish: uid=" + uid);
    }

    public void logSelectServer(String roleLevel, String uid, String userName, String serverId) {
        LogUtil.i("log selectServer: roleLevel=" + roleLevel + ", uid=" + uid
                + ", userName=" + userName + ", serverId=" + serverId);
    }

    public void logCreateRole(String roleName, String uid, String serverId) {
        LogUtil.i("log createRole: roleName=" + roleName + ", uid=" + uid + ", serverId=" + serverId);
    }

    public void logRoleLevel(String roleLevel, String uid, String serverId) {
        LogUtil.i("log roleLevel: roleLevel=" + roleLevel + ", uid=" + uid + ", serverId=" + serverId);
    }

    /**
     * Makes a new order id and hands it to the listener under "orderId" before returning.
     */
    public void getOrderId(String uid, String serverId, String price, String callbackInfo,
                           SsjjFNOrderListener listener) {
        String orderId = String.valueOf(mLastOrderId.incrementAndGet());
        LogUtil.i("log order: orderId=" + orderId + ", uid=" + uid + ", serverId=" + serverId
                + ", price=" + price + ", callbackInfo=" + callbackInfo);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        listener.onCompleted(bundle);
    }
}
