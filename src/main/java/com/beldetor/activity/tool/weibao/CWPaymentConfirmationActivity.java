/*
 * Confirms payment of an order and starts the payment app flow. It shows the orderNo and vin
 * extras. The pay button fetches an order string for orderNo from PayService and hands it to
 * AliPayHelper together with payHandler. The outcome arrives as a message on payHandler. A result
 * status of "9000" returns RESULT_OK and closes the screen, and any other status shows a failure
 * toast.
 */
package com.beldetor.activity.tool.weibao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.dto.weibao.pay.AliPayHelper;
import com.beldetor.dto.weibao.pay.AliPayResult;
import com.beldetor.dto.weibao.pay.OrderResultByOrderNoRequest;
import com.beldetor.entity.pay.CBSQueryByAliPay;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.weibaoapi.PayService;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 维保查询订单支付确认, 参数 orderNo、vin; 支付成功后返回 RESULT_OK
 */
public class CWPaymentConfirmationActivity extends BaseActivity implements View.OnClickListener {
    private String orderNo;

    /**
     * Bound to the main looper so the result can update the UI even when it is posted from another
     * thread. Messages with any other what code are ignored.
     */
    private Handler payHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AliPayHelper.SDK_ALIPAY_FLAG) {
                AliPayResult result = (AliPayResult) msg.obj;
                if ("9000".equals(result.getResultStatus())) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Utils.toast(CWPaymentConfirmationActivity.this, "支付失败");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_confirmation);
        new ActivityHeaderHelper(this).initHeader("支付确认", true);

        orderNo = getIntent().getStringExtra("orderNo");
        ((TextView) findViewById(R.id.tvOrderNo)).setText("订单号：" + Utils.isNull(orderNo));
        ((TextView) findViewById(R.id.tvVin)).setText("VIN：" + Utils.isNull(getIntent().getStringExtra("vin")));
        findViewById(R.id.btnAliPay).setOnClickListener(this);
        // Created once here and shown on each button tap, so onFinish dismisses the same dialog
        // instance.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
    }

    @Override
    public void onClick(View v) {
        progressDialog.show();
        ServiceUtils.getService(this, PayService.class).getAliPayparmsByOrderNo(new OrderResultByOrderNoRequest(orderNo), new BussinessCallBack<CBSQueryByAliPay>() {
            @Override
            public void onSuccess(ResponseInfo<CBSQueryByAliPay> responseInfo) {
                // A null result ends the request without starting payment and without any message.
                if (responseInfo.result != null) {
                    new AliPayHelper(CWPaymentConfirmationActivity.this).alipayReq(responseInfo.result.getOrderString(), payHandler);
                }
            }

            @Override
            public void onBussinessException(int exCode, String exMessage) {
                Utils.toast(CWPaymentConfirmationActivity.this, exMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }
}
