// Stand-in for the host SDK's plug-in interface: the calls the host makes on a payment adapter.
package com.ec.union.ecu.spg.intface;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ec.union.ecu.spg.model.DetailedPayInfo;

import java.util.Map;

public interface ITargetDelegate {

    void attachBaseContext(Application application);

    void onApplicationCreate(Application application);

    void onMainActivityCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    String getType(Context context);

    String getVersion(Context context);

    void pay(Activity activity, DetailedPayInfo payParams, IECEPayResultListener payResultListener);

    void checkMissingOrders(Activity activity, IMissingRewardResultListener missingRewardListener);

    void quit(Activity activity, IECQuitResultListener quitResultListener);

    void jumpSpecialArea(Activity activity);

    void reportUserGameInfoData(Activity activity, Map map);

    void login(Activity activity, IECELoginResultListener loginResultListener);
}
