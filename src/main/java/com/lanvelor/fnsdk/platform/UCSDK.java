/*
 * Requests to the FN game server for this platform: the pay sign and the role info. Each request
 * runs on a worker thread and its answer comes back on the activity's UI thread.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

public class UCSDK {

    public interface RoleInfoListener {
        void onSucceed(JSONObject userinfo);

        void onFailed(String msg);
    }

    // The FN server's answer, {"code": 0, ...} on success, else a non-zero code and "msg"
    private interface Answer {
        void onAnswer(JSONObject answer);
    }

    private static final int TIMEOUT_MILLIS = 10000;

    private static final UCSDK sInstance = new UCSDK();

    public static UCSDK getInstance() {
        return sInstance;
    }

    /**
     * Asks the FN server to sign the pay fields; the listener gets 0 and the sign, or the
     * server's non-zero code and its message.
     */
    public void getPaySign(Activity activity, String roleId, String roleName, String grade,
                           String amount, String serverId, String orderId, String accountId,
                           String callbackInfo, final SsjjFNListener listener) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        params.put("grade", grade);
        params.put("amount", amount);
        params.put("serverId", serverId);
        params.put("cpOrderId", orderId);
        params.put("accountId", accountId);
        params.put("callbackInfo", callbackInfo);
        post(activity, "/pay/sign", params, new Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                int code = answer.optInt("code", -1);
                listener.onCallback(code, code == 0 ? answer.optString("sign") : answer.optString("msg"), null);
            }
        });
    }

    /**
     * Asks the FN server for a role; the listener gets the role's JSON (creation_time, and level
     * where known) or the server's message.
     */
    public void getRoleInfo(Activity activity, String uid, String serverId, String roleId,
                            final RoleInfoListener listener) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("serverId", serverId);
        params.put("roleId", roleId);
        post(activity, "/role/info", params, new Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                JSONObject role = answer.optJSONObject("role");
                if (answer.optInt("code", -1) == 0 && role != null) {
                    listener.onSucceed(role);
                } else {
                    listener.onFailed(answer.optString("msg", "no role in answer"));
                }
            }
        });
    }

    // Posts the form on a worker thread; a failed request answers no code, only its error
    private void post(final Activity activity, final String path, final Map<String, String> params,
                      final Answer answer) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result;
                try {
                    result = new JSONObject(request(path, params));
                } catch (Exception e) {
                    LogUtil.e("FN server " + path + " failed: " + e);
                    result = new JSONObject(Collections.singletonMap("msg", String.valueOf(e)));
                }
                final JSONObject reply = result;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(reply);
                    }
                });
            }
        }).start();
    }

    private String request(String path, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(FNConfigUC.fnServerUrl + path).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
            String body = in.hasNext() ? in.next() : "";
            in.close();
            return body;
        } finally {
            conn.disconnect();
        }
    }
}
