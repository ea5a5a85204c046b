/*
 * Lets the user pick an image with the system content picker, reads a barcode from it with ZXing
 * and returns the text to the caller. onCreate starts the picker and onActivityResult turns the
 * pick into a result intent and finishes. decode does the stream and image work and turns every
 * failure into null.
 */
package com.beldetor.library.view.qrcode.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：选取一张二维码图片并解析，返回 result_type（1 成功，2 失败）和 result_string
 */
public class SecondActivity extends Activity {
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;
    private static final int REQUEST_PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is started only on a fresh start, because after recreation the earlier
        // request is still pending and would otherwise be launched twice.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        // When the pick is cancelled or carries no URI, no result is set, so the caller gets the
        // default cancelled result with no extras.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            String text = decode(data);
            Intent result = new Intent();
            // A null from decode, whether from an unreadable image or no code found, becomes
            // RESULT_FAILED with an empty string.
            result.putExtra(RESULT_TYPE, text == null ? RESULT_FAILED : RESULT_SUCCESS);
            result.putExtra(RESULT_STRING, text == null ? "" : text);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private String decode(Intent data) {
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            // A null bitmap means the picked content could not be decoded as an image.
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // TRY_HARDER spends more time searching the image. Without a format hint,
            // MultiFormatReader tries every format it supports, not only QR.
            Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
