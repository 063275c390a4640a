/*
 * Builds one page of the home top area: a date header for the current day and a background image
 * chosen from the "status" argument. A fragment made by newInstanceWithStatus with STATUS_SINGLE
 * gets a fixed image. One made with STATUS_SAVING fetches today's save detail from HomeApi and
 * picks the image from daily_topup_status. Any other status leaves the image unchanged.
 */
package me.fenvifen.loverfund.business.tabhome;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.belrovio.http.ApiFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.user.UserDailySaveDetailBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.HomeApi;
import me.fenvifen.loverfund.common.base.fragment.BaseFragment4LoverFund;
import me.fenvifen.loverfund.util.AppUtil;

public class HomeIconFragment extends BaseFragment4LoverFund {

    public static final int STATUS_SINGLE = 1;
    public static final int STATUS_SAVING = 2;

    @BindView(R.id.iv_icon)
    ImageView ivIkon;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_day_of_date)
    TextView tvDayOfDate;

    @Override
    public void init() {
        // Expects arguments set by newInstanceWithStatus; a Bundle without the key returns 0,
        // which matches neither case.
        int status = getArguments().getInt("status");
        String[] week = getResources().getStringArray(R.array.week);
        String[] months = getResources().getStringArray(R.array.month);
        Calendar calendar = Calendar.getInstance();
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives 0 to 6, and the week
        // array must begin with Sunday.
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // MONTH is zero-based, so it indexes the months array directly, for example 0 for the
        // first entry.
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        tvDate.setText("" + year + " " + months[month] + " " + week[day]);
        // Pads a single-digit day, so 5 shows as "05".
        tvDayOfDate.setText("" + (date < 10 ? "0" + date : date));
        switch (status){
            case STATUS_SAVING:
                loadDailySaveStatus();
                break;
            case STATUS_SINGLE:
                Glide.with(getContext()).load(R.drawable.single_home_top_bg).into(ivIkon);
                break;
        }
    }

    public void loadDailySaveStatus(){
        String todayDate = AppUtil.getTodayDate();
        ApiFactory.getInstance().createService(HomeApi.class).getDailySaveDetail(todayDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The response can arrive after the fragment is detached or its views are
                        // unbound, and then Glide has no context or no target.
                        if (getContext() == null || ivIkon == null) {
                            return;
                        }
                        applySaveBackground((UserDailySaveDetailBean)obj);
                    }

                    @Override
                    public void onError(int rescode) {

                    }

                    public void applySaveBackground(UserDailySaveDetailBean bean){
                        // A null bean, or a status outside 0 to 5, leaves the image unchanged.
                        if (bean != null){
                            switch (bean.daily_topup_status){
                                case 0:
                                // Statuses 0 and 5 are the same pair for which the calendar tab
                                // starts a payment when today is tapped.
                                case 5:
                                    // 未存钱
                                    Glide.with(getContext()).load(R.drawable.home_none_save_bg).into(ivIkon);
                                    break;
                                case 1:
                                    Glide.with(getContext()).load(R.drawable.home_inviter_save_bg).into(ivIkon);
                                    break;
                                case 2:
                                    Glide.with(getContext()).load(R.drawable.home_invited_save_bg).into(ivIkon);
                                    break;
                                case 3:
                                    // 两者已存
                                    Glide.with(getContext()).load(R.drawable.home_both_save_bg).into(ivIkon);
                                    break;
                                case 4:
                                    Glide.with(getContext()).load(R.drawable.home_over_save_bg).into(ivIkon);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Stores the status in the arguments so init can read it with getArguments.
     */
    public static HomeIconFragment newInstanceWithStatus(int status){
        Bundle args = new Bundle();
        args.putInt("status", status);
        HomeIconFragment fragment = new HomeIconFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_ikon;
    }

}
