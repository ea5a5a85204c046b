/*
 * Encodes a string as a QR code bitmap of the requested size with ZXing, turning each module of
 * the bit matrix into a black or white pixel. It can also paint a logo over the centre. Encoding
 * failures return null rather than throwing, so callers must check the result.
 */
package com.beldetor.library.view.qrcode.activity;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class CWCodeUtils {

    /**
     * @param logo 放在二维码中央的图片（占五分之一边长），可为null
     * @return 二维码图片，内容无法编码时为null
     */
    public static Bitmap createImage(String content, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 中央有图片时用最高容错，被遮住的部分仍可识别
        hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        // A margin of 1 keeps only a one-module quiet zone around the code, narrower than the
        // writer's default border.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        // The pixel array is row-major: column x of row y sits at index y * width + x, which
        // matches the stride of width passed to setPixels.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            // The logo area is a fifth of each side and is centred, so for a 500x500 code it is
            // 100x100 starting at (200, 200). A side under 5 pixels gives 0, and then the loops
            // never run and the division below never divides by zero.
            int logoWidth = width / 5;
            int logoHeight = height / 5;
            int left = (width - logoWidth) / 2;
            int top = (height - logoHeight) / 2;
            for (int y = 0; y < logoHeight; y++) {
                for (int x = 0; x < logoWidth; x++) {
                    // This is nearest-neighbour scaling: a 300-pixel-wide logo drawn into 100
                    // pixels samples logo column 150 at x = 50.
                    int color = logo.getPixel(x * logo.getWidth() / logoWidth, y * logo.getHeight() / logoHeight);
                    // Fully transparent logo pixels leave the QR module showing. Any other logo
                    // pixel replaces the module as is, with no blending.
                    if (Color.alpha(color) > 0) {
                        pixels[(top + y) * width + left + x] = color;
                    }
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
