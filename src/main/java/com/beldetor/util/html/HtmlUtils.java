/*
 * Builds web page addresses from the configured site root and turns in-app beldetor links into
 * loadable URLs.
 */
package com.beldetor.util.html;

import android.content.Context;

import com.beldetor.R;

/**
 * 网页地址工具
 */
public class HtmlUtils {
	/** 打包在assets中的本地页面 */
	public static final String ASSETS_FILE = "file:///android_asset/";

	/**
	 * 站点页面地址: web_html_url + 填入参数后的相对路径
	 */
	public static String formatHtmlUrl(Context context, String path, Object... args) {
		// The path is a format pattern, so each %s takes the next argument in order, and a literal
		// percent sign must be written as %%. For example, a root plus "a.html?id=%s" with "5"
		// gives the root followed by "a.html?id=5".
		return context.getString(R.string.web_html_url) + String.format(path, args);
	}

	/**
	 * beldetor://go?url=xxx 转成要打开的页面地址, 非http地址取本地页面; 其他命令返回空串
	 */
	public static String convertBeldeTorProtocol(Context context, String url) {
		String prefix = "beldetor://go?url=";
		if (url == null || !url.startsWith(prefix)) {
			return "";
		}
		String subUrl = url.substring(prefix.length());
		// "http" also matches "https", so both pass through unchanged. An empty remainder stays
		// empty rather than becoming the bare assets root.
		if (subUrl.length() > 0 && !subUrl.startsWith("http")) {
			subUrl = ASSETS_FILE + subUrl;
		}
		return subUrl;
	}
}
