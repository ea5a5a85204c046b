/*
 * Gives a new JPEG path in the temp cache directory for camera or crop output. Only the directory
 * is created, never the file itself.
 */
package com.beldetor.library.helper;

import com.beldetor.library.constant.PathConst;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照、裁剪用的临时文件
 */
public class PictureActivity {

    /**
     * 在临时目录下新建一个以时间命名的jpg文件路径
     */
    public static File createTmpFile() {
        File dir = new File(PathConst.tempCachePath);
        dir.mkdirs();
        // The name carries a millisecond timestamp, so two calls in the same millisecond get the
        // same path.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
        return new File(dir, name);
    }
}
