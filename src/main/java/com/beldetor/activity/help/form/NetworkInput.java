/*
 * Single-choice control whose options come from the local database (region and store rows, mostly
 * filtered by the logged-in user id) or from a server data-dictionary call keyed by the enum
 * constant's name. loadOptions fetches once, caches labels and values in two index-aligned lists,
 * then runs a callback; both the click handler and initTextAndTag go through it. The chosen value
 * is kept in the view's tag. Depending on the type, it is a region id, a CarRegionSub, a DataType,
 * a PurchaseDetailType or a dictionary key.
 */
package com.beldetor.activity.help.form;

import android.app.Activity;

import com.beldetor.activity.help.CommonInfoHelper;
import com.beldetor.dto.common.PurchaseDetailTypeRequest;
import com.beldetor.entity.CarRegion;
import com.beldetor.entity.CarRegionSub;
import com.beldetor.entity.common.DataType;
import com.beldetor.entity.common.PurchaseDetailType;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.util.Utils;
import com.beldetor.view.SingleChoicesDialog;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项来自本地数据库（大区专卖店）或服务器数据字典的单选。
 * 值：大区专卖店为CarRegionSub，销售方式为DataType，收购类型为PurchaseDetailType，其他为数据字典的key
 */
public class NetworkInput extends TextCtrlInput {
    /**
     * For server lookups, a constant's name is sent as the dictionary type, so renaming a constant
     * changes the request. The five region constants read the local database instead.
     */
    public enum NetworkInputType {
        ONLY_REGION_PICKER, ONLY_STORE_PICKER, REGION_PICKER, ALL_REGION_PICKER, WAREHOUSE_PICKER,
        BRAND_UNIT_PICKER, DEPARTMENT_PICKER, COLOR_PICKER, ADDRESS_PICKER, PURPOSE_CLASS_PICKER,
        CAR_TYPE, ORDER_PAYMENT_TYPE, SALE_INCOMINGS_TYPE, REGION_PICKER_USERID, EMISSION_STD,
        CAR_GEAR_BOX, PURCHASE_TYPE, LOAN_TYPE, XSFS_TYPE, WLLY_TYPE, FYSR_TYPE, DATA_TYPE,
        DATA_DETAIL_TYPE, POSITION, CARREORGANIZETYPE, CARINFO_STATE, CARINFO_PURCHASING_CITY,
        CARINFO_KCLX, CARINFO_BZZT, CARINFO_GULX, XSLY, STAGING_PRODUCT, PLATE_TERRITORIAL, CLUES_SOURCE
    }

    private NetworkInputType networkInputType;
    private int addressType;
    /**
     * The two lists are index-aligned. null means not loaded yet, and an empty list means loaded
     * with no options.
     */
    private List<String> optionTexts;
    private List<Object> optionValues;

    public NetworkInput(String name, boolean necessary, NetworkInputType networkInputType) {
        this(name, false, necessary, 0, networkInputType);
    }

    public NetworkInput(String name, boolean isHtmlOfName, boolean necessary, NetworkInputType networkInputType) {
        this(name, isHtmlOfName, necessary, 0, networkInputType);
    }

    public NetworkInput(String name, boolean isHtmlOfName, boolean necessary, int addressType, NetworkInputType networkInputType) {
        super(name, isHtmlOfName, necessary);
        this.addressType = addressType;
        this.networkInputType = networkInputType;
    }

    public NetworkInputType getNetworkInputType() {
        return networkInputType;
    }

