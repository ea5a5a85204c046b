/*
 * A disk cache of downloaded images, one file per address, named by the lowercase MD5 hex of that
 * address under the image cache path. store copies the stream into a temporary file beside the
 * target and renames it into place. A copy therefore reaches its final name only after it has been
 * fully written.
 */
package com.beldetor.library.img;

import com.beldetor.library.constant.PathConst;
import com.beldetor.library.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片的本地缓存：每个地址一个文件，文件名为地址的md5
 */
public class ImageStore {

    /**
     * 地址对应的本地文件路径（文件不一定存在）
     */
    public String urlToPath(String url) {
        // Utils.md5 gives 32 uppercase hex digits, and lowercasing turns a pair such as "FF" into
        // "ff".
        return PathConst.imageCachePath + "/" + Utils.md5(url).toLowerCase();
    }

    /**
     * 读取缓存的图片，没有时返回null
     */
    public InputStream load(String url) throws IOException {
        File file = new File(urlToPath(url));
        return file.isFile() ? new FileInputStream(file) : null;
    }

    public void store(String url, InputStream in) throws IOException {
        File file = new File(urlToPath(url));
        file.getParentFile().mkdirs();
        // The temporary file gets a unique name in the same directory, so concurrent stores of one
        // address never write into the same file.
        File tmp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
        boolean complete = false;
        OutputStream out = new FileOutputStream(tmp);
        try {
            byte[] buf = new byte[8192];
            // Copying stops when read returns -1 or 0.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            complete = true;
        } finally {
            Utils.safeClose(out);
            // The input stream is closed here as well, so callers must not reuse it.
            Utils.safeClose(in);
            // The temporary file is deleted if copying threw or the rename failed.
            if (!complete || !tmp.renameTo(file)) {
                tmp.delete();
            }
        }
    }
}
