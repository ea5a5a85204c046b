/*
 * Drives the marketing tool screens against the TestEnv server: the tool menu, the broker
 * help-sell web page, the address book, adding and editing brokers, their QR code, and the broker
 * list. Each screen is built through Robolectric. Navigation is checked from the intents the
 * shadow activity records, and a recorded intent is replayed with start when the next screen must
 * run too. Work that finishes later, such as server replies and alerts, is awaited with
 * TestEnv.waitFor or settle. Broker records are read and written in the server's "webBrokers"
 * table.
 */
package com.beldetor.activity.marketingtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.entity.marketingtool.AddBrokerUser;
import com.beldetor.entity.marketingtool.BrokerUserModel;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.html.X5;
import com.beldetor.view.CommonShareDialog;
import com.beldetor.yuntongxun.contacts.fragment.ContactsHomeFragment;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketingToolTest {

    @Before
    public void setUp() {
        // Both run before each test, so every screen starts with the server available and a user
        // logged in.
        TestEnv.server();
        TestEnv.login();
    }

    /**
     * Points the intent at the given class in the application context, so an intent recorded from
     * another screen can be replayed unchanged as the launch intent; setup() drives the activity
     * to resumed.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * getNextStartedActivity returns null when nothing was started, so this fails with a
     * NullPointerException rather than an assertion in that case.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Waits for the app's alert (not its progress dialog) and confirms it. */
    private static void confirmAlert(String message) {
        // ProgressDialog is a subclass of AlertDialog, so the second check keeps a visible
        // progress dialog from being taken for the app's alert.
        assertTrue(TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.settle();
    }

    @Test
    public void toolMenuOpensEachTool() {
        CWMarketingToolActivity activity = start(CWMarketingToolActivity.class, new Intent());
        assertEquals("多图分享车源", ((TextView) activity.findViewById(R.id.llPhotosShare).findViewById(R.id.tvName)).getText().toString());
        // This tool has no screen yet; tapping it only shows a toast.
        activity.findViewById(R.id.llCreativePosters).performClick();
        assertEquals("客官，别急，我正在上线的路上哟！", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.llPhotosShare).performClick();
        assertEquals(CWSourceMultigraphShareActvity.class.getName(), started(activity));
        activity.findViewById(R.id.llSharePictures).performClick();
        // The share-pictures tool starts a screen with ShareInfo 1; a missing extra would read the
        // default 0 and fail.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("ShareInfo", 0));
        activity.findViewById(R.id.llAgentSelling).performClick();
        assertEquals(CWAgentSellingActvity.class.getName(), started(activity));
    }

    @Test
    public void brokerSellingPageFollowsItsLinks() {
        CWAgentSellingActvity activity = start(CWAgentSellingActvity.class, new Intent());
        WebView web = (WebView) activity.findViewById(R.id.wvDetail);
        assertEquals("http://service.example/web/Html/AgentHelpSell/AgentHelpSell.html", X5.lastUrl(web));

        assertTrue(X5.follow(web, "beldetor://go?page=MyBrokerStatistics#brokerUserId=501&brokerUserName=王经纪"));
        Intent statistics = shadowOf(activity).getNextStartedActivity();
        assertEquals("501", statistics.getStringExtra("brokerUserId"));
        // Replaying that intent loads MyBrokerStatistics.html with the same parameters turned into
        // a query string.
        CWUserAgentSellingDetailActvity detail = start(CWUserAgentSellingDetailActvity.class, statistics);
        assertEquals("http://service.example/web/Html/AgentHelpSell/MyBrokerStatistics.html?brokerUserId=501&brokerUserName=王经纪",
                X5.lastUrl((WebView) detail.findViewById(R.id.webviewDetail)));

        // The settings download finishes later, so the test waits until BrokerLoginUrl is stored
        // before following loginAddress, whose share intent then carries the login URL.
        new AllSettingDataUtil(activity).getPermissions(activity, false, null);
        assertTrue(TestEnv.waitFor(() -> new AllSettingDataUtil(activity).readDetermine(activity, "BrokerLoginUrl").length() > 0));
        assertTrue(X5.follow(web, "beldetor://go?page=loginAddress"));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonShareDialog.class.getName(), share.getComponent().getClassName());
        assertEquals("http://m.shop.example/Broker/Login?groupid=1", share.getStringExtra("buyHelpAssessLoginUrl"));

        // The add icon on this page opens the broker list, not the add form.
        activity.findViewById(R.id.ivAdd).performClick();
        assertEquals(CWMyAgentUserListActivity.class.getName(), started(activity));
    }

    @Test
    public void addressBookShowsTheContacts() {
        CWConversationListActivity activity = start(CWConversationListActivity.class, new Intent());
        assertEquals("通讯录", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // The address book is a fragment hosted in llContent, and it must have built its view
        // after setup.
        Fragment contacts = activity.getSupportFragmentManager().findFragmentById(R.id.llContent);
        assertTrue(contacts instanceof ContactsHomeFragment);
        assertNotNull(contacts.getView());
    }

    @Test
    public void addBrokerChecksFieldsStoresAndShowsTheQrCode() {
        CWAddAgentUserActivity activity = start(CWAddAgentUserActivity.class, new Intent());
        // With every field empty, the first check to fail is the broker name.
        activity.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请输入经济人名称", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.etPassword)).setText("李经纪");
        ((EditText) activity.findViewById(R.id.etNewPassword)).setText("13900000777");
        ((EditText) activity.findViewById(R.id.etConfirm)).setText("3百");
        // The fields use odd ids: etPassword holds the name, etNewPassword the phone and etConfirm
        // the commission. "3百" is not a number, so the commission check fails.
        activity.findViewById(R.id.tvConfirm).performClick();
        assertEquals("每单佣金格式不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etConfirm)).setText("300");
        activity.findViewById(R.id.tvConfirm).performClick();
        // A valid form is posted; the success alert must be confirmed before the QR screen is
        // started and this screen finishes.
        confirmAlert("添加成功");
        JSONObject stored = TestEnv.server().find("webBrokers", "brokerPhone", "13900000777");
        assertEquals("李经纪", stored.getString("brokerUserName"));
        Intent qr = shadowOf(activity).getNextStartedActivity();
        AddBrokerUser added = (AddBrokerUser) qr.getSerializableExtra("AddBrokerUser");
        // The id in the QR intent is the one the server assigned when it stored the record.
        assertEquals(stored.getIntValue("id"), added.getId());
        assertTrue(activity.isFinishing());

        // The recorded intent is replayed so the QR screen shows the new broker's name and a
        // generated image.
        CWMyQrCodeShowActvity show = start(CWMyQrCodeShowActvity.class, qr);
        assertEquals("李经纪", ((TextView) show.findViewById(R.id.tvName)).getText().toString());
        assertNotNull(((ImageView) show.findViewById(R.id.ivQrCode)).getDrawable());

        // 同一手机号不能再添加
        CWAddAgentUserActivity again = start(CWAddAgentUserActivity.class, new Intent());
        ((EditText) again.findViewById(R.id.etPassword)).setText("李经纪");
        ((EditText) again.findViewById(R.id.etNewPassword)).setText("13900000777");
        ((EditText) again.findViewById(R.id.etConfirm)).setText("300");
        // The second add reaches the server and is refused there, so the toast arrives later and
        // is awaited.
        again.findViewById(R.id.tvConfirm).performClick();
        assertTrue(TestEnv.waitFor(() -> "该手机号已是经济人".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void brokerDetailEditsAndSharesItsQrCode() {
        // The phone is built from the id so each test's broker is distinct, e.g. id 7 gives "139"
        // + 10000007 = "13910000007".
        int id = TestEnv.server().nextId();
        JSONObject broker = new JSONObject();
        broker.put("id", id);
        broker.put("userID", "admin");
        broker.put("brokerUserName", "王经纪");
        broker.put("brokerPhone", "139" + (10000000 + id));
        broker.put("commission", 200);
        broker.put("exclusiveUrl", "http://m.shop.example/Broker/Index?brokerUserId=" + id);
        // The broker is put straight into the server table, so the detail screen must fetch it.
        TestEnv.server().table("webBrokers").add(broker);

        EditAgentUserActiivty activity = start(EditAgentUserActiivty.class, new Intent().putExtra("brokerUserId", String.valueOf(id)));
        TextView name = (TextView) activity.findViewById(R.id.etPassword);
        // The details come from a server reply, so the name field is awaited before it is read.
        assertTrue(TestEnv.waitFor(() -> "王经纪".equals(name.getText().toString())));
        assertEquals("139" + (10000000 + id), ((TextView) activity.findViewById(R.id.etNewPassword)).getText().toString());

        // Tapping the QR icon writes a QR image to a file and opens the share screen with its path
        // and share type loginAddress.
        activity.findViewById(R.id.ivQrCode).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonShareDialog.class.getName(), share.getComponent().getClassName());
        assertEquals("loginAddress", share.getStringExtra("ShareType"));
        assertTrue(new java.io.File(share.getStringExtra("QR_PATH")).exists());

        // The edit icon starts the add screen with the broker's data; replaying that intent opens
        // it in edit mode, prefilled.
        activity.findViewById(R.id.ivAdd).performClick();
        Intent editIntent = shadowOf(activity).getNextStartedActivity();
        CWAddAgentUserActivity edit = start(CWAddAgentUserActivity.class, editIntent);
        assertEquals("王经纪", ((EditText) edit.findViewById(R.id.etPassword)).getText().toString());
        ((EditText) edit.findViewById(R.id.etPassword)).setText("王经理");
        edit.findViewById(R.id.tvConfirm).performClick();
        confirmAlert("修改成功");
        // The same JSONObject that was added to the table now holds the new name, so the server
        // updates the stored record in place.
        assertEquals("王经理", broker.getString("brokerUserName"));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        BrokerUserModel back = (BrokerUserModel) shadowOf(edit).getResultIntent().getSerializableExtra("brokerUserModel");
        assertEquals(id, back.getId());

        // Feeding the edit screen's result back makes the detail screen reload and show the new
        // name.
        shadowOf(activity).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(TestEnv.waitFor(() -> "王经理".equals(name.getText().toString())));
    }

    @Test
    public void brokerListOpensTheAddFormAndEachBroker() {
        // Counts the brokers owned by admin so the list size can be compared with the server data.
        int mine = 0;
        for (Object row : TestEnv.server().table("webBrokers")) {
            mine += "admin".equals(((JSONObject) row).getString("userID")) ? 1 : 0;
        }
        CWMyAgentUserListActivity activity = start(CWMyAgentUserListActivity.class, new Intent());
        ListView list = (ListView) activity.findViewById(R.id.lvList);
        // Copied into a local that is never reassigned so the lambda can capture it.
        int expected = mine;
        assertTrue(TestEnv.waitFor(() -> list.getAdapter().getCount() == expected));
        // The first list row opens that broker's detail with its id as a String extra.
        list.performItemClick(null, 0, 0);
        assertEquals("501", shadowOf(activity).getNextStartedActivity().getStringExtra("brokerUserId"));
        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals(CWAddAgentUserActivity.class.getName(), started(activity));
    }
}
