/*
 * Shows inventory counts as a grid of tiles for a chosen region and store, and each tile opens the
 * vehicle list filtered by that tile's status. The region and store selectors write their ids into
 * the text views' tags. Text watchers copy those tags into regionId and subId and call
 * reloadCarData, which clears the adapter and requests the counts again through CarService.
 * setTextVal turns each returned row into a tile and wires the clicks, passing the current region
 * and store ids along. Counts are also reloaded whenever the screen is restarted.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.help.SelectorHelper;
import com.beldetor.adapter.car.CWInventoryAdapter;
import com.beldetor.dto.car.CWInventoryRequest;
import com.beldetor.dto.common.InventoryManageDTO;
import com.beldetor.entity.car.CWInventoryData;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存管理
 */

public class CWInventoryManageActivity extends BaseActivity {

    private GridView gridViewManage;
    private CWInventoryAdapter adapter;

    private CarService service;
    private Account account;
    /**
     * Created on the first load and reused; each load overwrites its region and store ids from the
     * fields.
     */
    private CWInventoryRequest request;

    /**
     * Empty until a store is picked; it is sent as the store filter and forwarded to the vehicle
     * list.
     */
    private String subId = "";
    private String regionId = "";
    private TextView tvReginName, tvSubName;
    /**
     * Backing list for the tiles; setTextVal appends one entry per returned row.
     */
    private List<InventoryManageDTO> blocks;
    private int shareCount = 0;
    private ImageView ivAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cw_activity_inventory_manage);
        initUI();
        // The first load runs with empty region and store ids, before anything has been selected.
        getCarData();
        new ActivityHeaderHelper(this).initHeader("库存管理", true);
    }

    private void initUI() {
        account = LoginService.getCurrentUser(this);
        gridViewManage = (GridView) findViewById(R.id.gridViewManage);
        tvReginName = (TextView) findViewById(R.id.tvReginName);
        tvSubName = (TextView) findViewById(R.id.tvSubName);
        blocks = new ArrayList<>();
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        ivAdd.setVisibility(View.VISIBLE);
        ivAdd.setImageResource(com.beldetor.R.mipmap.icon_add_right);
        ivAdd.setBackgroundColor(0);
        service = ServiceUtils.getService(this, CarService.class);

        // The region dialog is bound before the watcher below is attached, so the chosen region's
        // name and tag arrive through tvReginName and are handled by that watcher.
        SelectorHelper.onlyRegionChoiceDialog(this, true, account.getUserId(), tvReginName);

        tvReginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A named region other than "全国" binds the store dialog to that region, using the
                // region id the selector stored in the label's tag.
                if (!"".equals(s.toString()) && !"全国".equals(s.toString())) {
                    SelectorHelper.onlyStoreChoiceDialog(CWInventoryManageActivity.this, true,
                            account.getUserId(), Utils.toString(tvReginName.getTag()), tvSubName);
                    regionId = Utils.toString(tvReginName.getTag());
                    // Resetting the store label to "门店" fires the store watcher, which ignores
                    // that value, so only the reloadCarData call below starts a load.
                    tvSubName.setText("门店");
                    subId = "";
                    reloadCarData();
                } else if ("全国".equals(s.toString())) {
                    regionId = Utils.toString(tvReginName.getTag());
                    tvSubName.setText("门店");
                    subId = "";
                    reloadCarData();
                    tvSubName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.toast(CWInventoryManageActivity.this, "请选择大区");
                        }
                    });
                }
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CWInventoryManageActivity.this, CWAddCarActivity.class);
                startActivity(intent);
            }
        });

        tvSubName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a real store name counts; the empty text and the "门店" placeholder set by
                // the region watcher are skipped so they don't start a second load.
                if (!"".equals(s.toString()) && !"门店".equals(s.toString())) {
                    subId = Utils.toString(tvSubName.getTag());
                    reloadCarData();
                }
            }
        });

    }

    /**
     * 获取车辆
     */
    private void getCarData() {
        // The dialog is created once and reused, and it is dismissed in the onFinish hook of the
        // request.
        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        }
        if (request == null) {
            request = new CWInventoryRequest();
        }
        request.setRegionID(regionId);
        request.setSubID(subId);
        progressDialog.show();

        service.getCarStorageModelList(request, new BussinessCallBack<List<CWInventoryData>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWInventoryManageActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWInventoryData>> responseInfo) {
                // A null result leaves the grid as it is; the dialog still closes in onFinish.
                if (responseInfo.result != null) {
                    setTextVal(responseInfo.result);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 设置值
     *
     * @param result 从网络获取的数据
     */
    private void setTextVal(List<CWInventoryData> result) {
        // Every tile targets CWVehicleListActivity and keeps the row's title type and key value,
        // which the click handler below uses to choose the extra to send.
        for (int i = 0; i < result.size(); i++) {
            blocks.add(new InventoryManageDTO(Utils.toString(result.get(i).getTitleName()),
                    CWVehicleListActivity.class, IsNullString.isNull(result.get(i).getTitleType()),
                    Utils.toString(result.get(i).getCarNum()), Utils.toString(result.get(i).getKeyValue())));
            // If several rows have the "Publish2WEB" type, the count of the last one is kept.
            if ("Publish2WEB".equals(result.get(i).getTitleType())) {
                shareCount = result.get(i).getCarNum();
            }
        }
        // A new adapter is built over blocks on each successful load and replaces the previous one
        // on the grid.
        adapter = new CWInventoryAdapter(this, R.layout.item_inventory_manage, blocks);
        gridViewManage.setAdapter(adapter);
        gridViewManage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InventoryManageDTO inventory = adapter.getItem(position);
                if (inventory.getaClass() != null) {
                    Intent intent = new Intent(CWInventoryManageActivity.this, inventory.getaClass());
                    // The title type decides the extra's name; for example, a "PublicStatus" tile
                    // sends its key value as "publicStatus".
                    if ("PublicStatus".equals(inventory.getTitleType())) {
                        intent.putExtra("publicStatus", inventory.getKeyValue());
                    } else if ("Publish2WEB".equals(inventory.getTitleType())) {
                        intent.putExtra("publish2WEB", inventory.getKeyValue());
                    } else if ("CommonStatus".equals(inventory.getTitleType())) {
                        intent.putExtra("commonStatus", inventory.getKeyValue());
                    } else if ("PurchaseType".equals(inventory.getTitleType().trim())) {
                        // A purchase-type key of "4" is sent as "04" and any other key is sent
                        // unchanged; the title type is trimmed only for this comparison.
                        intent.putExtra("PurchaseType", "4".equals(inventory.getKeyValue()) ? "0" + inventory.getKeyValue() : inventory.getKeyValue());
                    }
                    // Every tile sends the region and store ids, so the list uses the same filter
                    // as the counts.
                    intent.putExtra("subId", subId);
                    intent.putExtra("regionId", regionId);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        // Reloading here refreshes the counts after the user returns from another screen, such as
        // adding a car or the vehicle list.
        super.onRestart();
        reloadCarData();
    }

    /**
     * Clears the shown counts and loads them again. The adapter only exists once a load has
     * succeeded.
     */
    private void reloadCarData() {
        if (adapter != null) {
            adapter.clear();
        }
        getCarData();
    }
}
