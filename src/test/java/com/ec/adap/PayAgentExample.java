package com.ec.adap;

import android.content.pm.PackageManager;

import com.ec.union.ecu.spg.model.DetailedPayInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, doing the host SDK's part: the game id from -DgameId, the permissions granted as a
 * player would, then login, pay with the order JSON from -Dpay, and quit.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAgentExample {

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output, including the agent's ECUnion lines, to the console next
        // to what Host prints.
        ShadowLog.stream = System.out;
        Host host = new Host();
        PayAgent agent = host.start(System.getProperty("gameId", ""), PackageManager.PERMISSION_GRANTED);
        System.out.println("type: " + agent.getType(host.activity) + ", version: " + agent.getVersion(host.activity));
        agent.login(host.activity, host);
        // Without -Dpay the order is an empty JSON object, so pay runs with no order fields.
        agent.pay(host.activity, new DetailedPayInfo(new JSONObject(System.getProperty("pay", "{}"))), host);
        agent.quit(host.activity, host);
    }
}
