/*
 * Shows the saving history of one wish as a month calendar above a paged list of deposit and
 * withdrawal records. The calendar page, a tapped day or a retry sets startDate and endDate,
 * resets the page counter and calls loadSaveStatistics, which fetches ten records per page. Its
 * reply goes to loadSuccess or loadFailed, which update mDataList and the load state that the
 * scroll listener checks before it asks for the next page. Month changes also call
 * loadDailyTopUps, whose result becomes day marks in dayStatusMap for the calendar adapter. Row
 * holders read mDataList to group records by date and sum each day's amounts.
 */
package me.fenvifen.loverfund.business.wish.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.DateUtil;
import com.belrovio.widget.pull.BaseListAdapter;
import com.belrovio.widget.pull.BaseViewHolder;
import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.user.DailyTopUpBean;
import me.fenvifen.loverfund.bean.user.UserDailySaveDetailBean;
import me.fenvifen.loverfund.bean.wish.WishDailyTopUPListBean;
import me.fenvifen.loverfund.bean.wish.mate.SaveStatisticDatasBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.WishApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.util.AppUtil;
import me.fenvifen.loverfund.util.FontUtil;
import me.fenvifen.loverfund.util.ImageLoadUtil;
import me.fenvifen.loverfund.widget.WishCalendarDateView;

/**
 * 存款统计界面
 */

public class WishSaveStatisticActivity extends BaseActivity4LoverFund {

    // 加载失败
    public static final int STATE_ERROR = 404;
    // 空数据
    public static final int STATE_EMPTY = 502;
    // 加载中
    public static final int STATE_LOADING = 2;
    // 无更多
    public static final int STATE_NO_MORE = 3;
    // 空闲状态
    public static final int STATE_IDLE = 0;

