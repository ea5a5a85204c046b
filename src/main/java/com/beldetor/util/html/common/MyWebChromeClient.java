/*
 * Chrome client for AbstractWebActivity pages. All of its behavior comes from CWWebChromeClient.
 */
package com.beldetor.util.html.common;

import com.beldetor.util.html.common.system.CWWebChromeClient;

public class MyWebChromeClient extends CWWebChromeClient {

	public MyWebChromeClient(AbstractWebActivity activity) {
		super(activity);
	}
}
