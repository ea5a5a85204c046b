/*
 * Builds the region, store and date pickers that TextViews open on click. Region and store lists
 * are read from the local CarRegion and CarRegionSub tables on each tap and filtered to the given
 * or current user, so they follow the latest sync. showChoice maps a tapped row back to an id,
 * with an optional leading 'all' row. showList draws the list dialog, or shows a toast when there
 * is nothing to pick.
 */
package com.beldetor.activity.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.beldetor.entity.CarRegion;
import com.beldetor.entity.CarRegionSub;
import com.beldetor.entity.car.SubsidiaryRegionByKeyword;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 选择对话框：大区、门店（取自本地表CarRegion、CarRegionSub）与日期。
 * 选择结果的名称写入TextView的文字，id写入它的tag。
 */
public class SelectorHelper {
    /**
     * Display text of the leading row that means no region filter; choosing it leaves an
     * empty-string tag.
     */
    public static final String ALL_REGION = "全国";
    public static final String ALL_STORE = "全部门店";

    public interface CallbackSub {
        void callbackSub(SubsidiaryRegionByKeyword subsidiaryRegionByKeyword);
    }

    /**
     * 用户的大区；hasAll为true时第一项为"全国"（tag为空串）
     */
    public static void onlyRegionChoiceDialog(final Activity activity, final boolean hasAll, final String userId, final TextView textView) {
        // Only sets the listener; the data is read and the dialog built on each tap.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> ids = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (CarRegion region : findRegions(activity, userId)) {
                    ids.add(region.getRegionId());
                    names.add(region.getRegionName());
                }
                // Passing null as allName leaves out the 'all' row.
                showChoice(activity, "选择大区", hasAll ? ALL_REGION : null, ids, names, textView);
            }
        });
    }

    /**
     * 用户在大区regionId中的门店；hasAll为true时第一项为"全部门店"（tag为空串）
     */
    public static void onlyStoreChoiceDialog(final Activity activity, final boolean hasAll, final String userId, final String regionId, final TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> ids = new ArrayList<>();
                List<String> names = new ArrayList<>();
                // regionId is used as given; a null regionId lists the user's stores in every
                // region.
                for (CarRegionSub sub : findSubs(activity, userId, regionId)) {
                    ids.add(sub.getSubId());
                    names.add(sub.getSubName());
                }
                showChoice(activity, "选择门店", hasAll ? ALL_STORE : null, ids, names, textView);
            }
        });
    }

    /**
     * 单选：选定后TextView的tag为id，文字为名称；allName不为空时第一项为它（tag为空串）
     */
    private static void showChoice(Activity activity, String title, final String allName, final List<String> ids,
                                   final List<String> names, final TextView textView) {
        // items is what the dialog shows. ids and names are not shifted, so a tapped row must be
        // mapped back by index.
        List<String> items = new ArrayList<>();
        if (allName != null) {
            items.add(allName);
        }
        for (String name : names) {
            items.add(Utils.toString(name));
        }
        showList(activity, title, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With an 'all' row the rows are shifted by one. Tapping row 0 gives -1 (the 'all'
                // row), and row 2 gives ids[1] and names[1]. Without it the row number is the
                // index.
                int index = allName != null ? which - 1 : which;
                if (index < 0) {
                    textView.setTag("");
                    textView.setText(allName);
                } else {
                    textView.setTag(ids.get(index));
                    // The text is the raw name from names, while the list showed it after
                    // Utils.toString.
                    textView.setText(names.get(index));
                }
            }
        });
    }

    /**
     * 先选大区再选门店；选定后TextView的tag为CarRegionSub，文字为"大区\t门店"，并回调所选门店。
     * hasAll为true时可选"全国"（不限大区，列出用户的全部门店）。
     */
    public static void regionChoiceDialog(final Activity activity, final TextView textView, final boolean hasAll, final CallbackSub callbackSub) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is read at tap time, so an account change between taps is picked up.
                final String userId = LoginService.getCurrentUser(activity).getUserId();
                final List<CarRegion> regions = findRegions(activity, userId);
                List<String> names = new ArrayList<>();
                if (hasAll) {
                    names.add(ALL_REGION);
                }
                for (CarRegion region : regions) {
                    names.add(Utils.toString(region.getRegionName()));
                }
                showList(activity, "选择大区", names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the same shift as showChoice. With hasAll, row 0 is '全国', which
                        // gives index -1 and a null region, so findSubs returns the user's stores
                        // in every region.
                        int index = hasAll ? which - 1 : which;
                        final List<CarRegionSub> subs = findSubs(activity, userId, index < 0 ? null : regions.get(index).getRegionId());
                        List<String> subNames = new ArrayList<>();
                        for (CarRegionSub sub : subs) {
                            subNames.add(Utils.toString(sub.getSubName()));
                        }
                        // The store dialog opens from inside the region callback. If the region
                        // has no stores, showList shows a toast and the selection stays unchanged.
                        showList(activity, "选择门店", subNames, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CarRegionSub sub = subs.get(which);
                                // Unlike the other pickers, the tag is the whole CarRegionSub, and
                                // the text joins the region and store names with a tab.
                                textView.setTag(sub);
                                textView.setText(Utils.toString(sub.getRegionName()) + "\t" + Utils.toString(sub.getSubName()));
                                if (callbackSub != null) {
                                    // The callback gets a new SubsidiaryRegionByKeyword filled
                                    // with the four id and name fields of the chosen store.
                                    SubsidiaryRegionByKeyword result = new SubsidiaryRegionByKeyword();
                                    result.setRegionID(sub.getRegionId());
                                    result.setRegionName(sub.getRegionName());
                                    result.setSubID(sub.getSubId());
                                    result.setSubName(sub.getSubName());
                                    callbackSub.callbackSub(result);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 日期选择，写入"yyyy-MM-dd"
     */
    public static void dateChoiceDialog(final Activity activity, final TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today, whatever the TextView already shows.
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, hence month + 1; a month value of 0 is
                        // written as 01.
                        textView.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    private static void showList(Activity activity, String title, List<String> names, DialogInterface.OnClickListener listener) {
        // When there is nothing to pick, a toast replaces the dialog and the listener is never
        // called.
        if (names.isEmpty()) {
            Utils.toast(activity, "没有可选的数据");
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setItems(names.toArray(new String[0]), listener).create().show();
    }

    private static List<CarRegion> findRegions(Activity activity, String userId) {
        List<CarRegion> result = new ArrayList<>();
        try {
            // Loads the whole table and filters it in memory. A database error is logged and gives
            // an empty list.
            List<CarRegion> all = Databases.create(activity).findAll(CarRegion.class);
            if (all != null) {
                for (CarRegion region : all) {
                    // Utils.toString(userId) is compared with each row's owner, so only the given
                    // user's regions are kept.
                    if (Utils.toString(userId).equals(region.getUserId())) {
                        result.add(region);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * regionId为null时不限大区
     */
    private static List<CarRegionSub> findSubs(Activity activity, String userId, String regionId) {
        List<CarRegionSub> result = new ArrayList<>();
        try {
            List<CarRegionSub> all = Databases.create(activity).findAll(CarRegionSub.class);
            if (all != null) {
                for (CarRegionSub sub : all) {
                    // A row must belong to the user and, when regionId is not null, to that
                    // region.
                    if (Utils.toString(userId).equals(sub.getUserId()) && (regionId == null || regionId.equals(sub.getRegionId()))) {
                        result.add(sub);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }
}
