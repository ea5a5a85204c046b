/*
 * Base for placeholder screens: subclasses call show from onCreate, which sets the layout, the
 * title and the optional content, and wires the back arrow to finish.
 */
package com.beldetor.activity.common;

import android.view.View;
import android.widget.TextView;

import com.beldetor.R;

/**
 * 只显示标题和调用方传来内容的页面
 */
public class SimpleScreenActivity extends BaseActivity {

    /**
     * This sets the content view itself, so it must run before any view lookup. A null content
     * hides the content line, while an empty string shows it blank.
     */
    protected void show(String title, String content) {
        setContentView(R.layout.activity_simple_screen);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        TextView tvContent = (TextView) findViewById(R.id.tvContent);
        tvContent.setText(content == null ? "" : content);
        tvContent.setVisibility(content == null ? View.GONE : View.VISIBLE);
        // 作为主页的标签页时没有返回
        findViewById(R.id.ivTitleBack).setVisibility(getParent() == null ? View.VISIBLE : View.GONE);
        findViewById(R.id.ivTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
