package com.beldetor.util.html.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldetor.library.util.Utils;
import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.common.system.CommonWebActivity;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("ShowToast")
public class MyWebViewClient extends WebViewClient {
	private SoftReference<Context> ctxRef;

	private Map<String, String> fileMapper;

	private Map<String, String> mimeMapper;

	private Context context;
	
	public MyWebViewClient(Context ctx) {
		this.ctxRef = new SoftReference<Context>(ctx);
		context = ctx;
		// ConcurrentHashMap rejects null keys and values, so addLocalFile needs non-null
		// arguments.
		this.fileMapper = new ConcurrentHashMap<String, String>();
		this.mimeMapper = new HashMap<String, String>();
		this.mimeMapper.put(".css", "text/css");
		this.mimeMapper.put(".png", "image/png");
		this.mimeMapper.put(".jpg", "image/jpeg");
		this.mimeMapper.put(".jpeg", "image/jpeg");
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// If image loading was turned off, it is switched back on once the page finishes, and
		// images load after the rest of the page.
		if (!view.getSettings().getLoadsImagesAutomatically()) {
			view.getSettings().setLoadsImagesAutomatically(true);
		}
		
		if("beldetor://go?back".equals(url)){
			view.goBack();
		}
	}

	@Override
	@SuppressLint("NewApi")
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return super.shouldInterceptRequest(view, url);
	}

	public void addLocalFile(String url, String assetFileName) {
		this.fileMapper.put(url, assetFileName);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result = false;
		String realUrl = "";
		if(url.startsWith("beldetor://go")){
			realUrl = HtmlUtils.convertBeldeTorProtocol(context, url);
			// If conversion yields no valid URL nothing opens, but result stays true, so the
			// WebView still never loads the custom scheme.
			if(Utils.stringIsValid(realUrl)){
				Intent intent = new Intent(context, CommonWebActivity.class);
				intent.putExtra("url", realUrl);
				context.startActivity(intent);
			}
			result = true;
		}else{
			result = super.shouldOverrideUrlLoading(view, url);
		}
		return result;
	}
}
