/*
 * The UI-thread part of FnSdkPay.pay: builds the product from the request JSON and pays through the
 * adapter, with a PayResultListener that reports to Unity in that same JSON.
 */
package com.telvatia.fnsdk;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;

import org.json.JSONObject;

class FnSdkPay$1 implements Runnable {

    private final JSONObject mResult;

    FnSdkPay$1(JSONObject result) {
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
