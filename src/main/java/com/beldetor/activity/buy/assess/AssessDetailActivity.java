package com.beldetor.activity.buy.assess;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.buy.assess.newvb.AssessFormActivity;
import com.beldetor.activity.buy.assess.newvb.AssessMoreInfoActivity;
import com.beldetor.activity.buy.assess.newvb.AssessReportActivity;
import com.beldetor.activity.buy.assess.newvb.CWProceduresInformationActivity;
import com.beldetor.activity.car.share.CWAssessWorkOrderDetailActivity;
import com.beldetor.activity.car.share.CWCustomersMatchingActivity;
import com.beldetor.activity.car.vehicle.CWCarConfigurationActivity;
import com.beldetor.activity.common.CommonHasTitleViewX5WebActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.constant.EnumConst;
import com.beldetor.dto.FldIdRequest;
import com.beldetor.dto.buy.assess.EnquiryPriceRequest;
import com.beldetor.dto.common.TaskIdRequest;
import com.beldetor.entity.buy.AssessWorkOrder;
import com.beldetor.entity.car.ShareSingleData;
import com.beldetor.entity.common.DetailedAction;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkListService;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.AppCustomerUtils;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.beldetor.util.html.local.impl.CWCarDetectHtmlModel;
import com.beldetor.util.html.local.impl.CWHtmlModel;
import com.beldetor.view.BottomActionDialog;
import com.beldetor.view.CommonShareDialog;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评估工单明细
 */
