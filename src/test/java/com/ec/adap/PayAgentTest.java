/*
 * Robolectric tests drive PayAgent through Host. Each test starts the agent with a game id and a
 * permission answer. It then checks the lines the host heard, the messages logged under the
 * ECUnion tag, or the order store read through UtilUc. The UCGameSdk stub is one shared instance
 * whose paid flag decides the pay outcome. Tests that want a paid order set the flag after start
 * and before pay, and unpay clears it after every test.
 */
package com.ec.adap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;

import cn.uc.gamesdk.UCGameSdk;

import com.ec.union.ecu.spg.model.DetailedPayInfo;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayAgentTest {

    private static final String ORDER = "{\"platOrderId\":\"P1\",\"cpOrderId\":\"C1\",\"productName\":\"Gold\",\"productPrice\":\"6.00\"}";
    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh Host with an
     * empty heard list.
     */
    private final Host host = new Host();

    @After
    public void unpay() {
        UCGameSdk.defaultSdk().setPaid(false);
    }

    /**
     * Needs the whole message to match exactly; a message with extra text does not count.
     */
    private boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ECUnion")) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    // init

    @Test
    public void grantedPermissionsInitSdkWithGameId() {
        host.start(123456, PackageManager.PERMISSION_GRANTED);
        assertTrue(logged("gameid:123456"));
        assertTrue(logged("uc 初始化成功"));
    }

    @Test
    public void nonNumericGameIdGivesZero() {
        host.start("abc", PackageManager.PERMISSION_GRANTED);
        // "abc" is not a number, and the expected log shows the game id falls back to 0.
        assertTrue(logged("gameid:0"));
    }

    @Test
    public void refusedPermissionsNeverInit() {
        host.start(123456, PackageManager.PERMISSION_DENIED);
        assertTrue(logged("sdk 初始化失败 没有权限"));
        // With permission denied, init is never reached, so the success message must be absent.
        assertFalse(logged("uc 初始化成功"));
    }

    // pay

    @Test
    public void paidOrderReachesListenerAndLeavesStore() throws Exception {
        PayAgent agent = host.start(1, PackageManager.PERMISSION_GRANTED);
        UCGameSdk.defaultSdk().setPaid(true);
        agent.pay(host.activity, new DetailedPayInfo(new JSONObject(ORDER)), host);
        assertEquals(Arrays.asList("pay success: " + new JSONObject(ORDER)), host.heard);
        // An empty JSONObject has null names(), which is what getOrderValueForKey gives once the
        // order is gone; it would give the same if the order had never been saved.
        assertNull(UtilUc.getOrderValueForKey(host.activity, "P1").names());
    }

    @Test
    public void unpaidOrderFails() throws Exception {
        PayAgent agent = host.start(1, PackageManager.PERMISSION_GRANTED);
        agent.pay(host.activity, new DetailedPayInfo(new JSONObject(ORDER)), host);
        // The stub builds this text from cp_order_id and order_amount, so "P1" and "6.00" show
        // that the agent sends the platform order id and the unchanged price.
        assertEquals(Arrays.asList("failure: order P1 of 6.00 was not paid"), host.heard);
    }

    @Test
    public void nullActivityFailsAtOnce() throws Exception {
        PayAgent agent = host.start(1, PackageManager.PERMISSION_GRANTED);
        agent.pay(null, new DetailedPayInfo(new JSONObject(ORDER)), host);
        assertEquals(Arrays.asList("failure: 传入的activity为空"), host.heard);
    }

    @Test
    public void emptyPriceFailsAndRemovesOrder() throws Exception {
        PayAgent agent = host.start(1, PackageManager.PERMISSION_GRANTED);
        agent.pay(host.activity, new DetailedPayInfo(new JSONObject(ORDER).put("productPrice", "")), host);
        assertEquals(1, host.heard.size());
        // Only the start is checked, because the message goes on with more text.
        assertTrue(host.heard.get(0).startsWith("failure: pay 传入参数错误异常处理"));
        // The stored order is removed on this failure too.
        assertNull(UtilUc.getOrderValueForKey(host.activity, "P1").names());
    }

    @Test
    public void cpOrderIdKeysOrderWithoutPlatformOrderId() throws Exception {
        PayAgent agent = host.start(1, PackageManager.PERMISSION_GRANTED);
        UCGameSdk.defaultSdk().setPaid(true);
        JSONObject order = new JSONObject(ORDER);
        order.remove("platOrderId");
        agent.pay(host.activity, new DetailedPayInfo(order), host);
        assertEquals(Arrays.asList("pay success: " + order), host.heard);
        // Without platOrderId, the order is stored and removed under the cpOrderId "C1".
        assertNull(UtilUc.getOrderValueForKey(host.activity, "C1").names());
    }

    // quit, login, identity

    @Test
    public void quitConfirmedCancelledOrFailed() {
        PayAgent agent = host.start(1, PackageManager.PERMISSION_GRANTED);
        agent.quit(host.activity, host);
        // The stub's exit only fires event 15, so event 16 is fired by hand; the expected "quit
        // cancelled" shows the agent maps it to onCancel.
        UCGameSdk.defaultSdk().deliver(16, "cancelled");
        // With a null activity the stub's exit throws, and the expected third "quit" shows the
        // agent still reports a quit.
        agent.quit(null, host);
        assertEquals(Arrays.asList("quit", "quit cancelled", "quit"), host.heard);
    }

    @Test
    public void loginSucceedsAtOnce() {
        // Login runs without start, so it needs neither init nor permissions.
        new PayAgent().login(host.activity, host);
        assertEquals(Arrays.asList("login success"), host.heard);
    }

    @Test
    public void identity() {
        PayAgent agent = new PayAgent();
        assertEquals("ucpay", agent.getType(host.activity));
        assertEquals("9.2.0.1_7.6.1.2", agent.getVersion(host.activity));
    }
}
