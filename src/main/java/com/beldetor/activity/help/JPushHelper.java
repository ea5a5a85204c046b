/*
 * Routes a tapped push message to a screen. A message with a usable URL always opens the web page,
 * and its class is ignored. Otherwise classes 1 and 4 select tabs 0 and 3 of MainActivity through
 * showTab, and classes 2 and 3 open the purchase and sale lists. Any other class does nothing.
 */
package com.beldetor.activity.help;

import android.app.Activity;
import android.content.Intent;

import com.beldetor.activity.MainActivity;
import com.beldetor.activity.buy.clue.CWPurchaseClueListActivity;
import com.beldetor.activity.sale.clue.CWSaleWorkListActivity;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.beldetor.util.jpush.JPushMessage;

/**
 * 打开推送消息所指的页面：带链接的打开网页，否则按消息类别
 * （1 今日统计、2 采购信息、3 销售信息、4 系统消息）
 */
public class JPushHelper {
    public void initJPushMessage(Activity activity, JPushMessage message) {
        if (message == null) {
            return;
        }
        if (Utils.stringIsValid(message.getUrl())) {
            Intent intent = new Intent(activity, CommonX5WebActivity.class);
            intent.putExtra("url", message.getUrl());
            activity.startActivity(intent);
            return;
        }
        switch (message.getPushMessageClass()) {
            case 1:
                showTab(activity, 0);
                break;
            case 2:
                activity.startActivity(new Intent(activity, CWPurchaseClueListActivity.class));
                break;
            case 3:
                activity.startActivity(new Intent(activity, CWSaleWorkListActivity.class));
                break;
            case 4:
                showTab(activity, 3);
                break;
            default:
                break;
        }
    }

    private void showTab(Activity activity, int tabIndex) {
        // The activity may be MainActivity itself or a child hosted inside it, so the parent is
        // checked too; either way the tab is switched in place.
        Activity main = activity instanceof MainActivity ? activity : activity.getParent();
        if (main instanceof MainActivity) {
            ((MainActivity) main).chooseTab(tabIndex);
        } else {
            // Otherwise MainActivity is started with the tab index as an extra.
            // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in the
            // task.
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(MainActivity.TAB_INDEX_KEY, tabIndex);
            activity.startActivity(intent);
        }
    }
}
