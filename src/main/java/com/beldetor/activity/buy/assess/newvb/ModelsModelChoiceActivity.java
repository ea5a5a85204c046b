/*
 * Lets the user narrow a car series and model year down to one model and hands that model back to
 * the calling screen. onCreate reads the brand, series and year from the launching Intent, wires
 * six filter grids and a result list, then calls loadData with every filter set to "全部" (all).
 * Each loadData call sends the current filter strings to CarService. Its success callback refills
 * the grids through initGridView and the list through initListView, restoring earlier selections
 * by matching values. Tapping a filter cell changes one selected*Config field and calls loadData
 * again, and the header's confirm button validates the choice and finishes with result code 100.
 */
package com.beldetor.activity.buy.assess.newvb;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.activity.help.CarOtherTypeDialog;
import com.beldetor.adapter.CarModelsModelAdapter;
import com.beldetor.adapter.CarModelsModelResultAdapter;
import com.beldetor.dto.CarModelsGetModelsListRequest;
import com.beldetor.entity.CarBrand;
import com.beldetor.entity.CarModel;
import com.beldetor.entity.CarModelsModel;
import com.beldetor.entity.CarSeries;
import com.beldetor.entity.CarYearModels;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.NoScrollGridView;
import com.beldetor.library.view.NoScrollListView;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/** 车型选择
 */
public class ModelsModelChoiceActivity extends BaseActivity{
    /**
     * One grid per filter group, each found inside its own included layout. A is displacement, B
     * gearbox, C door count, D seat count, E body structure and F driving mode, matching the
     * titles set in onCreate.
     */
    private NoScrollGridView gridViewA;
    private NoScrollGridView gridViewB;
    private NoScrollGridView gridViewC;
    private NoScrollGridView gridViewD;
    private NoScrollGridView gridViewE;
    private NoScrollGridView gridViewF;
    /**
     * Lists the matching models; it also carries the "其他车型" footer, so a list position equal to
     * the data size is the footer, not a model.
     */
    private NoScrollListView listView;

    /**
     * Created on the first successful load only; later loads clear and refill the same adapter so
     * its click listener is attached once.
     */
    private CarModelsModelAdapter adapterA;
    private CarModelsModelAdapter adapterB;
    private CarModelsModelAdapter adapterC;
    private CarModelsModelAdapter adapterD;
    private CarModelsModelAdapter adapterE;
    private CarModelsModelAdapter adapterF;
    /**
     * Result-list adapter; its checked position is what the confirm button reads, with -1 meaning
     * no model chosen.
     */
    private CarModelsModelResultAdapter adapterG;
    /**
     * The filter values currently chosen, one per grid. They start as "全部", hold a tapped option
     * name after a selection and become null when the checked cell is tapped again. loadData
     * strips "全部" before sending them.
     */
    private String selectedPlConfig = "";
    private String selectedBsxConfig = "";
    private String selectedDoorConfig = "";
    private String selectedSeatConfig = "";
    private String selectedStructureConfig = "";
    private String selectedDrivingModeConfig = "";

    private TextView tvCarModelsCount;

    private LinearLayout llCarModelsFilterAction;
    private ImageView ivCarModelsFilterAction;
    private LinearLayout llCarModelsFilter;
    private LinearLayout layoutOtherModels;
    private TextView tvOtherModels;

    private View layoutA;
    private View layoutB;
    private View layoutC;
    private View layoutD;
    private View layoutE;
    private View layoutF;

    private CarService service;
    private ProgressDialog progressDialog;

    private CarBrand selectedCarBrand;
    private CarSeries selectedCarSeries;
    private CarYearModels selectedCarYearModel;
    /**
     * Built in onCreate from the series id and brand group name with model id 0 and an empty name;
     * nothing else in this class reads it.
     */
    private CarModel selectedResultCarModel;
    /**
     * Last tapped result row, kept so initListView can re-check the same model after a filter
     * reload; cleared when the other-model dialog opens.
     */
    private CarModelsModel.CarModelsList selectedCarModelsList;

