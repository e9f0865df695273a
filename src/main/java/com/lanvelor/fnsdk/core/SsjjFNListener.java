/*
 * A generic FN callback: a result code, a message or value, and extra parameters.
 */
package com.lanvelor.fnsdk.core;

public interface SsjjFNListener {

    void onCallback(int ret, String msg, SsjjFNParams params);
}
