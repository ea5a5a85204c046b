/*
 * Loads the sale-side finance record for one car, lets the user edit its payment rows, and then
 * either confirms or rejects the receipt. init wires the views and list first, because loadData
 * shows the progress dialog that init creates. loadData stores the fetched TaxBuyFinance and fills
 * the adapter. The adapter then changes through swipe-delete and through
 * TaxIncomingsAmountActivity results, which onActivityResult applies. confirm sends the adapter's
 * current rows together with the loaded pay number and creator, so it refuses to run until a load
 * has succeeded. reject needs no loaded record.
 */
package com.beldetor.activity.tax;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.activity.tax.newtax.TaxIncomingsAmountActivity;
import com.beldetor.adapter.tax.TaxSaleIncomingsAdapter;
import com.beldetor.dto.tax.FinanceRequest;
import com.beldetor.dto.tax.FinceRejectRequest;
import com.beldetor.dto.tax.PayManageRequest;
import com.beldetor.entity.OrderPaymentList;
import com.beldetor.entity.tax.TaxBuyFinance;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.swipemenulistview.SwipeMenu;
import com.beldetor.library.view.swipemenulistview.SwipeMenuCreator;
import com.beldetor.library.view.swipemenulistview.SwipeMenuItem;
import com.beldetor.library.view.swipemenulistview.SwipeMenuListView;
import com.beldetor.library.view.swipemenulistview.SwipeMenuNoScrollListView;
import com.beldetor.service.tax.TaxService;
import com.beldetor.util.speech.SpecchEditTextInput;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class SaleManageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Request code shared by adding a row and editing a row; onActivityResult tells the two apart
     * only by whether a "position" extra comes back.
     */
    public final int ACTION_ADD_COST = 100;

    // 服务
    private TaxService taxService;
    private Account account;
    private FinanceRequest financeRequest;

    /**
     * Stays at the int default 0 when the intent carries no "id" extra, and that value is still
     * sent in every request.
     */
    private int carId;
    /**
     * Holds "1" or "0" from the checkbox; confirm sends it as the isfk flag.
     */
    private String val;
    private PayManageRequest payManageRequest;
    private TaxBuyFinance taxBuyFinance;
    private FinceRejectRequest finceRejectRequest;
    private String opt;

    // UI 控件
    private ScrollView scrollView;
    private LinearLayout layoutLog;//备注
    private TextView tvNumber, tvReceive, tvConfirm, tvRejected;
    private SpecchEditTextInput specchEditTextInput;
    private EditText etLog;
    private CheckBox cbCheck;

    // UI 控件
    private SwipeMenuNoScrollListView listViewCosts;
    private LinearLayout layoutAddCost; //点击新增
    private TaxSaleIncomingsAdapter taxSaleIncomingsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_manage);
        init();
        loadData();
    }

    private void init() {
        // Created before loadData runs, because loadData and both submit paths call show() and
        // dismiss() on this dialog.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        //接收参数
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("id")) {
            carId = intent.getIntExtra("id", -1);
        }
        //初始化显示
        taxService = ServiceUtils.getService(this, TaxService.class);
        account = LoginService.getCurrentUser(this);
        new ActivityHeaderHelper(this).initHeader("收款处理", true);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        layoutLog = (LinearLayout) findViewById(R.id.layoutLog);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        tvReceive = (TextView) findViewById(R.id.tvReceive);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvRejected = (TextView) findViewById(R.id.tvRejected);
        etLog = (EditText) findViewById(R.id.etLog);
        cbCheck = (CheckBox) findViewById(R.id.cbCheck);

        tvConfirm.setOnClickListener(this);
        tvRejected.setOnClickListener(this);

        specchEditTextInput = new SpecchEditTextInput("备注：", false);
        specchEditTextInput.setLinearLayout(layoutLog);
        specchEditTextInput.initView(this);

        //初始化费用对象列表
        layoutAddCost = (LinearLayout) findViewById(R.id.layoutAddCost);
        layoutAddCost.setOnClickListener(this);
        listViewCosts = (SwipeMenuNoScrollListView) findViewById(R.id.listViewCosts);
        // The inflated header takes list position 0, so every item position the list reports is
        // one more than the adapter index, and later code subtracts 1.
        View costHeaderView = LayoutInflater.from(this).inflate(R.layout.item_tax_sale_incomings, null);
        listViewCosts.addHeaderView(costHeaderView);
        taxSaleIncomingsAdapter = new TaxSaleIncomingsAdapter(this);
        listViewCosts.setAdapter(taxSaleIncomingsAdapter);
        listViewCosts.setOnItemClickListener(this);

        // create the menu
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // This is the only item the menu adds, so the click listener's index 0 always
                // means delete.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(dp2px(50));
                deleteItem.setIcon(R.mipmap.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };

        //为滑动listview设置滑动偏移选择器
        listViewCosts.setMenuCreator(creator);

        // listener item click event
        listViewCosts.setOnMenuItemClickListener(
                new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                        switch (index) {
                            case 0:
                                // Removes the row straight from the adapter; nothing goes to the
                                // server until confirm sends the adapter's whole list.
                                taxSaleIncomingsAdapter.remove(position);
                                taxSaleIncomingsAdapter.notifyDataSetChanged();
                                break;
                        }
                        return false;
                    }
                });


        listViewCosts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // While a finger is down or moving, the ScrollView is told not to intercept, so
                // the nested list receives the swipe gestures. On ACTION_UP interception is turned
                // back on. Returning false still lets the list handle the event itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    /**
     * Converts dp to pixels with the display density and truncates by the int cast; for example 50
     * dp at density 2.0 gives 100 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvConfirm) {
            confirm();
        } else if (v.getId() == R.id.tvRejected) {
            reject();
        } else if (v.getId() == R.id.layoutAddCost) {
            // No "position" extra is sent, so the returned row falls to the addRow branch in
            // onActivityResult. The adapter's priceTypeIds are passed along to the next screen.
            Intent intent = new Intent(this, TaxIncomingsAmountActivity.class);
            intent.putExtra("opt", "sale");
            intent.putExtra("price_type_ids", taxSaleIncomingsAdapter.priceTypeIds);
            startActivityForResult(intent, ACTION_ADD_COST);
        }
    }

    private void confirm() {
        // taxBuyFinance is set only by a successful load, and the pay number and creator below are
        // read from it.
        if (taxBuyFinance == null) {
            Utils.toast(SaleManageActivity.this, "收款信息未加载！");
            return;
        }
        //1 为是 0 为否
        if (cbCheck.isChecked()) {
            val = "1";
        } else {
            val = "0";
        }

        // A new request is built on every tap. The payer is the logged-in user's name, and the
        // remark comes from the speech-input field with its whitespace trimmed.
        payManageRequest = new PayManageRequest();
        payManageRequest.setCarId(carId);
        payManageRequest.setPayNo(taxBuyFinance.getPayNo());
        payManageRequest.setPayer(account.getUserName());
        payManageRequest.setPayRemark(specchEditTextInput.getEtLog().getText().toString().trim());
        payManageRequest.setCreator(taxBuyFinance.getCreator());
        payManageRequest.setIsfk(val);
        payManageRequest.setOpt("Sale");
        // Sends whatever the adapter holds right now, including rows added, edited or swiped away
        // since the load.
        List<OrderPaymentList> orderPaymentLists = taxSaleIncomingsAdapter.getData();
        payManageRequest.setPaySalePirceList(orderPaymentLists);
        progressDialog.show();
        taxService.setSavePay(payManageRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String message) {
                Utils.toast(SaleManageActivity.this, message);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> data) {
                // Any non-null result counts as success and closes the screen; a null result keeps
                // the user here with a failure toast.
                if (data.result != null) {
                    Utils.toast(SaleManageActivity.this, "收款处理成功！");
                    finish();
                } else {
                    Utils.toast(SaleManageActivity.this, "收款处理失败！");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog is dismissed in onFinish rather than in each branch, so it closes
                // after both success and business errors.
                progressDialog.dismiss();
            }
        });
    }

    private void reject() {
        //1 为是 0 为否
        if (cbCheck.isChecked()) {
            val = "1";
        } else {
            val = "0";
        }

        // The reject request carries the car id, the "Sale" operation and the user id, but not the
        // checkbox flag.
        finceRejectRequest = new FinceRejectRequest();
        finceRejectRequest.setCarId(carId);
        finceRejectRequest.setOpt("Sale");
        finceRejectRequest.setUserID(account.getUserId());
        // The remark is read from the etLog view and is not trimmed, unlike confirm, which reads
        // the speech-input field.
        finceRejectRequest.setPayRemark(etLog.getText().toString());
        progressDialog.show();
        taxService.setFinceReject(finceRejectRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String message) {
                Utils.toast(SaleManageActivity.this, message);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> data) {
                if (data.result != null) {
                    Utils.toast(SaleManageActivity.this, "驳回成功！");
                    finish();
                } else {
                    Utils.toast(SaleManageActivity.this, "驳回失败！");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });

    }

    private void loadData() {

        // The request is built only once and reused, so a later reload queries the same car id and
        // operation.
        if (financeRequest == null) {
            financeRequest = new FinanceRequest();
            financeRequest.setCarId(carId);
            financeRequest.setOpt("Sale");
        }
        progressDialog.show();
        this.taxService.getFinance(financeRequest, new BussinessCallBack<TaxBuyFinance>() {

            // A load error shows the message; the fields and the list keep what they already held.
            @Override
            public void onBussinessException(int errorCode, String message) {
                Utils.toast(SaleManageActivity.this, message);
            }


            @Override
            public void onSuccess(ResponseInfo<TaxBuyFinance> data) {
                // A null result changes nothing: the earlier record, the labels and the rows all
                // stay as they were.
                if (data.result != null) {
                    taxBuyFinance = data.result;
                    getMessage(taxBuyFinance);
                    updateCostsListViewByData(taxBuyFinance.getPaySalePirceLogList());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });

    }

    //显示后台获取的信息
    private void getMessage(TaxBuyFinance taxBuyFinance) {
        tvNumber.setText(taxBuyFinance.getPayNo());
        // The receiver label shows the logged-in user, not a value from the loaded record.
        tvReceive.setText(account.getUserName());
    }

    /**
     * 根据data数据源更新总费用对象列
     */
    private void updateCostsListViewByData(List<OrderPaymentList> carCostsList) {
        // A null list becomes an empty one, so the adapter is still cleared and the list shows no
        // old rows.
        if (carCostsList == null) {
            carCostsList = new ArrayList<OrderPaymentList>();
        }
        taxSaleIncomingsAdapter.clear();
        taxSaleIncomingsAdapter.addRows(carCostsList);
        taxSaleIncomingsAdapter.notifyDataSetChanged();
    }

    //编辑费用对象
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (parent.getId() == R.id.listViewCosts) {
            // 第0行为表头
            if (position > 0) {
                Intent intent = new Intent(this, TaxIncomingsAmountActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("opt", "sale");
                // The list position is sent unchanged as "position", while the item itself comes
                // from adapter index position - 1. The result handler repeats that subtraction.
                intent.putExtra("cost_info", taxSaleIncomingsAdapter.getItem((position - 1)));
                startActivityForResult(intent, ACTION_ADD_COST);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Results from other requests, cancelled results, and results with no "cost_info" extra
        // are all ignored.
        if (requestCode == ACTION_ADD_COST && resultCode == RESULT_OK && data != null && data.hasExtra("cost_info")) {
            int position = -1;
            if (data.hasExtra("position")) {
                position = data.getIntExtra("position", -1);
            }
            OrderPaymentList carCost = (OrderPaymentList) data.getSerializableExtra("cost_info");
            if (carCost != null) {
                // An edited row returns the list position it was given, for example 1, which
                // becomes adapter index 0 through setRow. A new row has no position, stays -1 and
                // is appended.
                if (position >= 0) {
                    taxSaleIncomingsAdapter.setRow(carCost, position - 1);
                } else {
                    taxSaleIncomingsAdapter.addRow(carCost);
                }
                taxSaleIncomingsAdapter.notifyDataSetChanged();
            }
        }
    }
}
