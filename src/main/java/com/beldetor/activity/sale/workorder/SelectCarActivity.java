/*
 * Lets the user pick cars from a list loaded through SaleOrderManageService. It uses single mode
 * when the type extra is "saleorder" and multiple mode otherwise. The comma-separated val extra
 * pre-checks rows whose car id it contains. In single mode a row tap returns that car at once. In
 * multiple mode a header confirm button returns the checked cars' names, ids and objects. Both
 * modes return with result code 113 and finish.
 */
package com.beldetor.activity.sale.workorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.adapter.sale.SelectedCarAdapter;
import com.beldetor.dto.sale.SelectCarListRequest;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.sale.SaleOrderManageService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 挑选车辆：销售订单单选，销售工单多选
 */
public class SelectCarActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView lvCarList;
	private SelectedCarAdapter adapter;
	private List<SaleWorkSelectCar> cars = new ArrayList<SaleWorkSelectCar>();
	/**
	 * Fixed in onCreate. It decides the choice mode, the header button, and whether onItemClick or
	 * onClick returns the result.
	 */
	private boolean single;
	/**
	 * Holds the comma-separated car ids to pre-check, and stays empty when the extra is missing.
	 */
	private String val = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_car);

		Intent intent = getIntent();
		single = "saleorder".equals(intent.getStringExtra("type"));
		if (intent.hasExtra("val")) {
			val = Utils.toString(intent.getStringExtra("val"));
		}
		if (single) {
			new ActivityHeaderHelper(this).initHeader("车辆挑选", true);
		} else {
			new ActivityHeaderHelper(this).initHeader("车辆挑选", true, "确定", true, this);
		}

		lvCarList = (ListView) findViewById(R.id.lvCarList);
		lvCarList.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
		// cars is handed to the adapter, and the loops below read rows back from cars by list
		// position.
		adapter = new SelectedCarAdapter(this, R.layout.item_select_car, cars);
		lvCarList.setAdapter(adapter);
		lvCarList.setOnItemClickListener(this);
		loadData();
	}

	private void loadData() {
		SelectCarListRequest request = new SelectCarListRequest();
		request.setPageNo(1);
		// Makes a single request for page 1 with page size 100, and never fetches a later page.
		request.setPageSize(100);
		progressDialog = Utils.createProgressDialog(this, "加载中...");
		progressDialog.show();
		ServiceUtils.getService(this, SaleOrderManageService.class).getCarList(request, new BussinessCallBack<List<SaleWorkSelectCar>>() {
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(SelectCarActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<List<SaleWorkSelectCar>> responseInfo) {
				if (responseInfo.result != null) {
					adapter.addRows(responseInfo.result);
					// Checks row i when its id text appears among the val pieces. For example, val
					// "12,40" checks the cars with ids 12 and 40 and unchecks all others.
					List<String> ids = Arrays.asList(val.split(","));
					for (int i = 0; i < cars.size(); i++) {
						lvCarList.setItemChecked(i, ids.contains(String.valueOf(cars.get(i).getFldCarID())));
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Closes the dialog that loadData opened, once the request ends.
				progressDialog.dismiss();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In multiple mode the ListView itself toggles the check state on tap, so nothing more is
		// done here.
		if (!single) {
			return;
		}
		SaleWorkSelectCar car = cars.get(position);
		Intent data = new Intent();
		// The car id goes out under both selectId and carId. The reserved price is sent as a
		// string, and the whole car object is added under SaleWorkSelectCar.
		data.putExtra("selectId", car.getFldCarID());
		data.putExtra("carId", car.getFldCarID());
		data.putExtra("brand", car.getFldCarName());
		data.putExtra("plate", car.getFldPlate());
		data.putExtra("FldSubName", car.getFldSubName());
		data.putExtra("vin", car.getFldVin());
		data.putExtra("fldReservedPrice", String.valueOf(car.getFldReservedPrice()));
		data.putExtra("realStatus", car.getRealStatus());
		data.putExtra("FldPic1", car.getFldPic1());
		data.putExtra("SaleWorkSelectCar", car);
		setResult(113, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		ArrayList<SaleWorkSelectCar> carList = new ArrayList<SaleWorkSelectCar>();
		StringBuilder key = new StringBuilder();
		StringBuilder ids = new StringBuilder();
		// Joins the checked rows in list order. Checked cars A (id 7) and B (id 9) give key "A,B"
		// and val "7,9", the same format the val extra is read in. With nothing checked, both
		// strings and carList are empty.
		for (int i = 0; i < cars.size(); i++) {
			if (lvCarList.isItemChecked(i)) {
				SaleWorkSelectCar car = cars.get(i);
				carList.add(car);
				key.append(key.length() > 0 ? "," : "").append(car.getFldCarName());
				ids.append(ids.length() > 0 ? "," : "").append(car.getFldCarID());
			}
		}
		setResult(113, new Intent().putExtra("key", key.toString()).putExtra("val", ids.toString()).putExtra("carList", carList));
		finish();
	}
}
