/*
 * Drives the profile tab: it fetches the user record and the unread-notification count, fills a
 * header with both partners' avatars and names, the days together and an animated level progress
 * bar, and shows a four-column grid of options. Both requests run on an io thread and deliver on
 * the main thread; the user result rebinds the header and the grid, and the count result only the
 * grid. Reloads come from MeRefreshEvent on the bus, from the tab being shown again, from activity
 * results reported as OK and from a successful break-up. init builds the view arrays and the
 * adapter before loading, and onDestroyView disposes the bus subscription and nulls the arrays so
 * that later user responses are dropped.
 */
package me.fenvifen.loverfund.business.tabme;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.DateUtil;
import com.belrovio.util.RxBus;
import com.belrovio.util.SpUtil;
import com.belrovio.util.UIUtil;
import com.belrovio.widget.pull.BaseListAdapter;
import com.belrovio.widget.pull.BaseViewHolder;
import com.google.gson.JsonElement;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.application.LoverFundApplication;
import me.fenvifen.loverfund.bean.contract.EditableBean;
import me.fenvifen.loverfund.bean.home.NotifyCountBean;
import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.business.common.CommonWebActivity;
import me.fenvifen.loverfund.business.contract.ContractActivity;
import me.fenvifen.loverfund.business.diary.OurDiaryActivity;
import me.fenvifen.loverfund.business.memory.MemoryDetailActivity;
import me.fenvifen.loverfund.business.memory.MemoryListActivity;
import me.fenvifen.loverfund.business.personal.DrawMoneyActivity;
import me.fenvifen.loverfund.business.personal.LoverBillActivity;
import me.fenvifen.loverfund.business.personal.NotifyActivity;
import me.fenvifen.loverfund.business.personal.SettingActivity;
import me.fenvifen.loverfund.business.user.LoverLevelActivity;
import me.fenvifen.loverfund.business.user.MatchCodeActivity;
import me.fenvifen.loverfund.business.wish.activity.OurWishActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.UserApi;
import me.fenvifen.loverfund.common.base.fragment.BaseFragment4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.dialog.ConfirmDialog;
import me.fenvifen.loverfund.event.MeRefreshEvent;
import me.fenvifen.loverfund.util.ImageLoadUtil;

public class MeFragment extends BaseFragment4LoverFund {

    @BindView(R.id.tv_setting_tip)
    TextView tvSettingTip;
    /**
     * Read once in initEnv from shared preferences; stays true until the tip has been clicked,
     * which writes the preference.
     */
    private boolean showSettingTip;
    @BindView(R.id.rl_bind_info_container)
    RelativeLayout rlBindInfoContainer;
    @BindView(R.id.tv_me_match_tip)
    TextView tvMeMatchTip;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Created in setupOptionList before any request starts; both the user and the count results
     * call notifyDataSetChanged on it, and its item count depends on the loaded user's type.
     */
    private BaseListAdapter optionAdapter;

    @BindView(R.id.iv_left_avatar)
    CircleImageView ivLeftAvatar;
    @BindView(R.id.tv_left_name)
    TextView tvLeftName;
    @BindView(R.id.iv_right_avatar)
    CircleImageView ivRightAvatar;
    @BindView(R.id.tv_right_name)
    TextView tvRightName;
    @BindView(R.id.tv_love_days)
    TextView tvLoveDays;
    @BindView(R.id.tv_bind_time)
    TextView tvBindTime;
    @BindView(R.id.iv_level_1_icon)
    ImageView ivLevel1Icon;
    @BindView(R.id.iv_level_2_icon)
    ImageView ivLevel2Icon;
    @BindView(R.id.iv_level_3_icon)
    ImageView ivLevel3Icon;
    @BindView(R.id.iv_level_4_icon)
    ImageView ivLevel4Icon;
    @BindView(R.id.iv_level_5_icon)
    ImageView ivLevel5Icon;
    @BindView(R.id.iv_level_1_star)
    ImageView ivLevel1Star;
    @BindView(R.id.iv_level_2_star)
    ImageView ivLevel2Star;
    @BindView(R.id.iv_level_3_star)
    ImageView ivLevel3Star;
    @BindView(R.id.iv_level_4_star)
    ImageView ivLevel4Star;
    @BindView(R.id.iv_level_5_star)
    ImageView ivLevel5Star;

