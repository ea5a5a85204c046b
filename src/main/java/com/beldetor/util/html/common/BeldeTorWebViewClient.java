package com.beldetor.util.html.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.InputEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.beldetor.activity.tool.weibao.CWWeibaoQueryActivity;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.speech.SpeechHelper;
import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.common.system.CommonWebActivity;


public class BeldeTorWebViewClient extends WebViewClient{

	/**
	 * Host activity, used both to launch intents and for the AbstractWebActivity callbacks.
	 */
	private Activity activity;
	
	public BeldeTorWebViewClient(Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Only AbstractWebActivity hosts get the callback, but the script below is injected for
		// every host.
		if(activity instanceof AbstractWebActivity){
			((AbstractWebActivity)activity).onPageFinished(view, url);
		}
		
		// The snippet uses $, so it only works on pages that load jQuery. It removes .JS_appHide
		// elements and zeroes web-header offsets so the content starts at the top.
		view.loadUrl("javascript:$('.JS_appHide').remove();" +
				" $('body').css('padding-top', '0'); " +
				"$('.fitrate').css('top', '0'); " +
				"$('.filterbox-l').css('top', '0'); " +
				"$('.homePicSlide').css('margin-top', '40px');" +
				" $('.filter_complete').css('bottom','0');" +
				" $('.JS_appTop50').css('margin-top', '50px');");
	}
	

	@Override
	public void onUnhandledInputEvent(WebView view, InputEvent event) {
		super.onUnhandledInputEvent(view, event);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}


	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {		
		return super.shouldInterceptRequest(view, request);
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, String url) {
		// Matching and payload extraction work on the decoded text, so a %20 in a tips message
		// becomes a space in the toast.
		url=Uri.decode(url);
		if(url.startsWith("beldetor://tips:") || url.startsWith("BeldeTor://tips:")){
			String[] strs = url.split("://tips:");
			if(Utils.stringIsValid(strs[strs.length-1]))
				Utils.toast(activity, strs[strs.length-1]);
		}else if(url.startsWith("beldetor://go")){
			// A back request is consumed here and does nothing.
			if(url.startsWith("beldetor://go?back")){
			}else if(url.startsWith("beldetor://go?url=")){
				String subUrl = url.substring("beldetor://go?url=".length());
				// Relative targets are joined to the bundled assets prefix, so "go?url=a.html"
				// opens HtmlUtils.ASSETS_FILE + "a.html"; targets starting with "http" pass
				// through unchanged.
				if(!subUrl.startsWith("http")){
					subUrl = HtmlUtils.ASSETS_FILE + subUrl;
				}
				if(Utils.stringIsValid(subUrl)){
					Intent intent = new Intent(activity, CommonWebActivity.class);
					intent.putExtra("url", subUrl);
					activity.startActivity(intent);
				}
			}else if(url.startsWith("beldetor://go?page=")){
				int position = url.indexOf("#");
				String page = "";
				if(position <= 0){
					page = url.substring("beldetor://go?page=".length());
				}else{
					page = url.substring("beldetor://go?page=".length(), position);
				}
				if("photobrowser".equals(page)){
					
				}else if("weixin".equals(page)){
					String phone = url.substring("beldetor://go?page=weixin#phone=".length());
					ClipboardManager myClipboard;
					myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData myClip = ClipData.newPlainText("text", phone);
					// The number goes on the clipboard before the other app launches, so the user
					// can paste it there.
					myClipboard.setPrimaryClip(myClip);
					try {
						Intent intent = new Intent(
								Intent.ACTION_MAIN);
						ComponentName cmp = new ComponentName(
								"com.tencent.mm",
								"com.tencent.mm.ui.LauncherUI");
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setComponent(cmp);
						activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(
								activity,
								"检查到您手机没有安装微信，请安装后使用该功能",
								Toast.LENGTH_LONG).show();
					}
				}else if("calendar".equals(page)){
				}else if("weibaoquery".equals(page)){
					Intent intent = new Intent(activity, CWWeibaoQueryActivity.class);
					activity.startActivity(intent);	
				}
			}
		}
		else if(url.startsWith("beldetor://voice")){
//			语音识别
			final String callback = url.substring("beldetor://voice?callback=".length());
			SpeechHelper speechHelper = new SpeechHelper(activity, new SpeechHelper.SimpleCallback<String>(){
				@Override
				public void report(final String callbackString) {
					// escape the recognised text so it stays inside the JS string literal
					String escaped = callbackString == null ? null
							: callbackString.replace("\\", "\\\\").replace("'", "\\'");
					// For callback onVoice and the text it's, the page runs onVoice('it\'s').
					view.loadUrl("javascript:"+callback + "('" + escaped + "')");
				}});
			speechHelper.show();
		}else if(url.startsWith("beldetor://calendar")){
			
		}else if (url.startsWith("tel:")) {
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}else if (url.startsWith("sms:")) {
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
			activity.startActivity(sendIntent);
		}else{
			return super.shouldOverrideUrlLoading(view,url);
		}
		// Every matched beldetor, tel or sms URL is consumed, including the branches that do
		// nothing, so the WebView never tries to load these schemes itself.
		return true;
	}
	
	

	/**
	 * Passes the right-action settings to the host; hosts that are not an AbstractWebActivity
	 * ignore them.
	 */
	public void initRightAction(boolean toShow, String jsMethod) {
		if(activity instanceof AbstractWebActivity){
			((AbstractWebActivity)activity).initRightAction(toShow, jsMethod);
		}
	}

	private Class getClass(Activity activity) {
		return activity.getClass();
	}
}
