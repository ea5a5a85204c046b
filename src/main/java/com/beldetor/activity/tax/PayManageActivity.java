/*
 * Loads a vehicle's finance record for the "Pay" operation, shows its pay number and the current
 * user, and lists payment rows that can be added, edited through TaxIncomingsAmountActivity, or
 * deleted by swiping. onCreate wires the views through init, reads the car id extra, obtains the
 * service and account, then calls loadData, whose callback fills the adapter and the header
 * fields. Confirm builds a PayManageRequest from those fields plus the adapter's current rows,
 * while reject sends a FinceRejectRequest, and both close the screen on success. Row edits come
 * back through onActivityResult under ACTION_ADD_COST, so the adapter's row list is the state
 * shared by loading, editing and submitting.
 */
package com.beldetor.activity.tax;

import android.app.Activity;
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
import com.beldetor.activity.help.CommonInfoHelper;
import com.beldetor.activity.tax.newtax.TaxIncomingsAmountActivity;
import com.beldetor.adapter.tax.TaxBuyIncomingsAdapter;
import com.beldetor.dto.common.PurchaseDetailTypeRequest;
import com.beldetor.dto.tax.FinanceRequest;
import com.beldetor.dto.tax.FinceRejectRequest;
import com.beldetor.dto.tax.PayManageRequest;
import com.beldetor.entity.OrderPaymentList;
import com.beldetor.entity.common.DataType;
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

/**
 * Handles clicks on the confirm, reject and add-row views, and row clicks in the payment list.
 */
