/*
 * Writes a Bitmap to a path as a full-quality JPEG, creating parent directories first. Returns the
 * path on success or null on any exception.
 */
package com.beldetor.library.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件
 */
public class FileUtils {

    /**
     * 把图片保存为jpg，返回保存的路径，失败时返回null
     */
    public static String saveMyBitmap2(String path, Bitmap bitmap) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed whether or not compression threw.
            Utils.safeClose(out);
        }
    }
}
