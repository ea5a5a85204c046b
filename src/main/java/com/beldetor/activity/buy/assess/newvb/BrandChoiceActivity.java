/*
 * Walks the user through a three-level car pick, brand then series then model year, in one list
 * whose contents are swapped at each step. Each load fetches one level from AssessWorkService and
 * hands it to show, which records the step, keeps the raw rows for tap lookup and fills the
 * adapter with their names. Taps move forward and store the chosen brand or series; back goes one
 * level up by reloading the previous list, and leaves the screen only from the brand step. A year
 * tap opens ModelsModelChoiceActivity, and its result code 100 intent is passed back unchanged.
 */
package com.beldetor.activity.buy.assess.newvb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.dto.FldIdRequest;
import com.beldetor.entity.CarBrand;
import com.beldetor.entity.CarSeries;
import com.beldetor.entity.CarYearModels;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择品牌 → 车系 → 年款，再到车型选择页；车型页的结果原样返回（resultCode 100）
 */
public class BrandChoiceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Steps of the pick; step tells show, back and onItemClick which kind of object rows currently
     * holds.
     */
    private static final int STEP_BRAND = 0;
    private static final int STEP_SERIES = 1;
    private static final int STEP_YEAR = 2;

    private AssessWorkService service;
    private ArrayAdapter<String> adapter;
    private int step = STEP_BRAND;
    /**
     * Raw objects behind the adapter's strings, in the same order, so a tapped position maps
     * straight to its entity.
     */
    private List<?> rows = new ArrayList<>();
    /**
     * Selections kept across steps: loadSeries needs carBrand set first and loadYears needs
     * carSeries set first.
     */
    private CarBrand carBrand;
    private CarSeries carSeries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        service = ServiceUtils.getService(this, AssessWorkService.class);
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadBrands();
    }

    private void initHeader(String title) {
        // The header's back click calls back, the same as the system back key below, so both step
        // up one level.
        new ActivityHeaderHelper(this).initHeader(title, true, "", false, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * From year, back reloads series for the kept brand; from series it reloads brands; from
     * brands it closes. step changes only once the reload succeeds, so a failed request leaves the
     * user on the current list.
     */
    private void back() {
        if (step == STEP_YEAR) {
            loadSeries();
        } else if (step == STEP_SERIES) {
            loadBrands();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Replaces the list in place. A null result becomes an empty list, and each label is chosen by
     * the row's runtime type; a row that is neither brand nor series is cast to a year model, for
     * example a year name of 2015 shows as 2015 with the year suffix.
     */
    private void show(int step, String title, List<?> data) {
        this.step = step;
        this.rows = data == null ? new ArrayList<>() : data;
        initHeader(title);
        adapter.clear();
        for (Object row : rows) {
            if (row instanceof CarBrand) {
                adapter.add(((CarBrand) row).getName());
            } else if (row instanceof CarSeries) {
                adapter.add(((CarSeries) row).getName());
            } else {
                adapter.add(((CarYearModels) row).getYearCotyName() + "款");
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void loadBrands() {
        service.getCarBrandList(new BussinessCallBack<List<CarBrand>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(BrandChoiceActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CarBrand>> responseInfo) {
                show(STEP_BRAND, "选择品牌", responseInfo.result);
            }
        });
    }

    private void loadSeries() {
        service.getCarSeriesList(new FldIdRequest(carBrand.getId()), new BussinessCallBack<List<CarSeries>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(BrandChoiceActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CarSeries>> responseInfo) {
                // The chosen brand's name becomes the header title of the series list, as the
                // series name does for the year list.
                show(STEP_SERIES, carBrand.getName(), responseInfo.result);
            }
        });
    }

    private void loadYears() {
        service.getCarYearList(new FldIdRequest(carSeries.getId()), new BussinessCallBack<List<CarYearModels>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(BrandChoiceActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CarYearModels>> responseInfo) {
                show(STEP_YEAR, carSeries.getName(), responseInfo.result);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // rows was replaced together with the adapter in show, so position indexes the same list
        // that is on screen.
        Object row = rows.get(position);
        if (step == STEP_BRAND) {
            carBrand = (CarBrand) row;
            loadSeries();
        } else if (step == STEP_SERIES) {
            carSeries = (CarSeries) row;
            // needCompleted defaults to true; only an explicit false returns brand and series at
            // once with result code 100, skipping the year and model steps.
            if (!getIntent().getBooleanExtra("needCompleted", true)) {
                setResult(100, new Intent().putExtra("carBrand", carBrand).putExtra("carSeries", carSeries));
                finish();
                return;
            }
            loadYears();
        } else {
            Intent intent = new Intent(this, ModelsModelChoiceActivity.class)
                    .putExtra("selectedCarBrand", carBrand)
                    .putExtra("selectedCarSeries", carSeries)
                    .putExtra("selectedCarYearModel", (CarYearModels) row);
            // Request code 100 is matched in onActivityResult below.
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 with data is forwarded; any other outcome leaves this screen open
        // at the year step so another year can be chosen.
        if (requestCode == 100 && resultCode == 100 && data != null) {
            setResult(100, data);
            finish();
        }
    }
}
