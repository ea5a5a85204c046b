/*
 * Builds the addresses of the work-bench web pages: maintenance and insurance queries, relocation
 * limits, a vehicle-services home, the user's shares, logistics and violation lookup. Most
 * builders append their parameters to a fixed remote base with String.format, and isApp is set to
 * 1 wherever that key appears. The share page is the exception, rooted at HtmlUtils.ASSETS_FILE.
 * Only the logistics builder uses the stored Context, to test the package name and read a string
 * resource.
 */
package com.beldetor.util.html.local.impl;

import android.content.Context;

import com.beldetor.R;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.local.WorkModelInterface;

public class WorkHtmlModel implements WorkModelInterface {

	private Context context;

	public WorkHtmlModel(Context context) {
		this.context = context;
	}

	//维保
	@Override
	public String getWeiBao(String userName, String businessCategory, String groupID, String regionID, String subID, String operation, String userId) {
		String url = "http://common.autotrade.example/CJD/index.html?";
		// The key is UserName with a capital U here and in the result variant, while the insurance
		// pages use userName.
		String result = url + String.format("UserName=%s&businessCategory=%s&groupID=%s&regionID=%s&subID=%s&operation=%s&userId=%s&isApp=%s", userName, businessCategory, groupID, regionID, subID, operation, userId, 1);
		return result;
	}


	@Override
	public String getWeiBaoResult(String userName, String businessCategory, String groupID, String regionID, String subID, String operation, String userId, String vin) {
		String url = "http://common.autotrade.example/CJD/Html/VehicleSearchHistory.html?";
		// Same query as getWeiBao on a different page, with vin added last after isApp.
		String result = url + String.format("UserName=%s&businessCategory=%s&groupID=%s&regionID=%s&subID=%s&operation=%s&userId=%s&isApp=%s&vin=%s", userName, businessCategory, groupID, regionID, subID, operation, userId, 1, vin);
		return result;
	}

	//保险
	@Override
	public String getBaoXian(String userName, String businessCategory, String groupID, String regionID, String subID, final String userId) {
		String url = "http://common.autotrade.example/DSLL/Html/CarInsuranceManage/index.html?";
		String result = url + String.format("userName=%s&businessCategory=%s&groupID=%s&regionID=%s&subID=%s&userId=%s&isApp=%s", userName, businessCategory, groupID, regionID, subID, userId, 1);
		return result;
	}

	/**
	 * Not declared by WorkModelInterface. It produces the same address as getBaoXianResult for the
	 * same arguments.
	 */
	public String getBaoXian(String userName, String businessCategory, String groupID, String regionID, String subID, final String userId, String vin) {
		String url = "http://common.autotrade.example/DSLL/Html/CarInsuranceManage/index.html?";
		String result = url + String.format("userName=%s&businessCategory=%s&groupID=%s&regionID=%s&subID=%s&userId=%s&isApp=%s&vin=%s", userName, businessCategory, groupID, regionID, subID, userId, 1, vin);
		return result;
	}


	@Override
	public String getBaoXianResult(String userName, String businessCategory, String groupID, String regionID, String subID, final String userId, String vin) {
		String url = "http://common.autotrade.example/DSLL/Html/CarInsuranceManage/index.html?";
		String result = url + String.format("userName=%s&businessCategory=%s&groupID=%s&regionID=%s&subID=%s&userId=%s&isApp=%s&vin=%s", userName, businessCategory, groupID, regionID, subID, userId, 1, vin);
		return result;
	}

	@Override
	public String getXianQian() {
		String url = "http://common.autotrade.example/LimitedCity/index.html";
		return url;
	}

	@Override
	public String getCheWuTong(String groupID, final String operator) {
		String url = "http://common.autotrade.example/CWT/Html/Home/index.html?";
		// personMerchantID and businessCategory are fixed to 0 and group. Only groupID passes
		// through Utils.toString, and operator is inserted as given.
		String result = url + String.format("personMerchantID=%s&businessCategory=%s&groupID=%s&operator=%s", "0", "group", Utils.toString(groupID), operator);
		return result;
	}


	/**
	 * 我的分享
	 *
	 * @param userID
	 * @return
	 */
	@Override
	public String getMyShare(String userID) {
		// This page is bundled, so its base is HtmlUtils.ASSETS_FILE rather than a remote host.
		String url = HtmlUtils.ASSETS_FILE + "Html/MyShare/MyShareHome.html?";
		String result = url + String.format("userId=%s", userID);
		return result;
	}

	/**
	 * 委托物流
	 *
	 * @param userId
	 * @return
	 */
	@Override
	public String getWorkTaskLogisticsHtmlURL(String userId) {
		String url;
		// A package name containing uat selects the uat host. In either case, the user id and the
		// localized R.string.anji_weibao_pay_nosupport text are concatenated onto the query.
		if (context.getPackageName().contains("uat")) {
			url = "http://common.autotrade-uat.example/ajwl/2.3/Html/AjwlQuery.html?userid=" + userId + "&nosupport=" + context.getString(R.string.anji_weibao_pay_nosupport);
		} else {
			url = "http://common.autotrade.example/ajwl/2.3/Html/AjwlQuery.html?userid=" + userId + "&nosupport=" + context.getString(R.string.anji_weibao_pay_nosupport);
		}
		return url;
	}

	/**
	 * 违章查询
	 * @return
     */
	@Override
	public String getWorkBenchViolationQuery() {
		// Returns a fixed external short address that takes no parameters.
		return "http://chelun.com/url/fUctiy";
	}
}
