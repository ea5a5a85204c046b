package com.beldetor.util.html.api;

/**
 * 网页中的 window.beldetor 对象
 */
public interface BeldetorJavaInterface {
}