    @BindView(R.id.tv_now_level)
    TextView tvNowLevel;
    @BindView(R.id.tv_next_level)
    TextView tvNextLevel;
    @BindView(R.id.iv_level_label)
    ImageView ivLevelLabel;
    @BindView(R.id.view_progress_header)
    View viewProgressHeader;
    @BindView(R.id.ll_level_icon_container)
    LinearLayout llLevelIconContainer;
    @BindView(R.id.ll_level5_container)
    LinearLayout llLevel5Container;

    /**
     * Grade icons and their stars, indexed by grade id minus one. They are built in init and
     * nulled in onDestroyView, and onUserLoaded treats null as the sign that the view is gone.
     */
    private View[] levelIconViews;
    private View[] levelStarViews;
    @BindView(R.id.tv_match_or_detail)
    TextView tvMatchOrDetail;

    /**
     * Titles come from a string-array resource and icons from the fixed nine-entry array below;
     * onBindViewHolder indexes both by grid position, so the resource must not hold more entries
     * than the icon array.
     */
    private String[] optionTitles;
    private int[] optionIcons;

    /**
     * Stays at zero unless the last count response reported a positive unread_count; a value of
     * zero hides the badge.
     */
    private int unreadCount = 0;
    private Disposable meRefreshEvents;

    /**
     * Six label drawables, chosen in bindUserInfo by the level id modulo six.
     */
    private int[] levelIcons;

    /**
     * Width of the progress track in pixels. It divides every header offset to give a 0..1
     * fraction and multiplies that fraction back when the header is moved.
     */
    private int progressMaxWidth;
    /**
     * The same track width converted back to dp; it is the end point of the grade 4 and grade 5
     * interpolation in bindUserInfo.
     */
    private int level4ProgressWidth;

    /**
     * Request codes and extra values passed to started activities; onActivityResult only tells
     * NOTIFY_REQUEST_CODE apart from every other code.
     */
    private static final int MATCH_CODE_FROM_VALUE = 520;
    private static final int DIARY_REQUEST_CODE = 110;
    private static final int NOTIFY_REQUEST_CODE = 120;
    public static final int BREAK_UP_EXTRA_VALUE = 150;
    private static final int MATCH_REQUEST_CODE = 1314;

    @Override
    protected void initEnv() {
        super.initEnv();

        optionTitles = getResources().getStringArray(R.array.me_option);
        optionIcons = new int[]{
                R.drawable.me_message_icon,
                R.drawable.me_bill_list_icon,
                R.drawable.me_draw_icon,
                R.drawable.me_contract_icon,
                R.drawable.me_wish_list_icon,
                R.drawable.me_diary_icon,
                R.drawable.me_customer_service_icon,
                R.drawable.me_break_up_icon,
                R.drawable.me_memory_icon
        };
        levelIcons = new int[]{
                R.drawable.me_red_level_1,
                R.drawable.me_red_level_2,
                R.drawable.me_red_level_3,
                R.drawable.me_red_level_4,
                R.drawable.me_red_level_5,
                R.drawable.me_red_level_6,
        };

        // Screen width minus 60 dp, in pixels, computed once here from the application context.
        progressMaxWidth = UIUtil.getScreenWidth(LoverFundApplication.getInstance()) - UIUtil.dip2px(LoverFundApplication.getInstance(), 60);
        level4ProgressWidth = UIUtil.px2dip(LoverFundApplication.getInstance(), progressMaxWidth);

        // Negated so the tip shows for as long as the preference has not been stored as true.
        showSettingTip = !SpUtil.getInstance(getContext()).getBoolean("has_clicked_setting_pop");
    }

    /**
     * Starts both requests; each one updates the adapter on its own when it arrives, so the order
     * in which they complete does not matter.
     */
    private void refreshAll(){
        loadUserInfo();
        loadUnreadCount();
    }


