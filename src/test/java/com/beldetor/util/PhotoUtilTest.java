/*
 * Drives PhotoUtil from a bare Host activity that forwards onActivityResult to it, using CarTests
 * helpers to pick pictures and answer the activities PhotoUtil starts. Each host stores the last
 * (url, absolutePath) pair PhotoUtil reports in the shared report field. With upload on, the
 * picked picture is expected to be on the server under /upload/Car/ and also present as a local
 * file. With upload off, only the edited local path is reported, and cancelling the chooser dialog
 * reports a null path.
 */
package com.beldetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.beldetor.TestEnv;
import com.beldetor.activity.car.CarTests;
import com.beldetor.activity.common.photo.EditPictureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoUtilTest {
    private String[] report;

    /** A screen that hands its results to PhotoUtil, as PhotoUtil asks its hosts to. */
    public static class Host extends Activity {
        /**
         * Assigned right after setup(), before any result can arrive; a result delivered earlier
         * would meet a null field.
         */
        PhotoUtil photoUtil;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            photoUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Before
    public void setUp() {
        CarTests.login();
    }

    /**
     * upload chooses whether PhotoUtil sends the picture to the server before it reports.
     */
    private Host host(boolean upload) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.photoUtil = new PhotoUtil(host, upload);
        host.photoUtil.setOnReportListener(new PhotoUtil.OnReport() {
            @Override
            public void setOnReport(String url, String absolutePath) {
                report = new String[]{url, absolutePath};
            }
        });
        return host;
    }

    @Test
    public void pickedPictureIsCompressedEditedUploadedAndReported() {
        Host host = host(true);
        host.photoUtil.clickImage();
        CarTests.pickPicture(host);
        CarTests.await(() -> report != null && report[0] != null);
        assertTrue(report[0].startsWith("/upload/Car/"));
        assertTrue(new File(report[1]).isFile());
    }

    @Test
    public void withoutUploadTheLocalPathIsReportedAndACancelReportsNothing() {
        Host host = host(false);
        host.photoUtil.clickImage();
        CarTests.pick(1);
        // The pick is answered with a local file, after which PhotoUtil is expected to request
        // EditPictureActivity with the file under FilePath; answering with that path as
        // editImgPath completes the flow.
        CarTests.answer(host, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(CarTests.picture("local.png"))));
        Intent edit = CarTests.requested(host);
        assertEquals(EditPictureActivity.class.getName(), edit.getComponent().getClassName());
        CarTests.answer(host, Activity.RESULT_OK, new Intent().putExtra("editImgPath", edit.getStringExtra("FilePath")));
        // Without upload the reported url is null and the path is the edited file.
        assertNull(report[0]);
        assertEquals(edit.getStringExtra("FilePath"), report[1]);

        host.photoUtil.clickImage();
        // Cancelling the dialog makes PhotoUtil report again with a null path, which overwrites
        // the earlier report.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        TestEnv.settle();
        assertNull(report[1]);
    }
}
