package com.beldetor.activity.tool;

import com.beldetor.util.html.common.tencent.CommonX5WebActivity;

/**
 * 工具网页(金融服务、车价查询、我的分享等), 参数url
 */
public class FinancialServiceActivity extends CommonX5WebActivity {
}
