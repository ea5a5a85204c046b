/*
 * Image helpers: opening the photo screen, turning a picked Uri into a readable file path,
 * shrinking a JPEG in place, building full image addresses from server paths, and uploading files
 * through Networks.
 */
package com.beldetor.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.beldetor.activity.common.photo.CustomerPhotoActivity;
import com.beldetor.library.R;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片工具类：拍照、路径、压缩与图片地址
 */
public class ImageUtils {

    /**
     * 拍照，结果以resultCode 31和imgUri返回给请求码30
     */
    public static void selectPhoto(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CustomerPhotoActivity.class), 30);
    }

    public static void selectPhoto(Fragment fragment) {
        // Started from the fragment so the result comes back to the fragment's own
        // onActivityResult.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), CustomerPhotoActivity.class), 30);
    }

    /**
     * Uri对应的本地文件路径。内容提供者没有文件路径时，内容先拷贝到缓存目录。
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        // A Uri with no scheme is treated like a file Uri, and its path is used as it is.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Media providers may expose the real path in the DATA column; other providers fall
            // through to the copy below.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // A path that is empty or "null" counts as missing.
                if (index >= 0 && Utils.stringIsValid(cursor.getString(index))) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null, which gives "".
            if (in == null) {
                return "";
            }
            // Each call writes a new copy in the app cache directory, named by the current time in
            // milliseconds and always given a jpg extension.
            File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // A read or write failure gives "".
            return "";
        } finally {
            Utils.safeClose(in);
            Utils.safeClose(out);
        }
    }

    /**
     * 文件大小（字节）
     */
    public static long getFileSize(File file) {
        // A null or missing file counts as 0 bytes.
        return file != null && file.exists() ? file.length() : 0;
    }

    /**
     * 按质量压缩图片，直到不超过maxKb，写回原文件
     */
    public static void compressAndGenImage(String path, int maxKb) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality drops by 10 each round, from 100 down to no lower than 10, so there are at most
        // nine re-encodes. If the result still exceeds maxKb at quality 10, it is written anyway.
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer division rounds the size down: 2047 bytes counts as 1 KB, so with maxKb 1 it
        // already passes.
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The original file is always overwritten with the JPEG result, even when the first
        // encoding was already small enough.
        FileOutputStream fos = new FileOutputStream(path);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
    }

    /**
     * 服务器返回的图片路径转为完整地址
     */
    public static String format(Context context, String imgUrl) {
        // Null and addresses starting with http, https included, are returned unchanged. Anything
        // else is appended directly to the image_mobile_path string, with no separator added.
        if (imgUrl == null || imgUrl.startsWith("http")) {
            return imgUrl;
        }
        return context.getString(R.string.image_mobile_path) + imgUrl;
    }

    /**
     * 原图地址
     */
    public static String formatOriginalImage(Context context, String imgUrl) {
        return format(context, imgUrl);
    }

    /**
     * 采购转让图片地址
     */
    public static String formatPurchaseTransfer(Context context, String imgUrl) {
        return format(context, imgUrl);
    }

    /**
     * 上传图片文件
     */
    public static void upload(Context context, File file, String ext, BussinessCallBack<String> callBack) {
        // Uploads with the fixed "Car" argument, and the callback receives the result from
        // Networks.
        Networks.uploadFile(context, file, "Car", callBack);
    }
}
