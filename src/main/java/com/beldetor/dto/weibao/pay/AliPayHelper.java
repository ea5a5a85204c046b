/*
 * Runs an Alipay payment off the calling thread and reports the outcome through a caller's
 * Handler. alipayReq checks the order string, then a new thread builds a PayTask from the stored
 * Context, calls payV2, wraps the result map in AliPayResult and posts it tagged SDK_ALIPAY_FLAG.
 */
package com.beldetor.dto.weibao.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝操作代码
 */
public class AliPayHelper {
    /**
     * Must be an Activity, since run casts it for PayTask; any other Context type throws
     * ClassCastException on the worker thread.
     */
    private Context mContext;

    public static final int SDK_ALIPAY_FLAG = 2017;

    public AliPayHelper(Context context) {
        mContext = context;
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     *
     */
    public void alipayReq(final String orderInfo, final Handler mHandler) {

        // A null or empty order string ends the call after a log line, so the handler then
        // receives no message at all.
        if(TextUtils.isEmpty(orderInfo)){
            Log.i("alipay","config error");
            return;
        }
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity)mContext);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo,true);
                AliPayResult payResult = new AliPayResult(result);
                payResult.getResult();
                payResult.getResultStatus();
                // 将支付结果发送给调用方
                Message msg = new Message();
                msg.what = SDK_ALIPAY_FLAG;
                msg.obj = payResult;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }
}
