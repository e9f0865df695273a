/*
 * The player's choice in the platform's exit dialog.
 */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitDialogListener {

    void onExit();
    void onCancel();
}
