/*
 * Checks the two ways AssessWebFormActivity can start. With a url extra it loads exactly that
 * address into webviewDetail and hides layoutTitle. With only a tag it shows layoutTitle and uses
 * the tag as the title text. Each test first logs in through Assess.login.
 */
package com.beldetor.activity.buy.assess;

import static com.beldetor.activity.buy.assess.Assess.start;
import static com.beldetor.activity.buy.assess.Assess.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.beldetor.R;
import com.beldetor.activity.common.AssessWebFormActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssessWebFormActivityTest {

    @Before
    public void setUp() {
        Assess.login();
    }

    @Test
    public void loadsItsUrlOrShowsItsTitle() {
        AssessWebFormActivity page = start(AssessWebFormActivity.class,
                new Intent().putExtra("url", "http://service.example/Html/Form.html?id=1").putExtra("tag", "评估表"));
        // The WebView must report the URL unchanged, query string included.
        assertEquals("http://service.example/Html/Form.html?id=1", ((WebView) page.findViewById(R.id.webviewDetail)).getUrl());
        assertEquals(View.GONE, page.findViewById(R.id.layoutTitle).getVisibility());

        // The intent has no url, so the tag alone decides the title. No WebView address is checked
        // in this case.
        AssessWebFormActivity titled = start(AssessWebFormActivity.class, new Intent().putExtra("tag", "评估表"));
        assertEquals(View.VISIBLE, titled.findViewById(R.id.layoutTitle).getVisibility());
        assertEquals("评估表", text(titled.findViewById(R.id.tvTitle)));
    }
}
