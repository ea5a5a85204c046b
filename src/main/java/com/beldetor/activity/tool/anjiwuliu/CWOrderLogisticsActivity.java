package com.beldetor.activity.tool.anjiwuliu;

import com.beldetor.util.html.common.tencent.CommonX5WebActivity;

/**
 * 安吉物流网页, 参数url
 */
public class CWOrderLogisticsActivity extends CommonX5WebActivity {
}
