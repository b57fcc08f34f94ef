/*
 * Connects a host game's payment-channel interface to the UCGameSdk, covering SDK start-up,
 * payment, quit and a stub login. On main-activity creation it registers an SDK event receiver,
 * requests phone-state and storage permissions, and only starts the SDK once both are granted. The
 * pay, quit and login calls return before any result exists; the SDK later fires numbered events
 * that the receiver turns into calls on listeners saved in fields. Pay also keeps each order's
 * JSON in local storage under its order id until the success or failure event arrives, so pay must
 * come before any pay event.
 */
package com.ec.adap;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.intface.ITargetDelegate;
import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;
import com.ec.union.ecu.spg.tool.EPTool;
import com.ec.union.ecu.spg.tool.LogTool;
import com.ec.union.ecu.spg.tool.PermissionTool;

import java.util.Map;

import org.json.JSONObject;

public class PayAgent implements ITargetDelegate {

    /**
     * Returned by getType to tag this channel; getVersion returns the paired constant unchanged.
     */
    private static final String PAY_TYPE = "ucpay";
    private static final String PAY_VERSION = "9.2.0.1_7.6.1.2";
    /**
     * Set on every pay call and used by the receiver's pay events to reach local order storage, so
     * those events rely on an earlier pay.
     */
    private Activity mActivity;
    /**
     * This listener and payOrderId are overwritten by each pay call. If a second pay starts before
     * the first one's result, the events reach only the newer listener, and a failure removes only
     * the newer order id.
     */
    private IECEPayResultListener payCallback;
    private String payOrderId;
    /**
     * Stored by quit and called by the exit or exit-cancel events; quit must run before those
     * events arrive.
     */
    private IECQuitResultListener exitCallback;
    private IECELoginResultListener loginCallback;
    /**
     * Kept in a field so onRequestPermissionsResult can hand the system's grant result back to the
     * helper that made the request.
     */
    private PermissionTool permissionHelper;

    @Override
    public void attachBaseContext(Application application) {

    }

    @Override
    public void onApplicationCreate(Application application) {

    }