public class PayManageActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    private TextView tvNumber,tvReceive,tvConfirm,tvRejected;
    private EditText etLog;
    private CheckBox cbCheck;
    private LinearLayout layoutLog,llUser;
    private SpecchEditTextInput specchEditTextInput;
    private Account account;
    private TaxService taxService;
    private SwipeMenuNoScrollListView listViewCosts;
    private ScrollView scrollView;
    private TaxBuyIncomingsAdapter taxBuyIncomingsAdapter;

    private PayManageRequest payManageRequest;
    private FinceRejectRequest finceRejectRequest;
    private FinanceRequest financeRequest;
    /**
     * Set only by a successful loadData and null until then, so confirm falls back to an empty
     * creator.
     */
    private TaxBuyFinance taxBuyFinance;

    /**
     * Stays 0 when the launching intent carries no "id" extra.
     */
    private int carId;
    /**
     * Set to "1" when the checkbox is ticked and "0" otherwise, recomputed on every confirm or
     * reject click.
     */
    private String val;//参数

    /**
     * Request code shared by the add and edit launches; onActivityResult tells them apart by
     * whether a "position" extra comes back.
     */
    public final int ACTION_ADD_COST = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pay_manage);
        // The dialog is created once and reused by the load, confirm and reject calls, each of
        // which dismisses it in onFinish.
        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(PayManageActivity.this, "加载中...");
        }
        // init must run before the listener calls below, because it is what assigns tvConfirm and
        // tvRejected.
        init();
        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("id")){
            carId = intent.getIntExtra("id",-1);
        }
        // taxService and account are set before loadData, which uses taxService at once;
        // getMessage reads account in its callback.
        taxService = ServiceUtils.getService(PayManageActivity.this, TaxService.class);
        account = LoginService.getCurrentUser(PayManageActivity.this);
        tvConfirm.setOnClickListener(this);
        tvRejected.setOnClickListener(this);

        new ActivityHeaderHelper(this).initHeader("付款处理", true);

        /*********加载数据*********/
        loadData();
        // The remark input is built after the load starts; confirm reads its text through
        // getEtLog.
        specchEditTextInput = new SpecchEditTextInput("备注：",false);
        specchEditTextInput.setLinearLayout(layoutLog);
        specchEditTextInput.initView(this);
    }

    private void init(){
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        layoutLog = (LinearLayout) findViewById(R.id.layoutLog);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        tvReceive = (TextView) findViewById(R.id.tvReceive);
        llUser = (LinearLayout) findViewById(R.id.llUser);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvRejected = (TextView) findViewById(R.id.tvRejected);
        etLog = (EditText) findViewById(R.id.etLog);
        cbCheck = (CheckBox) findViewById(R.id.cbCheck);
        llUser.setOnClickListener(this);

        //进项支出
        listViewCosts = (SwipeMenuNoScrollListView) findViewById(R.id.listViewCosts);
        // A header row is inflated from the item layout, so list positions run one ahead of
        // adapter indices and position 1 is row 0.
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.item_tax_buy_incomings, null);
        listViewCosts.addHeaderView(headerView);
        taxBuyIncomingsAdapter = new TaxBuyIncomingsAdapter(this);
        listViewCosts.setAdapter(taxBuyIncomingsAdapter);
        listViewCosts.setOnItemClickListener(this);

        // Each swiped row gets a single red delete action 50dp wide, so index 0 is the only menu
        // index handled below.
        SwipeMenuCreator creator1 = new SwipeMenuCreator() {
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
        listViewCosts.setMenuCreator(creator1);
        listViewCosts
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu,
                                                   int index) {
                        switch (index) {
                            case 0:
                                taxBuyIncomingsAdapter.remove(position);
                                taxBuyIncomingsAdapter.notifyDataSetChanged();
                                break;
                        }
                        return false;
                    }
                });
        // The list sits inside a ScrollView, so while a finger is down or moving the ScrollView is
        // told not to intercept, leaving the swipe to the list.
        listViewCosts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_UP interception is allowed again so the page scrolls normally;
                // returning false leaves the event to the list's own handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 允许ScrollView截断点击事件，ScrollView可滚动
                    scrollView
                            .requestDisallowInterceptTouchEvent(false);
                } else {
                    // 不允许ScrollView截断点击事件，点击事件由子View处理
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    /**
     * Converts dp to pixels using the screen density and truncates, e.g. 50dp at density 2.0 gives
     * 100px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Requests the SKLX data types and copies each entry's value and key into two arrays at the
     * same index.
     */
    private void initPayTypesSelector() {
        DataType.DataTypeCategory dataTypeCategory = DataType.DataTypeCategory.SKLX;
        final CommonInfoHelper commonInfoHelper = new CommonInfoHelper(this);
        PurchaseDetailTypeRequest request = new PurchaseDetailTypeRequest(dataTypeCategory.name(), dataTypeCategory.getName());
        commonInfoHelper.getDataDetailTypes(request, new CommonInfoHelper.CommonCallback<List<DataType>>() {
            @Override
            public void report(ResponseInfo<List<DataType>> responseInfo) {

                List<DataType> list = responseInfo.result;
                if (Utils.listIsValid(list)) {
                    String[] typeArray = new String[list.size()];
                    final String[] typeValueArray = new String[list.size()];
                    int i = 0;
                    for (DataType root : list) {
                        typeArray[i] = root.getDataValue();
                        typeValueArray[i] = root.getDataKey();
                        i++;
                    }
                }

            }
        });
    }

    /**********
     * 加载数据
     * *********/
    private void loadData() {

        // The request is built once and reused, so carId is captured on first build, after
        // onCreate has read the extra.
        if (financeRequest == null) {
            financeRequest = new FinanceRequest();
            financeRequest.setCarId(carId);
            financeRequest.setOpt("Pay");
        }

        progressDialog.show();
        taxService.getFinance(financeRequest, new BussinessCallBack<TaxBuyFinance>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(PayManageActivity.this, errorMessage);
                // On a business error the confirm view is disabled, while reject and the add-row
                // view stay active.
                tvConfirm.setEnabled(false);
            }

            @Override
            public void onSuccess(ResponseInfo<TaxBuyFinance> responseInfo) {
                if (responseInfo.result != null) {
                    taxBuyFinance = responseInfo.result;
                    //收款
                    taxBuyIncomingsAdapter.addRows(taxBuyFinance.getFactPaySalePirceLogList());
                    taxBuyIncomingsAdapter.notifyDataSetChanged();
                    getMessage(taxBuyFinance);
                }
            }

            public void onFinish() {
                super.onFinish();
                // Hides the loading dialog shown before the request.
                progressDialog.dismiss();
            }
        });
    }

    //赋予信息
    private void getMessage(TaxBuyFinance taxBuyFinance){
        // The pay number becomes empty text without a record; tvReceive shows the logged-in user's
        // name, not a value from the record.
        tvNumber.setText(taxBuyFinance != null ? Utils.toString(taxBuyFinance.getPayNo()) : "");
        tvReceive.setText(Utils.toString(account.getUserName()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvConfirm) {
            if (cbCheck.isChecked()) {
                val = "1";
            } else {
                val = "0";
            }
            payManageRequest = new PayManageRequest();
            payManageRequest.setCarId(carId);
            // The pay number is read back from the displayed text, so it is empty if the load
            // failed.
            payManageRequest.setPayNo(tvNumber.getText().toString());
            payManageRequest.setPayer(account.getUserName());
            payManageRequest.setPayRemark(specchEditTextInput.getEtLog().getText().toString().trim());
            payManageRequest.setCreator(taxBuyFinance != null ? Utils.toString(taxBuyFinance.getCreator()) : "");
            payManageRequest.setIsfk(val);
            payManageRequest.setOpt("Pay");
            // Sends the adapter's rows as they stand now, including rows added, edited or deleted
            // since loading.
            List<OrderPaymentList> paySalePirceList = taxBuyIncomingsAdapter.getData();
            payManageRequest.setPaySalePirceList(paySalePirceList);

            //开始加载
            progressDialog.show();
            taxService.setSavePay(payManageRequest, new BussinessCallBack<Integer>() {

                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.toast(PayManageActivity.this, errorMessage);
                }

                @Override
                public void onSuccess(ResponseInfo<Integer> responseInfo) {
                    // A non-null integer result counts as success whatever its value; only then
                    // does the screen close.
                    if (responseInfo.result != null) {
                        Utils.toast(PayManageActivity.this, "付款处理成功！");
                        finish();
                    } else {
                        Utils.toast(PayManageActivity.this, "付款处理失败！");
                    }
                }

                public void onFinish() {
                    super.onFinish();
                    progressDialog.dismiss();
                }
            });
        } else if (id == R.id.tvRejected) {
            //驳回
            if (cbCheck.isChecked()) {
                val = "1";
            } else {
                val = "0";
            }
            // The reject request carries the car id, the "Pay" operation, the user id and the
            // untrimmed etLog text; no payment rows are sent.
            finceRejectRequest = new FinceRejectRequest();
            finceRejectRequest.setCarId(carId);
            finceRejectRequest.setOpt("Pay");
            finceRejectRequest.setUserID(account.getUserId());
            finceRejectRequest.setPayRemark(etLog.getText().toString());
            progressDialog.show();
            taxService.setFinceReject(finceRejectRequest, new BussinessCallBack<Integer>() {

                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.toast(PayManageActivity.this, errorMessage);
                }

                @Override
                public void onSuccess(ResponseInfo<Integer> responseInfo) {
                    // Any response that reaches onSuccess is treated as a rejection, unlike
                    // confirm, which checks the result for null.
                    Utils.toast(PayManageActivity.this, "驳回成功！");
                    finish();
                }

                public void onFinish() {
                    super.onFinish();
                    progressDialog.dismiss();
                }
            });
        } else if (id == R.id.llUser) {
            // No "position" extra is sent here, so the returned row is appended; the adapter's
            // existing price type ids go along as "price_type_ids".
            Intent intent = new Intent(PayManageActivity.this, TaxIncomingsAmountActivity.class);
            intent.putExtra("opt", "pay");
            intent.putExtra("price_type_ids", taxBuyIncomingsAdapter.priceTypeIds);
            startActivityForResult(intent, ACTION_ADD_COST);
        }
    }

    /**
     * Replaces every row with the given list, using an empty list when it is null.
     */
    private void updateCostsListViewByData(List<OrderPaymentList> list){
        List<OrderPaymentList> data = list;
        if(data == null)
            data = new ArrayList<>();

        taxBuyIncomingsAdapter.clear();
        taxBuyIncomingsAdapter.addRows(data);
        taxBuyIncomingsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and is skipped; the adapter index is position minus one, so
        // tapping position 3 edits row 2, and the list position itself is sent as "position".
        if (parent.getId() == R.id.listViewCosts && position > 0) {
            Intent intent = new Intent(PayManageActivity.this, TaxIncomingsAmountActivity.class);

            intent.putExtra("position", position);
            intent.putExtra("opt", "pay");
            intent.putExtra("cost_info", taxBuyIncomingsAdapter.getItem(position - 1));
            startActivityForResult(intent, ACTION_ADD_COST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK returns from the add or edit screen are applied; a cancelled return
        // leaves the rows unchanged.
        if (requestCode == ACTION_ADD_COST && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("cost_info")) {
                // -1 marks a new row when the returned intent has no "position".
                int position = -1;

                if (data.hasExtra("position")) {
                    position = data.getIntExtra("position", -1);
                }

                OrderPaymentList carCost = (OrderPaymentList) data.getSerializableExtra("cost_info");

                if (carCost != null) {
                    // For an edit, position is the list position sent from onItemClick, so
                    // position - 1 maps back to the adapter index, e.g. 3 replaces row 2;
                    // otherwise the row is appended at the end.
                    if (position >= 0) {
                        taxBuyIncomingsAdapter.setRow(carCost, position - 1);
                    } else {
                        taxBuyIncomingsAdapter.addRow(carCost);
                    }

                    taxBuyIncomingsAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
