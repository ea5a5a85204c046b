/*
 * Pages full-screen through images given as one |-separated imgUrls string, starting at
 * selectedIndex, with the header showing position over total. Each page first asks
 * RealNameImageStore for a local copy of its URL and decodes that directly; otherwise the view
 * loads the URL itself. The header is rewritten on every page change.
 */
package com.beldetor.activity.common;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.beldetor.R;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.library.img.RealNameImageStore;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.InputStream;

/**
 * 图片浏览：imgUrls以"|"分隔，从selectedIndex开始显示
 */
public class PhotoBrowserActivity extends BaseActivity {
    private String[] imgUrls;
    private RealNameImageStore imageStore;
    private ActivityHeaderHelper headerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browser);
        imageStore = new RealNameImageStore(this);
        String urls = getIntent().getStringExtra("imgUrls");
        // The pipe is escaped because split takes a regex; e.g. a|b|c gives three pages.
        imgUrls = Utils.stringIsValid(urls) ? urls.split("\\|") : new String[0];
        // Clamps the index into range: with 3 URLs, 7 becomes 2 and -1 becomes 0; with no URLs,
        // min gives -1 and max lifts it to 0.
        int selectedIndex = Math.max(0, Math.min(getIntent().getIntExtra("selectedIndex", 0), imgUrls.length - 1));
        headerHelper = new ActivityHeaderHelper(this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is its own key, because instantiateItem returns the view it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(PhotoBrowserActivity.this);
                // 刚上传的图片已缓存在本地，无需再下载
                InputStream in = imageStore.load(imgUrls[position]);
                // A null stream means no local copy exists; a stream that was found is closed once
                // decoded.
                if (in != null) {
                    image.setImageBitmap(BitmapFactory.decodeStream(in));
                    Utils.safeClose(in);
                } else {
                    image.setImageURI(Uri.parse(imgUrls[position]));
                }
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view when the pager drops it from its kept pages.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                headerHelper.initHeader((position + 1) + "/" + imgUrls.length, true);
            }
        });
        viewPager.setCurrentItem(selectedIndex);
        // The first header is set directly rather than left to onPageSelected.
        headerHelper.initHeader((selectedIndex + 1) + "/" + imgUrls.length, true);
    }
}
