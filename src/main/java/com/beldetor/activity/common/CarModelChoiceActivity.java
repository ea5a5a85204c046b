package com.beldetor.activity.common;

import com.beldetor.activity.buy.assess.newvb.BrandChoiceActivity;

/**
 * 选择车型：品牌 → 车系 → 年款 → 车型，结果码100带回 carBrand、carSeries、carModel、otherType
 */
public class CarModelChoiceActivity extends BrandChoiceActivity {
}
