// Plain stand-in for the game platform's payment SDK, a billing service: it answers every pay as
// unpaid, unless a test's own call to setPaid(true) says otherwise. Answers arrive as events.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;

public class UCGameSdk {

    private static final UCGameSdk SDK = new UCGameSdk();
    private SDKEventReceiver receiver;
    private boolean initialised;
    private boolean paid;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        this.receiver = receiver;
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        if (this.receiver == receiver) {
            this.receiver = null;
        }
    }

    public void initSdk(Activity activity, SDKParams params) {
        initialised = true;
        deliver(1, null);
    }

    public void pay(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
        if (!initialised) {
            throw new AliNotInitException("sdk is not initialised");
        }
        String cpOrderId = (String) params.get("cp_order_id");
        String amount = (String) params.get("order_amount");
        if (TextUtils.isEmpty(cpOrderId) || TextUtils.isEmpty(amount)) {
            throw new IllegalArgumentException("cp_order_id and order_amount are required");
        }
        if (paid) {
            Bundle data = new Bundle();
            data.putString("CP_ORDER_ID", cpOrderId);
            deliver(7, data);
        } else {
            deliver(8, "order " + cpOrderId + " of " + amount + " was not paid");
        }
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
        deliver(15, "exit confirmed");
    }

    /**
     * setPaid and deliver exist only in this stub; tests use them to choose the pay outcome and to
     * fire events by hand, answers the real SDK gets from its own service.
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** Calls the registered receiver's @Subscribe method for the event, with arg when it takes one. */
    public void deliver(int event, Object arg) {
        if (receiver == null) {
            return;
        }
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null || subscribe.event() != event) {
                continue;
            }
            method.setAccessible(true);
            try {
                if (method.getParameterCount() == 0) {
                    method.invoke(receiver);
                } else {
                    method.invoke(receiver, arg);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
