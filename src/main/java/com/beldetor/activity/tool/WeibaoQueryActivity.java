/*
 * Builds a query screen with a two-row input form and a button that opens the points-purchase
 * screen. initFormLayout pairs each input definition with a row from the layout by position, so
 * the order of items and of the layout rows must match.
 */
package com.beldetor.activity.tool;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.CommonInputItem;
import com.beldetor.activity.help.form.EditInput;
import com.beldetor.activity.tool.weibao.BuyPointsActivity;
import com.beldetor.constant.ValueConst;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class WeibaoQueryActivity extends BaseActivity implements View.OnClickListener {

    private String[] itemNames = {
            "\t\tVIN",
            "\t\t发动机号"
    };

    /**
     * Input definitions in display order; the i-th entry is bound to the i-th view in views.
     */
    private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
    private CommonInputItem commonItem;

    private List<View> views = new ArrayList<View>();

    private TextView tvWeibaoIntegral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibao_query);

        initLayout();
    }


    /**
     * 布局初始化
     */
    private void initLayout() {

        ImageView ivWeibaoBanner = (ImageView) findViewById(R.id.ivWeibaoBanner);

        Button btnQueryCheck = (Button) findViewById(R.id.btnQueryCheck);
        btnQueryCheck.setOnClickListener(this);

        tvWeibaoIntegral = (TextView) findViewById(R.id.tvWeibaoIntegral);

        Button btnAddIntegral = (Button) findViewById(R.id.btnAddIntegral);
        btnAddIntegral.setOnClickListener(this);

        initFormLayout();
    }


    /**
     * 布局初始化
     */
    private void initFormLayout() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layoutForm);

        int count = linearLayout.getChildCount();
        // Only direct children that are LinearLayouts with id layoutInputItem are kept, so other
        // children do not shift the pairing.
        for (int i = 0; i < count; i++) {
            View view = linearLayout.getChildAt(i);
            if (view instanceof LinearLayout && (view.getId() == R.id.layoutInputItem)) {
                views.add(view);
            }
        }

        // Only the VIN input carries the VIN pattern from ValueConst; the second input has none.
        commonItem = new EditInput(itemNames[0], true, 17, new Pattern[]{ValueConst.vincodePattern});
        items.add(commonItem);

        commonItem = new EditInput(itemNames[1], true, 20);
        items.add(commonItem);

        // With fewer than two matching rows, views.get throws IndexOutOfBoundsException; extra
        // rows stay unbound.
        int idx = 0;
        for (CommonInputItem item : items) {
            View v = views.get(idx);
            // The row view is attached before initCtrlView runs against this activity.
            item.setLayoutView(v);
            item.initCtrlView(this);
            idx++;
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Clicks from btnQueryCheck also reach this method but match no branch.
        if (id == R.id.btnAddIntegral) {
            Utils.startActivity(this, BuyPointsActivity.class);
        }
    }
}