    private CarOtherTypeDialog carOtherTypeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_car_modelsmodelchoice);

        // The brand, series and year arrive as Serializable extras from the previous selection
        // screens; each is read only if its key is present, so a missing key leaves the field
        // null.
        Intent intent = getIntent();
        if(intent != null){
            if(intent.hasExtra("selectedCarBrand")){
                selectedCarBrand = (CarBrand)intent.getSerializableExtra("selectedCarBrand");
            }

            if(intent.hasExtra("selectedCarSeries")){
                selectedCarSeries = (CarSeries)intent.getSerializableExtra("selectedCarSeries");
            }

            if(intent.hasExtra("selectedCarYearModel")){
                selectedCarYearModel = (CarYearModels)intent.getSerializableExtra("selectedCarYearModel");
            }

            // Needs both brand and series; the year object is dereferenced here as well, so it
            // must also have been passed.
            if(selectedCarBrand != null && selectedCarSeries != null) {
                selectedResultCarModel = new CarModel(0, "", selectedCarSeries.getId(), selectedCarBrand.getGroupName());
                selectedResultCarModel.setYear(selectedCarYearModel.getYearCotyID());
            }
        }

        tvCarModelsCount = (TextView)findViewById(R.id.tvCarModelsCount);
        llCarModelsFilterAction = (LinearLayout)findViewById(R.id.llCarModelsFilterAction);
        ivCarModelsFilterAction = (ImageView)findViewById(R.id.ivCarModelsFilterAction);
        llCarModelsFilter = (LinearLayout)findViewById(R.id.llCarModelsFilter);

        layoutA = findViewById(R.id.layoutA);
        layoutB = findViewById(R.id.layoutB);
        layoutC = findViewById(R.id.layoutC);
        layoutD = findViewById(R.id.layoutD);
        layoutE = findViewById(R.id.layoutE);
        layoutF = findViewById(R.id.layoutF);

        ((TextView)layoutA.findViewById(R.id.tvTitle)).setText("排量");
        ((TextView)layoutB.findViewById(R.id.tvTitle)).setText("变速箱");
        ((TextView)layoutC.findViewById(R.id.tvTitle)).setText("车门数");
        ((TextView)layoutD.findViewById(R.id.tvTitle)).setText("座位数");
        ((TextView)layoutE.findViewById(R.id.tvTitle)).setText("车身结构");
        ((TextView)layoutF.findViewById(R.id.tvTitle)).setText("驱动方式");

        // Displacement, door and seat grids get a fixed 200 px column width; the gearbox,
        // structure and driving-mode grids keep whatever the layout defines.
        gridViewA = (NoScrollGridView) layoutA.findViewById(R.id.gridView);
        gridViewA.setColumnWidth(200);

        gridViewB = (NoScrollGridView) layoutB.findViewById(R.id.gridView);

        gridViewC = (NoScrollGridView) layoutC.findViewById(R.id.gridView);
        gridViewC.setColumnWidth(200);

        gridViewD = (NoScrollGridView) layoutD.findViewById(R.id.gridView);
        gridViewD.setColumnWidth(200);

        gridViewE = (NoScrollGridView) layoutE.findViewById(R.id.gridView);

        gridViewF = (NoScrollGridView) layoutF.findViewById(R.id.gridView);

        listView = (NoScrollListView) findViewById(R.id.listView);

        // The service instance is created once and reused by every loadData call.
        service = ServiceUtils.getService(this, CarService.class);

        // A year name of 0 or less is treated as no year, so the dialog receives an empty year
        // string instead of a number; for example 2015 becomes "2015".
        String yearModel = "";
        if(selectedCarYearModel.getYearCotyName() > 0){
            yearModel = Utils.toString(selectedCarYearModel.getYearCotyName());
        }

        // The filter panel starts open, and the header row toggles it.
        llCarModelsFilter.setVisibility(View.VISIBLE);
        llCarModelsFilterAction.setClickable(true);
        llCarModelsFilterAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is chosen from the visibility before the toggle. If the panel is
                // visible, the unselected arrow is shown and the panel is then hidden; if it is
                // hidden, the selected arrow is shown and the panel is shown.
                ivCarModelsFilterAction.setImageResource(llCarModelsFilter.getVisibility() == View.VISIBLE? R.mipmap.down_unselected_icon: R.mipmap.down_selected_icon);
                llCarModelsFilter.setVisibility(llCarModelsFilter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // The dialog shows the brand, series and year text so the user can describe a model not in
        // the list; no listener is passed.
        carOtherTypeDialog = new CarOtherTypeDialog(this, "请选择其他车型", selectedCarBrand.getName(), selectedCarSeries.getName(), yearModel, null);

        // The sub-title layout is reused as a clickable "其他车型" row, with its secondary title
        // hidden.
        layoutOtherModels = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_sub_title, null);
        ((TextView)layoutOtherModels.findViewById(R.id.tvOtherTitle)).setVisibility(View.GONE);
        tvOtherModels = (TextView)layoutOtherModels.findViewById(R.id.tvInfoName);
        tvOtherModels.setText("其他车型");
        tvOtherModels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the dialog drops any chosen list row, so confirm afterwards reports that
                // no model was chosen unless the user picks a row again.
                carOtherTypeDialog.show();
                selectedCarModelsList = null;

                adapterG.setCheckedPos(-1);
            }
        });
        // The footer is added before the adapter is set in initListView; it is attached once here
        // and survives every reload.
        listView.addFooterView(layoutOtherModels);


        // All six filters start at "全部", which loadData turns into empty query fields, so the
        // first request asks for every model of the series and year.
        selectedPlConfig = "全部";
        selectedBsxConfig = "全部";
        selectedDoorConfig = "全部";
        selectedSeatConfig = "全部";
        selectedStructureConfig = "全部";
        selectedDrivingModeConfig = "全部";
        loadData();

        // Header titled "车型识别" with a "确认" (confirm) action and a back action that simply finishes
        // without setting a result.
        new ActivityHeaderHelper(this, true).initHeader("车型识别", true, "确认", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips everything if the list has not loaded yet or the footer position is
                // checked. A checked position of -1 passes this test and is caught below by the
                // "no model" branch.
                if (adapterG != null && adapterG.getCheckedPos() < adapterG.getData().size()) {
                    // Checks run in order brand, series, year object, year value, list selection,
                    // and only the first failing one shows a toast, so the user fixes one problem
                    // at a time.
                    if (selectedCarBrand == null || selectedCarBrand.getId() <= 0) {
                        Utils.toast(ModelsModelChoiceActivity.this, "你没有选择品牌");
                    } else if (selectedCarSeries == null || selectedCarSeries.getId() <= 0) {
                        Utils.toast(ModelsModelChoiceActivity.this, "你没有选择车系");
                    } else if (selectedCarYearModel == null) {
                        Utils.toast(ModelsModelChoiceActivity.this, "请选择年款！");
                    } else if(selectedCarYearModel.getYearCotyName() <= 0) {
                        Utils.toast(ModelsModelChoiceActivity.this, "请选择一个有效年款！");
                    } else if (adapterG.getCheckedPos() < 0) {
                        Utils.toast(ModelsModelChoiceActivity.this, "你没有选择车型");
                    } else {
                        // A row with a model id of 0 or less counts as no selection as well.
                        CarModelsModel.CarModelsList selectedCarModelsModel = adapterG.getItem(adapterG.getCheckedPos());
                        if (selectedCarModelsModel != null && selectedCarModelsModel.getModelID() > 0) {
                            // The returned model takes its id and name from the chosen row and its
                            // year from the year object. Its group name is the year plus "款"; for
                            // example, year 2015 gives "2015款".
                            CarModel carModel = new CarModel(selectedCarModelsModel.getModelID(), selectedCarModelsModel.getModelName(), selectedCarYearModel.getYearCotyName());
                            carModel.setSeriesId(selectedCarSeries.getId());
                            carModel.setGroupName(selectedCarYearModel.getYearCotyName() + "款");
                            // otherType 0 marks a model picked from the list, as opposed to one
                            // entered another way.
                            otherType = 0;
                            Intent intent = new Intent();
                            intent.putExtra("carBrand", selectedCarBrand);
                            intent.putExtra("carSeries", selectedCarSeries);
                            intent.putExtra("carModel", carModel);
                            intent.putExtra("otherType", otherType);
                            // Result code 100 is what callers check for. The same code is used
                            // when forwarding a result in onActivityResult, so both paths look
                            // alike to the caller.
                            ModelsModelChoiceActivity.this.setResult(100, intent);
                            finish();

                        } else {
                            Utils.toast(ModelsModelChoiceActivity.this, "你没有选择车型");
                        }
                    }
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs on first load and after every filter tap. Each run sends the year and series together
     * with all six filter values, so one response refreshes every grid and the list at once.
     */
    private void loadData() {
        CarModelsGetModelsListRequest request = new CarModelsGetModelsListRequest();
        request.setYear(selectedCarYearModel.getYearCotyName());
        request.setCarSeries(selectedCarSeries.getId());

        // ModelsQuery is an inner class, so it needs an enclosing CarModelsGetModelsListRequest
        // instance; a throwaway request object serves that purpose, and the query is then attached
        // to the real request.
        CarModelsGetModelsListRequest.ModelsQuery modelsQuery = (new CarModelsGetModelsListRequest()).new ModelsQuery();
        // "全部" is replaced with an empty string so that "all" is sent as no constraint on that
        // field.
        modelsQuery.setPl(Utils.toString(selectedPlConfig).replace("全部", ""));
        modelsQuery.setBsx(Utils.toString(selectedBsxConfig).replace("全部", ""));
        modelsQuery.setDoor(Utils.toString(selectedDoorConfig).replace("全部", ""));
        modelsQuery.setSeat(Utils.toString(selectedSeatConfig).replace("全部", ""));
        modelsQuery.setStructure(Utils.toString(selectedStructureConfig).replace("全部", ""));
        modelsQuery.setDrivingMode(Utils.toString(selectedDrivingModeConfig).replace("全部", ""));
        request.setModelsQuery(modelsQuery);

        // The dialog cannot be cancelled by the user; it stays until onFinish dismisses it.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        progressDialog.show();

        service.getCarYearModelListAPP(request, new BussinessCallBack<CarModelsModel>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // Business errors only show an alert; the grids and list keep their previous
                // contents.
                Utils.alert(ModelsModelChoiceActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CarModelsModel> responseInfo) {
                if (responseInfo != null) {
                    // The count text comes from the server's total, not from the size of the
                    // returned list.
                    tvCarModelsCount.setText("有" + responseInfo.result.getCarModelsCount() + "款车型符合要求");

                    // Each config list is reduced to its option names, because the grid adapters
                    // and the selection matching work on plain strings. Grids are filled in order
                    // A to F, then the result list.
                    List<String> arrA = new ArrayList<String>();
                    for (int i = 0; i < responseInfo.result.getPlConfig().size(); i++) {
                        arrA.add(responseInfo.result.getPlConfig().get(i).getName());
                    }
                    initGridView(arrA, "A");

                    List<String> arrB = new ArrayList<String>();
                    for (int i = 0; i < responseInfo.result.getBsxConfig().size(); i++) {
                        arrB.add(responseInfo.result.getBsxConfig().get(i).getName());
                    }
                    initGridView(arrB, "B");

                    List<String> arrC = new ArrayList<String>();
                    for (int i = 0; i < responseInfo.result.getDoorConfig().size(); i++) {
                        arrC.add(responseInfo.result.getDoorConfig().get(i).getName());
                    }
                    initGridView(arrC, "C");

                    List<String> arrD = new ArrayList<String>();
                    for (int i = 0; i < responseInfo.result.getSeatConfig().size(); i++) {
                        arrD.add(responseInfo.result.getSeatConfig().get(i).getName());
                    }
                    initGridView(arrD, "D");

                    List<String> arrE = new ArrayList<String>();
                    for (int i = 0; i < responseInfo.result.getStructureConfig().size(); i++) {
                        arrE.add(responseInfo.result.getStructureConfig().get(i).getName());
                    }
                    initGridView(arrE, "E");

                    List<String> arrF = new ArrayList<String>();
                    for (int i = 0; i < responseInfo.result.getDrivingModeConfig().size(); i++) {
                        arrF.add(responseInfo.result.getDrivingModeConfig().get(i).getName());
                    }
                    initGridView(arrF, "F");

                    initListView(responseInfo.result.getCarModelsList());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The null check and reset keep a second onFinish from dismissing a dialog twice.
                // The next loadData always creates a fresh dialog.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    /** Fills the filter grid named by indexGridView ("A".."F") and restores its selection. */
    private void initGridView(List<String> data, String indexGridView) {
        // A null list is replaced by an empty one so the size checks below work and the grid is
        // simply hidden.
        if (data == null) data = new ArrayList<>();
        switch (indexGridView) {
            case "A":
                if (adapterA == null) {
                    adapterA = new CarModelsModelAdapter(this, R.layout.item_car_yearmodel, data);
                    gridViewA.setAdapter(adapterA);
                    gridViewA.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Tapping the cell that is already checked clears that filter (value
                            // null, position -1), while tapping any other cell selects it. Either
                            // way a new request is made with the changed filter.
                            if (adapterA.getCheckedPos() >= 0 && adapterA.getCheckedPos() == position) {
                                selectedPlConfig = null;
                                adapterA.setCheckedPos(-1);
                            } else {
                                selectedPlConfig = (String) adapterA.getItem(position);
                                adapterA.setCheckedPos(position);
                            }
                            loadData();
                        }
                    });
                } else {
                    // Later loads reuse the adapter so the listener attached above stays in place.
                    adapterA.clear();
                    adapterA.addRows(data);
                    adapterA.notifyDataSetChanged();
                }

                // The previous choice is re-checked by name in the new option list. For example,
                // with "1.6L" chosen and new options ["1.5L", "1.6L"], position 1 is checked. A
                // choice of "全部" or null is restored only if stringIsValid accepts it and the name
                // is present.
                if (data.size() > 0 && Utils.stringIsValid(selectedPlConfig)) {
                    for (int i = 0; i < data.size(); i++) {
                        if (selectedPlConfig.equals(data.get(i))) {
                            adapterA.setCheckedPos(i);
                            break;
                        }
                    }
                }
                // An empty option list hides the grid rather than showing an empty area.
                gridViewA.setVisibility(adapterA.getData().size() <= 0 ? View.GONE : View.VISIBLE);
                break;
            case "B":
                if (adapterB == null) {
                    adapterB = new CarModelsModelAdapter(this, R.layout.item_car_yearmodel, data);
                    gridViewB.setAdapter(adapterB);
                    gridViewB.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Same toggle rule as the displacement grid, applied to the gearbox
                            // filter.
                            if (adapterB.getCheckedPos() >= 0 && adapterB.getCheckedPos() == position) {
                                selectedBsxConfig = null;
                                adapterB.setCheckedPos(-1);
                            } else {
                                selectedBsxConfig = (String) adapterB.getItem(position);
                                adapterB.setCheckedPos(position);
                            }
                            loadData();
                        }
                    });
                } else {
                    adapterB.clear();
                    adapterB.addRows(data);
                    adapterB.notifyDataSetChanged();
                }

                // Restores the gearbox choice by exact name match after a reload.
                if (data.size() > 0 && Utils.stringIsValid(selectedBsxConfig)) {
                    for (int i = 0; i < data.size(); i++) {
                        if (selectedBsxConfig.equals(data.get(i))) {
                            adapterB.setCheckedPos(i);
                            break;
                        }
                    }
                }
                gridViewB.setVisibility(adapterB.getData().size() <= 0 ? View.GONE : View.VISIBLE);
                break;
            case "C":
                if (adapterC == null) {
                    adapterC = new CarModelsModelAdapter(this, R.layout.item_car_yearmodel, data);
                    gridViewC.setAdapter(adapterC);
                    gridViewC.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Same toggle rule, applied to the door-count filter.
                            if (adapterC.getCheckedPos() >= 0 && adapterC.getCheckedPos() == position) {
                                selectedDoorConfig = null;
                                adapterC.setCheckedPos(-1);
                            } else {
                                selectedDoorConfig = (String) adapterC.getItem(position);
                                adapterC.setCheckedPos(position);
                            }
                            loadData();
                        }
                    });
                } else {
                    adapterC.clear();
                    adapterC.addRows(data);
                    adapterC.notifyDataSetChanged();
                }

                // Restores the door-count choice by exact name match.
                if (data.size() > 0 && Utils.stringIsValid(selectedDoorConfig)) {
                    for (int i = 0; i < data.size(); i++) {
                        if (selectedDoorConfig.equals(data.get(i))) {
                            adapterC.setCheckedPos(i);
                            break;
                        }
                    }
                }
                gridViewC.setVisibility(adapterC.getData().size() <= 0 ? View.GONE : View.VISIBLE);
                break;
            case "D":
                if (adapterD == null) {
                    adapterD = new CarModelsModelAdapter(this, R.layout.item_car_yearmodel, data);
                    gridViewD.setAdapter(adapterD);
                    gridViewD.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Same toggle rule, applied to the seat-count filter.
                            if (adapterD.getCheckedPos() >= 0 && adapterD.getCheckedPos() == position) {
                                selectedSeatConfig = null;
                                adapterD.setCheckedPos(-1);
                            } else {
                                selectedSeatConfig = (String) adapterD.getItem(position);
                                adapterD.setCheckedPos(position);
                            }
                            loadData();
                        }
                    });
                } else {
                    adapterD.clear();
                    adapterD.addRows(data);
                    adapterD.notifyDataSetChanged();
                }

                // Restores the seat-count choice by exact name match.
                if (data.size() > 0 && Utils.stringIsValid(selectedSeatConfig)) {
                    for (int i = 0; i < data.size(); i++) {
                        if (selectedSeatConfig.equals(data.get(i))) {
                            adapterD.setCheckedPos(i);
                            break;
                        }
                    }
                }
                gridViewD.setVisibility(adapterD.getData().size() <= 0 ? View.GONE : View.VISIBLE);
                break;
            case "E":
                if (adapterE == null) {
                    adapterE = new CarModelsModelAdapter(this, R.layout.item_car_yearmodel, data);
                    gridViewE.setAdapter(adapterE);
                    gridViewE.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Same toggle rule, applied to the body-structure filter.
                            if (adapterE.getCheckedPos() >= 0 && adapterE.getCheckedPos() == position) {
                                selectedStructureConfig = null;
                                adapterE.setCheckedPos(-1);
                            } else {
                                selectedStructureConfig = (String) adapterE.getItem(position);
                                adapterE.setCheckedPos(position);
                            }
                            loadData();
                        }
                    });
                } else {
                    adapterE.clear();
                    adapterE.addRows(data);
                    adapterE.notifyDataSetChanged();
                }

                // Restores the body-structure choice by exact name match.
                if (data.size() > 0 && Utils.stringIsValid(selectedStructureConfig)) {
                    for (int i = 0; i < data.size(); i++) {
                        if (selectedStructureConfig.equals(data.get(i))) {
                            adapterE.setCheckedPos(i);
                            break;
                        }
                    }
                }
                gridViewE.setVisibility(adapterE.getData().size() <= 0 ? View.GONE : View.VISIBLE);
                break;
            case "F":
                if (adapterF == null) {
                    adapterF = new CarModelsModelAdapter(this, R.layout.item_car_yearmodel, data);
                    gridViewF.setAdapter(adapterF);
                    gridViewF.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Same toggle rule, applied to the driving-mode filter.
                            if (adapterF.getCheckedPos() >= 0 && adapterF.getCheckedPos() == position) {
                                selectedDrivingModeConfig = null;
                                adapterF.setCheckedPos(-1);
                            } else {
                                selectedDrivingModeConfig = (String) adapterF.getItem(position);
                                adapterF.setCheckedPos(position);
                            }
                            loadData();
                        }
                    });
                } else {
                    adapterF.clear();
                    adapterF.addRows(data);
                    adapterF.notifyDataSetChanged();
                }

                // Restores the driving-mode choice by exact name match.
                if (data.size() > 0 && Utils.stringIsValid(selectedDrivingModeConfig)) {
                    for (int i = 0; i < data.size(); i++) {
                        if (selectedDrivingModeConfig.equals(data.get(i))) {
                            adapterF.setCheckedPos(i);
                            break;
                        }
                    }
                }
                gridViewF.setVisibility(adapterF.getData().size() <= 0 ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * Fills the result list and re-checks the previously chosen model if it is still present after
     * the filters changed.
     */
    private void initListView(List<CarModelsModel.CarModelsList> data) {
        if (adapterG == null) {
            adapterG = new CarModelsModelResultAdapter(this, R.layout.item_car_modelsmodel, data);
            listView.setAdapter(adapterG);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions at or past the data size belong to the footer row, whose own click
                    // listener opens the other-model dialog, so they are ignored here.
                    if (position < adapterG.getData().size()) {
                        selectedCarModelsList = adapterG.getItem(position);
                        adapterG.setCheckedPos(position);
                    }
                }
            });
        } else {
            adapterG.clear();
            adapterG.addRows(data);
            adapterG.notifyDataSetChanged();
        }

        // Nothing to restore if the list is empty or no row was chosen since the last time the
        // other-model dialog was opened.
        if (data.size() == 0 || selectedCarModelsList == null) return;

        for (int i = 0; i < data.size(); i++) {
            // A row counts as the same model only if its id matches, its key configuration text is
            // equal, and its name ends with the stored name. The first such row is checked.
            if (data.get(i).getModelID() == selectedCarModelsList.getModelID()
                    && Utils.toString(data.get(i).getKeyConfiguration()).equals(Utils.toString(selectedCarModelsList.getKeyConfiguration()))
                    && Utils.toString(data.get(i).getModelName()).endsWith(Utils.toString(selectedCarModelsList.getModelName()))
                    ) {
                adapterG.setCheckedPos(i);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the pair request 100 / result 100 is handled. The returned brand, series, model and
        // otherType are copied when present, and the same Intent is passed on unchanged as this
        // activity's result before it closes.
        if(requestCode == 100 && resultCode == 100){
            if(data.hasExtra("carBrand")){
                carBrand = (CarBrand)data.getSerializableExtra("carBrand");
            }

            if(data.hasExtra("carSeries")){
                carSeries = (CarSeries)data.getSerializableExtra("carSeries");
            }

            if(data.hasExtra("carModel")){
                carModel = (CarModel)data.getSerializableExtra("carModel");
            }

            if(data.hasExtra("otherType")){
                otherType = data.getIntExtra("otherType",0);
            }

            setResult(100, data);

            finish();
        }
    }
}