    @Override
    public void onMainActivityCreate(final Activity activity) {

        // Registered before the permission request and SDK init so the init success or failure
        // events have a receiver; onDestroy unregisters the same instance.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);

        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        permissionHelper = new PermissionTool(activity, permissions);
        permissionHelper.setOnApplyPermissionListener(new PermissionTool.OnApplyPermissionListener() {
            @Override
            public void onPermissionReqSuccess() {
                try {
                    ParamInfo gameParamInfo = new ParamInfo();
                    // Stays 0 when the configured game id cannot be parsed as an int (for example
                    // a non-numeric or empty value), and init still proceeds with 0.
                    int gameId = 0;
                    try {
                        gameId = Integer.parseInt(UtilUc.getGameId(activity));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogTool.i("gameid:" + gameId);
                    gameParamInfo.setGameId(gameId);
                    UCOrientation ori = UCOrientation.PORTRAIT;
                    // Orientation follows the activity's current screen orientation: landscape if
                    // it is landscape, otherwise portrait.
                    if (UtilUc.isScreenOrientationLandscape(activity)) {
                        ori = UCOrientation.LANDSCAPE;
                    }
                    gameParamInfo.setOrientation(ori);
                    SDKParams sdkParams = new SDKParams();
                    sdkParams.put("gameParams", gameParamInfo);
                    // Init only runs from the permission-granted callback, so if either permission
                    // is refused the SDK is never started and later pay calls are likely to fail.
                    UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogTool.i("uc init failed");
                    LogTool.e(e.getMessage());
                }
            }

            @Override
            public void onPermissionReqFail() {
                LogTool.e("sdk 初始化失败 没有权限");
            }
        });
        // Starts the request; the outcome reaches the listener above through
        // onRequestPermissionsResult.
        permissionHelper.applyPermissions();

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Guards against a permission result arriving before onMainActivityCreate has created the
        // helper.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public String getType(Context context) {
        return PAY_TYPE;
    }

    @Override
    public String getVersion(Context context) {
        return PAY_VERSION;
    }

    @Override
    public void pay(Activity activity, DetailedPayInfo payParams, IECEPayResultListener payResultListener) {
        mActivity = activity;
        // The activity is checked before anything is stored or the SDK is called, so a null
        // activity fails fast with no saved order.
        if (null == mActivity) {
            LogTool.i("null == mActivity");
            payResultListener.onFailure("传入的activity为空");
            return;
        }
        String cpOrderId;
        // The platform order id is preferred; the CP order id is used only if reading the platform
        // id throws, not if it returns null.
        try {
            cpOrderId = payParams.getPlatOrderId();
        } catch (Exception e) {
            e.printStackTrace();
            LogTool.i("getPlatOrderId failed.....");
            cpOrderId = payParams.getCpOrderId();
        }
        String notifyUrl = null;
        // A failure to read the notify URL is ignored and leaves it null, and the empty-check
        // below then leaves the key out.
        try {
            notifyUrl = payParams.getPayResultNotifyUrl();
        } catch (Exception e) {
        }
        // 把充值信息以json字符串形式保存到本地，以订单号为key，在获取支付成功结果后，把此条充值信息删除
        try {
            this.payCallback = payResultListener;
            this.payOrderId = cpOrderId;
            // Saved before calling the SDK so the success event can rebuild the result from local
            // storage by cp_order_id; every failure branch below and event 8 remove it again.
            UtilUc.saveOrder(activity, cpOrderId, payParams.getJsonString());
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("app_name", EPTool.getAppName(activity));
            sdkParams.put("product_name", payParams.getProductName());
            sdkParams.put("order_amount", payParams.getProductPrice());
            //支付结果异步通知回调地址
            if (!TextUtils.isEmpty(notifyUrl)) {
                sdkParams.put("notify_url", notifyUrl);
            }
            //传递订单号
            sdkParams.put("cp_order_id", cpOrderId);
            // Returns before payment completes; the outcome arrives later as the success or
            // failure event on the receiver.
            UCGameSdk.defaultSdk().pay(activity, sdkParams);
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
            LogTool.i("pay 传入参数错误异常处理 - Exception: " + illegalArgumentException.getMessage() + "\n");
            payResultListener.onFailure("pay 传入参数错误异常处理 - Exception: " + illegalArgumentException.getMessage() + "\n");
            // Each catch branch reports the failure straight to the caller's listener and drops
            // the order saved above, because no SDK event will follow.
            UtilUc.removeOrder(activity, cpOrderId);
        } catch (AliNotInitException aliNotInitException) {
            aliNotInitException.printStackTrace();
            LogTool.i("pay 未初始化或正在初始化时，异常处理 - Exception: " + aliNotInitException.getMessage() + "\n");
            payResultListener.onFailure("pay 未初始化或正在初始化时，异常处理 - Exception: " + aliNotInitException.getMessage() + "\n");
            UtilUc.removeOrder(activity, cpOrderId);
        } catch (AliLackActivityException aliLackActivityException) {
            aliLackActivityException.printStackTrace();
            LogTool.i("pay activity为空，异常处理 - Exception: " + aliLackActivityException.getMessage() + "\n");
            payResultListener.onFailure("pay activity为空，异常处理 - Exception: " + aliLackActivityException.getMessage() + "\n");
            UtilUc.removeOrder(activity, cpOrderId);
        } catch (Exception e) {
            e.printStackTrace();
            LogTool.i("未知  Exception: " + e.getMessage() + "\n");
            payResultListener.onFailure("未知 - Exception: " + e.getMessage() + "\n");
            UtilUc.removeOrder(activity, cpOrderId);
        }
    }

    @Override
    public void checkMissingOrders(Activity activity, IMissingRewardResultListener missingRewardListener) {

    }

    @Override
    public void quit(Activity activity, IECQuitResultListener quitResultListener) {
        try {
            this.exitCallback = quitResultListener;
            // The exit result is not returned here; it comes back as the exit or exit-cancel
            // event, which calls the listener saved just above.
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (Exception e) {
            e.printStackTrace();
            LogTool.i(e.getMessage());
            // Without the SDK's exit the game quits on its own.
            quitResultListener.onQuit();
        }

    }

    @Override
    public void jumpSpecialArea(Activity activity) {

    }

    @Override
    public void reportUserGameInfoData(Activity activity, Map map) {

    }

    @Override
    public void login(Activity activity, IECELoginResultListener loginResultListener) {
        // Reports success at once with an empty UserInfo without asking the SDK to log in.
        loginResultListener.onSuccess(new UserInfo());
    }

    /**
     * A field initializer, so the receiver exists as soon as the agent is built and the same
     * object is used for register and unregister.
     */
    private SDKEventReceiver receiver = new SDKEventReceiver() {

        //初始化成功回调通知
        @Subscribe(event = 1)
        private void onInitSucc() {
            LogTool.i("uc 初始化成功");
        }

        //初始化失败回调通知
        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            LogTool.i("uc 初始化失败 msg: " + msg);
        }

        //退出成功回调通知
        @Subscribe(event = 15)
        private void onExit(String msg) {
            if (exitCallback != null)
                exitCallback.onQuit();
        }

        //退出取消回调通知
        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            if (exitCallback != null)
                exitCallback.onCancel();
        }

        //登陆成功回调通知
        @Subscribe(event = 4)
        private void onLoginSucc(final String sid) {
            // The login result is re-posted to the main thread so listener code runs on the UI
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // An empty session id is treated as an offline login and no listener is
                    // called.
                    if (TextUtils.isEmpty(sid)) {
                        LogTool.i(">> 离线登录成功");
                    } else {
                        if (loginCallback != null)
                            loginCallback.onSuccess(new UserInfo(sid, "玩家" + sid));
                        LogTool.i(">> 用户登录成功");
                    }
                }
            });
        }


        //登陆失败回调通知
        @Subscribe(event = 5)
        private void onLoginFailed(final String msg) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    LogTool.i(">> 登录失败:" + msg);
                    if (loginCallback != null)
                        loginCallback.onFailure(">> 登录失败:" + msg);
                }
            });
        }


        //支付成功回调通知，具体信息均在data内
        @Subscribe(event = 7)
        private void onPaySucc(Bundle data) {
            LogTool.i("支付成功 data = " + data.toString());
            // The order id comes from the SDK bundle rather than the payOrderId field, so the
            // stored JSON matches the order the SDK reports.
            String cpOrderId = data.getString("CP_ORDER_ID");//获取订单ID

            // The result sent to the listener is rebuilt from the JSON that pay saved under this
            // id, not from the SDK bundle.
            JSONObject orderData = UtilUc.getOrderValueForKey(mActivity, cpOrderId);
            if (payCallback != null)
                payCallback.onSuccess(new PaymentResultInfo(orderData));
            // names() is null only when the object has no keys, so removal is skipped when nothing
            // was stored under this id.
            if (orderData.names() != null) {
                UtilUc.removeOrder(mActivity, cpOrderId);
            }
            // Writes a result field back into the SDK's own bundle after the listener has been
            // notified.
            data.putString("result", "00");
        }


        //支付失败回调通知
        @Subscribe(event = 8)
        private void onPayFail(String msg) {
            LogTool.i("支付失败: msg = " + msg);
            // The failure message carries no order id, so the id remembered by the latest pay call
            // is the one removed.
            UtilUc.removeOrder(mActivity, payOrderId);
            if (payCallback != null)
                payCallback.onFailure(msg);
        }

    };
}
