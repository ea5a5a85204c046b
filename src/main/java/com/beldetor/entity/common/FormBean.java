/*
 * Describes one row of a form and loads whole lists of rows from JSON asset files. getListFormBean
 * reads an asset fully into memory, decodes it as UTF-8 and lets fastjson map each array element
 * onto this class through its setters. Most fields hold plain values from the JSON;
 * getTextIntegerValues derives numbers from textStringValues when no integer array is given, and
 * commonItem holds an input item attached at runtime that fastjson neither reads nor writes.
 */
package com.beldetor.entity.common;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldetor.activity.help.form.CommonInputItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 表单的一行，由assets里的json定义
 */
public class FormBean {
    private String formName;
    private String inputType;
    private String name;
    private String isNecessary;
    /**
     * activityCallbackCode, like the other int fields, defaults to 0 when the JSON leaves it out.
     */
    private int activityCallbackCode;
    private String addressType;
    private String addressResultType;
    private String isHtmlOfName;
    private String patternType;
    private int maxTextLength;
    private int editTextInputType;
    private String type;
    /**
     * Nothing here checks that texts and the two value arrays have the same length.
     */
    private String[] texts;
    private Integer[] textIntegerValues;
    private String[] textStringValues;
    private String text;
    private String initTag;
    private int force;
    private CommonInputItem commonItem;

    /**
     * 读取assets下的表单定义
     */
    public List<FormBean> getListFormBean(Context context, String assetName) {
        // Uses no instance fields, so any FormBean, even an empty one, can act as the loader.
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            // Buffers the whole asset before parsing because the parse step takes one complete
            // string; each read copies up to 4096 bytes.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            // Decodes the bytes as UTF-8, then maps each array element to a FormBean; for example
            // [{"name":"a"},{"name":"b"}] yields two beans.
            return JSON.parseArray(out.toString("UTF-8"), FormBean.class);
        } catch (IOException e) {
            // An asset that cannot be opened or read yields an empty list rather than null, so
            // callers can iterate without a null check.
            e.printStackTrace();
            return new ArrayList<>();
        } finally {
            // Closes the stream on every path; in stays null when open itself fails, hence the
            // guard.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsNecessary() {
        return isNecessary;
    }

    public void setIsNecessary(String isNecessary) {
        this.isNecessary = isNecessary;
    }

    public int getActivityCallbackCode() {
        return activityCallbackCode;
    }

    public void setActivityCallbackCode(int activityCallbackCode) {
        this.activityCallbackCode = activityCallbackCode;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getAddressResultType() {
        return addressResultType;
    }

    public void setAddressResultType(String addressResultType) {
        this.addressResultType = addressResultType;
    }

    public String getIsHtmlOfName() {
        return isHtmlOfName;
    }

    public void setIsHtmlOfName(String isHtmlOfName) {
        this.isHtmlOfName = isHtmlOfName;
    }

    public String getPatternType() {
        return patternType;
    }

    public void setPatternType(String patternType) {
        this.patternType = patternType;
    }

    public int getMaxTextLength() {
        return maxTextLength;
    }

    public void setMaxTextLength(int maxTextLength) {
        this.maxTextLength = maxTextLength;
    }

    public int getEditTextInputType() {
        return editTextInputType;
    }

    public void setEditTextInputType(int editTextInputType) {
        this.editTextInputType = editTextInputType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String[] getTexts() {
        return texts;
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
    }

    /**
     * 没有整数值时用字符串值换算
     */
    public Integer[] getTextIntegerValues() {
        // Builds a new array on each call and does not store it, so repeated calls return distinct
        // arrays; for example {"3","12"} gives {3, 12}. An entry that is null or not a decimal
        // integer throws NumberFormatException.
        if (textIntegerValues == null && textStringValues != null) {
            Integer[] values = new Integer[textStringValues.length];
            for (int i = 0; i < values.length; i++) {
                values[i] = Integer.valueOf(textStringValues[i]);
            }
            return values;
        }
        // Otherwise returns the stored integer array, or null when neither array is set.
        return textIntegerValues;
    }

    public void setTextIntegerValues(Integer[] textIntegerValues) {
        this.textIntegerValues = textIntegerValues;
    }

    public String[] getTextStringValues() {
        return textStringValues;
    }

    public void setTextStringValues(String[] textStringValues) {
        this.textStringValues = textStringValues;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getInitTag() {
        return initTag;
    }

    public void setInitTag(String initTag) {
        this.initTag = initTag;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    /**
     * Excluded from fastjson in both directions, so the runtime input item never appears in the
     * JSON or comes from it.
     */
    @JSONField(serialize = false, deserialize = false)
    public CommonInputItem getCommonItem() {
        return commonItem;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setCommonItem(CommonInputItem commonItem) {
        this.commonItem = commonItem;
    }

    @Override
    public String toString() {
        // Prints only four fields, so two beans can print alike yet differ.
        return "FormBean{inputType=" + inputType + ", name=" + name + ", type=" + type + ", initTag=" + initTag + "}";
    }
}
