/*
 * One Robolectric test of the photo grid screen opened with CWAddCarActivity as the caller. It
 * picks slot 1, chooses the gallery option and writes a picture where the request's output extra
 * points. It then answers RESULT_OK and waits for the upload URL, and saving returns that URL as
 * fileUrl.
 */
package com.beldetor.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.beldetor.R;
import com.beldetor.activity.car.CarTests;
import com.beldetor.entity.common.ImageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TransferPhotoActivityTest {

    @Before
    public void setUp() {
        CarTests.login();
    }

    @Test
    public void pickedPictureIsShownUploadedAndReturnedOnSave() {
        TransferPhotoActivity activity = Robolectric.buildActivity(TransferPhotoActivity.class,
                new Intent().putExtra("activity", "CWAddCarActivity")).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // This caller gets 12 slots.
        assertEquals(12, grid.getAdapter().getCount());

        grid.performItemClick(null, 1, 1);
        // Option 1 of the source dialog is the gallery, as the ACTION_PICK check confirms.
        CarTests.pick(1);
        Intent gallery = CarTests.requested(activity);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File output = new File(((Uri) gallery.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The file must exist before the result comes back, so its folder is created and a picture
        // is written there.
        output.getParentFile().mkdirs();
        CarTests.picture(output);
        CarTests.answer(activity, Activity.RESULT_OK, null);

        ImageInfo slot = (ImageInfo) grid.getAdapter().getItem(1);
        // The upload is asynchronous, and the slot's URL stays null until it finishes.
        CarTests.await(() -> slot.getUrl() != null);
        assertEquals(output.getAbsolutePath(), slot.getSdPath());
        assertTrue(slot.getUrl().startsWith("/upload/"));

        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(slot.getUrl(), shadowOf(activity).getResultIntent().getStringExtra("fileUrl"));
    }
}
