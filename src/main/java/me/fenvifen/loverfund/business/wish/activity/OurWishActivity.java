/*
 * Shows the signed-in user's and their partner's wish lists as two pages, with index 0 for the
 * proceeding list and index 1 for the done list, under a collapsing header with both avatars and
 * names, the bind date and a day count. A pull-to-refresh, a MateWishRefreshEvent on the bus, or a
 * RESULT_OK return from the publish screen all end up in onRefreshRequested. It reloads the mate
 * info and both lists in parallel. loadedCount counts the list responses so that the progress bar
 * and refresh state end only after both have answered. A publish button slides away when the
 * header fully collapses or a list scrolls down, and slides back when the header fully expands, a
 * list scrolls up or the page changes.
 */
package me.fenvifen.loverfund.business.wish.activity;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.RxBus;
import com.belrovio.util.StatusBarCompat;
import com.belrovio.util.StatusBarUtil;
import com.belrovio.util.UIUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.wish.MateInfoBean;
import me.fenvifen.loverfund.bean.wish.UserWishBean;
import me.fenvifen.loverfund.business.wish.fragment.MateWishListFragment;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.WishApi;
import me.fenvifen.loverfund.common.base.adapter.FragmentAdapter;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.event.MateWishRefreshEvent;
import me.fenvifen.loverfund.util.ImageLoadUtil;

/**
 * 我们的愿望列表
 */
public class OurWishActivity extends BaseActivity4LoverFund {
    /**
     * Request code used by onClick and matched in onActivityResult. Only a RESULT_OK return
     * carrying this code triggers a refresh.
     */
    private static final int REQUEST_PUBLISH = 520;

    /**
     * These fields are assigned by OurWishActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.viewpager) ViewPager viewpager;
    @BindView(R.id.view_toolbar_bg) View viewToolbarBg;
    @BindView(R.id.radioGroup) RadioGroup radioGroup;
    @BindView(R.id.smartRefreshLayout) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_left_avatar) CircleImageView ivLeftAvatar;
    @BindView(R.id.tv_left_name) TextView tvLeftName;
    @BindView(R.id.tv_bind_date) TextView tvBindDate;
    @BindView(R.id.tv_love_days) TextView tvLoveDays;
    @BindView(R.id.iv_right_avatar) CircleImageView ivRightAvatar;
    @BindView(R.id.tv_right_name) TextView tvRightName;
    @BindView(R.id.tv_publish) TextView tvPublish;

    /**
     * Tracks whether the publish button is shown (true) or slid away (false). The scroll and
     * offset handlers check it so they start an animation only when the state actually changes.
     */
    private boolean toolbarExpanded = true;
    /**
     * Both fragments share the same SmartRefreshLayout, so one pull refreshes both lists.
     */
    private MateWishListFragment proceedingFragment;
    private MateWishListFragment doneFragment;
    /**
     * Counts list responses, successful or failed, since the last reset. It reaches 2 once both
     * requests of a load have answered and then returns to 0, and every change is made under a
     * lock on the activity.
     */
    private long loadedCount;
    /**
     * Held so that onDestroy can dispose it, which stops bus events from reaching a destroyed
     * activity.
     */
    private Disposable mateWishRefreshDisposable;

    @Override
    protected void setUpContentView() {
        setContentViewWithTitle(R.layout.activity_lover_wish, " ");
    }

    @Override
    protected void initEnv() {
        super.initEnv();
        StatusBarCompat.setTranslucent(this);
        StatusBarUtil.setLightMode(this);
        // Every MateWishRefreshEvent is delivered on the main thread and becomes an automatic
        // refresh.
        mateWishRefreshDisposable = RxBus.getDefault().toObservable(MateWishRefreshEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMateWishRefresh);
    }

