/*
 * Shows a swipeable introduction of three images. When the user reaches the last image and taps
 * the button, it records that the guide has been seen and opens WXPayEntryActivity, the same
 * activity SplashActivity uses for its main jump. The base activity drives setup through its
 * hooks: setUpView fills the image ids before the pager adapter and the page listener read them.
 * The "hasGuide" preference written here is what SplashActivity checks to skip the guide on later
 * launches.
 */
package me.fenvifen.loverfund;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.util.PreferencesUtils;

import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.wxapi.WXPayEntryActivity;

public class GuideActivity extends BaseActivity4LoverFund {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.bt_next)
    Button btNext;
    /**
     * Resource ids of the guide images in page order. Its length is both the adapter's page count
     * and the index of the page that shows the button.
     */
    private int[] guideImageIds; // 指导图集合


    @Override
    protected void initEnv() {
        super.initEnv();

    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void setUpView() {
        // Filled before setAdapter, so getCount already sees three pages when the pager first
        // asks.
        guideImageIds = new int[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3,};

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return guideImageIds.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view that instantiateItem added, so pages the pager drops do
                // not pile up in the container.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is built for each page and returned as the page key, which
                // isViewFromObject matches by identity.
                ImageView imageView = new ImageView(GuideActivity.this);
                imageView.setImageResource(guideImageIds[position]);
                container.addView(imageView);
                return imageView;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {  //显示最后一页的时候显示按钮
                // With three images only position 2 shows the button, and swiping back hides it
                // again. The first page shown does not fire onPageSelected, so the button's state
                // at start comes from the layout.
                if (position == (guideImageIds.length - 1)) {
                    btNext.setVisibility(View.VISIBLE);
                } else {
                    btNext.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void setUpData() {

    }

    @OnClick({R.id.bt_next})
    public void onViewClicked() {
        // Marks the guide as seen, so SplashActivity's hasGuide check takes the main route from
        // now on.
        PreferencesUtils.putBoolean(this, "hasGuide", true);

        JumpManager.jumpTo(this, WXPayEntryActivity.class);
        // Finishing removes the guide from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

}
