/*
 * Drives the home tab: refresh() asks the presenter for the card type and the couple's account,
 * and results come back through the HomeView callbacks on this fragment. showCardType stores type
 * and invite_type on the saved user, then either requests activation info (type 2) or falls back
 * to the single layout. showActivationInfo then picks a one-page or two-page top pager and
 * requests the home card list, whose beans fill the lower tip pager through the anonymous
 * CardPagerAdapter. RxBus events, activity results, dialog confirmations and the tab becoming
 * unhidden re-enter this load chain fully or partly; the bus subscriptions made in init are
 * cleared in onDestroyView.
 */
package me.fenvifen.loverfund.business.tabhome;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belrovio.util.DateUtil;
import com.belrovio.util.RxBus;
import com.belrovio.util.SpUtil;
import com.belrovio.util.UIUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.adapter.CardPagerAdapter;
import me.fenvifen.loverfund.bean.home.LoverAccountBean;
import me.fenvifen.loverfund.bean.user.ActivationInfoBean;
import me.fenvifen.loverfund.bean.user.HomePagerCardBean;
import me.fenvifen.loverfund.bean.user.UserCardTypeBean;
import me.fenvifen.loverfund.bean.user.UserHomeCardListBean;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.business.common.CommonWebActivity;
import me.fenvifen.loverfund.business.contract.ContractActivity;
import me.fenvifen.loverfund.business.personal.DrawMoneyActivity;
import me.fenvifen.loverfund.business.wish.activity.UserWishDetailActivity;
import me.fenvifen.loverfund.common.base.adapter.FragmentAdapter;
import me.fenvifen.loverfund.common.base.fragment.BaseFragment4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.common.manager.UserManager;
import me.fenvifen.loverfund.dialog.DrawApplyConfirmDialog;
import me.fenvifen.loverfund.dialog.MoneyModifyDialog;
import me.fenvifen.loverfund.event.HomeRefreshEvent;
import me.fenvifen.loverfund.event.MateWishRefreshEvent;
import me.fenvifen.loverfund.util.AppUtil;
import me.fenvifen.loverfund.util.FontUtil;
import me.fenvifen.loverfund.widget.HomeTopViewPager;
import me.fenvifen.loverfund.widget.NoScrollViewPager;
import me.fenvifen.loverfund.wxapi.WXPayEntryActivity;

/**
 * mPresenter and user are not declared here and come from BaseFragment4LoverFund; every presenter
 * call below is answered through one of the HomeView callbacks on this class.
 */
public class HomeFragment extends BaseFragment4LoverFund<HomePresent, HomeModel> implements HomeView {
    /**
     * Request codes sent with activities started for a result; onActivityResult compares the
     * returned code against these three to decide what to reload.
     */
    private static final int REQUEST_BANNER = 121;
    private static final int REQUEST_WISH_DESC = 1314;
    private static final int REQUEST_CONTRACT = 520;

