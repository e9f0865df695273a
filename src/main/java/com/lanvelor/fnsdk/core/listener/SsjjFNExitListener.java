/*
 * Called once the adapter has finished its exit work.
 */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitListener {

    void onCompleted();
}
