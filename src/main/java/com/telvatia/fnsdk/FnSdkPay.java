/*
 * The pay entry that Unity scripts call. The product comes as JSON, and that same object carries
 * the result back to Unity with an "action" key added.
 */
package com.telvatia.fnsdk;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;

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
            mActivity.runOnUiThread(new PayTask(new JSONObject(productJson)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The UI-thread part of pay: builds the product from the request JSON and pays through the
     * adapter, with a PayResultListener that reports to Unity in that same JSON.
     */
    static class PayTask implements Runnable {

        private final JSONObject mResult;

        PayTask(JSONObject result) {
            mResult = result;
        }

        @Override
        public void run() {
            SsjjFNProduct product = new SsjjFNProduct();
            product.uid = mResult.optString("uid");
            product.serverId = mResult.optString("serverId");
            product.price = mResult.optString("price");
            product.callbackInfo = mResult.optString("callbackInfo");
            product.roleId = mResult.optString("roleId");
            product.roleName = mResult.optString("roleName");
            product.level = mResult.optString("level");
            FnSdkPay.mActivity.mAdapter.pay(FnSdkPay.mActivity, product, new PayResultListener(this, mResult));
        }
    }
}
