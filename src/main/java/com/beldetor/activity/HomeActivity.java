/*
 * Runs the home dashboard screen. The header holds a banner carousel and a date-range bar, the
 * grid holds metric cells filled from a chart request, and a second request fills a backlog
 * section. Any text change in tvFristDay fires its text watcher, which calls getChartData; this
 * covers the today, week and month buttons, the calendar dialog and the date reset. On success,
 * setTextVal rebuilds the shared list section by section from permission checks, then
 * getBacklogData appends backlog cells and updates the parent MainActivity's home point. init must
 * run before initListener and the first month range, since both use the views it looks up. The
 * same reload runs on later resumes and on a permission-update broadcast.
 */
package com.beldetor.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.backlog.AllocationActivity;
import com.beldetor.activity.backlog.AllocationFollowUpActivity;
import com.beldetor.activity.backlog.BuyAllocationActivity;
import com.beldetor.activity.backlog.FinanceActivity;
import com.beldetor.activity.backlog.InventoryActivity;
import com.beldetor.activity.backlog.MarketActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.sale.CWSaleRankActivity;
import com.beldetor.adapter.home.HomeAdapter;
import com.beldetor.adapter.home.HomeToolAdapter;
import com.beldetor.dto.common.HomeBacklog;
import com.beldetor.dto.common.HomeBacklogRequest;
import com.beldetor.dto.common.HomeChartRequest;
import com.beldetor.dto.common.HomeToolDTO;
import com.beldetor.dto.common.IndexPicRequest;
import com.beldetor.entity.common.HomeChart;
import com.beldetor.entity.common.HomeChartBacklog;
import com.beldetor.entity.common.IndexPicList;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.calendarselector.CalendarSelectorDialog;
import com.beldetor.library.view.calendarselector.SimpleMonthAdapter;
import com.beldetor.library.view.convenientbanner.ConvenientBanner;
import com.beldetor.library.view.convenientbanner.holder.CBViewHolderCreator;
import com.beldetor.library.view.convenientbanner.holder.Holder;
import com.beldetor.library.view.convenientbanner.listener.OnItemClickListener;
import com.beldetor.service.common.CommonService;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.beldetor.yuntongxun.im.common.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The date range lives only as text in tvFristDay, in the form start至end; firstCalendar and
 * lastCanlendar hold the same bounds for the calendar dialog.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private View bannerView;
    private RecyclerView recyclerView;
    private CommonService service;
    private IndexPicRequest request;
    private HomeChartRequest homeChartRequest;
    /**
     * Filled only by a successful picture request; stays null or empty otherwise, which makes
     * onFinish fall back to bundled images.
     */
    private List<String> bannerImageUrls;
    /**
     * Link targets indexed by the position in the response, so banner position i opens
     * bannerUrls[i].
     */
    private String[] bannerUrls;
    private ConvenientBanner convenientBanners;
    private List<Integer> bannerLocalImageUrls;
    private Account account;
    private TextView tvFristDay, tvToday, tvWeek, tvMonth;
    protected LinearLayout llXiaoShou;
    protected LinearLayout llBuy;
    protected LinearLayout llCaiWu;
    protected LinearLayout llKunCun;
    private HomeToolAdapter adapter;
    private HomeAdapter homeAdapter;
    /**
     * Bounds handed to CalendarSelectorDialog so it opens on the range currently shown; every path
     * that changes the range text also updates these.
     */
    private SimpleMonthAdapter.CalendarDay firstCalendar, lastCanlendar;
    private boolean hasGetParams = false;
    /**
     * Recomputed on each initBacklogBlock call: true once any backlog count is above zero, then
     * pushed to MainActivity.setHomePoint.
     */
    private boolean isShow = false;

    /**
     * False until the first onResume ends, so the resume right after onCreate does not repeat the
     * chart request that the initial month range already triggered.
     */
    private boolean hasUpdatedView = false;

    /**
     * Backing data of homeAdapter; setTextVal and initBacklogBlock mutate it in place and then
     * call notifyDataSetChanged, so the adapter must keep this same instance.
     */
    private List<HomeToolDTO> list = new ArrayList<HomeToolDTO>();

    /**
     * The call order matters. init finds the views, then initListener attaches the watcher, and
     * getMonthFristAndLast then sets the range text, which fires the watcher and so loads the
     * first chart data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setSwipeBackEnable(false);
        initUpdatePermissionsBroadcast();
        init();
        initListener();
        getPicList();
        getMonthFristAndLast();
    }

    /**
     * Month is preselected to match the range set by getMonthFristAndLast in onCreate. The three
     * buttons only rewrite the text, and the watcher below turns each rewrite into a chart
     * request.
     */
    private void initListener() {
        tvMonth.setSelected(true);
        tvToday.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        tvFristDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The text is split on 至 into start and end dates; Html markup is already gone
                // here because the view holds the rendered spans.
                String[] strDate = s.toString().split("至");
                String str = Utils.currentDate();
                // An end date later than Utils.currentDate() is rejected: the range is reset to
                // today至today and both calendar bounds move to now, so the dialog reopens on
                // today.
                if (Utils.getTime(strDate[1].toString()) > Utils.getTime(str)) {
                    Utils.toast(HomeActivity.this, "选择日期不能大于当前日期");
                    tvFristDay.setText(Html.fromHtml("<font color='#d32f2f'>" + Utils.currentDate() + "</font>" + "至" + "<font color='#d32f2f'>" + Utils.currentDate() + "</font>"));
                    getChartData(Utils.currentDate(), Utils.currentDate(), "");
                    firstCalendar = new SimpleMonthAdapter.CalendarDay(System.currentTimeMillis());
                    lastCanlendar = new SimpleMonthAdapter.CalendarDay(System.currentTimeMillis());

                } else {

                    // Valid range: request data for it as typed.
                    getChartData(strDate[0], strDate[1], "");
                    // If the view's tag carries a SelectedDays, its first and last days become the
                    // dialog bounds; any other tag leaves the bounds set by the buttons unchanged.
                    Object object = tvFristDay.getTag();
                    if (object != null && object instanceof SimpleMonthAdapter.SelectedDays) {
                        SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> days = (SimpleMonthAdapter.SelectedDays) object;
                        firstCalendar = days.getFirst();
                        lastCanlendar = days.getLast();
                    }
                }
            }

        });
        // The dialog receives tvFristDay and the current bounds, so a new choice reaches the
        // screen by changing that view's text and thus the watcher.
        tvFristDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarSelectorDialog dialog = new CalendarSelectorDialog(HomeActivity.this, tvFristDay, firstCalendar, lastCanlendar);
                dialog.show();
            }
        });

    }

    /**
     * Needs the logged-in account, because every request built later reads its user and group IDs.
     */
    private void init() {
        account = LoginService.getCurrentUser(this);
        service = ServiceUtils.getService(this, CommonService.class);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The banner and date bar are inflated against the RecyclerView's parent without
        // attaching, then added as the adapter header, so they scroll with the grid.
        bannerView = getLayoutInflater().inflate(R.layout.include_common_banner, (ViewGroup) recyclerView.getParent(), false);
        convenientBanners = (ConvenientBanner) bannerView.findViewById(R.id.convenientBanners);
        tvFristDay = (TextView) bannerView.findViewById(R.id.tvFristDay);
        tvToday = (TextView) bannerView.findViewById(R.id.tvToday);
        tvWeek = (TextView) bannerView.findViewById(R.id.tvWeek);
        tvMonth = (TextView) bannerView.findViewById(R.id.tvMonth);
        View bottomView = getLayoutInflater().inflate(R.layout.include_bottom_view, (ViewGroup) recyclerView.getParent(), false);

        homeAdapter = new HomeAdapter(this, list);
        // Six spans per row; each cell's width comes from its DTO's getSpanSize via the lookup
        // below.
        final GridLayoutManager manager = new GridLayoutManager(this, 6);
        homeAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // The span is read straight from list at index i, so list and the adapter data
                // must stay the same object.
                return list.get(i).getSpanSize();
            }
        });

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(homeAdapter);

        homeAdapter.addHeaderView(bannerView);
        homeAdapter.addFooterView(bottomView);

        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only cells whose DTO has a target class open anything; section headers and plain
                // metric cells are built with a null class and ignore taps.
                if (homeAdapter != null && position <= homeAdapter.getData().size()) {
                    HomeToolDTO homeToolDTO = homeAdapter.getData().get(position);
                    if (homeToolDTO != null) {
                        // The two ranking screens are started through intentActivity so they
                        // receive the current range and rank; any other target opens with no
                        // extras.
                        if(homeToolDTO.getaClass() != null) {
                            if (homeToolDTO.getaClass().equals(CWAppraiseRankActivity.class)) {
                                intentActivity(CWAppraiseRankActivity.class, homeToolDTO);
                            } else if (homeToolDTO.getaClass().equals(CWSaleRankActivity.class)) {
                                intentActivity(CWSaleRankActivity.class, homeToolDTO);
                            } else
                                startActivity(new Intent(HomeActivity.this, homeToolDTO.getaClass()));

                        }
                    }
                }
            }
        });

    }

    /**
     * Builds the intent for a ranking screen from the shown range and the cell's rank text, and
     * starts it only if the range text splits into exactly two dates.
     */
    private void intentActivity(Class activity, HomeToolDTO homeToolDTO) {
        Intent intent = new Intent(this, activity);
        // Html.fromHtml strips any markup still in the text before splitting on 至, so only the two
        // plain dates remain.
        String[] time = Html.fromHtml(tvFristDay.getText().toString()).toString().split("至");
        // Any other part count shows a toast and starts nothing.
        if (time.length == 2) {
            intent.putExtra("FIRST_TIME", time[0]);
            intent.putExtra("LAST_TIME", time[1]);
        } else {
            ToastUtil.showMessage("日期不正确！");
            return;
        }
        // The rank extra is the cell text with 第 and 名 removed: 第3名 becomes 3. The dash
        // placeholder built in setTextVal passes through as spaces and a dash.
        intent.putExtra("rank", homeToolDTO.getNumber().replace("第", "").replace("名", ""));
        startActivity(intent);
    }

    /**
     * Rebuilds every metric cell from one chart result. The list is cleared first, and then each
     * section is added only if the user holds its permission code. The order is purchase,
     * inventory, sales and finance, each with a header cell and four value cells. Null values pass
     * through IsNullString.isNull before units such as 台, 人, 天 or 万元 are appended.
     */
    private void setTextVal(final HomeChart homeChart) {
        list.clear();

        // Cells whose DTO carries a formula string show how that rate is derived; the formula text
        // is display only.
        if (PermissionUtils.hasPermission(this, "10001_btn112")) {
            //采购
            list.add(new HomeToolDTO(1, 6, "采购"));
            list.add(new HomeToolDTO(3, 3, "评估数", R.mipmap.icon_home_assess, null, IsNullString.isNull(homeChart.getEvaluationNum()) + "台"));
            list.add(new HomeToolDTO(3, 3, "收购数", R.mipmap.icon_home_buy, null, IsNullString.isNull(homeChart.getPurchaseNum()) + "台"));
            String tempRankStr;
            // A rank containing a dash is shown as a padded dash with no number. Otherwise it
            // becomes 第N名, and an empty rank shows as 第0名.
            if (Utils.isNull(IsNullString.isNull(homeChart.getAssessmenterRank())).contains("-")) {
                tempRankStr = "     -   ";
            } else {
                tempRankStr = "第" + (IsNullString.isNull(homeChart.getAssessmenterRank()) == "" ? "0" : IsNullString.isNull(homeChart.getAssessmenterRank()))
                        + "名";
            }
            list.add(new HomeToolDTO(3, 3, "评估师排名", R.mipmap.icon_home_ranking, CWAppraiseRankActivity.class, tempRankStr));
            list.add(new HomeToolDTO(3, 3, "评估转化率", R.mipmap.icon_home_rate, null, IsNullString.isNull(homeChart.getEvaluationConversionRate()), "评估转化率 = 采购成交量 / " + "  " + "评估工单量"));
        }

        if (PermissionUtils.hasPermission(this, "10001_btn113")) {
            //库存
            list.add(new HomeToolDTO(1, 6, "库存"));
            list.add(new HomeToolDTO(3, 3, "当前库存台次", R.mipmap.icon_home_inventory, null, IsNullString.isNull(homeChart.getTotalInventory()) + "台"));
            list.add(new HomeToolDTO(3, 3, "库存周转率", R.mipmap.icon_home_turnover, null, IsNullString.isNull(homeChart.getStockTurnoverRate()), "库存周转率 =  销售成交数 / " + " 采购成交量"));
            list.add(new HomeToolDTO(3, 3, "平均库龄", R.mipmap.icon_home_age, null, IsNullString.isNull(homeChart.getStockNum()) + "天", "当前平均库龄 = 在库车辆总库龄 / 在库车辆数"));
            list.add(new HomeToolDTO(3, 3, "当前库存应付资金", R.mipmap.icon_home_money, null, Utils.floatPrice(Utils.isNullFloat(homeChart.getStockFunds())) + "万元"));
        }

        if (PermissionUtils.hasPermission(this, "10001_btn114")) {
            //销售
            list.add(new HomeToolDTO(1, 6, "销售"));
            list.add(new HomeToolDTO(3, 3, "到店客户数", R.mipmap.icon_home_client, null, IsNullString.isNull(homeChart.getArrivalSubNum()) + "人"));
            list.add(new HomeToolDTO(3, 3, "销售台次", R.mipmap.icon_home_market, null, IsNullString.isNull(homeChart.getDealNum()) + "台"));
            String tempRank;
            if (Utils.isNull(IsNullString.isNull(homeChart.getSalesRanking())).contains("-")) {
                tempRank = "   -";
            } else {
                tempRank = "第" + (IsNullString.isNull(homeChart.getSalesRanking()) == "" ? "0" : IsNullString.isNull(homeChart.getSalesRanking()))
                        + "名";
            }

            list.add(new HomeToolDTO(3, 3, "排行榜", R.mipmap.icon_home_ranking, CWSaleRankActivity.class, tempRank));
            list.add(new HomeToolDTO(3, 3, "销售转化率", R.mipmap.icon_home_rate, null, IsNullString.isNull(homeChart.getRetailConversionRate()),
                    "销售转化率 = 销售工单成交客户数 / 销售工单到店客户数"));
        }

        // Finance has only three real value cells, so a blank cell is appended after them to give
        // four cells, like the other sections.
        if (PermissionUtils.hasPermission(this, "10001_btn111")) {
            //财务
            list.add(new HomeToolDTO(1, 6, "财务"));
            list.add(new HomeToolDTO(3, 3, "总毛利", R.mipmap.icon_home_gross, null, Utils.floatPrice(Utils.isNullFloat(homeChart.getGrossProfit())) + "万元",
                    "总毛利 = 销售总成交价 + 衍生收款总合计 - 采购总成交价 - 费用总合计 - " +
                            "衍生成本总合计"));
            list.add(new HomeToolDTO(3, 3, "经营平均单车毛利", R.mipmap.icon_home_average, null, Utils.floatPrice(Utils.isNullFloat(homeChart.getAverageGrossProfit())) + "万元",
                    "经营平均单车毛利=（经营总收入-经营总成本）/销售车辆数"));
            list.add(new HomeToolDTO(3, 3, "经营毛利率", R.mipmap.icon_home_gross_rate, null, IsNullString.isNull(homeChart.getAverageGrossProfitRate()),
                    "经营毛利率 = " +
                            "经营总毛利 /经营总成本"));
            //补齐空白格子
            list.add(new HomeToolDTO(3, 3, "", 0, null, ""));

        }
        homeAdapter.notifyDataSetChanged();

        // The backlog request runs only after the metric cells are rebuilt, so its section always
        // lands at the end of the freshly cleared list.
        getBacklogData();
    }

    /**
     * Appends the backlog section: one header, then one cell per entry whose upcoming type is 1 to
     * 6. Each type opens its own handling screen and shows the pending count. For an empty or null
     * list, or a header already present, nothing is added, but the adapter is still refreshed and
     * the home point is set from isShow.
     */
    private void initBacklogBlock(List<HomeChartBacklog> backlogList) {
        isShow = false;
        // The contains check relies on HomeToolDTO equality and keeps a second backlog header from
        // being added on top of the first.
        if (Utils.listIsValid(backlogList) && !list.contains(new HomeToolDTO(1, 6, "待办事项"))) {
            list.add(new HomeToolDTO(1, 6, "待办事项"));
            for (int i = 0; i < backlogList.size(); i++) {
                // A count that is not an integer throws NumberFormatException here. isShow is reset
                // at the start of each call, so the home point follows the latest counts.
                if (Integer.parseInt(backlogList.get(i).getWillHandleNum()) > 0) {
                    isShow = true;
                }
                // Types other than 1 to 6 add no cell, yet their counts were already checked, so
                // they can still turn the home point on; counts 0 and 2 give true.
                switch (backlogList.get(i).getUpcomingType()) {
                    case "1":
                        list.add(new HomeToolDTO(6, 2, "新商机待分配", R.mipmap.icon_home_allocation,
                                AllocationActivity.class, backlogList.get(i).getWillHandleNum()));
                        break;
                    case "2":
                        list.add(new HomeToolDTO(6, 2, "商机待跟进", R.mipmap.icon_home_followup,
                                AllocationFollowUpActivity.class, backlogList.get(i).getWillHandleNum()));
                        break;
                    case "3":
                        list.add(new HomeToolDTO(6, 2, "采购待处理", R.mipmap.icon_home_procurement,
                                BuyAllocationActivity.class, backlogList.get(i).getWillHandleNum()));
                        break;
                    case "4":
                        list.add(new HomeToolDTO(6, 2, "库存待处理", R.mipmap.icon_home_inventory_process,
                                InventoryActivity.class, backlogList.get(i).getWillHandleNum()));
                        break;
                    case "5":
                        list.add(new HomeToolDTO(6, 2, "销售待处理", R.mipmap.icon_home_sale_process,
                                MarketActivity.class, backlogList.get(i).getWillHandleNum()));
                        break;
                    case "6":
                        list.add(new HomeToolDTO(6, 2, "财务待处理", R.mipmap.icon_home_finance_process,
                                FinanceActivity.class, backlogList.get(i).getWillHandleNum()));
                        break;
                }
            }
        }
        homeAdapter.notifyDataSetChanged();


        // getParent returns the hosting activity only when this screen is embedded in one;
        // standing alone it is null and the home point is not touched.
        Activity activity = this.getParent();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setHomePoint(isShow);
        }
    }

    /**
     * Loads carousel pictures for the account's group and business category, using the carousel
     * type app.
     */
    private void getPicList() {
        request = new IndexPicRequest();
        request.setGroupID(account.getGroupID());
        request.setBusinessCategory(account.getBusinessCategory());
        request.setCarouselFigureType("app");
        service.getIndexPicList(request, new BussinessCallBack<List<IndexPicList>>() {

            @Override
            public void onSuccess(ResponseInfo<List<IndexPicList>> responseInfo) {
                // A null entry is skipped in the image list but still takes its index slot in
                // bannerUrls.
                if (responseInfo.result != null) {
                    bannerImageUrls = new ArrayList<String>();
                    bannerUrls = new String[responseInfo.result.size()];
                    for (int i = 0; i < responseInfo.result.size(); i++) {
                        IndexPicList pic = responseInfo.result.get(i);
                        if (pic != null) {
                            bannerImageUrls.add(pic.getImageUrl());
                            bannerUrls[i] = pic.getHrefUrl();
                        }
                    }
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(HomeActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Network images are used only when at least one URL arrived. Otherwise three
                // bundled banners are shown with the same indicator and no click handler.
                if (Utils.listIsValid(bannerImageUrls)) {
                    convenientBanners.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, bannerImageUrls)
                            .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused}).setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // An empty or invalid link opens nothing; a valid one is shown in
                            // CommonX5WebActivity.
                            String url = Utils.toString(bannerUrls[position]);
                            if (Utils.stringIsValid(url)) {
                                Intent intent = new Intent(HomeActivity.this, CommonX5WebActivity.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    bannerLocalImageUrls = new ArrayList<Integer>();
                    bannerLocalImageUrls.add(R.mipmap.banner1);
                    bannerLocalImageUrls.add(R.mipmap.banner2);
                    bannerLocalImageUrls.add(R.mipmap.banner3);
                    convenientBanners.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                        @Override
                        public LocalImageHolderView createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, bannerLocalImageUrls)
                            .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
                }
                // Auto-scrolling starts at a 5000 ms interval. onPause, onStop and onDestroy stop
                // it, and onResume restarts it.
                convenientBanners.startTurning(5000);
            }
        });
    }

    /**
     * Today, Week and Month act as a single choice: each press selects one button and clears the
     * other two. The new range text then triggers the chart reload through the watcher.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvToday) {
            tvToday.setSelected(true);
            tvMonth.setSelected(false);
            tvWeek.setSelected(false);
            tvFristDay.setText(Html.fromHtml("<font color='#d32f2f'>" + Utils.currentDate() + "</font>" + "至" + "<font color='#d32f2f'>" + Utils.currentDate() + "</font>"));
            firstCalendar = new SimpleMonthAdapter.CalendarDay(System.currentTimeMillis());
            lastCanlendar = new SimpleMonthAdapter.CalendarDay(System.currentTimeMillis());
        } else if (id == R.id.tvWeek) {
            tvWeek.setSelected(true);
            tvToday.setSelected(false);
            tvMonth.setSelected(false);
            getWeekFristAndLastDay();
        } else if (id == R.id.tvMonth) {
            tvMonth.setSelected(true);
            tvWeek.setSelected(false);
            tvToday.setSelected(false);
            getMonthFristAndLast();
        }
    }

    /**
     * Sets the range from this week's Monday to today. DAY_OF_WEEK runs from Sunday as 1 to
     * Saturday as 7, so subtracting one gives Monday 1, and Sunday's 0 is turned into 7. On a
     * Wednesday the value is 3, and adding minus 2 days gives Monday. On a Sunday the value is 7,
     * and adding minus 6 days gives the Monday before.
     */
    private void getWeekFristAndLastDay() {
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        int day_of_week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (day_of_week == 0)
            day_of_week = 7;

        cal.add(Calendar.DATE, -day_of_week + 1);
        tvFristDay.setText(Html.fromHtml("<font color='#d32f2f'>" + dateFormater.format(cal.getTime()) + "</font>" + "至" + "<font color='#d32f2f'>" + Utils.currentDate() + "</font>"));
        firstCalendar = new SimpleMonthAdapter.CalendarDay(cal.getTime().getTime());
        lastCanlendar = new SimpleMonthAdapter.CalendarDay(System.currentTimeMillis());
    }

    /**
     * Sets the range from the first of the current month to today, formatted as yyyy-MM-dd, and
     * moves the dialog bounds to match.
     */
    private void getMonthFristAndLast() {
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        tvFristDay.setText(Html.fromHtml("<font color='#d32f2f'>" + dateFormater.format(cal.getTime()) + "</font>" + "至" + "<font color='#d32f2f'>" + Utils.currentDate() + "</font>"));
        firstCalendar = new SimpleMonthAdapter.CalendarDay(cal.getTime().getTime());
        lastCanlendar = new SimpleMonthAdapter.CalendarDay(System.currentTimeMillis());
    }

    /**
     * Asks for pending backlog counts for the current user. A null result and a business error
     * both call initBacklogBlock with null, so the home point is cleared rather than left stale.
     */
    private void getBacklogData() {
        HomeBacklogRequest homeBacklogRequest = new HomeBacklogRequest();
        HomeBacklog homeBacklog = new HomeBacklog();
        homeBacklog.setUserID(account.getUserId());
        homeBacklogRequest.setModel(homeBacklog);
        service.getIndexChartData(homeBacklogRequest, new BussinessCallBack<List<HomeChartBacklog>>() {
            @Override
            public void onSuccess(ResponseInfo<List<HomeChartBacklog>> responseInfo) {
                if (responseInfo.result != null) {
                    initBacklogBlock(responseInfo.result);
                } else {
                    initBacklogBlock(null);
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                initBacklogBlock(null);
            }
        });
    }

    /**
     * 获取首页表格数据
     */
    private void getChartData(String first, String last, String cyCle) {
        // One request object is created on first use and then reused; each call overwrites user,
        // cycle and both dates, so no old field survives. Every call shown passes an empty cycle.
        if (homeChartRequest == null) {
            homeChartRequest = new HomeChartRequest();
            homeChartRequest.setUserID(account.getUserId());
            homeChartRequest.setTime_F(first);
            homeChartRequest.setTime_T(last);
            homeChartRequest.setCycle(cyCle);
        } else {
            homeChartRequest.setUserID(account.getUserId());
            homeChartRequest.setCycle(cyCle);
            homeChartRequest.setTime_F(first);
            homeChartRequest.setTime_T(last);
        }
        service.getHomeChartData(homeChartRequest, new BussinessCallBack<HomeChart>() {


            @Override
            public void onSuccess(ResponseInfo<HomeChart> responseInfo) {
                // A null result leaves the previous cells on screen; errors only show a toast.
                if (responseInfo.result != null) {
                    setTextVal(responseInfo.result);
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(HomeActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    /**
     * On the action_update_permission broadcast, data is reloaded for the shown range, so
     * setTextVal runs its permission checks again and can add or drop whole sections.
     */
    private BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
               String[] s = tvFristDay.getText().toString().split("至");
                 getChartData(s[0], s[1], "");
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy, so the receiver lives as long as the
     * activity.
     */
    private void initUpdatePermissionsBroadcast() {
        Utils.registerNewReceiver(this, permissionReceiver, "action_update_permission");
    }

    /**
     * Page holder for remote banners: createView inflates one drawee view and keeps it, and
     * UpdateUI then loads the URL string into it. This is why createView must run before UpdateUI.
     */
    public class NetworkImageHolderView implements Holder<String> {
        private SimpleDraweeView imageView;

        private LayoutInflater inflater;

        @Override
        public View createView(Context context) {
            if (inflater == null)
                inflater = LayoutInflater.from(context);
            imageView = (SimpleDraweeView) inflater.inflate(R.layout.layout_simpledrawee_view, null, false);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {

            imageView.setImageURI(data);

        }
    }

    /**
     * Page holder for bundled banners; it is shaped like the network holder but takes resource
     * IDs.
     */
    public class LocalImageHolderView implements Holder<Integer> {
        private SimpleDraweeView imageView;
        private LayoutInflater inflater;

        @Override
        public View createView(Context context) {
            if (inflater == null)
                inflater = LayoutInflater.from(context);
            imageView = (SimpleDraweeView) inflater.inflate(R.layout.layout_simpledrawee_view, null, false);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {

            // The resource ID becomes a URI with the res scheme and the ID as its path, a form
            // Fresco drawee views load as a local resource.
            imageView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(data)).build());
        }
    }

    /**
     * Restarts the carousel. On every resume after the first, it reloads the chart for the range
     * still shown, so data changed on other screens appears on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (convenientBanners != null) {
            convenientBanners.startTurning(5000);
        }

        if (hasUpdatedView) {

                String[] strDate = tvFristDay.getText().toString().split("至");
                getChartData(strDate[0], strDate[1], "");

        }

        hasUpdatedView = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (convenientBanners != null) {
            convenientBanners.stopTurning();
        }

        Log.i(TAG, "onPause called.");
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (convenientBanners != null) {
            convenientBanners.stopTurning();
        }

        Log.i(TAG, "onStop called.");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (convenientBanners != null) {
            convenientBanners.stopTurning();
        }

        // Unregistering here pairs with the registration made in onCreate.
        if (permissionReceiver != null) {
            Utils.unregisterReceiver(this, permissionReceiver);
        }

        Log.i(TAG, "onDestory called.");
    }

    private String TAG = "activity life:";
}
