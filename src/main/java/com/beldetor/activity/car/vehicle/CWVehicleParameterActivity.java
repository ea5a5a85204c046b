/*
 * Builds one labelled text field per PARAMETERS row and fills it by calling, through reflection,
 * the CarBean getter named get plus that row's property. On save, every trimmed field is written
 * back through the matching String setter, and the bean is returned as the CarBean result. The
 * bean comes from the CarBean extra, or is a new empty one when none was passed. PARAMETERS,
 * editTexts and the accessor names are tied together by index.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.entity.car.CarBean;
import com.beldetor.library.util.Utils;

import java.lang.reflect.Method;

/**
 * 车辆参数：编辑CarBean的参数项，保存后以CarBean返回
 */
public class CWVehicleParameterActivity extends BaseActivity {
    /** 参数名称与CarBean中的属性 **/
    private static final String[][] PARAMETERS = {{"车辆类型", "CarTypeId"}, {"变速箱", "BSX"}, {"变速器类型", "BSQLX"},
            {"排量", "PL"}, {"整备质量", "ZBZL"}, {"车身形式", "CSXS"}, {"车门数", "CMS"}, {"发动机缸数", "FDJGS"},
            {"发动机型号", "FDJXH"}, {"气缸形式", "QGXS"}, {"发动机功率", "FDJGL"}, {"排放类型", "FDJPSLX"},
            {"功率转速", "GLZS"}, {"燃油类型", "RYLX"}, {"档位数", "DWS"}, {"轴距", "ZZC"}, {"安全气囊", "AQQN"}};

    private CarBean carBean;
    /**
     * Indexed the same as PARAMETERS, so field i is always read from getter i and written to
     * setter i.
     */
    private EditText[] editTexts = new EditText[PARAMETERS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_parameter);
        carBean = (CarBean) getIntent().getSerializableExtra("CarBean");
        if (carBean == null) {
            carBean = new CarBean();
        }
        LinearLayout layoutParameters = (LinearLayout) findViewById(R.id.layoutParameters);
        for (int i = 0; i < PARAMETERS.length; i++) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_vehicle_parameter, layoutParameters, false);
            ((TextView) row.findViewById(R.id.tvName)).setText(PARAMETERS[i][0]);
            editTexts[i] = (EditText) row.findViewById(R.id.etValue);
            // CarBean must have a public no-argument getter for every property, or invoke throws
            // while the screen is being built.
            editTexts[i].setText(Utils.toString(invoke("get" + PARAMETERS[i][1])));
            layoutParameters.addView(row);
        }
        new ActivityHeaderHelper(this).initHeader("车辆参数", true, "保存", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < PARAMETERS.length; i++) {
                    // Every field is written back, so a field left empty or holding only spaces
                    // sets its property to an empty string.
                    invoke("set" + PARAMETERS[i][1], editTexts[i].getText().toString().trim());
                }
                setResult(RESULT_OK, new Intent().putExtra("CarBean", carBean));
                finish();
            }
        });
    }

    /**
     * With no args this looks up a no-parameter getter, and otherwise a setter taking one String.
     * Any lookup or call failure is rethrown unchecked with the method name as its message, so a
     * misspelled property in PARAMETERS stops the screen on open or on save.
     */
    private Object invoke(String name, String... args) {
        try {
            Method method = args.length == 0 ? CarBean.class.getMethod(name) : CarBean.class.getMethod(name, String.class);
            return method.invoke(carBean, (Object[]) args);
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }
}
