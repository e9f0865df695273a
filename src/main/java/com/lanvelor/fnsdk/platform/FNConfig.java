/*
 * The FN ids that shared core code reads; each platform adapter copies its own values in.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfig {

    public static String fn_gameId = "";
    public static String fn_platformId = "";
    public static String fn_platformTag = "";
}
