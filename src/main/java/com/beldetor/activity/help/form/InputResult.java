/*
 * Holds a form control's result type and its value, unchanged after construction; per the class
 * comment, an EMPTY result carries the control's name instead.
 */
package com.beldetor.activity.help.form;

import com.beldetor.constant.EnumConst;

/**
 * 表单控件的取值结果：类型及值（EMPTY时为控件名称）
 */
public class InputResult {
    private EnumConst.ResultType type;
    private Object result;

    public InputResult(EnumConst.ResultType type, Object result) {
        this.type = type;
        this.result = result;
    }

    public EnumConst.ResultType getType() {
        return type;
    }

    public Object getResult() {
        return result;
    }
}
