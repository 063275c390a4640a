/*
 * Shows a month calendar on the home tab and marks each day with the top-up status and diary flag
 * that HomeApi returns for the month on screen. init passes a date listener into a
 * CalendarViewAdapter and then loads the current month. The previous and next month buttons move
 * the MonthPager one page and load the month shown there. Each load first clears the shared
 * dateStatuses map down to its "month" key and pushes it to the adapter; fetchTopUpRange then
 * refills the map from the response, and a sequence number discards responses from older requests.
 * Tapping today can ask the parent HomeFragment to start a payment, and page start and end are
 * reported to Umeng analytics as visibility changes.
 */
package me.fenvifen.loverfund.business.tabhome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.DateUtil;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.home.UserDailyTopUPListBean;
import me.fenvifen.loverfund.bean.user.DailyTopUpBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.HomeApi;
import me.fenvifen.loverfund.common.base.fragment.BaseFragment4LoverFund;
import me.fenvifen.loverfund.util.AppUtil;
import me.fenvifen.loverfund.widget.MyDayView;

public class HomeCalendarFragment extends BaseFragment4LoverFund {

    @BindView(R.id.month_pager)
    MonthPager calendarPager;
    private ArrayList<Calendar> calendars;
    private CalendarViewAdapter calendarAdapter;
    @BindView(R.id.tv_date)
    TextView tvDate;
    /**
     * Mark data for the adapter: a key "yyyy-M-d" with no leading zeros holds that day's status,
     * the same key plus "diary" holds has_diary, and "month" holds currentMonth, all as strings.
     */
    private HashMap<String, String> dateStatuses = new HashMap<>();
    private OnSelectDateListener dateSelectListener;
    /**
     * Set only when a returned entry's date equals today, and read by the date listener; it starts
     * at 0.
     */
    private int selectedDayStatus;
    /**
     * The year with the unpadded month appended: year Y with month 3 gives Y followed by "3", and
     * month 11 gives Y followed by "11".
     */
    private String currentMonth;
    /**
     * Set in onCreate, so visibility hints that arrive before creation send no analytics event.
     */
    private boolean fragmentCreated;
    /**
     * Incremented for each top-up request so that only the latest response is applied.
     */
    private int topUpRequestSeq;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (fragmentCreated) {
            if (isVisibleToUser) {
                MobclickAgent.onPageStart("日历");
            } else {
                MobclickAgent.onPageEnd("日历");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentCreated = true;
    }

    @Override
    public void init() {
        // The listener must exist before setupCalendarView runs, because the adapter constructor
        // receives the field's current value and would otherwise get null.
        dateSelectListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                if (date.isSameDate(new CalendarDate())) {
                    // Statuses 0 and 5 are the pair that HomeIconFragment also handles together;
                    // any other status on today, or a tap on any other day, does nothing.
                    if (selectedDayStatus == 0 || selectedDayStatus == 5) {
                        ((HomeFragment) getParentFragment()).startWxPay();
                    }
                }
            }

            @Override
            public void onSelectOtherMonth(int i) {

            }
        };

