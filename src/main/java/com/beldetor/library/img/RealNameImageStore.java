/*
 * A disk cache of images in an images folder under the app cache directory. Each file is named
 * after its address, with every character other than letters, digits, dot, underscore and hyphen
 * replaced by an underscore. Both load and store accept null and report failure by returning null
 * or doing nothing, rather than by throwing.
 */
package com.beldetor.library.img;

import android.content.Context;

import com.beldetor.library.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 以图片地址为名的本地图片缓存
 */
public class RealNameImageStore {
    private final File dir;

    public RealNameImageStore(Context context) {
        dir = new File(context.getCacheDir(), "images");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    private File fileOf(String url) {
        return new File(dir, url.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    /**
     * 缓存中的图片，没有时为null
     */
    public InputStream load(String url) {
        if (url == null) {
            return null;
        }
        File file = fileOf(url);
        if (!file.isFile()) {
            return null;
        }
        // The file can disappear after the isFile check, and that case also returns null.
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * The input stream is not closed here; the caller keeps ownership of it.
     */
    public void store(String url, InputStream in) {
        if (url == null || in == null) {
            return;
        }
        OutputStream out = null;
        try {
            // Writes straight into the final file, replacing any earlier copy.
            out = new FileOutputStream(fileOf(url));
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Utils.safeClose(out);
            // A failed copy leaves no partial file behind.
            fileOf(url).delete();
        } finally {
            Utils.safeClose(out);
        }
    }
}
