/*
 * Builds a drop-down filter panel for car lists. Callers chain add() for each filter, call init()
 * to build the views, and use showOrDismiss() to toggle the popup below the anchor. Each Selector
 * holds its own state: a radio tap writes the chosen index into it at once, while range inputs are
 * copied in only when the confirm button is pressed, just before the caller's listener runs. The
 * caller then reads getSelectors() and, for each item, computeNoEditedSelector() or getRanges().
 */
package com.beldetor.util.selector;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.constant.ValueConst;
import com.beldetor.entity.CarRegionSub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆筛选面板：按加入的顺序列出各筛选项，点“确定”（R.id.btnCommit）交给调用者读取所选
 */
public class SelectHelper {

    /**
     * Each constant maps to one fixed filter built in add(). All of them are single-choice except
     * LIBRARY_AGE, which is a range.
     */
    public enum SelectorType {
        KUCUN_SALE_TYPE, LIBRARY_AGE, KUCUN_STATUS, DINGJIA_STATUS, ZHENGBEI, YIKU, CAIGOU_GUOHU, XIAOSHOU_GUOHU,
        KUCUN_FEIYONG_STATUS, JIEAN, USER_REGION_SUB
    }

    /**
     * Created in the constructor, but it gets its content only in init().
     */
    public PopupWindow window;

    private final Activity activity;
    private final View anchor;
    private final View.OnClickListener onClickListener;
    private final List<Selector> selectors = new ArrayList<Selector>();
    /**
     * Start and end inputs of each range selector, in the same order as those selectors appear in
     * selectors.
     */
    private final List<EditText[]> rangeEdits = new ArrayList<EditText[]>();

    public SelectHelper(Activity activity, LinearLayout anchor, View.OnClickListener onClickListener) {
        this.activity = activity;
        this.anchor = anchor;
        this.onClickListener = onClickListener;
        window = new PopupWindow(activity);
    }

