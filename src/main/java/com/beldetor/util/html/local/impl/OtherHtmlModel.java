/*
 * Builds the addresses of a remote car-price page, with the host chosen once per instance from the
 * app's package name. The constructor also captures the current account's group id and a device
 * description, and both price builders append these fixed values. A new instance is therefore
 * needed to reflect a later login or account change. The detailed builder adds vehicle and
 * location values, and falls back to the plain page when it gets no vehicle.
 */
package com.beldetor.util.html.local.impl;

import android.content.Context;
import android.os.Build;

import com.beldetor.backstage.SysApplication;
import com.beldetor.entity.car.CarBaseInfo;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.AmapLocationHelper;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.local.OtherHtmlInterface;

public class OtherHtmlModel implements OtherHtmlInterface {
    private Context mContext;

    /**
     * Stays 0 when there is no context, no logged-in account, or the account has no group id.
     */
    private int groupId = 0;
    private String chejiaIndexUrl = "http://common.autotrade.example/chejia/index.html";
    private String chejiaDetailUrl = "http://common.autotrade.example/chejia/carpricedetail.html";
    private String deceiveRemark;

    public OtherHtmlModel(Context context) {
        mContext = context;

        String pagkageName = DeviceUtils.getPackageName(context);
        // A package name containing uat switches both addresses to the uat hosts; otherwise the
        // field defaults are simply reassigned.
        if (Utils.stringIsValid(pagkageName) && pagkageName.contains("uat")) {
            chejiaIndexUrl = "http://common.autotrade-uat.example/chejia/index.html";
            chejiaDetailUrl = "http://common.autotrade-uat.example/chejia/carpricedetail.html";
        } else {
            chejiaIndexUrl = "http://common.autotrade.example/chejia/index.html";
            chejiaDetailUrl = "http://common.autotrade.example/chejia/carpricedetail.html";
        }

        if (mContext != null) {
            Account account = LoginService.getCurrUser(mContext);
            if (account != null && account.getGroupID() != null) {
                groupId = account.getGroupID();
            }
        }
        //机型信息
        try {
            // Joins model, SDK level and release with commas. If this throws, the field stays null
            // and both builders write the text null into remark.
            deceiveRemark = Build.MODEL + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
        } catch (Exception e) {
        }
    }

    @Override
    public String getCarPriceUrl() {
        return chejiaIndexUrl + "?from=singlemessage&isappinstalled=0&device=Android&groupid=" + groupId + "&remark=" + deceiveRemark;
    }

    @Override
    public String getCarPriceUrl(CarBaseInfo carBaseInfo) {
        String resultUrl;
        if (carBaseInfo != null) {
            // Location is read from the application instance, not the stored context, and is
            // fetched again on every call.
            String curProvince = AmapLocationHelper.getAmapLocationProvince(SysApplication.getInstance());
            String curCity = AmapLocationHelper.getAmapLocationCity(SysApplication.getInstance());
            String fldPlateFirstDate = Utils.formatDateString(carBaseInfo.getFldPlateFirstDate());
            String url = chejiaDetailUrl + "?from=singlemessage&isappinstalled=0&brandId=%s&seriesId=%s&modelId=%s&plateFirstDate=%s&provinceId=%s&provinceName=%s&areaId=%s&areaName=%s&runMiles=%s&curProvince=%s&curCity=%s";
            // Thirteen values fill the thirteen placeholders in order. The eleven vehicle and
            // location values come first, with the city id and name going to areaId and areaName,
            // followed by groupId and deceiveRemark.
            resultUrl = String.format(url + "&device=Android&groupid=%s&remark=%s", Utils.toString(carBaseInfo.getFldBrandID()), Utils.toString(carBaseInfo.getFldSeriesID()), Utils.toString(carBaseInfo.getFldModelID()), fldPlateFirstDate, Utils.toString(carBaseInfo.getProvinceID()), Utils.toString(carBaseInfo.getProvinceName()), Utils.toString(carBaseInfo.getCityID()), Utils.toString(carBaseInfo.getCityName()), Utils.toString(carBaseInfo.getFldKM()), Utils.toString(curProvince), Utils.toString(curCity), groupId, deceiveRemark);
        } else {
            resultUrl = getCarPriceUrl();
        }
        return resultUrl;
    }
}
