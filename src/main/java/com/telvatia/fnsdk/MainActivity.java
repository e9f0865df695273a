/*
 * The game's launcher activity. It creates the UC adapter for Unity scripts to reach through
 * mAdapter, makes itself the activity that pay results go through, forwards its lifecycle to the
 * adapter and passes JSON messages on to Unity.
 */
package com.telvatia.fnsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvelor.fnsdk.platform.FNAdapterUC;
import com.unity3d.player.UnityPlayer;

public class MainActivity extends Activity {

    // The Unity object and method that receive the SDK's JSON messages
    public static final String UNITY_OBJECT = "FnSdk";
    public static final String UNITY_METHOD = "OnFnSdkMessage";

    public FNAdapterUC mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new FNAdapterUC();
        FnSdkPay.mActivity = this;
    }

    public void onActionToUnityJson(String json) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, UNITY_METHOD, json);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAdapter.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mAdapter.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAdapter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAdapter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mAdapter.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mAdapter.onActivityResult(requestCode, resultCode, data);
    }
}
