/*
 * Sends the app's HTTP requests through xUtils and turns the server's JSON envelope into business
 * callbacks. The public send serializes the body, merges shared client fields from
 * CommonNetworksHelper into it, logs a masked copy, signs it and passes it to the private send.
 * The upload methods build multipart forms with the same fields and use that same private send.
 * The private send resolves the address, checks connectivity and wraps the caller's callback in
 * InnerCallback. InnerCallback reads "code", "message", "totalCount" and "data", routes negative
 * codes to a login broadcast, a toast or onBussinessException, and otherwise converts the data to
 * the callback's generic type.
 */
package com.beldetor.library.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.beldetor.library.R;
import com.beldetor.library.constant.ErrorCode;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.CommonNetworksInfo;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ContentBody;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.lidroid.xutils.util.LogUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.UnsupportedCharsetException;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class Networks {

	/**
	 * Timeout in milliseconds (20 × 1000 = 20000), given to the HttpUtils constructor in the
	 * private send.
	 */
	public static final int HTTP_TIME_OUT = 20 * 1000;
	/**
	 * Directory that logException appends to; it is computed once when the class loads.
	 */
	private static final String LOG_PATH = Environment.getExternalStorageDirectory() + "/car/logs/";
	private static final String TAG = "Networks";

	/**
	 * Appends the logged-in user's session key to the body text, MD5-hashes it and lowercases the
	 * result, so body "{}" with key k signs md5("{}k"). It returns null when no user is logged in
	 * or anything throws, and addHeader then leaves out the Sign header.
	 */
	private static String getSign(Context ctx, String body){
		String signedData = null;
		try {
			Account currUser = LoginService.getCurrUser(ctx);
			if (currUser != null) {
				String tmpStr = body + currUser.getSessionKey();
				signedData = Utils.md5(tmpStr).toLowerCase();
			}
		} catch (Exception e) {
		}

		return signedData;
	}
	
	/* 添加Content-Type、AppVersion、Sign */
	private static RequestParams addHeader(Context ctx, RequestParams params, String contentType, String body){
		
		if (Utils.stringIsValid(contentType)) {
			params.addHeader("Content-Type", contentType);
		}
		
		params.addHeader("AppVersion", DeviceUtils.getCurrVersionName(ctx));
		
		String sign = getSign(ctx, body);
		if(Utils.stringIsValid(sign)){
			params.addHeader("Sign", sign);
		}
		
		return params;
	}

	/**
	 * @param <E>
	 * @param <T>
	 * @Title: send
	 * @Description: 发送请求
	 * @param ctx
	 * @param method	请求方法
	 * @param uri	请求地址		默认拼接在R.string.host之后
	 * 			如果是完整请求地址（以HTTP开头） 则使用完整请求地址
	 * @param body	请求包体
	 * @param callback	请求回调
	 */
	public static <E, T> void send(Context ctx, HttpMethod method, String uri, E body, BussinessCallBack<T> callback){

		// Builds the request for the public send; the body is turned into one string that is both
		// signed and, for methods with an entity, sent.
		RequestParams params = new RequestParams();
		String bodyStr;
		// String bodies pass through untouched; any other object is serialized with fastjson.
		if(body instanceof String){
			bodyStr = (String) body;
		}else{
			bodyStr = JSON.toJSONString(body);
		}
		/* 验证包体是否正确 */
		if(!"".equals(bodyStr)) {
			try {
				JSONObject bodyJson = new JSONObject(bodyStr);

				if (bodyJson != null) {
					CommonNetworksInfo commonNetworksInfo = CommonNetworksHelper.getCommonNetworksInfo(ctx);
					// A sessionId supplied by the caller is kept; every other shared field below
					// overwrites whatever the caller set.
					if (!bodyJson.has("sessionId")) {
						bodyJson.put("sessionId", commonNetworksInfo.getSessionId());
					}
					bodyJson.put("requestSource", commonNetworksInfo.getRequestSource());
					bodyJson.put("loginUserID", commonNetworksInfo.getLoginUserID());
					bodyJson.put("clientIP", commonNetworksInfo.getClientIP());
					bodyJson.put("endDeviceNumber", commonNetworksInfo.getEndDeviceNumber());
					bodyJson.put("cityName", commonNetworksInfo.getCityName());

					bodyJson.put("bundleID", commonNetworksInfo.getBundleID());
					bodyJson.put("requestGroupID", commonNetworksInfo.getRequestGroupID());

					// Replacing bodyStr makes the merged JSON the text that is signed in addHeader
					// and sent in the entity.
					bodyStr = bodyJson.toString();

					// 创建一个自定义日志工具
					Logger.clearLogAdapters();// 清除默认的格式化方式
					FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
							.showThreadInfo(false)
							.methodCount(0)
							.methodOffset(3)
							.tag("Networks request")
							.build();
					Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));

					// 日志中隐藏sessionId
					JSONObject logJson = new JSONObject(bodyStr);
					logJson.put("sessionId", "***");
					String logStr = logJson.toString();
					Logger.i("Networks uri=" + uri + "\n" + logStr);
					Logger.json(logStr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// GET and DELETE never get an entity, and neither do a null or empty-string body. The
		// check uses the original body, while the Sign header still covers bodyStr.
		if (method == HttpMethod.GET || method == HttpMethod.DELETE || body == null || "".equals(body)) {
			LogUtils.e(TAG + " request BODY is empty");
		} else {
			try {
				// The entity is encoded as UTF-8; if the charset is rejected, the error is logged
				// and the request is abandoned before the private send.
				StringEntity bodyEntity = new StringEntity(bodyStr, "utf-8");
				params.setBodyEntity(bodyEntity);
			} catch (UnsupportedCharsetException e) {
				logException(e);
				e.printStackTrace();
				LogUtils.e(TAG + " POST body serialize error", e);
				return;
			}
		}
		
		// Every request from the public send declares JSON, even GET where no entity is attached.
		String contentType = "application/json";		
		params = addHeader(ctx, params, contentType, bodyStr);
		send(ctx, method, uri, params, callback);
	}


	/**
	 * 提交头像
	 * 
	 * @param ctx
	 * @param userId
	 * @param folder
	 * @param file
	 * @param callback
	 */
	public static void upload(Context ctx, String userId, String folder, File file,
                              BussinessCallBack<String> callback) {

		// Builds a multipart form with the shared client fields, UserID, Folder and the file under
		// "image".
		RequestParams requestParams = new RequestParams();

		MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.STRICT);

		try {
			CommonNetworksInfo commonNetworksInfo = CommonNetworksHelper.getCommonNetworksInfo(ctx);

			reqEntity.addPart("sessionId", new StringBody(commonNetworksInfo.getSessionId()));
			reqEntity.addPart("requestSource", new StringBody(commonNetworksInfo.getRequestSource()));
			reqEntity.addPart("loginUserID", new StringBody(commonNetworksInfo.getLoginUserID()));
			reqEntity.addPart("clientIP", new StringBody(commonNetworksInfo.getClientIP()));
			reqEntity.addPart("endDeviceNumber", new StringBody(commonNetworksInfo.getEndDeviceNumber()));
			reqEntity.addPart("cityName", new StringBody(commonNetworksInfo.getCityName()));

			reqEntity.addPart("UserID", new StringBody(userId));
			reqEntity.addPart("Folder", new StringBody(folder));
			ContentBody fileBody = new FileBody(file);
			reqEntity.addPart("image", fileBody);

			requestParams.setBodyEntity(reqEntity);
			// This JSON mirrors the form fields only to give getSign a string to hash; it is never
			// sent. Its bundleID and requestGroupID have no matching form parts here.
			JSONObject bodyJson = new JSONObject();
			if (bodyJson != null) {
				bodyJson.put("sessionId", commonNetworksInfo.getSessionId());
				bodyJson.put("requestSource", commonNetworksInfo.getRequestSource());
				bodyJson.put("loginUserID", commonNetworksInfo.getLoginUserID());
				bodyJson.put("clientIP", commonNetworksInfo.getClientIP());
				bodyJson.put("endDeviceNumber", commonNetworksInfo.getEndDeviceNumber());
				bodyJson.put("cityName", commonNetworksInfo.getCityName());

				bodyJson.put("bundleID", commonNetworksInfo.getBundleID());
				bodyJson.put("requestGroupID", commonNetworksInfo.getRequestGroupID());

				bodyJson.put("UserID", userId);
				bodyJson.put("Folder", folder);
				bodyJson.put("image", fileBody);
			}

			requestParams = addHeader(ctx, requestParams, null, bodyJson.toString());

			// The relative path is resolved against R.string.host by the private send.
			send(ctx, HttpMethod.POST, "api/User/UploadUserAvatar", requestParams, callback);

		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onBussinessException(1234, "图片过大，上传失败");
				callback.onFinish();
			}
		}
	}

	/**
	 * 上传文件
	 * 
	 * @param ctx
	 * @param file
	 * @param folder
	 * @param callback
	 */
	public static void uploadFile(Context ctx, File file, String folder,
			BussinessCallBack<String> callback) {

		// Same pattern as upload, but bundleID and requestGroupID are also form parts, the file
		// goes under "apifiles", and there is no UserID.
		RequestParams requestParams = new RequestParams();
		MultipartEntity reqEntity = new MultipartEntity(
				HttpMultipartMode.STRICT);

		try {
			CommonNetworksInfo commonNetworksInfo = CommonNetworksHelper.getCommonNetworksInfo(ctx);

			ContentBody fileBody = new FileBody(file);

			reqEntity.addPart("sessionId", new StringBody(commonNetworksInfo.getSessionId()));
			reqEntity.addPart("requestSource", new StringBody(commonNetworksInfo.getRequestSource()));
			reqEntity.addPart("loginUserID", new StringBody(commonNetworksInfo.getLoginUserID()));
			reqEntity.addPart("clientIP", new StringBody(commonNetworksInfo.getClientIP()));
			reqEntity.addPart("endDeviceNumber", new StringBody(commonNetworksInfo.getEndDeviceNumber()));
			reqEntity.addPart("cityName", new StringBody(commonNetworksInfo.getCityName()));
			reqEntity.addPart("bundleID", new StringBody(commonNetworksInfo.getBundleID()));
			reqEntity.addPart("requestGroupID", new StringBody(commonNetworksInfo.getRequestGroupID()));

			reqEntity.addPart("Folder", new StringBody(folder));
			reqEntity.addPart("apifiles", fileBody);

			requestParams.setBodyEntity(reqEntity);
			JSONObject bodyJson = new JSONObject();
			if (bodyJson != null) {
				bodyJson.put("sessionId", commonNetworksInfo.getSessionId());
				bodyJson.put("requestSource", commonNetworksInfo.getRequestSource());
				bodyJson.put("loginUserID", commonNetworksInfo.getLoginUserID());
				bodyJson.put("clientIP", commonNetworksInfo.getClientIP());
				bodyJson.put("endDeviceNumber", commonNetworksInfo.getEndDeviceNumber());
				bodyJson.put("cityName", commonNetworksInfo.getCityName());
				bodyJson.put("bundleID", commonNetworksInfo.getBundleID());
				bodyJson.put("requestGroupID", commonNetworksInfo.getRequestGroupID());

				bodyJson.put("Folder", folder);
				bodyJson.put("apifiles", fileBody);
			}

			requestParams = addHeader(ctx, requestParams, null, bodyJson.toString());

			send(ctx, HttpMethod.POST, "api/File/PostFormData", requestParams,
					callback);
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onBussinessException(1234, "图片过大，上传失败");
				callback.onFinish();
			}
		}
	}

	/**
	 * 
	 * @Title: send 
	 * @Description: 发送请求 
	 * @param method
	 * @param uri	相对地址或完整请求地址
	 * @param params
	 * @param callback
	 */
	private static <T> void send(Context ctx, HttpMethod method, String uri, RequestParams params, 
			BussinessCallBack<T> callback){
		
		// A uri starting with "http" (this also matches "https") is used as a full address;
		// anything else is appended to this host string.
		String host = ctx.getString(R.string.host);

		String url = null;
		if (uri.startsWith("http")) {
			// 完整请求地址，特殊处理：如果是UAT客户端，不做修改
			if (uri.startsWith("http://uat-service.example/webapi/")
					&& !Utils.isUatApp(ctx)) {
				uri = uri.replace("http://uat-service.example/webapi/",
						"http://service.example/webapi/");
			}
			url = uri;
		} else {
			url = host + uri;
		}

		LogUtils.d(TAG + "  HTTP " + method + " url = " + url);
		
		/* 网络断开 */
		if(!DeviceUtils.networkIsAvailable(ctx)){
			// Offline requests are never sent: a NetworkDisconnectException carrying the resource
			// message is logged to the file, its code goes to onBussinessException, and onFinish
			// follows. callback is used without a null check, so callers must pass one.
			LogUtils.d(TAG + " 网络未连接，取消 HTTP " + method + " url = " + url);
			String msg = ctx.getString(R.string.network_disconnect);
			HttpException ex = new NetworkDisconnectException(msg);
			logException(ex);
			callback.onBussinessException(ex.getExceptionCode(), "网络未连接错误");
			finishCallback(callback);
		}
		else{
			HttpUtils http = new HttpUtils(HTTP_TIME_OUT);
			// The static shared cache is turned off for POST and GET on every request, so
			// responses are always fetched fresh.
			HttpUtils.sHttpCache.setEnabled(HttpMethod.POST, false);
			HttpUtils.sHttpCache.setEnabled(HttpMethod.GET, false);
			InnerCallback<T> newCallback = new InnerCallback<T>(ctx, uri, callback); 
			http.send(method, url, params, newCallback);
		}			
	}
	
	/**
	 * Adapts xUtils callbacks to the caller's callback. The context is held weakly so a pending
	 * request does not keep it alive, and uri is kept only for logging.
	 */
	private static class InnerCallback<T> extends BussinessCallBack<T>{
		private static final String TAG = "Networks InnerCallback";
		private BussinessCallBack<T> target;
		private WeakReference<Context> ctxReference;
		private String uri;
		
		public InnerCallback(Context ctx, String uri, BussinessCallBack<T> target){
			this.target = target;
			ctxReference = new WeakReference<Context>(ctx);
			this.uri = uri;
		}

		@Override
		public void onCancelled() {
			// Forwards the cancellation without calling finishCallback.
			target.onCancelled();
		}

		@Override
		public void onFailure(HttpException ex, String strMsg) {
			
			LogUtils.e(TAG + " onFailure <" + uri + "> " + strMsg, ex);
			logException(ex);
			
			if(target != null){
				target.onFailure(ex, strMsg);
				finishCallback(target);
			}
			
			Context ctx = ctxReference.get();
			try{
				if(ctx != null){
					String msg;
					if(ex instanceof NetworkDisconnectException){
						msg = ex.getMessage();
					}
					else{
						msg = ctx.getString(R.string.network_error);
					}
					Utils.toast(ctx, msg);
				}
			}catch(Exception e){
				Log.e(TAG, "onFailure Utils.toast() fail", e);
			}
		}

		@Override
		public void onStart() {
			target.onStart();	
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			target.onLoading(total, current, isUploading);
		}

		@Override
		public Object getUserTag() {
			return target.getUserTag();
		}

		@Override
		public void setUserTag(Object userTag) {
			target.setUserTag(userTag);	
		}

		@Override
		public void onBussinessException(int errorCode, String errorMessage) {
		}

		@Override
		public void onSuccess(ResponseInfo<T> resp) {
			
			// A null result is reported as an UNKNOWN error with an "empty response" message.
			if(resp.result == null){
				target.onBussinessException(ErrorCode.UNKNOWN.getCode(), "返回数据为空");
				finishCallback(target);
				return;
			}

			int totalCount = -1;
			
			// Non-String results skip all envelope parsing and reach target unchanged.
			if(!(resp.result instanceof String)){
				target.onSuccess(resp);
				finishCallback(target);
				return;
			}
			String content;
			JSONObject contentObj;
			try{
				content = (String) resp.result;
				// 创建一个自定义日志工具
				Logger.clearLogAdapters();
				FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
						                                .showThreadInfo(false)
						                                .methodCount(0)
						                                .methodOffset(3)
						                                .tag("Networks response")
						                                .build();
				Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
				Logger.json(content);

				if(content == null || "".equals(content)){ 
					target.onBussinessException(ErrorCode.UNKNOWN.getCode(), "返回数据为空");
					finishCallback(target);
					return;
				}
				contentObj = new JSONObject(content);
				// When "data" exists, content becomes its text, so {"code":0,"data":{"id":1}}
				// yields {"id":1}. Otherwise content stays the whole envelope, and that is what
				// gets parsed into T.
				if(contentObj.has("data"))
					content = contentObj.getString("data");
			}catch(Exception e){
				target.onBussinessException(ErrorCode.UNKNOWN.getCode(), "json数据转换异常");
				finishCallback(target);
				return;
			}
			
			/* 业务错误码 */
			int errorCode = ErrorCode.UNKNOWN.getCode();
			String errorMsg = "";
			try {
				// "code" is required, and a missing or non-integer code is reported as a
				// conversion error. totalCount stays -1 when the field is absent.
				errorCode = contentObj.getInt("code");
				if (contentObj.has("message")) {
					errorMsg = contentObj.getString("message");
				}
				if (contentObj.has("totalCount")) {
					totalCount = contentObj.getInt("totalCount");
				}

			} catch (Exception e) {
				target.onBussinessException(ErrorCode.UNKNOWN.getCode(), "json数据转换异常");
				finishCallback(target);
				return;
			}
			// Negative codes are errors; zero and positive codes are treated as success.
			if (errorCode < 0) {
				ErrorCode errorCodeObj = ErrorCode.valueOf(errorCode);
				/* 验证签名错误或者超时，弹出登录 */
				if(errorCodeObj == ErrorCode.CWNetErrorCodeSignatureFailure
						|| errorCodeObj == ErrorCode.CWNetErrorCodeSessionExpired){

					if (ctxReference.get() != null) {
						Intent intent = new Intent();
						intent.setAction("action_login");
						LocalBroadcastManager.getInstance(ctxReference.get())
								.sendBroadcast(intent);
					} else {
						target.onBussinessException(errorCodeObj.getCode(), errorCodeObj.getMessage());
					}

					finishCallback(target);
				}else if(errorCodeObj == ErrorCode.CWNetErrorCodeDataCheckException){
					// 界面数据格式验证错误，Toast提示
					if (ctxReference.get() != null
							&& ctxReference.get() instanceof Activity) {
						Utils.toast(ctxReference.get(), errorMsg);
					} else {
						target.onBussinessException(errorCodeObj.getCode(),
								errorCodeObj.getMessage());
					}

					finishCallback(target);
				}else{
					// ErrorCode.valueOf gives null for codes it does not define, so the raw code
					// and the server message are passed on instead.
					if (errorCodeObj != null) {
						target.onBussinessException(errorCodeObj.getCode(), errorCodeObj.getMessage());
					} else {
						// 错误码不在定义的范围内时errorCodeObj为null
						target.onBussinessException(errorCode, errorMsg);	
					}
					
					finishCallback(target);	
				}
			} 
			/* 无错误 */
			else{			
				Context ctx = ctxReference.get();
				
				// The result is converted only when target's generic type is parameterized and its
				// first argument is not String. Otherwise resp.result keeps the raw response text,
				// the full envelope rather than the extracted data.
				Type type = target.getGenericType();
				if (type instanceof ParameterizedType) {  
				    ParameterizedType pType = (ParameterizedType) type;  
				    Type[] paramTypeArr = pType.getActualTypeArguments();
				    if(paramTypeArr.length > 0){
				    	Type paramType0 = paramTypeArr[0];
				    	if(paramType0 != String.class){
				    		try{
								Object newResult = JSON.parseObject(content, paramType0);
								resp.result = (T) newResult;
				    		}catch(Exception e){
				    			logException(e);
				    			Log.d(TAG, "转型失败: 原始内容 " + resp.result + "， 目标类型 " + paramType0);
				    			target.onBussinessException(ErrorCode.UNKNOWN.getCode(), "转换失败,请检查数据模型是否正确");
				    			
				    			finishCallback(target);
				    			return;
				    		}
				    	}

				    }
				}
				// Attaches the total count and code before onSuccess, so
				// {"code":0,"totalCount":25} yields TotalCountData(25, 0), and a missing
				// totalCount gives -1.
				target.setUserTag(new TotalCountData(totalCount, errorCode));
				target.onSuccess(resp);
				finishCallback(target);
			}

		}
	}

	/**
	 * Exceptions from onFinish are caught and printed so they do not escape the xUtils callback;
	 * callback must not be null.
	 */
	private static void finishCallback(BussinessCallBack<?> callback){
		try{
			callback.onFinish();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Appends a timestamp banner and the stack trace to networks.log, creating the directory if
	 * needed. Any failure here is only printed.
	 */
	private static void logException(Exception ex) {
		/* 把异常写入文件 */
		try {
			File file = null;
			File dir = new File(LOG_PATH);
			dir.mkdirs();
			file = new File(dir, "networks.log");
			PrintStream ps = new PrintStream(new FileOutputStream(file, true));
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			ps.println();
			ps.println("======================  " + df.format(new Date()) + "  =====================");
			ex.printStackTrace(ps);
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
