/*
 * Runs the group flow against the IM service as the test environment provides it. The test logs in
 * to the app and the IM service and creates one group through the group manager. It then checks
 * the group list, the two entries of its add menu, the group's QR card and saving that card to the
 * pictures folder. Native graphics mode gives bitmaps real pixels, which the QR decoding needs.
 * clickMenu and findAdapterView reach into the latest popup to tap a menu row.
 */
package com.beldetor.yuntongxun.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.library.entity.Account;
import com.beldetor.yuntongxun.im.common.CCPAppManager;
import com.beldetor.yuntongxun.im.common.utils.FileAccessor;
import com.beldetor.yuntongxun.im.core.ClientUser;
import com.beldetor.yuntongxun.im.ui.GroupListActivity;
import com.beldetor.yuntongxun.im.ui.SDKCoreHelper;
import com.beldetor.yuntongxun.im.ui.group.CreateGroupActivity;
import com.beldetor.yuntongxun.im.ui.group.GroupQRCodeActivity;
import com.beldetor.yuntongxun.im.ui.group.SearchGroupActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.im.ECGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** My groups, the search and create entries, the group QR card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupsTest {

    @Test
    public void groupsListSearchCreateAndQrCard() throws Exception {
        TestEnv.server();
        Account account = TestEnv.login();
        // The IM user takes the app account's voip as id and the key and token FileAccessor gives.
        // It is set on CCPAppManager before init, which reads it.
        ClientUser user = new ClientUser(account.getVoip());
        user.setAppKey(FileAccessor.getAppKey());
        user.setAppToken(FileAccessor.getAppToken());
        CCPAppManager.setClientUser(user);
        SDKCoreHelper.init(CCPAppManager.getContext(), ECInitParams.LoginMode.FORCE_LOGIN);
        TestEnv.settle();
        // A one-slot array lets the anonymous listener hand the created group back to the test.
        final ECGroup[] created = new ECGroup[1];
        ECGroup group = new ECGroup();
        group.setName("华东销售群");
        ECDevice.getECGroupManager().createGroup(group, new ECGroupManager.OnCreateGroupListener() {
            @Override
            public void onCreateGroupComplete(ECError error, ECGroup result) {
                created[0] = result;
            }
        });
        // The settle lets the create call complete before the group list is opened and created[0]
        // is read.
        TestEnv.settle();

        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        TestEnv.settle();
        ListView list = (ListView) groups.findViewById(R.id.lvGroup);
        assertEquals(1, list.getAdapter().getCount());
        // The adapter's items are the group names themselves, not group objects.
        assertEquals("华东销售群", list.getAdapter().getItem(0));

        groups.findViewById(R.id.ivAdd).performClick();
        clickMenu(0);
        Intent search = shadowOf(groups).getNextStartedActivity();
        assertEquals(SearchGroupActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("search_type@yuntongxun.com", 0));
        // The add button is tapped again before the second entry, since clickMenu acts on the
        // latest popup shown.
        groups.findViewById(R.id.ivAdd).performClick();
        clickMenu(1);
        // getNextStartedActivity consumes each intent, so this reads the create screen's intent,
        // not the search one.
        assertEquals(CreateGroupActivity.class.getName(),
                shadowOf(groups).getNextStartedActivity().getComponent().getClassName());

        // Type 2 with the group's id opens the card for that group.
        GroupQRCodeActivity card = Robolectric.buildActivity(GroupQRCodeActivity.class, new Intent()
                .putExtra("type", 2).putExtra("groupId", created[0].getGroupId())).setup().get();
        TestEnv.settle();
        Bitmap code = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.ivGroupQRCode)).getDrawable()).getBitmap();
        // getPixels copies the image row by row into one ARGB int array, the form
        // RGBLuminanceSource takes for zxing to decode.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The code holds chatgroup: followed by the group id.
        assertEquals("chatgroup:" + created[0].getGroupId(), text);

        card.findViewById(R.id.tvTitleRight).performClick();
        TestEnv.settle();
        assertEquals("保存成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The save writes into a beldetor folder under the public DCIM directory. Exactly one
        // non-empty file is expected there, so the folder must start empty.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "beldetor")
                .listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    /** Taps the row at position of the latest popup menu. */
    static void clickMenu(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The menu row is tapped through the adapter view with a null view, which performItemClick
        // passes on to the item listener.
        AdapterView<?> menu = findAdapterView(popup.getContentView());
        menu.performItemClick(null, position, position);
        TestEnv.settle();
    }

    private static AdapterView<?> findAdapterView(View view) {
        // Returns the first AdapterView found depth-first in child order, or null if the tree
        // holds none.
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = findAdapterView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