    private void onMateWishRefresh(MateWishRefreshEvent event) throws Exception {
        // autoRefresh plays the pull animation and fires the listener set in setUpView, so the
        // actual reload runs in onRefreshRequested.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void setUpView() {
        // The progress bar stays visible until the first pair of list responses arrives in
        // bindWishes, or until any response fails in onError.
        handProgressbar(true);
        // The publish button starts 150dp below its laid-out place. It moves back to 0 through
        // showPublishButton after both lists have loaded.
        tvPublish.setTranslationY(UIUtil.dip2px(this, 150));
        appBarLayout.addOnOffsetChangedListener(this::onAppBarOffsetChanged);

        ArrayList<Fragment> fragments = new ArrayList<>();
        proceedingFragment = new MateWishListFragment();
        // Each list reports its vertical scroll deltas, so scrolling its content hides or shows
        // the publish button.
        proceedingFragment.setOnRecyclerScrollListener(OurWishActivity.this::onProceedingListScrolled);
        proceedingFragment.setSmartRefreshLayout(smartRefreshLayout);
        doneFragment = new MateWishListFragment();
        doneFragment.setOnRecyclerScrollListener(OurWishActivity.this::onDoneListScrolled);
        doneFragment.setSmartRefreshLayout(smartRefreshLayout);
        // Order matters here: position 0 must be the proceeding list and position 1 the done list.
        // This matches the listType values passed to loadWishes and the mapping in onTabChecked
        // and onPageSelected.
        fragments.add(proceedingFragment);
        fragments.add(doneFragment);

        smartRefreshLayout.setOnRefreshListener(this::onRefreshRequested);
        viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // Tabs and pages stay in sync both ways: checking a tab moves the pager, and a swipe
        // checks the matching tab in onPageSelected.
        radioGroup.setOnCheckedChangeListener(this::onTabChecked);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any page change brings the publish button back, wherever the previous page had
                // left it.
                toolbarExpanded = true;
                showPublishButton();
                if (position == 0) {
                    radioGroup.check(R.id.rb_proceeding);
                } else {
                    radioGroup.check(R.id.rb_done);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 根据折叠比例移动列表与标签栏，完全折叠时隐藏发布按钮，完全展开时显示
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // range runs from 0 when the header is fully expanded to 1 when it is fully collapsed. For
        // example, a total scroll range of 300 with an offset of -150 gives 0.5.
        float range = (float) Math.abs(offset) / appBarLayout.getTotalScrollRange();
        // The pager moves down by up to 36dp, so at range 0.5 it sits 18dp lower.
        viewpager.setTranslationY(UIUtil.dip2px(this, range * 36));
        // 3r-2 stays at or below 0 until two thirds of the collapse, then rises linearly to 1. For
        // example, range 0.8 gives an alpha of 0.4.
        viewToolbarBg.setAlpha(range * 3 - 2);
        // The tab bar moves by up to 29dp, which is half of 58.
        radioGroup.setTranslationY(UIUtil.dip2px(this, range * 58 / 2));
        // Only the two extremes act on the button; intermediate offsets leave it as it is. The
        // flag checks stop the animation from restarting on every offset callback.
        if (range >= 1 && toolbarExpanded) {
            hidePublishButton();
        } else if (range == 0 && !toolbarExpanded) {
            showPublishButton();
        }
    }

    private void onProceedingListScrolled(int dy) {
        // Deltas of magnitude 15 or less are ignored. A larger positive delta hides the button and
        // a larger negative one shows it.
        if (dy > 15 && toolbarExpanded) {
            hidePublishButton();
        }
        if (dy < -15 && !toolbarExpanded) {
            showPublishButton();
        }
    }

    /**
     * Applies the same thresholds as onProceedingListScrolled, for the done list.
     */
    private void onDoneListScrolled(int dy) {
        if (dy > 15 && toolbarExpanded) {
            hidePublishButton();
        }
        if (dy < -15 && !toolbarExpanded) {
            showPublishButton();
        }
    }

    /**
     * 刷新
     */
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        // All three requests run in parallel, and the refresh finishes only when the second list
        // response has been counted.
        loadMateInfo();
        loadWishes(0);
        loadWishes(1);
    }

