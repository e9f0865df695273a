/*
 * The pay entry that Unity scripts call. The product comes as JSON, and that same object carries
 * the result back to Unity with an "action" key added.
 */
package com.telvatia.fnsdk;

import org.json.JSONException;
import org.json.JSONObject;

public class FnSdkPay {

    public static MainActivity mActivity;

    /**
     * Pays for the product in productJson (uid, serverId, price, callbackInfo, roleId, roleName,
     * level) through the activity's adapter, on the UI thread.
     */
    public static void pay(String productJson) {
        try {
            mActivity.runOnUiThread(new FnSdkPay$1(new JSONObject(productJson)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
