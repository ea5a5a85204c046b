/*
 * Lets the user build a payment request for one car's order and submit it. On creation, two
 * independent requests run: one loads the order's purchase price and payment status into the
 * header fields, and one loads the existing payment items into a swipe-to-delete list. The user
 * adds items through PayAmountActivity, which returns through onActivityResult, and removes them
 * by swiping. orderPayList is the shared backing store that the adapter, the delete handler and
 * save all read and change. On success, save either offers a jump to the car editor or closes
 * through AppUtils.cancel.
 */
package com.beldetor.activity.buy.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.car.form.CarEditActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.dto.OrderInfoRequest;
import com.beldetor.dto.PaymentRequest;
import com.beldetor.dto.buy.ApplyPaymentRequest;
import com.beldetor.dto.tax.FinanceRequest;
import com.beldetor.entity.OrderInfo;
import com.beldetor.entity.OrderPaymentList;
import com.beldetor.entity.tax.TaxBuyFinance;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.swipemenulistview.BaseSwipListAdapter;
import com.beldetor.library.view.swipemenulistview.SwipeMenu;
import com.beldetor.library.view.swipemenulistview.SwipeMenuCreator;
import com.beldetor.library.view.swipemenulistview.SwipeMenuItem;
import com.beldetor.library.view.swipemenulistview.SwipeMenuListView;
import com.beldetor.service.buy.OrderService;
import com.beldetor.service.tax.TaxService;
import com.beldetor.util.AppUtils;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.UserInfoUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请付款
 *
 */
