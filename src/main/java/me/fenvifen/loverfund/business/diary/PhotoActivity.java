/*
 * Full-screen viewer that pages through a list of image URIs passed in the launching intent,
 * starting at a given index. initEnv copies the URI list and start index from the intent.
 * setUpView attaches a pager adapter that inflates one zoomable photo per page and loads it with
 * Glide. When there are two or more photos, it also builds a row of dot indicators that follows
 * the selected page. Tapping a photo closes the activity, and finish plays an exit animation.
 */
package me.fenvifen.loverfund.business.diary;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.belrovio.util.StatusBarCompat;
import com.belrovio.util.StatusBarUtil;
import com.belrovio.util.UIUtil;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.widget.PhotoViewPager;

public class PhotoActivity extends BaseActivity4LoverFund {

    /**
     * Intent extra keys: EXTRA_PHOTOS must hold a string list of image URIs, and EXTRA_INDEX holds
     * the page to open first (0 if absent).
     */
    public static final String EXTRA_PHOTOS = "photos";
    public static final String EXTRA_INDEX = "index";
    private int index;
    @BindView(R.id.view_pager)
    PhotoViewPager viewPager;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    /**
     * Filled once in initEnv; the adapter and both indicator loops read its size, so the indicator
     * row has one dot per entry.
     */
    private ArrayList<String> photoUrls = new ArrayList<>();

    @Override
    protected void initEnv() {
        super.initEnv();
        StatusBarUtil.setup(this);
        StatusBarUtil.setColor(this, R.color.black);
        StatusBarCompat.applyCompat(this);
        ArrayList<String> photos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // The photos extra must be present, because addAll on a null list throws
        // NullPointerException.
        photoUrls.addAll(photos);
        this.index = index;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_photo);
    }

    @Override
    protected void setUpView() {
        PhotoAdapter adapter = new PhotoAdapter();
        // The adapter goes in before setCurrentItem, since ViewPager ignores a current-item
        // request while it has no adapter.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
        // A single photo, or none, gets no indicator row and no page listener.
        if (photoUrls.size()<2) {
            llContainer.setVisibility(View.GONE);
        }else{
            llContainer.setVisibility(View.VISIBLE);
            // Each dot is a 6dp square with 5dp of margin on both sides; the same params object is
            // used for every dot.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtil.dp2px(PhotoActivity.this,6),UIUtil.dp2px(PhotoActivity.this,6));
            params.setMarginStart(UIUtil.dp2px(PhotoActivity.this,5));
            params.setMarginEnd(UIUtil.dp2px(PhotoActivity.this,5));
            for (int i = 0; i < photoUrls.size(); i++) {
                View view = new View(this);
                // Example: three photos opened at index 1 give three dots, with only the middle
                // one using the selected shape.
                if (i == index){
                    view.setBackgroundResource(R.drawable.shape_photo_index_selected);
                }else{
                    view.setBackgroundResource(R.drawable.shape_photo_index_not_selected);
                }
                llContainer.addView(view,params);
            }
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Repaints every dot so that only the child at the new position shows as
                    // selected; this relies on the container holding one child per photo.
                    for (int i = 0; i < photoUrls.size(); i++) {
                        if (i == position){
                            llContainer.getChildAt(i).setBackgroundResource(R.drawable.shape_photo_index_selected);
                        }else{
                            llContainer.getChildAt(i).setBackgroundResource(R.drawable.shape_photo_index_not_selected);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    protected void setUpData() {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(-1, R.anim.photo_activity_exit_anim);
    }

    class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            if (photoUrls == null){
                return 0;
            }
            return photoUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page layout itself as the page key, so an
            // identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_photo, container, false);
            final PhotoView photoView = (PhotoView) layout.findViewById(R.id.photoView);
            final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
            // Any tap on the photo closes the viewer through onPhotoClick.
            photoView.setOnClickListener(this::onPhotoClick);
            // Glide loads with the application context. The custom target shows this page's
            // progress bar when loading starts and hides it when the image arrives or fails; a
            // failure also shows a toast.
            Glide.with(getApplicationContext())
                    .load(Uri.parse(photoUrls.get(position)))
                    .into(new GlideDrawableImageViewTarget(photoView){

                        @Override
                        public void onLoadStarted(Drawable drawable) {
                            super.onLoadStarted(drawable);
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            super.onResourceReady(resource, animation);
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            showToast("图片加载失败");
                            progressBar.setVisibility(View.GONE);
                        }
                    });
            container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return layout;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            // Removes the page layout that instantiateItem returned for this position.
            container.removeView((RelativeLayout) object);
        }

        final void onPhotoClick(final View v) {
            finish();
        }
    }
}
