/*
 * Stand-in for the UC game SDK, which can't be had here: only the members that FNAdapterUC calls.
 * Each call logs what it received, and its outcome reaches the registered receivers' @Subscribe
 * methods on the main thread. Login and exit ask the player in a plain dialog; pay always answers
 * unpaid.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.Method;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {

    public static final String TAG = "UCGameSdk";

    private static final UCGameSdk sInstance = new UCGameSdk();

    // Whether the player completes payment; this stand-in never does
    private static boolean sPaid = false;

    private final List<SDKEventReceiver> mReceivers = new CopyOnWriteArrayList<>();
    private boolean mInited;
    // The logged-in session id, null while nobody is logged in
    private String mSid;

    public static UCGameSdk defaultSdk() {
        return sInstance;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        Log.i(TAG, "registerSDKEventReceiver: " + receiver);
        if (!mReceivers.contains(receiver)) {
            mReceivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        Log.i(TAG, "unregisterSDKEventReceiver: " + receiver);
        mReceivers.remove(receiver);
    }

    // Starts the SDK with nobody logged in: event 1, or 2 when the game id is not set
    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
        received("initSdk", params);
        require(params, "gameParams");
        GameParamInfo gameParams = (GameParamInfo) params.get("gameParams");
        if (gameParams.getGameId() <= 0) {
            send(2, "game id not set");
            return;
        }
        mInited = true;
        mSid = null;
        send(1);
    }

    // Event 4 with a new sid when the player logs in, 5 when they cancel
    public void login(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        checkReady(activity);
        received("login", params);
        ask(activity, "UC login", "Log in", "Cancel", new Runnable() {
            @Override
            public void run() {
                mSid = UUID.randomUUID().toString().replace("-", "");
                send(4, mSid);
            }
        }, new Runnable() {
            @Override
            public void run() {
                send(5, "login cancelled");
            }
        });
    }

    // Event 13 when someone was logged in, else 14
    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkReady(activity);
        received("logout", params);
        if (mSid == null) {
            send(14);
        } else {
            mSid = null;
            send(13);
        }
    }

    // Event 15 when the player exits, 16 when they cancel
    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkReady(activity);
        received("exit", params);
        ask(activity, "Exit the game?", "Exit", "Cancel", new Runnable() {
            @Override
            public void run() {
                send(15, "exit");
            }
        }, new Runnable() {
            @Override
            public void run() {
                send(16, "exit cancelled");
            }
        });
    }

    // Event 7 when the order is paid, 8 when the player leaves the pay screen unpaid
    public void pay(Activity activity, SDKParams params)
            throws IllegalArgumentException, AliLackActivityException, AliNotInitException {
        checkReady(activity);
        received("pay", params);
        require(params, "accountId", "amount", "callbackInfo", "cpOrderId", "sign", "signType");
        send(sPaid ? 7 : 8, new OrderInfo());
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        checkReady(activity);
        received("submitRoleData", params);
        require(params, "roleId", "roleName", "roleLevel", "roleCTime", "zoneId", "zoneName");
    }

    private void checkReady(Activity activity) throws AliNotInitException, AliLackActivityException {
        if (!mInited) {
            throw new AliNotInitException("initSdk not called");
        }
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
    }

    private static void received(String call, SDKParams params) {
        Log.i(TAG, call + ": " + (params == null ? "{}" : new TreeMap<>(params)));
    }

    private static void require(SDKParams params, String... keys) {
        for (String key : keys) {
            Object value = params.get(key);
            if (value == null || value.toString().isEmpty()) {
                throw new IllegalArgumentException("missing parameter " + key);
            }
        }
    }

    private static void ask(Activity activity, String title, String yes, String no,
                            final Runnable onYes, final Runnable onNo) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onYes.run();
                    }
                })
                .setNegativeButton(no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onNo.run();
                    }
                })
                .show();
    }

    // Calls each receiver's methods subscribed to the event, private ones too, on the main thread
    private void send(final int event, final Object... args) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "event " + event);
                for (SDKEventReceiver receiver : mReceivers) {
                    for (Method method : receiver.getClass().getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe == null || subscribe.event() != event) {
                            continue;
                        }
                        try {
                            method.setAccessible(true);
                            method.invoke(receiver, args);
                        } catch (Exception e) {
                            Log.e(TAG, "event " + event + " not delivered to " + method, e);
                        }
                    }
                }
            }
        });
    }
}