    @BindView(R.id.content)
    CoordinatorLayout content;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_monday)
    TextView tvMonday;
    @BindView(R.id.tv_tuesday)
    TextView tvTuesday;
    @BindView(R.id.tv_wednesday)
    TextView tvWednesday;
    @BindView(R.id.tv_thursday)
    TextView tvThursday;
    @BindView(R.id.tv_friday)
    TextView tvFriday;
    @BindView(R.id.tv_saturday)
    TextView tvSaturday;
    @BindView(R.id.tv_sunday)
    TextView tvSunday;
    @BindView(R.id.calendar_view)
    MonthPager calendarView;
    @BindView(R.id.comm_recycler)
    RecyclerView recyclerView;

    /**
     * Wish id from the launching intent, sent with both requests; it is 0 when the extra is
     * absent.
     */
    private long user_wish_id;
    private BaseListAdapter mAdapter;// 列表适配器
    /**
     * Number of the next page to request; loadSaveStatistics increments it after building each
     * request, so a value of 2 in the callbacks means the first page has just returned.
     */
    private int mCurrentPage = 1;// 当前页码
    //确认选择某个日期的时候日历对象
    private CalendarDate selectedDate;
    //日历adapter
    private CalendarViewAdapter calendarAdapter;
    //日期选中事件监听器
    private OnSelectDateListener dateSelectListener;
    /**
     * Start and end of the current query; the scroll listener and the retry button reuse them to
     * load further pages of the same range.
     */
    private String startDate;
    private String endDate;
    private ArrayList<UserDailySaveDetailBean> mDataList = new ArrayList<>();// 存款记录列表
    private ArrayList<Calendar> calendarList;
    /**
     * Calendar marks keyed as year-month-day without leading zeros, the form built both by
     * applyDailyTopUps and by the date listener, so both write to the same day entries.
     */
    private HashMap<String, String> dayStatusMap = new HashMap<>();
    // 选中日期原来的标记
    private String previousDayStatus;
    // 加载更多状态
    public int loadMoreState = STATE_IDLE;
    // 是否有更多数据
    private boolean hasMore = true;
    private String[] sourceNames;// 存款来源名称
    private LinearLayoutManager layoutManager;

    @Override
    protected void initEnv() {
        super.initEnv();
        user_wish_id = getIntent().getLongExtra("user_wish_id", 0);
        sourceNames = getResources().getStringArray(R.array.wish_source_array);
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithTitleAndRight(R.layout.activity_save_statistic, "存款统计", "");
    }

    @Override
    protected void setUpView() {
        CalendarDate dateNow = new CalendarDate();
        // Months below 10 get a leading zero so the header always shows two digits, for example
        // month 3 as 03.
        tvDate.setText(getString(R.string.year_month, dateNow.getYear() + "", dateNow.getMonth() < 10 ? "0" + dateNow.getMonth() : dateNow.getMonth()));
        calendarView.setViewHeight(Utils.dpi2px(this, 240));

        // 日历控件
        setupCalendar();

        // 存款记录
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Rows come from mDataList; the empty and failed view types get the empty layout with its
        // own holder, and every other type gets a record row.
        mAdapter = new BaseListAdapter() {
            @Override
            protected int getDataCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder;
                View itemView;
                // 555为空数据，333为加载失败
                if (viewType == BaseListAdapter.TYPE_EMPTY || viewType == BaseListAdapter.TYPE_FAILED) {
                    // 空状态和失败状态
                    itemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.empty_layout, parent, false);
                    holder = new EmptyLayoutViewHolder(itemView);
                } else {
                    // 存款记录
                    itemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_lover_bill, parent, false);
                    holder = new LoverBillViewHolder(itemView);
                }
                return holder;
            }

            @Override
            protected int getDataViewType(int position) {
                return super.getDataViewType(position);
            }
        };

        // 监听RecyclerView的滚动到底部事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A next page is loaded only while more data is expected, no request is in flight
                // and the last visible row is near the end; loadSaveStatistics sets STATE_LOADING
                // first, so further scroll events send no duplicate requests.
                if (!hasMore) return;
                if (loadMoreState != STATE_IDLE || !isNearBottom()) {
                    return;
                }
                // Code 1 is the footer state passed while a page loads; updateLoadMoreFooter
                // replaces it once the response arrives.
                mAdapter.onLoadMoreStateChanged(1);
                loadSaveStatistics(startDate, endDate);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 是否接近底部
     */
    private boolean isNearBottom() {
        // visibleItemCount holds the adapter position of the last visible row; with 12 items,
        // position 10 gives a gap of 2 and no load, while position 11 gives 1 and counts as near
        // the bottom.
        int visibleItemCount = layoutManager.findLastVisibleItemPosition();
        int totalItem = layoutManager.getItemCount();

        return totalItem - visibleItemCount < 2;
    }

    //日历控件
    private void setupCalendar() {
        // The listener must exist before the adapter is built, because it is passed into the
        // adapter's constructor.
        initDateSelectListener();
        WishCalendarDateView calendarDateView = new WishCalendarDateView(this, R.layout.widget_calendar_day_view);
        calendarAdapter = new CalendarViewAdapter(this, dateSelectListener, CalendarAttr.CalendarType.MONTH, CalendarAttr.WeekArrayType.Monday, calendarDateView);
        calendarAdapter.setOnCalendarTypeChangedListener(WishSaveStatisticActivity::ignoreCalendarType);
        setupCalendarPager();
    }

    /**
     * Registered as the calendar type change listener; its empty body means a change of calendar
     * type triggers no reload here.
     */
    static void ignoreCalendarType(CalendarAttr.CalendarType t) {
        // nothing to do
    }

    private void initDateSelectListener() {
        dateSelectListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate calendarDate) {
                // Both dates are cut to the first of their month, so the comparison only tells
                // whether the tapped day lies in a later, an earlier or the same month as the
                // current query.
                String curStartDate = calendarDate.getYear() + "-" + FontUtil.formatTwoDigits(calendarDate.getMonth()) + "-01";
                String curContrast = startDate.substring(0, 7) + "-01";
                if (DateUtil.parseDateToSeconds(curStartDate) > DateUtil.parseDateToSeconds(curContrast)) {
                    // A tap on a day of the next or previous month moves the pager one page
                    // instead of selecting the day; the page change listener then loads that
                    // month.
                    calendarView.selectOtherMonth(1);
                } else if (DateUtil.parseDateToSeconds(curStartDate) < DateUtil.parseDateToSeconds(curContrast)) {
                    calendarView.selectOtherMonth(-1);
                } else {
                    //再次点击已选中的日期则取消选择，重新加载整月数据
                    if (selectedDate != null && selectedDate.isSameDate(calendarDate)) {
                        // Puts back the mark the day had before it was selected, drops the
                        // selection and goes back to querying from the first of the month.
                        dayStatusMap.put(selectedDate.getYear() + "-" + selectedDate.getMonth() + "-"
                                + selectedDate.getDay(), previousDayStatus);
                        selectedDate = null;
                        previousDayStatus = "0";
                        calendarAdapter.setMarkData(dayStatusMap);
                        //选中的日期反选
                        mCurrentPage = 1;
                        startDate = calendarDate.getYear() + "-" + FontUtil.formatTwoDigits(calendarDate.month) + "-01";
                        endDate = DateUtil.getLastDayOfNextMonth(startDate);
                        handProgressbar(true);
                        loadSaveStatistics(startDate, endDate);
                    } else {
                        // Moving from one selected day to another first restores the old day's
                        // mark, then saves the new day's own mark (null if it had none) before
                        // overwriting it with 530.
                        if (selectedDate != null) {
                            dayStatusMap.put(selectedDate.getYear() + "-" + selectedDate.getMonth() + "-"
                                            + selectedDate.getDay(),
                                    previousDayStatus);
                        }
                        previousDayStatus = dayStatusMap.get(calendarDate.getYear()
                                + "-" + calendarDate.getMonth() + "-" + calendarDate.getDay());
                        selectedDate = calendarDate;
                        //选择日期的颜色变换 selectedDate
                        dayStatusMap.put(calendarDate.getYear() + "-" + calendarDate.getMonth()
                                + "-" + calendarDate.getDay(), 530 + "");

                        // A single-day query: the start is the tapped day with two-digit month and
                        // day, the end whatever DateUtil.getNextDay returns for it.
                        startDate = calendarDate.getYear() + "-" + FontUtil.formatTwoDigits(calendarDate.getMonth())
                                + "-" + FontUtil.formatTwoDigits(calendarDate.getDay());
                        endDate = DateUtil.getNextDay(startDate);
                        mCurrentPage = 1;
                        handProgressbar(true);
                        loadSaveStatistics(startDate, endDate);
                    }
                }
            }

            @Override
            public void onSelectOtherMonth(int i) {

            }
        };
    }

    private void setupCalendarPager() {
        calendarView.setAdapter(calendarAdapter);
        calendarView.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        calendarView.setPageTransformer(false, WishSaveStatisticActivity::applyPageAlpha);
        calendarView.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pagers are reused in a ring, so the page position is reduced modulo the list
                // size to find the view that holds the month now shown.
                calendarList = calendarAdapter.getPagers();
                int listSize = calendarList.size();
                if (calendarList.get(position % listSize) != null) {
                    CalendarDate seedDate = calendarList.get(position % listSize).getSeedDate();
                    // 设置日历上方文字
                    tvDate.setText(getString(R.string.year_month, seedDate.getYear() + "", seedDate.getMonth() < 10 ? "0" + seedDate.getMonth() : seedDate.getMonth()));

                    startDate = seedDate.getYear() + "-" + FontUtil.formatTwoDigits(seedDate.month) + "-01";
                    endDate = DateUtil.getLastDayOfNextMonth(startDate);
                    // The previous month's marks are dropped before the new month's top-ups
                    // arrive, and the page counter resets so loadSuccess treats the reply as a
                    // first page and replaces the list.
                    dayStatusMap.clear();
                    mCurrentPage = 1;
                    loadSaveStatistics(startDate, endDate);
                    loadDailyTopUps(startDate, endDate);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Starts the calendar with no marks; loadDailyTopUps fills them in once setUpData runs.
        dayStatusMap.clear();
        calendarAdapter.setMarkData(dayStatusMap);
    }

    /**
     * Fades pages by their distance from the centre: position 0 gives alpha 1, position 0.75 gives
     * sqrt(0.25) = 0.5 and position 1 gives 0.
     */
    static void applyPageAlpha(View page, float position) {
        float alpha = (float) Math.sqrt(1 - Math.abs(position));
        page.setAlpha(alpha);
    }

    @Override
    protected void setUpData() {
        // The first query covers the current month; both callbacks of loadSaveStatistics hide the
        // progress bar again.
        handProgressbar(true);
        startDate = DateUtil.formatUnixDate(AppUtil.getCurrentMonthStartTime());
        endDate = DateUtil.getLastDayOfNextMonth(startDate);

        loadSaveStatistics(startDate, endDate);
        loadDailyTopUps(startDate, endDate);
    }

    // 加载日存款信息列表
    private void loadDailyTopUps(String startDate, String endDate) {
        // Failures are ignored here, and a null body or null datas is skipped, so in those cases
        // the calendar keeps its current marks.
        ApiFactory.getInstance().createService(WishApi.class).getDailyTopUpList(user_wish_id, startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object object) {
                        handleDailyTopUps((WishDailyTopUPListBean) object);
                    }

                    public void handleDailyTopUps(WishDailyTopUPListBean body) {
                        if (body != null && body.datas != null) {
                            applyDailyTopUps(body.datas);
                        }
                    }

                    @Override
                    public void onError(int codeOrHttpStatus) {
                    }
                });
    }

    // 加载数据
    public void loadSaveStatistics(String startDate, String endDate) {
        // Set before the request so the scroll listener stays idle until the reply. The page
        // number is sent and then incremented, and the page size 10 matches the short-page test in
        // loadSuccess.
        loadMoreState = STATE_LOADING;
        ApiFactory.getInstance().createService(WishApi.class)
                .getDailyDetailList(user_wish_id, startDate, endDate, mCurrentPage++, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object object) {
                        handleSaveStatistics((SaveStatisticDatasBean) object);
                    }

                    public void handleSaveStatistics(SaveStatisticDatasBean body) {
                        handProgressbar(false);
                        // A reply without pagination data hides the progress bar but leaves the
                        // list and the footer untouched.
                        if (body != null && body.pagination_d_t_o != null) {
                            loadSuccess(body.pagination_d_t_o.datas);
                        }
                    }

                    @Override
                    public void onError(int codeOrHttpStatus) {
                        handProgressbar(false);
                        loadFailed();
                    }
                });
    }

    // 后台获取的数据转换成日历上需要显示的数据
    private void applyDailyTopUps(ArrayList<DailyTopUpBean> datas) {
        // Only the date part before the first space is used. Month and day are parsed as integers
        // to drop leading zeros, so month 03 and day 05 become 3 and 5, matching the keys the date
        // listener builds.
        for (int i = 0; i < datas.size(); i++) {
            String year = datas.get(i).topup_date.split(" ")[0];
            String[] day = year.split("-");
            String resultdate = day[0] + "-" + Integer.parseInt(day[1]) + "-" + Integer.parseInt(day[2]);
            // A later record for the same day overwrites the mark of an earlier one.
            dayStatusMap.put(resultdate, datas.get(i).status + 520 + "");
        }
        calendarAdapter.setMarkData(dayStatusMap);
        calendarAdapter.notifyDataChanged();
    }

    @OnClick({R.id.btn_last, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_last:
                // Both buttons first scroll the content by the calendar height and return the
                // adapter to month mode, then move the pager one page; onPageSelected does the
                // reloading.
                Utils.scrollTo(content, recyclerView, calendarView.getViewHeight(), 300);
                calendarAdapter.switchToMonth();
                calendarView.setCurrentItem(calendarView.getCurrentItem() - 1);
                break;
            case R.id.btn_next:
                Utils.scrollTo(content, recyclerView, calendarView.getViewHeight(), 300);
                calendarAdapter.switchToMonth();
                calendarView.setCurrentItem(calendarView.getCurrentItem() + 1);
                break;
            default:
                break;
        }
    }


    // 数据加载成功
    public void loadSuccess(List<UserDailySaveDetailBean> dataList) {
        // A page counter of 2 means the first page was just requested, so old records are replaced
        // rather than appended and the list returns to the top.
        if (mCurrentPage == 2) {
            mDataList.clear();
            recyclerView.smoothScrollToPosition(0);// 滚动到顶部
        }

        if (dataList != null && dataList.size() != 0) {
            // A full page of 10 keeps loading enabled; a shorter page, say 7 records, means the
            // range is exhausted.
            if (dataList.size() < 10) {
                loadMoreState = STATE_NO_MORE;
                hasMore = false;
            } else {
                loadMoreState = STATE_IDLE;
                hasMore = true;
            }

            mDataList.addAll(dataList);
            mAdapter.notifyDataSetChanged();
        } else {
            // An empty later page marks the end of the list and stops further loads. An empty
            // first page shows the empty state and stops further loads.
            if (mCurrentPage > 2) {
                loadMoreState = STATE_NO_MORE;
                hasMore = false;
            } else {
                loadMoreState = STATE_EMPTY;
                hasMore = false;
            }
        }

        updateLoadMoreFooter();
    }

    // 加载失败
    public void loadFailed() {
        // The page counter is stepped back so a retry asks for the same page again; a failed first
        // page clears the list and shows the error state.
        if (mCurrentPage == 2) {
            mCurrentPage--;
            mDataList.clear();

            loadMoreState = STATE_ERROR;
            hasMore = false;
        } else {
            // A failed later page keeps the loaded records and an idle footer, but with hasMore
            // false the scroll listener requests nothing more.
            mCurrentPage--;

            loadMoreState = STATE_IDLE;
            hasMore = false;
        }

        updateLoadMoreFooter();
    }

    // 更新底部加载状态
    public void updateLoadMoreFooter() {
        // Maps the load state to the footer code passed to the adapter: idle and loading give 0,
        // no more gives 2, error 3 and empty 4; any other value changes nothing.
        switch (loadMoreState) {
            case STATE_IDLE:
                mAdapter.onLoadMoreStateChanged(0);
                break;
            case STATE_LOADING:
                mAdapter.onLoadMoreStateChanged(0);
                // A loading state that reaches here is set back to idle so the scroll listener can
                // ask again.
                loadMoreState = STATE_IDLE;
                break;
            case STATE_NO_MORE:
                mAdapter.onLoadMoreStateChanged(2);
                break;
            case STATE_ERROR:
                mAdapter.onLoadMoreStateChanged(3);
                break;
            case STATE_EMPTY:
                mAdapter.onLoadMoreStateChanged(4);
                break;
            default:
                break;
        }
    }

    // 空数据布局显示（空数据和加载失败）
    class EmptyLayoutViewHolder extends BaseViewHolder {

        @BindView(R.id.empty_iv)
        ImageView ivEmpty;
        @BindView(R.id.empty_tv)
        TextView tvEmpty;
        @BindView(R.id.empty_tv_desc)
        TextView tvEmptyDesc;

        public EmptyLayoutViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            // The view type is read from the adapter at bind time, since one holder class serves
            // both the empty and the failed rows.
            int viewType = mAdapter.getItemViewType(position);
            if (viewType == BaseListAdapter.TYPE_EMPTY) {
                tvEmpty.setText("除了小猫咪什么都没有");

                tvEmptyDesc.setText("没有相关存款数据");
                tvEmptyDesc.setVisibility(View.VISIBLE);
            } else if (viewType == BaseListAdapter.TYPE_FAILED) {
                tvEmpty.setText("出错了，点小猫咪刷新");

                tvEmptyDesc.setVisibility(View.GONE);
                // Only the failed row gets a tap handler on the image.
                ivEmpty.setOnClickListener(this::onRetryClicked);
            }
        }

        /**
         * Restarts the current range from page 1, so loadSuccess replaces the list again.
         */
        final void onRetryClicked(View v) {
            mCurrentPage = 1;
            handProgressbar(true);
            loadSaveStatistics(startDate, endDate);//重新加载
        }
    }

    // 存款记录
    class LoverBillViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_date_mark)
        TextView tvDateMark;
        @BindView(R.id.iv_avatar)
        CircleImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_date_title)
        TextView tvDateTitle;
        @BindView(R.id.tv_date_save_state)
        TextView tvDateSaveState;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.rl_item_bg)
        RelativeLayout rlItemBg;

        public LoverBillViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            // Both totals start at 0 on every bind and are only filled for the first row of a date
            // group.
            double amountCostTotal = 0;// 取用合计
            double amountSaveTotal = 0;// 存入合计

            UserDailySaveDetailBean todayBill = mDataList.get(position);
            String[] todayTime = todayBill.gmt_created.split(" ");

            // A date header is shown for the first row and wherever a row's date part differs from
            // the row above it.
            if (position == 0) {// 第一个显示
                tvDateMark.setVisibility(View.VISIBLE);
                tvDateSaveState.setVisibility(View.VISIBLE);
                tvDateTitle.setVisibility(View.VISIBLE);

                // 计算当天取款总金额和存款总金额
                for (int i = 0; i < mDataList.size(); i++) {
                    final UserDailySaveDetailBean todayBillTmp = mDataList.get(i);
                    String[] todayTimeTmp = todayBillTmp.gmt_created.split(" ");
                    if (todayTimeTmp[0].equals(todayTime[0])) {
                        // Negative amounts count as withdrawals by absolute value, and all others,
                        // zero included, as deposits; with amounts 50, -20 and 30 on one day the
                        // header shows 80 stored and 20 taken. The sum runs over all loaded
                        // records, not only the current page.
                        if (todayBillTmp.amount < 0) {
                            amountCostTotal += Math.abs(todayBillTmp.amount);
                        } else {
                            amountSaveTotal += todayBillTmp.amount;
                        }
                    }
                }
                // 设置合计存款和取款信息
                tvDateSaveState.setText("合计存入¥" + FontUtil.formatPrice(amountSaveTotal) + " 取用¥" + FontUtil.formatPrice(amountCostTotal));
            } else {
                UserDailySaveDetailBean yesterDayBill = mDataList.get(position - 1);
                String[] yestodayTime = yesterDayBill.gmt_created.split(" ");
                // Same date as the previous row: this row belongs to the group above, so its
                // header views are hidden.
                if (todayTime[0].equals(yestodayTime[0])) {
                    tvDateMark.setVisibility(View.GONE);
                    tvDateSaveState.setVisibility(View.GONE);
                    tvDateTitle.setVisibility(View.GONE);
                } else {
                    tvDateMark.setVisibility(View.VISIBLE);
                    tvDateSaveState.setVisibility(View.VISIBLE);
                    tvDateTitle.setVisibility(View.VISIBLE);

                    // 计算当天取款总金额和存款总金额
                    for (int i = 0; i < mDataList.size(); i++) {
                        UserDailySaveDetailBean todayBillTmp = mDataList.get(i);
                        String[] todayTimeTmp = todayBillTmp.gmt_created.split(" ");
                        if (todayTimeTmp[0].equals(todayTime[0])) {
                            if (todayBillTmp.amount < 0) {
                                amountCostTotal += Math.abs(todayBillTmp.amount);
                            } else {
                                amountSaveTotal += todayBillTmp.amount;
                            }
                        }
                    }
                    // 设置合计存款和取款信息
                    tvDateSaveState.setText("合计存入¥" + FontUtil.formatPrice(amountSaveTotal) + " 取用¥" + FontUtil.formatPrice(amountCostTotal));
                }
            }
            tvTime.setText(todayBill.gmt_created);

            // 装饰条信息绘制
            tvDateMark.setText(DateUtil.getDayOfMonth(todayBill.gmt_created) + "");
            // The title takes the month text straight from gmt_created, so a month written 03
            // keeps its leading zero.
            tvDateTitle.setText(todayTime[0].split("-")[1] + "月" + DateUtil.getDayOfMonth(todayBill.gmt_created) + "日");

            // 根据存款类型设置来源名称
            switch (todayBill.wish_topup_type) {
                // Types 0 and 1 use the first two labels, and types 3 and 4 the third and fourth;
                // any other type, such as 2, leaves the text untouched.
                case 0:
                    tvType.setText(sourceNames[0]);
                    break;
                case 1:
                    tvType.setText(sourceNames[1]);
                    break;
                case 3:
                    tvType.setText(sourceNames[2]);
                    break;
                case 4:
                    tvType.setText(sourceNames[3]);
                    break;
                default:
                    break;
            }

            // 加载头像
            ImageLoadUtil.loadImage(getApplicationContext(), ivAvatar, todayBill.user_img);

            // 设置昵称
            tvName.setText(todayBill.user_name);
            if (todayBill.user_name != null) {
                // Selects the row background when the record's user name equals the logged-in
                // user's nick name; a null name skips this step.
                rlItemBg.setSelected(todayBill.user_name.equals(currentUser.user.nick_name));
            }
            // Only amounts above 0 are marked selected and get a plus sign; zero and negative
            // amounts are formatted as they are.
            tvAmount.setSelected(todayBill.amount > 0);
            FontUtil.setFont(WishSaveStatisticActivity.this, tvAmount);// 存取款字体设置
            tvAmount.setText(todayBill.amount > 0 ? "+" + FontUtil.formatPrice(Math.abs(todayBill.amount)) : FontUtil.formatPrice(todayBill.amount));
        }
    }
}
