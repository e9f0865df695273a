package com.telvatia.fnsdk;

import static com.telvatia.fnsdk.Player.answerDialog;
import static com.telvatia.fnsdk.Player.records;
import static com.telvatia.fnsdk.Player.waitFor;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.platform.FNAdapterUC;
import com.lanvelor.fnsdk.platform.FNConfigUC;
import com.unity3d.player.UnityPlayer;

import fnserver.FNServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start example, run only by name (mvn test -Dtest=StartExample): launches the launcher
 * activity under Robolectric with the FN server stand-in on a loopback port, then plays the Unity
 * scripts' part and prints what each job gave. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * Prints each callback as it is heard; its size is the running count that the waits below
     * check.
     */
    private final Player mHeard = new Player(true);

    @Test
    public void play() throws Exception {
        FNServer server = FNServer.start(0);
        FNConfigUC.fnServerUrl = server.getUrl();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        FNAdapterUC adapter = activity.mAdapter;
        say("launched MainActivity; FN server stand-in at " + server.getUrl());

        adapter.init(activity, mHeard);
        // The first heard callback is either onSucceed or onFailed, and either one brings the
        // count to 1.
        mHeard.waitForHeard(1);
        adapter.setUserListener(mHeard);
        adapter.login(activity);
        say("UC login dialog: Log in");
        answerDialog(true);
        mHeard.waitForHeard(2);
        say("isSurportFunc(logout)=" + adapter.isSurportFunc("logout") + ", isSurportFunc(pay)="
                + adapter.isSurportFunc("pay"));

        // These three calls together must leave exactly one line in the record file; an extra line
        // would also make the exact-count wait time out.
        adapter.logLoginFinish("u1001");
        adapter.logSelectServer("1", "Tom", "30001");
        adapter.logCreateRole("r1", "Hero", "30001", "S1");
        waitFor(() -> records(activity).size() == 1);
        adapter.logEnterGame("r1", "Hero", "7", "30001", "S1");
        waitFor(() -> records(activity).size() == 2);
        adapter.logRoleLevel("8", "30001");
        waitFor(() -> records(activity).size() == 3);
        // A different role on the same server, which must still add a fourth line.
        adapter.logEnterGame("r9", "Stranger", "2", "30001", "S1");
        waitFor(() -> records(activity).size() == 4);

        JSONObject product = new JSONObject().put("uid", "u1001").put("serverId", "30001")
                .put("price", "6").put("callbackInfo", "gem60").put("roleId", "r1")
                .put("roleName", "Hero").put("level", "8");
        // The update runs after each pass, so pass 1 sends price "6" and pass 2 sends price "".
        for (int paid = 1; paid <= 2; paid++, product.put("price", "")) {
            say("FnSdkPay.pay(" + product + ")");
            FnSdkPay.pay(product.toString());
            final int count = paid;
            // ShadowLog keeps every Unity message from the run, so the count grows by one each
            // pass, and get(count - 1) is the message from this pass.
            waitFor(() -> ShadowLog.getLogsForTag(UnityPlayer.TAG).size() == count);
            say("to Unity: " + ShadowLog.getLogsForTag(UnityPlayer.TAG).get(count - 1).msg);
            // Robolectric gives the latest toast from anywhere in the run, or null if none has
            // been shown.
            say("toast: " + ShadowToast.getTextOfLatestToast());
        }

        adapter.showPlatformExitDialog(mHeard);
        say("UC exit dialog: Cancel");
        answerDialog(false);
        mHeard.waitForHeard(3);
        adapter.showPlatformExitDialog(mHeard);
        say("UC exit dialog: Exit");
        answerDialog(true);
        mHeard.waitForHeard(4);
        // exit and logout must add two more callbacks between them, bringing the total from 4 to
        // 6.
        adapter.exit(mHeard);
        adapter.logout(activity);
        mHeard.waitForHeard(6);
        activity.finish();
        controller.pause().stop().destroy();
        server.stop();
        say("activity finished and destroyed");

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogUtil.TAG)) {
            if (item.msg.startsWith("log ")) {
                say("FN log manager: " + item.msg);
            }
        }
        // If the file can't be read after teardown, records gives an empty list, so this prints
        // nothing.
        for (String line : records(activity)) {
            say("record: " + line);
        }
    }

    private static void say(String line) {
        System.out.println("[example] " + line);
    }
}
