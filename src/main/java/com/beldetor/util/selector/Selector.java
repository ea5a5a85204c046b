/*
 * One entry of the filter panel. It is either a single choice, with parallel names and values
 * arrays and the index of the chosen one, or a range, with null arrays and start and end text set
 * on confirm. SelectHelper creates it and updates its state, while callers read only the type and
 * ranges.
 */
package com.beldetor.util.selector;

/**
 * 筛选面板中的一项：单选项（名称和值）或范围（起止）
 */
public class Selector {

    private final SelectHelper.SelectorType type;
    private final String title;
    private final String[] names;
    private final String[] values;
    /**
     * Starts at 0, which is the "不限" option for every single-choice item.
     */
    private int checked;
    /**
     * Stays null until the first confirm, and always stays null for single-choice items.
     */
    private Object[] ranges;

    Selector(SelectHelper.SelectorType type, String title, String[] names, String[] values) {
        this.type = type;
        this.title = title;
        this.names = names;
        this.values = values;
    }

    public SelectHelper.SelectorType getType() {
        return type;
    }

    /**
     * 范围项的起止，未填为空字符串；单选项为null
     */
    public Object[] getRanges() {
        return ranges;
    }

    void setRanges(Object[] ranges) {
        this.ranges = ranges;
    }

    String getTitle() {
        return title;
    }

    String[] getNames() {
        return names;
    }

    String[] getValues() {
        return values;
    }

    int getChecked() {
        return checked;
    }

    void setChecked(int checked) {
        // No bounds check here. The value comes only from the index of a radio button built from
        // names.
        this.checked = checked;
    }
}
