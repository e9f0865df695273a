/*
 * Integration settings for the UC platform, with placeholder values. They are static and settable
 * so that a run can point them elsewhere.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfigUC {

    // The FN ids of this game on the UC platform
    public static String fn_gameId = "1001";
    public static String fn_platformId = "2";
    public static String fn_platformTag = "uc";

    // The ids UC gave the game; a gameId of 0 is unset
    public static int cpId = 10001;
    public static int gameId = 20001;
    public static int serverId = 30001;
    public static String notifyUrl = "http://127.0.0.1:8700/pay/notify";

    public static boolean SUPPORT_CHARGE_HISTORY = true;
    public static boolean SHOW_CHANGE_ACCOUNT = true;
    // 1 is landscape, anything else portrait
    public static int SCREEN_ORIENTATION = 1;
    public static boolean DEBUG_MODE = true;

    // Base URL of the FN game server that signs payments and answers role queries
    public static String fnServerUrl = "http://127.0.0.1:8700";
}
