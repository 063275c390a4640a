/*
 * Shows a four-page introduction in a ViewPager with a row of indicator dots; the current page's
 * dot is drawn wide and the rest small. Images come from a fixed array, titles and descriptions
 * from string-array resources, all indexed by page position. The start button appears only on the
 * last page. Tapping it records that the guide was seen and opens the login or main screen.
 */
package me.fenvifen.loverfund.business;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.util.PreferencesUtils;
import com.belrovio.util.StatusBarCompat;
import com.belrovio.util.UIUtil;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.business.user.login.ThirdPartLoginActivity;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.common.manager.UserManager;

public class GuideActivity extends BaseActivity4LoverFund {

    @BindView(R.id.index_container)
    LinearLayout indexContainer;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.btn_start)
    Button btnStart;

    /**
     * Filled in initEnv; titles and descriptions each need at least as many entries as
     * guideImages, because the adapter indexes them by page position.
     */
    private String[] guideDescs;
    private String guideTitles[];
    private int guideImages[];


    @Override
    protected void initEnv() {
        super.initEnv();
        StatusBarCompat.compatForGuide(this);
        // Four images set the page count, since getCount returns guideImages.length.
        guideImages = new int[]{R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4};
        guideTitles = getResources().getStringArray(R.array.guide_titles);
        guideDescs = getResources().getStringArray(R.array.guide_descs);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void setUpView() {
        // Initial dots, one per title: the first is 26x6 dp with the selected drawable, each later
        // one 6x6 dp with a 7 dp left margin.
        for (int i = 0; i < guideTitles.length; i++) {
            ImageView image = new ImageView(this);
            if (i == 0) {
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(UIUtil.dp2px(this, 26), UIUtil.dp2px(this, 6));
                image.setBackgroundResource(R.drawable.guide_index_selected);
                indexContainer.addView(image, linearParams);
                continue;
            }
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(UIUtil.dp2px(this, 6), UIUtil.dp2px(this, 6));
            linearParams.leftMargin = UIUtil.dp2px(this, 7);
            image.setBackgroundResource(R.drawable.guide_index_not_selected);
            indexContainer.addView(image, linearParams);
        }

        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // attachToRoot is false so the view can be added explicitly below and returned as
                // the page key.
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.guide_item, container, false);

                ImageView iconImage = (ImageView) view.findViewById(R.id.iv_icon);
                TextView titleText = (TextView) view.findViewById(R.id.tv_title);
                TextView descText = (TextView) view.findViewById(R.id.tv_desc);


                iconImage.setImageResource(guideImages[position]);
                titleText.setText(guideTitles[position]);
                descText.setText(guideDescs[position]);

                container.addView(view);

                return view;
            }

            @Override
            public int getCount() {
                return guideImages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key is the view itself, so identity comparison is enough.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view the pager discards, matching the addView in
                // instantiateItem.
                container.removeView((View) object);
            }

        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 3 is the last of the four pages, so the start button shows only there.
                if (position == 3)
                    btnStart.setVisibility(View.VISIBLE);
                else
                    btnStart.setVisibility(View.GONE);
                // All dots are rebuilt on every selection: for position 2, dot 2 gets the 26 dp
                // selected shape and the others 6 dp, each after the first with a 7 dp left
                // margin.
                indexContainer.removeAllViews();
                for (int i = 0; i < guideTitles.length; i++) {
                    ImageView image = new ImageView(GuideActivity.this);
                    if (i == position) {
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(UIUtil.dp2px(GuideActivity.this, 26), UIUtil.dp2px(GuideActivity.this, 6));
                        if (i > 0)
                            linearParams.leftMargin = UIUtil.dp2px(GuideActivity.this, 7);
                        image.setBackgroundResource(R.drawable.guide_index_selected);
                        indexContainer.addView(image, linearParams);
                        continue;
                    }
                    image.setBackgroundResource(R.drawable.guide_index_not_selected);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(UIUtil.dp2px(GuideActivity.this, 6), UIUtil.dp2px(GuideActivity.this, 6));
                    indexContainer.addView(image, linearParams);
                    if (i > 0)
                        linearParams.leftMargin = UIUtil.dp2px(GuideActivity.this, 7);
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

    @OnClick(R.id.btn_start)
    public void onClick() {
        // Records completion under the preference key 1hasGuide before leaving, whichever screen
        // opens next.
        PreferencesUtils.putValue(this, "1hasGuide", true);
        // A null user leads to login, otherwise to the main screen; both branches finish this
        // activity.
        if (UserManager.getInstance().getUser() == null) {
            JumpManager.startActivity(this, ThirdPartLoginActivity.class);
            finish();
        } else {
            JumpManager.startActivity(this, MainActivity.class);
            finish();
        }

    }
}