        // The adapter must exist before initCurrentMonth, which calls setMarkData on it.
        setupCalendarView();
        initCurrentMonth();
    }

    private void initCurrentMonth(){
        dateStatuses.clear();
        CalendarDate calendarDate = new CalendarDate();
        // Pads a single-digit month for the title, so 3 shows as "03" and 12 stays 12.
        tvDate.setText(getString(R.string.year_month, "" + calendarDate.getYear(), calendarDate.getMonth() < 10 ? "0" + calendarDate.getMonth() : calendarDate.getMonth()));
        currentMonth = "" + calendarDate.getYear() + calendarDate.getMonth();
        dateStatuses.put("month", currentMonth);
        // Marks are cleared to the month key while the request is pending, so marks from an
        // earlier load are not drawn.
        calendarAdapter.setMarkData(dateStatuses);

        long startUnix = AppUtil.getCurrentMonthStartTime();
        long endUnix = AppUtil.getCurrentMonthEndTime();
        fetchTopUpRange(DateUtil.formatUnixDate(startUnix), DateUtil.formatUnixDate(endUnix));

    }

    private void setupCalendarView() {
        // Each day cell is drawn by MyDayView using the custom_day layout.
        MyDayView calendarView = new MyDayView(getActivity(), R.layout.custom_day);
        calendarAdapter = new CalendarViewAdapter(
                getActivity(),
                dateSelectListener,
                CalendarAttr.CalendarType.MONTH,
                CalendarAttr.WeekArrayType.Monday,
                calendarView);
        calendarPager.setAdapter(calendarAdapter);
        // CURRENT_DAY_INDEX is the pager item that holds today's month, so the buttons move
        // relative to it.
        calendarPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        // Fades neighbouring pages while they are swiped.
        calendarPager.setPageTransformer(false, (view, position) -> applyPageAlpha(view, position));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calendar;
    }

    public static HomeCalendarFragment newInstance() {
        return new HomeCalendarFragment();
    }

    static void applyPageAlpha(View page, float position) {
        // Alpha is sqrt(1 - |position|): 1 for the centred page, 0.5 at position ±0.75, and 0 at
        // ±1.
        page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
    }

    public void fetchTopUpRange(String startDate, String endDate){
        // Captures this request's number; a later call increments the counter, and handleTopUpList
        // then ignores this response.
        final int requestSeq = ++topUpRequestSeq;
        ApiFactory.getInstance().createService(HomeApi.class).getDailyTopUpList(startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleTopUpList((UserDailyTopUPListBean) obj);
                    }

                    @Override
                    public void onError(int rescode) {

                    }

                    public void handleTopUpList(UserDailyTopUPListBean bean){
                        // Applies only the newest request, so a slow response for a month the user
                        // has left cannot overwrite the current one.
                        if (requestSeq != topUpRequestSeq) {
                            return;
                        }
                        dateStatuses.clear();
                        if (bean != null && bean.user_daily_topup_d_t_o_s != null){
                            ArrayList<DailyTopUpBean> tops = bean.user_daily_topup_d_t_o_s;
                            for (int i = 0; i < tops.size(); i++) {
                                String date = tops.get(i).topup_date;
                                // The part before the first space is the date; for example
                                // "yyyy-03-05 …" splits into "yyyy", "03" and "05".
                                String[] dates = date.split(" ");
                                String[] ymd = dates[0].split("-");
                                // key without leading zeros in month and day
                                String newDate = "" + ymd[0] + "-" + Integer.parseInt(ymd[1]) + "-" + Integer.parseInt(ymd[2]);
                                dateStatuses.put(newDate, tops.get(i).status + "");
                                dateStatuses.put(newDate + "diary", tops.get(i).has_diary+ "");
                                // Compared with the zero-padded date part exactly as returned.
                                if (AppUtil.getTodayDate().equals(dates[0])){
                                    selectedDayStatus = tops.get(i).status;
                                }
                            }
                        }
                        // Added after the loop so the key is present even when the response is
                        // null or has no list.
                        dateStatuses.put("month", currentMonth);
                        calendarAdapter.setMarkData(dateStatuses);
                        // setMarkData alone is not enough; notifyDataChanged makes the pages
                        // redraw with the new marks.
                        calendarAdapter.notifyDataChanged();
                    }
                });
    }

    @OnClick({R.id.btn_last_month, R.id.btn_next_month} )
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_last_month:
                int lastItem = calendarPager.getCurrentItem() - 1;
                // Moves the pager before reading its pages, so the page at the new position is the
                // one consulted.
                calendarPager.setCurrentItem(lastItem);
                calendars = calendarAdapter.getPagers();
                // The adapter's pages are looked up by item position modulo their count, and that
                // page's seed date gives the month now shown.
                CalendarDate lastSeed = calendars.get(lastItem % calendars.size()).getSeedDate();
                String lastYear = "" + lastSeed.getYear();
                String lastMonth = "" + lastSeed.getMonth();


                tvDate.setText(getString(R.string.year_month, lastYear, lastSeed.getMonth() < 10 ? "0" + lastMonth : lastMonth));

                dateStatuses.clear();
                currentMonth = "" + lastSeed.getYear() + lastSeed.getMonth();
                dateStatuses.put("month", currentMonth);
                calendarAdapter.setMarkData(dateStatuses);
                calendarAdapter.notifyDataChanged();

                // AppUtil returns these bounds as strings; Long.valueOf throws
                // NumberFormatException if one is not numeric.
                String startLastUnix = AppUtil.getMonthStartTime(lastYear, lastMonth);
                String endLastUnix = AppUtil.getMonthEndTime(lastYear, lastMonth);
                fetchTopUpRange(DateUtil.formatUnixDate(Long.valueOf(startLastUnix)), DateUtil.formatUnixDate(Long.valueOf(endLastUnix)));

                break;
            case R.id.btn_next_month:
                // Same steps as the previous-month branch, one page forward.
                int nextIndex = calendarPager.getCurrentItem() + 1;
                calendarPager.setCurrentItem(nextIndex);

                calendars = calendarAdapter.getPagers();
                CalendarDate nextSeed = calendars.get(nextIndex % calendars.size()).getSeedDate();

                String nextYear = "" + nextSeed.getYear();
                String nextMonth = "" + nextSeed.getMonth();

                tvDate.setText(getString(R.string.year_month, "" + nextYear, nextSeed.getMonth() < 10 ? "0" + nextMonth : nextMonth));

                dateStatuses.clear();
                currentMonth = "" + nextSeed.getYear() + nextSeed.getMonth();
                dateStatuses.put("month", currentMonth);
                calendarAdapter.setMarkData(dateStatuses);
                calendarAdapter.notifyDataChanged();

                String startNextUnix = AppUtil.getMonthStartTime(nextYear, nextMonth);
                String endNextUnix = AppUtil.getMonthEndTime(nextYear, nextMonth);
                fetchTopUpRange(DateUtil.formatUnixDate(Long.valueOf(startNextUnix)), DateUtil.formatUnixDate(Long.valueOf(endNextUnix)));
                break;
        }
    }
}
