/*
 * Shows a three-page image guide in a ViewPager, with the next button visible only on the last
 * page. Clicking that button stores a "hasGuide" flag, opens MainActivity and finishes the guide.
 * Page views are plain ImageViews created on demand from the guideImageIds array, which the
 * adapter and the page listener both read.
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

public class GuideAvtivity extends BaseActivity4LoverFund {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.bt_next)
    Button btNext;
    private int[] guideImageIds;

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
        // Array order sets page order, and its length sets the page count and the index of the
        // last page.
        guideImageIds = new int[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return guideImageIds.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, so a view matches only the
                // object it was returned as.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Drops the ImageView the pager no longer keeps; it is rebuilt by instantiateItem
                // if the page returns.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GuideAvtivity.this);
                imageView.setImageResource(guideImageIds[position]);
                container.addView(imageView);
                return imageView;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override

            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // With three images the last index is 3 - 1 = 2, so the button shows on page 2 and
                // hides on pages 0 and 1.
                if(i == guideImageIds.length-1) {
                    btNext.setVisibility(View.VISIBLE);
                } else {
                    btNext.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected void setUpData() {

    }

    @OnClick(R.id.bt_next)
    public void onViewClicked() {
        // The flag is written before leaving, and finish removes the guide so back does not return
        // to it.
        PreferencesUtils.putBoolean(this, "hasGuide", true);
        JumpManager.jumpTo(this, MainActivity.class);
        finish();
    }
}
