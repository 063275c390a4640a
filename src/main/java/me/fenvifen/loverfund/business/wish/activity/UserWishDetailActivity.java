/*
 * Shows one saving wish in detail: a category-coloured card with both partners' saving statistics,
 * a progress bar, this week's saving calendar and a list of private comments. The wish bean in the
 * intent paints the card at once in setUpView. setUpData then fetches the full detail over the
 * network, which fills avatars and statistics and chains into loading comments, and
 * pull-to-refresh repeats that chain. Tapping the middle card flips showLeftSide, which chooses
 * whose figures refreshStatistics shows and drives the avatar animation. Posting or deleting a
 * comment and giving up the wish all go through the same API service, with the progress indicator
 * shown until the request ends. The entry animations start from setUpView on fixed delays.
 */
package me.fenvifen.loverfund.business.wish.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.DateUtil;
import com.belrovio.util.KeyBoardUtil;
import com.belrovio.util.PermissionUtil;
import com.belrovio.util.RxBus;
import com.belrovio.util.StatusBarUtil;
import com.belrovio.util.UIUtil;
import com.belrovio.widget.pull.BaseListAdapter;
import com.belrovio.widget.pull.BaseViewHolder;
import com.belrovio.widget.pull.CommRecycler;
import com.belrovio.widget.pull.DividerItemDecoration;
import com.belrovio.widget.pull.layoutmanager.MyLinearLayoutManager;
import com.google.gson.JsonElement;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.application.Env;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.bean.wish.mate.MateDailySaveStatusBean;
import me.fenvifen.loverfund.bean.wish.mate.MateWishCommentBean;
import me.fenvifen.loverfund.bean.wish.mate.MateWishDetailBean;
import me.fenvifen.loverfund.bean.wish.mate.MateWishDetailWholeBean;
import me.fenvifen.loverfund.bean.wish.mate.WishCommentListBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.WishApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.base.dialog.AwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.BaseAwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.ViewConvertListener;
import me.fenvifen.loverfund.common.base.dialog.ViewHolder;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.dialog.ConfirmDialog;
import me.fenvifen.loverfund.event.MateWishRefreshEvent;
import me.fenvifen.loverfund.util.FontUtil;
import me.fenvifen.loverfund.util.ImageLoadUtil;
import me.fenvifen.loverfund.widget.CalendarDayView;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class UserWishDetailActivity extends BaseActivity4LoverFund {

    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.comm_recycler)
    CommRecycler commRecycler;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.btn_accomplish)
    Button btnAccomplish;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.tv_created_time)
    TextView tvCreatedTime;
    @BindView(R.id.rl_top_container)
    RelativeLayout rlTopContainer;
    @BindView(R.id.view_card_bg)
    View viewCardBg;
    @BindView(R.id.iv_category)
    ImageView ivCategory;
    @BindView(R.id.tv_wish_title)
    TextView tvWishTitle;
    @BindView(R.id.iv_left_avatar)
    CircleImageView ivLeftAvatar;
    @BindView(R.id.tv_left_name)
    TextView tvLeftName;
    @BindView(R.id.tv_creator)
    TextView tvLeftCreator;
    @BindView(R.id.iv_right_avatar)
    CircleImageView ivRightAvatar;
    @BindView(R.id.tv_right_name)
    TextView tvRightName;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.iv_middle_bg)
    ImageView ivMiddleBg;
    @BindView(R.id.rl_middle_container)
    RelativeLayout rlMiddleContainer;
    @BindView(R.id.rl_progressbar_container)
    RelativeLayout rlProgressbarContainer;
    @BindView(R.id.tv_percentage)
    TextView tvPercentage;
    @BindView(R.id.tv_percentage_desc)
    TextView tvPercentageDesc;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_current_amount)
    TextView tvCurrentAmount;
    @BindView(R.id.tv_average_save)
    TextView tvAverageSave;
    @BindView(R.id.tv_most_save)
    TextView tvMostSave;
    @BindView(R.id.tv_save_days)
    TextView tvSaveDays;
    @BindView(R.id.ll_calendar)
    LinearLayout llCalendar;
    @BindView(R.id.tv_more_statistic)
    TextView tvMoreStatistic;
    @BindView(R.id.progressbar_flash)
    ImageView progressbarFlash;
    @BindView(R.id.tv_max)
    TextView tvMax;
    @BindView(R.id.view_bottom_bg)
    View viewBottomBg;

    /**
     * Request code used when the accomplish screen is opened for a result.
     */
    private static final int REQUEST_ACCOMPLISH = 520;

    /**
     * Vertical position passed by the launching screen as "offsetY"; animateContainerIn slides the
     * content from it, and a zero value also switches to AppTheme in initEnv.
     */
    private float initialOffsetY;
    /**
     * Wish bean from the intent; nearly every handler reads it, and refreshStatistics overwrites
     * its current_amount with the amount of the side being shown.
     */
    private WishDetailInfoBean wishDetail;
    /**
     * True while the left side's statistics are shown; tapping the middle container toggles it,
     * and refreshStatistics and the middle background read it.
     */
    private boolean showLeftSide = true;
    private BaseListAdapter mAdapter;
    /**
     * Backing list for the comment adapter; each comment load clears and refills it, and the row
     * holders read from it by position.
     */
    private ArrayList<MateWishCommentBean> mDataList = new ArrayList<>();
    private int statusBarHeight;
    private int screenWidth;
    /**
     * Horizontal distance in pixels that the creator label slides when the right avatar is
     * selected: screen width minus 226dp, e.g. 1080 - 678 = 402 px at density 3.
     */
    private int avatarTravel;
    /**
     * Pixel height of the middle container: 72% of the screen width less 20dp on each side.
     */
    private int middleHeight;
    /**
     * Kept in a field so restartFlash can replay the animator and onDestroy can cancel the looping
     * flash.
     */
    private ValueAnimator progressAnimator;
    /**
     * Full detail from the server; it is null until loadWishDetail succeeds, and sharing does
     * nothing while it is null.
     */
    private MateWishDetailBean mateWishDetail;
    @BindView(R.id.tv_day_process)
    TextView tvDayProcess;
    @BindView(R.id.tv_day_process_desc)
    TextView tvDayProcessDesc;
    @BindView(R.id.tv_day_aim)
    TextView tvDayAim;
    @BindView(R.id.tv_day_aim_desc)
    TextView tvDayAimDesc;
    @BindView(R.id.tv_monday_date)
    CalendarDayView tvMondayDate;
    @BindView(R.id.tv_tuesday_date)
    CalendarDayView tvTuesdayDate;
    @BindView(R.id.tv_wednesday_date)
    CalendarDayView tvWednesdayDate;
    @BindView(R.id.tv_thursday_date)
    CalendarDayView tvThursdayDate;
    @BindView(R.id.tv_friday_date)
    CalendarDayView tvFridayDate;
    @BindView(R.id.tv_saturday_date)
    CalendarDayView tvSaturdayDate;
    @BindView(R.id.tv_sunday_date)
    CalendarDayView tvSundayDate;

    /**
     * The four lookup arrays are indexed by wishDetail.category and list the categories in the
     * same order, so the category must be 0 to 4. middleBackgrounds also holds a left and a right
     * variant for each category, chosen by showLeftSide.
     */
    private int[] categoryIcons = new int[]{R.drawable.mate_wish_category_travel_icon, R.drawable.mate_wish_category_dating_icon, R.drawable.mate_wish_category_memory_icon, R.drawable.mate_wish_category_shopping_icon, R.drawable.mate_wish_category_other_icon};
    private int[] cardBackgrounds = new int[]{R.drawable.shape_wish_card_travel_bg, R.drawable.shape_wish_card_dating_bg, R.drawable.shape_wish_card_memory_bg, R.drawable.shape_wish_card_shopping_bg, R.drawable.shape_wish_card_other_bg};
    private int[] bottomBackgrounds = new int[]{R .drawable.shape_wish_card_bottom_travel_bg, R.drawable.shape_wish_card_bottom_dating_bg, R.drawable.shape_wish_card_bottom_memory_bg, R.drawable.shape_wish_card_bottom_shopping_bg, R.drawable.shape_wish_card_bottom_other_bg};
    private int[][] middleBackgrounds = new int[][]{{R.drawable.wish_detail_middle_travel_left_bg, R.drawable.wish_detail_middle_travel_right_bg}, {R.drawable.wish_detail_middle_dating_left_bg, R.drawable.wish_detail_middle_dating_right_bg}, {R.drawable.wish_detail_middle_memory_left_bg, R.drawable.wish_detail_middle_memory_right_bg}, {R.drawable.wish_detail_middle_shopping_left_bg, R.drawable.wish_detail_middle_shopping_right_bg}, {R.drawable.wish_detail_middle_other_left_bg, R.drawable.wish_detail_middle_other_right_bg}};

    @Override
    protected void initEnv() {
        super.initEnv();
        initialOffsetY = getIntent().getFloatExtra("offsetY", 0f);
        // A missing or zero offset switches the screen to the plain AppTheme.
        if (initialOffsetY == 0f) {
            setTheme(R.style.AppTheme);
        }
        // Parcelable wish bean; setUpData reads its user_wish_id directly, so the screen needs it
        // to be present.
        wishDetail = getIntent().getParcelableExtra("wish_detail_bean");
        statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        screenWidth = UIUtil.getScreenWidth(this);
        avatarTravel = screenWidth - UIUtil.dp2px(this, 226.0f);
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithRightIcon(R.layout.activity_pgc_wish_detail, R.string.wish_detail, R.string.none, R.drawable.head_more_icon);
    }

    @Override
    protected void setUpView() {
        // Example: a 1080 px screen at density 3 gives (1080 - 2 * 60) * 0.72 = 691.2, truncated
        // to 691 px.
        middleHeight = (int) ((screenWidth - UIUtil.dp2px(this, 20.0f) * 2) * 0.72);

        // The card is the screen less 28dp per side, and the middle image keeps a 0.762
        // height-to-width ratio, e.g. 1080 - 168 = 912 px wide and 694 px tall at density 3.
        int cardWidth = screenWidth - UIUtil.dp2px(this, 28.0f) * 2;
        // Posted to the container so the resize runs from the message queue after the current
        // layout work, not in the middle of setUpView.
        rlMiddleContainer.post(new Runnable() {
            @Override
            public void run() {
                resizeMiddleBg((int) (cardWidth * 0.762), cardWidth);
            }
        });

        // Everything in this block reads the intent bean; without it the card keeps its layout
        // defaults and no refresh listener is set.
        if (wishDetail != null) {
            // 顶部信息
            viewCardBg.setBackgroundResource(cardBackgrounds[wishDetail.category]);
            ivCategory.setImageResource(categoryIcons[wishDetail.category]);
            viewBottomBg.setBackgroundResource(bottomBackgrounds[wishDetail.category]);
            ivMiddleBg.setImageResource(middleBackgrounds[wishDetail.category][0]);
            tvWishTitle.setText(wishDetail.wish_name);
            tvCreatedTime.setText("建立日期：" + DateUtil.formatChineseDateString(wishDetail.gmt_created));
            FontUtil.setTwoDigitTextWithFont(this, tvDayProcess, wishDetail.ongoing_days);
            FontUtil.setTwoDigitTextWithFont(this, tvDayAim, wishDetail.needs_days);
            FontUtil.setFontWithPrice(this, tvAmount, wishDetail.amount);
            // Rounds to the nearest whole percent: 0.376 gives 37.6 + 0.5 = 38.1, shown as "38%".
            tvPercentage.setText((int) (wishDetail.complete_percent * 100 + 0.5) + "%");

            // Below 5% the bar is still drawn at 5 so a sliver shows, and the flash is hidden.
            if (wishDetail.complete_percent < 0.05) {// 只显示进度条的5%
                progressbarFlash.setVisibility(View.GONE);
                progressBar.setProgress(5);
            } else {
                progressBar.setProgress((int) (wishDetail.complete_percent * 100 + 0.5));

                // Between 5% and 20% the bar shows the real value with no flash; from 20% the
                // flash loop starts once the bar has been measured.
                if (wishDetail.complete_percent >= 0.2) {// 20%才有对于的闪光位置
                    startProgressFlash();
                } else {
                    progressbarFlash.setVisibility(View.GONE);
                }
            }

            // Status 1 marks a finished wish. For it the accomplish button stays hidden and the
            // publish button stays visible, while for other wishes onKeyboardVisibilityChanged
            // swaps the two.
            if (wishDetail.user_wish_status == 1) {// 已经完成
                btnAccomplish.setVisibility(View.GONE);
                tvPublish.setVisibility(View.VISIBLE);
            } else {
                btnAccomplish.setVisibility(View.VISIBLE);
                tvPublish.setVisibility(View.GONE);
            }

            // Pull-to-refresh reloads the detail, which chains into reloading comments;
            // loadComments is what ends the refresh indicator.
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    UserWishDetailActivity.this.onRefresh(refreshlayout);
                }
            });
        }

        // The calendar and list are set up before the animations start; middleHeight is already
        // set, so startEnterAnimations can compute its target height.
        setUpWeekDates();
        setUpRecycler();
        animateContainerIn();
        startEnterAnimations();
    }

    /**
     * Takes the height first, then the width. The container gets middleHeight and the image gets
     * the size derived from the card width, so the image can be a little taller than its container
     * (694 against 691 px in the example above).
     */
    final void resizeMiddleBg(int height, int width) {
        rlMiddleContainer.getLayoutParams().height = middleHeight;
        rlMiddleContainer.requestLayout();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivMiddleBg.getLayoutParams();
        params.height = height;
        params.width = width;
        ivMiddleBg.setLayoutParams(params);
        ivMiddleBg.requestLayout();
    }

    /**
     * The passed layout is not used; loadComments signals the end of the refresh later.
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        loadWishDetail(wishDetail.user_wish_id);
    }

    @Override
    protected void setUpData() {
        // Starts the network chain, detail first and then comments; wishDetail must be non-null
        // here.
        loadWishDetail(wishDetail.user_wish_id);
    }

    private void setUpRecycler() {
        commRecycler.setLayoutManager(new MyLinearLayoutManager(this));
        commRecycler.addItemDecoration(new DividerItemDecoration(this, R.drawable.widget_list_divider));

        // The item count comes straight from mDataList, so any change to that list must be
        // followed by notifyDataSetChanged.
        mAdapter = new BaseListAdapter() {
            @Override
            protected int getDataCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
                // Each row is an item_wish_note view wrapped in the inner holder, which binds from
                // mDataList by position.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wish_note, parent, false);
                return new WishCommentViewHolder(view);
            }
        };
        // adapter绑定recyclerView
        commRecycler.setAdapter(mAdapter);
    }

    /**
     * 删除心愿评论
     */
    private void deleteComment(long commentId) {
        // The indicator is not hidden on success here: loadComments hides it when the reloaded
        // list arrives, and only a failed delete hides it directly.
        handProgressbar(true);
        ApiFactory.getInstance().createService(WishApi.class)
                .removeComment(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement mateWishDetailWholeBean) {
                        loadComments(wishDetail.user_wish_id);
                    }

                    @Override
                    public void onError(int code) {
                        handProgressbar(false);
                    }
                });
    }

    /**
     * 创建评论
     */
    private void postComment(final long userWishId, String content) {
        handProgressbar(true);
        // Hiding the keyboard also fires onKeyboardVisibilityChanged, which for an unfinished wish
        // brings back the accomplish button.
        KeyBoardUtil.hideKeyboard(this);
        ApiFactory.getInstance().createService(WishApi.class)
                .publishComment(userWishId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement mateWishDetailWholeBean) {
                        // The input is cleared only on success, so a failed post keeps the typed
                        // text for another try.
                        etNote.setText("");
                        loadComments(userWishId);
                    }

                    @Override
                    public void onError(int code) {
                        handProgressbar(false);
                    }
                });

    }

    /**
     * Each day view gets, as a string, the day-of-month number that DateUtil computes for that
     * weekday.
     */
    private void setUpWeekDates() {
        tvMondayDate.setDateText(DateUtil.getDayOfMonthForWeekday(Calendar.MONDAY) + "");
        tvTuesdayDate.setDateText(DateUtil.getDayOfMonthForWeekday(Calendar.TUESDAY) + "");
        tvWednesdayDate.setDateText(DateUtil.getDayOfMonthForWeekday(Calendar.WEDNESDAY) + "");
        tvThursdayDate.setDateText(DateUtil.getDayOfMonthForWeekday(Calendar.THURSDAY) + "");
        tvFridayDate.setDateText(DateUtil.getDayOfMonthForWeekday(Calendar.FRIDAY) + "");
        tvSaturdayDate.setDateText(DateUtil.getDayOfMonthForWeekday(Calendar.SATURDAY) + "");
        tvSundayDate.setDateText(DateUtil.getDayOfMonthForWeekday(Calendar.SUNDAY) + "");
    }

    /**
     * Used for the first load and for every pull-to-refresh.
     */
    private void loadWishDetail(final long userWishId) {
        ApiFactory.getInstance().createService(WishApi.class)
                .getUserWishDetail(userWishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<MateWishDetailWholeBean>() {
                    @Override
                    public void onSuccess(MateWishDetailWholeBean mateWishDetailWholeBean) {
                        // An empty body or a missing detail object leaves the screen unchanged and
                        // does not request comments.
                        if (mateWishDetailWholeBean != null && mateWishDetailWholeBean.user_wish_d_t_o != null) {
                            // The comment request starts before the card is filled; its result
                            // arrives in a later main-thread callback.
                            loadComments(userWishId);
                            mateWishDetail = mateWishDetailWholeBean.user_wish_d_t_o;
                            if (mateWishDetailWholeBean.user_wish_d_t_o.wish_user_generate_d_t_o != null) {
                                // Server values replace the creation date and target days that
                                // were first drawn from the intent bean.
                                tvCreatedTime.setText("建立日期：" + DateUtil.formatChineseDateString(mateWishDetailWholeBean.user_wish_d_t_o.wish_user_generate_d_t_o.gmt_created));
                                FontUtil.setTwoDigitText(tvDayAim, mateWishDetailWholeBean.user_wish_d_t_o.wish_user_generate_d_t_o.needs_days);
                            }
                            if (mateWishDetail.user_wish_statistics_d_t_o != null) {
                                tvLeftName.setText(mateWishDetail.user_wish_statistics_d_t_o.user_name);
                                ImageLoadUtil.loadImage(getApplicationContext(), ivLeftAvatar, mateWishDetail.user_wish_statistics_d_t_o.user_img);
                            }
                            if (mateWishDetail.mate_wish_statistics_d_t_o != null) {
                                tvRightName.setText(mateWishDetail.mate_wish_statistics_d_t_o.user_name);
                                ImageLoadUtil.loadImage(getApplicationContext(), ivRightAvatar, mateWishDetail.mate_wish_statistics_d_t_o.user_img);
                            }
                            // Redraws the statistics for the side showLeftSide selects, then marks
                            // this week's saves in the calendar.
                            refreshStatistics();
                            markDailySaves(mateWishDetail.wish_daily_topup_d_t_o_s);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        // A failed detail load still loads comments, so the list and the refresh
                        // indicator are settled either way.
                        loadComments(userWishId);
                    }
                });
    }

    /**
     * Both outcomes hide the progress indicator, call smartRefreshLayout.finishRefresh() and rebuild
     * mDataList from scratch.
     */
    private void loadComments(final long userWishId) {
        ApiFactory.getInstance().createService(WishApi.class)
                .getWishCommentList(userWishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<WishCommentListBean>() {
                    @Override
                    public void onSuccess(final WishCommentListBean wishCommentListBean) {
                        handProgressbar(false);
                        mDataList.clear();
                        smartRefreshLayout.finishRefresh();
                        // A null body or null datas shows the empty view; a non-null but empty
                        // datas shows the content view with no rows.
                        if (wishCommentListBean != null && wishCommentListBean.datas != null) {
                            commRecycler.showContentView();
                            mDataList.addAll(wishCommentListBean.datas);
                        } else {
                            commRecycler.setEmptyText("还没有感想", "来发布第一条仅限你们可见的感想吧");
                            commRecycler.showEmptyView();
                        }
                        mAdapter.setLoadMoreFooterState(2);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code) {
                        handProgressbar(false);
                        mDataList.clear();
                        mAdapter.notifyDataSetChanged();
                        smartRefreshLayout.finishRefresh();
                        commRecycler.setEmptyText("出错了", "请刷新重试");
                        commRecycler.showEmptyView();
                    }
                });
    }

    /**
     * Each top-up date is mapped to a weekday index, and index - 1 picks the child of llCalendar
     * that is marked with that entry's status. If one entry fails, its exception is printed and
     * the loop carries on with the next one.
     */
    private void markDailySaves(ArrayList<MateDailySaveStatusBean> wishDailyTopupDTOS) {
        if (wishDailyTopupDTOS != null) {
            for (int i = 0; i < wishDailyTopupDTOS.size(); i++) {
                try {
                    int index = DateUtil.getWeekdayIndex(wishDailyTopupDTOS.get(i).topup_date);
                    ((CalendarDayView)llCalendar.getChildAt(index - 1)).setMarkBackGround(wishDailyTopupDTOS.get(i).status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onRightClick() {
        showShareDialog();
    }

    private void showShareDialog() {
        // Bottom sheet with four share targets, cancel and delete; each button dismisses the sheet
        // after starting its action.
        AwesomeDialog.create()
                .setLayoutRes(R.layout.wish_share_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convert(ViewHolder holder, final BaseAwesomeDialog dialog) {
                        holder.setOnClickListener(R.id.btn_wechat, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareWish(SHARE_MEDIA.WEIXIN);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.btn_friends, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareWish(SHARE_MEDIA.WEIXIN_CIRCLE);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.btn_qq, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareWish(SHARE_MEDIA.QQ);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.btn_qq_zone, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareWish(SHARE_MEDIA.QZONE);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deleting needs a second confirmation: the share sheet closes at
                                // once, and giveUpWish runs only if the user confirms.
                                ConfirmDialog.newInstance()
                                        .setTitle("提示")
                                        .setMessage("是否确认删除愿望")
                                        .setShowCancel(true)
                                        .setOnConfirmClickListener(new ConfirmDialog.OnConfirmClickListener() {
                                            @Override
                                            public void onConfirm() {
                                                giveUpWish();
                                            }
                                        })
                                        .setMargin(15)
                                        .showDialog(getSupportFragmentManager());
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .showDialog(getSupportFragmentManager());


    }

    final void shareWish(final SHARE_MEDIA media) {
        // Sharing is gated on the storage write permission; onRequestPermissionsResult forwards
        // the answer to PermissionUtil, which calls one of the two methods below.
        PermissionUtil.getInstance()
                .requestPermissions(this, new PermissionUtil.PermissionChecker() {
                    @Override
                    public void onPermissionGranted(String permission, int requestCode) {
                        // Without a loaded detail there is no wuid to put in the link, so nothing
                        // is shared.
                        if (mateWishDetail == null) {
                            return;
                        }
                        UMImage image = new UMImage(UserWishDetailActivity.this, R.mipmap.launcher_icon);
                        int thirdPartyType;
                        String shareUrl;
                        // Targets other than QQ and QZONE use getWechatShareUrl with type 0; QQ
                        // and QZONE use getTencentShareUrl with type 2.
                        if (media != SHARE_MEDIA.QQ && media != SHARE_MEDIA.QZONE) {// 只有微信
                            shareUrl = Env.getWechatShareUrl();
                            thirdPartyType = 0;
                        } else {// QQ类
                            thirdPartyType = 2;
                            shareUrl = Env.getTencentShareUrl();
                        }
                        // Example: with wuid 42 and QQ, the link is the Tencent share URL followed
                        // by "?wuid=42&thirdparty_type=2".
                        UMWeb web = new UMWeb(shareUrl + "?wuid=" + mateWishDetail.wuid + "&thirdparty_type=" + thirdPartyType);
                        web.setThumb(image);
                        // QQ and WEIXIN get a title and a description; WEIXIN_CIRCLE and QZONE get
                        // only the title.
                        if (media == SHARE_MEDIA.QQ || media == SHARE_MEDIA.WEIXIN) {
                            web.setTitle(getString(R.string.wish_share_title));
                            web.setDescription(getString(R.string.wish_share_desc));
                        } else {
                            web.setTitle(getString(R.string.wish_share_title));
                        }
                        // The outcome comes back to shareListener; onActivityResult forwards
                        // activity results to UMShareAPI so that these callbacks can fire.
                        new ShareAction(UserWishDetailActivity.this)
                                .setPlatform(media)
                                .withMedia(web)
                                .setCallback(shareListener)
                                .share();
                    }

                    @Override
                    public void onPermissionDenied(String permission, int requestCode) {
                        showToast(R.string.permission_storage_denid);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Removes the whole wish on the server. On success it posts a MateWishRefreshEvent on the
     * RxBus for any subscriber and closes the screen; on failure it only hides the indicator.
     */
    final void giveUpWish() {
        handProgressbar(true);
        ApiFactory.getInstance().createService(WishApi.class)
                .removeUserWish(wishDetail.user_wish_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement mateWishDetailWholeBean) {
                        handProgressbar(false);
                        RxBus.getInstance().post(new MateWishRefreshEvent());
                        finish();
                    }

                    @Override
                    public void onError(int code) {
                        handProgressbar(false);
                    }
                });
    }

    /**
     * A successful share is recorded as the "wish_share_success" analytics event and toasted; an
     * error toasts the throwable's message, and a cancel shows a fixed toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            MobclickAgent.onEvent(UserWishDetailActivity.this, "wish_share_success");
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast("用户取消");
        }
    };

    /**
     * Copies the shown side's figures into the statistics views; nothing changes if the detail is
     * not loaded or that side's statistics are null.
     */
    private void refreshStatistics() {
        if (mateWishDetail != null) {
            if (showLeftSide && mateWishDetail.user_wish_statistics_d_t_o != null) {
                // Also writes this amount into wishDetail.current_amount, so the bean later passed
                // to the accomplish screen carries the amount of the side being shown.
                wishDetail.current_amount = mateWishDetail.user_wish_statistics_d_t_o.amount;
                FontUtil.setTwoDigitTextWithFont(this, tvSaveDays, mateWishDetail.user_wish_statistics_d_t_o.day_count);
                FontUtil.setFontWithPrice(this, tvAverageSave, mateWishDetail.user_wish_statistics_d_t_o.avg_amount);
                FontUtil.setFontWithPrice(this, tvMostSave, mateWishDetail.user_wish_statistics_d_t_o.daily_max_amount);
                FontUtil.setFontWithPrice(this, tvCurrentAmount, mateWishDetail.user_wish_statistics_d_t_o.amount);
                // The tvMax tag shows only when this side saved on every ongoing day, e.g.
                // day_count 12 with ongoing_days 12.
                tvMax.setVisibility(mateWishDetail.user_wish_statistics_d_t_o.day_count == mateWishDetail.ongoing_days ? View.VISIBLE : View.GONE);
            } else if (!showLeftSide && mateWishDetail.mate_wish_statistics_d_t_o != null){
                wishDetail.current_amount = mateWishDetail.mate_wish_statistics_d_t_o.amount;
                FontUtil.setTwoDigitTextWithFont(this, tvSaveDays, mateWishDetail.mate_wish_statistics_d_t_o.day_count);
                FontUtil.setFontWithPrice(this, tvAverageSave, mateWishDetail.mate_wish_statistics_d_t_o.avg_amount);
                FontUtil.setFontWithPrice(this, tvMostSave, mateWishDetail.mate_wish_statistics_d_t_o.daily_max_amount);
                FontUtil.setFontWithPrice(this, tvCurrentAmount, mateWishDetail.mate_wish_statistics_d_t_o.amount);
                tvMax.setVisibility(mateWishDetail.mate_wish_statistics_d_t_o.day_count == mateWishDetail.ongoing_days ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered on every onStart; the listener drives the swap between the publish and
        // accomplish buttons.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                onKeyboardVisibilityChanged(isOpen);
            }
        });
    }

    final void onKeyboardVisibilityChanged(boolean isOpen) {
        // Finished wishes (status 1) keep the publish button shown; for other wishes the publish
        // button appears only while the keyboard is open.
        if (wishDetail.user_wish_status != 1) {
            tvPublish.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            btnAccomplish.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        }
    }

    private void startEnterAnimations() {
        // Grows the card from 88dp to the middle height in dp plus 243dp over 300 ms, e.g. 691 px
        // at density 3 is about 230dp, so the card reaches about 473dp.
        ValueAnimator heightAnim = ValueAnimator.ofFloat(88, UIUtil.px2dp(this, middleHeight) + 243);
        heightAnim.setDuration(300);
        heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onCardHeightUpdate(animation);
            }
        });

        heightAnim.start();

        // The top container grows from 64dp to 160dp over 200 ms, alongside the card.
        ValueAnimator heightAnim2 = ValueAnimator.ofFloat(64, 160);
        heightAnim2.setDuration(200);
        heightAnim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onTopHeightUpdate(animation);
            }
        });

        heightAnim2.start();

        // The icon and text animations start at once; the bottom bar slides at 200 ms and the
        // middle panel appears at 250 ms.
        animateCategoryIcon();
        animateTextView(tvWishTitle, 1.5f, 75);
        animateTextView(tvCreatedTime, 1, 83);

        rlMiddleContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                showMiddleContainer();
            }
        }, 250);

        viewBottomBg.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideProgressBar();
            }
        }, 200);
    }

    /**
     * Animated values are in dp and are converted to pixels on each frame. The target-day number
     * appears once the card reaches 100dp, and its description at 115dp.
     */
    final void onCardHeightUpdate(ValueAnimator animation) {
        try {
            float value = (float) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = viewCardBg.getLayoutParams();
            layoutParams.height = UIUtil.dp2px(UserWishDetailActivity.this, value);
            viewCardBg.setLayoutParams(layoutParams);
            viewCardBg.requestLayout();
            if (value >= 100) {
                tvDayAim.setVisibility(View.VISIBLE);
            }
            if (value >= 115) {
                tvDayAimDesc.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same per-frame dp-to-pixel resize as the card, applied to the top container.
     */
    final void onTopHeightUpdate(ValueAnimator animation) {
        try {
            float value = (float) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = rlTopContainer.getLayoutParams();
            layoutParams.height = UIUtil.dp2px(UserWishDetailActivity.this, value);
            rlTopContainer.setLayoutParams(layoutParams);
            rlTopContainer.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The container is made visible first, and then its alpha is animated from 0 to 1.
     */
    final void showMiddleContainer() {
        rlMiddleContainer.setVisibility(View.VISIBLE);
        fadeInMiddle();
    }

    final void slideProgressBar() {
        slideProgressContainer();
    }

    private void animateContainerIn() {
        // Start offset is the launch position less 57dp and the status bar height, e.g. 800 - 171
        // - 72 = 557 px at density 3; the content then slides from there back to 0 over 300 ms.
        float offset = initialOffsetY - UIUtil.dp2px(this, 57) - statusBarHeight;
        // 直接向上偏移offset，然后恢复
        ObjectAnimator container = ObjectAnimator.ofFloat(llContainer, "translationY", offset, 0);
        container.setDuration(300);
        container.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateRefreshBackground(animation);
            }
        });
        container.start();
    }

    private void updateRefreshBackground(ValueAnimator animation) {
        float upDistance = (float) animation.getAnimatedValue();
        // The animator ends exactly on 0, so the app background colour is set on the last frame.
        if (upDistance == 0) {// 完成！！
            smartRefreshLayout.setBackgroundColor(getResources().getColor(R.color.app_bg));
        }
    }

    private void startProgressFlash() {
        // Posted so that the bar's width has been measured before startFlashAnimation reads it.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                startFlashAnimation();
            }
        });
    }

    final void startFlashAnimation() {
        int progressBarWidth = progressBar.getWidth();
        // The flash may show only up to 20dp before the end of the filled part: 38% of a 1000 px
        // bar at density 3 gives 380 + 0.5 - 60, truncated to 320 px.
        final int flashLimit = (int) (progressBar.getProgress() / 100f * progressBarWidth + 0.5 - UIUtil.dp2px(this, 20));
        // The flash's left margin sweeps from the bar's full width down to 0 in one second.
        progressAnimator = ValueAnimator.ofInt(progressBarWidth, 0);
        progressAnimator.setDuration(1000);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onFlashUpdate(flashLimit, animation);
            }
        });
        progressAnimator.start();
    }

    final void onFlashUpdate(int flashLimit, ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressbarFlash.getLayoutParams();
        layoutParams.leftMargin = value;
        progressbarFlash.requestLayout();
        // Reaching 0 restarts the same animator after 200 ms, so the sweep repeats until onDestroy
        // cancels it.
        if (value == 0) {
            // 循环动画
            progressbarFlash.postDelayed(new Runnable() {
                @Override
                public void run() {
                    restartFlash();
                }
            }, 200);
        }
        // While the margin is past the limit the flash is hidden, so it is only seen over the
        // filled part of the bar.
        if (value > flashLimit) {// 判断是否到达应有位置
            progressbarFlash.setVisibility(View.GONE);
        } else {
            progressbarFlash.setVisibility(View.VISIBLE);
        }
    }

    final void restartFlash() {
        progressAnimator.start();
    }

    private void animateCategoryIcon() {
        // icon放大并平移
        float translationX = UIUtil.dp2px(this, 7);
        float translationY = UIUtil.dp2px(this, 12);
        // The pivot is the view's top-left corner, so the icon grows right and down. fillAfter
        // keeps the final scale and offset, but as a view animation it does not move the view's
        // layout bounds.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, translationX, 0, translationY);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(150);
        animationSet.setFillAfter(true);

        ivCategory.startAnimation(animationSet);
    }

    /**
     * Scales the text from its top-left corner by scaleTimes and moves it 55dp left and bottom dp
     * down over 150 ms; the title uses 1.5 and 75dp, the date 1 and 83dp.
     */
    private void animateTextView(TextView title, float scaleTimes, float bottom) {
        float translationX = UIUtil.dp2px(this, -55);
        float translationY = UIUtil.dp2px(this, bottom);
        // 0,0为放大的起点。

        ScaleAnimation scaleAnimation = new ScaleAnimation(1, scaleTimes, 1, scaleTimes, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, translationX, 0, translationY);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(150);
        animationSet.setFillAfter(true);

        title.startAnimation(animationSet);
    }

    private void fadeInMiddle() {
        // Alpha runs from 0 to 1 over 100 ms, applied in onMiddleAlphaUpdate.
        ValueAnimator fadeIn = ValueAnimator.ofFloat(0f, 1f);
        fadeIn.setDuration(100);
        fadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onMiddleAlphaUpdate(animation);
            }
        });
        fadeIn.start();
    }

    final void onMiddleAlphaUpdate(ValueAnimator animation) {
        try {
            float value = (float) animation.getAnimatedValue();
            rlMiddleContainer.setAlpha(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void slideProgressContainer() {
        // The bottom background grows from 24dp to 68dp over 150 ms while the progress container
        // and the amount move 37dp down.
        ValueAnimator heightAnim = ValueAnimator.ofFloat(24, 68);
        heightAnim.setDuration(150);
        heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onBottomBgUpdate(animation);
            }
        });

        heightAnim.start();

        float bottomTranslation = UIUtil.dp2px(this, 37);
        // One TranslateAnimation instance is started on both views, so they move together and,
        // with fillAfter, stay at the end position.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, bottomTranslation);
        translateAnimation.setDuration(150);
        translateAnimation.setFillAfter(true);// 保持到结束位置

        rlProgressbarContainer.startAnimation(translateAnimation);
        tvAmount.startAnimation(translateAnimation);
    }

    final void onBottomBgUpdate(ValueAnimator animation) {
        try {
            float value = (float) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = viewBottomBg.getLayoutParams();
            layoutParams.height = UIUtil.dp2px(getApplicationContext(), value);
            viewBottomBg.setLayoutParams(layoutParams);
            viewBottomBg.requestLayout();
            // The exact comparison works because a float animator's last frame is its end value,
            // 68; the percentage texts appear only then.
            if (value == 68) {
                tvPercentage.setVisibility(View.VISIBLE);
                tvPercentageDesc.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Animates one avatar over 300 ms into its selected or unselected state; onClick calls it for
     * both avatars with opposite isSelect values.
     */
    private void animateAvatar(final CircleImageView circleImageView, final boolean isSelect, final boolean isLeftAvatar) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onAvatarAnimUpdate(circleImageView, isSelect, isLeftAvatar, animation);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Only the call for the selected avatar moves the name labels and the creator label; the call
     * for the unselected avatar changes only that avatar.
     */
    private void onAvatarAnimUpdate(final CircleImageView circleImageView, boolean isSelect, boolean isLeftAvatar, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = circleImageView.getLayoutParams();
        // When selected, the avatar grows from 24dp to 48dp, its border from 1dp to 2dp and its
        // alpha from 0.7 to 1; the unselected branch runs these changes in reverse.
        if (isSelect) {
            if (isLeftAvatar) {
                // Left selected: the avatar rises from -14dp to 0 and the creator label returns
                // from avatarTravel to 0. The left name moves from -36dp to 0 and brightens to
                // alpha 1, while the right name moves from 36dp to 0 and fades to 0.3.
                circleImageView.setTranslationY(-UIUtil.dp2px(this, 14 - value * 14));
                tvLeftCreator.setTranslationX(avatarTravel - avatarTravel * value);
                // 同时控制姓名的上下滑动，透明度
                tvLeftName.setTranslationY(UIUtil.dp2px(this, 36 * value) - UIUtil.dp2px(this, 36));
                tvRightName.setTranslationY(UIUtil.dp2px(this, 36 - 36 * value));
                tvLeftName.setAlpha(0.3f + value * 0.7f);
                tvRightName.setAlpha(1 - value * 0.7f);
            } else {
                // Right selected: the avatar moves down from 0 to 14dp and the creator label
                // slides out to avatarTravel. The left name moves up 36dp and fades to 0.3, while
                // the right name moves down 36dp and brightens to 1.
                circleImageView.setTranslationY(UIUtil.dp2px(this, 14 * value));
                tvLeftCreator.setTranslationX(avatarTravel * value);
                tvLeftName.setTranslationY(-UIUtil.dp2px(this, 36 * value));
                tvRightName.setTranslationY(UIUtil.dp2px(this, 36 * value));
                tvLeftName.setAlpha(1 - value * 0.7f);
                tvRightName.setAlpha(0.3f + value * 0.7f);
            }
            params.width = UIUtil.dp2px(this, 24 + 24 * value);
            params.height = UIUtil.dp2px(this, 24 + 24 * value);
            circleImageView.setLayoutParams(params);
            circleImageView.requestLayout();
            circleImageView.setBorderWidth(UIUtil.dp2px(this, 1 + 1 * value));
            circleImageView.setAlpha(0.7f + 0.3f * value);
        } else {
            if (isLeftAvatar) {
                // An unselected left avatar moves from 0 up to -14dp; an unselected right avatar
                // moves from 14dp back to 0.
                circleImageView.setTranslationY(-UIUtil.dp2px(this, 14 * value));
            } else {
                circleImageView.setTranslationY(UIUtil.dp2px(this, 14 - 14 * value));
            }
            params.width = UIUtil.dp2px(this, 48 - 24 * value);
            params.height = UIUtil.dp2px(this, 48 - 24 * value);
            circleImageView.setLayoutParams(params);
            circleImageView.requestLayout();
            circleImageView.setBorderWidth(UIUtil.dp2px(this, 2 - 1 * value));
            circleImageView.setAlpha(1 - 0.3f * value);
        }
    }

    @OnClick({R.id.btn_accomplish, R.id.tv_publish, R.id.rl_middle_container, R.id.tv_more_statistic, R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_accomplish:
                // Passes the intent bean, whose current_amount refreshStatistics last set from the
                // side being shown.
                Intent intent = new Intent(this, WishAccomplishActivity.class);
                intent.putExtra("wish_detail_bean", wishDetail);
                startActivityForResult(intent, REQUEST_ACCOMPLISH);
                break;

            case R.id.tv_publish:
                // The text is trimmed, so whitespace-only input is rejected with a toast and
                // nothing is sent.
                String content = etNote.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入内容");
                    return;
                }
                postComment(wishDetail.user_wish_id, content);
                break;
            case R.id.rl_middle_container:
                // Flips the side, swaps the middle image to that side's variant, animates both
                // avatars and redraws the statistics for the new side.
                showLeftSide = !showLeftSide;
                ivMiddleBg.setImageResource(middleBackgrounds[wishDetail.category][showLeftSide ? 0 : 1]);
                animateAvatar(ivLeftAvatar, showLeftSide, true);
                animateAvatar(ivRightAvatar, !showLeftSide, false);
                // 更新数据
                refreshStatistics();
                break;
            case R.id.tv_more_statistic:
                Intent statistic = new Intent(this, WishSaveStatisticActivity.class);
                statistic.putExtra("user_wish_id", wishDetail.user_wish_id);
                JumpManager.startActivityWithIntent(this, statistic);
                break;
            case R.id.tv_share:
                showShareDialog();
                break;
        }
    }

    /**
     * Row holder for the comment list; it reads its comment from the activity's mDataList by
     * position and calls back into the activity to delete it.
     */
    class WishCommentViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_avatar)
        CircleImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.btn_option)
        ImageButton btnOption;
        @BindView(R.id.tv_note_detail)
        TextView tvNoteDetail;
        @BindView(R.id.iv_self_icon)
        ImageView ivSelf;

        public WishCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            final MateWishCommentBean bean = mDataList.get(position);
            ImageLoadUtil.loadImage(getApplicationContext(), ivAvatar, bean.user_img);
            tvName.setText(bean.user_name);
            // The self icon marks comments whose user_id equals the id of the logged-in user held
            // in currentUser.
            ivSelf.setVisibility(bean.user_id == currentUser.user.id ? View.VISIBLE : View.GONE);
            tvCreateTime.setText(bean.gmt_created);
            tvNoteDetail.setText(bean.comment_content);

            btnOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOptionMenu(bean, view);
                }
            });
        }

        final void showOptionMenu(final MateWishCommentBean bean, View view) {
            // A new popup is inflated on each tap. A tap anywhere on its view deletes this comment
            // and closes the popup, and touches outside it dismiss it.
            View mMenuView = getLayoutInflater().inflate(R.layout.dialog_delete, null);
            final PopupWindow mPopupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMenuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDeleteClick(bean, mPopupWindow, view);
                }
            });
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.showAsDropDown(btnOption);
        }

        final void onDeleteClick(MateWishCommentBean bean, PopupWindow mPopupWindow, View view) {
            // After a successful delete the list reloads, which also hides the progress indicator
            // shown by deleteComment.
            deleteComment(bean.id);
            mPopupWindow.dismiss();
        }
    }

    private void unbindMate() {
        ApiFactory.getInstance().createService(WishApi.class)
                .shareUgcWish(mateWishDetail.wuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {

                    }

                    @Override
                    public void onError(int code) {

                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so the PermissionChecker given in shareWish gets its granted or
        // denied callback.
        PermissionUtil.getInstance().onRequestPermissionsResult(this, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share library finish its flow and report to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops the flash loop started in startFlashAnimation.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDestroy();
    }
}
