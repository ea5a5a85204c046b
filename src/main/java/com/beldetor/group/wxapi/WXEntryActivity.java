/*
 * Reuses the Umeng social library's WeChat callback activity unchanged, adding nothing.
 */
package com.beldetor.group.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