    /**
     * Returns this so calls can be chained. Adding the same type twice gives two separate panel
     * rows.
     */
    public SelectHelper add(SelectorType type) {
        switch (type) {
            case KUCUN_SALE_TYPE:
                selectors.add(choice(type, "销售类型", "零售", "1", "批发", "2"));
                break;
            case LIBRARY_AGE:
                // Null names and values mark a range item: init gives it start and end inputs
                // instead of radio buttons.
                selectors.add(new Selector(type, "库龄(天)", null, null));
                break;
            case KUCUN_STATUS:
                selectors.add(choice(type, "库存状态", "在途", "1", "在库", "2"));
                break;
            case DINGJIA_STATUS:
                selectors.add(choice(type, "定价状态", "未定价", "0", "已定价", "1"));
                break;
            case ZHENGBEI:
                selectors.add(choice(type, "整备状态", "未整备", "0", "整备完成", "1"));
                break;
            case YIKU:
                selectors.add(choice(type, "移库状态", "未申请", "0", "移库中", "1"));
                break;
            case CAIGOU_GUOHU:
                selectors.add(choice(type, "采购过户", "未过户", "0", "已过户", "1"));
                break;
            case XIAOSHOU_GUOHU:
                selectors.add(choice(type, "销售过户", "未过户", "0", "已过户", "1"));
                break;
            case KUCUN_FEIYONG_STATUS:
                selectors.add(choice(type, "费用状态", "未付清", "0", "已付清", "1"));
                break;
            case JIEAN:
                selectors.add(choice(type, "结案状态", "未结案", "0", "已结案", "1"));
                break;
            case USER_REGION_SUB:
                // Options come from the current user's region and store list as it is at this
                // call.
                selectors.add(regionSubs());
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * 生成面板
     */
    public void init(LinearLayout layout) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Converts 10dp to pixels; at density 2.0 this is 20px. The cast truncates fractions.
        int padding = (int) (10 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        // Cleared so that calling init again does not leave stale pairs, which would shift the
        // index mapping in readRanges.
        rangeEdits.clear();
        for (final Selector selector : selectors) {
            TextView title = new TextView(activity);
            title.setText(selector.getTitle());
            title.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            content.addView(title);
            if (selector.getNames() == null) {
                LinearLayout row = new LinearLayout(activity);
                EditText start = rangeEdit("起");
                EditText end = rangeEdit("止");
                // Width 0 with weight 1 gives the two inputs equal halves of the row.
                row.addView(start, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                row.addView(end, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                // Kept so readRanges can copy the typed text into this selector on confirm.
                rangeEdits.add(new EditText[]{start, end});
                content.addView(row);
                continue;
            }
            RadioGroup group = new RadioGroup(activity);
            group.setOrientation(RadioGroup.HORIZONTAL);
            for (int i = 0; i < selector.getNames().length; i++) {
                RadioButton button = new RadioButton(activity);
                // Ids 1..n only need to be unique within this group, which is all group.check
                // relies on.
                button.setId(i + 1);
                button.setText(selector.getNames()[i]);
                final int index = i;
                button.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // The index goes into the Selector at once, so the choice survives a
                            // rebuild and is ready when the caller reads it.
                            selector.setChecked(index);
                        }
                    }
                });
                group.addView(button);
                // Re-checks the stored index, which is 0 ("不限") by default, so a rebuilt panel
                // shows the earlier choice. Checking fires the listener above with the same index.
                if (i == selector.getChecked()) {
                    group.check(button.getId());
                }
            }
            // Lets a long option row, such as many region and store entries, scroll sideways
            // instead of being cut off.
            HorizontalScrollView scroll = new HorizontalScrollView(activity);
            scroll.addView(group);
            content.addView(scroll);
        }
        Button commit = new Button(activity);
        commit.setId(R.id.btnCommit);
        commit.setText("确定");
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Range text is copied into the selectors before the caller's listener runs, so
                // the listener sees current values.
                readRanges();
                onClickListener.onClick(v);
            }
        });
        content.addView(commit);

        // Lets a panel taller than the screen scroll.
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(content);
        window.setContentView(scrollView);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // With a background set, touches outside close the popup. Focusable lets the range inputs
        // take typing and lets back close the popup.
        window.setOutsideTouchable(true);
        window.setFocusable(true);
    }

    public void showOrDismiss(boolean show) {
        if (show) {
            // Drops down directly below the anchor layout given in the constructor.
            window.showAsDropDown(anchor);
        } else {
            window.dismiss();
        }
    }

    /**
     * The live list, in the order add() was called.
     */
    public List<Selector> getSelectors() {
        return selectors;
    }

    /**
     * 单选项所选的值，“不限”为空字符串；大区门店为“大区ID,门店ID”
     */
    public Object computeNoEditedSelector(Selector selector) {
        // Range items have no values, so they give an empty string here. Their input is read
        // through getRanges().
        if (selector.getValues() == null) {
            return "";
        }
        // For example, a KUCUN_STATUS item with "在库" (index 2) gives "2", and index 0 gives "".
        return selector.getValues()[selector.getChecked()];
    }

    /**
     * Runs on confirm. Radio choices are already stored, so only range text needs copying.
     */
    private void readRanges() {
        int i = 0;
        for (Selector selector : selectors) {
            if (selector.getNames() == null) {
                // i counts range selectors only, so the i-th range selector pairs with the i-th
                // input pair. init must have run after the last add, or this lookup runs past the
                // end of rangeEdits.
                EditText[] edits = rangeEdits.get(i++);
                // Trimmed text, so an empty input gives "" rather than null.
                selector.setRanges(new Object[]{edits[0].getText().toString().trim(), edits[1].getText().toString().trim()});
            }
        }
    }

    private EditText rangeEdit(String hint) {
        EditText edit = new EditText(activity);
        edit.setHint(hint);
        // The number keypad limits input to digits.
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        return edit;
    }

    /**
     * nameValues alternate label and value, with "不限" and an empty value put first. For example,
     * ("零售","1","批发","2") gives names ["不限","零售","批发"] and values ["","1","2"]. An odd trailing
     * element is ignored.
     */
    private static Selector choice(SelectorType type, String title, String... nameValues) {
        String[] names = new String[nameValues.length / 2 + 1];
        String[] values = new String[names.length];
        names[0] = "不限";
        values[0] = "";
        for (int i = 0; i < nameValues.length / 2; i++) {
            names[i + 1] = nameValues[2 * i];
            values[i + 1] = nameValues[2 * i + 1];
        }
        return new Selector(type, title, names, values);
    }

    /**
     * 当前用户的大区及其门店
     */
    private static Selector regionSubs() {
        // A linked map keeps the insertion order for both the labels and the values arrays, which
        // stay index-aligned.
        Map<String, String> options = new LinkedHashMap<String, String>();
        options.put("不限", "");
        for (CarRegionSub sub : ValueConst.UserRegionSubInfos) {
            // Repeating a region name for each of its stores overwrites the same key, so every
            // region appears once, at its first position.
            options.put(sub.getRegionName(), sub.getRegionId());
            // A region "R" with id 3 and store "A" with id 7 adds the label "R A" with the value
            // "3,7".
            options.put(sub.getRegionName() + " " + sub.getSubName(), sub.getRegionId() + "," + sub.getSubId());
        }
        return new Selector(SelectorType.USER_REGION_SUB, "大区门店", options.keySet().toArray(new String[0]),
                options.values().toArray(new String[0]));
    }
}