    @Override
    public void init() {
        tvSettingTip.setVisibility(showSettingTip ? View.VISIBLE : View.GONE);
        // The matching handProgressbar(false) call comes from the user request, on success and on
        // error alike.
        handProgressbar(true);
        // The arrays must exist before loadUserInfo runs, because onUserLoaded drops the response
        // while they are null and bindUserInfo loops over them.
        levelIconViews = new View[]{ivLevel1Icon, ivLevel2Icon, ivLevel3Icon, ivLevel4Icon, ivLevel5Icon};
        levelStarViews = new View[]{ivLevel1Star, ivLevel2Star, ivLevel3Star, ivLevel4Star, ivLevel5Star};

        // The adapter must be created before the loads start, since onUserLoaded calls
        // notifyDataSetChanged on it without a null check.
        setupOptionList();

        loadUserInfo();
        loadUnreadCount();

        // Each MeRefreshEvent posted on the bus runs refreshAll on the main thread until the
        // subscription is disposed in onDestroyView.
        meRefreshEvents = RxBus.getDefault().toObservable(MeRefreshEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMeRefresh);
    }

    /**
     * The event's content is not read; any posted event reloads both the user and the count.
     */
    final void onMeRefresh(MeRefreshEvent event) {
        refreshAll();
    }

    private void loadUserInfo() {
        ApiFactory.getInstance().createService(UserApi.class)
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        onUserLoaded((User) data);
                    }

                    @Override
                    public void onError(int code) {
                        // On failure only the loading indicator is ended; the header, the grid and
                        // the stored user keep their previous state.
                        handProgressbar(false);
                    }

