/*
 * Shows one wish's detail screen: it reads the wish id from the launching intent, fetches the
 * detail through WishApi, and binds the title, cover, HTML body, category label, amount, like
 * state and an action button from the result. The bottom status container slides away on downward
 * scrolls and under the light toolbar, and slides back on upward scrolls and under the dark
 * toolbar. bindDetail stores the button's meaning in actionMode, and the click handler reads it to
 * either add the wish to the list and reload, or mark it achieved and finish with RESULT_OK.
 * Liking updates the cached wishDetail and the shown count in place.
 */
package me.fenvifen.loverfund.business.wish;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belrovio.http.ApiFactory;
import com.belrovio.util.StatusBarCompat;
import com.google.gson.JsonElement;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.wish.LikedBean;
import me.fenvifen.loverfund.bean.wish.WishDetailBean;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.WishApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.util.FontUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemWishDetailActivity extends BaseActivity4LoverFund {

    @BindView(R.id.wv_detail)           WebView wvDetail;
    @BindView(R.id.progress_bar)        ProgressBar progressBar;
    @BindView(R.id.tv_progress)         TextView tvProgress;
    @BindView(R.id.tv_need)             TextView tvNeed;
    @BindView(R.id.btn_state)           Button btnState;
    @BindView(R.id.wish_status_container) RelativeLayout wishStatusContainer;
    @BindView(R.id.iv_like_icon)        ImageView ivLikeIcon;
    @BindView(R.id.tv_label)            TextView tvLabel;
    @BindView(R.id.tv_wish_title)       TextView tvWishTitle;
    @BindView(R.id.tv_toolbar_liked_count) TextView tvToolbarLikedCount;
    @BindView(R.id.iv_cover)            ImageView ivCover;
    @BindView(R.id.scroll_view)         NestedScrollView scrollView;

    /**
     * Comes from the "wish_id" intent extra, or -1 when the extra is absent. The detail, like and
     * add requests all use it.
     */
    private long wishId;

    /**
     * Null until the first success that carries a non-null wish. likeWish checks for null;
     * achieveWish can only run after this is set, because bindDetail, which sets ACTION_ACHIEVED,
     * is only called after this is assigned.
     */
    private WishDetailInfoBean wishDetail;

    @Override
    protected void initEnv() {
        StatusBarCompat.translucentStatusBar(this);
        super.initEnv();
        wishId = getIntent().getLongExtra("wish_id", -1);
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithTitle(R.layout.activity_system_wish_detail, "愿望详情");
    }

    @Override
    protected void setUpView() {
        // The loading indicator stays up until the WebView reports 100% progress or the detail
        // request fails.
        showLoading(true);
        // LOAD_NO_CACHE makes the WebView fetch resources referenced by the body from the network
        // each time instead of from its cache.
        wvDetail.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvDetail.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if(newProgress == 100){
                    showLoading(false);
                }
            }
        });
        bindScrollListener();
    }

    private void bindScrollListener() {
        scrollView.setOnScrollChangeListener (this::onScrollChanged);
    }

    /**
     * Tracks whether wishStatusContainer is at its resting position. Both the scroll handler and
     * the toolbar callbacks check it, so a slide only runs when the state actually changes.
     */
    private boolean statusVisible = true;
    /**
     * Only scroll steps larger than 15 px react. For example, 100 to 120 (20 down) hides the
     * container, 120 to 110 (10 up) does nothing, and 120 to 100 (20 up) shows it again.
     */
    void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if(oldScrollY < scrollY && scrollY - oldScrollY > 15 && statusVisible) {
            hideStatusBar();
        } else if(oldScrollY > scrollY && oldScrollY - scrollY > 15 && !statusVisible) {
            showStatusBar();
        }
    }

    private void showStatusBar() {
        statusVisible = true;
        // Translation 0 returns the container to its layout position.
        wishStatusContainer.animate().translationY(0).setDuration(300).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    private void hideStatusBar() {
        statusVisible = false;
        // The offset is the container's height read at call time, so it moves down by exactly its
        // own measured size.
        wishStatusContainer.animate().translationY(wishStatusContainer.getHeight()).setInterpolator(new AccelerateInterpolator(2)).setDuration(300).start();
    }

    @Override
    protected void setUpData() {
        loadDetail(wishId);
    }

    @Override
    protected void useLightToolbar() {
        // The light toolbar tints the navigation icon black, switches the count and heart to the
        // gray set, and hides the status container if it is showing.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        tvToolbarLikedCount.setTextColor(getResources().getColor(R.color.color_wish_liked_text_color));
        ivLikeIcon.setImageDrawable(getResources().getDrawable(R.drawable.selector_wish_like_heart_gray));
        if(statusVisible)
            hideStatusBar();
    }

    @Override
    protected void useDarkToolbar() {
        // Mirrors useLightToolbar: white tint, white heart set, and the container shown again if
        // it was hidden.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        tvToolbarLikedCount.setTextColor(Color.WHITE);
        ivLikeIcon.setImageDrawable(getResources().getDrawable(R.drawable.selector_wish_like_heart_white));
        if(!statusVisible)
            showStatusBar();
    }

    private void loadDetail(long wishId) {
        // The request runs on the io scheduler and callbacks arrive on the main thread, so they
        // can touch views directly.
        ApiFactory.getInstance().createService(WishApi.class)
                .getWishDetail(wishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<WishDetailBean>() {
                    @Override
                    public void onSuccess(WishDetailBean bean) {
                        handleDetail(bean);
                    }

                    public void handleDetail(WishDetailBean bean) {
                        // A null bean or a null wish leaves wishDetail and every view unchanged.
                        if (bean != null && bean.wish != null) {
                            wishDetail = bean.wish;
                            bindDetail(bean.wish);
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        showToast(msg);
                        showLoading(false);
                        // Disabling the button stops it from firing an action for a detail that
                        // never loaded.
                        btnState.setEnabled(false);
                    }
                });
    }

    /**
     * Stays 0 until bindDetail runs. 0 matches neither constant, so taps on the button before a
     * detail loads do nothing.
     */
    private int actionMode;
    private static final int ACTION_ADD_TO_WISH_LIST = 1;
    private static final int ACTION_ACHIEVED = 2;
    /**
     * Fills every bound view from one WishDetailInfoBean and picks the button's action. It runs on
     * each successful load, including the reload after adding to the list.
     */
    private void bindDetail(WishDetailInfoBean bean) {
        tvWishTitle.setText(bean.wish_name);
        // Double quotes and square brackets are stripped, so a value like ["a.jpg"] becomes a.jpg
        // before Glide loads it.
        String picSrc = bean.img_url.replaceAll("\"", "").replace("[", "").replace("]", "");
        Glide.with(this).load(picSrc).into(ivCover);
        // The body is wrapped in a full page with a light background, then fitImageWidth stretches
        // every img to full width.
        String html = fitImageWidth("<html><body bgcolor='#F9FAFA'>" + bean.wish_content + "</body></html>");
        // Loaded with a null base URL, so a '#' or '%' in the body is not read as URL syntax.
        wvDetail.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        String[] labelArray = getResources().getStringArray(R.array.label);
        // category is used directly as an index into the R.array.label string array.
        tvLabel.setText(labelArray[bean.category]);
        FontUtil.setAmountText(this, tvNeed, bean.amount);
        // is_favorite of 1 marks the heart selected, which switches its selector to the liked
        // image.
        ivLikeIcon.setSelected(bean.is_favorite == 1);
        tvToolbarLikedCount.setText(bean.like_count + "");
        // Users whose type is not 2 always get the add button whatever user_wish_status is. Only
        // type 2 users see progress or the achieve action.
        if (userManager.getUser().type != 2) {
            btnState.setText("加入愿望清单");
            btnState.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            actionMode = ACTION_ADD_TO_WISH_LIST;
        } else {
            switch (bean.user_wish_status) {
                case 0: {  //已加入心愿清单
                    // A left_amount of zero means nothing remains to save, so the button switches
                    // to achieve mode.
                    if (bean.left_amount == 0) {   //还差为0,能实现
                        btnState.setText("去实现");
                        btnState.setEnabled(true);
                        btnState.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        tvProgress.setVisibility(View.GONE);
                        actionMode = ACTION_ACHIEVED;
                    } else {
                        btnState.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        tvProgress.setVisibility(View.VISIBLE);
                        // complete_percent is treated as a fraction. For example, 0.456 × 100 =
                        // 45.6, which truncates to 45.
                        int progress = (int) (bean.complete_percent * 100);
                        if (progress == 0) {
                            progressBar.setProgress(0);
                            tvProgress.setText("已完成" + progress + "%");
                        } else if(progress < 22){
                            progressBar.setProgress(22);
                            tvProgress.setText("已完成" + progress + "%");
                        }else {
                            // From 22 upward, the bar and text count up from 0 to the value over
                            // one second with deceleration.
                            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                            animator.setDuration(1000);
                            animator.setInterpolator(new DecelerateInterpolator(1));
                            animator.addUpdateListener(animation -> updateProgressAnimation(progress, animation));
                            animator.start();
                        }
                    }
                } break;
                // Statuses 1 and 2 bind identically. Any other status leaves the views and
                // actionMode as they were.
                case 1: {  //未加入心愿清单
                    btnState.setText("加入愿望清单");
                    btnState.setEnabled(true);
                    btnState.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    actionMode = ACTION_ADD_TO_WISH_LIST;

                } break;
                case 2: {    //未加入心愿清单
                    btnState.setText("加入愿望清单");
                    btnState.setEnabled(true);
                    btnState.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    actionMode = ACTION_ADD_TO_WISH_LIST;
                } break;
            }
        }
    }

    void updateProgressAnimation(int progress, ValueAnimator animation) {
        // The animated fraction from 0 to 1 scales the target. For example, with progress 45 at
        // value 0.5, the bar and text both show (int)22.5 = 22.
        float value = (float) animation.getAnimatedValue();
        progressBar.setProgress((int) (progress * value));
        tvProgress.setText("已完成" + (int)(value * progress) + "%");
    }

    @OnClick({R.id.iv_like_icon, R.id.btn_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_like_icon:
                likeWish();
                break;
            case R.id.btn_state:
                switch (actionMode) {
                    case ACTION_ACHIEVED:
                        achieveWish();
                        break;
                    case ACTION_ADD_TO_WISH_LIST:
                        addToWishList();
                        break;
                }
                break;
        }
    }

    private void achieveWish() {
        // Completes the wish using user_wish_id from the cached detail rather than wishId.
        ApiFactory.getInstance().createService(WishApi.class)
                .completeWish(wishDetail.user_wish_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement element) {
                        handleSuccess(element);
                    }

                    public void handleSuccess(JsonElement element) {
                            showToast("愿望已实现");
                            // RESULT_OK tells the calling screen the wish was achieved before this
                            // screen closes.
                            setResult(RESULT_OK);
                            finish();
                    }

                    @Override
                    public void onError(String msg, int code) {
                        showToast(msg);
                    }
                });
    }

    private void likeWish() {
        ApiFactory.getInstance().createService(WishApi.class)
                .likeWish(wishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<LikedBean>() {
                    @Override
                    public void onSuccess(LikedBean bean) {
                        handleLiked(bean);
                    }

                    public void handleLiked(LikedBean bean) {
                        // Only type 0 is handled: it marks the wish liked and adds one to the
                        // displayed count. Other types change nothing.
                        switch (bean.type){
                            case 0:
                                // Without a loaded detail, the heart still turns selected but the
                                // count is left as it is.
                                if (wishDetail != null) {
                                    wishDetail.is_favorite = 1;
                                    wishDetail.like_count += 1;
                                    tvToolbarLikedCount.setText(wishDetail.like_count + "");
                                }
                                ivLikeIcon.setSelected(true);
                                break;
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        showToast(msg);
                    }
                });


    }

    private void addToWishList() {
        ApiFactory.getInstance().createService(WishApi.class)
                .addToWishList(wishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement element) {
                        handleSuccess(element);
                    }

                    public void handleSuccess(JsonElement element) {
                        showToast(getString(R.string.has_add_to_wish_lsit));
                        // Reloading rebinds the detail, so the button and progress reflect the new
                        // list status.
                        loadDetail(wishId);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        showToast(msg);
                    }
                });
    }

    /**
     * Parses the HTML with Jsoup, sets width 100% and height auto on each img, and returns the
     * serialized document. If anything throws, the input string is returned unchanged.
     */
    public static String fitImageWidth(String content) {
        try {
            Document doc = Jsoup.parse(content);
            Elements imgs = doc.getElementsByTag("img");
            for (Element i : imgs) {
                i.attr("width", "100%")
                        .attr("height", "auto");
            }
            return doc.toString();
        } catch (Exception e) {
            return content;
        }
    }
}