public class OrderPaymentActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlPayment;
    private TextView tvPay;
    private TextView tvPayAccount;
    private TextView tvPayBrank;
    private TextView tvOrderPrice;
    private TextView tvAmount;
    private TextView tvState;
    /**
     * Request code for PayAmountActivity; onActivityResult checks it before reading the returned
     * item.
     */
    private static final int ACTION_ADD_COST = 120; // 添加费用项目
    private SwipeMenuListView mListView;
    private PaymentAdapter mAdapter;

    private OrderService orderService;
    private TaxService taxService;
    /**
     * Stays 0 when the launching intent has no "carId" extra; it keys both load requests and is
     * stamped onto every list item.
     */
    private int carId;
    /**
     * Only a value of 0 (also the default when the extra is absent) lets showGuideDialogByResult
     * offer the car-edit dialog.
     */
    private int turnoverID;
    /**
     * Starts as an empty array so that forwarding it to CarEditActivity never sends an unset value
     * when the extra is missing.
     */
    private String[] carIds = new String[0];
    private PaymentRequest paymentRequest;
    private ApplyPaymentRequest applyPaymentRequest;
    /**
     * Holds the most recently returned cost item; after it is added, the list entry is the copy
     * that matters.
     */
    private OrderPaymentList orderPaymentList;
    /**
     * Single backing list for the adapter; the loaded items, user-added items and swipe deletions
     * all change this instance in place, and save submits it as is.
     */
    private List<OrderPaymentList> orderPayList = new ArrayList<OrderPaymentList>();
    private Account account;
    /**
     * Forwarded unchanged to AppUtils.cancel when the request finishes.
     */
    private boolean flag = false;
    /**
     * Sent both as the finance query's opt and as the "opt" extra to PayAmountActivity, so both
     * use the same operation type.
     */
    private final String opt = "pay";
    /**
     * Null until order info arrives; updateViewByData and save both treat null as 0.
     */
    private Float fldBuyPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_payment);
        // init must come first because bindLayout and the loaders use the services, dialog and
        // carId it sets.
        init();
        bindLayout();
        setTitle();

        // The two loads run in parallel and may complete in either order; only the order-info call
        // drives the progress dialog.
        getOrderInfoByCarId(carId);
        getListMsg();
    }

    /**
     * 初始化
     */
    private void init() {
        account = LoginService.getCurrentUser(OrderPaymentActivity.this);
        progressDialog = Utils.createNotCanceledDialog(OrderPaymentActivity.this, "加载中...");
        taxService = ServiceUtils.getService(OrderPaymentActivity.this, TaxService.class);
        orderService = ServiceUtils.getService(OrderPaymentActivity.this, OrderService.class);
        paymentRequest = new PaymentRequest();
        applyPaymentRequest = new ApplyPaymentRequest();
        Intent intent = getIntent();
        // Each extra overwrites its field default only when present, so a missing extra leaves 0,
        // false or the empty array.
        if (intent != null) {
            if (intent.hasExtra("carId")) {
                carId = intent.getIntExtra("carId", 0);
            }
            if (intent.hasExtra("turnoverID")) {
                turnoverID = intent.getIntExtra("turnoverID", 0);
            }
            if (intent.hasExtra("carIds")) {
                carIds = intent.getStringArrayExtra("carIds");
            }
            if (intent.hasExtra("flag")) {
                flag = intent.getBooleanExtra("flag", false);
            }
        }

    }

    /**
     * 页面绑定
     */
    private void bindLayout() {
        mListView = (SwipeMenuListView) findViewById(R.id.listView);
        tvPay = (TextView) findViewById(R.id.tvPay);
        tvPayAccount = (TextView) findViewById(R.id.tvPayAccount);
        tvPayBrank = (TextView) findViewById(R.id.tvPayBrank);
        tvOrderPrice = (TextView) findViewById(R.id.tvOrderPrice);
        tvAmount = (TextView) findViewById(R.id.tvAmount);
        tvState = (TextView) findViewById(R.id.tvState);
        rlPayment = (RelativeLayout) findViewById(R.id.rlPayment);

        //设置标题
        View headerView = getLayoutInflater().inflate(R.layout.item_payment, null);
        ((TextView) headerView.findViewById(R.id.tvName)).setText("付款项目名称");
        ((TextView) headerView.findViewById(R.id.tvAmount)).setText("金额(元)");
        ((TextView) headerView.findViewById(R.id.tvDate)).setText("日期");
        mListView.addHeaderView(headerView);

        mAdapter = new PaymentAdapter();
        mListView.setAdapter(mAdapter);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(50));
                // set a icon
                deleteItem.setIcon(R.mipmap.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

// set creator
        mListView.setMenuCreator(creator);

        // step 2. listener item click event
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                OrderPaymentList item = orderPayList.get(position);
                // delete
                switch (index) {
                    case 0:
                        orderPayList.remove(position);
                        mAdapter.notifyDataSetChanged();
                        break;
                }
                // Returning false lets the list close the menu itself.
                return false;
            }
        });
        rlPayment.setOnClickListener(this);
    }

    /**
     * 按钮点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlPayment) {
            Intent intent = new Intent(OrderPaymentActivity.this, PayAmountActivity.class);
            intent.putExtra("opt", opt);
            // Sends the price type IDs already in the list, kept current by the adapter's
            // notifyDataSetChanged.
            intent.putExtra("price_type_ids", mAdapter.priceTypeIds);
            startActivityForResult(intent, ACTION_ADD_COST);
        } else if (v.getId() == R.id.tvTitleRight) {
            save();
        }
    }

    /**
     * 获取基础信息
     *
     * @param carId
     */
    private void getOrderInfoByCarId(int carId) {
        // Shown here and dismissed in onFinish, which also runs after a business error, so the
        // dialog does not stay up after a failed load.
        progressDialog.show();
        OrderInfoRequest request = new OrderInfoRequest(carId);
        orderService.getOrderInfo(request, new BussinessCallBack<OrderInfo>() {
            @Override
            public void onBussinessException(int code, String message) {
                Utils.toast(OrderPaymentActivity.this, message);
            }

            @Override
            public void onSuccess(ResponseInfo<OrderInfo> responseInfo) {
                // A null result leaves the price and status fields as they were, so fldBuyPrice
                // stays null.
                if (responseInfo.result != null) {
                    updateViewByData(responseInfo.result);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 初始化信息
     */
    private void getListMsg() {
        FinanceRequest financeRequest = new FinanceRequest();
        financeRequest.setCarId(carId);
        financeRequest.setOpt(opt);
        taxService.getFinance(financeRequest, new BussinessCallBack<TaxBuyFinance>() {
            @Override
            public void onBussinessException(int code, String message) {
                Utils.toast(OrderPaymentActivity.this, message);
            }

            @Override
            public void onSuccess(ResponseInfo<TaxBuyFinance> responseInfo) {
                // A null result skips the update; a non-null result with a null list clears the
                // list.
                if (responseInfo.result != null) {
                    updateCostsListViewByData(responseInfo.result.getPaySalePirceLogList());
                }
            }

            @Override
            public void onFinish() {
                // Does not dismiss progressDialog, because getOrderInfoByCarId owns it.
                super.onFinish();
            }
        });
    }

    /**
     * 设置基础信息
     *
     * @param orderInfo
     */
    private void updateViewByData(OrderInfo orderInfo) {
        tvPay.setVisibility(View.VISIBLE);
        tvPayAccount.setVisibility(View.VISIBLE);
        tvPayBrank.setVisibility(View.VISIBLE);

        // Example: a buy price of 12345.6 displays as "采购价格：12345.60元", and "应付金额" shows the same
        // figure because no deductions are applied here.
        fldBuyPrice = orderInfo.getFldBuyPrice();
        if (fldBuyPrice == null) {
            fldBuyPrice = 0f;
        }
        tvOrderPrice.setText("采购价格：" + new DecimalFormat("0.00").format(fldBuyPrice) + "元");
        tvAmount.setText("应付金额：" + new DecimalFormat("0.00").format(fldBuyPrice) + "元");

        String payStatus = orderInfo.getPayStatus();
        tvState.setText("付款状态：" + Utils.toString(payStatus));
    }

    /**
     * 更新列表
     *
     * @param logs
     */
    private void updateCostsListViewByData(List<OrderPaymentList> logs) {
        // Replaces the whole list rather than appending, so a null log list clears any current
        // items.
        List<OrderPaymentList> temps = logs;
        if (temps == null) {
            temps = new ArrayList<>();
        }
        orderPayList.clear();
        for (OrderPaymentList temp : temps) {
            // Each loaded item is stamped with this car's ID so that the submitted list refers to
            // this order.
            temp.setFldCarID(carId);
            orderPayList.add(temp);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        new ActivityHeaderHelper(this).initHeader("申请付款", true, "提交", true, this);
    }

    private void save() {
        // Requires at least one payment item; with an empty list the request is not sent and the
        // user gets a toast.
        if (orderPayList != null && orderPayList.size() > 0) {
            applyPaymentRequest.setCarId(carId);
            applyPaymentRequest.setCreator(account.getUserId());
            // If the order info has not loaded yet, the price is submitted as 0.
            applyPaymentRequest.setBuyPrice(fldBuyPrice == null ? 0f : fldBuyPrice);
            applyPaymentRequest.setPaySalePirceLogList(orderPayList);
            progressDialog.show();
            orderService.getApplyPayment(applyPaymentRequest, new BussinessCallBack<Integer>() {
                @Override
                public void onBussinessException(int code, String message) {
                    Utils.toast(OrderPaymentActivity.this, message);
                }

                @Override
                public void onSuccess(ResponseInfo<Integer> responseInfo) {
                    showGuideDialogByResult(responseInfo.result);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    progressDialog.dismiss();
                }
            });
        } else {
            Utils.toast(this, "付款金额不能为空！");
        }
    }

    /**
     * 根据操作结果显示提示框
     *
     * @param result
     */
    private void showGuideDialogByResult(final Integer result) {
        // Success means a non-null result greater than 0; null, 0 and negative values all take the
        // failure branch, which only shows a toast and stays on the page.
        boolean isSuccess = result != null && result > 0 ? true : false;

        final String resultDesc = "亲," + (isSuccess ? "申请成功" : "申请失败");
        if (!isSuccess) {
            Utils.toast(this, resultDesc);
            return;
        }
        // The guide dialog appears only when the guider is on, the user holds permission
        // "0204_btn103" and turnoverID is 0; otherwise the page closes through AppUtils.cancel.
        if (UserInfoUtils.hasOpenGuider(this) && PermissionUtils.hasPermission(this,"0204_btn103") && turnoverID == 0) {
            Utils.alertDialogCancel(this, "申请成功", "是否现在立即进行车辆信息编辑操作？"
                    , new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    Intent intent = new Intent(OrderPaymentActivity.this,
                            CarEditActivity.class);
                    // The positive result returned by the server becomes the "id" extra for the
                    // car editor, and the "flag" extra is forced to true there.
                    intent.putExtra("id", Utils.toNumeric(result));
                    intent.putExtra("flag", true).putExtra("carIds",
                            carIds);
                    startActivity(intent);
                    // Closes this page so that returning from the editor does not land back on a
                    // submitted request.
                    finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    AppUtils.cancel(flag, OrderPaymentActivity.this,
                            resultDesc);
                }
            });
        } else {
            AppUtils.cancel(flag, this, resultDesc, false);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty return adds nothing; only a RESULT_OK result with "cost_info" is
        // used.
        if (requestCode == ACTION_ADD_COST && resultCode == RESULT_OK
                && data != null && data.hasExtra("cost_info")) {
            this.orderPaymentList = (OrderPaymentList) data
                    .getSerializableExtra("cost_info");
            // Stamped with carId the same way as server-loaded items, so that every entry in the
            // list is consistent.
            orderPaymentList.setFldCarID(carId);
            orderPayList.add(orderPaymentList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /*
         * 自定义的adpter
         */
    class PaymentAdapter extends BaseSwipListAdapter {
        /**
         * Rebuilt from orderPayList on each notifyDataSetChanged and sent to PayAmountActivity as
         * "price_type_ids".
         */
        public ArrayList<Integer> priceTypeIds = new ArrayList<Integer>();

        @Override
        public int getCount() {
            return orderPayList.size();
        }

        @Override
        public OrderPaymentList getItem(int position) {
            return orderPayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position itself as the ID, since the items carry no stable ID here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(
                        getApplicationContext(), R.layout.item_payment,
                        null);
                holder = new ViewHolder(convertView);
            } else {
                // A reused row already carries its holder as the tag set in the ViewHolder
                // constructor, so findViewById runs once per inflated row.
                holder = (ViewHolder) convertView.getTag();
            }
            final OrderPaymentList item = getItem(position);

            holder.tvName.setText(item.getPriceName());
            holder.tvAmount.setText(item.getPriceValue());
            holder.tvDate.setText(item.getPriceDate());

            return convertView;
        }

        class ViewHolder {
            TextView tvName;
            TextView tvAmount;
            TextView tvDate;

            public ViewHolder(View view) {
                tvName = (TextView) view.findViewById(R.id.tvName);
                tvAmount = (TextView) view.findViewById(R.id.tvAmount);
                tvDate = (TextView) view.findViewById(R.id.tvDate);

                // Stores the holder on the view so that getView can recover it when the row is
                // recycled.
                view.setTag(this);
            }
        }

        @Override
        public boolean getSwipEnableByPosition(int position) {
            // Any non-negative position can swipe, so every data row shows the delete menu.
            if (position >= 0) {
                return true;
            }

            return false;
        }

        @Override
        public void notifyDataSetChanged() {
            // Refreshing the rows first and then rebuilding priceTypeIds keeps the ID list matched
            // to orderPayList after every add, load or delete that calls this method.
            super.notifyDataSetChanged();

            priceTypeIds.clear();
            for (int i = 0, size = orderPayList.size(); i < size; i++) {
                priceTypeIds.add(orderPayList.get(i).getPriceTypeId());
            }
        }
    }

    private int dp2px(int dp) {
        // Example: 50dp at density 2.0 gives 100px; the int cast truncates any fractional pixel.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
