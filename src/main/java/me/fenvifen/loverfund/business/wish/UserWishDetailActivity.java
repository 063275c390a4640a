/*
 * Shows one wish's details in a collapsing-header screen and lets the user like it, add it to
 * their wish list, open the publish screen for it, or mark it fulfilled. The intent extras set at
 * startup pick the wish, the endpoint used to load it (normal or shared), and whether the main
 * button publishes or adds to the list. A successful load stores the wish in wishDetail, fills the
 * views, and sets btnStateMode. Later button clicks read btnStateMode and wishDetail, so they only
 * act after a load has succeeded. The bottom status bar slides out of view and back in when the
 * page scrolls or the app bar collapses or expands, with isStatusVisible tracking its current
 * state.
 */
package me.fenvifen.loverfund.business.wish;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.StatusBarCompat;
import com.google.gson.JsonElement;

import de.hdodenhof.circleimageview.CircleImageView;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.wish.LikedBean;
import me.fenvifen.loverfund.bean.wish.UGCWishDetailBean;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.WishApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.util.FontUtil;
import me.fenvifen.loverfund.util.ImageLoadUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The views are bound by the generated UserWishDetailActivity_ViewBinding, which also routes
 * clicks on the like icon and the state button to onViewClicked.
 */
public class UserWishDetailActivity extends BaseActivity4LoverFund {

    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_wish_title)
    TextView tvWishTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_creator)
    TextView tvCreator;
    @BindView(R.id.tv_creator_name)
    TextView tvCreatorName;
    @BindView(R.id.iv_left_avatar)
    CircleImageView ivLeftAvatar;
    @BindView(R.id.iv_right_avatar)
    CircleImageView ivRightAvatar;
    @BindView(R.id.wish_maker_detail_container)
    RelativeLayout wishMakerDetailContainer;
    @BindView(R.id.iv_like_icon)
    ImageView ivLikeIcon;
    @BindView(R.id.tv_toolbar_liked)
    TextView tvToolbarLiked;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.btn_state)
    Button btnState;
    @BindView(R.id.tv_aim_amount)
    TextView tvAimAmount;
    @BindView(R.id.tv_need)
    TextView tvNeed;
    @BindView(R.id.wish_status_container)
    RelativeLayout wishStatusContainer;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    /**
     * Read from the "wish_id" extra and set to -1 when the extra is absent; it is passed unchanged
     * to every wish request.
     */
    private long wishId;
    /**
     * Category labels from R.array.label, indexed by the wish's category in the same way as
     * topBackgrounds and bigIcons.
     */
    private String[] labels;
    private int[] topBackgrounds;
    private int[] bigIcons;
    /**
     * Null until a detail request succeeds; likeWish updates it in place, and the publish and
     * fulfil actions read it.
     */
    private WishDetailInfoBean wishDetail;
    /**
     * Mirrors whether wishStatusContainer is shown, so each show or hide animation starts only on
     * a real change of state.
     */
    private boolean isStatusVisible = true;

    /**
     * Serves both as the request code for the publish screen and as the "create" extra value that
     * makes the main button open that screen.
     */
    private static final int REQUEST_CODE_WISH_PUBLISH = 520;

    private int createSource;
    /**
     * 1 means add to the wish list or publish, and 2 means fulfil. It stays 0 when bindWishDetail
     * sets neither, in which case clicking the button does nothing.
     */
    private int btnStateMode;
    /**
     * A "flag" extra of 1 loads through the shared-wish endpoint; any other value, including the
     * default 0, uses the normal one.
     */
    private int entryFlag;

    @Override
    protected void initEnv() {
        StatusBarCompat.translucentStatusBar(this);
        super.initEnv();
        wishId = getIntent().getLongExtra("wish_id", -1);
        entryFlag = getIntent().getIntExtra("flag", 0);
        createSource = getIntent().getIntExtra("create", -1);
        labels = getResources().getStringArray(R.array.label);
        // The order of this array and of bigIcons must match the category index, so category 0 to
        // 4 each pick their own header background and icon.
        topBackgrounds = new int[]{
                R.drawable.user_wish_travel_top_bg,
                R.drawable.user_wish_datting_top_bg,
                R.drawable.user_wish_memory_top_bg,
                R.drawable.user_wish_shopping_top_bg,
                R.drawable.user_wish_other_top_bg
        };
        bigIcons = new int[]{
                R.drawable.user_wish_travel_big_icon,
                R.drawable.user_wish_datting_big_icon,
                R.drawable.user_wish_memory_big_icon,
                R.drawable.user_wish_shopping_big_icon,
                R.drawable.user_wish_other_big_icon
        };
    }

    @Override
    protected void setUpContentView() {
        initContentView(R.layout.activity_user_wish_detail, "愿望详情");
    }

    @Override
    protected void setUpView() {
        showLoading(true);
        // Scrolling changes visibility only when the position moves more than 15 pixels in one
        // callback. For example, scrolling down from 100 to 120 (a change of 20) hides the bar if
        // it is showing, while a change from 100 to 110 leaves it as it is.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (oldScrollY < scrollY && scrollY - oldScrollY > 15 && isStatusVisible) {
                hideWishStatus();
            } else if (oldScrollY > scrollY && oldScrollY - scrollY > 15 && !isStatusVisible) {
                showWishStatus();
            }
        });
    }

    /**
     * Animates the container back to its laid-out position over 300 ms.
     */
    private void showWishStatus() {
        isStatusVisible = true;
        wishStatusContainer
                .animate()
                .translationY(0)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator(2))
                .start();
    }

    /**
     * Moves the container down by its own measured height, which slides it fully below the place
     * where it was laid out.
     */
    private void hideWishStatus() {
        isStatusVisible = false;
        wishStatusContainer
                .animate()
                .translationY(wishStatusContainer.getHeight())
                .setInterpolator(new AccelerateInterpolator(2))
                .setDuration(300)
                .start();
    }

    @Override
    protected void setUpData() {
        // Only an entry flag of 1 uses the shared-wish request; both loaders bind their result in
        // the same way.
        if (entryFlag == 1) {
            loadSharedWishDetail(wishId);
        } else {
            loadWishDetail(wishId);
        }
    }

    /**
     * Switches the navigation icon, like count and heart to dark styling for the collapsed bar and
     * hides the status bar if it is visible.
     */
    @Override
    protected void onAppBarCollapsed() {
        toolbar.getNavigationIcon().setColorFilter(
                getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        tvToolbarLiked.setTextColor(getResources().getColor(R.color.color_wish_liked_text_color));
        ivLikeIcon.setImageDrawable(getResources().getDrawable(R.drawable.selector_wish_like_heart_gray));
        if (isStatusVisible) {
            hideWishStatus();
        }
    }

    /**
     * Restores the white styling for the expanded header and brings the status bar back if it was
     * hidden.
     */
    @Override
    protected void onAppBarExpanded() {
        toolbar.getNavigationIcon().setColorFilter(
                getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        tvToolbarLiked.setTextColor(Color.WHITE);
        ivLikeIcon.setImageDrawable(getResources().getDrawable(R.drawable.selector_wish_like_heart_white));
        if (!isStatusVisible) {
            showWishStatus();
        }
    }

    /**
     * On success it stores the wish and binds it only when both the response and its
     * wish_user_generate_d_t_o field are non-null. On error it shows the message and disables the
     * state button, so no action can run without loaded data.
     */
    private void loadWishDetail(long wishId) {
        ApiFactory.getInstance()
                .createService(WishApi.class)
                .getWishDetail(wishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<UGCWishDetailBean>() {
                    @Override
                    public void onSuccess(UGCWishDetailBean bean) {
                        showLoading(false);
                        if (bean != null && bean.wish_user_generate_d_t_o != null) {
                            wishDetail = bean.wish_user_generate_d_t_o;
                            bindWishDetail(bean.wish_user_generate_d_t_o);
                        }
                    }

                    @Override
                    public void onError(String message, int code) {
                        showToast(message);
                        showLoading(false);
                        btnState.setEnabled(false);
                    }
                });
    }

    /**
     * Same flow as loadWishDetail, but it calls getSharedWishDetail instead.
     */
    private void loadSharedWishDetail(long wishId) {
        ApiFactory.getInstance()
                .createService(WishApi.class)
                .getSharedWishDetail(wishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<UGCWishDetailBean>() {
                    @Override
                    public void onSuccess(UGCWishDetailBean bean) {
                        showLoading(false);
                        if (bean != null && bean.wish_user_generate_d_t_o != null) {
                            wishDetail = bean.wish_user_generate_d_t_o;
                            bindWishDetail(bean.wish_user_generate_d_t_o);
                        }
                    }

                    @Override
                    public void onError(String message, int code) {
                        showToast(message);
                        showLoading(false);
                        btnState.setEnabled(false);
                    }
                });
    }

    /**
     * bean.category must lie from 0 to 4, because it indexes the five-entry image arrays and the
     * label array.
     */
    private void bindWishDetail(WishDetailInfoBean bean) {
        collapsingToolbar.setBackgroundResource(topBackgrounds[bean.category]);
        ivIcon.setImageResource(bigIcons[bean.category]);
        // Reads from wishDetail, which the callers have just set to this same bean.
        tvToolbarLiked.setText(wishDetail.like_count + "");
        tvWishTitle.setText(bean.wish_name);
        // The avatars and the combined "creator&mate" name are filled only when both people are
        // present; otherwise the views keep their layout defaults.
        if (bean.wish_creator_mate != null && bean.wish_creator != null) {
            ImageLoadUtil.loadImage(this, ivLeftAvatar, bean.wish_creator.img_url);
            ImageLoadUtil.loadImage(this, ivRightAvatar, bean.wish_creator_mate.img_url);
            tvCreatorName.setText(bean.wish_creator.nick_name + "&" + bean.wish_creator_mate.nick_name);
        }
        tv_detail.setText(bean.wish_content);
        tvLabel.setText(labels[bean.category]);
        FontUtil.setAmountText(this, tvNeed, bean.amount);
        ivLikeIcon.setSelected(bean.is_favorite == 1);
        // Users whose type is not 2 always get the add-to-list button (mode 1), whatever the
        // wish's status. For type 2 users, user_wish_status decides what is shown.
        if (userManager.getUser().type != 2) {
            btnState.setText("加入愿望清单");
            btnState.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            tvProgress.setVisibility(View.GONE);
            btnStateMode = 1;
        } else {
            switch (bean.user_wish_status) {
                case 0:
                    // When nothing is left to raise, the fulfil button (mode 2) is shown.
                    // Otherwise the progress bar and its text replace the button, and btnStateMode
                    // is left unchanged.
                    if (bean.left_amount == 0) {
                        btnState.setText("去实现");
                        btnState.setEnabled(true);
                        btnState.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        tvProgress.setVisibility(View.GONE);
                        btnStateMode = 2;
                    } else {
                        btnState.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        tvProgress.setVisibility(View.VISIBLE);
                        // Converts the fraction to a whole percent, truncating. For example, 0.155
                        // becomes 15: the bar is set to 22 while the text reads 15%. A value of
                        // 0.5 becomes 50 and animates from 0 to 50 over one second.
                        int percent = ((int) (bean.complete_percent * 100));
                        if (percent == 0) {
                            progressBar.setProgress(0);
                            tvProgress.setText("已完成" + percent + "%");
                        } else if (percent < 22) {
                            progressBar.setProgress(22);
                            tvProgress.setText("已完成" + percent + "%");
                        } else {
                            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                            animator.setDuration(1000);
                            animator.setInterpolator(new DecelerateInterpolator(1));
                            animator.addUpdateListener(anim -> updateProgressAnimation(percent, anim));
                            animator.start();
                        }
                    }
                    break;
                // Statuses 1 and 2 both show the add-to-list button in mode 1. Any other status
                // leaves the button, the progress views and btnStateMode as they were.
                case 1:
                    btnState.setEnabled(true);
                    btnState.setText("加入愿望清单");
                    btnState.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    btnStateMode = 1;
                    break;
                case 2:
                    btnState.setEnabled(true);
                    btnState.setText("加入愿望清单");
                    btnState.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    btnStateMode = 1;
                    break;
            }
        }
    }

    /**
     * Scales the target percent by the animator's 0-to-1 fraction, so the bar and the text count
     * up together. For example, a fraction of 0.5 with a target of 60 shows 30.
     */
    private void updateProgressAnimation(int percent, ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        progressBar.setProgress((int) (percent * value));
        tvProgress.setText("已完成" + (int) (percent * value) + "%");
    }

    @OnClick({R.id.iv_like_icon, R.id.btn_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_like_icon:
                likeWish();
                break;
            case R.id.btn_state:
                switch (btnStateMode) {
                    case 1:
                        // When the screen was opened with create equal to
                        // REQUEST_CODE_WISH_PUBLISH, mode 1 passes the loaded wish to
                        // WishPublishActivity instead of calling the add-to-list request.
                        if (createSource == REQUEST_CODE_WISH_PUBLISH) {
                            Intent intent = new Intent(this, WishPublishActivity.class);
                            intent.putExtra("wish", wishDetail);
                            JumpManager.jumpForResult(
                                    UserWishDetailActivity.this,
                                    intent,
                                    REQUEST_CODE_WISH_PUBLISH);
                        } else {
                            addToWishList();
                        }
                        break;
                    case 2:
                        fulfillWish();
                        break;
                }
                break;
        }
    }

    /**
     * Requires wishDetail to be loaded, since it sends that wish's user_wish_id. On success it
     * returns RESULT_OK to the caller and closes.
     */
    private void fulfillWish() {
        ApiFactory.getInstance()
                .createService(WishApi.class)
                .completeWish(wishDetail.user_wish_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        showToast("愿望已实现");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String message, int code) {
                        showToast(message);
                    }
                });
    }

    private void likeWish() {
        ApiFactory.getInstance()
                .createService(WishApi.class)
                .likeWish(wishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<LikedBean>() {
                    @Override
                    public void onSuccess(LikedBean bean) {
                        // Only a response type of 0 updates the state; it marks the wish as a
                        // favourite, adds one to the like count and selects the heart. Any other
                        // type changes nothing.
                        switch (bean.type) {
                            case 0:
                                // The detail may not have loaded yet, so the count is updated only
                                // when it has; the heart is selected in either case.
                                if (wishDetail != null) {
                                    wishDetail.is_favorite = 1;
                                    wishDetail.like_count ++;
                                    tvToolbarLiked.setText(wishDetail.like_count + "");
                                }
                                ivLikeIcon.setSelected(true);
                                break;
                        }
                    }

                    @Override
                    public void onError(String message, int code) {
                        showToast(message);
                    }
                });
    }

    private void addToWishList() {
        ApiFactory.getInstance()
                .createService(WishApi.class)
                .addToWishList(wishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        showToast(getString(R.string.has_add_to_wish_lsit));
                        // Reloads the wish so the button and progress show the new status. The
                        // reload always uses the normal endpoint, even when the screen was opened
                        // with the shared-entry flag.
                        loadWishDetail(wishId);
                    }

                    @Override
                    public void onError(String message, int code) {
                        showToast(message);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the publish screen moves on to OurWishActivity and closes this
        // screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_WISH_PUBLISH) {
                JumpManager.jump(this, OurWishActivity.class);
                finish();
            }
        }
    }
}
