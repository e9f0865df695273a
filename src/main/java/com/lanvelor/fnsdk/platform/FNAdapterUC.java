/*
 * Bridges the FN adapter contract to UCGameSdk. init registers an event receiver whose handlers
 * pass SDK init, login, logout, exit and pay outcomes to the stored FN listeners on the UI thread.
 * login, logout, the exit dialog and pay are forwarded to UCGameSdk.defaultSdk() on the UI thread,
 * and their results come back later through that receiver rather than as return values. The role
 * log methods cache role and server fields, query role info through UCSDK, then submit role data
 * and write the outcome through Logger. mActivity is shared by all of these paths, so it must be
 * set before any receiver event or role call runs.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FNAdapterUC extends SsjjFNAdapter {

    /**
     * Last activity handed to init, login, logout, pay or showUserCenter. Every receiver handler
     * and role callback posts through it, so it must be set before the first SDK event arrives.
     */
    private Activity mActivity;
    /**
     * Set to the empty uid built in handleLoginSuccess, then replaced by logLoginFinish. It is
     * passed to the log manager and to getRoleInfo.
     */
    private String mUid;
    /**
     * Launch payload taken from the intent in the private init, then handed to initSdk as
     * pullup_info; it may end up null.
     */
    String mPullupInfo = "";
    /**
     * Set once, in init, when the activity is a brought-to-front duplicate. No shown code resets
     * it, so that adapter instance then skips its lifecycle work and never registers with the SDK.
     */
    boolean mRepeatCreate = false;

    private SsjjFNUserListener mUserListener;
    private SsjjFNExitDialogListener mExitListener;
    private SsjjFNInitListener mInitListener;
    private SsjjFNPayListener mPayListener;
    /**
     * Holds "<orderId>_<uid>" as written by the order listener in pay, and is read back in the
     * same pay call; for example, orderId "123" and uid "u9" give "123_u9".
     */
    private String mFNSDKOrderId;

    /**
     * Registered in the public init and unregistered in onDestroy; the Subscribe event value
     * selects which handler the SDK calls. Each handler is a no-op while its listener is null, and
     * otherwise posts the listener call to mActivity's UI thread.
     */
    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {

        @Subscribe(event = 1)
        private void onInitSucc() {
            if (mInitListener != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mInitListener.onSucceed();
                    }
                });
            }
        }

        @Subscribe(event = 2)
        private void onInitFailed(final String data) {
            if (mInitListener != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mInitListener.onFailed(data);
                    }
                });
            }
        }

        @Subscribe(event = 4)
        private void onLoginSucc(final String sid) {
            // Building the FN user and notifying the listener happens outside the receiver, so it
            // can use the adapter's config and fields.
            handleLoginSuccess(sid);
        }

        @Subscribe(event = 5)
        private void onLoginFailed(final String desc) {
            if (mUserListener != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mUserListener.onLoginFailed(desc);
                    }
                });
            }
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            if (mUserListener != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mUserListener.onLogout();
                    }
                });
            }
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            if (mUserListener != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // There is no description to forward here, so the listener receives an
                        // empty string.
                        mUserListener.onLogoutException("");
                    }
                });
            }
        }

        @Subscribe(event = 15)
        private void onExitSucc(final String desc) {
            // desc is ignored; only the exit/cancel distinction reaches the dialog listener stored
            // by showPlatformExitDialog.
            if (mExitListener != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mExitListener.onExit();
                    }
                });
            }
        }

        @Subscribe(event = 16)
        private void onExitCanceled(final String desc) {
            if (mExitListener != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mExitListener.onCancel();
                    }
                });
            }
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            if (mPayListener != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPayListener.onSucceed();
                    }
                });
            }
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            // The user left the pay screen without an order.
            if (mPayListener != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPayListener.onCancel();
                    }
                });
            }
        }

        private String createOrderString(OrderInfo orderInfo) {
            return "";
        }

    };

    /**
     * Cached by the role log methods and read by the role-info callbacks when those run, not when
     * the request was made, so a later log call can change what an earlier callback submits.
     */
    public String mRoleId = "";
    public String mRoleName = "";
    public String mRoleLevel = "";
    private String mServerId = "";
    private String mServerName = "";

    /**
     * Copies the platform's ids into FNConfig so shared core code reads this platform's values.
     */
    public FNAdapterUC() {

        FNConfig.fn_gameId = FNConfigUC.fn_gameId;
        FNConfig.fn_platformId = FNConfigUC.fn_platformId;
        FNConfig.fn_platformTag = FNConfigUC.fn_platformTag;

    }

    @Override
    public boolean isSurportFunc(String funcName) {
        // Reports support only for the logout and platform exit dialog function tags; every other
        // name gives false.
        return isIn(funcName, SsjjFNTag.FUNC_logout,
                SsjjFNTag.FUNC_showPlatformExitDialog);
    }

    @Override
    public void init(Activity activity, SsjjFNInitListener listener) {

        // A brought-to-front launch is a second copy of the activity. It is finished without being
        // stored and without registering the receiver, so the first copy keeps the SDK state.
        if ((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            LogUtil.i("onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            mRepeatCreate = true;
            activity.finish();
        } else {
            mActivity = activity;
            mInitListener = listener;
            Logger.init(activity);
            // The receiver is registered before the private init(activity) starts the SDK, so the
            // init success or failure event has a subscriber when it fires.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SsjjFNLogManager.getInstance().logAppOpen(activity);
                    SsjjFNSplashManager.showSplash(activity);
                    UCGameSdk.defaultSdk()
                            .registerSDKEventReceiver(eventReceiver);
                    init(activity);
                }
            });
        }

    }

    /**
     * Puts the login sid and the configured platform ids into a JSON string carried in the user's
     * ext field. The uid and name are left empty, so sid is the only per-login value the game
     * receives. If put throws, ext holds whatever fields were added before the failure.
     */
    private void handleLoginSuccess(final String sid) {

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("uid", "");
            jsonObject.put("userName", "");
            jsonObject.put("sid", sid);
            jsonObject.put("cpId", FNConfigUC.cpId);
            jsonObject.put("gameId", FNConfigUC.gameId);
            jsonObject.put("channelId", "2");
            jsonObject.put("serverId", FNConfigUC.serverId);
            jsonObject.put("versionSDK", "7.1.3");
            jsonObject.put("fnpid", FNConfigUC.fn_platformId);
            jsonObject.put("fngid", FNConfigUC.fn_gameId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final SsjjFNUser ssuser = new SsjjFNUser();
        ssuser.uid = "";
        ssuser.name = "";
        ssuser.ext = jsonObject.toString();

        // mUid stays empty from here until logLoginFinish supplies the real uid.
        mUid = ssuser.uid;

        if (mUserListener != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUserListener.onLoginSucceed(ssuser);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // super runs first so the base adapter still sees the lifecycle event; a duplicate
        // activity then only logs and returns.
        if (mRepeatCreate) {
            LogUtil.i("onStart is repeat activity!");
            return;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (mRepeatCreate) {
            LogUtil.i("onRestart is repeat activity!");
            return;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mRepeatCreate) {
            LogUtil.i("onStop is repeat activity!");
            return;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mRepeatCreate) {
            LogUtil.i("onNewIntent is repeat activity!");
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mRepeatCreate) {
            LogUtil.i("onActivityResult is repeat activity!");
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRepeatCreate) {
            Log.i("onResume", "onResume is repeat activity!");
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRepeatCreate) {
            LogUtil.i("onPause is repeat activity!");
            return;
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Only the instance that registered the receiver in init unregisters it; a duplicate never
        // registered.
        if (mRepeatCreate) {
            LogUtil.i("onDestroy is repeat activity!");
            return;
        } else {
            UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
        }

    }

    /**
     * Reads the launch payload, builds game parameters from FNConfigUC, and starts the SDK.
     * Success or failure is reported asynchronously through the receiver's init handlers, not by
     * this method.
     */
    private void init(final Activity activity) {

        mActivity = activity;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                Intent intent = mActivity.getIntent();
                mPullupInfo = intent.getDataString();
                // TextUtils.isEmpty is true for both null and "", so the "data" extra is used
                // whenever there is no data URI; if neither is present the value stays null.
                if (TextUtils.isEmpty(mPullupInfo)) {
                    mPullupInfo = intent.getStringExtra("data");
                }

                GameParamInfo gpi = new GameParamInfo();
                gpi.setGameId(FNConfigUC.gameId);
                gpi.setEnablePayHistory(FNConfigUC.SUPPORT_CHARGE_HISTORY);
                gpi.setEnableUserChange(FNConfigUC.SHOW_CHANGE_ACCOUNT);
                // A SCREEN_ORIENTATION value of 1 selects landscape; any other value falls through
                // to portrait.
                gpi.setOrientation(FNConfigUC.SCREEN_ORIENTATION == 1 ? UCOrientation.LANDSCAPE
                        : UCOrientation.PORTRAIT);

                SDKParams sdkParams = new SDKParams();
                // The log level is DEBUG whatever debugMode is set to.
                sdkParams.put("logLevel", UCLogLevel.DEBUG);
                sdkParams.put("debugMode", FNConfigUC.DEBUG_MODE);
                sdkParams.put("gameParams", gpi);
                sdkParams.put("pullup_info", mPullupInfo);

                try {
                    // A lack-activity failure is only printed, so mInitListener gets neither
                    // onSucceed nor onFailed in that case.
                    UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
                } catch (AliLackActivityException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void exit(SsjjFNExitListener listener) {

        // Releases Logger and completes at once; the SDK's own exit flow runs only from
        // showPlatformExitDialog.
        Logger.release();

        if (listener != null) {
            listener.onCompleted();
        }
    }

    @Override
    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {

        // The stored listener is answered later by the receiver's exit or cancel handler, or as a
        // cancel when the posted exit call fails, not inside this method.
        mExitListener = listener;
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                try {
                    UCGameSdk.defaultSdk().exit(mActivity, null);
                } catch (AliLackActivityException | AliNotInitException e) {
                    // A failed exit call is answered as a cancel, so the exit flow ends.
                    if (mExitListener != null) {
                        mExitListener.onCancel();
                    }
                }

            }
        });

    }

    @Override
    public void login(final Activity activity) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Logged on the UI thread just before the SDK login screen is requested.
                SsjjFNLogManager.getInstance().logBeforeLogin();

                mActivity = activity;

                try {
                    // The login result arrives through the receiver; a refused call is reported
                    // as a login failure.
                    UCGameSdk.defaultSdk().login(activity, null);
                } catch (AliNotInitException | AliLackActivityException e) {
                    if (mUserListener != null) {
                        mUserListener.onLoginFailed(e.getMessage());
                    }
                }

            }
        });

    }

    @Override
    public void logout(final Activity activity) {

        // mActivity is set before posting so the receiver's logout handlers can post through it.
        mActivity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    UCGameSdk.defaultSdk().logout(activity, null);
                } catch (AliLackActivityException | AliNotInitException e) {
                    e.printStackTrace();
                    // A refused logout call is reported as a logout exception.
                    if (mUserListener != null) {
                        mUserListener.onLogoutException(e.getMessage());
                    }
                }

            }
        });

    }

    @Override
    public void setUserListener(SsjjFNUserListener listener) {
        mUserListener = listener;
    }

    @Override
    public void pay(final Activity activity,
                    final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {

        mActivity = activity;
        // mPayListener hears the pay outcome from the receiver's order events; a sign failure
        // is reported below.
        mPayListener = listener;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Requests an FN order id; the completion callback writes the shared
                // mFNSDKOrderId, and an exception is only logged.
                SsjjFNLogManager.getInstance().getOrderId(productInfo.uid, productInfo.serverId, productInfo.price, productInfo.callbackInfo,
                        new SsjjFNOrderListener() {
                            @Override
                            public void onException(SsjjFNException e) {
                                Log.d("mFNSDKOrderId", e.getMessage());
                            }

                            @Override
                            public void onCompleted(Bundle params) {
                                // Appends "_" and the payer uid, for example "123" and "u9" give
                                // "123_u9".
                                mFNSDKOrderId = params.getString("orderId") + "_" + productInfo.uid;
                            }
                        });

                // Takes the text before the first underscore as the cp order id, so "123_u9" gives
                // "123"; an order id that itself contains "_" would be cut short.
                String orderId = mFNSDKOrderId.split("_")[0];
                // Joins the full id, "SSJJ" and the game's callback info, so "123_u9" and "abc"
                // give "123_u9SSJJabc".
                final String callbackInfo = mFNSDKOrderId + "SSJJ" + productInfo.callbackInfo;

                final String roleId = productInfo.roleId;
                final String roleName = productInfo.roleName;
                final String grade = productInfo.level;
                final String amount = productInfo.price;
                final String serverId = productInfo.serverId;
                final String accountId = productInfo.uid;

                // 下面开始游戏支付信息
                final ProgressDialog payDialog = ProgressDialog.show(activity, "", "准备支付...", true);
                // The dialog cannot be cancelled by the user and is dismissed only in the sign
                // callback, so that callback must arrive to clear it.
                payDialog.setCancelable(false);

                // The same order id and callbackInfo sent for signing are sent again to the SDK
                // pay call below, so the signature covers the values actually paid.
                UCSDK.getInstance().getPaySign(activity, roleId, roleName, grade, amount,
                        serverId, orderId, accountId, callbackInfo, new SsjjFNListener() {
                            @Override
                            public void onCallback(int ret, String sign, SsjjFNParams params) {

                                if (payDialog != null && payDialog.isShowing()) {
                                    payDialog.dismiss();
                                }

                                // ret 0 means a signature was obtained; the fields sent to the SDK
                                // must match those that were signed, with signType set to MD5.
                                if (ret == 0) {
                                    SDKParams sdkParams = new SDKParams();
                                    sdkParams.put("callbackInfo", callbackInfo);
                                    sdkParams.put("serverId", serverId);
                                    sdkParams.put("roleId", roleId);
                                    sdkParams.put("roleName", roleName);
                                    sdkParams.put("grade", grade);
                                    sdkParams.put("notifyUrl", FNConfigUC.notifyUrl);
                                    sdkParams.put("amount", amount);
                                    sdkParams.put("cpOrderId", orderId);
                                    sdkParams.put("accountId", accountId);
                                    sdkParams.put("signType", "MD5");
                                    sdkParams.put("sign", sign);

                                    try {
                                        // The payment outcome reaches mPayListener through the
                                        // receiver's order events; a refused call is a failure.
                                        UCGameSdk.defaultSdk().pay(activity, sdkParams);
                                    } catch (IllegalArgumentException | AliLackActivityException
                                            | AliNotInitException e) {
                                        if (listener != null)
                                            listener.onFailed(e.getMessage());
                                    }
                                } else {
                                    // Any non-zero ret reports a sign failure to the caller's
                                    // listener.
                                    if (listener != null)
                                        listener.onFailed("get sign fail!");
                                }

                            }
                        }
                );
            }
        });

    }

    @Override
    public void showUserCenter(final Activity activity) {
        // Only records the activity; no user center is opened.
        mActivity = activity;
    }

    @Override
    public void logLoginFinish(String uid) {
        // The uid replaces the empty one set at login and is used by the later log and role calls.
        mUid = uid;
        SsjjFNLogManager.getInstance().logLoginFinish(uid);
    }

    @Override
    public void logSelectServer(String roleLevel, String userName, String serverId) {
        // The uid comes from the mUid field, not from a parameter.
        SsjjFNLogManager.getInstance().logSelectServer(roleLevel, mUid, userName, serverId);
    }

    @Override
    public void logEnterGame(String roleId, String roleName, String roleLevel,
                             String serverId, String serverName) {
        // Cached before posting, because the role-info callbacks read these fields instead of the
        // parameters.
        mRoleId = roleId;
        mRoleName = roleName;
        mRoleLevel = roleLevel;
        mServerId = serverId;
        mServerName = serverName;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // On success, a missing creation_time throws JSONException, which is printed, and
                // nothing is submitted.
                UCSDK.getInstance().getRoleInfo(mActivity, mUid, mServerId,
                        mRoleId, new UCSDK.RoleInfoListener() {

                            @Override
                            public void onSucceed(JSONObject userinfo) {
                                try {
                                    LogUtil.i("getRoleInfo succ: " + userinfo.toString());

                                    String roleCTime = userinfo
                                            .getString("creation_time");

                                    submitRoleDataToUC(mRoleId, mRoleName,
                                            mRoleLevel, mServerId, mServerName,
                                            roleCTime,
                                            "enterGame", true);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailed(String msg) {

                                LogUtil.e(msg);

                                // An empty creation time fails to parse in submitRoleDataToUC, so
                                // the current time in seconds is sent instead, and the record
                                // shows result false.
                                submitRoleDataToUC(mRoleId, mRoleName,
                                        mRoleLevel, mServerId, mServerName,
                                        "",
                                        "enterGame", false);

                            }
                        });

            }
        });
    }

    @Override
    public void logCreateRole(String roleId, String roleName, String serverId,
                              String serverName) {
        mRoleId = roleId;
        mRoleName = roleName;
        // A new role starts at level "1" unless the role-info reply carries a level.
        mRoleLevel = "1";
        mServerId = serverId;
        mServerName = serverName;

        SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);

        // Unlike logEnterGame, this runs on the caller's thread without posting to the UI thread.
        UCSDK.getInstance().getRoleInfo(mActivity, mUid, serverId, mRoleId,
                new UCSDK.RoleInfoListener() {

                    @Override
                    public void onSucceed(JSONObject userinfo) {
                        try {
                            LogUtil.i("getRoleInfo succ: " + userinfo.toString());

                            String roleCTime = userinfo
                                    .getString("creation_time");

                            // level is optional; an int 3 becomes "3" and overrides the default
                            // "1".
                            if (userinfo.has("level")) {
                                mRoleLevel = userinfo.getInt("level") + "";
                            }

                            submitRoleDataToUC(mRoleId, mRoleName, mRoleLevel,
                                    mServerId, mServerName, roleCTime,
                                    "createRole", true);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {

                        // Catches any Exception here, so a failure inside the fallback submit is
                        // only printed.
                        try {
                            LogUtil.e(msg);

                            submitRoleDataToUC(mRoleId, mRoleName, mRoleLevel,
                                    mServerId, mServerName, "",
                                    "createRole", false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    @Override
    public void logRoleLevel(final String roleLevel, final String serverId) {
        // Only level and server are updated; role id and name stay from the last create or enter
        // call.
        mRoleLevel = roleLevel;
        mServerId = serverId;
        SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);

        UCSDK.getInstance().getRoleInfo(mActivity, mUid, serverId, mRoleId,
                new UCSDK.RoleInfoListener() {

                    @Override
                    public void onSucceed(JSONObject userinfo) {
                        try {
                            LogUtil.i("getRoleInfo succ: " + userinfo.toString());

                            String roleCTime = userinfo
                                    .getString("creation_time");

                            // Sends the cached level, which may already differ from roleLevel if
                            // another log call ran first.
                            submitRoleDataToUC(mRoleId, mRoleName, mRoleLevel,
                                    mServerId, mServerName, roleCTime,
                                    "roleLevel", true);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        LogUtil.e(msg);

                        submitRoleDataToUC(mRoleId, mRoleName, mRoleLevel,
                                mServerId, mServerName, "", "roleLevel",
                                false);

                    }
                });
    }

    /*
     * reason: scene label written to the log record
     */
    private void submitRoleDataToUC(String roleId, String roleName,
                                    String roleLevel, String serverId, String serverName,
                                    String roleCreateTime, String reason, boolean succ) {

        // Defaults are level 1 and the current time in seconds. Each value is parsed on its own,
        // so "abc" and "12345" give level 1 and ctime 12345, while "5" and "" give level 5 and the
        // current time.
        long level = 1;
        long ctime = System.currentTimeMillis() / 1000L;
        try {
            level = Long.parseLong(roleLevel);
        } catch (Exception e) {
        }
        try {
            ctime = Long.parseLong(roleCreateTime);
        } catch (Exception e) {

        }
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("roleId", roleId);
        sdkParams.put("roleName", roleName);
        // 当前角色等级
        sdkParams.put("roleLevel", level);
        sdkParams.put("roleCTime", ctime);
        sdkParams.put("zoneId", serverId);
        sdkParams.put("zoneName", serverName);

        // Becomes true only when submitRoleData returns without throwing.
        boolean result = false;

        try {
            UCGameSdk.defaultSdk().submitRoleData(mActivity, sdkParams);
            // only means no exception was thrown
            result = true;
        } catch (AliNotInitException e) {
            LogUtil.e("没初始化");
        } catch (IllegalArgumentException e) {
            LogUtil.e("传入参数错误");
        } catch (AliLackActivityException e) {
            LogUtil.e("activity为空");
        } finally {
            // Runs for every caught outcome and writes the raw strings, not the parsed values. The
            // logged result is true only when the submit did not throw and the role lookup
            // succeeded. Any exception not caught above still propagates after this record is
            // written.
            Logger.record(
                    "submit role data in [" + reason + "], " +
                            "result is " + (result && succ) + ", " +
                            "data: " +
                            "[ roleId=" + roleId + ", " +
                            "roleName=" + roleName + ", " +
                            "roleLevel=" + roleLevel + ", " +
                            "serverId=" + serverId + ", " +
                            "serverName=" + serverName + ", " +
                            "roleCTime=" + roleCreateTime + " ]");
        }
    }
}
