/*
 * Keeps the region and store lists that the selectors use, and fetches data-dictionary details.
 * checkSelectorRegionSubs reads the CarRegionSub table, or the server when asked to or when the
 * table gives nothing usable. It publishes the rows through the static lists
 * ValueConst.AllRegionSubInfos and UserRegionSubInfos. After a server load it rewrites the
 * CarRegionSub table, plus a CarRegion table built from the current user's stores.
 * getDataDetailTypes only passes a server call's outcome on to a CommonCallback.
 */
package com.beldetor.activity.help;

import android.content.Context;

import com.beldetor.constant.ValueConst;
import com.beldetor.dto.common.PurchaseDetailTypeRequest;
import com.beldetor.entity.CarRegion;
import com.beldetor.entity.CarRegionSub;
import com.beldetor.entity.common.DataType;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.common.CommonService;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共数据：大区专卖店（选车器地区）、数据字典
 */
public class CommonInfoHelper {
    /**
     * Used to read the logged-in user, open the database, build services and show toasts.
     */
    private Context context;

    /**
     * Receives the outcome of getDataDetailTypes; on failure the ResponseInfo carries a null
     * result.
     */
    public interface CommonCallback<T> {
        void report(ResponseInfo<T> callBack);
    }

    public CommonInfoHelper(Context context) {
        this.context = context;
    }

    /**
     * 检测大区专卖店数据：refresh 为 false 时先用本地数据库，没有再从服务器取
     */
    public void checkSelectorRegionSubs(boolean refresh) {
        // Without a logged-in user there is no id to split the stores by, so nothing is loaded.
        final Account account = LoginService.getCurrentUser(context);
        if (account == null) {
            return;
        }
        final DbUtils dbUtils = Databases.create(context);
        // On the local path the table contents replace both static lists even when the table is
        // empty. The server is skipped only when both lists pass Utils.listIsValid, so a user who
        // owns no store in the table still triggers a server load.
        if (!refresh) {
            try {
                fillValueConst(dbUtils.findAll(CarRegionSub.class), account.getUserId());
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (Utils.listIsValid(ValueConst.AllRegionSubInfos) && Utils.listIsValid(ValueConst.UserRegionSubInfos)) {
                return;
            }
        }
        CommonService service = ServiceUtils.getService(context, CommonService.class);
        service.getRegionSubList(new Object(), new BussinessCallBack<List<CarRegionSub>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CarRegionSub>> responseInfo) {
                // A null result leaves the static lists and both tables as they were.
                if (responseInfo.result == null) {
                    return;
                }
                fillValueConst(responseInfo.result, account.getUserId());
                // Builds one CarRegion per distinct region id among the user's own stores, in the
                // order they first appear. The LinkedHashMap keeps that order and drops repeats,
                // e.g. stores in regions A, B, A give regions A, B.
                Map<String, CarRegion> regions = new LinkedHashMap<String, CarRegion>();
                for (CarRegionSub sub : ValueConst.UserRegionSubInfos) {
                    if (!regions.containsKey(sub.getRegionId())) {
                        regions.put(sub.getRegionId(), new CarRegion(sub.getUserId(), sub.getRegionId(), sub.getRegionName()));
                    }
                }
                // Both tables are cleared before the new rows are saved, so stale rows don't
                // remain beside the fresh list. A database error is only logged; the static lists
                // already hold the server data.
                try {
                    dbUtils.deleteAll(CarRegionSub.class);
                    dbUtils.deleteAll(CarRegion.class);
                    dbUtils.saveAll(responseInfo.result);
                    dbUtils.saveAll(new ArrayList<CarRegion>(regions.values()));
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            // Business errors are ignored, so the static lists and tables keep their previous
            // contents.
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Replaces both static lists with new lists: all holds every row, and mine holds the rows
     * whose user id equals userId. A null list gives two empty lists, and a null userId gives an
     * empty mine.
     */
    private static void fillValueConst(List<CarRegionSub> subs, String userId) {
        List<CarRegionSub> all = new ArrayList<CarRegionSub>();
        List<CarRegionSub> mine = new ArrayList<CarRegionSub>();
        if (subs != null) {
            for (CarRegionSub sub : subs) {
                all.add(sub);
                if (userId != null && userId.equals(sub.getUserId())) {
                    mine.add(sub);
                }
            }
        }
        ValueConst.AllRegionSubInfos = all;
        ValueConst.UserRegionSubInfos = mine;
    }

    /**
     * 数据字典明细
     */
    public void getDataDetailTypes(PurchaseDetailTypeRequest request, final CommonCallback<List<DataType>> callback) {
        // Each outcome shown ends in one callback.report call. Business errors also toast the
        // server message, and on network failure the superclass handling runs first.
        CommonService service = ServiceUtils.getService(context, CommonService.class);
        service.getDataDetailTypes(request, new BussinessCallBack<List<DataType>>() {
            @Override
            public void onSuccess(ResponseInfo<List<DataType>> responseInfo) {
                callback.report(responseInfo);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(context, errorMessage);
                // The failure ResponseInfo has a null result, which callers must check before use.
                callback.report(new ResponseInfo<List<DataType>>(null, null, false));
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                callback.report(new ResponseInfo<List<DataType>>(null, null, false));
            }
        });
    }
}
