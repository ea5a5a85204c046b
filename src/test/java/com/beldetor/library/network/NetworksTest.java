/*
 * Exercises the service layer that ServiceUtils.getService builds from @Api-annotated interfaces,
 * with requests sent to the TestEnv backend and answered through BussinessCallBack. setUp adds
 * routes of its own to that backend. Got records every callback, so a test can wait for onFinish
 * and then see which path ran: success with a parsed result and user tag, a business error with
 * code and message, or an HTTP failure. Tests cover the posted envelope and its Sign header, and
 * error handling that differs between an Activity and the application context. They also cover
 * session expiry broadcasting action_login, the no-network short-circuit, HTTP errors and file
 * upload.
 */
package com.beldetor.library.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.TestEnv;
import com.beldetor.dto.LoginRequest;
import com.beldetor.library.R;
import com.beldetor.library.constant.ErrorCode;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.server.BackendServer;
import com.beldetor.service.common.UserInfoService;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworksTest {

    /** Calls that the tests point at endpoints of their own. */
    public interface TestApi {
        /**
         * Paths are relative to the /webapi/ prefix that setUp routes on; Fail and Count get
         * handlers there, while Missing has none and is expected to answer 404.
         */
        @Api("api/Test/Fail")
        void fail(Map<String, Object> request, BussinessCallBack<String> callBack);

        @Api("api/Test/Count")
        void count(BussinessCallBack<Integer> callBack);

        @Api("api/Test/Missing")
        void missing(Map<String, Object> request, BussinessCallBack<String> callBack);
    }

    /** Keeps what a callback got; subclass it anonymously with the result type. */
    abstract static class Got<T> extends BussinessCallBack<T> {
        /**
         * result and tag are set only by onSuccess, code and message only by onBussinessException,
         * and failure only by onFailure; a field left null means that path did not run.
         */
        T result;
        Object tag;
        Integer code;
        String message;
        HttpException failure;
        boolean finished;

        @Override
        public Type getGenericType() {
            // For an anonymous new Got<Account>() { } this returns Got<Account> with its type
            // argument, so getGenericType yields the concrete result type; every Got in this class
            // is therefore created as an anonymous subclass.
            return getClass().getGenericSuperclass();
        }

        @Override
        public void onSuccess(ResponseInfo<T> responseInfo) {
            result = responseInfo.result;
            // The tests cast this tag to TotalCountData to read the envelope's code and
            // totalCount.
            tag = getUserTag();
        }

        @Override
        public void onBussinessException(int errorCode, String errorMessage) {
            code = errorCode;
            message = errorMessage;
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            failure = error;
        }

        @Override
        public void onFinish() {
            finished = true;
        }

        Got<T> await() {
            // Fails the test unless onFinish runs in time; callers read the fields only after this
            // returns.
            assertTrue(TestEnv.waitFor(() -> finished));
            return this;
        }
    }

    /**
     * Counts requests that reach the Count route, so a test can prove that no request was sent.
     */
    private final AtomicInteger counted = new AtomicInteger();
    private Context ctx;
    private BackendServer server;
    private TestApi api;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        server = TestEnv.server();
        // The Fail route throws a business error whose code and message come from the request
        // body, so each test picks its error through failure().
        server.route("/webapi/api/Test/Fail", call -> {
            throw new BackendServer.ApiException(call.body.getIntValue("code"), call.body.getString("message"));
        });
        server.route("/webapi/api/Test/Count", call -> counted.incrementAndGet());
        // Starts each test with no stored current user, since some tests save one.
        LoginService.logout(ctx);
        api = ServiceUtils.getService(ctx, TestApi.class);
    }

    /**
     * Logs in through the real UserLogin call and returns the parsed account, or null if onSuccess
     * never ran.
     */
    private Account login(String userID, String password) {
        Got<Account> got = new Got<Account>() { };
        ServiceUtils.getService(ctx, UserInfoService.class).userLogin(new LoginRequest(userID, password, "127.0.0.1"), got);
        return got.await().result;
    }

    @Test
    public void serviceCallPostsEnvelopeWithSignAndParsesData() throws Exception {
        final Object[] got = new Object[2];
        // The first login goes to the backend for a real session id and key; after saveCurrUser,
        // the second request carries and signs with them.
        ServiceUtils.getService(ctx, UserInfoService.class).userLogin(new LoginRequest("admin", "123456", "127.0.0.1"),
                new BussinessCallBack<Account>() {
                    @Override
                    public void onSuccess(ResponseInfo<Account> responseInfo) {
                        got[0] = responseInfo.result;
                        got[1] = getUserTag();
                    }

                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                    }
                });
        // The anonymous callback has no onFinish tracking, so the test waits on the result itself.
        assertTrue(TestEnv.waitFor(() -> got[0] != null));
        Account account = (Account) got[0];
        assertEquals("admin", account.getUserId());
        assertEquals("管理员", account.getUserName());
        assertEquals(Integer.valueOf(1), account.getGroupID());
        assertEquals("ZB000", account.getRegionId());
        assertTrue(Utils.stringIsValid(account.getSessionKey()));
        assertEquals(0, ((TotalCountData) got[1]).getCode());
        LoginService.saveCurrUser(ctx, account);

        // A recording server stands in as the proxy, to read the raw request.
        final Map<String, String> seen = new HashMap<>();
        // Port 0 lets the system pick a free port.
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", ex -> {
            seen.put("path", ex.getRequestURI().toString());
            seen.put("method", ex.getRequestMethod());
            seen.put("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
            seen.put("AppVersion", ex.getRequestHeaders().getFirst("AppVersion"));
            seen.put("Sign", ex.getRequestHeaders().getFirst("Sign"));
            seen.put("body", new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            // The canned envelope checks parsing: data becomes the Account (userID u9, groupID 7),
            // and totalCount 12 ends up in the user tag.
            byte[] answer = "{\"code\":0,\"totalCount\":12,\"data\":{\"userID\":\"u9\",\"groupID\":7}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        recorder.start();
        // Only http.proxyPort is swapped, so the request keeps its usual host but travels through
        // the recorder, which therefore sees the absolute URL as its path; finally restores the
        // old value even when await fails.
        String proxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(recorder.getAddress().getPort()));
        Got<Account> second = new Got<Account>() { };
        try {
            ServiceUtils.getService(ctx, UserInfoService.class).userLogin(new LoginRequest("admin", "123456", "127.0.0.1"), second);
            second.await();
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
            recorder.stop(0);
        }
        // The absolute URL in the path shows the request went out as a proxied POST to the
        // UserLogin endpoint.
        assertEquals("http://service.example/webapi/api/User/UserLogin", seen.get("path"));
        assertEquals("POST", seen.get("method"));
        assertEquals("application/json", seen.get("Content-Type"));
        assertEquals("1.0", seen.get("AppVersion"));
        String body = seen.get("body");
        // Sign is the lowercase MD5 of the exact body text followed by the session key, so the
        // body must not change after it is signed.
        assertEquals(Utils.md5(body + account.getSessionKey()).toLowerCase(), seen.get("Sign"));
        JSONObject sent = JSON.parseObject(body);
        assertEquals("admin", sent.getString("userID"));
        // The envelope carries the saved user's session id, login user id and group, plus a fixed
        // source and bundle id and this device's UUID.
        assertEquals(account.getSessionId(), sent.getString("sessionId"));
        assertEquals("admin", sent.getString("loginUserID"));
        assertEquals("Android", sent.getString("requestSource"));
        assertEquals("com.beldetor", sent.getString("bundleID"));
        assertEquals("1", sent.getString("requestGroupID"));
        assertEquals(DeviceUtils.getDeviceUUID(ctx), sent.getString("endDeviceNumber"));
        assertEquals("u9", second.result.getUserId());
        assertEquals(Integer.valueOf(7), second.result.getGroupID());
        assertEquals(12, ((TotalCountData) second.tag).getTotalCount());
    }

    @Test
    public void businessErrorReachesCallbackAndSessionExpiryBroadcastsLogin() throws Exception {
        Got<Account> wrong = new Got<Account>() { };
        // The backend answers the password bad with business code -100 and its message, and
        // onSuccess never runs.
        ServiceUtils.getService(ctx, UserInfoService.class).userLogin(new LoginRequest("admin", "bad", ""), wrong);
        wrong.await();
        assertEquals(Integer.valueOf(-100), wrong.code);
        assertEquals("用户名或密码错误", wrong.message);
        assertNull(wrong.result);

        final int[] logins = {0};
        LocalBroadcastManager.getInstance(ctx).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logins[0]++;
            }
        }, new IntentFilter("action_login"));
        // setUp logged out, so this upload is expected to meet session expiry: exactly one
        // action_login broadcast, and neither onBussinessException nor onSuccess receives it.
        File file = File.createTempFile("car", ".jpg");
        Got<String> expired = new Got<String>() { };
        Networks.uploadFile(ctx, file, "Car", expired);
        expired.await();
        assertEquals(1, logins[0]);
        assertNull(expired.code);
        assertNull(expired.result);
    }

    @Test
    public void knownCodesUseTheirOwnMessageAndDataCheckToastsOnScreens() {
        Got<String> unknown = new Got<String>() { };
        // ErrorCode.UNKNOWN's code, -1, reaches the callback with the app's own message 未知错误 in
        // place of the server's text.
        api.fail(failure(ErrorCode.UNKNOWN.getCode(), "服务器内部说明"), unknown);
        assertEquals(Integer.valueOf(-1), unknown.await().code);
        assertEquals("未知错误", unknown.message);

        // With an Activity as context the data-check error -4 is toasted with the server's message
        // and kept from onBussinessException; with the application context below, the callback
        // gets -4 and the ErrorCode message.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Got<String> onScreen = new Got<String>() { };
        ServiceUtils.getService(screen, TestApi.class).fail(failure(-4, "车架号格式不正确"), onScreen);
        onScreen.await();
        assertEquals("车架号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(onScreen.code);

        Got<String> inBackground = new Got<String>() { };
        api.fail(failure(-4, "车架号格式不正确"), inBackground);
        assertEquals(Integer.valueOf(-4), inBackground.await().code);
        assertEquals(ErrorCode.CWNetErrorCodeDataCheckException.getMessage(), inBackground.message);
    }

    @Test
    public void noNetworkGivesDisconnectWithoutRequest() {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the call finishes synchronously: finished is already true without
        // waiting, the code is NetworkDisconnectException's, and after settling the Count route
        // has not been hit.
        shadowOf(cm).setActiveNetworkInfo(null);
        Got<Integer> got = new Got<Integer>() { };
        api.count(got);
        assertTrue(got.finished);
        assertEquals(Integer.valueOf(new NetworkDisconnectException("").getExceptionCode()), got.code);
        assertEquals("网络未连接错误", got.message);
        TestEnv.settle();
        assertEquals(0, counted.get());
    }

    @Test
    public void httpFailureReachesTheCallersOnFailure() {
        Got<String> got = new Got<String>() { };
        // The unrouted path yields HTTP 404 through onFailure rather than the business path, and
        // the network_error toast is shown.
        api.missing(new HashMap<>(), got);
        got.await();
        assertEquals(404, got.failure.getExceptionCode());
        assertNull(got.code);
        assertEquals(ctx.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadStoresFileAndServesItBack() throws Exception {
        // Upload needs a logged-in user, unlike the expiry case above.
        LoginService.saveCurrUser(ctx, login("admin", "123456"));
        byte[] content = "JPEG-bytes 照片".getBytes(StandardCharsets.UTF_8);
        File file = File.createTempFile("car", ".jpg");
        Files.write(file.toPath(), content);
        Got<String> got = new Got<String>() { };
        Networks.uploadFile(ctx, file, "Car", got);
        got.await();
        // The callback receives the raw response text; its data field holds the stored path, e.g.
        // /upload/Car/ followed by the temp file's name, which is then fetched back over plain
        // HTTP.
        String path = JSON.parseObject(got.result).getString("data");
        assertTrue(path, path.startsWith("/upload/Car/") && path.endsWith(file.getName()));
        assertFalse(got.failure != null || got.code != null);

        HttpURLConnection conn = (HttpURLConnection) new URL("http://service.example" + path).openConnection();
        assertEquals(200, conn.getResponseCode());
        assertArrayEquals(content, readAll(conn.getInputStream()));
    }

    /**
     * Request body for the Fail route, which throws the code and message back.
     */
    private static Map<String, Object> failure(int code, String message) {
        Map<String, Object> request = new HashMap<>();
        request.put("code", code);
        request.put("message", message);
        return request;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read with a 4096-byte buffer blocks until at least one byte arrives or returns -1 at end
        // of stream, so the loop ends only at the end.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
