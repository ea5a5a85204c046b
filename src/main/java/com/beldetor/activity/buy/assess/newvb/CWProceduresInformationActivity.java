/*
 * Edits the procedures section that both the assessment form and the add-car form use. The values
 * live as a JSON object stored in SharedPreferences under the parentActivityType key; onCreate
 * parses it, builds one input row per field and fills the rows from the stored values. save reads
 * the rows back, writes each value under both the work-order and the car field name, stores the
 * JSON again, and returns it parsed as both AssessWorkNewFormRequest and CarBean with RESULT_OK.
 * The two violation rows appear only when parentActivityType equals
 * CWAddCarActivity.ADD_CAR_PROCEDURES_INFO.
 */
package com.beldetor.activity.buy.assess.newvb;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.car.vehicle.CWAddCarActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.activity.help.form.CommonInputItem;
import com.beldetor.activity.help.form.DateInput;
import com.beldetor.activity.help.form.EditInput;
import com.beldetor.activity.help.form.InputResult;
import com.beldetor.activity.help.form.MultiChoiceInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.constant.EnumConst;
import com.beldetor.constant.ValueConst;
import com.beldetor.dto.buy.AssessWorkNewFormRequest;
import com.beldetor.entity.car.CarBean;
import com.beldetor.library.util.Utils;
import com.beldetor.util.SharedPreferencesUtils;

/**
 * 手续信息：年检、交强险、商业险、购置税、办证状态、产证变更、过户次数（车辆另有违章扣分、违章罚款）。
 * 数据以JSON存在parentActivityType对应的SharedPreferences里，保存后写回并返回（评估工单与车辆两种字段名都写）
 */
public class CWProceduresInformationActivity extends BaseActivity {
    // 每行对应的字段名：评估工单，车辆
    private static final String[][] KEYS = {
            {"expiredNJ", "expiredNJ"},
            {"expiredBX", "expiredBX"},
            {"insurance", "businessInsuranceDate"},
            {"carTax", "havingTax"},
            {"certificateStatus", "certificateStatus"},
            {"releaseProductionCertificateLog", "certificateRecord"},
            {"transferChangeCount", "certificateNum"},
            {"illegal_score", "illegal_score"},
            {"illegal_money", "illegal_money"}};

    private String parentActivityType;
    /**
     * Working copy of the stored JSON; save writes into it, so keys this screen does not know
     * about are kept when it is stored back.
     */
    private JSONObject data;
    /**
     * Row i of items pairs with row i of KEYS, so the order of both arrays must match.
     */
    private CommonInputItem[] items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procedures_information);
        Intent intent = getIntent();
        parentActivityType = intent.getStringExtra("parentActivityType");
        boolean isEdit = intent.getBooleanExtra("isEdit", true);
        // REQUIRED_DETERMINE makes only the annual inspection date row required; it defaults to
        // false.
        boolean requiredNJ = intent.getBooleanExtra("REQUIRED_DETERMINE", false);

        // Without a valid parentActivityType nothing is read and save later skips storing, so the
        // form starts empty and its values only go back to the caller.
        String json = Utils.stringIsValid(parentActivityType) ? SharedPreferencesUtils.getValue(this, parentActivityType) : null;
        data = Utils.stringIsValid(json) ? JSON.parseObject(json) : new JSONObject();

        items = new CommonInputItem[]{
                new DateInput("年检有效期", requiredNJ),
                new DateInput("交强险有效期", false),
                new DateInput("商业险有效期", false),
                new SingleChoiceInput("购置税", false, false, ValueConst.PURCHASE_TAX, ValueConst.PURCHASE_TAX_VALUES),
                new SingleChoiceInput("办证状态", false, false, ValueConst.CERTIFICATION_STATUS, ValueConst.CERTIFICATION_STATUS_VALUE),
                new MultiChoiceInput("产证变更记录", false, false, MultiChoiceInput.MultiInputType.CZBG),
                new EditInput("过户次数", false, 3, InputType.TYPE_CLASS_NUMBER),
                new EditInput("违章扣分", false, 3, InputType.TYPE_CLASS_NUMBER),
                new EditInput("违章罚款(元)", false, 8, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)};
        if (!CWAddCarActivity.ADD_CAR_PROCEDURES_INFO.equals(parentActivityType)) {
            // Keeping the first 7 rows drops the two violation rows; every loop runs to
            // items.length, so the last two KEYS pairs are then left unused.
            items = java.util.Arrays.copyOf(items, 7);
        }

        LinearLayout layoutForm = (LinearLayout) findViewById(R.id.layoutForm);
        for (int i = 0; i < items.length; i++) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_input, layoutForm, false);
            layoutForm.addView(row);
            items[i].setLayoutView(row);
            items[i].initCtrlView(this);
            // read tries the work-order key first, then the car key, so data saved by either
            // caller is shown.
            Object value = read(i);
            if (value != null) {
                if (items[i] instanceof DateInput || items[i] instanceof EditInput) {
                    // Rows 0 to 2 are dates and go through Utils.formatSeriousDateString2; the
                    // number rows 6 to 8 are shown as plain text.
                    items[i].setText(i < 3 ? Utils.formatSeriousDateString2(value) : value.toString());
                } else {
                    // Choice rows get the raw stored value as their initial tag instead of text;
                    // initTextAndTag is then called for every row that had a value.
                    items[i].setInitTag(value);
                }
                items[i].initTextAndTag(this);
            }
            // With isEdit false every control is disabled, and the same flag is passed to the
            // header's save button.
            items[i].getCtrlView().setEnabled(isEdit);
        }

        new ActivityHeaderHelper(this).initHeader("手续信息", true, "保存", isEdit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private Object read(int i) {
        Object value = data.get(KEYS[i][0]);
        return value != null ? value : data.get(KEYS[i][1]);
    }

    /**
     * A row reporting ERROR stops the save before anything is stored; values already put into data
     * for earlier rows stay there but are neither persisted nor returned.
     */
    private void save() {
        for (int i = 0; i < items.length; i++) {
            InputResult result = items[i].getValue(this);
            if (result.getType() == EnumConst.ResultType.ERROR) {
                return;
            }
            // Any result type other than SUCCESS or ERROR stores null, clearing both keys for that
            // row.
            Object value = result.getType() == EnumConst.ResultType.SUCCESS ? result.getResult() : null;
            // Purchase tax, certificate status, transfer count and violation points go through
            // Utils.toInteger; the fine at row 8 keeps its value as entered, since its input
            // allows decimals.
            if (value != null && (i == 3 || i == 4 || i == 6 || i == 7)) {
                value = Utils.toInteger(value);
            }
            data.put(KEYS[i][0], value);
            data.put(KEYS[i][1], value);
        }
        // certificateRecordName takes the shown label of the change-record row, next to its value
        // stored under the two record keys.
        data.put("certificateRecordName", items[5].getCtrlView().getText().toString());
        String json = data.toJSONString();
        if (Utils.stringIsValid(parentActivityType)) {
            SharedPreferencesUtils.putValue(this, parentActivityType, json);
        }
        // Both types are parsed from the same JSON, each picking up the keys it knows, which is
        // why every value is written under both names.
        Intent intent = new Intent()
                .putExtra("AssessWorkNewFormRequest", JSON.parseObject(json, AssessWorkNewFormRequest.class))
                .putExtra("CarBean", JSON.parseObject(json, CarBean.class));
        setResult(RESULT_OK, intent);
        finish();
    }
}
