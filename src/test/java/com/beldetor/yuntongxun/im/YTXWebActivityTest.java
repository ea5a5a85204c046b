/*
 * Serves one fixed HTML page from a JDK HttpServer on a free local port, opens YTXWebActivity on
 * that page's URL through Robolectric, and waits for the title-bar menu to appear. Menu entry 1
 * must start SelectContactsListActivity with the page as a RichTextBean extra named "reprint",
 * holding its URL, title, picture and description. Entry 0 must end with the share toast. The
 * server is stopped in a finally block, so its port is freed even when an assertion fails.
 */
package com.beldetor.yuntongxun.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.yuntongxun.contacts.activity.SelectContactsListActivity;
import com.beldetor.yuntongxun.im.common.YTXWebActivity;
import com.beldetor.yuntongxun.im.pojo.RichTextBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A web page read for its title, picture and description, shared or forwarded. */
@RunWith(RobolectricTestRunner.class)
public class YTXWebActivityTest {

    /**
     * The page has two description metas that differ only in case, and three images: an empty src,
     * an absolute URL and a relative path. The assertions below expect the capitalised meta's
     * content and the absolute image.
     */
    private static final String PAGE = "<html><head><title>新车上架</title>"
            + "<meta name=\"description\" content=\"lower case\"><meta name=\"Description\" content=\"本周新到车源\">"
            + "</head><body><img src=\"\"><img src=\"http://img.example/car.jpg\"><img src=\"/b.jpg\"></body></html>";

    @Test
    public void pageIsReadThenSharedAndForwarded() throws IOException {
        TestEnv.server();
        TestEnv.login();
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        // Backlog 0 takes the system default.
        HttpServer site = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        site.createContext("/news.html", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                // The length is the UTF-8 byte count, not the string length, since each Chinese
                // character in the page takes three bytes.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        site.start();
        try {
            String url = "http://localhost:" + site.getAddress().getPort() + "/news.html";
            final YTXWebActivity web = Robolectric.buildActivity(YTXWebActivity.class,
                    new Intent().putExtra("url", url)).setup().get();
            final View menu = web.findViewById(R.id.ivTitleRight);
            // The menu is pressed only once it is visible; if waitFor returns false, the test
            // fails here.
            assertTrue(TestEnv.waitFor(() -> menu.getVisibility() == View.VISIBLE));

            menu.performClick();
            GroupsTest.clickMenu(1);
            // Takes the intent started by the forward entry off Robolectric's queue of started
            // activities.
            Intent forward = shadowOf(web).getNextStartedActivity();
            assertEquals(SelectContactsListActivity.class.getName(), forward.getComponent().getClassName());
            RichTextBean page = forward.getParcelableExtra("reprint");
            assertEquals(url, page.getUrl());
            assertEquals("新车上架", page.getTitle());
            assertEquals("http://img.example/car.jpg", page.getPicUrl());
            assertEquals("本周新到车源", page.getDesc());

            menu.performClick();
            GroupsTest.clickMenu(0);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        } finally {
            site.stop(0);
        }
    }
}
