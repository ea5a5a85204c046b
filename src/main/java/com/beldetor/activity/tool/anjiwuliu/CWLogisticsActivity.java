/*
 * Shows logistics orders in a two-page ViewPager, one page for all orders and one filtered by
 * status "1", with two radio buttons and swipes kept in step through changeFragment. A search
 * header sends the typed keyword and the current tab's status to a screening screen. A boolean
 * extra from the launching intent decides whether leaving this screen opens an order logistics web
 * page built from the logged-in user's merchant ID or simply closes it.
 */
package com.beldetor.activity.tool.anjiwuliu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.beldetor.R;
import com.beldetor.activity.common.BaseFragmentActivity;
import com.beldetor.activity.help.ActivitySearchHeaderHelper;
import com.beldetor.fragment.weibao.LogisticsFragment;
import com.beldetor.library.adapter.HomeFragmentAdapter;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.SearchEditText;
import com.beldetor.util.html.local.impl.WorkHtmlModel;

import java.util.ArrayList;
import java.util.List;

public class CWLogisticsActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private RadioButton rbAll;
    private RadioButton rbPay;
    private ViewPager viewpager;

    /**
     * Page order matters: index 0 is the unfiltered list and index 1 the newStatus "1" list,
     * matching rbAll and rbPay in changeFragment.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private LogisticsFragment logisticsFragment;
    private HomeFragmentAdapter homeFragmentAdapter;
    private SearchEditText etSeach;
    private ImageView ivTitleBack;
    /**
     * When true, leaving this screen opens the order logistics web page instead of returning.
     */
    private boolean flags;
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_logistics);

        // initLayout must run first; the listener calls below and ivTitleBack later in this method
        // would otherwise hit null fields.
        this.initLayout();
        rbAll.setOnClickListener(this);
        rbPay.setOnClickListener(this);

        logisticsFragment = new LogisticsFragment();
        Bundle bundle0 = new Bundle();
        // Only the first page starts open; the second is set open when it is first selected.
        bundle0.putBoolean("isOpen", true);
        bundle0.putString("newStatus", "");
        logisticsFragment.setArguments(bundle0);
        fragmentList.add(logisticsFragment);

        logisticsFragment = new LogisticsFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("newStatus", "1");
        logisticsFragment.setArguments(bundle1);
        fragmentList.add(logisticsFragment);

        homeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(homeFragmentAdapter);
        viewpager.setOnPageChangeListener(this);

        //搜索
        ActivitySearchHeaderHelper headerHelper = new ActivitySearchHeaderHelper(this);
        headerHelper.initHeader(true, false, "输入单号/发布城市/收车城市查询", new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Example: with the pay tab checked and "Shanghai" typed, the screening screen
                // gets keyword "Shanghai" and newStatus "1"; if neither button is checked, no
                // newStatus extra is sent.
                keyword = etSeach.getText().toString();
                Intent intent = new Intent(CWLogisticsActivity.this, CWScreeningActivity.class);
                intent.putExtra("keyword", keyword);
                if (rbAll.isChecked()) {
                    intent.putExtra("newStatus", "");
                } else if (rbPay.isChecked()) {
                    intent.putExtra("newStatus", "1");
                }
                startActivity(intent);
            }

        }, null);
        ivTitleBack.setVisibility(View.VISIBLE);
        ivTitleBack.setOnClickListener(this);

    }

    private void initLayout() {
        Intent intent = getIntent();
        // Without the extra, flags keeps its default false.
        if (intent != null && intent.hasExtra("flags"))
            flags = intent.getBooleanExtra("flags", false);
        rbAll = (RadioButton) findViewById(R.id.rbAll);
        rbPay = (RadioButton) findViewById(R.id.rbPay);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        etSeach = (SearchEditText) findViewById(R.id.etSeach);
        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key and the title back icon apply the same rule, so both branches must
        // change together.
        if (flags) {
            sendQiCheWuLiu();
        } else {
            super.onBackPressed();
        }
    }

    private void sendQiCheWuLiu() {
        // 安吉车源物流
        Account account = LoginService.getCurrentUser(this);
        WorkHtmlModel model = new WorkHtmlModel(this);
        // The web page URL is built from the logged-in account's merchant ID.
        String url = model.getWorkTaskLogisticsHtmlURL(account.getBeldetorPersonMerchantID());

        Intent intent = new Intent(CWLogisticsActivity.this, CWOrderLogisticsActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        // Finishing here means back from the web page does not return to this screen.
        finish();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        //自动刷新
        Fragment fragment = homeFragmentAdapter.getItem(i);
        if (fragment instanceof LogisticsFragment)
            ((LogisticsFragment) homeFragmentAdapter.getItem(i)).setIsOpen(true);
        changeFragment(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rbAll) {
            changeFragment(0);
        } else if (v.getId() == R.id.rbPay) {
            changeFragment(1);
        } else if (v.getId() == R.id.ivTitleBack) {
            if (flags) {
                sendQiCheWuLiu();
            } else {
                finish();
            }
        }
    }

    private void changeFragment(int i) {
        // When reached from onPageSelected, the pager is already on page i, so this call does not
        // select it again and the two methods do not loop.
        viewpager.setCurrentItem(i, true);
        Fragment fragment = homeFragmentAdapter.getItem(i);
        if (fragment instanceof LogisticsFragment) {
            ((LogisticsFragment) homeFragmentAdapter.getItem(i))
                    .setIsOpen(true);
            // Checking the matching radio button keeps the tabs in step with swipes; other indices
            // change no button.
            switch (i) {
                case 0:
                    // 全部
                    rbAll.setChecked(true);
                    break;
                case 1:
                    rbPay.setChecked(true);
                    break;
            }
        }
    }
}
