/*
 * Tests WorkbenchActivity for a logged-in admin. It covers the header texts and which blocks and
 * tools the two grids show for PermissionUtils.totalPermission. It also covers what each grid item
 * starts and the title-bar popup whose third row launches the scanner for a result. Scanner
 * results must be routed by their text prefix. names() and the public static click() read the
 * grids' adapter items as UtilityToolDTO; WorkbenchListsTest reuses click() to open list screens
 * from a block.
 */
package com.beldetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.buy.clue.CWPurchaseClueListActivity;
import com.beldetor.activity.tax.newtax.BuyPayActivity;
import com.beldetor.activity.tool.anjiwuliu.CWOrderLogisticsActivity;
import com.beldetor.dto.UtilityToolDTO;
import com.beldetor.entity.common.TotalPermission;
import com.beldetor.library.view.qrcode.main.SecondActivity;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.beldetor.yuntongxun.contacts.activity.ContactsListUserInfoActivity;
import com.beldetor.yuntongxun.im.ui.group.ApplyWithGroupPermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkbenchActivityTest {
    /**
     * fewPermissionsFewBlocks replaces this with a workbench built under a narrower permission
     * set.
     */
    private WorkbenchActivity workbench;

    @Before
    public void setUp() {
        TestEnv.login();
        workbench = Robolectric.buildActivity(WorkbenchActivity.class).setup().get();
        TestEnv.settle();
    }

    /**
     * Items with an empty name are left out, so the expected lists name only real cells; a null
     * name would throw here.
     */
    private List<String> names(int gridId) {
        GridView grid = (GridView) workbench.findViewById(gridId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String name = ((UtilityToolDTO) grid.getAdapter().getItem(i)).getName();
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        return names;
    }

    private Intent click(int gridId, String name) {
        return click(workbench, gridId, name);
    }

    /** Taps the block or tool with the given name as a user does; answers the intent it started. */
    public static Intent click(WorkbenchActivity workbench, int gridId, String name) {
        // The grid must be shown, so a hidden block fails the assertion rather than being clicked.
        // The first item with a matching name is clicked with a null view and its position as id.
        // The next started intent is popped, or null if the click started nothing. A name absent
        // from the adapter raises an AssertionError carrying that name.
        GridView grid = (GridView) workbench.findViewById(gridId);
        assertTrue(grid.isShown());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((UtilityToolDTO) grid.getAdapter().getItem(i)).getName())) {
                grid.performItemClick(null, i, i);
                return shadowOf(workbench).getNextStartedActivity();
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void headerBlocksAndToolsByPermission() {
        assertEquals("管理员", ((TextView) workbench.findViewById(R.id.tvName)).getText().toString());
        // The store label is expected to end with a tab character, and the comparison is exact.
        assertEquals("总部\t", ((TextView) workbench.findViewById(R.id.tvStore)).getText().toString());
        // The head picture's private "text" field is read by reflection, since it is not reachable
        // through a public getter here.
        assertEquals("管理员", org.robolectric.util.ReflectionHelpers.getField(workbench.findViewById(R.id.ivHeadPic), "text"));
        // assertEquals on lists checks order too, so the blocks must appear in this exact
        // sequence.
        assertEquals(Arrays.asList("采购线索", "评估工单", "采购订单", "定价中心", "库存管理", "共享库存", "零售线索", "销售订单",
                "收购付款", "销售收款", "费用审核", "退车审核", "我的分享", "营销工具"), names(R.id.gridViewBuyBlock));
        assertTrue(names(R.id.gridViewTools).contains("维保查询"));

        Intent clue = click(R.id.gridViewBuyBlock, "采购线索");
        assertEquals(CWPurchaseClueListActivity.class.getName(), clue.getComponent().getClassName());
        assertNull(clue.getStringExtra("type"));
        // Each click pops its own started intent, so the same block is clicked twice to check its
        // extra and its target separately.
        assertEquals("pay", click(R.id.gridViewBuyBlock, "收购付款").getStringExtra("type"));
        assertEquals(BuyPayActivity.class.getName(), click(R.id.gridViewBuyBlock, "收购付款").getComponent().getClassName());
        Intent logistics = click(R.id.gridViewTools, "汽车物流");
        assertEquals(CWOrderLogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        assertTrue(logistics.getBooleanExtra("isAnJiForm", false));
        assertEquals(CommonX5WebActivity.class.getName(), click(R.id.gridViewTools, "金融服务").getComponent().getClassName());
    }

    @Test
    public void fewPermissionsFewBlocks() {
        TotalPermission sales = new TotalPermission();
        sales.setPermissions(Arrays.asList("0403", "0405"));
        // Only permission codes 0403 and 0405 are granted; a new workbench is built afterward
        // because the grids are filled when the screen is set up.
        PermissionUtils.totalPermission = sales;
        workbench = Robolectric.buildActivity(WorkbenchActivity.class).setup().get();
        assertEquals(Arrays.asList("零售线索", "销售订单", "营销工具"), names(R.id.gridViewBuyBlock));
        assertTrue(!names(R.id.gridViewTools).contains("维保查询"));
    }

    @Test
    public void quickMenuScanStartsScannerForResult() {
        workbench.findViewById(R.id.ivTitleRight).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) menu.getContentView();
        // The menu must have exactly three rows, and the scan action is the one at index 2.
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(2).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(workbench).getNextStartedActivityForResult();
        assertEquals(SecondActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The request code has to match WorkbenchActivity.REQUEST_CODE, since the result is routed
        // by it.
        assertEquals(WorkbenchActivity.REQUEST_CODE, scan.requestCode);
    }

    /**
     * Starts the scanner for result with REQUEST_CODE and pops that request. It answers with an OK
     * result carrying result_type and result_string, then returns whatever the workbench started
     * next, or null if nothing.
     */
    private Intent scanned(int type, String text) {
        workbench.startActivityForResult(new Intent(workbench, SecondActivity.class), WorkbenchActivity.REQUEST_CODE);
        Intent request = shadowOf(workbench).getNextStartedActivity();
        shadowOf(workbench).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("result_type", type).putExtra("result_string", text));
        return shadowOf(workbench).getNextStartedActivity();
    }

    @Test
    public void scannedTextIsRouted() {
        // A chatgroup: prefix opens the group-apply screen with the rest as group_id; "g100" comes
        // from "chatgroup:g100".
        Intent group = scanned(1, "chatgroup:g100");
        assertEquals(ApplyWithGroupPermissionActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("g100", group.getStringExtra("group_id"));
        assertEquals("scan", group.getStringExtra("action"));
        Intent member = scanned(1, "chatmember:80010000000004");
        assertEquals(ContactsListUserInfoActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("80010000000004", member.getStringExtra("contactsVoIP"));
        assertEquals("http://m.dealer.example/a", scanned(1, "http://m.dealer.example/a").getStringExtra("url"));
        // Text with none of the other prefixes, here "QRLOGIN-123", goes whole to
        // QRCodeLoginActivity as "result".
        Intent login = scanned(1, "QRLOGIN-123");
        assertEquals(QRCodeLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("QRLOGIN-123", login.getStringExtra("result"));
        // result_type 2 starts nothing and shows a toast instead.
        assertNull(scanned(2, ""));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
    }
}
