/*
 * Exercises the photo management screen through its tabs. Each test opens it with open, finds the
 * grid of the visible tab, and drives picking, uploading and saving through the CarTests helpers.
 * The screen shares photo state with its caller through the shared preference named by KEY; tests
 * seed it before opening and read it back after saving. One test also runs the camera screen
 * against a minimal media-store provider to check where the camera output goes.
 */
package com.beldetor.activity.car.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.car.CarTests;
import com.beldetor.activity.common.photo.CustomerPhotoActivity;
import com.beldetor.dto.buy.AssessWorkNewFormRequest;
import com.beldetor.entity.common.ImageInfo;
import com.beldetor.library.constant.PathConst;
import com.beldetor.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CWPhotoManagementActivityTest {
    /**
     * Passed as parentActivityType, so the screen reads and writes the preference with this same
     * name; putting null there clears photos left by earlier tests.
     */
    private static final String KEY = "add_car_activity_phone";

    @Before
    public void setUp() {
        CarTests.login();
    }

    @Test
    public void pickedLicencePictureIsUploadedShownAndReturned() throws Exception {
        // With this setting at "0", saving with only the licence picture succeeds; the second test
        // sets it to "1" and is refused.
        CarTests.setting("CarOrTaskTopThreeCarPicIsRequired", "0");
        SharedPreferencesUtils.putValue(RuntimeEnvironment.getApplication(), KEY, null);
        CWPhotoManagementActivity activity = open(0, 0);
        activity.findViewById(R.id.rbSale).performClick();
        TestEnv.settle();
        GridView grid = grid(activity);
        assertEquals("行驶证原件", ((ImageInfo) grid.getAdapter().getItem(0)).getName());

        // Slot 0 opens the photo dialog, and pickPicture answers the gallery and editor requests.
        // The upload finishes later, so the slot URL is awaited rather than read at once.
        grid.performItemClick(null, 0, 0);
        CarTests.pickPicture(activity);
        ImageInfo slot = (ImageInfo) grid.getAdapter().getItem(0);
        CarTests.await(() -> slot.getUrl() != null);
        assertTrue(slot.getUrl().startsWith("/upload/Car/"));
        assertTrue(new File(slot.getSdPath()).isFile());

        // Saving hands the licence URL back in the DrivingLicense extra and stores the form as
        // JSON under KEY, where the same URL appears as originalCertificate.
        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(slot.getUrl(), shadowOf(activity).getResultIntent().getStringExtra("DrivingLicense"));
        AssessWorkNewFormRequest saved = JSON.parseObject(SharedPreferencesUtils.getValue(activity, KEY), AssessWorkNewFormRequest.class);
        assertEquals(slot.getUrl(), saved.getOriginalCertificate());
    }

    @Test
    public void requiredCarPhotosKeepTheirSlots() throws Exception {
        // The seed fills pic1 to pic3, but picVariable starts with "|", so its first entry is
        // empty. Grid slot 3 maps to that entry, and the first save is refused naming
        // ASSESS_PHOTOS_DESC[3].
        CarTests.setting("CarOrTaskTopThreeCarPicIsRequired", "1");
        CarTests.setting("CarPicNumRule", "2");
        SharedPreferencesUtils.putValue(RuntimeEnvironment.getApplication(), KEY,
                "{\"pic1\":\"/a.jpg\",\"pic2\":\"/b.jpg\",\"pic3\":\"/c.jpg\",\"picVariable\":\"|/e.jpg\"}");
        CWPhotoManagementActivity activity = open(0, 0);
        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals(CWPhotoManagementActivity.ASSESS_PHOTOS_DESC[3] + ",必填字段不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        GridView grid = grid(activity);
        grid.performItemClick(null, 3, 3);
        CarTests.pickPicture(activity);
        CarTests.await(() -> ((ImageInfo) grid.getAdapter().getItem(3)).getUrl() != null);
        // Item 3 of slot 0's dialog empties that slot. The next save names ASSESS_PHOTOS_DESC[0],
        // and getData reports pic1 as null.
        grid.performItemClick(null, 0, 0);
        CarTests.pick(3);
        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals(CWPhotoManagementActivity.ASSESS_PHOTOS_DESC[0] + ",必填字段不能为空！", ShadowToast.getTextOfLatestToast());
        AssessWorkNewFormRequest data = ((com.beldetor.fragment.form.CWAssessMultiPhotoFragment) visible(activity)).getData(new AssessWorkNewFormRequest());
        assertEquals(null, data.getPic1());
        assertEquals("/e.jpg", data.getPicVariable().split("\\|")[1]);
        // picVariable is a "|"-joined list. Splitting with limit -1 keeps trailing empty entries,
        // so 15 counts every variable slot, filled or not; "/e.jpg" stays at index 1 once slot 3
        // fills index 0.
        assertEquals(15, data.getPicVariable().split("\\|", -1).length);
    }

    @Test
    public void photosOfAnExistingCarAreSavedOnTheServer() {
        SharedPreferencesUtils.putValue(RuntimeEnvironment.getApplication(), KEY,
                "{\"pic1\":\"/upload/Car/1.jpg\",\"pic2\":\"/upload/Car/2.jpg\",\"pic3\":\"/upload/Car/3.jpg\",\"otherImages\":\"/upload/Car/o.jpg\"}");
        // With defaultType 2 and car 503, saving sends the seeded URLs to the server; the confirm
        // message and the stored cars row both show it.
        CWPhotoManagementActivity activity = open(2, 503);
        assertEquals("其他照片", ((ImageInfo) grid(activity).getAdapter().getItem(1)).getName());
        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("成功", CarTests.confirm());
        assertTrue(activity.isFinishing());
        assertEquals("/upload/Car/o.jpg", CarTests.car(503).getString("otherImages"));
        assertEquals("/upload/Car/3.jpg", CarTests.car(503).getString("pic3"));
    }

    @Test
    public void cameraPhotoGoesWhereTheCameraAppCanWriteIt() {
        CWPhotoManagementActivity activity = open(1, 0);
        GridView grid = grid(activity);
        assertTrue(grid.isShown());
        grid.performItemClick(null, 0, 0);
        CarTests.pick(0);
        Intent screen = CarTests.requested(activity);
        assertEquals(CustomerPhotoActivity.class.getName(), screen.getComponent().getClassName());
        // Registered before the camera screen is built, so any media-store call that screen makes
        // is answered by MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        CustomerPhotoActivity camera = Robolectric.buildActivity(CustomerPhotoActivity.class, screen).setup().get();
        // The EXTRA_OUTPUT URI must lie in PathConst.tempCachePath. The test writes the picture
        // there itself before answering, as a camera app would.
        File output = new File(((Uri) CarTests.requested(camera).getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(new File(PathConst.tempCachePath), output.getParentFile());
        CarTests.picture(output);
        CarTests.answer(camera, Activity.RESULT_OK, null);
        // On success the camera screen finishes with result code 31 and returns the same file path
        // in its uri extra.
        assertEquals(31, shadowOf(camera).getResultCode());
        assertEquals(output.getPath(), ((Uri) shadowOf(camera).getResultIntent().getParcelableExtra("uri")).getPath());
    }

    /**
     * taskId carries the car id, and tests pass 0 when no stored car is meant. settle lets the
     * tabs and grid finish loading before use.
     */
    private static CWPhotoManagementActivity open(int defaultType, int carId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWPhotoManagementActivity.class)
                .putExtra("defaultType", defaultType).putExtra("taskId", carId).putExtra("parentActivityType", KEY);
        CWPhotoManagementActivity activity = Robolectric.buildActivity(CWPhotoManagementActivity.class, intent).setup().get();
        TestEnv.settle();
        return activity;
    }

    /**
     * All tabs live in one fragment manager, so the first visible fragment is taken as the tab on
     * screen.
     */
    private static Fragment visible(CWPhotoManagementActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        throw new AssertionError("no photo tab shown");
    }

    private static GridView grid(CWPhotoManagementActivity activity) {
        return (GridView) visible(activity).getView().findViewById(R.id.gridView);
    }

    /** The media store, as far as a camera request from this app needs it: a scanned file keeps its address. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
