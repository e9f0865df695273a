/*
 * Robolectric tests of the UC adapter as reached through MainActivity, against one FNServer that
 * is started with port 0 and shared by every test in the class. setUp starts the activity and
 * inits its adapter with a single Player, which keeps each callback it hears as a string. It then
 * waits for init to succeed before registering the Player as the user listener, so each test's
 * list begins with onSucceed. Results are read from the Player's list, the record log lines via
 * records, and the UCGameSdk and UnityPlayer log lines via ShadowLog. tearDown restores the static
 * gameId and paid flag that some tests change.
 */
package com.telvatia.fnsdk;

import static com.telvatia.fnsdk.Player.answerDialog;
import static com.telvatia.fnsdk.Player.idle;
import static com.telvatia.fnsdk.Player.records;
import static com.telvatia.fnsdk.Player.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.uc.gamesdk.UCGameSdk;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.platform.FNAdapterUC;
import com.lanvelor.fnsdk.platform.FNConfigUC;
import com.unity3d.player.UnityPlayer;

import fnserver.FNServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FNAdapterUCTest {

    /**
     * Static, so the one server outlives each test instance; it is stopped once, in stopServer.
     */
    private static FNServer sServer;

    private ActivityController<MainActivity> mController;
    private MainActivity mActivity;
    private FNAdapterUC mAdapter;
    private final Player mHeard = new Player(false);

    @Before
    public void setUp() throws Exception {
        // @Before runs for every test, so the server is only started on the first run.
        if (sServer == null) {
            sServer = FNServer.start(0);
        }
        // Set again before each test, which also undoes the unreachable URL that a pay test sets.
        FNConfigUC.fnServerUrl = sServer.getUrl();
        // setup() runs create, start and resume, so onCreate has already built mAdapter.
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
        mAdapter = mActivity.mAdapter;
        mAdapter.init(mActivity, mHeard);
        // Blocks until the init callback arrives, so the counts that later tests wait for start at
        // 1.
        mHeard.waitForHeard(1);
        mAdapter.setUserListener(mHeard);
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the 0 set by initSucceedsOrFailsWithoutGameId, back to the FNConfigUC value.
        FNConfigUC.gameId = 20001;
        setPaid(false);
        // Some tests destroy the activity themselves, and this skips a second destroy.
        if (!mActivity.isDestroyed()) {
            mController.pause().stop().destroy();
        }
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void initSucceedsOrFailsWithoutGameId() {
        // A gameId of 0 means unset, so this second init fails, after setUp's onSucceed.
        FNConfigUC.gameId = 0;
        mAdapter.init(mActivity, mHeard);
        mHeard.waitForHeard(2);
        assertEquals("[onSucceed, onFailed game id not set]", mHeard.toString());
    }

    @Test
    public void broughtToFrontLaunchIsFinishedAndSkipsItsLifecycle() {
        // The brought-to-front flag makes this second launch a repeat, which is expected to finish
        // itself and, on destroy, to log the repeat message without unregistering the SDK
        // receiver.
        Intent intent = new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        ActivityController<MainActivity> repeat = Robolectric.buildActivity(MainActivity.class, intent).setup();
        repeat.get().mAdapter.init(repeat.get(), mHeard);
        idle();
        assertTrue(repeat.get().isFinishing());
        repeat.pause().stop().destroy();
        assertTrue(logged(LogUtil.TAG, "onDestroy is repeat activity!"));
        assertFalse(logged(UCGameSdk.TAG, "unregisterSDKEventReceiver"));
        // Only the first activity's adapter hears the SDK
        mAdapter.logout(mActivity);
        mHeard.waitForHeard(2);
        // No second onSucceed is expected, so the repeat adapter's init must not reach mHeard.
        assertEquals("[onSucceed, onLogoutException []]", mHeard.toString());
    }

    @Test
    public void loginGivesSidAndConfiguredIdsOrFailsOnCancel() throws Exception {
        login(true);
        // The UC login yields no uid or name, only a sid that is carried in ext.
        assertEquals("", mHeard.mUser.uid);
        assertEquals("", mHeard.mUser.name);
        JSONObject ext = new JSONObject(mHeard.mUser.ext);
        // The sid is checked only by its length and then removed, so the remaining fields can be
        // compared as one exact string.
        assertEquals(32, ((String) ext.remove("sid")).length());
        // cpId, gameId and serverId are the FNConfigUC ints, fn_platformId "2" appears as both
        // channelId and fnpid, and fn_gameId "1001" appears as fngid.
        assertEquals("{\"uid\":\"\",\"userName\":\"\",\"cpId\":10001,\"gameId\":20001,\"channelId\":\"2\","
                + "\"serverId\":30001,\"versionSDK\":\"7.1.3\",\"fnpid\":\"2\",\"fngid\":\"1001\"}", ext.toString());
        login(false);
        // Index 2, because index 0 is init and index 1 is the earlier successful login.
        assertEquals("onLoginFailed login cancelled", mHeard.get(2));
    }

    @Test
    public void logoutAfterLoginThenWithNobodyLoggedIn() {
        login(true);
        mAdapter.logout(mActivity);
        mHeard.waitForHeard(3);
        mAdapter.logout(mActivity);
        mHeard.waitForHeard(4);
        // subList(2, 4) skips the init and login callbacks.
        assertEquals("[onLogout, onLogoutException []]", mHeard.subList(2, 4).toString());
    }

    @Test
    public void exitDialogCancelThenExit() {
        mAdapter.showPlatformExitDialog(mHeard);
        // false picks the dialog's cancel button, and true below picks exit.
        answerDialog(false);
        mHeard.waitForHeard(2);
        mAdapter.showPlatformExitDialog(mHeard);
        answerDialog(true);
        mHeard.waitForHeard(3);
        assertEquals("[onSucceed, onCancel, onExit]", mHeard.toString());
    }

    @Test
    public void exitCompletesAndClosesTheRecordLog() {
        mAdapter.exit(mHeard);
        // Checked with no wait, so exit must call onCompleted before it returns.
        assertEquals("[onSucceed, onCompleted]", mHeard.toString());
        mAdapter.logLoginFinish("u1001");
        mAdapter.logEnterGame("r1", "Hero", "5", "30001", "S1");
        waitFor(() -> logged(UCGameSdk.TAG, "submitRoleData"));
        // The submission still reaches UC, but the record log closed by exit gains no lines.
        assertEquals(0, records(mActivity).size());
    }

    @Test
    public void enterGameSubmitsTheServersRoleOrTheCurrentTime() {
        mAdapter.logLoginFinish("u1001");
        mAdapter.logSelectServer("5", "Tom", "30001");
        // The uid in the line comes from the earlier logLoginFinish, since logSelectServer takes
        // none.
        assertTrue(logged(LogUtil.TAG, "log selectServer: roleLevel=5, uid=u1001, userName=Tom, serverId=30001"));

        // The table knows r1 only for the uid given to logLoginFinish
        Map<String, String> role = enterGame("r1", "5", "S1", "[enterGame], result is true, data: [ roleId=r1,");
        // The creation time comes from the server's entry for r1, and the level from the argument.
        assertEquals("1700000000", role.get("roleCTime"));
        assertEquals("5", role.get("roleLevel"));

        // Taken before the call in seconds, so the current time submitted for an unknown role must
        // be at or after it.
        long now = System.currentTimeMillis() / 1000L;
        role = enterGame("r9", "3", "S1", "[enterGame], result is false");
        assertTrue(Long.parseLong(role.get("roleCTime")) >= now);

        // A level that is no number is submitted as 1, and the creation time still counts
        role = enterGame("r2", "abc", "S1", "roleLevel=abc");
        assertEquals("1", role.get("roleLevel"));
        assertEquals("1700003600", role.get("roleCTime"));

        // UC refuses a role without a server name, though the FN server knows the role
        enterGame("r1", "5", "", "[enterGame], result is false");
    }

    @Test
    public void createRoleTakesTheServersLevelAndRoleLevelTheNewOne() {
        mAdapter.logLoginFinish("u1001");
        // Expects level 7 from the server's role, since logCreateRole is given no level.
        mAdapter.logCreateRole("r1", "Hero", "30001", "S1");
        waitFor(() -> records(mActivity).size() == 1);
        assertTrue(records(mActivity).get(0).contains("[createRole], result is true, data: [ roleId=r1, roleName=Hero, roleLevel=7,"));
        assertEquals("7", ucReceived("submitRoleData").get("roleLevel"));

        // The record keeps r1 and Hero from createRole and shows the new level 9.
        mAdapter.logRoleLevel("9", "30001");
        waitFor(() -> records(mActivity).size() == 2);
        assertTrue(records(mActivity).get(1).contains("[roleLevel], result is true, data: [ roleId=r1, roleName=Hero, roleLevel=9,"));
        assertEquals("9", ucReceived("submitRoleData").get("roleLevel"));
    }

    @Test
    public void onlyLogoutAndExitDialogAreSupported() {
        assertTrue(mAdapter.isSurportFunc(SsjjFNTag.FUNC_logout));
        assertTrue(mAdapter.isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog));
        // pay is a core job rather than an optional function, so it is not reported as supported.
        assertFalse(mAdapter.isSurportFunc("pay"));
    }

    @Test
    public void showUserCenterRecordsTheActivityRoleCallsAnswerThrough() {
        // A second adapter that is never inited; showUserCenter with the activity is its only
        // link, and the test passes once its logEnterGame leaves one record line.
        FNAdapterUC adapter = new FNAdapterUC();
        adapter.showUserCenter(mActivity);
        adapter.logEnterGame("r9", "Nobody", "3", "30001", "S1");
        waitFor(() -> records(mActivity).size() == 1);
    }

    @Test
    public void destroyedActivityHearsNoMoreSdkEvents() {
        // After destroy, the logout still shows up as SDK event 14, but mHeard hears nothing
        // beyond init.
        mController.pause().stop().destroy();
        mAdapter.logout(mActivity);
        idle();
        assertTrue(logged(UCGameSdk.TAG, "event 14"));
        assertEquals("[onSucceed]", mHeard.toString());
    }

    @Test
    public void unityPayIsCancelledWhenUnpaidWithTheSignedFieldsSentToUc() throws Exception {
        // Unpaid by default, so UC cancels; "extra" is not a product field but comes back because
        // the result travels in the same JSON object.
        JSONObject result = payFromUnity("6");
        assertEquals("on_pay_cancel", result.getString("action"));
        assertEquals("keep", result.getString("extra"));
        assertEquals(mActivity.getString(R.string.on_pay_cancel), ShadowToast.getTextOfLatestToast());

        Map<String, String> pay = ucReceived("pay");
        // cpOrderId must be digits only.
        assertTrue(pay.get("cpOrderId").matches("\\d+"));
        // Built as orderId, "_", the uid, "SSJJ" and the game's callbackInfo, so an orderId of 123
        // gives 123_u1001SSJJcb1.
        assertEquals(pay.get("cpOrderId") + "_u1001SSJJcb1", pay.get("callbackInfo"));
        assertEquals("MD5", pay.get("signType"));
        // Recomputed with FNServer.sign over the fields that the pay call logged.
        assertEquals(FNServer.sign(pay), pay.get("sign"));
    }

    @Test
    public void unityPaySucceedsWhenPaidAndFailsWhenTheSignIsRefused() throws Exception {
        setPaid(true);
        assertEquals("on_pay_success", payFromUnity("6").getString("action"));
        assertEquals(mActivity.getString(R.string.on_pay_succ), ShadowToast.getTextOfLatestToast());

        // The test expects an empty price to be refused a sign, which reaches Unity as
        // on_pay_failed.
        JSONObject result = payFromUnity("");
        assertEquals("on_pay_failed", result.getString("action"));
        assertEquals("get sign fail!", result.getString("msg"));
        assertEquals(mActivity.getString(R.string.on_pay_failed) + ":get sign fail!",
                ShadowToast.getTextOfLatestToast());

        // No FN server to answer
        FNConfigUC.fnServerUrl = "http://127.0.0.1:1";
        // A failed request yields the same message as a refused sign.
        assertEquals("get sign fail!", payFromUnity("6").getString("msg"));
    }

    private void login(boolean confirm) {
        // Counted first, so the wait is for exactly one more callback.
        int heard = mHeard.size();
        mAdapter.login(mActivity);
        answerDialog(confirm);
        mHeard.waitForHeard(heard + 1);
    }

    // Logs entering the game with the role, then returns what UC got once the record has the text
    private Map<String, String> enterGame(String roleId, String level, String serverName, String recorded) {
        int count = records(mActivity).size();
        mAdapter.logEnterGame(roleId, "Hero", level, "30001", serverName);
        // The record is written only after the server's answer comes back, so the count is polled.
        waitFor(() -> records(mActivity).size() == count + 1);
        assertTrue(records(mActivity).get(count).contains(recorded));
        return ucReceived("submitRoleData");
    }

    // Pays for a product as Unity does, and returns the JSON that reached Unity
    private static JSONObject payFromUnity(String price) throws Exception {
        // Cleared so that entry 0 under UnityPlayer's tag is this payment's message.
        ShadowLog.clear();
        FnSdkPay.pay(new JSONObject().put("uid", "u1001").put("serverId", "30001").put("price", price)
                .put("callbackInfo", "cb1").put("roleId", "r1").put("roleName", "Hero")
                .put("level", "5").put("extra", "keep").toString());
        waitFor(() -> !ShadowLog.getLogsForTag(UnityPlayer.TAG).isEmpty());
        String msg = ShadowLog.getLogsForTag(UnityPlayer.TAG).get(0).msg;
        // The JSON is everything after the first ": " in the logged line.
        return new JSONObject(msg.substring(msg.indexOf(": ") + 2));
    }

    private static void setPaid(boolean paid) throws Exception {
        // A private static field, set by reflection with null as the target.
        Field field = UCGameSdk.class.getDeclaredField("sPaid");
        field.setAccessible(true);
        field.setBoolean(null, paid);
    }

    // The parameters of UC's last call of that name, from its "call: {k=v, ...}" log line
    private static Map<String, String> ucReceived(String call) {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UCGameSdk.TAG)) {
            // Keeps overwriting, so the newest call of that name wins.
            if (item.msg.startsWith(call + ": {")) {
                last = item.msg;
            }
        }
        Map<String, String> params = new HashMap<>();
        // Skips the name plus ": {" (length + 3) and drops the closing brace; for "pay: {a=1,
        // b=x=y}" each pair splits at its first '=', giving a=1 and b=x=y.
        for (String pair : last.substring(call.length() + 3, last.length() - 1).split(", ")) {
            params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        return params;
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A substring match, so any part of the message will do.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
