/*
 * Drives the two in-app web activities under Robolectric and checks how each one routes the links
 * a page follows. The X5 test starts its activity with the page as the "url" extra, then sends
 * links through X5.follow, which calls the web view client the activity installed. Custom-scheme,
 * tel and sms links must return true and leave a toast, a started activity, a clipboard entry or a
 * javascript: load behind them, while an ordinary http link returns false so the page opens it
 * itself. The system-WebView test does the same through Robolectric's WebView shadow directly.
 */
package com.beldetor.util.html.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.tool.weibao.CWWeibaoQueryActivity;
import com.beldetor.util.html.X5;
import com.beldetor.util.html.common.system.CommonWebActivity;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    private static final String PAGE = "http://service.example/web/Html/PurchaseManage/PurchaseCluesMingxi.html?pid=1";

    /**
     * Runs before each test so the activity already has the fake server and a signed-in user when
     * it builds its page.
     */
    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.login();
    }

    @Test
    public void x5PageLinksDoWhatTheAppSays() {
        CommonX5WebActivity activity = Robolectric.buildActivity(CommonX5WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonX5WebActivity.class).putExtra("url", PAGE)).setup().get();
        // Cast to the X5 WebView so the X5 helper can reach the system WebView inside it and that
        // view's shadow.
        WebView web = (WebView) activity.findViewById(R.id.webviewDetail);
        ShadowActivity shadow = shadowOf(activity);
        // Setup must load the url extra unchanged.
        assertEquals(PAGE, X5.lastUrl(web));

        // The tips link carries percent-encoded text after "tips:", and the assertion expects that
        // text decoded as the latest toast.
        assertTrue(X5.follow(web, "beldetor://tips:%E4%BF%9D%E5%AD%98%E6%88%90%E5%8A%9F"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        assertTrue(X5.follow(web, "beldetor://go?url=Html/MyShare/MyShareHome.html"));
        // getNextStartedActivity hands out started intents one at a time, in order, so each link
        // that starts something is read before the next link is followed.
        Intent sub = shadow.getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), sub.getComponent().getClassName());
        // A go link's relative url parameter is expected to be resolved against the app's asset
        // folder and opened in the system-WebView activity, not the X5 one.
        assertEquals("file:///android_asset/Html/MyShare/MyShareHome.html", sub.getStringExtra("url"));

        // The phone number after '#' is not part of the query, yet the test expects it on the
        // clipboard, while the launcher activity of another app is started.
        assertTrue(X5.follow(web, "beldetor://go?page=weixin#phone=13800000001"));
        assertEquals("com.tencent.mm.ui.LauncherUI", shadow.getNextStartedActivity().getComponent().getClassName());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13800000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertTrue(X5.follow(web, "beldetor://go?page=weibaoquery"));
        assertEquals(CWWeibaoQueryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // 语音识别的文字交给页面的回调
        assertTrue(X5.follow(web, "beldetor://voice?callback=fillRemark"));
        // The single recognised phrase holds a quote, and the javascript: url checked below
        // expects it escaped with a backslash so the callback's string literal stays whole.
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("客户's 车")));
        // Results go to the latest recognizer, so the voice link must have created one.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        // Lets the posted page load run before lastUrl is read.
        TestEnv.settle();
        assertEquals("javascript:fillRemark('客户\\'s 车')", X5.lastUrl(web));

        // A tel link is expected to open the dialer with the same URI (ACTION_DIAL) rather than
        // place the call.
        assertTrue(X5.follow(web, "tel:10086"));
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        assertTrue(X5.follow(web, "sms:10086"));
        assertEquals(Intent.ACTION_SENDTO, shadow.getNextStartedActivity().getAction());

        // 其他地址照常在页面中打开
        assertFalse(X5.follow(web, "http://service.example/web/Html/Other.html"));
        // X5.open loads the url and reports the title through the chrome client, and the activity
        // must copy that title into its header.
        X5.open(web, "http://service.example/web/Html/Other.html", "其他");
        assertEquals("其他", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void systemWebPageTakesTitleAndLinks() {
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class).putExtra("url", PAGE)).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) activity.findViewById(R.id.webView);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "线索明细");
        assertEquals("线索明细", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // Plain text after "tips:" needs no decoding and shows as the toast unchanged.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "beldetor://tips:ok"));
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
    }
}
