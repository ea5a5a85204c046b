/*
 * An address form row backed by an EditText where the levels are typed separated by spaces.
 * addressType sets the hint to the expected levels, from province only up to street.
 * addressResultType decides how getResultValue turns the typed text into the submitted value.
 */
package com.beldetor.activity.help.form;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.constant.EnumConst;

/**
 * 地址输入：各级之间用空格分开，结果按AddressResultType拼接
 */
public class AddressInput extends CommonInputItem {
    /**
     * DOLLAR_DIVIDER and SPACE_TAB rejoin the levels with '$' or a tab. ADDRESS_ID submits the
     * control's tag when one was set, and TEXT submits the trimmed text as typed.
     */
    public enum AddressResultType {
        DOLLAR_DIVIDER,
        ADDRESS_ID,
        SPACE_TAB,
        TEXT
    }

    private EnumConst.AddressType addressType;
    private AddressResultType addressResultType;
    private EditText etContent;

    public AddressInput(String name, boolean necessary) {
        this(name, necessary, EnumConst.AddressType.STREET, AddressResultType.DOLLAR_DIVIDER);
    }

    public AddressInput(String name, boolean necessary, EnumConst.AddressType addressType, AddressResultType addressResultType) {
        super(name, false, necessary);
        this.addressType = addressType;
        this.addressResultType = addressResultType;
    }

    @Override
    protected void bindCtrlView(Activity activity) {
        // Reuses the row's etContent or adds one that fills the free width, and hides any
        // tvContent so only the edit box shows.
        etContent = (EditText) findOrAdd(R.id.etContent, new EditText(activity), true);
        View tvContent = layoutView.findViewById(R.id.tvContent);
        if (tvContent != null) {
            tvContent.setVisibility(View.GONE);
        }
        etContent.setHint(addressType == EnumConst.AddressType.PROVINCE ? "省" : addressType == EnumConst.AddressType.CITY ? "省 市" : addressType == EnumConst.AddressType.AREA ? "省 市 区" : "省 市 区 街道");
    }

    @Override
    public TextView getCtrlView() {
        return etContent;
    }

    @Override
    protected Object getResultValue() {
        String value = etContent.getText().toString().trim();
        // A null result type falls back to DOLLAR_DIVIDER.
        switch (addressResultType == null ? AddressResultType.DOLLAR_DIVIDER : addressResultType) {
            case DOLLAR_DIVIDER:
                // After trimming, each run of whitespace and '$' collapses to one '$', e.g. 'A  B
                // $ C' gives 'A$B$C'. The replacement is escaped because '$' is special in
                // replaceAll.
                return value.replaceAll("[\\s$]+", "\\$");
            case SPACE_TAB:
                return value.replaceAll("[\\s$]+", "\t");
            case ADDRESS_ID:
                return etContent.getTag() != null ? etContent.getTag() : value;
            default:
                return value;
        }
    }
}
