/*
 * Object that BaseX5WebActivity registers on the page as "beldetor". It keeps a reference to the
 * hosting activity.
 */
package com.beldetor.util.html.api;

import android.app.Activity;

public class BeldetorJsApi implements BeldetorJavaInterface {
	private Activity activity;

	public BeldetorJsApi(Activity activity) {
		this.activity = activity;
	}
}
