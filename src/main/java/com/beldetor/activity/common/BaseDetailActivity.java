/*
 * Base for detail screens that show a web page together with subclass-supplied actions. onCreate
 * binds the views, then lets the subclass read its intent before getWebUrl is used to load the
 * page and loadData fetches the rest. After that it registers an "action_refresh" receiver and the
 * swipe refresher. Subclasses fill activitys (a title-bar menu shown in BottomActionDialog) and
 * bottomActivitys (up to two bottom buttons), then call notifyBottomActionsChanged. Taps from
 * either path end in onClickDetailAction. A swipe or broadcast refresh reloads the page and
 * empties both lists and their buttons, and they stay empty until a subclass fills them again.
 */
package com.beldetor.activity.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.entity.common.DetailedAction;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.view.BottomActionDialog;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDetailActivity extends BaseX5WebActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    protected TextView tvTitleRight;
    private TextView tvDetailBottom;
    private TextView tvDetailBottomSecond;

    protected SwipeRefreshLayout swiper;

    private DetailedAction[] detailedActions = null;
    /**
     * Actions offered through the title-bar button, which opens BottomActionDialog with this list.
     */
    protected List<DetailedAction> activitys = new ArrayList<>();
    /**
     * Actions shown as bottom buttons; only indexes 0 and 1 are ever bound.
     */
    protected List<DetailedAction> bottomActivitys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_base_detail);

        bindLayout();
        parseIntentData();

        loadUrl();
        loadData();

        registerRefreshReceiver();
        initRefreshSwiper();
    }

    /**
     * Syncs the buttons with both lists, so call it after changing them. The menu part runs first
     * and the bottom part second. Because of this order, an empty activitys list hides the bottom
     * buttons, but a non-empty bottomActivitys list then shows them again.
     */
    protected void notifyBottomActionsChanged() {
        if (activitys.size() > 0) {
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The size is checked again at click time, because a refresh may have cleared
                    // the list after this listener was attached.
                    if (BaseDetailActivity.this.activitys.size() > 0) {
                        BottomActionDialog
                                .showBottomLayout(BaseDetailActivity.this, BaseDetailActivity.this.activitys, BaseDetailActivity.this);
                    }
                }
            });
        } else {
            tvDetailBottom.setVisibility(View.GONE);
            tvDetailBottomSecond.setVisibility(View.GONE);

            // The dialog is a static shared instance, so it is only dismissed and cleared when one
            // has been created.
            if (BottomActionDialog.bottomActionDialog != null) {
                BottomActionDialog.bottomActionDialog.dismiss();
                BottomActionDialog.bottomActionDialog.clear();
            }
        }

        if (Utils.listIsValid(bottomActivitys)) {
            if (bottomActivitys.size() == 1) {
                tvDetailBottom.setVisibility(View.VISIBLE);
                tvDetailBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is read when the button is clicked, not when the listener is
                        // attached, so the current first entry is what fires.
                        onClickDetailAction(bottomActivitys.get(0));
                    }
                });

            } else if (bottomActivitys.size() > 1) {
                // With two or more bottom actions, both buttons are shown; the first runs index 0
                // and the second runs index 1.
                tvDetailBottom.setVisibility(View.VISIBLE);
                tvDetailBottomSecond.setVisibility(View.VISIBLE);

                tvDetailBottom.setVisibility(View.VISIBLE);
                tvDetailBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDetailAction(bottomActivitys.get(0));
                    }
                });

                tvDetailBottom.setVisibility(View.VISIBLE);
                tvDetailBottomSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDetailAction(bottomActivitys.get(1));
                    }
                });

            } else {
                Utils.toast(BaseDetailActivity.this, "底部按钮超过了两个，目前不支持");
            }
        } else {
            tvDetailBottom.setVisibility(View.GONE);
            tvDetailBottomSecond.setVisibility(View.GONE);
        }
    }

    /**
     * Calls getWebUrl with no arguments. If the result equals the page already shown, the page is
     * reloaded instead of loaded again. Nothing happens if the URL fails Utils.stringIsValid or
     * the WebView is not bound yet.
     */
    protected void loadUrl() {
        String uri = getWebUrl();
        if (Utils.stringIsValid(uri) && webView != null) {
            if (uri.equals(webView.getUrl())) {
                webView.reload();
            } else {
                webView.loadUrl(uri);
            }
        }
    }

    /**
     * Binds every view except the swiper, which initRefreshSwiper finds later in onCreate.
     */
    private void bindLayout() {
        webView = (WebView) this.findViewById(R.id.webView);
        tvDetailBottom = (TextView) this.findViewById(R.id.tvDetailBottom);
        tvDetailBottomSecond = (TextView) this.findViewById(R.id.tvDetailBottomSecond);
        tvTitleRight = (TextView) this.findViewById(R.id.tvTitleRight);

        // Called only after the webView field is set, so the base class works on this screen's
        // WebView.
        super.initWebView();
    }

    protected abstract String getWebUrl(Object... args);

    protected abstract void parseIntentData();

    protected abstract void loadData();

    protected abstract void checkBottomActions();

    /**
     * Stores the given actions in detailedActions, replacing any earlier array.
     */
    protected void getDetailBottons(DetailedAction... detailedActions) {
        this.detailedActions = detailedActions;
    }

    protected abstract void onClickDetailAction(DetailedAction action);

    /**
     * Reloads the page and clears all actions, but does not call loadData. The spinner is stopped
     * at once rather than when the page finishes loading.
     */
    @Override
    public void onRefresh() {
        loadUrl();

        clearActions();

        if (swiper != null) {
            swiper.setRefreshing(false);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        ActivityHeaderHelper headerHelper = new ActivityHeaderHelper(this);
        headerHelper.initHeader(getString(R.string.clues_detail), true);
    }

    /**
     * Besides emptying both lists and the shared dialog, this also hides the title-bar button,
     * which notifyBottomActionsChanged never hides.
     */
    private void clearActions() {
        activitys.clear();
        bottomActivitys.clear();

        tvDetailBottom.setVisibility(View.GONE);
        tvDetailBottomSecond.setVisibility(View.GONE);

        if (BottomActionDialog.bottomActionDialog != null) {
            BottomActionDialog.bottomActionDialog.dismiss();
            BottomActionDialog.bottomActionDialog.clear();
        }

        tvTitleRight.setVisibility(View.GONE);
    }

    /**
     * Registers through initRefreshReceiver, so any local "action_refresh" broadcast clears the
     * actions and refreshes this screen.
     */
    private void registerRefreshReceiver() {
        initRefreshReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (null != intent) {
                    String action = intent.getAction();

                    if ("action_refresh".equals(action)) {
                        clearActions();
                        onRefresh();
                    }

                }
            }
        });
    }

    /**
     * Runs its setup once only. If the layout has no swiper, nothing is wired and refresh can come
     * only from the broadcast.
     */
    @Override
    public void initRefreshSwiper() {
        if (null == swiper) {
            swiper = (SwipeRefreshLayout) findViewById(R.id.swiper);
            if (null != swiper) {
                swiper.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                        android.R.color.holo_orange_light, android.R.color.holo_green_light);
                swiper.setOnRefreshListener(this);
            }
        }
    }

    /**
     * Reacts only to clicks from the dialog's gridViewBottom. BottomActionDialog maps the grid
     * position back to its action.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.gridViewBottom) {
            DetailedAction action = BottomActionDialog.getDetailActionByPosition(position);
            onClickDetailAction(action);
        }
    }

    protected abstract String[] getAllActionNames();

    protected abstract String[] getAllButtonCodes();
}
