/*
 * Test helper that plays the host SDK. start() writes the game id into the Robolectric activity's
 * package meta-data, creates a PayAgent, runs onMainActivityCreate on it and then answers the
 * agent's last permission request. The same object is the pay, quit and login listener; each
 * callback is printed and appended to heard, so a test can compare the exact order of the answers.
 */
package com.ec.adap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Does the host SDK's part for the start and the tests, and prints and keeps what its listeners hear. */
class Host implements IECEPayResultListener, IECQuitResultListener, IECELoginResultListener {

    /**
     * Each Host has one activity, and start and the tests use that same instance, so the meta-data
     * and the permission request belong to it.
     */
    final Activity activity = Robolectric.setupActivity(Activity.class);
    final List<String> heard = new ArrayList<>();

    /** Sets the game id in the app's meta-data, starts the agent and answers its permission request. */
    PayAgent start(Object gameId, int grantResult) {
        Bundle metaData = new Bundle();
        if (gameId instanceof Integer) {
            // A number in the game's manifest arrives as an Integer.
            metaData.putInt("UC_GAME_ID", (Integer) gameId);
        } else {
            metaData.putString("UC_GAME_ID", (String) gameId);
        }
        // Writes into Robolectric's package record for this app, so a meta-data lookup through the
        // package manager, such as UtilUc.getGameId, finds the value.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        PayAgent agent = new PayAgent();
        agent.onMainActivityCreate(activity);
        // start expects onMainActivityCreate to have requested permissions; if it requested none,
        // request is null here.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] grantResults = new int[request.requestedPermissions.length];
        // Every requested permission gets the same result, so a test can grant all or deny all but
        // can't mix them.
        Arrays.fill(grantResults, grantResult);
        // Passes back the same request code and permission list, so a check on the request code
        // matches.
        agent.onRequestPermissionsResult(activity, request.requestCode, request.requestedPermissions, grantResults);
        return agent;
    }

    private void hear(String line) {
        System.out.println(line);
        heard.add(line);
    }

    @Override
    public void onSuccess(PaymentResultInfo paymentResultInfo) {
        // The text comes from PaymentResultInfo's toString, which the tests compare with the order
        // JSON.
        hear("pay success: " + paymentResultInfo);
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        hear("login success");
    }

    @Override
    public void onFailure(String msg) {
        hear("failure: " + msg);
    }

    @Override
    public void onQuit() {
        hear("quit");
    }

    @Override
    public void onCancel() {
        hear("quit cancelled");
    }
}
