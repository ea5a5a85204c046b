package com.beldetor.library.view.qrcode.tools;

/**
 * 扫码模块引用的尺寸换算，与 library.util.DisplayUtil 相同
 */
public class DisplayUtil extends com.beldetor.library.util.DisplayUtil {
}
