/*
 * Workbench home screen: it shows the signed-in user's name, store and avatar, a permission-gated
 * grid of business tiles and a grid of utility tools, and opens the matching screen when a tile is
 * tapped. Both grids are padded with blank placeholder tiles, which have no target class, so
 * tapping them does nothing. The account is read in onCreate and again in onRestart, and every
 * builder method reads it. A permission-update broadcast rebuilds the business grid, clears the
 * sizing flag and drops the cached top-right menu so that the next layout pass and the next menu
 * tap use current permissions. The menu's scan item starts a scanner for a result, and
 * onActivityResult routes the decoded text to a group, contact, web or login screen.
 */
package com.beldetor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.buy.assess.CWAssessListActivity;
import com.beldetor.activity.buy.clue.BuyClueFormActivity;
import com.beldetor.activity.buy.clue.CWPurchaseClueListActivity;
import com.beldetor.activity.buy.order.CWOrderListActivity;
import com.beldetor.activity.car.share.ShareInventoryActivity;
import com.beldetor.activity.car.vehicle.CWInventoryManageActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.common.SearchActivity;
import com.beldetor.activity.common.SmallShopX5WebActivity;
import com.beldetor.activity.help.CommonInfoHelper;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.marketingtool.CWMarketingToolActivity;
import com.beldetor.activity.price.PriceCenterListActivity;
import com.beldetor.activity.sale.clue.CWAddSaleClueActivity;
import com.beldetor.activity.sale.clue.CWSaleWorkListActivity;
import com.beldetor.activity.sale.order.CWSaleOrderListActivity;
import com.beldetor.activity.tax.newtax.BuyPayActivity;
import com.beldetor.activity.tax.newtax.FreeActivity;
import com.beldetor.activity.tax.newtax.SalePayActivity;
import com.beldetor.activity.tax.newtax.VehicleBackActivity;
import com.beldetor.activity.tool.FinancialServiceActivity;
import com.beldetor.activity.tool.anjiwuliu.CWOrderLogisticsActivity;
import com.beldetor.activity.tool.weibao.CWWeibaoQueryActivity;
import com.beldetor.adapter.UtilityToolsAdapter;
import com.beldetor.constant.ValueConst;
import com.beldetor.dto.UtilityToolDTO;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.CircleTextImageView;
import com.beldetor.library.view.NoScrollGridView;
import com.beldetor.library.view.qrcode.main.SecondActivity;
import com.beldetor.library.view.toprightmenu.MenuItem;
import com.beldetor.library.view.toprightmenu.TopRightMenu;
import com.beldetor.util.AppCustomerUtils;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.beldetor.util.html.local.impl.OtherHtmlModel;
import com.beldetor.util.html.local.impl.WorkHtmlModel;
import com.beldetor.yuntongxun.contacts.activity.ContactsListUserInfoActivity;
import com.beldetor.yuntongxun.im.ui.group.ApplyWithGroupPermissionActivity;

import java.util.ArrayList;
import java.util.List;

