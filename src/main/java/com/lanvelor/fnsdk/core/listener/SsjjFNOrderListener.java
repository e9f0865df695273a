/*
 * The FN order id for a payment, in a bundle under "orderId", or the failure to get one.
 */
package com.lanvelor.fnsdk.core.listener;

import android.os.Bundle;

import com.lanvelor.fnsdk.core.SsjjFNException;

public interface SsjjFNOrderListener {

    void onCompleted(Bundle params);
    void onException(SsjjFNException e);
}
