/*
 * Shows one wish's savings progress as a card. newInstance stores a payment-detail bean and a date
 * string in the fragment arguments, and init reads them back to fill the views. init writes
 * straight into the bound views, so the generated binding must have run before it. The date header
 * is always filled; the rest of the card is filled only when a bean was passed. Tapping the card
 * container copies a few of the bean's fields into a WishDetailInfoBean and opens the wish detail
 * screen.
 */
package me.fenvifen.loverfund.business.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.util.DateUtil;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.pay.WishPaymentDetailBean;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.business.wish.activity.UserWishDetailActivity;
import me.fenvifen.loverfund.common.base.fragment.BaseFragment4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.util.AppUtil;
import me.fenvifen.loverfund.util.FontUtil;

/**
 * 目标进度条
 */
public class WishProcessFragment extends BaseFragment4LoverFund {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_wish_progress_days)
    TextView tvWishProgressDays;
    @BindView(R.id.tv_wish_progress_self_amount)
    TextView tvWishProgressSelfAmount;
    @BindView(R.id.tv_wish_progress_lover_amount)
    TextView tvWishProgressLoverAmount;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_aim_date)
    TextView tvAimDate;
    @BindView(R.id.tv_wish_process_amount)
    TextView tvWishProcessAmount;

    /**
     * Stays null when no bean was passed. In that case init leaves the card empty and onClick does
     * nothing.
     */
    private WishPaymentDetailBean wishPaymentDetail;

    /**
     * The bundle keys written here must match the keys init reads back.
     */
    public static WishProcessFragment newInstance(WishPaymentDetailBean wishPaymentDetailBean,
                                                  String date) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("wishPaymentDetailBean", wishPaymentDetailBean);
        bundle.putString("date", date);
        WishProcessFragment fragment = new WishProcessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Falls back to today's date (from AppUtil.getTodayDate) when the "date" key is absent or
     * holds null.
     */
    private String date;

    @Override
    public void init() {
        wishPaymentDetail = getArguments().getParcelable("wishPaymentDetailBean");
        date = getArguments().getString("date", AppUtil.getTodayDate());
        tvDate.setText(DateUtil.formatChineseDateString(date)
                + " " + DateUtil.getWeekdayName(date));
        if (wishPaymentDetail != null) {
            //标题
            tvTitle.setText(wishPaymentDetail.wish_name);
            // 目标进行时
            FontUtil.setTwoDigitTextWithFont(getContext(), tvWishProgressDays, wishPaymentDetail.ongoing_days);
            //本人存钱
            FontUtil.setFontWithPrice(getContext(), tvWishProgressSelfAmount, wishPaymentDetail.daily_topup_amount);
            // 内人存钱
            FontUtil.setFontWithPrice(getContext(), tvWishProgressLoverAmount, wishPaymentDetail.mate_daily_topup_amount);
            // 预计
            String dateStr = DateUtil.formatChineseDateString(wishPaymentDetail.realize_time);
            // delay_days picks the tail of the sentence. A positive value adds a pink "提前了N天"
            // clause. A negative value adds a grey "推迟了N天" clause using the absolute value, so -3
            // shows 3. Zero adds neither clause.
            Spanned spanned = Html.fromHtml("<font color='#9b9b9b'>预计您将在</font><font color='#6a76fd'>"
                    + dateStr + "</font><font color='#9b9b9b'>完成目标</font>"
                    + (wishPaymentDetail.delay_days > 0 ? "<font color='#ff88a4'>,比计划提前了"
                    + wishPaymentDetail.delay_days + "天</font>" : "")
                    + (wishPaymentDetail.delay_days < 0 ? "<font color='#9b9b9b'>,比计划推迟了"
                    + Math.abs(wishPaymentDetail.delay_days) + "天</font>" : ""));
            tvAimDate.setText(spanned);
            FontUtil.setFontWithPrice(getContext(), tvWishProcessAmount, wishPaymentDetail.wish_amount);// 总欲望基金
            // 进度
            FontUtil.setFont(getContext(), tvProgress);
            // Any completion below 5%, including zero or a negative value, is drawn as 5.
            // Otherwise the value is rounded to the nearest percent: 0.456 gives 45.6 + 0.5 =
            // 46.1, which becomes 46.
            if (wishPaymentDetail.complete_percent < 0.05) {
                progressBar.setProgress(5);
            } else {
                progressBar.setProgress((int) (wishPaymentDetail.complete_percent * 100 + 0.5));
            }
            // change_percent is rounded the same way and always gets a "+" prefix. For example,
            // 0.123 gives 12.3 + 0.5 = 12.8, which truncates to 12 and shows "+12%".
            tvProgress.setText("+" + (int) (wishPaymentDetail.change_percent * 100 + 0.5) + "%");
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_wish_process;
    }

    @OnClick({R.id.rl_wish_process_container})
    public void onClick() {
        // The card can be tapped before or without any data, so there is nothing to open.
        if (wishPaymentDetail == null) {
            return;
        }
        // 跳詳情
        Intent to1 = new Intent(getContext(), UserWishDetailActivity.class);
        // Only these five fields reach the detail screen. UserWishDetailActivity receives them
        // under the "wish_detail_bean" extra.
        WishDetailInfoBean bean = new WishDetailInfoBean();
        bean.ongoing_days = wishPaymentDetail.ongoing_days;
        bean.wish_name = wishPaymentDetail.wish_name;
        bean.user_wish_id = wishPaymentDetail.user_wish_id;
        bean.complete_percent = wishPaymentDetail.complete_percent;
        bean.category = wishPaymentDetail.category;
        to1.putExtra("wish_detail_bean", bean);
        JumpManager.startActivityWithIntent(getContext(), to1);
    }
}