    private void onTabChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_proceeding) {
            viewpager.setCurrentItem(0);
        } else {
            viewpager.setCurrentItem(1);
        }
    }

    @Override
    protected void setUpData() {
        loadMateInfo();
        // Mate info starts at once, while both list loads are posted to run 100ms later on the
        // main thread through the toolbar.
        toolbar.postDelayed(this::reloadWishLists, 100);
    }

    /**
     * Issues the same pair of list loads as a refresh, but without going through the refresh
     * layout.
     */
    private void reloadWishLists() {
        loadWishes(0);
        loadWishes(1);
    }

    private void showPublishButton() {
        toolbarExpanded = true;
        // Slides the button back to its laid-out position over 200ms.
        tvPublish.animate()
                .translationY(0)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator(1))
                .start();
    }

    private void hidePublishButton() {
        toolbarExpanded = false;
        // The hidden position is 100dp down, not the 150dp starting offset set in setUpView.
        tvPublish.animate()
                .translationY(UIUtil.dip2px(this, 100))
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator(1))
                .start();
    }

    /**
     * listType is 0 for the proceeding list and 1 for the done list. The same value chooses the
     * request and the fragment that receives the result.
     */
    private void loadWishes(int listType) {
        ApiFactory.getInstance().createService(WishApi.class)
                .getUserWishList(listType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        bindWishes((UserWishBean) o);
                    }

                    public void bindWishes(UserWishBean userWishesBean) {
                        // both lists have to be loaded before the progress and refresh state are finished
                        synchronized (OurWishActivity.this) {
                            // Counting happens before binding. The first of two responses only
                            // raises the count to 1, and the second raises it to 2, which resets
                            // it, hides the progress bar, ends the refresh and shows the button.
                            loadedCount++;
                            if (loadedCount == 2) {
                                loadedCount = 0;
                                handProgressbar(false);
                                smartRefreshLayout.finishRefresh();
                                showPublishButton();
                            }
                        }
                        // Each success restores the "no wishes" placeholder on both lists,
                        // replacing any error view left by an earlier failed load.
                        proceedingFragment.setEmptyView(R.drawable.empty_place_holder_icon,
                                getString(R.string.our_wish_none), "没有愿望的cp可走不远，快添加第一个愿望！");
                        doneFragment.setEmptyView(R.drawable.empty_place_holder_icon,
                                getString(R.string.our_wish_none), "没有愿望的cp可走不远，快添加第一个愿望！");
                        // A null response or a null list is passed on as null to the fragment for
                        // this listType.
                        if (userWishesBean != null && userWishesBean.wish_market_d_t_o_s != null) {
                            if (listType == 0) {
                                proceedingFragment.loadSuccess(userWishesBean.wish_market_d_t_o_s);
                            } else {
                                doneFragment.loadSuccess(userWishesBean.wish_market_d_t_o_s);
                            }
                        } else {
                            if (listType == 0) {
                                proceedingFragment.loadSuccess(null);
                            } else {
                                doneFragment.loadSuccess(null);
                            }
                        }
                    }

                    @Override
                    public void onError(int reason) {
                        // One failed list marks both as failed. The failed response still counts
                        // toward the two, so the next refresh counts from zero again.
                        handProgressbar(false);
                        // Unlike a success, a failure hides the progress bar and shows the button
                        // immediately, without waiting for the second response.
                        showPublishButton();
                        synchronized (OurWishActivity.this) {
                            loadedCount++;
                            if (loadedCount == 2) {
                                loadedCount = 0;
                            }
                        }
                        smartRefreshLayout.finishRefresh();
                        // Both lists switch to the error view and are marked failed, even if only
                        // one request failed.
                        proceedingFragment.setEmptyView(R.drawable.default_error,
                                getString(R.string.error), "请刷新重试");
                        doneFragment.setEmptyView(R.drawable.default_error,
                                getString(R.string.error), "请刷新重试");
                        proceedingFragment.loadFailed();
                        doneFragment.loadFailed();
                    }
                });
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Passing 0 and 0 makes activities opened through startActivity appear without a
        // transition animation.
        overridePendingTransition(0, 0);
    }

    private void loadMateInfo() {
        ApiFactory.getInstance().createService(WishApi.class)
                .getMateInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleMateInfo((MateInfoBean) o);
                    }

                    @Override
                    public void onError(int reason) {
                    }

                    public void handleMateInfo(MateInfoBean llFundingBean) {
                        // A null response leaves the header unchanged.
                        if (llFundingBean != null) {
                            bindMateInfo(llFundingBean);
                        }
                    }
                });
    }

    /**
     * 绑定用户信息
     */
    private void bindMateInfo(MateInfoBean mateInfoBean) {
        // Each side is updated only when its user object is present; a missing side keeps its
        // previous avatar and name.
        if (mateInfoBean.user != null) {
            ImageLoadUtil.loadImage(this, ivLeftAvatar, mateInfoBean.user.img_url);
            tvLeftName.setText(mateInfoBean.user.nick_name);
        }
        if (mateInfoBean.relation_user != null) {
            ImageLoadUtil.loadImage(this, ivRightAvatar, mateInfoBean.relation_user.img_url);
            tvRightName.setText(mateInfoBean.relation_user.nick_name);
        }
        // Keeps only the text of gmt_created before its first space, appended after the fixed
        // prefix.
        tvBindDate.setText("相爱于" + mateInfoBean.gmt_created.split(" ")[0]);
        // love_days is formatted into the bind_days string resource.
        tvLoveDays.setText(getString(R.string.bind_days, mateInfoBean.love_days));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or any other result code does nothing.
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_PUBLISH) {
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mateWishRefreshDisposable != null) {
            // Ends the bus subscription made in initEnv.
            mateWishRefreshDisposable.dispose();
        }
        super.onDestroy();
    }

    @OnClick(R.id.tv_publish)
    public void onClick() {
        Intent intent = new Intent(this, WishPublishActivity.class);
        // A successful publish comes back through onActivityResult, which then refreshes both
        // lists.
        startActivityForResult(intent, REQUEST_PUBLISH);
    }
}