public class AssessDetailActivity extends BaseX5WebActivity
        implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * tvDetailBottom opens the follow-up screen and tvConsignmentAudit opens the consignment audit
     * page; checkoutActions decides whether each is shown and recolours the first when both are
     * visible.
     */
    private TextView tvDetailBottom, tvConsignmentAudit;
    /**
     * ivLeft starts the share flow and ivAdd opens the action dialog; checkoutActions hides ivAdd
     * when there are no actions or the assessment status is 4.
     */
    private ImageView ivLeft, ivAdd;

    /**
     * Order id taken from the intent; it stays 0 if the extra is missing or cannot be parsed, and
     * it is sent with every service request and most launched screens.
     */
    private int fldId;//主键Id
    /**
     * Last order returned by getAssessOrder; the link handlers in DetailWebViewClient and the
     * share flow read its fields directly.
     */
    private AssessWorkOrder assessWorkOrder;
    private Account account;
    private AssessWorkListService service;
    /**
     * Integer markers stored as the action of a DetailedAction; onItemClick compares against them
     * to choose between the enquiry request and the test report confirmation.
     */
    private final int ENQUIRY_PRICE = 1;//帮卖(询价)
    private final int CREATE_TEST_REPORT = 2;//创建检测评估报告
    /**
     * Load type that shows the blocking progress dialog; getAssessOrder compares against the
     * literal 2015, so the two values must stay equal.
     */
    private final int LOAD_TYPE_INIT = 2015;
    /**
     * Load type used by pull-to-refresh; getAssessOrder compares against the literal 2016 and
     * stops the swiper only for this value.
     */
    private final int LOAD_TYPE_REFRESH = 2016;

    /**
     * Header title; initLayout overwrites it according to newStatus.
     */
    private String tag = "评估工单明细";
    /**
     * Optional intent extra; the value "3" makes initLayout switch the screen to the purchase
     * pricing page.
     */
    private String newStatus;

    // 名称集合
    private String[] actions = new String[]{
            "编辑",
            "评估派发",
            "通知估价",
            "审核",
            "删除",
            "帮卖",
            "检测报告",
            "估价",
            "跟进",
            "转为寄售",
            "寄售审核",
            "估价审核"};


    // 资源编号集合
    private String[] codes = new String[]{
            "0103_btn02",
            "0103_btn43",
            "0104_btn45",
            "0103_btn05",
            "0103_btn03",
            "0103_btn02",
            "",
            "0301_btn22",
            "0104_btn07",
            "btn130",
            "btn130",
            "gujiaxxx",
    };


    /**
     * Assessment id of the loaded order as a string, passed to the audit screen as the assessId
     * extra.
     */
    private String assessNewId;

    /* 弹窗 */
    private List<DetailedAction> activitys = new ArrayList<DetailedAction>();
    /**
     * Set by initLayout from newStatus; the success handler in getAssessOrder uses it to choose
     * between the pricing page and the work order page.
     */
    private boolean isPricing = false; // 是否是采购估价明细
    /**
     * Brand, series, model and catalog ids of the order, in that order. checkoutActions fills it,
     * and it is passed as the carIds extra to several screens; it is empty until an order has
     * loaded.
     */
    private String[] carIds = {}; // 品牌、车系、车型、年款ID


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent is read first because fldId must be set before getAssessOrder sends the
        // request; the progress dialog and the service are created before the load that uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_detail);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("fldId")) {
                try {
                    // getIntExtra returns the default 0 when the extra was stored as a String, so
                    // the string form is parsed next. For example, a string extra "123" yields 0
                    // here and 123 below. If an int extra really is 0, getStringExtra returns null
                    // and parseInt throws; the exception is caught and fldId stays 0.
                    fldId = intent.getIntExtra("fldId", 0);
                    if (fldId == 0) {
                        fldId = Integer.parseInt(intent.getStringExtra("fldId"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 记录采购估价明细
            if (intent.hasExtra("newStatus"))
                newStatus = intent.getStringExtra("newStatus");
        }

        // Not cancellable by the user, so it stays up until a callback dismisses it.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");

        service = ServiceUtils.getService(this, AssessWorkListService.class);
        account = LoginService.getCurrentUser(this);

        tvDetailBottom = (TextView) findViewById(R.id.tvDetailBottom);
        tvConsignmentAudit = (TextView) findViewById(R.id.tvConsignmentAudit);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        ivLeft.setOnClickListener(this);
        ivAdd.setOnClickListener(this);

        ivLeft.setImageResource(R.mipmap.icon_bangmaichujia);
        ivAdd.setImageResource(R.mipmap.btn_setting);

        // Loads with the INIT type so the progress dialog is shown during the request.
        getAssessOrder(LOAD_TYPE_INIT);
        initLayout();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh path: the old actions are hidden first, then the order reloads with the
        // REFRESH type, so the swiper is stopped after the request and the progress dialog is not
        // shown.
        this.clearActions();
        getAssessOrder(LOAD_TYPE_REFRESH);
        initLayout();
    }

    @Override
    protected void onRestart() {
        // Returning from a launched screen reloads the order, because actions taken there can
        // change its status; the INIT type shows the progress dialog.
        super.onRestart();
        // 重新载入
        this.clearActions();
        getAssessOrder(LOAD_TYPE_INIT);
        initLayout();
    }

    @Override
    protected void onDestroy() {
        // The bottom dialog is held in a static field, so it is dismissed and the reference is
        // cleared here and does not outlive this activity; any exception is ignored.
        super.onDestroy();
        try {
            if (BottomActionDialog.bottomActionDialog != null) {
                BottomActionDialog.bottomActionDialog.dismiss();
                BottomActionDialog.bottomActionDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hides the follow-up button and the title's right view and empties the shared bottom dialog,
     * so entries from the previous load are not offered. The dialog is only touched while this
     * activity is not finishing. Failures are ignored.
     */
    private void clearActions() {
        try {
            tvDetailBottom.setVisibility(View.GONE);
            if (BottomActionDialog.bottomActionDialog != null && !this.isFinishing()) {
                BottomActionDialog.bottomActionDialog.dismiss();
                BottomActionDialog.bottomActionDialog.clear();
            }
            findViewById(R.id.tvTitleRight).setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Binds the web view and runs the base class's initWebView on every call, then sets the title
     * and header icons from newStatus. ivLeft is shown in both branches. ivAdd is made visible
     * here only for the work order page, and checkoutActions may hide it again.
     */
    private void initLayout() {
        webView = (WebView) this.findViewById(R.id.webviewDetail);
        initWebView();

        if ("3".equals(newStatus)) {
            isPricing = true;
            tag = "采购估价明细";
            ivLeft.setVisibility(View.VISIBLE);
        } else {
            isPricing = false;
            tag = "评估工单明细";
            ivLeft.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.VISIBLE);
        }

        ActivityHeaderHelper helper = new ActivityHeaderHelper(this);
        helper.initHeader(tag, true, false, "", false, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header back uses the same history logic as the back key; goBack returns false
                // only when it threw, and then the screen closes.
                if (!goBack())
                    finish();
            }
        });
    }

    /**
     * Runs the bottom dialog entry at position in activitys, and the entry's action picks the
     * path. A Class starts that screen with the int id and a tag, and an Intent is started as
     * built. An Integer chooses between the enquiry and the test report. Null, which only the
     * delete entry uses, asks for deletion. Both launch paths use request code 101.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.gridViewBottom) {
            Object action = activitys.get(position).getAction();
            if (action != null) {

                if (action instanceof Class) {
                    Intent intent = new Intent(this, (Class) action);
                    intent.putExtra("id", this.fldId);
                    intent.putExtra("tag", "评估工单" + actions[position]);
                    startActivityForResult(intent, 101);
                } else if (action instanceof Intent) {
                    Intent intent = (Intent) action;
                    startActivityForResult(intent, 101);
                } else {
                    // Any other action object is cast to Integer; checkoutActions stores only the
                    // ENQUIRY_PRICE and CREATE_TEST_REPORT values this way.
                    if (ENQUIRY_PRICE == (Integer) action) {
                        this.createEnquiryPrice();
                    } else if (CREATE_TEST_REPORT == (Integer) action) {
                        // Submission is confirmed first because a submitted report locks the order
                        // against editing. On OK, the report page URL for this order is opened
                        // together with carIds and carCheckedType 0.
                        Utils.fullAlert(this, "亲，提交评估检测报告后，该评估工单不能再编辑，请确认是否继续进行提交操作", new Utils.AlertFullCallback() {
                            @Override
                            public void okAlert() {
                                String url = new CWHtmlModel(AssessDetailActivity.this).getWorkTaskPurchaseDetectReportHtmlURLWithTaskId(Utils.toString(fldId), 0);
                                Intent intent = createIntent(AssessReportActivity.class).putExtra("url", url)
                                        .putExtra("id", fldId).putExtra("carIds", carIds)
                                        .putExtra("carCheckedType", 0);
                                startActivity(intent);
                            }

                            @Override
                            public void cancelAlert() {
                            }
                        });
                    }
                }
            } else {
                if (action == null) {
                    // Deletion is confirmed before the request is sent.
                    Utils.fullAlert(this, "亲，你确定删除此工单吗？", new Utils.AlertFullCallback() {
                        @Override
                        public void okAlert() {
                            deleteAssessWork(AssessDetailActivity.this.fldId);
                        }

                        @Override
                        public void cancelAlert() {
                        }
                    });
                }
            }
        }
    }

    /**
     * Base intent for launched screens, with the id put as a String; the Class branch of
     * onItemClick puts it as an int, so the two paths store different extra types under the same
     * key.
     */
    private Intent createIntent(Class clazz) {
        return new Intent(this, clazz).putExtra("id", String.valueOf(this.fldId));
    }

    /**
     * 删除工单
     */
    private void deleteAssessWork(int fldId) {
        // The progress dialog covers the request and is dismissed in onFinish. On success the user
        // acknowledges the message and the activity closes, because the order no longer exists.
        progressDialog.show();
        // Uses a local service instance instead of the field; both come from
        // ServiceUtils.getService with the same class.
        AssessWorkListService service = ServiceUtils.getService(this, AssessWorkListService.class);
        service.deleteAssessWorkById(new FldIdRequest(fldId), new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int code, String msg) {
                Utils.toast(AssessDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                Utils.alert(AssessDetailActivity.this, "删除成功", new Utils.AlertCallback() {
                    @Override
                    public void afterAlert() {
                        AssessDetailActivity.this.finish();
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 获取评估工单
     */
    private void getAssessOrder(final int loadType) {
        // Only the initial load shows the progress dialog; a refresh relies on the swiper's own
        // indicator. A business error shows an alert and closes the screen after the user confirms
        // it.
        if (loadType == 2015)
            progressDialog.show();
        service.getAssessOrderById(new TaskIdRequest(fldId), new BussinessCallBack<AssessWorkOrder>() {
            @Override
            public void onBussinessException(int code, String msg) {
                Utils.alert(AssessDetailActivity.this, msg, new Utils.AlertCallback() {
                    @Override
                    public void afterAlert() {
                        AssessDetailActivity.this.finish();
                    }
                });
            }

            @Override
            public void onSuccess(ResponseInfo<AssessWorkOrder> responseInfo) {
                // The order is stored before the page loads because the link handlers of the web
                // client read it.
                assessWorkOrder = responseInfo.result;
                assessNewId = Utils.toString(responseInfo.result.getAssessNewID());
                // isPricing selects the purchase pricing page; otherwise the work order detail
                // page is used. Both pages are keyed by fldId.
                if (isPricing)
                    webView.loadUrl(new CWHtmlModel(AssessDetailActivity.this).getWorkTaskPriceDetailHtmlURLWithFldId(Utils.toString(fldId)));
                else
                    webView.loadUrl(new CWHtmlModel(AssessDetailActivity.this).getWorkTaskWorkOrderDetailHtmlURLWithFldId(Utils.toString(fldId)));
                // A new client is installed on each successful load and replaces any earlier one.
                webView.setWebViewClient(new AssessDetailActivity.DetailWebViewClient(AssessDetailActivity.this));

                // Rebuilds the action list from the freshly loaded order.
                checkoutActions(assessWorkOrder);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Cleanup waits one second. It then hides the dialog if it is still showing and,
                // for a refresh, stops the swiper.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (loadType == 2016 && swiper != null) {
                            swiper.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * Rebuilds activitys and the bottom buttons from the order. Each action needs its own mix of
     * status values, permission code and server flag. Entries are added in a fixed sequence, and
     * that sequence is the order shown in the dialog. A null order leaves everything unchanged.
     */
    private void checkoutActions(AssessWorkOrder work) {
        if (work == null)
            return;

        // Stored for the screens launched below and for the test report action in onItemClick.
        carIds = new String[]{
                Utils.toString(work.getBrandID()),
                Utils.toString(work.getSeriesID()),
                Utils.toString(work.getModelID()),
                Utils.toString(work.getCatalogID())
        };

        // Both fldAsseStatus and asseStatus come from getAsseStatus, the first through
        // Utils.toNumeric and the second with a null check giving 0. taskPriceStatus may be null,
        // which allows notify pricing but blocks pricing.
        final int fldAsseStatus = Utils.toNumeric(work.getAsseStatus());
        String fldAssessmentID = work.getAssessmentID();
        final Integer taskPriceStatus = Utils.toInteger(work.getTaskPriceStatus());
        final int isCreateTestReport = work.getIsCreateTestReport();
        final int asseStatus = work.getAsseStatus() == null ? 0 : work.getAsseStatus();
        final Integer taskPriceId = work.getTaskPriceID();
        final Float suggestPrice = assessWorkOrder.getUsedPriceS();

        // Cleared before rebuilding so that repeated loads do not duplicate entries.
        activitys.clear();
        tvDetailBottom.setVisibility(View.GONE);

        // 判断是否允许编辑
        if (work.getIsBtnEdit() == 1)
            activitys.add(new DetailedAction(actions[0], codes[0], createIntent(AppCustomerUtils.check(AssessFormActivity.class)).putExtra("carIds", carIds), R.mipmap.icon_bianji));

        // 检查评估工单是否允许派发
        // 只有当评估状态为0或2时进行
        if ((fldAsseStatus == 0 || fldAsseStatus == 2)
                && PermissionUtils.hasPermission(this, codes[1]))
            activitys.add(new DetailedAction(actions[1], codes[1],
                    createIntent(CWAssessDistributedActivity.class).putExtra("subId", assessWorkOrder.getStore())
                            .putExtra("regionId", assessWorkOrder.getRegional()), R.mipmap.icon_jiancepaifa));

        // True when requiredDetermine2 reports the EvaluationDetectionIsMust setting as not
        // required. Either this or a finished test report (isCreateTestReport 1) unlocks the
        // notify pricing and pricing actions. Example: with no report and a required setting, both
        // actions are left out.
        boolean evaluationDetectionIsMust = !new AllSettingDataUtil(this).requiredDetermine2("EvaluationDetectionIsMust");

        // 当报告回传API接口返回1和系统级别设置估价申请是否需要检测为非必填情况下，允许通知估价
        if ((isCreateTestReport == 1 || evaluationDetectionIsMust)
                // 是否需要推送估价
                && (taskPriceStatus == null
                || taskPriceStatus == 1
                || taskPriceStatus == 3
                || taskPriceStatus == 5)
                // 只有当评估状态为0或2时进行
                && (fldAsseStatus == 0 || fldAsseStatus == 2)
                && PermissionUtils.hasPermission(this, codes[2])) {
            // 推送估价资源编号：0104_btn45
            activitys.add(new DetailedAction(actions[2], codes[2],
                    new Intent(this, AssessNotifyPricingActivity.class).putExtra("taskId", work.getTaskId())
                            .putExtra("taskPriceStatus", taskPriceStatus)
                            .putExtra("brandName", work.getFldBrandName2())
                            .putExtra("seriesName", work.getFldSeriesName2())
                            .putExtra("carIds", carIds), R.mipmap.icon_tongzhigujia));

        }

        // 当评估状态为6时,则显示审核按钮
        if (fldAsseStatus == 6
                // 检查当前用户的审核权限
                && PermissionUtils.hasPermission(this, codes[3])) {
            // 资源编号：0103_btn05
            activitys.add(new DetailedAction(actions[3], codes[3],
                    this.createIntent(CWAssessAuditActivity.class)
                            .putExtra("assessId", assessNewId)
                            .putExtra("type", EnumConst.CheckingType.ASSESS.toString()), R.mipmap.icon_shenhe));
        }

        // 当不需要检测评估报告的时候,评估在状态0、2、3、6的情况下可以进行删除
        if (isCreateTestReport == 0
                && (fldAsseStatus == 0 || fldAsseStatus == 2 || fldAsseStatus == 3 || fldAsseStatus == 6)
                && PermissionUtils.hasPermission(this, codes[4])) {
            // Created with a null action, which onItemClick treats as a delete request. Example:
            // status 3 with no report and permission 0103_btn03 gets this entry.
            activitys.add(new DetailedAction(actions[4], codes[4], null, R.mipmap.icon_delete));
        }

        // 当允许帮卖的时候,并且是未发起的状态
        if (account.getIsEnquiryPrice() == 1
                && "未发起".equals(work.getEnquiryPriceStatus())
                && isCreateTestReport == 1
                // 当报告回传API接口返回1
                && (fldAsseStatus == 0 || fldAsseStatus == 2)
                && PermissionUtils.hasPermission(this, codes[5]))
            activitys.add(new DetailedAction("帮卖", codes[5], new Integer(ENQUIRY_PRICE), R.mipmap.icon_bangmai));

        // 评估信息已全部填写且是自己的工单时,可提交检测报告
        if (isCreateTestReport == 0 && Utils.stringIsValid(work.getAssessInfoStatus())
                && work.getAssessInfoStatus().contains("1,2,3,4,5,6,7,8,9,10,11")
                && LoginService.compareToUserId(this, fldAssessmentID)
                )
            activitys.add(new DetailedAction(actions[6], codes[6], new Integer(CREATE_TEST_REPORT), R.mipmap.icon_jiancezhongxnshenhe));

        // 当报告回传API接口返回1和系统级别设置估价申请是否需要检测为非必填情况下，允许估价
        // 当有权限估价的时候
        if ((isCreateTestReport == 1 || evaluationDetectionIsMust)
                && (taskPriceStatus != null
                && (taskPriceStatus == 0 || taskPriceStatus == 2))
                && PermissionUtils.hasPermission(this, codes[7]))
            activitys.add(new DetailedAction(actions[7], codes[7],
                    new Intent(this, AssessPricingActivity.class).putExtra("taskId", work.getTaskId())
                            .putExtra("taskPriceId", taskPriceId)
                            .putExtra("taskPriceStatus", taskPriceStatus).putExtra("carIds", carIds)
                            .putExtra("brandName", assessWorkOrder.getFldBrandName2())
                            .putExtra("seriesName", assessWorkOrder.getFldSeriesName2()), R.mipmap.icon_gujia));

        // Detection entry: shown when the string task price status is neither "1" nor "3", the
        // consignment status is not 1 and the user holds 0103_btn95. A null status passes both
        // string checks.
        if (!"1".equals(work.getTaskPriceStatus())
                && !"3".equals(work.getTaskPriceStatus())
                && !(work.getConsignsalestatus() == 1)
                && PermissionUtils.hasPermission(this, "0103_btn95"))
            activitys.add(new DetailedAction("评估检测", "0103_btn95", new Intent(this, AssessMoreInfoActivity.class).putExtra("id", work.getTaskId().intValue())
                    .putExtra("carCheckedType", 0).putExtra("taskPriceId", taskPriceId).putExtra("taskPriceStatus", taskPriceStatus).putExtra("carIds", carIds), R.mipmap.icon_pinggujianche));

        if ("1".equals(work.getIsConsignSaleBtn())) {
            // The consignment entry opens a web page built for the current user and task, with
            // type 1008.
            final String url = new CWHtmlModel(this).getConsignmentBuyingHtmlURL(account.getUserId(), String.valueOf(work.getTaskId()));
            activitys.add(new DetailedAction(actions[9], codes[9], new Intent(this, CommonHasTitleViewX5WebActivity.class)
                    .putExtra("type", 1008).putExtra("url", url), R.mipmap.icon_menu_consignment));
        }

        if ("1".equals(work.getValuationAuditShow())) {
            // Valuation audit has no permission code and depends only on the server flag.
            activitys.add(new DetailedAction("估价审核", "", createIntent(CWAppraisalReviewActivity.class).putExtra("taskId", work.getTaskId()), R.mipmap.icon_menu_appraisal_review));
        }

        // Example: three actions with asseStatus 4 still hide the icon.
        if (activitys.size() > 0 && asseStatus != 4) {
            ivAdd.setVisibility(View.VISIBLE);
        } else
            ivAdd.setVisibility(View.GONE);

        // 判断底部的跟进控件是否可见
        if (PermissionUtils.hasPermission(this, codes[8])
                // 评估状态为0或2,并且是自己的单子
                && (fldAsseStatus == 2 || fldAsseStatus == 0)
                && LoginService.compareToUserId(this, fldAssessmentID)) {
            // Reached only with permission 0104_btn07, status 0 or 2, and the current user being
            // the order's assessor.
            tvDetailBottom.setVisibility(View.VISIBLE);
            tvDetailBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends the values captured when the actions were built; each reload sets a
                    // new listener with fresh values.
                    startActivity(new Intent(AssessDetailActivity.this, AppCustomerUtils.check(AssessFollowUpActivity.class))
                            .putExtra("id", AssessDetailActivity.this.fldId)
                            .putExtra("suggestPrice", suggestPrice)
                            .putExtra("taskPriceStatus", taskPriceStatus)
                            .putExtra("isCreateTestReport", isCreateTestReport).putExtra("carIds", carIds));

                }
            });

        }

        // 寄售审核按钮
        if ("1".equals(work.getIsConsignSaleAuditingBtn())) {
            // Consignment audit page with type 1009, built for the current user and task.
            final String url = new CWHtmlModel(this).getConsignmentAuditHtmlURL(account.getUserId(), String.valueOf(work.getTaskId()));
            tvConsignmentAudit.setVisibility(View.VISIBLE);
            tvConsignmentAudit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(AssessDetailActivity.this, CommonHasTitleViewX5WebActivity.class)
                            .putExtra("type", 1009).putExtra("url", url));
                }
            });
        } else {
            tvConsignmentAudit.setVisibility(View.GONE);
        }

        // When both bottom buttons are visible, follow-up uses dark red text on white; otherwise
        // it uses white text on dark red.
        if (tvConsignmentAudit.getVisibility() == View.VISIBLE && tvDetailBottom.getVisibility() == View.VISIBLE) {
            tvDetailBottom.setTextColor(getResources().getColor(R.color.dark_red));
            tvDetailBottom.setBackgroundColor(Color.WHITE);
        } else {
            tvDetailBottom.setTextColor(getResources().getColor(R.color.white));
            tvDetailBottom.setBackgroundColor(getResources().getColor(R.color.dark_red));
        }
    }

    /**
     * 创建询价请求
     */
    private void createEnquiryPrice() {
        // After confirmation, sends an enquiry request with the order id and the user id. A
        // positive result counts as success and closes the screen after an alert. A null or
        // non-positive result shows a failure toast. The dialog is dismissed in onFinish.
        Utils.fullAlert(this, "亲，你确定发起帮卖(询价)吗？", new Utils.AlertFullCallback() {
            @Override
            public void okAlert() {
                progressDialog.show();
                service.createEnquiryPrice(new EnquiryPriceRequest(fldId, account.getUserId()), new BussinessCallBack<Integer>() {
                    @Override
                    public void onBussinessException(int code, String msg) {
                        Utils.toast(AssessDetailActivity.this, msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Integer> responseInfo) {
                        if (responseInfo.result != null && responseInfo.result > 0) {
                            Utils.alert(AssessDetailActivity.this, "请求成功", new Utils.AlertCallback() {
                                @Override
                                public void afterAlert() {
                                    AssessDetailActivity.this.finish();
                                }
                            });
                        } else {
                            Utils.toast(AssessDetailActivity.this, "请求失败");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void cancelAlert() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // ivAdd opens the dialog only when there is at least one action; ivLeft fetches the share
        // data.
        if (v.getId() == R.id.ivAdd) {
            if (activitys.size() > 0)
                BottomActionDialog.showBottomLayout(this, activitys, this);
        } else if (v.getId() == R.id.ivLeft) {
            setShareCareList();
        }
    }

    /**
     * 获取帮买分享数据并打开分享弹窗
     */
    private void setShareCareList() {
        // The dialog is recreated if it is missing before the share data request is sent.
        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        }
        progressDialog.show();
        service.getShareBuyHelpAssess(new TaskIdRequest(fldId), new BussinessCallBack<ShareSingleData>() {
            @Override
            public void onBussinessException(int code, String msg) {
                Utils.toast(AssessDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(ResponseInfo<ShareSingleData> responseInfo) {
                if (responseInfo.result != null) {
                    // Builds the share text line by line from the loaded order. Example: models
                    // "M", province "P" and area "A" give "M\n车牌所属地：PA\n表显里程：<miles>万公里". An empty
                    // model or area drops its line.
                    String models = "", plate = "";

                    if (Utils.stringIsValid(assessWorkOrder.getModels())) {
                        models = assessWorkOrder.getModels()+"\n";
                    }

                    if(Utils.stringIsValid(assessWorkOrder.getArea_Name())){
                        plate = "车牌所属地：" + Utils.isNull(assessWorkOrder.getProvince_Name()) + assessWorkOrder.getArea_Name() + "\n";
                    }

                    String RunMiles = "表显里程：" + Utils.floatPrice(assessWorkOrder.getRunMiles()) + "万公里";

                    String describe = models + plate + RunMiles;

                    startActivity(new Intent(AssessDetailActivity.this
                            , CommonShareDialog.class)
                            .putExtra("describe", describe)
                            .putExtra("ShareSingleData", responseInfo.result)
                            .putExtra("ShareType", "bangmai"));
                    // Slide animation for the share dialog screen.
                    overridePendingTransition(R.anim.anim_slide_from_bottom, R.anim.anim_slide_to_top);
                }
            }


            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    private boolean isRefreshing = false;
    /**
     * Stops the pull-to-refresh indicator 800 ms after a page has finished loading; onPageFinished
     * calls it.
     */
    private void setRefreshingFinish() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (swiper != null) {
                    isRefreshing = false;
                    swiper.setRefreshing(isRefreshing);
                }
            }
        }, 800);
    }

    class DetailWebViewClient extends CWX5WebViewClient {

        public DetailWebViewClient(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("beldetor://gopage?page=") || url.startsWith("beldetor://go?page=")) {
                Uri uri = Uri.parse(url.replace("#", "&"));
                String action = uri.getQueryParameter("page"); //评估工单=>评估编辑
                String pid = uri.getQueryParameter("pid");
                String carid = uri.getQueryParameter("carid");
                action = Utils.toString(action).toLowerCase();
                if ("editpurchaseevaluation".equals(action)) {
                    startActivity(createIntent(AppCustomerUtils.check(AssessFormActivity.class)).putExtra("id", String.valueOf(fldId)));
                    return true;
                } else if ("distributpurchaseevaluation".equals(action)) {//工单=>评估派发
                    startActivity(createIntent(CWAssessDistributedActivity.class).putExtra("subId", Utils.toString(assessWorkOrder.getStore())).putExtra("regionId", Utils.toString(assessWorkOrder.getRegional())));
                    return true;
                } else if ("precedureinfo".equals(action)) {//预约检测=>手续信息
                    String taskId = uri.getQueryParameter("taskId");
                    Intent intent = new Intent(AssessDetailActivity.this, CWProceduresInformationActivity.class)
                            .putExtra("taskId", Utils.toString(taskId))
                            .putExtra("parentActivityType", "assessWorkNewFormRequestMoveInfoProceduresInfo");
                    // The procedures screen is read-only unless the order allows editing.
                    if(assessWorkOrder.getIsBtnEdit() != 1){
                        // 不允许编辑
                        intent.putExtra("isEdit", false);
                    }
                    startActivity(intent);
                    return true;
                } else if ("purchasedetect".equals(action)) {//检测报告填写
                    // 判断是否已经编辑过评估信息
                    if (assessWorkOrder.getAssessInfoStatus() == null || !Utils.toString(assessWorkOrder.getAssessInfoStatus()).contains("1")) {
                        // 未编辑
                        Utils.fullAlert(AssessDetailActivity.this, "该工单没有车辆，是否前往编辑！", new Utils.AlertFullCallback() {
                            @Override
                            public void okAlert() {
                                startActivity(createIntent(AppCustomerUtils.check(AssessFormActivity.class)).putExtra("id", String.valueOf(fldId)));
                            }

                            @Override
                            public void cancelAlert() {
                            }
                        });
                    } else {
                        // Reached when the info status string contains a '1' anywhere; the
                        // detection form receives the taskID parameter, spelled with a capital ID.
                        String taskId = uri.getQueryParameter("taskID");
                        Intent intent = new Intent(AssessDetailActivity.this, AssessMoreInfoActivity.class)
                                .putExtra("taskId", Utils.toString(taskId));
                        startActivity(intent);
                    }
                    return true;
                } else if ("purchasedetectdetails".equals(action)) {//检测报告
                    String strId = uri.getQueryParameter("taskId");
                    String urls = new CWCarDetectHtmlModel(AssessDetailActivity.this).getPurchaseDetectDetails(strId, 0);
                    Intent intent = new Intent(AssessDetailActivity.this, AssessReportActivity.class);
                    // isFollowStatus is set only when the report flag is neither 0 nor 2, the
                    // consignment status is not 2 and permission 0103_btn95 is held.
                    if(assessWorkOrder.getIsCreateTestReport() != 0
                            && assessWorkOrder.getIsCreateTestReport() != 2
                            && assessWorkOrder.getConsignsalestatus() !=2
                            && PermissionUtils.hasPermission(AssessDetailActivity.this, "0103_btn95"))
                        intent.putExtra("isFollowStatus", true);
                    // id stays 0 when taskId is missing or is not a number.
                    int id = 0;
                    try {
                        id = Integer.parseInt(strId);
                    } catch (Exception e1) {
                    }
                    intent.putExtra("url", urls).putExtra("id", id).putExtra("carCheckedType", 0);
                    startActivity(intent);
                    return true;
                } else if ("purchasecarinfoandconfiginfo".equals(action)) {//收购车辆信息和车辆配置信息
                    String taskId = uri.getQueryParameter("taskid");
                    Intent intent = new Intent(AssessDetailActivity.this, CWAssessWorkOrderDetailActivity.class).putExtra("taskId", taskId);
                    startActivity(intent);
                    return true;
                } else if ("carconfig".equals(action)) {// 车辆配置
                    String modelId1 = uri.getQueryParameter("modelId");
                    // modelIds stays 0 for a missing, empty or unparsable modelId, and that leads
                    // to the prompt to edit.
                    int modelIds = 0;
                    if (Utils.stringIsValid(modelId1)) {
                        try {
                            modelIds = Integer.parseInt(modelId1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (modelIds == 0) {
                        Utils.fullAlert(AssessDetailActivity.this, "该工单没有车辆，是否前往编辑！", new Utils.AlertFullCallback() {
                            @Override
                            public void okAlert() {
                                startActivity(createIntent(AppCustomerUtils.check(AssessFormActivity.class)).putExtra("id", String.valueOf(fldId)));
                            }

                            @Override
                            public void cancelAlert() {
                            }
                        });
                        return true;
                    } else {
                        String businessId = uri.getQueryParameter("businessId");
                        String businessType = uri.getQueryParameter("businessType");
                        // The raw modelId string is passed on, not the parsed value.
                        Intent intent = new Intent(AssessDetailActivity.this, CWCarConfigurationActivity.class)
                                .putExtra("taskId", businessId)
                                .putExtra("businessType", businessType)
                                .putExtra("modelId", modelId1);
                        startActivity(intent);
                        return true;
                    }
                } else if ("customermapmobile".equals(action)) { // 精准匹配
                    String type1 = uri.getQueryParameter("type");
                    String carid1 = uri.getQueryParameter("carid");
                    // String.valueOf turns a missing carid into the text "null".
                    Intent intent = new Intent(AssessDetailActivity.this, CWCustomersMatchingActivity.class)
                            .putExtra("taskId", String.valueOf(carid1))
                            .putExtra("type", type1);
                    startActivity(intent);
                    return true;
                } else if ("groupsamevehicle".equals(action)) { // 集团同款车辆
                    String brandName1 = uri.getQueryParameter("brandName"); // 品牌
                    String seriesName1 = uri.getQueryParameter("seriesName"); // 车系
                    String listType = uri.getQueryParameter("listType"); // 列表类型
                    // The same-vehicle page URL is built from the brand, series and list type
                    // taken from the link.
                    String urlSameVehicle = new CWCarDetectHtmlModel(AssessDetailActivity.this).getGroupSameVehicle(brandName1,seriesName1,listType);
                    Intent intent = new Intent(AssessDetailActivity.this, CommonHasTitleViewX5WebActivity.class)
                            .putExtra("url", urlSameVehicle);
                    startActivity(intent);
                    return true;
                }
            }
            // Non-beldetor links and beldetor pages not matched above fall through to the base
            // client.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns automatic image loading on if it was off when the page finished.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            setRefreshingFinish();
        }
    }

    /**
     * The back key goes through goBack. Since goBack returns true unless it throws, super handles
     * only other keys or a failed goBack.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = keyCode == KeyEvent.KEYCODE_BACK && goBack();
        if(!result)
            result = super.onKeyDown(keyCode, event);
        return result;
    }

    /**
     * Always consumes the back action. It steps the web view back to an earlier page with a
     * different path, or closes the activity when there is none. It returns false only if an
     * exception occurred.
     */
    private boolean goBack(){
        try {
            if (webView.canGoBack()) {
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                if (mWebBackForwardList.getCurrentIndex() > 0) {
                    int step = -1;
                    String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
                    Uri currentUri = Uri.parse(historyUrl);
                    // backStep is the index of the entry just before the current one. Example:
                    // current index 3 gives backStep 2, so the loop checks indexes 2, 1 and 0.
                    // Because the current index is at least 1 here, backStep always stays within
                    // the list.
                    int backStep = mWebBackForwardList.getCurrentIndex() - 1;
                    // 查找与当前页面路径不同的历史记录
                    for(int i = backStep ; i>=0 ; i--){
                        historyUrl = mWebBackForwardList.getItemAtIndex(i).getUrl();
                        Uri historyUri = Uri.parse(historyUrl);
                        if(!Utils.toString(historyUri.getPath()).equals(Utils.toString(currentUri.getPath()))){
                            step = i;
                            break;
                        }
                    }

                    // A non-negative step is the nearest earlier history entry whose path differs
                    // from the current page's, and the web view goes back to it. Otherwise this
                    // method calls finish(). Returning true means the back action was handled.
                    if(step >= 0){
                        // Example: history /list, /detail, /detail with current index 2. Index 1
                        // has the same path and index 0 differs, so step is 0 and the view moves
                        // by 0 − 2 = −2.
                        webView.goBackOrForward(step - mWebBackForwardList.getCurrentIndex());
                    }else{
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
            return true;
        }catch (Exception ex){

        }
        return false;
    }
}
