/*
 * Checks the inventory overview, whose grid shows car counts per status. The test recomputes each
 * count from the test server's cars table with count, first for all regions and then after
 * choosing a region. Clicking a status tile opens the vehicle list with that status and region,
 * and the list is run to compare its row count.
 */
package com.beldetor.activity.car.vehicle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.car.CarTests;
import com.beldetor.dto.common.InventoryManageDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CWInventoryManageActivityTest {

    @Before
    public void setUp() {
        CarTests.login();
    }

    @Test
    public void countsByStatusReloadForARegionAndOpenTheirLists() {
        CWInventoryManageActivity activity = Robolectric.buildActivity(CWInventoryManageActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridViewManage);
        // Status "2" is the 在售 tile, and its count arrives after startup. carNum returns null
        // until the tile exists, which keeps the wait false meanwhile.
        CarTests.await(() -> String.valueOf(count(null, "2")).equals(carNum(grid, "在售")));
        assertEquals(String.valueOf(count(null, "2")), carNum(grid, "在售"));

        activity.findViewById(R.id.tvReginName).performClick();
        // Item 1 of the region dialog is 华东大区; the later assertions show its id as R01.
        CarTests.pick(1);
        CarTests.await(() -> String.valueOf(count("R01", "2")).equals(carNum(grid, "在售")));
        assertEquals("华东大区", ((TextView) activity.findViewById(R.id.tvReginName)).getText().toString());
        assertEquals(String.valueOf(count("R01", "2")), carNum(grid, "在售"));

        int position = position(grid, "在售");
        grid.performItemClick(null, position, position);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(CWVehicleListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("commonStatus"));
        assertEquals("R01", list.getStringExtra("regionId"));
        CWVehicleListActivity cars = Robolectric.buildActivity(CWVehicleListActivity.class, list).setup().get();
        ListView listView = (ListView) cars.findViewById(R.id.listView);
        // The list loads its rows from the server too, so its size is awaited before the
        // comparison.
        CarTests.await(() -> listView.getAdapter().getCount() == count("R01", "2"));
        assertEquals(count("R01", "2"), listView.getAdapter().getCount());

        int replacement = position(grid, "置换");
        grid.performItemClick(null, replacement, replacement);
        // The 置换 tile opens its list filtered by PurchaseType "04".
        assertEquals("04", shadowOf(activity).getNextStartedActivity().getStringExtra("PurchaseType"));

        activity.findViewById(R.id.ivAdd).performClick();
        assertEquals(CWAddCarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static int count(String regionId, String commonStatus) {
        int n = 0;
        for (Object o : TestEnv.server().table("cars")) {
            JSONObject car = (JSONObject) o;
            // A null regionId counts cars of every region; otherwise a car must match both region
            // and status. For example, count("R01", "2") counts R01 cars with commonStatus "2".
            if ((regionId == null || regionId.equals(car.getString("regionId"))) && commonStatus.equals(car.getString("commonStatus"))) {
                n++;
            }
        }
        return n;
    }

    private static int position(GridView grid, String title) {
        // The adapter null check lets the grid be polled before it is filled; -1 means no tile has
        // that title yet.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            if (title.equals(((InventoryManageDTO) grid.getAdapter().getItem(i)).getTitleName())) {
                return i;
            }
        }
        return -1;
    }

    private static String carNum(GridView grid, String title) {
        int position = position(grid, title);
        return position < 0 ? null : ((InventoryManageDTO) grid.getAdapter().getItem(position)).getCarNum();
    }

}
