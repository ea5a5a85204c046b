/*
 * Image carousel built from a ViewPager that fills the frame and a row of indicator dots at the
 * bottom centre. setPages installs a new adapter that builds each page from a holder made by the
 * creator, then rebuilds the dots. setPageIndicator sets the two dot images and makes one dot per
 * data item, and page changes repaint the dots. startTurning posts a main-thread task that
 * advances one page per interval and wraps to the first page, until stopTurning removes it.
 */
package com.beldetor.library.view.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldetor.library.view.convenientbanner.holder.CBViewHolderCreator;
import com.beldetor.library.view.convenientbanner.holder.Holder;
import com.beldetor.library.view.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 加页码指示点，可定时翻页
 */
public class ConvenientBanner<T> extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<ImageView> indicators = new ArrayList<ImageView>();
    /**
     * Never null, because setPages replaces a null list with an empty one.
     */
    private List<T> datas = new ArrayList<T>();
    private CBViewHolderCreator creator;
    private OnItemClickListener onItemClickListener;
    /**
     * Index 0 is the normal dot image and index 1 the selected one. Null means no dots.
     */
    private int[] indicatorRes;
    private long interval;
    private boolean turning;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // Advancing stops for good when there is one page or none, and restarts only with a
            // new startTurning call.
            if (turning && datas.size() > 1) {
                // With 3 pages the sequence is 0, 1, 2, 0, so the banner wraps instead of stopping
                // at the end.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size());
                handler.postDelayed(this, interval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(indicatorLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.creator = holderCreator;
        // The list is kept rather than copied, and the adapter reads it on each call.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        viewPager.setAdapter(new BannerAdapter());
        // Rebuilds the dots so their count matches the new data, reusing the images from an
        // earlier setPageIndicator call. This is why setPageIndicator can be called before
        // setPages.
        setPageIndicator(indicatorRes);
        return this;
    }

    public ConvenientBanner setPageIndicator(int[] pageIndicatorRes) {
        this.indicatorRes = pageIndicatorRes;
        indicatorLayout.removeAllViews();
        indicators.clear();
        if (pageIndicatorRes == null) {
            return this;
        }
        // One dot per item present now. Data set later only gets dots through setPages.
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 10);
            indicators.add(dot);
            indicatorLayout.addView(dot);
        }
        updateIndicators(viewPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        // Removing any pending task first keeps a single chain of posts, so repeated calls do not
        // speed up the turning.
        stopTurning();
        interval = autoTurningTime;
        turning = true;
        // The first turn happens one interval after the call.
        handler.postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnTask);
    }

    private void updateIndicators(int selected) {
        for (int i = 0; i < indicators.size(); i++) {
            // indicatorRes must hold at least two images. With no dots the loop does nothing.
            indicators.get(i).setImageResource(i == selected ? indicatorRes[1] : indicatorRes[0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new holder and view are made each time a page is instantiated, and nothing is
            // reused.
            Holder<T> holder = (Holder<T>) creator.createHolder();
            View view = holder.createView(container.getContext());
            holder.UpdateUI(container.getContext(), position, datas.get(position));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the page's index in the data list.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            // The page view itself serves as the key object, which is why isViewFromObject
            // compares by identity.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
