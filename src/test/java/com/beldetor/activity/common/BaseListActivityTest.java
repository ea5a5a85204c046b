/*
 * Robolectric tests for the paging logic in BaseListActivity, using PagedList, a subclass that
 * loads nothing by itself and records each loadData request. The page helper feeds fillAdapter one
 * page of rows with a total count attached to the callback. Tests check how NONE, LOAD_MORE and
 * REFRESH pages append to or replace the adapter, and when noMoreData is set. A second test checks
 * that clicking the empty-state view asks for a NONE load.
 */
package com.beldetor.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseListActivityTest {

    /** A paged list screen fed by the test. */
    public static class PagedList extends BaseListActivity {
        /**
         * Every loadData call appends its type here, and the test reads the last entry to see
         * which reload ran.
         */
        final List<PullToRefreshView.FreshActionType> loads = new ArrayList<>();

        @Override
        protected void initData() {
        }

        @Override
        protected void initAdapter() {
            // An empty convert is enough because only the adapter's data is checked, never bound
            // views.
            adapter = new RecyclerViewCommonAdapter<String>(this, R.layout.item_muti_check, null) {
                @Override
                protected void convert(ViewHolder holder, String item, int position) {
                }
            };
        }

        @Override
        protected void bindView() {
        }

        @Override
        protected int getContentView() {
            return R.layout.activity_base_list;
        }

        @Override
        protected void setTitle() {
        }

        @Override
        protected void loadData(PullToRefreshView.FreshActionType type) {
            loads.add(type);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }

        void page(PullToRefreshView.FreshActionType type, int pageNo, int rows, int totalCount) {
            BussinessCallBack<List<String>> callBack = new BussinessCallBack<List<String>>() {
                @Override
                public void onSuccess(ResponseInfo<List<String>> responseInfo) {
                }

                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                }
            };
            // The total row count travels in the callback's user tag. The tests expect noMoreData
            // once the rows loaded reach it.
            callBack.setUserTag(new TotalCountData(totalCount, 0));
            List<String> items = new ArrayList<>();
            for (int i = 0; i < rows; i++) {
                // Row names encode the page: page 1 gives row100 to row119 and page 2 starts at
                // row200, so order and replacement are visible.
                items.add("row" + (pageNo * 100 + i));
            }
            fillAdapter(type, callBack, new ResponseInfo<List<String>>(null, items, false), pageNo, 20);
        }
    }

    @Test
    public void pagesAppendOrReplaceAndStopAtTheLastPage() {
        // Called only for its setup effect before the activity starts; the return value is unused.
        TestEnv.server();
        PagedList list = Robolectric.buildActivity(PagedList.class).setup().get();

        // 20 of 45 rows are loaded, so more remain.
        list.page(PullToRefreshView.FreshActionType.NONE, 1, 20, 45);
        assertEquals(20, list.adapter.size());
        assertFalse(list.noMoreData);
        list.page(PullToRefreshView.FreshActionType.LOAD_MORE, 2, 20, 45);
        // 20 + 20 + 5 = 45 reaches the total, so noMoreData turns true.
        list.page(PullToRefreshView.FreshActionType.LOAD_MORE, 3, 5, 45);
        assertEquals(45, list.adapter.size());
        assertTrue(list.noMoreData);

        // REFRESH replaces the rows with page 1 again, starting at row100. A total of 40 is above
        // the 20 loaded, so noMoreData clears.
        list.page(PullToRefreshView.FreshActionType.REFRESH, 1, 20, 40);
        assertEquals(20, list.adapter.size());
        assertEquals("row100", list.adapter.getmDatas().get(0));
        assertFalse(list.noMoreData);

        // An empty refresh clears the adapter and also marks the end.
        list.page(PullToRefreshView.FreshActionType.REFRESH, 1, 0, 0);
        assertEquals(0, list.adapter.size());
        assertTrue(list.noMoreData);
    }

    @Test
    public void emptyListRetryReloads() {
        PagedList list = Robolectric.buildActivity(PagedList.class).setup().get();
        list.page(PullToRefreshView.FreshActionType.NONE, 1, 0, 0);
        list.box.show(0, false, true);
        android.widget.TextView state = findState(list.xRefreshView.getParent());
        state.performClick();
        // The retry must request a plain NONE load, not a refresh or a load-more.
        assertEquals(PullToRefreshView.FreshActionType.NONE, list.loads.get(list.loads.size() - 1));
    }

    private static android.widget.TextView findState(Object parent) {
        android.view.ViewGroup frame = (android.view.ViewGroup) parent;
        // The state view is taken as the second child of the refresh view's parent, so a layout
        // change that moves it breaks this lookup.
        return (android.widget.TextView) frame.getChildAt(1);
    }
}
