/*
 * A started service that fetches the car brand list on each start command. It copies each brand
 * into the local CarBrand entity and saves or updates all of them through Databases.
 * onStartCommand returns before the answer arrives, and onFinish stops the service by its start
 * id. The service is not sticky, so the system does not restart it if it is killed before it
 * finishes.
 */
package com.beldetor.backstage;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.beldetor.entity.CarBrand;
import com.beldetor.library.db.Databases;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.service.buy.AssessWorkService;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录后启动的后台服务：把品牌表存入本地库（维保查询按VIN解析出的品牌ID查找品牌）
 */
public class InitService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The call is asynchronous; the callbacks below run after onStartCommand has returned.
        ServiceUtils.getService(this, AssessWorkService.class).getCarBrandList(new BussinessCallBack<List<CarBrand>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // Failures are only logged, so the local brand table keeps whatever it held
                // before.
                LogUtils.e("InitService 品牌同步失败 " + errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CarBrand>> responseInfo) {
                // Converts each network entity into the database entity of the same simple name in
                // another package, copying only the id, name and image address. An empty result
                // saves an empty list.
                List<com.beldetor.entity.common.CarBrand> brands = new ArrayList<com.beldetor.entity.common.CarBrand>();
                for (CarBrand brand : responseInfo.result) {
                    com.beldetor.entity.common.CarBrand row = new com.beldetor.entity.common.CarBrand();
                    row.setId(brand.getId());
                    row.setName(brand.getName());
                    row.setImgUrl(brand.getImgUrl());
                    brands.add(row);
                }
                try {
                    // A save failure is logged and swallowed; onFinish still stops the service.
                    Databases.create(InitService.this).saveOrUpdateAll(brands);
                } catch (DbException e) {
                    LogUtils.e("InitService 品牌保存失败", e);
                }
            }

            // stopSelf with a start id stops the service only if no newer start has arrived, so a
            // later start keeps it running until its own request finishes.
            @Override
            public void onFinish() {
                // Networks calls this after any answer, a failure or an expired session too.
                InitService.this.stopSelf(startId);
            }
        });
        // Not sticky: if the process is killed, the service is not restarted.
        return START_NOT_STICKY;
    }
}