    @BindView(R.id.indicator_container)
    LinearLayout indicatorContainer;
    @BindView(R.id.top_viewpager)
    HomeTopViewPager topViewpager;
    @BindView(R.id.tv_lover_fund)
    TextView tvLoverFund;
    @BindView(R.id.btn_hide_amount)
    ImageButton btnHideAmount;
    @BindView(R.id.tv_last_day_save)
    TextView tvLastDaySave;
    @BindView(R.id.tv_last_day_average)
    TextView tvLastDayAverage;
    @BindView(R.id.top_tip_viewpager)
    NoScrollViewPager topTipViewpager;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.lover_status_container)
    RelativeLayout loverStatusContainer;
    /**
     * Backing list shared with fragmentAdapter: the layout methods clear and refill it, then call
     * notifyDataSetChanged, so the list and adapter must stay paired.
     */
    private ArrayList<Fragment> fragments;
    private FragmentAdapter fragmentAdapter;

    private CardPagerAdapter cardAdapter;

    /**
     * setUserVisibleHint can arrive before onCreate, so this flag holds back the analytics page
     * start and end calls until the fragment exists.
     */
    private boolean isCreated;

    /**
     * Amount last shown: it is the start value of the next count-up animation and the value
     * restored when the hidden amount is revealed again.
     */
    private double lastAmount;
    /**
     * Horizontal gap that centres a 335dp card on screen; computed in initEnv and applied as the
     * tip pager's left and right margins.
     */
    private float sideMargin;
    private int[] cardBackgrounds;
    /**
     * The three category arrays are indexed by the same wish category value in the same order, so
     * a category must be 0 to 4 and a new category needs an entry in each array.
     */
    int[] wishCategoryIcons = {
            R.drawable.mate_wish_category_travel_icon,
            R.drawable.mate_wish_category_dating_icon,
            R.drawable.mate_wish_category_memory_icon,
            R.drawable.mate_wish_category_shopping_icon,
            R.drawable.mate_wish_category_other_icon
    };
    int[] wishCardBackgrounds = {
            R.drawable.shape_wish_card_travel_bg,
            R.drawable.shape_wish_card_dating_bg,
            R.drawable.shape_wish_card_memory_bg,
            R.drawable.shape_wish_card_shopping_bg,
            R.drawable.shape_wish_card_other_bg
    };
    int[] wishCardBottomBackgrounds = {
            R.drawable.shape_wish_card_bottom_travel_bg,
            R.drawable.shape_wish_card_bottom_dating_bg,
            R.drawable.shape_wish_card_bottom_memory_bg,
            R.drawable.shape_wish_card_bottom_shopping_bg,
            R.drawable.shape_wish_card_bottom_other_bg
    };
    private int screenWidth;
    private int cardWidth;
    /**
     * Set when activation is confirmed and cleared when the account is reported as not activated;
     * the save button refuses to start payment while it is false.
     */
    private boolean isActivated;
    /**
     * Built once on the first two-page layout and reused afterwards, so it can be removed and
     * re-added without attaching a second copy.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Holds both RxBus subscriptions so onDestroyView can end them together.
     */
    private final CompositeDisposable busEvents = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only report page start and end once onCreate has run; earlier visibility changes are
        // dropped.
        if (isCreated) {
            if (isVisibleToUser) {
                MobclickAgent.onPageStart(getString(R.string.tab_home));
            } else {
                MobclickAgent.onPageEnd(getString(R.string.tab_home));
            }
        }
    }

    @Override
    protected void initEnv() {
        super.initEnv();
        screenWidth = UIUtil.getScreenWidth(getContext());
        cardWidth = UIUtil.dp2px(getContext(), 335f);
        // Example: a 1080px screen and a 335dp card at density 3 (1005px) gives (1080 - 1005) / 2
        // = 37.5px per side.
        sideMargin = (screenWidth - cardWidth) / 2f;

        cardBackgrounds = new int[]{
                R.drawable.card_travel_bg,
                R.drawable.card_datting_bg,
                R.drawable.card_memory_bg,
                R.drawable.card_shopping_bg,
                R.drawable.card_other_bg
        };
    }

    @Override
    public void init() {
        // Queued on the view's message queue so the margins are set outside the current init pass;
        // adjustTipPagerMargin casts the layout params to LinearLayout.LayoutParams, so the
        // pager's parent must be a LinearLayout.
        topTipViewpager.post(() -> adjustTipPagerMargin());
        // Both pagers and their adapters are created before refresh() so that fragments,
        // fragmentAdapter and cardAdapter exist when the presenter's callbacks arrive.
        setupTopPager();
        setupTipPager();
        refresh();
        // Events are observed on the main thread because the handlers touch views and the pager
        // adapters.
        busEvents.add(RxBus.getInstance().toObservable(HomeRefreshEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeRefreshEvent -> handleRefreshEvent(homeRefreshEvent)));

        busEvents.add(RxBus.getInstance().toObservable(MateWishRefreshEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mateWishRefreshEvent -> handleMateWishRefresh(mateWishRefreshEvent)));

    }

    final void adjustTipPagerMargin() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topTipViewpager.getLayoutParams();
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 37.5 becomes 38 rather
        // than 37.
        layoutParams.leftMargin = (int) (sideMargin + 0.5);
        layoutParams.rightMargin = (int) (sideMargin + 0.5);
        topTipViewpager.requestLayout();
    }

    private void handleRefreshEvent(HomeRefreshEvent homeRefreshEvent) throws Exception {
        // The bid selects how much to reload: 0 and any unknown value rerun the whole chain, 2 and
        // 4 reload only the account, 3 only the card list, and 1 reloads account, card list and
        // both top pages.
        switch (homeRefreshEvent.getBid()) {
            case 0:
                refresh();
                break;
            case 1:
                mPresenter.loadLoverAccount(AppUtil.getAccountQueryParam());
                mPresenter.loadHomeCardList();
                // These casts assume the two-page layout from showActivatedLayout, with the icon
                // page at position 0 and the calendar page at position 1.
                HomeIconFragment iconFragment = (HomeIconFragment) fragmentAdapter.getItem(0);
                HomeCalendarFragment calendarFragment = (HomeCalendarFragment) fragmentAdapter.getItem(1);
                if (iconFragment != null) {
                    iconFragment.loadDailySaveStatus();
                }
                if (calendarFragment != null) {
                    calendarFragment.init();
                }
                break;
            case 2:
                mPresenter.loadLoverAccount(AppUtil.getAccountQueryParam());
                break;
            case 3:
                mPresenter.loadHomeCardList();
                break;
            case 4:
                mPresenter.loadLoverAccount(AppUtil.getAccountQueryParam());
                break;
            default:
                refresh();
        }
    }

    /**
     * Mate wish changes show only as wish cards in the tip pager, so reloading the card list is
     * enough here.
     */
    private void handleMateWishRefresh(MateWishRefreshEvent mateWishRefreshEvent) throws Exception {
        mPresenter.loadHomeCardList();
    }

    /**
     * Entry point of the full load chain: the card type answer leads on to activation info and
     * then the card list, while the account loads alongside.
     */
    private void refresh() {
        mPresenter.loadCardType();
        mPresenter.loadLoverAccount(AppUtil.getAccountQueryParam());
    }

    /**
     * 配置首页的viewpager
     */
    private void setupTopPager() {
        fragments = new ArrayList<>();
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        topViewpager.setAdapter(fragmentAdapter);
    }

    /**
     * One-page layout: a single-status icon page, no page indicator, and a full-screen background
     * image behind the scroll view.
     */
    private void showSingleCard() {
        nestedScrollView.setBackgroundResource(R.drawable.home_single_bg);
        topViewpager.setBackgroundResource(R.color.transparent);
        fragments.clear();
        fragments.add(HomeIconFragment.newInstanceWithStatus(HomeIconFragment.STATUS_SINGLE));
        fragmentAdapter.notifyDataSetChanged();
        indicatorContainer.setVisibility(View.GONE);
    }

    /**
     * 配置情侣账户金额信息
     */
    @Override
    public void showLoverAccount(LoverAccountBean loverAccountBean) {
        // When the bean or its account part is missing, the amount, buttons and yesterday figures
        // keep what they already show.
        if (loverAccountBean != null && loverAccountBean.account_d_t_o != null) {
            // The hide preference wins over the new value: the amount is masked and not animated.
            boolean hide = SpUtil.getInstance(getContext()).getBoolean("isHomeAmountHide");
            if (hide) {
                FontUtil.setFontText(getContext(), tvLoverFund, "****");
            } else {
                // Counts up (or down) from the previous amount to the new one over 2000ms, slowing
                // near the end; on first load lastAmount is 0, so e.g. 520.5 counts up from 0.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat((float) lastAmount, (float) loverAccountBean.account_d_t_o.amount);
                valueAnimator.setDuration(2000);
                valueAnimator.setInterpolator(new DecelerateInterpolator(3f));
                valueAnimator.addUpdateListener(valueAnimator1 -> updateAmountText(valueAnimator1));
                valueAnimator.start();
            }
            // Stored even while hidden so that un-hiding in onClick shows the current amount
            // rather than an old one.
            lastAmount = loverAccountBean.account_d_t_o.amount;
            btnHideAmount.setSelected(hide);
            FontUtil.setFontWithPrice(getContext(), tvLastDaySave, loverAccountBean.account_d_t_o.yesterday_topup_amount);
            FontUtil.setFontWithPrice(getContext(), tvLastDayAverage, loverAccountBean.account_d_t_o.yesterday_avg_topup_amount);
        }
    }

    final void updateAmountText(ValueAnimator valueAnimator1) {
        try {
            // ofFloat produces Float values, so the animated value is unboxed straight to float
            // and drawn as a price each frame.
            float ani = (float) valueAnimator1.getAnimatedValue();
            FontUtil.setFontWithPrice(getContext(), tvLoverFund, ani);
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(int opreateCode) {
    }

    /**
     * 配置情侣间的合约信息
     */
    @Override
    public void showActivationInfo(ActivationInfoBean activationInfoBean) {
        if (activationInfoBean != null) {
            switch (activationInfoBean.result) {
                case 0:
                    // getChildCount counts the page views attached to the ViewPager, so anything
                    // other than exactly one means the single layout is not what is showing and
                    // must be rebuilt.
                    if (topViewpager.getChildCount() > 1 || topViewpager.getChildCount() == 0) {
                        showSingleCard();
                    }
                    // An empty list makes the tip pager show its placeholder card, whose look and
                    // click target come from the stored user type.
                    cardAdapter.setItems(new ArrayList<>());
                    isActivated = false;
                    break;
                case 1:
                    // Fewer than two attached pages means the two-page layout has not been built
                    // yet; otherwise the existing pages are only told to reload.
                    if (topViewpager.getChildCount() < 2) {
                        nestedScrollView.setBackgroundColor(getResources().getColor(R.color.app_bg));
                        showActivatedLayout();
                    } else {
                        HomeIconFragment iconFragment = (HomeIconFragment) fragmentAdapter.getItem(0);
                        HomeCalendarFragment calendarFragment = (HomeCalendarFragment) fragmentAdapter.getItem(1);
                        if (iconFragment != null) {
                            iconFragment.loadDailySaveStatus();
                        }
                        if (calendarFragment != null) {
                            calendarFragment.init();
                        }
                    }
                    // The card list is only requested after activation is confirmed; the
                    // not-activated branch empties it instead.
                    mPresenter.loadHomeCardList();
                    isActivated = true;
                    break;
            }
        }
    }

    @Override
    public void onActivated() {
        // Reruns the chain from card type so the stored user and the layouts pick up the new
        // activation state.
        isActivated = true;
        mPresenter.loadCardType();
    }

    @Override
    public void showHomeCardList(UserHomeCardListBean userHomeCardListBean) {
        // A null list leaves the current cards in place instead of clearing them.
        if (userHomeCardListBean != null && userHomeCardListBean.homepage_v3_card_d_t_o_s != null) {
            cardAdapter.setItems(userHomeCardListBean.homepage_v3_card_d_t_o_s);
        }
    }

    @Override
    public void showCardType(UserCardTypeBean userCardTypeBean) {
        if (userCardTypeBean != null) {
            // Type and invite_type are saved on the stored user because bindView and the save
            // button read them later.
            user.getUser().type = userCardTypeBean.type;
            user.getUser().invite_type = userCardTypeBean.invite_type;
            UserManager.getInstance().saveUser(user);

            // Only type 2 goes on to request activation info; every other type gets the single
            // layout and the placeholder card.
            if (userCardTypeBean.type == 2) {
                mPresenter.loadActivationInfo();
            } else {
                cardAdapter.setItems(new ArrayList<>());
                showSingleCard();
            }
        }
    }

    private void showActivatedLayout() {
        topViewpager.setBackgroundResource(R.drawable.shape_home_top_bg);
        nestedScrollView.setBackgroundColor(getResources().getColor(R.color.app_bg));
        indicatorContainer.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams;
        // The selected indicator is a 26x6dp pill and the unselected one a 6x6dp dot with a 5dp
        // start margin; onPageSelected swaps widths and backgrounds between these two views.
        layoutParams = new LinearLayout.LayoutParams(UIUtil.dp2px(getContext(), 26f), UIUtil.dp2px(getContext(), 6f));
        View view = new View(getContext());
        view.setBackgroundResource(R.drawable.shape_home_pager_indicator_selected);
        // Old indicators are removed first so rebuilding the layout never leaves more than the two
        // views the page listener indexes.
        indicatorContainer.removeAllViews();
        indicatorContainer.addView(view, layoutParams);
        layoutParams = new LinearLayout.LayoutParams(UIUtil.dp2px(getContext(), 6f), UIUtil.dp2px(getContext(), 6f));
        view = new View(getContext());
        view.setBackgroundResource(R.drawable.shape_home_pager_indicator_not_selected);
        layoutParams.setMarginStart(UIUtil.dp2px(getContext(), 5f));
        indicatorContainer.addView(view, layoutParams);

        fragments.clear();
        fragments.add(HomeIconFragment.newInstanceWithStatus(HomeIconFragment.STATUS_SAVING));
        fragments.add(HomeCalendarFragment.newInstance());
        fragmentAdapter.notifyDataSetChanged();
        // Removing before adding keeps exactly one copy of the listener attached however many
        // times this layout is rebuilt.
        topViewpager.removeOnPageChangeListener(pageChangeListener);
        if (pageChangeListener == null) {
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // The fixed count of 2 matches the two pages and two indicator views built
                    // above; position selects which one is widened to 26dp.
                    for (int i = 0; i < 2; i++) {
                        if (position == i) {
                            View indicatorView = indicatorContainer.getChildAt(i);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
                            layoutParams.width = UIUtil.dp2px(getContext(), 26f);
                            indicatorView.setBackgroundResource(R.drawable.shape_home_pager_indicator_selected);
                            indicatorView.setLayoutParams(layoutParams);
                        } else {
                            View indicatorView = indicatorContainer.getChildAt(i);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
                            layoutParams.width = UIUtil.dp2px(getContext(), 6f);
                            indicatorView.setBackgroundResource(R.drawable.shape_home_pager_indicator_not_selected);
                            indicatorView.setLayoutParams(layoutParams);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
        }
        topViewpager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 配置下方的提示viewpager内容
     */
    private void setupTipPager() {
        // 10dp gap between cards, and up to three pages kept alive on each side so neighbouring
        // cards stay bound while swiping.
        topTipViewpager.setPageMargin(UIUtil.dp2px(getContext(), 10f));
        topTipViewpager.setOffscreenPageLimit(3);
        cardAdapter = new CardPagerAdapter<HomePagerCardBean>() {
            @Override
            protected int getLayoutId(int position) {
                // An empty list maps to the placeholder layout; otherwise card_type 1 uses the
                // placeholder layout too, 0 and 4 share the apply layout, 2 uses the activity
                // layout and 3 the wish card layout.
                int layoutId = 0;

                //空卡片
                if (items.size() == 0) {
                    layoutId = R.layout.home_card_none;
                } else {
                    switch (items.get(position).card_type) {
                        case 1:
                            layoutId = R.layout.home_card_none;
                            break;
                        case 0:
                        case 4:
                            layoutId = R.layout.home_card_apply;
                            break;
                        case 2:
                            layoutId = R.layout.home_card_activity;
                            break;
                        case 3:
                            layoutId = R.layout.card_user_wish;
                            break;
                    }
                }
                return layoutId;
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void bindView(View itemView, int position, HomePagerCardBean item) {
                // Swiping is turned off when there are fewer than two cards, since there is
                // nothing to page to.
                topTipViewpager.setNoScroll(items.size() < 2);
                // With no cards, the placeholder's background and click action depend on the
                // stored type and invite_type saved by showCardType.
                if (items.size() == 0) {
                    //点击激活
                    if (user.getUser().type == 2) {
                        itemView.setBackgroundResource(R.drawable.home_card_active);
                        itemView.setOnClickListener(this::onActivateClick);
                    } else if (user.getUser().type == 1) {
                        if (user.getUser().invite_type == 1) {
                            //同意匹配请求 点击编辑合约设置
                            itemView.setBackgroundResource(R.drawable.home_card_agree);
                            itemView.setOnClickListener(this::onContractClick);
                        } else {
                            //拒绝匹配请求 点击编辑合约设置
                            itemView.setBackgroundResource(R.drawable.home_card_deny);
                            itemView.setOnClickListener(this::onContractSettingsClick);
                        }
                    } else {
                        //匹配 邀请TA匹配 跳转合约配置
                        itemView.setBackgroundResource(R.drawable.home_card_invite);
                        itemView.setOnClickListener(this::onContractListClick);
                    }
                } else {
                    switch (item.card_type) {
                        case 1:
                            itemView.setBackgroundResource(R.drawable.card_wish_publish);
                            itemView.setOnClickListener(this::onWishDescClick);
                            break;
                        case 4:
                            // Contract-change card: shows the request text and the creation time
                            // cut at the first space, so a "date time" value keeps only its date
                            // part.
                            HomePagerCardBean.UserContractChangeBean user_contract_change_d_t_o = item.user_contract_change_d_t_o;
                            if (user_contract_change_d_t_o != null) {
                                ((TextView) itemView.findViewById(R.id.tv_apply_desc)).setText("申请修改约定金额");
                                ((TextView) itemView.findViewById(R.id.tv_create_time)).setText("申请时间：" + user_contract_change_d_t_o.gmt_created.split(" ")[0]);
                                itemView.setOnClickListener(v -> onContractChangeCardClick(item, v));
                            }
                            break;
                        case 0:
                            // Withdrawal card: same apply layout and date trimming as the
                            // contract-change card, but opens the withdrawal confirm dialog.
                            HomePagerCardBean.WithDrawBean withdrawal_d_t_o = item.withdrawal_d_t_o;
                            if (withdrawal_d_t_o != null) {
                                ((TextView) itemView.findViewById(R.id.tv_apply_desc)).setText("发起了提现申请");
                                ((TextView) itemView.findViewById(R.id.tv_create_time)).setText("申请时间：" + withdrawal_d_t_o.gmt_created.split(" ")[0]);
                                itemView.setOnClickListener(v -> onWithdrawCardClick(item, v));
                            }
                            break;
                        case 2:
                            // Banner card: loads the cover image with Glide and opens the banner's
                            // web page on click.
                            if (item.homepage_banner_d_t_o != null) {
                                ImageView ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
                                Glide.with(getContext())
                                        .load(item.homepage_banner_d_t_o.cover_url)
                                        .into(ivCover);
                                itemView.setOnClickListener(v -> onBannerClick(item, v));
                            }
                            break;
                        case 3:
                            if (items.get(position).wish_market_d_t_o != null) {
                                WishDetailInfoBean wish_market_d_t_o = items.get(position).wish_market_d_t_o;
                                // The wish category indexes all three category arrays, so it must
                                // lie in 0 to 4.
                                itemView.setBackgroundResource(wishCardBackgrounds[wish_market_d_t_o.category]);
                                ((ImageView) itemView.findViewById(R.id.iv_category)).setImageResource(wishCategoryIcons[wish_market_d_t_o.category]);
                                ((TextView) itemView.findViewById(R.id.tv_wish_title)).setText(wish_market_d_t_o.wish_name);
                                ((TextView) itemView.findViewById(R.id.tv_created_time)).setText("建立日期：" + DateUtil.formatChineseDateString(wish_market_d_t_o.gmt_created));
                                TextView tv_day_process = (TextView) itemView.findViewById(R.id.tv_day_process);
                                FontUtil.setTwoDigitTextWithFont(getContext(), tv_day_process, wish_market_d_t_o.ongoing_days);
                                TextView tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
                                FontUtil.setFontWithPrice(getContext(), tv_amount, wish_market_d_t_o.amount);

                                ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
                                // Small progress is raised to a visible 5; otherwise the fraction
                                // is rounded to a whole percent, e.g. 0.237 * 100 + 0.5 = 24.2,
                                // cast to 24.
                                if (wish_market_d_t_o.complete_percent < 0.05d) {
                                    progressBar.setProgress(5);
                                } else {
                                    progressBar.setProgress((int) (wish_market_d_t_o.complete_percent * 100d + 0.5d));
                                }
                                ((RelativeLayout) itemView.findViewById(R.id.rl_bottom_container)).setBackgroundResource(wishCardBottomBackgrounds[wish_market_d_t_o.category]);
                                itemView.setOnClickListener(v -> openWishDetail(itemView, wish_market_d_t_o, v));
                            }
                            break;
                    }
                }
            }

            // Asks the presenter to activate; the confirmed result arrives through onActivated,
            // which reloads the card type.
            final void onActivateClick(View view) {
                mPresenter.active();
            }

            // Started for a result with REQUEST_CONTRACT, so an OK return reruns the card type
            // chain.
            final void onContractClick(View view) {
                Intent intent = new Intent(getContext(), ContractActivity.class);
                intent.putExtra("option", ContractActivity.OPTION_AGREE);
                JumpManager.startFragmentForResultWithIntent(HomeFragment.this, intent, REQUEST_CONTRACT);
            }

            // Started without a result code, so returning from the modify screen triggers no
            // reload here.
            final void onContractSettingsClick(View view) {
                Intent intent = new Intent(getContext(), ContractActivity.class);
                intent.putExtra("option", ContractActivity.OPTION_MODIFY);
                JumpManager.startActivityWithIntent(getContext(), intent);
            }

            final void onContractListClick(View view) {
                JumpManager.startFragmentActivity(HomeFragment.this, ContractActivity.class);
            }

            final void onWithdrawCardClick(HomePagerCardBean item, View v) {
                DrawApplyConfirmDialog.newInstanceFromWithDraw(item.withdrawal_d_t_o)
                        .setAfterOperateListener(() -> onWithdrawConfirmed())
                        .setAnimStyle(R.style.dialog_top_down_windowAnimationStyle)
                        .setOutCancel(false)
                        .setMargin(15)
                        .showDialog(getChildFragmentManager());
            }

            // A withdrawal decision changes the pending cards, so only the card list is reloaded.
            final void onWithdrawConfirmed() {
                mPresenter.loadHomeCardList();
            }

            final void onContractChangeCardClick(HomePagerCardBean item, View v) {
                MoneyModifyDialog.newInstance(item.user_contract_change_d_t_o)
                        .setAfterOperateListener(() -> onContractChangeConfirmed())
                        .setAnimStyle(R.style.dialog_top_down_windowAnimationStyle)
                        .setOutCancel(false)
                        .setMargin(15)
                        .showDialog(getChildFragmentManager());
            }

            // A contract amount change can alter both the account figures and the cards, so both
            // are reloaded.
            final void onContractChangeConfirmed() {
                mPresenter.loadLoverAccount(AppUtil.getAccountQueryParam());
                mPresenter.loadHomeCardList();
            }

            // An OK return from this page comes back as REQUEST_WISH_DESC and reloads the card
            // list.
            final void onWishDescClick(View v) {
                MobclickAgent.onEvent(getActivity(), "wish_desc_card");
                Intent wish_desc = new Intent(getContext(), CommonWebActivity.class);
                wish_desc.putExtra("title", 6);
                JumpManager.startFragmentForResultWithIntent(HomeFragment.this, wish_desc, REQUEST_WISH_DESC);
            }

            // The banner's id and page address travel as extras; an OK return comes back as
            // REQUEST_BANNER and reloads the card list.
            final void onBannerClick(HomePagerCardBean item, View v) {
                Intent webIntent = new Intent(getContext(), CommonWebActivity.class);
                webIntent.putExtra("title", 3);
                webIntent.putExtra("banner_id", item.homepage_banner_d_t_o.id);
                webIntent.putExtra("h5_url", item.homepage_banner_d_t_o.h5_url);
                JumpManager.startFragmentForResultWithIntent(HomeFragment.this, webIntent, REQUEST_BANNER);
            }

            private void openWishDetail(View view, WishDetailInfoBean wish_market_d_t_o, View vv) {
                // getLocationInWindow fills x at index 0 and y at index 1; only the card's
                // vertical window position is passed on as offsetY.
                int offsetY[] = new int[2];
                view.getLocationInWindow(offsetY);
                Intent intent = new Intent(getContext(), UserWishDetailActivity.class);
                intent.putExtra("offsetY", (float) offsetY[1]);
                intent.putExtra("wish_detail_bean", wish_market_d_t_o);
                JumpManager.startActivityWithIntent(getContext(), intent);
            }
        };
        topTipViewpager.setAdapter(cardAdapter);
    }

    @OnClick(value = {R.id.btn_save, R.id.lover_fund_container, R.id.btn_hide_amount})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Payment needs the type 2 check and activation both; each failure shows its own
                // toast and stops.
                if (user.getUser().type != 2) {
                    showToast(getString(R.string.need_to_match));
                    return;
                }
                if (!isActivated) {
                    showToast(getString(R.string.you_need_to_active));
                    return;
                }
                startWxPay();
                break;
            case R.id.lover_fund_container:
                JumpManager.startFragmentActivity(this, DrawMoneyActivity.class);
                break;
            case R.id.btn_hide_amount:
                // Flips the stored flag; when the amount was hidden, lastAmount is shown at once
                // without the count-up animation.
                boolean isHide = SpUtil.getInstance(getContext()).getBoolean("isHomeAmountHide");
                SpUtil.getInstance(getContext()).putBoolean("isHomeAmountHide", !isHide);
                if (isHide) {
                    FontUtil.setFontWithPrice(getContext(), tvLoverFund, lastAmount);
                } else {
                    FontUtil.setFontText(getContext(), tvLoverFund, "****");
                }
                btnHideAmount.setSelected(!isHide);
                break;
        }
    }

    public void startWxPay() {
        JumpManager.startFragmentWithIntent(this, new Intent(getContext(), WXPayEntryActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results reload: a contract result reruns the card type chain, while wish
        // description and banner results reload just the card list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CONTRACT) {
                mPresenter.loadCardType();
            } else if (requestCode == REQUEST_WISH_DESC) {
                mPresenter.loadHomeCardList();
            } else if (requestCode == REQUEST_BANNER) {
                //从Banner参加活动返回的结果
                mPresenter.loadHomeCardList();
            }
        }
    }

    /**
     * Ends the event subscriptions with the view, so a closed home tab gets no more events.
     */
    @Override
    public void onDestroyView() {
        // clear() disposes both subscriptions but leaves the container usable, so init can add
        // fresh ones when the view is created again.
        busEvents.clear();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every time the tab becomes visible again the full chain reruns, so account and layout
        // reflect changes made elsewhere.
        if (!hidden) {
            refresh();
        }
    }
}
