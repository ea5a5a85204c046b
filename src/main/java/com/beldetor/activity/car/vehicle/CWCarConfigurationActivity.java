/*
 * Loads the configuration items for the modelId extra through AssessWorkService and lists their
 * names as a multi-choice list. Each item starts checked either from its own isChecked flag or,
 * when a parameter extra is given, from that earlier selection. The save button appears only when
 * the screen was started for a result. Saving returns two comma-joined strings of equal length,
 * item IDs and 1/0 flags, in list order. items is replaced by each successful load and read again
 * by save, so saving before a load returns empty strings.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.dto.car.CarModelConfigTypeRequest;
import com.beldetor.entity.car.CarConfigItem;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 车辆配置：勾选车型的配置项，结果为config（配置项Id）和isCheck（1/0），都是逗号分隔
 */
public class CWCarConfigurationActivity extends BaseActivity {
    private ListView listView;
    private List<CarConfigItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        listView = (ListView) findViewById(R.id.listView);
        // Multiple-choice mode makes the list keep a check state per row, which show sets and save
        // reads back through isItemChecked.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        final Intent intent = getIntent();
        // getCallingActivity is non-null only when the screen was started with
        // startActivityForResult, so a plain start gives a read-only list with the save button
        // hidden.
        boolean editable = getCallingActivity() != null;
        new ActivityHeaderHelper(this).initHeader("车辆配置", true, "保存", editable, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        ServiceUtils.getService(this, AssessWorkService.class).getCarConfigItems(
                new CarModelConfigTypeRequest(Utils.toNumeric(intent.getStringExtra("modelId"))),
                new BussinessCallBack<List<CarConfigItem>>() {
                    @Override
                    public void onSuccess(ResponseInfo<List<CarConfigItem>> responseInfo) {
                        // A null result leaves the list empty; business errors are only toasted.
                        if (responseInfo.result != null) {
                            show(responseInfo.result, intent.getStringExtra("parameter"));
                        }
                    }

                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        Utils.toast(CWCarConfigurationActivity.this, errorMessage);
                    }
                });
    }

    /**
     * parameter为上次的选择："&config=1,2&isCheck=1,0"
     */
    private void show(List<CarConfigItem> result, String parameter) {
        items = result;
        List<String> names = new ArrayList<>();
        for (CarConfigItem item : items) {
            names.add(Utils.toString(item.getCarConfigItemName()));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));

        List<String> configs = null, checks = null;
        if (Utils.stringIsValid(parameter)) {
            // parameter is a bare query fragment starting with &, so a dummy URI prefix lets Uri
            // parse it; e.g. &config=1,2&isCheck=1,0 gives configs [1, 2] and checks [1, 0].
            Uri uri = Uri.parse("beldetor://config?" + parameter);
            configs = Arrays.asList(Utils.toString(uri.getQueryParameter("config")).split(","));
            checks = Arrays.asList(Utils.toString(uri.getQueryParameter("isCheck")).split(","));
        }
        for (int i = 0; i < items.size(); i++) {
            String checked = items.get(i).getIsChecked();
            // A previous selection overrides the server flag entirely. With configs [1, 2] and
            // checks [1, 0], item 1 maps to index 0 and is checked, item 2 maps to index 1 and is
            // unchecked, and item 3 gets index -1 and is unchecked. A config with no matching
            // entry in checks is also unchecked.
            if (configs != null) {
                int index = configs.indexOf(items.get(i).getCarConfigItemID());
                checked = index >= 0 && index < checks.size() ? checks.get(index) : "0";
            }
            listView.setItemChecked(i, "1".equals(checked));
        }
    }

    private void save() {
        StringBuilder config = new StringBuilder();
        StringBuilder isCheck = new StringBuilder();
        // Both strings are built in the same loop, so entries line up by position; e.g. three
        // items with IDs 1, 2, 3 and only the middle one checked give 1,2,3 and 0,1,0.
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                config.append(",");
                isCheck.append(",");
            }
            config.append(items.get(i).getCarConfigItemID());
            isCheck.append(listView.isItemChecked(i) ? "1" : "0");
        }
        setResult(RESULT_OK, new Intent().putExtra("config", config.toString()).putExtra("isCheck", isCheck.toString()));
        finish();
    }
}
