/*
 * Exercises SecondActivity's pick-a-picture path end to end. scan() builds the scanner and expects
 * it to start an ACTION_GET_CONTENT picker on launch. It then answers that picker with a PNG file
 * Uri and returns the scanner's result intent. Native graphics mode makes Bitmap pixels and PNG
 * encoding real, so the scanner decodes an actual image. A QR image of known text must give
 * result_type 1 with that text, and a blank image must give result_type 2.
 */
package com.beldetor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.beldetor.library.view.qrcode.main.SecondActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScannerTest {

    /**
     * The scanner must have started a picker for result on launch; if it started none, reading
     * .intent fails with a NullPointerException.
     */
    private Intent scan(Uri picture) {
        SecondActivity scanner = Robolectric.buildActivity(SecondActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(scanner);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked Uri goes back as the data of an OK result, which is the shape
        // ACTION_GET_CONTENT replies use.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        return shadow.getResultIntent();
    }

    private static Uri png(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect and the modules reach the
            // decoder unchanged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void pickedPictureIsDecoded() throws Exception {
        // The 200×200 matrix matches the bitmap size, so each matrix cell (x, y) becomes exactly
        // one pixel.
        BitMatrix matrix = new QRCodeWriter().encode("chatgroup:g100", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        Intent result = scan(png(bitmap));
        assertEquals(1, result.getIntExtra("result_type", 0));
        assertEquals("chatgroup:g100", result.getStringExtra("result_string"));
    }

    @Test
    public void pictureWithoutCodeFails() throws Exception {
        // A plain white 50×50 image has no finder patterns, so decoding cannot succeed.
        Bitmap blank = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertEquals(2, scan(png(blank)).getIntExtra("result_type", 0));
    }
}
