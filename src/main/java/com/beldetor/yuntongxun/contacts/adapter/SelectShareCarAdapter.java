/*
 * Fills one row of a vehicle picker list from a VehicleData entry, with two layouts chosen by the
 * type field: sales when it is 4, stock for any other value. The base class calls fillInView for
 * each position with the row view and its data. Both layouts share the brand, plate, registration
 * date and thumbnail logic. setState turns each status string into a tag whose visibility, text
 * and border colour depend on that string. One image loader is created per adapter and reused for
 * every row.
 */
package com.beldetor.yuntongxun.contacts.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.newcar.VehicleData;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.Utils;
import com.beldetor.util.PermissionUtils;

import java.text.DecimalFormat;
import java.util.List;

/**公用select车辆
 */
public class SelectShareCarAdapter extends AbstractBaseAdapter<VehicleData> {

    private AsyncImageLoader imageLoader;
    /**
     * Read on every fillInView call, so a new value only affects rows bound after it is set.
     */
    private int type;//4 销售车辆，其他 库存车辆
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SelectShareCarAdapter(Context context, int viewResourceId, List<VehicleData> data) {
        super(context, viewResourceId, data);
        imageLoader = AsyncImageLoaderFactory.getImageLoader(context);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void fillInView(int position, View v, VehicleData row) {
        TextView tvMain = (TextView) v.findViewById(R.id.tvMain);
        TextView tvBrand = (TextView) v.findViewById(R.id.tvBrand);
        ImageView ivPic = (ImageView) v.findViewById(R.id.ivPic);
        TextView tvPlate = (TextView) v.findViewById(R.id.tvPlate);
        TextView tvFristDate = (TextView) v.findViewById(R.id.tvFristDate);
        TextView tvKm = (TextView) v.findViewById(R.id.tvKm);
        TextView tvAge = (TextView) v.findViewById(R.id.tvAge);
        TextView tvUserName = (TextView) v.findViewById(R.id.tvUserName);
        TextView tvStore = (TextView) v.findViewById(R.id.tvStore);
        TextView tvPrice = (TextView) v.findViewById(R.id.tvPrice);
        TextView tvKuCun = (TextView) v.findViewById(R.id.tvKuCun);
        TextView tvDingJia = (TextView) v.findViewById(R.id.tvDingJia);
        TextView tvZhengBei = (TextView) v.findViewById(R.id.tvZhengBei);
        TextView tvYiKu = (TextView) v.findViewById(R.id.tvYiKu);
        TextView tvShiShi = (TextView) v.findViewById(R.id.tvShiShi);
        TextView tvState = (TextView) v.findViewById(R.id.tvState);
        RelativeLayout llSale = (RelativeLayout) v.findViewById(R.id.llSale);
        LinearLayout llOwner = (LinearLayout) v.findViewById(R.id.llOwner);

        // Only the first row shows tvMain, so it acts as a header above the list; the else branch
        // resets it on recycled views.
        if (position == 0) {
            tvMain.setVisibility(View.VISIBLE);
        } else {
            tvMain.setVisibility(View.GONE);
        }
        DecimalFormat fnum = new DecimalFormat("##0.00");
        tvBrand.setText(IsNullString.isNull(row.getFldCarName()));
        // An empty plate shows placeholder text instead, keeping the " | " separator so the line
        // reads the same either way.
        if (("").equals(IsNullString.isNull(row.getFldPlate()))) {
            tvPlate.setText("车牌未录入" + " | ");
        } else {
            tvPlate.setText(IsNullString.isNull(row.getFldPlate()) + " | ");
        }
        if (("").equals(IsNullString.isNull(row.getFldPlateFirstDate()))) {
            tvFristDate.setText(" " + "未上牌");
        } else {
            tvFristDate.setText(IsNullString.dateSplit(row.getFldPlateFirstDate()) + " " + "上牌");
        }
        // Mileage is shown in units of ten thousand km: 125000 becomes 12.5 and is formatted as
        // 12.50. intValue drops any fraction first, and zero or negative values fall back to the
        // fixed 0.00 text.
        if (row.getFldKM().intValue() > 0) {
            tvKm.setText(" | " + fnum.format(row.getFldKM().intValue() / 10000.0) + "万公里");
        } else {
            tvKm.setText(" | " + "0.00万公里");
        }
        // The day count is rendered in red through Html.fromHtml; the sales branch below
        // overwrites this text with the store name.
        tvAge.setText(Html.fromHtml("库龄：<font color='red'>" + IsNullString.isNull(row.getFldStorageDate()) + "天</font>"));
        // Sales layout: hides the owner block, appraiser, store and mileage views, reuses tvAge
        // for region plus store, and shows the sales price with a single pricing status tag.
        if (type == 4) {
            llSale.setVisibility(View.VISIBLE);
            llOwner.setVisibility(View.GONE);
            // INVISIBLE keeps these views' space in the layout, while GONE on tvKm removes it.
            tvUserName.setVisibility(View.INVISIBLE);
            tvStore.setVisibility(View.INVISIBLE);
            tvKm.setVisibility(View.GONE);
            tvAge.setText("所在门店：" + IsNullString.isNull(row.getFldRegionName()) + IsNullString.isNull(row.getFldSubName()));
            tvPrice.setText(Html.fromHtml("销售价格：<font color='red'>" + Utils.floatPrice(row.getFldSalesPrice()) + "万</font>"));
            setState(tvState, row.getFldAddSellPriceStatus(), v);
        } else {
            // Restores every view the sales branch hides, so a recycled row never keeps the sales
            // state.
            tvUserName.setVisibility(View.VISIBLE);
            tvStore.setVisibility(View.VISIBLE);
            llSale.setVisibility(View.GONE);
            llOwner.setVisibility(View.VISIBLE);
            tvUserName.setText("评估师：" + IsNullString.isNull(row.getAssessmentId()));
            tvStore.setText("所在门店：" + IsNullString.isNull(row.getFldSubName()));
            // The purchase price appears only when the user holds this permission key; otherwise
            // the price view is removed from the layout.
            if (PermissionUtils.hasPermission(getContext(), "10001_btn80")) {//有权限则显示采购
                tvPrice.setText(Html.fromHtml("采购价格：<font color='red'>" + Utils.floatPrice(row.getFldBuyPrice()) + "万</font>"));//采购价格
                tvPrice.setVisibility(TextView.VISIBLE);
            }else {
                tvPrice.setVisibility(TextView.GONE);
            }
            // Each status field gets its own tag; setState hides those with no usable value.
            setState(tvKuCun, row.getCommonStatusName(), v);
            setState(tvDingJia, row.getAddSellPriceStatusName(), v);
            setState(tvZhengBei, row.getReorganizeStatusName(), v);
            setState(tvYiKu, row.getMoveCarStatus(), v);
            setState(tvShiShi, row.getRealStatus(), v);
        }
        if (row.getPicture() != null && !row.getPicture().equals("")) {
            // The stored picture path is appended to the image base path from resources. The full
            // URL becomes the view tag so the async callback can check that the view still belongs
            // to this row.
            final String imageUrl = v.getResources().getString(R.string.image_mobile_path) + row.getPicture();
            ivPic.setTag(imageUrl);
            imageLoader.loadDrawable(imageUrl,
                    new AsyncImageLoader.ImageCallback() {
                        @Override
                        public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                            // Skips the result if the view was rebound to another URL during
                            // loading, so a recycled row never shows another vehicle's photo.
                            if (imageDrawable != null && imageUrl.equals(ivPic.getTag())) {
                                ivPic.setImageDrawable(imageDrawable);
                            }
                        }
                    }, v.getResources().getDrawable(R.mipmap.icon_logo_photo));

        } else {
            // Clearing the tag makes any pending callback for an older URL fail its match, so the
            // placeholder stays.
            ivPic.setTag(null);
            ivPic.setImageDrawable(v.getResources().getDrawable(R.mipmap.icon_logo_photo));
        }
    }
    /**
     * Hides the tag when the string fails Utils.stringIsValid or equals 未申请. Codes 0 and 1 are
     * shown as 未定价 and 已定价, and other strings as they are. The border is picked from the raw
     * string, not the shown text. 已驳回 is red even though it contains 已. 1 is grey because it
     * contains 1, while 0 matches no keyword and is red.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setState(TextView tv, String state, View v) {
        if (!Utils.stringIsValid(state)) {
            tv.setVisibility(TextView.GONE);
        } else if ("未申请".equals(state)) {
            tv.setVisibility(TextView.GONE);
        } else {
            tv.setVisibility(TextView.VISIBLE);
            if ("0".equals(state)) {
                tv.setText("未定价");
            } else if ("1".equals(state)) {
                tv.setText("已定价");
            } else {
                tv.setText(state);
            }
            if (state.contains("已驳回") || !(state.contains("在库") || "销售经理审核".equals(state) || state.contains("成功") || state.contains("通过")
                    || state.contains("成交") || state.contains("已") || state.contains("完成") || state.contains("1"))) {
                // View.setBackground exists only from API 16, hence the JELLY_BEAN target
                // annotations.
                tv.setBackground(v.getResources().getDrawable(R.drawable.shape_textview_redcolor_border));//设置红色边框
            } else {
                tv.setBackground(v.getResources().getDrawable(R.drawable.shape_textview_border));//设置灰色边框
            }
        }
    }

}
