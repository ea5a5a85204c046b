package com.beldetor.util.html.api;

/**
 * 网页中的 window.beldetor 对象
 */
public interface BeldetorJavaInterface {
	/** 当前登录用户信息(JSON) */
	String getUserInfo();

	/** 提示信息 */
	void toast(String message);
}