    @Override
    protected void onCtrlClick() {
        loadOptions(new Runnable() {
            @Override
            public void run() {
                // Runs right away for database types, or from the server callback. With no
                // options, it only shows a toast and opens no dialog.
                if (optionTexts.isEmpty()) {
                    Utils.toast(activity, "没有可选的" + getLabel());
                    return;
                }
                new SingleChoicesDialog(activity, tvContent, getLabel(), optionTexts.toArray(new String[0]), optionValues.toArray(), new SingleChoicesDialog.onSubmitListener() {
                    @Override
                    public void onSave(SingleChoicesDialog dialog) {
                        // Copies the label and tag from tvContent, which was handed to the dialog,
                        // into the fields that initTextAndTag and getResultValue fall back on.
                        text = tvContent.getText().toString();
                        initTag = tvContent.getTag();
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }

    private void loadOptions(final Runnable after) {
        // Options are loaded at most once per instance; later calls reuse the cache and run the
        // callback immediately.
        if (optionTexts != null) {
            after.run();
            return;
        }
        final List<String> texts = new ArrayList<>();
        final List<Object> values = new ArrayList<>();
        switch (networkInputType) {
            case ONLY_REGION_PICKER:
            case ONLY_STORE_PICKER:
            case REGION_PICKER:
            case ALL_REGION_PICKER:
            case REGION_PICKER_USERID:
                try {
                    DbUtils dbUtils = Databases.create(activity);
                    String userId = LoginService.getUserId(activity);
                    // ONLY_REGION_PICKER lists CarRegion rows and keeps the region id as the
                    // value. The other four region types list CarRegionSub rows and keep the whole
                    // row.
                    if (networkInputType == NetworkInputType.ONLY_REGION_PICKER) {
                        List<CarRegion> regions = dbUtils.findAll(Selector.from(CarRegion.class).where("userId", "=", userId));
                        if (regions != null) {
                            for (CarRegion region : regions) {
                                texts.add(Utils.toString(region.getRegionName()));
                                values.add(region.getRegionId());
                            }
                        }
                    } else {
                        Selector selector = Selector.from(CarRegionSub.class);
                        // Only ALL_REGION_PICKER skips the user filter. REGION_PICKER,
                        // ONLY_STORE_PICKER and REGION_PICKER_USERID all query the same way here.
                        if (networkInputType != NetworkInputType.ALL_REGION_PICKER) {
                            selector.where("userId", "=", userId);
                        }
                        List<CarRegionSub> subs = dbUtils.findAll(selector);
                        if (subs != null) {
                            for (CarRegionSub sub : subs) {
                                texts.add(regionText(sub));
                                values.add(sub);
                            }
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // The lists are cached even after a database error, possibly empty, so a later
                // click shows the no-options toast rather than querying again.
                optionTexts = texts;
                optionValues = values;
                after.run();
                break;
            default:
                // The request carries the enum name as the dictionary type; the lists are assigned
                // only when the callback gets a result.
                new CommonInfoHelper(activity).getDataDetailTypes(new PurchaseDetailTypeRequest(networkInputType.name(), null), new CommonInfoHelper.CommonCallback<List<DataType>>() {
                    @Override
                    public void report(ResponseInfo<List<DataType>> callBack) {
                        // A null result leaves optionTexts null, so the callback is not run and
                        // the next call requests again.
                        if (callBack.result == null) {
                            return;
                        }
                        for (DataType dataType : callBack.result) {
                            texts.add(Utils.toString(dataType.getDataValue()));
                            // Values are built per type by toValue, so the same DataType list
                            // yields different tag objects for different inputs.
                            values.add(toValue(dataType));
                        }
                        optionTexts = texts;
                        optionValues = values;
                        after.run();
                    }
                });
                break;
        }
    }

    /**
     * XSFS_TYPE keeps the whole DataType. PURCHASE_TYPE builds a PurchaseDetailType from parent
     * key, key and label. Every other server type keeps only the key.
     */
    private Object toValue(DataType dataType) {
        switch (networkInputType) {
            case XSFS_TYPE:
                return dataType;
            case PURCHASE_TYPE:
                return new PurchaseDetailType(dataType.getParentKey(), dataType.getDataKey(), dataType.getDataValue());
            default:
                return dataType.getDataKey();
        }
    }

    /**
     * The label is the region name and the sub name joined by a tab. It is used both for the
     * option list and for rebuilding text from a stored CarRegionSub tag, so the two strings
     * agree.
     */
    private static String regionText(CarRegionSub sub) {
        return Utils.toString(sub.getRegionName()) + "\t" + Utils.toString(sub.getSubName());
    }

    /**
     * 只有值时显示对应的文字，只有文字时找出对应的值（需要时先取选项）
     */
    @Override
    public void initTextAndTag(Activity activity) {
        // When only a value object is known, its label is rebuilt locally without loading options.
        if (!Utils.stringIsValid(text) && initTag instanceof CarRegionSub) {
            text = regionText((CarRegionSub) initTag);
        } else if (!Utils.stringIsValid(text) && initTag instanceof DataType) {
            text = ((DataType) initTag).getDataValue();
        }
        super.initTextAndTag(activity);
        // needText covers a value with no label, such as a stored dictionary key. needTag covers a
        // label with no value, except for PLATE_TERRITORIAL, where a label alone keeps a null tag.
        boolean needText = !Utils.stringIsValid(text) && initTag != null;
        boolean needTag = Utils.stringIsValid(text) && initTag == null && networkInputType != NetworkInputType.PLATE_TERRITORIAL;
        // The field, not the parameter, is checked, so no load starts unless the field is already
        // set.
        if (this.activity != null && (needText || needTag)) {
            // Snapshots of the wanted label and value, so the later callback can tell whether the
            // selection changed while options were loading.
            final String wantText = text;
            final Object wantTag = initTag;
            loadOptions(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < optionTexts.size(); i++) {
                        // With a wanted value, values are compared by their string form, so
                        // Integer 5 matches "5". Without one, labels must match exactly.
                        boolean match = wantTag != null ? String.valueOf(optionValues.get(i)).equals(String.valueOf(wantTag))
                                : optionTexts.get(i).equals(wantText);
                        // Applies only if the view still holds the same tag object and the text is
                        // unchanged, so a pick made during loading is not overwritten. The first
                        // match wins.
                        if (match && tvContent.getTag() == wantTag && Utils.toString(wantText).equals(Utils.toString(text))) {
                            text = optionTexts.get(i);
                            initTag = optionValues.get(i);
                            tvContent.setText(text);
                            tvContent.setTag(initTag);
                            break;
                        }
                    }
                }
            });
        }
    }

    @Override
    protected Object getResultValue() {
        // Before binding, the stored initTag is returned; afterwards the view's tag is returned,
        // with no fallback to the shown text.
        return tvContent == null ? initTag : tvContent.getTag();
    }
}
