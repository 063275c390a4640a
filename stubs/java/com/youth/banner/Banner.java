// Stand-in for banner 1.x: pages its images (each made and filled by the ImageLoader), plays them in turn every
// delay time, and marks the current one in a row of dots.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Autoplay keeps running here while the user drags pages. Banner 1.x stops it on touch down and
 * restarts it on release.
 */
public class Banner extends FrameLayout {
    private final ViewPager viewPager;
    private final TextView indicator;
    private final List<Object> images = new ArrayList<>();
    private final List<ImageView> imageViews = new ArrayList<>();
    private ImageLoader imageLoader;
    private boolean isAutoPlay = true;
    private int delayTime = 2000;
    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            // After the last page this scrolls back through every page to page 0, since the pager
            // holds exactly one page per image. Banner 1.x keeps an extra page at each end so that
            // it loops forward.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /** 0 shows no indicator, 1 (and any other style) the dots. */
    public Banner setBannerStyle(int bannerStyle) {
        indicator.setVisibility(bannerStyle == 0 ? GONE : VISIBLE);
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** 5 left, 6 centre, 7 right. */
    public Banner setIndicatorGravity(int type) {
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM
                | (type == 5 ? Gravity.LEFT : type == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        indicator.requestLayout();
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    public Banner start() {
        stopAutoPlay();
        imageViews.clear();
        for (Object image : images) {
            ImageView imageView = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), image, imageView);
            imageViews.add(imageView);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(imageViews.get(position));
                return imageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showIndicator(0);
        if (isAutoPlay && imageViews.size() > 1) {
            postDelayed(playNext, delayTime);
        }
        return this;
    }

    public void stopAutoPlay() {
        removeCallbacks(playNext);
    }

    private void showIndicator(int position) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < imageViews.size(); i++) {
            dots.append(i == position ? '●' : '○');
        }
        indicator.setText(dots);
    }
}