public class WorkbenchActivity extends BaseActivity {
    private UtilityToolsAdapter buyAdapter;
    private NoScrollGridView gridViewBuyBlock;
    private NoScrollGridView gridViewTools;
    private UtilityToolsAdapter toolsAdapter;
    private ImageView ivTitleRight;
    /**
     * Shared by all click handlers: each handler builds a fresh Intent into this field just before
     * starting it, so the value only matters inside one handler call.
     */
    private Intent intent;
    private CircleTextImageView ivHeadPic;
    /**
     * Set by setHeadPic on each call, so onRestart replaces it with a new factory lookup.
     */
    private AsyncImageLoader imageLoader = null;
    /**
     * Read by every builder and by setHeadPic; replaced in onCreate and onRestart, but only
     * setHeadPic runs again after onRestart.
     */
    private Account account;
    private TextView tvName;
    private TextView tvStore;
    /**
     * Built lazily by showTopRightMenu and reset to null by the permission receiver, which forces
     * a rebuild with the current permission set.
     */
    private TopRightMenu mTopRightMenu;
    /**
     * Guards the one-time item sizing in autoToolsViewParams; false means the next global layout
     * pass will size both adapters.
     */
    private boolean hasGetParams = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workbench);
        // The receiver is registered before the grids are built, so a permission update that
        // arrives afterwards always finds buyAdapter and the grid views set.
        setSwipeBackEnable(false);

        this.initUpdatePermissionsBroadcast();

        account = LoginService.getCurrentUser(this);
        // If either cached region list is not valid, the helper is asked to check the region
        // selections before the screen is filled.
        if (!Utils.listIsValid(ValueConst.AllRegionSubInfos) || !Utils.listIsValid(ValueConst.UserRegionSubInfos)) {
            CommonInfoHelper commonInfoHelper = new CommonInfoHelper(this);
            commonInfoHelper.checkSelectorRegionSubs(true);
        }

        // Must run before the listeners and builders below, because they all use the view fields
        // it assigns.
        init();

        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopRightMenu(ivTitleRight);
            }
        });

        initHeaderAndViewPager();

        // initBuyBlock has to come first: the layout listener that initUtilityTools registers
        // writes to buyAdapter, which only exists once this call has returned.
        initBuyBlock();
        initUtilityTools();

        setHeadPic();
        tvName.setText(IsNullString.isNull(account.getUserName()));
        // Region name and sub name are joined with a tab, and each passes through IsNullString
        // first.
        tvStore.setText(IsNullString.isNull(account.getRegionName()) + "\t"  + IsNullString.isNull(account.getSubName()));
    }

    private void init() {
        gridViewBuyBlock = (NoScrollGridView) findViewById(R.id.gridViewBuyBlock);
        gridViewTools = (NoScrollGridView) findViewById(R.id.gridViewTools);
        ivTitleRight = (ImageView) findViewById(R.id.ivTitleRight);
        tvName = (TextView) findViewById(R.id.tvName);
        ivHeadPic = (CircleTextImageView) findViewById(R.id.ivHeadPic);
        tvStore = (TextView) findViewById(R.id.tvStore);
    }

    private void initHeaderAndViewPager() {
                final TextView tvTitleBack = (TextView) findViewById(R.id.tvTitleBack);
                tvTitleBack.setVisibility(View.VISIBLE);

                // The url is captured once as a final local, so the click handler keeps opening
                // this value even after onRestart reloads the account. The back label is hidden
                // when the url is not valid.
                final String url = account == null ? null : account.getMobileUrl();
                if(Utils.stringIsValid(url)){
                    tvTitleBack.setVisibility(View.VISIBLE);
                }else{
                    tvTitleBack.setVisibility(View.GONE);
                }
                tvTitleBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent = new Intent(WorkbenchActivity.this, SmallShopX5WebActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                });

        // The search field works as a button: a tap opens SearchActivity and nothing typed here is
        // used.
        EditText etSeach = (EditText) findViewById(R.id.etSeach);
        etSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(WorkbenchActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the tools grid. Six tools are always added, the maintenance query is added only with
     * permission "1104_btn01", and the last entry is always added. That gives 7 or 8 tiles before
     * the "1103_btn01" check.
     */
    private void initUtilityTools() {
        List<UtilityToolDTO> tools = new ArrayList<>();

        tools.add(new UtilityToolDTO("金融服务",R.mipmap.icon_financial_service,FinancialServiceActivity.class,getString(R.string.work_bench_financial_service)));
        tools.add(new UtilityToolDTO("延保服务",R.mipmap.icon_yanbao,FinancialServiceActivity.class,getString(R.string.work_bench_yanbao)));
        tools.add(new UtilityToolDTO("汽车物流",R.mipmap.icon_cars_logistics, CWOrderLogisticsActivity.class,new WorkHtmlModel(this).getWorkTaskLogisticsHtmlURL(account.getBeldetorPersonMerchantID())));

        tools.add(new UtilityToolDTO("车价查询",R.mipmap.icon_cars_price,FinancialServiceActivity.class,new OtherHtmlModel(this).getCarPriceUrl()));
        tools.add(new UtilityToolDTO("违章查询",R.mipmap.icon_cars_traffic,FinancialServiceActivity.class,new WorkHtmlModel(this).getWorkBenchViolationQuery()));
        tools.add(new UtilityToolDTO("限迁查询",R.mipmap.icon_migrate,FinancialServiceActivity.class,new WorkHtmlModel(this).getXianQian()));

        new WorkHtmlModel(this).getBaoXian(account.getUserName(),account.getBusinessCategory(), Utils.toString(account.getGroupID()), account.getRegionId(), account.getSubId(), account.getUserId());
        //权限：维保查询
        if (PermissionUtils.hasPermission(this, "1104_btn01")) {
            tools.add(new UtilityToolDTO("维保查询", R.mipmap.icon_aftersale, CWWeibaoQueryActivity.class, null));
        }
        String chewutong = new WorkHtmlModel(this).getCheWuTong(Utils.toString(account.getGroupID()),account.getUserId());
        tools.add(new UtilityToolDTO("车务通",R.mipmap.icon_chewutong, FinancialServiceActivity.class,chewutong));

        // Without "1103_btn01" a blank tile is added here. Traced through the four permission
        // cases (7 or 8 tiles, with or without this blank) and the padding below, the grid always
        // ends with 9 tiles: for example, 7 tiles without the blank get 2 padding tiles.
        if(!PermissionUtils.hasPermission(this, "1103_btn01")){
            tools.add(new UtilityToolDTO("", 0, null, ""));
        }

        // Pads to the next multiple of 3 with blank tiles: 8 tiles leave remainder 2, so one blank
        // is added to make 9.
        int emptyNum = (tools.size() % 3 == 0) ? 0 : (3 - tools.size() % 3);
        for (int i = 0; i < emptyNum; i++) {
            tools.add(new UtilityToolDTO("", 0, null, ""));
        }
        toolsAdapter = new UtilityToolsAdapter(this, R.layout.layout_utility_tools, tools);
        gridViewTools.setAdapter(toolsAdapter);

        // Registered after both adapters are set, because the first layout pass sizes buyAdapter
        // as well as toolsAdapter.
        autoToolsViewParams();

        gridViewTools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The branches are checked in order. The logistics class wins even though its tile
                // also has a url; any other tile with a target class and a valid url opens the
                // generic X5 web screen rather than its own class; a tile with a class but no
                // valid url opens the maintenance query screen. Blank tiles have a null class and
                // fall through all branches.
                UtilityToolDTO model = toolsAdapter.getItem(position);
                if (model.getClazz() != null && CWOrderLogisticsActivity.class == model.getClazz()) {
                    intent = new Intent(WorkbenchActivity.this, CWOrderLogisticsActivity.class);
                    intent.putExtra("url", Utils.toString(model.getUrl()));
                    intent.putExtra("isAnJiForm", true);
                    startActivity(intent);
                } else if(model.getClazz() != null && Utils.stringIsValid(model.getUrl())) {
                    intent = new Intent(WorkbenchActivity.this, CommonX5WebActivity.class);
                    intent.putExtra("url", model.getUrl());
                    startActivity(intent);
                }else if(model.getClazz()!= null && !Utils.stringIsValid(model.getUrl()))
                {
                    intent = new Intent(WorkbenchActivity.this, CWWeibaoQueryActivity.class);
                    intent.putExtra("url", model.getUrl());
                    intent.putExtra("tag", model.getTag());
                    startActivity(intent);
                }
            }
        });
    }

    private void autoToolsViewParams() {
        ViewTreeObserver viewTreeObserver = gridViewTools.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // onGlobalLayout fires on every layout pass and the listener is never removed, so
                // this flag limits the sizing to the first pass after it is cleared. The permission
                // broadcast clears it so that a rebuilt block adapter gets a height here.
                if (!hasGetParams) {
                    hasGetParams = true;
                    // Both heights come from the tools grid's measured height. The block grid gets
                    // half of it, while the tools items lose 3 dp before halving. With height 600
                    // and density 3, block items are 300 px and tool items are (600 - 9) / 2 =
                    // 295.5, which rounds to 296.
                    float density = getResources().getDisplayMetrics().density;
                    int height = gridViewTools.getHeight();
                    buyAdapter.setItemHeight(Math.round(height / 2));
                    toolsAdapter.setItemHeight(Math.round((height - 3 * density) / 2));
                }
            }
        });
    }

    /**
     * Called from onCreate and again from the permission receiver; each call builds a new list and
     * adapter and replaces the click listener, so old tiles are dropped. Each business tile is
     * added only when PermissionUtils.checkPermission passes for its string array.
     */
    private void initBuyBlock() {
        List<UtilityToolDTO> blocks = new ArrayList<>();

        if (PermissionUtils.checkPermission(this,
                new String[]{"采购线索","0101","0102"})) {
            blocks.add(new UtilityToolDTO("采购线索", R.mipmap.work_caigou_clues, CWPurchaseClueListActivity.class,null));
        }

        if (PermissionUtils.checkPermission(this,
                new String[]{"评估工单","0103","0104"})) {
            blocks.add(new UtilityToolDTO("评估工单", R.mipmap.work_caigou_pinggu, CWAssessListActivity.class,null));
        }

        if (PermissionUtils.checkPermission(this,
                new String[]{"采购订单","0105","0107"})) {
            blocks.add(new UtilityToolDTO("采购订单", R.mipmap.work_caigou_order, CWOrderListActivity.class,null));
        }

        if (PermissionUtils.checkPermission(this,
                new String[]{"定价中心","03"})) {
            blocks.add(new UtilityToolDTO("定价中心", R.mipmap.work_price_icon, PriceCenterListActivity.class,null));
        }

        if (PermissionUtils.checkPermission(this,
                new String[]{"库存管理","0201"})) {
            blocks.add(new UtilityToolDTO("库存管理", R.mipmap.work_car_manage, CWInventoryManageActivity.class,null));
        }

        if (PermissionUtils.checkPermission(this,
                new String[]{"共享库存","0207"})) {
            blocks.add(new UtilityToolDTO("共享库存", R.mipmap.share_inventory, ShareInventoryActivity.class,null));
        }

        if (PermissionUtils.checkPermission(this,
                new String[]{"零售线索","0403","0404"})) {
            blocks.add(new UtilityToolDTO("零售线索", R.mipmap.work_sales_clues, CWSaleWorkListActivity.class,null));
        }

        if (PermissionUtils.checkPermission(this,
                new String[]{"销售订单","0405","0406","0407"})) {
            blocks.add(new UtilityToolDTO("销售订单", R.mipmap.work_sales_order, CWSaleOrderListActivity.class,null));
        }

        if (PermissionUtils.checkPermission(this,
                new String[]{"收购付款","0601"})) {
            // For the four finance tiles the fourth argument is a short type word rather than a
            // web address; the click handler forwards it as the "type" extra.
            blocks.add(new UtilityToolDTO("收购付款", R.mipmap.work_finance_buy, BuyPayActivity.class,"pay"));
        }

        if (PermissionUtils.checkPermission(this,
                new String[]{"销售收款","0602"})) {
            blocks.add(new UtilityToolDTO("销售收款", R.mipmap.work_finance_sale, SalePayActivity.class,"sale"));
        }

        if (PermissionUtils.checkPermission(this,
                new String[]{"费用审核","0604"})) {
            blocks.add(new UtilityToolDTO("费用审核", R.mipmap.work_finance_cost, FreeActivity.class,"free"));
        }

        if (PermissionUtils.checkPermission(this,
                new String[]{"退车审核","0603"})) {
            blocks.add(new UtilityToolDTO("退车审核", R.mipmap.work_finance_returncar, VehicleBackActivity.class,"vehicle"));
        }

        if (PermissionUtils.checkPermission(this,
                new String[]{"我的分享","0201"})) {
            // This tile reuses the "0201" check that also gates inventory management, so the two
            // tiles always appear together or not at all.
            String url = new WorkHtmlModel(this).getMyShare(account.getUserId());
            blocks.add(new UtilityToolDTO("我的分享", R.mipmap.work_share, FinancialServiceActivity.class, url));
        }

        //营销工具
        blocks.add(new UtilityToolDTO("营销工具", R.mipmap.icon_marketing_tool, CWMarketingToolActivity.class, null));

        // Pads to the next multiple of 4: 5 tiles leave remainder 1, so 3 blanks are added to make
        // 8.
        int emptyNum = (blocks.size() % 4 == 0) ? 0 : (4 - blocks.size() % 4);
        for (int i = 0; i < emptyNum; i++) {
            blocks.add(new UtilityToolDTO("", 0, null, ""));
        }
        buyAdapter = new UtilityToolsAdapter(this, R.layout.layout_utility_tools, blocks);
        gridViewBuyBlock.setAdapter(buyAdapter);

        gridViewBuyBlock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                UtilityToolDTO model = buyAdapter.getItem(position);
                // Blank placeholders have a null class and are ignored. The url extra is sent only
                // to FinancialServiceActivity, while "type" always carries the url field, so the
                // share tile receives its address under both keys.
                if (model.getClazz() != null) {
                    intent = new Intent(WorkbenchActivity.this, model.getClazz());
                    if(model.getClazz() == FinancialServiceActivity.class){
                        intent.putExtra("url", model.getUrl());
                    }
                    if(Utils.stringIsValid(model.getTag())){
                        intent.putExtra("tag", model.getTag());
                    }
                    intent.putExtra("type",model.getUrl());
                    startActivity(intent);
                }
            }
        });
    }

    public void onClickBoard(View v) {
        // Only tv_beldetor_cars is handled; any other view id passed in does nothing.
        switch (v.getId()){
            case R.id.tv_beldetor_cars:
                intent = new Intent(this, CommonX5WebActivity.class);
                intent.putExtra("url", "http://m.dealer.example");
                startActivity(intent);
                break;
        }
    }

    /**
     * 显示右上角弹出窗口
     */
    protected void showTopRightMenu(View parentView) {
        // The item list is rebuilt on every call, but it only reaches the menu when the menu is
        // created; otherwise it is discarded. The create-purchase-clue and add-sale-customer items
        // depend on permissions, while the scan item is always present.
        final List<MenuItem> menuItems = new ArrayList<>();
        if (PermissionUtils.hasPermission(this, "0101_btn01")) {
            menuItems.add(new MenuItem(R.mipmap.icon_key, "新建采购线索", new Intent(this, AppCustomerUtils.check(BuyClueFormActivity.class))));
        }
        if (PermissionUtils.hasPermission(this, "0403_btn01")) {
            menuItems.add(new MenuItem(R.mipmap.icon_group, "新增销售客户", new Intent(this, CWAddSaleClueActivity.class)));
        }
        menuItems.add(new MenuItem(R.mipmap.icon_scan, "扫一扫", new Intent(this, SecondActivity.class)));
        int itemHeight = DisplayUtil.dip2px(this, 50);
        // The height is fixed at three 50 dp rows whatever the number of items, and the width is
        // 150 dp, each converted to pixels by DisplayUtil.
        int menuheight = 3 * itemHeight;
        int menuwidth = DisplayUtil.dip2px(this, 150);

        // The menu is built on the first show and again after the permission broadcast clears it.
        // Its items, height and click listener keep the list from the call that built it.
        if(mTopRightMenu == null) {
            mTopRightMenu = new TopRightMenu (getParent());
            mTopRightMenu.setHeight(menuheight)
                    .setWidth(menuwidth)
                    .showIcon(true)     //显示菜单图标
                    .dimBackground(true)        //背景变暗
                    .needAnimationStyle(true)   //显示动画
                    .setAnimationStyle(R.style.TRM_ANIM_STYLE)  //动画效果
                    .addMenuList(menuItems)
                    .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int position) {
                            MenuItem menuItem = menuItems.get(position);
                            Object obj = menuItem.getObj();
                            // Scan is matched by its label text and started for a result with
                            // REQUEST_CODE, so the decoded text comes back through
                            // onActivityResult; the other items are started plainly.
                            if ("扫一扫".equals(menuItem.getText())) {
                                if(obj instanceof Intent){
                                    startActivityForResult((Intent) obj, REQUEST_CODE);
                                }
                            } else {
                                if(obj instanceof Intent){
                                    startActivity((Intent) obj);
                                }
                            }

                        }
                    });
        }
        mTopRightMenu.showAsDropDown(parentView);
    }

    /**
     * Only the business grid is rebuilt here; the tools grid and its adapter are kept as they are.
     */
    private BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //刷新权限模块
            hasGetParams = false;
            initBuyBlock();
            //刷新权限菜单
            try {
                if (mTopRightMenu != null) {
                    mTopRightMenu.dismiss();
                }
            } catch (Exception ex) {
            }
            mTopRightMenu = null;
        }
    };

    private void initUpdatePermissionsBroadcast() {
        // Listens for "action_update_permission"; the matching unregister is in onDestroy.
        Utils.registerNewReceiver(this, permissionReceiver, "action_update_permission");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver that initUpdatePermissionsBroadcast registered, so it no longer
        // holds this activity after destroy.
        if (permissionReceiver != null) {
            Utils.unregisterReceiver(this, permissionReceiver);
        }
    }

    private void setHeadPic() {
        //头像
        ivHeadPic.setText(account.getUserName());
        imageLoader = AsyncImageLoaderFactory.getImageLoader(this);
        String imageUrl = account.getPortrait();
        AsyncImageLoader.ImageCallback callback = new AsyncImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                if (imageDrawable != null) {
                    ivHeadPic.setImageDrawable(imageDrawable);
                    // The text is cleared only once an image has been set, so the name and the
                    // picture are never drawn together.
                    ivHeadPic.setText("");
                }
            }
        };
        imageLoader.loadDrawable(imageUrl, callback, null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the account so that a changed avatar shows after returning to this screen; the
        // name and store labels are not reset here.
        account = LoginService.getCurrentUser(this);
        setHeadPic();
    }

    /**
     * 扫一扫相关
     */
    public static final int REQUEST_CODE = 111;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so routing depends only on the extras. A result_type of 1
        // means decoded text and 2 means failure; any other value does nothing.
        if (requestCode == REQUEST_CODE) {
            //获取扫描编辑界面返回的intent
            if(data != null){
                Bundle bundle = data.getExtras();
                if(bundle != null){
                    if (bundle.getInt("result_type") == 1) {
                        //解析成功
                        String result = Utils.toString(bundle.getString("result_string"));
                        // Checks are ordered and use contains, not a prefix match, so any text
                        // containing "chatgroup:" goes to the group screen first. replace removes
                        // every occurrence of the marker: "chatgroup:42" sends group_id "42".
                        if (result.contains("chatgroup:")) {
                            Intent intent = new Intent(this, ApplyWithGroupPermissionActivity.class);
                            intent.putExtra("group_id",result.replace("chatgroup:", ""));
                            intent.putExtra("action", "scan");
                            startActivity(intent);
                        }else if (result.contains("chatmember:")) {
                            Intent intent = new Intent(this, ContactsListUserInfoActivity.class);
                            intent.putExtra("contactsVoIP", result.replace("chatmember:", ""));
                            startActivity(intent);
                        }else if (result.toLowerCase().startsWith("http://") || result.toLowerCase().startsWith("https://")) {
                            Intent intent = new Intent(this, CommonX5WebActivity.class);
                            intent.putExtra("url", result);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, QRCodeLoginActivity.class);
                            intent.putExtra("result", result);
                            startActivity(intent);
                        }
                    } else if (bundle.getInt("result_type") == 2) {
                        //解析失败
                        Utils.toast(this, "解析二维码失败");
                    }
                }
            }
        }
    }
}