                    public void onUserLoaded(User user) {
                        // levelIconViews is null once onDestroyView has run, so a response
                        // arriving after the view is gone returns here without touching any view.
                        if (levelIconViews == null) {
                            return;
                        }
                        handProgressbar(false);
                        // A null body, or one without an inner user, is ignored and leaves the
                        // previously bound user and header in place.
                        if (user == null || user.user == null) {
                            return;
                        }
                        // Stored before binding because bindUserInfo, getDataCount and the click
                        // handlers all read this field.
                        MeFragment.this.user = user;
                        bindUserInfo();
                        // Refreshes the grid because its item count depends on the user type.
                        optionAdapter.notifyDataSetChanged();
                    }
                });
    }


    private void loadUnreadCount() {
        ApiFactory.getInstance().createService(UserApi.class)
                .getNotificationCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        onUnreadCountLoaded((NotifyCountBean) data);
                    }

                    @Override
                    public void onError(int code) {
                    }

                    public void onUnreadCountLoaded(NotifyCountBean notificationCount) {
                        // Zero, negative and missing counts all collapse to zero, which hides the
                        // badge.
                        if (notificationCount != null && notificationCount.unread_count > 0) {
                            unreadCount = notificationCount.unread_count;
                        } else {
                            unreadCount = 0;
                        }
                        // Guarded because this result is applied without the view check that
                        // onUserLoaded makes.
                        if (optionAdapter != null) {
                            optionAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Chooses between three layouts by user.user.type. Types 1 and 2 show the partner and the bind
     * info, only type 2 also shows level progress, and every other type resets the header to the
     * unmatched state.
     */
    private void bindUserInfo() {
        tvLeftName.setText(user.user.nick_name);
        ImageLoadUtil.loadImage(getContext(), ivLeftAvatar, user.user.img_url);

        if (user.user.type != 2 && user.user.type != 1) {
            // Unmatched: the progress is cleared, every grade icon is unselected with its star
            // hidden, and the partner slot shows a placeholder with the match-code entry.
            progressBar.setProgress(0);

            for (int i = 0; i < levelIconViews.length; i++) {
                levelIconViews[i].setSelected(false);
                levelStarViews[i].setAlpha(0.0f);
            }

            ivLevelLabel.setVisibility(View.GONE);
            tvMatchOrDetail.setText(R.string.input_match_code);
            viewProgressHeader.setVisibility(View.GONE);

            ivRightAvatar.setImageResource(R.drawable.avatar_place_holder_icon);
            tvRightName.setText(R.string.not_bind);
            tvRightName.setTextColor(Color.parseColor("#FF9B9B9B"));
            rlBindInfoContainer.setVisibility(View.GONE);

            tvNowLevel.setText(R.string.me_lover_info_not_match);
            tvNextLevel.setText(R.string.me_lover_info_match);
            tvMeMatchTip.setVisibility(View.VISIBLE);
        } else {
            ImageLoadUtil.loadImage(getContext(), ivRightAvatar, user.user.relation_img_url);
            // The label is visible only for type 2, but its image is still chosen here for type 1.
            ivLevelLabel.setVisibility(user.user.type == 2 ? View.VISIBLE : View.GONE);
            // A remainder of zero maps to the last icon: level 7 gives 7 % 6 = 1 and index 0,
            // level 12 gives 0 and index 5.
            ivLevelLabel.setImageResource(levelIcons[user.user.mate_lvl_id % 6 == 0 ? 5 : (user.user.mate_lvl_id % 6 - 1)]);
            rlBindInfoContainer.setVisibility(View.VISIBLE);
            tvRightName.setTextColor(Color.parseColor("#FF4A4A4A"));
            tvRightName.setText(user.user.relation_nick_name);
            tvMeMatchTip.setVisibility(View.GONE);
            // Day count and formatted match date are joined into literal text here rather than
            // taken from string resources.
            tvLoveDays.setText("相爱" + user.getUser().love_days + "天");
            tvBindTime.setText("相爱于" + DateUtil.formatChineseDateString(user.user.match_date));
            // With a partner bound, the action text switches from match-code entry to the level
            // center, matching the branch in onClick.
            tvMatchOrDetail.setText("等级中心");

            //判断等级
            if (user.user.type == 2) {
                //等级展示
                tvNowLevel.setText(getString(R.string.congratulation_level, user.user.mate_grade));
                tvNextLevel.setText(getString(R.string.point_to_next_level, user.user.mate_coin, user.user.next_lvl_need_coin));

                viewProgressHeader.setVisibility(View.VISIBLE);
                // Position inside the current grade. Each grade spans six level ids, so the
                // grade's start is subtracted, the remainder is taken modulo 7 and divided by 7.
                // For grade 2 and level 9: 9 - 6 = 3, and the ratio is 3/7, about 0.43.
                int nowLevel = user.getUser().mate_lvl_id;
                int levelInCurrentGrade = nowLevel - ((user.getUser().mate_grade_id - 1) * 6);
                levelInCurrentGrade %= 7;    //取余
                float ratioInCurrentGrade = levelInCurrentGrade / 7.0f;

                //根据当前level更改等级图标的样式
                if (user.getUser().mate_grade_id == 5) {
                    // Grade 5 uses a separate row with its own icon and star instead of the row of
                    // grade icons.
                    llLevelIconContainer.setVisibility(View.GONE);
                    llLevel5Container.setVisibility(View.VISIBLE);
                    ivLevel5Star.setAlpha(1);
                    ivLevel5Icon.setSelected(true);
                } else {
                    // For grades 1 to 4 only the icon at grade id minus one is selected, with its
                    // star shown; any other grade id leaves every icon unselected.
                    llLevelIconContainer.setVisibility(View.VISIBLE);
                    llLevel5Container.setVisibility(View.GONE);

                    for (int i = 0; i < levelIconViews.length; i++) {
                        if (user.getUser().mate_grade_id - 1 == i) {
                            levelIconViews[i].setSelected(true);
                            levelStarViews[i].setVisibility(View.VISIBLE);
                            levelStarViews[i].setAlpha(1f);
                        } else {
                            levelIconViews[i].setSelected(false);
                            levelStarViews[i].setAlpha(0f);
                        }
                    }
                }


                // The target is a dp position on the track, converted to pixels and divided by the
                // track width. Each grade interpolates across its own dp segment: 16 to 81, 81 to
                // 168, 168 to 275, then 275 to the full width; grade 5 runs from 38 to the full
                // width on its own row. Grade 2 with ratio 3/7 gives 81 + 37.3 = 118.3 dp.
                float translateProgress = 0;
                switch (user.getUser().mate_grade_id) {
                    case 1:
                        translateProgress = (float) UIUtil.dip2px(getContext(), 16 + ratioInCurrentGrade * 65) / progressMaxWidth;
                        // The pulsing star always belongs to the same grade whose segment is used
                        // for the offset.
                        startStarPulse(ivLevel1Star, 600);

                        break;
                    case 2:
                        translateProgress = (float) UIUtil.dip2px(getContext(), 81 + ratioInCurrentGrade * 87) / progressMaxWidth;

                        startStarPulse(ivLevel2Star, 600);
                        break;
                    case 3:
                        translateProgress = (float) UIUtil.dip2px(getContext(), 168 + ratioInCurrentGrade * 107) / progressMaxWidth;

                        startStarPulse(ivLevel3Star, 600);
                        break;
                    case 4:
                        translateProgress = (float) UIUtil.dip2px(getContext(), 275 + ratioInCurrentGrade * (level4ProgressWidth - 275)) / progressMaxWidth;

                        startStarPulse(ivLevel4Star, 600);
                        break;
                    case 5:
                        startStarPulse(ivLevel5Star, 600);

                        translateProgress = (float) UIUtil.dip2px(getContext(), 38 + ratioInCurrentGrade * (level4ProgressWidth - 38)) / progressMaxWidth;
                        break;
                    // An unknown grade hides the header and leaves the fraction at 0, so the
                    // animation below still runs and holds the bar at zero.
                    default:
                        viewProgressHeader.setVisibility(View.GONE);
                        break;
                }

                // Copied into a final local so that the update lambda can capture it.
                final float finalTranslateProgress = translateProgress;

                // A 0..1 factor animated over 2000 ms with strong deceleration scales both the bar
                // and the header offset from the start of the track up to the target fraction.
                ValueAnimator progressAnimator = ValueAnimator.ofFloat(0, 1);
                progressAnimator.setDuration(2000);
                progressAnimator.setInterpolator(new DecelerateInterpolator(3));
                progressAnimator.addUpdateListener(animation -> updateProgressAnimation(finalTranslateProgress, animation));
                progressAnimator.start();
            } else {
                // Type 1, which has no level data: the partner is shown, but the progress and
                // every grade icon are reset.
                tvNowLevel.setText(R.string.me_lover_info_not_agree);
                tvNextLevel.setText(R.string.me_lover_info_not_match_tip);
                progressBar.setProgress(0);
                viewProgressHeader.setVisibility(View.GONE);

                for (int i = 0; i < levelIconViews.length; i++) {
                    levelIconViews[i].setSelected(false);
                    levelStarViews[i].setAlpha(0.0f);
                }
            }
        }
    }

    /**
     * Applies one animation frame; totalProgress is the 0..1 target fraction and the animated
     * value is the current factor.
     */
    private void updateProgressAnimation(float totalProgress, ValueAnimator animation) {
        try {
            float animatedProgress = (float) animation.getAnimatedValue();
            // Scales to 0..100 and rounds half up: a fraction of 0.437 at factor 1 gives 43.7 +
            // 0.5 = 44.2, so 44.
            progressBar.setProgress((int) (100.0f * totalProgress * animatedProgress + 0.5));
            // The header moves in pixels, so the full fraction at the full factor puts it at
            // progressMaxWidth times the fraction.
            viewProgressHeader.setTranslationX(progressMaxWidth * totalProgress * animatedProgress);
        } catch (Exception ignore) {
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @OnClick({R.id.tv_setting, R.id.rl_bind_info_container, R.id.tv_match_or_detail, R.id.tv_me_match_tip, R.id.tv_setting_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_setting:
                JumpManager.startFragmentActivity(this, SettingActivity.class);
                break;
            // Opens the anniversary detail only when the user has a non-zero anniversary_id;
            // otherwise the tap does nothing.
            case R.id.rl_bind_info_container:    //纪念日详情
                if (user.getUser().anniversary_id != 0) {
                    Intent intent = new Intent(getContext(), MemoryDetailActivity.class);
                    intent.putExtra("anniversary_id", user.getUser().anniversary_id);
                    JumpManager.startFragmentWithIntent(this, intent);
                }
                break;
            case R.id.tv_match_or_detail:
                // Types 1 and 2 open the level center; every other type opens match-code entry for
                // a result, and an OK result reloads everything through onActivityResult.
                if (user.getUser().type == 1 || user.getUser().type == 2) {  //等级中心
                    JumpManager.startFragmentActivity(this, LoverLevelActivity.class);
                } else {
                    Intent intent = new Intent(getContext(), MatchCodeActivity.class);
                    intent.putExtra("from", MATCH_CODE_FROM_VALUE);
                    JumpManager.startFragmentForResultWithIntent(this, intent, MATCH_REQUEST_CODE);
                    break;
                }
                break;
            case R.id.tv_me_match_tip:  //绑定提示气泡
                // Hides the bubble only on this view; nothing is stored, so it shows again the
                // next time bindUserInfo handles an unmatched user.
                tvMeMatchTip.setVisibility(View.GONE);
                break;
            case R.id.tv_setting_tip:
                // Storing the flag makes initEnv hide the tip each time the fragment is created
                // again.
                SpUtil.getInstance(getContext()).putBoolean("has_clicked_setting_pop", true);
                tvSettingTip.setVisibility(View.GONE);
            default:
                break;
        }
    }

    /**
     * Runs an alpha change from 0.3 to 1 and a scale change from 0.6 to 1.2 about the view's
     * centre together, each reversing forever with the given duration for every half-cycle.
     */
    private void startStarPulse(View targetView, long animationDuration) {
        try {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.6f, 1.2f, 0.6f, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            alphaAnimation.setDuration(animationDuration);
            scaleAnimation.setDuration(animationDuration);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setRepeatCount(Animation.INFINITE);

            // false keeps each child animation's own interpolator instead of sharing one from the
            // set.
            AnimationSet as = new AnimationSet(false);
            as.addAnimation(alphaAnimation);
            as.addAnimation(scaleAnimation);
            targetView.startAnimation(as);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops bus refreshes for this view and nulls the arrays, which makes onUserLoaded discard
        // any user response still in flight.
        meRefreshEvents.dispose();
        levelIconViews = null;
        levelStarViews = null;
    }

    private void setupOptionList() {
        // Four options per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        optionAdapter = new BaseListAdapter() {
            @Override
            protected int getDataCount() {
                // Types 1 and 2 show every title; other types hide the last two positions, which
                // onItemClick handles as break-up and the anniversary list. With nine titles that
                // is 9 rows against 7.
                return user.getUser().type == 2 || user.getUser().type == 1 ? optionTitles.length : optionTitles.length - 2;
            }

            @Override
            protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
                View itemView = getLayoutInflater().inflate(R.layout.item_me_option, parent, false);
                return new OptionItemViewHolder(itemView);
            }
        };
        recyclerView.setAdapter(optionAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            return;
        }
        refreshAll();
    }

    class OptionItemViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_notify_count)
        TextView tvNotifyCount;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        public OptionItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            tvDesc.setText(optionTitles[position]);
            ivIcon.setImageResource(optionIcons[position]);
            // The badge is used only at position 0, the entry that opens notifications.
            tvNotifyCount.setVisibility(position == 0 && unreadCount > 0 ? View.VISIBLE : View.GONE);
            // Below 10 the single-digit background is used; 10 and above use the wider one.
            tvNotifyCount.setBackgroundResource(unreadCount < 10 ? R.drawable.shape_message_one_text_bg : R.drawable.shape_message_two_text_bg);
            // 150 unread shows as 99+; 7 shows as 7.
            tvNotifyCount.setText(unreadCount < 100 ? unreadCount + "" : "99+");
        }

        @Override
        public void onItemClick(View view, int position) {
            super.onItemClick(view, position);
            switch (position) {
                case 0:
                    // Started for a result so that an OK result reloads only the unread count.
                    JumpManager.startFragmentForResult(MeFragment.this, NotifyActivity.class, NOTIFY_REQUEST_CODE);
                    break;
                case 1:
                    JumpManager.startFragmentActivity(MeFragment.this, LoverBillActivity.class);
                    break;
                case 2:
                    JumpManager.startFragmentActivity(MeFragment.this, DrawMoneyActivity.class);
                    break;
                case 3:
                    MobclickAgent.onEvent(getActivity(), "contract");
                    Intent intent = new Intent(getActivity(), ContractActivity.class);
                    // The contract screen opens with a different option extra depending on the
                    // user type; types not listed start nothing.
                    switch (user.getUser().type) {
                        case 1:
                            ApiFactory.getInstance().createService(UserApi.class)
                                    .isContractEditable()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ApiObserver() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            onEditableLoaded((EditableBean) data);
                                        }

                                        @Override
                                        public void onError(int code) {

                                        }

                                        public void onEditableLoaded(EditableBean editableBean) {
                                            // is_edit 0 opens the modify option directly from the
                                            // activity; 1 opens the agree option for a result, and
                                            // an OK result reloads everything; any other value, or
                                            // a failed request, starts nothing.
                                            if (editableBean.is_edit == 0) {
                                                intent.putExtra("option", ContractActivity.OPTION_MODIFY);
                                                JumpManager.startActivityWithIntent(getActivity(), intent);
                                            } else if (editableBean.is_edit == 1) {
                                                intent.putExtra("option", ContractActivity.OPTION_AGREE);
                                                JumpManager.startFragmentForResultWithIntent(MeFragment.this, intent, MATCH_REQUEST_CODE);
                                            }
                                        }
                                    });
                            break;
                        case 2:
                            intent.putExtra("option", ContractActivity.OPTION_EDIT_MONEY);
                            JumpManager.startFragmentWithIntent(MeFragment.this, intent);
                            break;
                        // These types open the contract screen without an option extra.
                        case 0:
                        case 3:
                        case 4:
                            JumpManager.startFragmentWithIntent(MeFragment.this, intent);
                            break;
                    }

                    break;
                case 4:
                    JumpManager.startFragmentActivity(MeFragment.this, OurWishActivity.class);
                    break;
                case 5:
                    JumpManager.startFragmentActivity(MeFragment.this, OurDiaryActivity.class);
                    break;
                case 6:
                    Intent aboutUsIntent = new Intent(getContext(), CommonWebActivity.class);
                    aboutUsIntent.putExtra("title", 9);
                    JumpManager.startFragmentWithIntent(MeFragment.this, aboutUsIntent);
                    break;
                case 7:
                    // Type 1 asks for confirmation and then requests the break-up directly; type 2
                    // first offers to open the diary; other types show no dialog.
                    if (user.getUser().type == 1) {
                        MobclickAgent.onEvent(getActivity(), "break_up");
                        ConfirmDialog.newInstance()
                                .setTitle(getString(R.string.tip))
                                .setConfirmText(getString(R.string.confirm))
                                .setCancelText(getString(R.string.forget_it))
                                .setShowCancel(true)
                                .setMessage(getString(R.string.dialog_break_up_not_accept))
                                .setOnConfirmClickListener(this::confirmBreakUp)
                                .setMargin(15)
                                .showDialog(getFragmentManager());
                    }
                    if (user.getUser().type == 2) {
                        MobclickAgent.onEvent(getActivity(), "break_up");
                        ConfirmDialog.newInstance()
                                .setTitle(getString(R.string.tip))
                                .setConfirmText(getString(R.string.check_diary))
                                .setCancelText(getString(R.string.forget_it))
                                .setShowCancel(true)
                                .setMessage(getString(R.string.dialog_break_up))
                                .setOnConfirmClickListener(this::openDiaryForBreakUp)
                                .setMargin(15)
                                .showDialog(getFragmentManager());
                    }
                    break;
                case 8:  //纪念日列表
                    JumpManager.startFragmentActivity(MeFragment.this, MemoryListActivity.class);
                    break;
                default:
                    break;
            }
        }

        /**
         * Confirm listener for the type 1 dialog.
         */
        final void confirmBreakUp() {
            requestBreakUp();
        }

        /**
         * Confirm listener for the type 2 dialog; the diary opens with the break-up extra, and an
         * OK result reloads everything because it does not use NOTIFY_REQUEST_CODE.
         */
        final void openDiaryForBreakUp() {
            Intent intent = new Intent(getMyActivity(), OurDiaryActivity.class);
            intent.putExtra("breakUp", BREAK_UP_EXTRA_VALUE);
            JumpManager.startFragmentForResultWithIntent(MeFragment.this, intent, DIARY_REQUEST_CODE);
        }
    }

    /**
     * On success a toast is shown and the user is reloaded, which rebinds the header and the grid
     * count for the new type; on error nothing changes.
     */
    private void requestBreakUp() {
        ApiFactory.getInstance().createService(UserApi.class)
                .breakUp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        onBreakUpSuccess((JsonElement) data);
                    }

                    @Override
                    public void onError(int code) {

                    }

                    public void onBreakUpSuccess(JsonElement json) {
                        showToast(getString(R.string.break_up_success));
                        loadUserInfo();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the tab unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The notification screen can only change the unread count, so only that is reloaded; any
        // other OK result reloads both requests.
        if (requestCode == NOTIFY_REQUEST_CODE) {
            loadUnreadCount();
        } else {
            refreshAll();
        }
    }
}
