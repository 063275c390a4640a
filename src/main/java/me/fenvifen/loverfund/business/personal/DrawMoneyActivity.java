/*
 * Account and withdrawal screen for the mate's fund. setUpData shows the progress bar and requests
 * the mate account. Whether that request succeeds or fails, it goes on to request the wish list,
 * and only the wish-list callbacks hide the progress bar again. Account amounts are shown either
 * masked as "****" or in full, following the stored "isHomeAmountHide" flag, which the eye button
 * toggles. The temporary-draw button opens TemporaryDrawActivity for a result. An OK result
 * reloads both requests and posts a HomeRefreshEvent.
 */
package me.fenvifen.loverfund.business.personal;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.RxBus;
import com.belrovio.util.SpUtil;
import com.belrovio.util.StatusBarCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.drawmoney.MateAccountBean;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.bean.wish.WishDetailListBean;
import me.fenvifen.loverfund.business.common.CommonWebActivity;
import me.fenvifen.loverfund.business.personal.drawfund.MateDrawHistoryActivity;
import me.fenvifen.loverfund.business.personal.drawfund.TemporaryDrawActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DrawMoneyApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.event.HomeRefreshEvent;
import me.fenvifen.loverfund.util.FontUtil;

/**
 * 提现
 */
public class DrawMoneyActivity extends BaseActivity4LoverFund {
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_last_day_save)
    TextView tvLastDaySave;
    @BindView(R.id.tv_last_day_average)
    TextView tvLastDayAverage;
    @BindView(R.id.tv_mate_fund)
    TextView tvMateFund;
    @BindView(R.id.tv_wish_fund)
    TextView tvWishFund;
    /**
     * The same two amounts, the mate fund and the non-withdrawable amount, are each shown in two
     * views. The large and small variants are kept in step in every branch.
     */
    @BindView(R.id.tv_can_not_draw)
    TextView tvCanNotDraw;
    @BindView(R.id.tv_mate_fund_big)
    TextView tvMateFundBig;
    @BindView(R.id.tv_can_not_draw_small)
    TextView tvCanNotDrawSmall;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.ll_wish_container)
    LinearLayout llWishContainer;
    @BindView(R.id.ll_wish_list_container)
    LinearLayout llWishListContainer;

    @Override
    protected void initEnv() {
        super.initEnv();
        // Runs after the base environment setup, so the status bar styling is applied on top of
        // it.
        StatusBarCompat.setUpStatusBar(this);
    }

    @Override
    protected void onRightClick() {
        // The right-hand title text set in setUpContentView leads here and opens the mate's draw
        // history.
        super.onRightClick();
        // 查看内人提款记录
        JumpManager.startActivity(DrawMoneyActivity.this, MateDrawHistoryActivity.class);
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithTitleAndRight(R.layout.activity_draw_money, "账户总额", "提现详情");
    }

    @Override
    protected void setUpView() {

    }

    /**
     * Stays 0.0 until an account response with account data arrives. A temporary draw started
     * before then passes 0.0.
     */
    private double mateFundAmount;
    /**
     * Stays null until the account loads. The eye toggle checks it before restoring the real
     * amounts.
     */
    private MateAccountBean.MateAccountInfoBean accountInfo;

    /**
     * Matched against the request code in onActivityResult, where a parameter of the same name
     * makes "this." necessary.
     */
    private final int requestCode = 520;

    @Override
    protected void setUpData() {
        // 顯示进度条
        handProgressbar(true);
        // The request runs on the IO scheduler, and the callbacks run on the main thread so they
        // can touch views.
        ApiFactory.getInstance().createService(DrawMoneyApi.class)
                .getMateAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<MateAccountBean>() {
                    @Override
                    public void onSuccess(MateAccountBean response) {
                        // 內人帳戶
                        handleAccount(response);
                    }

                    @Override
                    public void onError(int errorCode) {
                        // 加载列表
                        loadWishList();
                    }
                });

    }


    public void loadWishList() {
        // 加载列表
        ApiFactory.getInstance().createService(DrawMoneyApi.class)
                .getMateWishList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<WishDetailListBean>() {
                    @Override
                    public void onSuccess(WishDetailListBean response) {
                        // 欲望基金列表
                        handleWishList(response);
                    }

                    @Override
                    public void onError(int errorCode) {
                        // On failure the progress bar is hidden, the wish section is hidden, and
                        // any old rows are cleared.
                        handProgressbar(false);
                        // 隐藏欲望基金
                        llWishContainer.setVisibility(View.GONE);
                        llWishListContainer.removeAllViews();
                    }
                });
    }

    // 内人帳戶
    private void handleAccount(MateAccountBean bean) {
        // The wish-list request starts before the null check. A response without account data
        // therefore still loads the list and hides the progress bar.
        loadWishList();
        if (bean == null || bean.account_d_t_o == null) {
            return;
        }
        accountInfo = bean.account_d_t_o;
        mateFundAmount = bean.account_d_t_o.love_fund_amount;
        // 是否隐藏
        boolean isEyeClose = SpUtil.getInstance(this).getBoolean("isHomeAmountHide");
        // The icon's selected state means the amounts are hidden.
        ivEye.setSelected(isEyeClose);
        if (isEyeClose) {
            // 关闭
            FontUtil.setFontText(this, tvTotalAmount, "****");
            FontUtil.setFontText(this, tvLastDaySave, "****");
            FontUtil.setFontText(this, tvLastDayAverage, "****");
            FontUtil.setFontText(this, tvMateFund, "****");
            FontUtil.setFontText(this, tvWishFund, "****");
            FontUtil.setFontText(this, tvCanNotDraw, "****");
            FontUtil.setFontText(this, tvMateFundBig, "****");
            FontUtil.setFontText(this, tvCanNotDrawSmall, "****");
        } else {
            FontUtil.setFontWithPrice(this, tvTotalAmount, accountInfo.amount);
            FontUtil.setFontWithPrice(this, tvLastDaySave, accountInfo.yesterday_topup_amount);
            FontUtil.setFontWithPrice(this, tvLastDayAverage, accountInfo.yesterday_avg_topup_amount);
            FontUtil.setFontWithPrice(this, tvMateFund, accountInfo.love_fund_amount);
            FontUtil.setFontWithPrice(this, tvWishFund, accountInfo.wish_amount);
            FontUtil.setFontWithPrice(this, tvCanNotDraw, accountInfo.un_withdraw_amount);
            FontUtil.setFontWithPrice(this, tvMateFundBig, accountInfo.love_fund_amount);
            FontUtil.setFontWithPrice(this, tvCanNotDrawSmall, accountInfo.un_withdraw_amount);
        }
    }

    // 处理小目标列表
    private void handleWishList(WishDetailListBean bean) {
        handProgressbar(false);
        // Old rows are cleared first so that a reload after a temporary draw does not append
        // duplicates.
        llWishListContainer.removeAllViews();
        // A null list hides the whole section. An empty list keeps the section visible with no
        // rows.
        if (bean == null || bean.datas == null) {
            llWishContainer.setVisibility(View.GONE);
            return;
        }
        llWishContainer.setVisibility(View.VISIBLE);
        // 添加内容
        addWishItems(bean.datas);
    }

    private void addWishItems(ArrayList<WishDetailInfoBean> wishList) {
        for (int i = 0; i < wishList.size(); i++) {
            WishDetailInfoBean bean = wishList.get(i);
            // The row is inflated without a parent. Its width and height are supplied when it is
            // added below: -1 is match parent and -2 is wrap content.
            View itemView = getLayoutInflater().inflate(R.layout.item_mate_wish_draw, null, false);
            TextView tvWishName = (TextView) itemView.findViewById(R.id.tv_wish_name);
            TextView tvDailyAmount = (TextView) itemView.findViewById(R.id.tv_daily_amount);
            TextView tvSaveAmount = (TextView) itemView.findViewById(R.id.tv_save_amount);
            tvWishName.setText(bean.wish_name);
            // Half of daily_amount plus 0.004 is passed to FontUtil.formatPrice. For example, 25
            // becomes 12.5 + 0.004 = 12.504.
            double realSave = bean.daily_amount / 2.0 + 0.004;
            tvDailyAmount.setText("每人每天存入" + FontUtil.formatPrice(realSave) + "元");
            FontUtil.setFontWithPrice(this, tvSaveAmount, bean.topup_amount);
            // 添加
            llWishListContainer.addView(itemView, -1, -2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the temporary draw screen reloads. A cancel, or another request
        // code, leaves the screen as it is.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            // 临时提取完成后刷新列表
            setUpData();
            // 刷新首页
            RxBus.getInstance().post(new HomeRefreshEvent(4));
        }
    }

    @OnClick({R.id.iv_eye, R.id.tv_can_not_draw_desc, R.id.btn_temporary_draw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                // This is the flag before the toggle. The stored value is then flipped, and the
                // branches below act on the new state.
                boolean clossVisable = SpUtil.getInstance(this).getBoolean("isHomeAmountHide");
                // 显示数字状态修改
                SpUtil.getInstance(this).putBoolean("isHomeAmountHide", clossVisable ? false : true);

                // When amounts were shown before, every amount view is now masked.
                if (!clossVisable) {
                    // 关闭
                    FontUtil.setFontText(this, tvTotalAmount, "****");
                    FontUtil.setFontText(this, tvLastDaySave, "****");
                    FontUtil.setFontText(this, tvLastDayAverage, "****");
                    FontUtil.setFontText(this, tvMateFund, "****");
                    FontUtil.setFontText(this, tvWishFund, "****");
                    FontUtil.setFontText(this, tvCanNotDraw, "****");
                    FontUtil.setFontText(this, tvMateFundBig, "****");
                    FontUtil.setFontText(this, tvCanNotDrawSmall, "****");
                } else if (accountInfo != null) {
                    // There is nothing to restore until an account has loaded; the icon and the
                    // home page still follow the new setting.
                    FontUtil.setFontWithPrice(this, tvTotalAmount, accountInfo.amount);
                    FontUtil.setFontWithPrice(this, tvLastDaySave, accountInfo.yesterday_topup_amount);
                    FontUtil.setFontWithPrice(this, tvLastDayAverage, accountInfo.yesterday_avg_topup_amount);
                    FontUtil.setFontWithPrice(this, tvMateFund, accountInfo.love_fund_amount);
                    FontUtil.setFontWithPrice(this, tvWishFund, accountInfo.wish_amount);
                    FontUtil.setFontWithPrice(this, tvCanNotDraw, accountInfo.un_withdraw_amount);
                    FontUtil.setFontWithPrice(this, tvMateFundBig, accountInfo.love_fund_amount);
                    FontUtil.setFontWithPrice(this, tvCanNotDrawSmall, accountInfo.un_withdraw_amount);
                }
                // 通知头部更新
                ivEye.setSelected(!clossVisable);
                RxBus.getInstance().post(new HomeRefreshEvent(4));
                break;
            case R.id.tv_can_not_draw_desc:
                Intent toProtocol = new Intent(this, CommonWebActivity.class);
                // Passes the int 2 under the "title" extra to the web page activity.
                toProtocol.putExtra("title", 2);
                JumpManager.startActivityWithIntent(this, toProtocol);
                break;
            case R.id.btn_temporary_draw:
                // 临时存取
                Intent toTempDraw = new Intent(this, TemporaryDrawActivity.class);
                // Carries the current mate fund, which is 0.0 if the account has not loaded yet.
                toTempDraw.putExtra("mate_fund_amount", mateFundAmount);
                // The result comes back to onActivityResult tagged with requestCode 520.
                JumpManager.startActivityForResultWithIntent(this, toTempDraw, requestCode);
                break;
        }

    }

}
