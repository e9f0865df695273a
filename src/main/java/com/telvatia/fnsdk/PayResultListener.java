/*
 * Turns the payment SDK's success, failure and cancel callbacks into a short toast plus a JSON
 * message for Unity. Each callback writes an "action" key into the shared result object and sends
 * its string form through FnSdkPay.mActivity.
 */
package com.telvatia.fnsdk;

import android.widget.Toast;

import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;

import org.json.JSONObject;

class PayResultListener implements SsjjFNPayListener {

    /**
     * The result object is changed in place by whichever callback fires, so any keys it already
     * holds stay in the JSON that is sent.
     */
    PayResultListener(FnSdkPay.PayTask outer, JSONObject result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void onSucceed() {
        Toast.makeText(FnSdkPay.mActivity, R.string.on_pay_succ, Toast.LENGTH_SHORT).show();
        try {
            this.result.put("action", "on_pay_success");
            FnSdkPay.mActivity.onActionToUnityJson(this.result.toString());
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        // The toast text is the localized failure string, a colon, then the SDK's message, for
        // example "…:timeout".
        String message = FnSdkPay.mActivity.getString(R.string.on_pay_failed) + ":" + errorMsg;
        Toast.makeText(FnSdkPay.mActivity, message, Toast.LENGTH_SHORT).show();
        try {
            this.result.put("action", "on_pay_failed");
            // Only failures add "msg". Exceptions from put or from the send are printed and
            // swallowed.
            this.result.put("msg", errorMsg);
            FnSdkPay.mActivity.onActionToUnityJson(this.result.toString());
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onCancel() {
        Toast.makeText(FnSdkPay.mActivity, R.string.on_pay_cancel, Toast.LENGTH_SHORT).show();
        try {
            this.result.put("action", "on_pay_cancel");
            FnSdkPay.mActivity.onActionToUnityJson(this.result.toString());
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final FnSdkPay.PayTask outer;

    private final JSONObject result;
}
