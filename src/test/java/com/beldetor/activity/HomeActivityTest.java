package com.beldetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.backlog.BuyAllocationActivity;
import com.beldetor.adapter.home.HomeAdapter;
import com.beldetor.dto.common.HomeToolDTO;
import com.beldetor.library.util.Utils;
import com.beldetor.entity.common.TotalPermission;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private MainActivity main;
    private HomeActivity home;
    private RecyclerView recyclerView;

    @Before
    public void setUp() {
        TestEnv.login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.settle();
        home = (HomeActivity) main.getLocalActivityManager().getCurrentActivity();
        recyclerView = (RecyclerView) home.findViewById(R.id.recyclerView);
        TestEnv.waitFor(() -> sections().contains("待办事项"));
        TestEnv.settle();
    }

    private List<HomeToolDTO> cells() {
        return ((HomeAdapter) recyclerView.getAdapter()).getData();
    }

    private HomeToolDTO cell(String title) {
        for (HomeToolDTO dto : cells()) {
            if (title.equals(dto.getTitle())) {
                return dto;
            }
        }
        return null;
    }

    private List<String> sections() {
        List<String> titles = new ArrayList<>();
        for (HomeToolDTO dto : cells()) {
            if (dto.getType() == 1) {
                titles.add(dto.getTitle());
            }
        }
        return titles;
    }

    private void clickCell(String title) {
        int position = cells().indexOf(cell(title)) + 1;
        recyclerView.scrollToPosition(position);
        TestEnv.settle();
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void bannersFromServerOpenTheirPage() {
        ViewPager pager = (ViewPager) ((ViewGroup) home.getWindow().getDecorView().findViewById(R.id.convenientBanners)).getChildAt(0);
        assertEquals(TestEnv.server().table("indexPics").size(), pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        Intent page = nextStarted();
        assertEquals(CommonX5WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.dealer.example/activity/spring", page.getStringExtra("url"));
    }

    @Test
    public void dashboardByRangeWithSectionsAndBacklog() {
        assertEquals(Arrays.asList("采购", "库存", "销售", "财务", "待办事项"), sections());
        String today = String.format("%tF", Calendar.getInstance());
        String range = ((TextView) home.findViewById(R.id.tvFristDay)).getText().toString();
        assertEquals(today.substring(0, 8) + "01至" + today, range);
        home.findViewById(R.id.tvWeek).performClick();
        TestEnv.settle();
        assertTrue(home.findViewById(R.id.tvWeek).isSelected());
        assertTrue(((TextView) home.findViewById(R.id.tvFristDay)).getText().toString().endsWith("至" + today));
        home.findViewById(R.id.tvToday).performClick();
        TestEnv.waitFor(() -> "5台".equals(cell("评估数").getNumber()) && sections().contains("待办事项"));
        TestEnv.settle();
        assertEquals(today + "至" + today, ((TextView) home.findViewById(R.id.tvFristDay)).getText().toString());
        assertEquals("5台", cell("评估数").getNumber());
        assertEquals("第1名", cell("评估师排名").getNumber());
        assertEquals("40.00%", cell("评估转化率").getNumber());

        int unpaid = 0;
        for (Object o : TestEnv.server().table("finances")) {
            unpaid += "待付款".equals(((JSONObject) o).getString("status")) ? 1 : 0;
        }
        assertEquals(String.valueOf(unpaid), cell("采购待处理").getNumber());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvHomePoint).getVisibility());

        clickCell("评估师排名");
        Intent rank = nextStarted();
        assertEquals(CWAppraiseRankActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals(today, rank.getStringExtra("FIRST_TIME"));
        assertEquals(today, rank.getStringExtra("LAST_TIME"));
        assertEquals("1", rank.getStringExtra("rank"));

        clickCell("采购待处理");
        assertEquals(BuyAllocationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pickedRangeEndingAfterTodayFallsBackToToday() {
        home.findViewById(R.id.tvFristDay).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout pickers = (LinearLayout) shadowOf(picker).getView();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        ((DatePicker) pickers.getChildAt(1)).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.settle();
        TestEnv.waitFor(() -> "5台".equals(cell("评估数").getNumber()) && sections().contains("待办事项"));

        assertEquals("选择日期不能大于当前日期", ShadowToast.getTextOfLatestToast());
        String today = String.format("%tF", Calendar.getInstance());
        assertEquals(today + "至" + today, ((TextView) home.findViewById(R.id.tvFristDay)).getText().toString());
        assertEquals("5台", cell("评估数").getNumber());
    }

    @Test
    public void sectionsFollowPermissionUpdates() {
        TotalPermission sales = new TotalPermission();
        sales.setPermissions(Arrays.asList("10001_btn114"));
        PermissionUtils.totalPermission = sales;
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(MainActivity.ACTION_UPDATE_PERMISSION));
        TestEnv.waitFor(() -> sections().equals(Arrays.asList("销售", "待办事项")));

        assertEquals(Arrays.asList("销售", "待办事项"), sections());
        assertNull(cell("评估数"));
        assertTrue(cell("销售台次").getNumber().endsWith("台"));
    }

    @Test
    public void stockAgeAndGrossProfitComeFromTheCars() {
        long days = ChronoUnit.DAYS.between(LocalDate.of(2024, 3, 1), LocalDate.now());
        // 在库的两辆车于2024-03-01、03-02收购：库龄 days 与 days - 1 天
        assertEquals(Math.round(days - 0.5) + "天", cell("平均库龄").getNumber());

        View range = home.findViewById(R.id.tvFristDay);
        assertTrue(range.isShown());
        range.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout pickers = (LinearLayout) shadowOf(picker).getView();
        ((DatePicker) pickers.getChildAt(0)).updateDate(2024, 2, 5);
        ((DatePicker) pickers.getChildAt(1)).updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.settle();
        TestEnv.waitFor(() -> sections().contains("待办事项"));

        // 2024-03-05 售出的本田：成交价 - 收购价128000 - 费用500
        double gross = TestEnv.server().find("saleOrders", "carID", "103").getDoubleValue("saleMoney") - 128000 - 500;
        assertEquals(Utils.floatPrice(gross) + "万元", cell("总毛利").getNumber());
        assertEquals(Utils.floatPrice(gross) + "万元", cell("经营平均单车毛利").getNumber());
    }
}
