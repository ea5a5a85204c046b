package com.beldetor.util.html;

import static org.robolectric.Shadows.shadowOf;

import com.tencent.smtt.sdk.WebView;

import org.robolectric.shadows.ShadowWebView;

/** The X5 WebView shows its pages in the system WebView it falls back to; the page's side of it. */
public final class X5 {
    private X5() {
    }

    public static android.webkit.WebView sys(WebView web) {
        return (android.webkit.WebView) web.getView();
    }

    public static ShadowWebView shadow(WebView web) {
        return shadowOf(sys(web));
    }

    /** Loads a page and reports its title, as the web view's chrome client hears it. */
    public static void open(WebView web, String url, String title) {
        web.loadUrl(url);
        shadow(web).getWebChromeClient().onReceivedTitle(sys(web), title);
    }

    /** The page follows a link; answers whether the app took it over. */
    public static boolean follow(WebView web, String url) {
        return shadow(web).getWebViewClient().shouldOverrideUrlLoading(sys(web), url);
    }

    public static String lastUrl(WebView web) {
        return shadow(web).getLastLoadedUrl();
    }
}
