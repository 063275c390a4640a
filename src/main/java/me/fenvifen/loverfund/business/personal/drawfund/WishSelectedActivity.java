/*
 * Shows wishes fetched from DrawMoneyApi as a single list and returns the tapped one to the
 * caller. initEnv reads the wishes already chosen from the launching intent. setUpData shows the
 * progress bar and fetches the list off the main thread, then hands its datas to the base list.
 * Each row is dimmed and disabled if its wish is already chosen or has a zero saved amount.
 * Tapping a row puts that wish in a result intent under wish_selected, sets RESULT_OK and
 * finishes.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrovio.http.ApiFactory;
import com.belrovio.widget.pull.BaseViewHolder;
import com.belrovio.widget.pull.DividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.bean.wish.WishDetailListBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DrawMoneyApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseListActivity4LoverFund;
import me.fenvifen.loverfund.util.FontUtil;

public class WishSelectedActivity extends BaseListActivity4LoverFund {
    /**
     * Wishes the caller already picked, read once in initEnv. Rows whose user_wish_id matches one
     * of these are shown disabled, and onBindViewHolder loops over this list, so it must be set
     * before rows bind.
     */
    private ArrayList<WishDetailInfoBean> selectedWishes;

    @Override
    protected void initEnv() {
        super.initEnv();
        // The incoming key is wishs_selected, while the result is returned under wish_selected.
        selectedWishes = getIntent().getParcelableArrayListExtra("wishs_selected");
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithTitleAndRight(R.layout.common_list_right_text, "选择愿望", "");
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int position) {
        View itemView = getLayoutInflater().inflate(R.layout.item_mate_wish_draw_select, null, false);
        return new WishViewHolder(itemView);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(this, R.drawable.list_divider_none);
    }

    @Override
    protected void setUpData() {
        // The progress bar is shown before the request starts; both the success and error paths
        // below hide it again.
        handProgressbar(true);
        super.setUpData();
        loadWishes();
    }


    private void loadWishes() {
        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // callbacks can update views.
        ApiFactory.getInstance()
                .createService(DrawMoneyApi.class)
                .getWishList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object object) {
                        onWishListLoaded((WishDetailListBean) object);
                    }

                    @Override
                    public void onError(int code) {
                        handProgressbar(false);
                    }

                    public void onWishListLoaded(WishDetailListBean object) {
                        handProgressbar(false);
                        // A null body or null list leaves the list unchanged, with the progress
                        // bar already hidden.
                        if (object == null || object.datas == null) {
                            return;
                        }
                        loadSuccess(object.datas);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Pull-to-refresh and load-more are both off, so the list is not reloaded by pulling or
     * scrolling.
     */
    @Override
    protected boolean setReFreshEnable() {
        return false;
    }

    @Override
    protected boolean setLoadMoreEnable() {
        return false;
    }

    /**
     * Left empty, because selection is handled in WishViewHolder.onItemClick.
     */
    @Override
    public void onItemClick(int position) {
    }

    class WishViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_wish_name)
        TextView tvWishName;
        @BindView(R.id.tv_daily_amount)
        TextView tvDailyAmount;
        @BindView(R.id.tv_save_amount)
        TextView tvSaveAmount;
        @BindView(R.id.tv_select)
        TextView tvSelect;
        @BindView(R.id.rl_wish_container)
        RelativeLayout rlContainer;

        public WishViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            // Example: with chosen ids {3, 7}, the row for wish 7 is dimmed to 0.3 alpha and
            // disabled. A row for wish 5 with topup_amount 0 is dimmed the same way, and any other
            // row stays fully enabled.
            WishDetailInfoBean wishs = (WishDetailInfoBean) mDataList.get(position);
            // A reused holder may carry a dimmed row's state, so each row starts enabled.
            rlContainer.setEnabled(true);
            tvSelect.setEnabled(true);
            tvWishName.setAlpha(1f);
            tvDailyAmount.setAlpha(1f);
            tvSaveAmount.setAlpha(1f);
            itemView.setEnabled(true);

            // Wishes already chosen cannot be picked again
            for (int i = 0; i < selectedWishes.size(); ++i) {
                // The loop keeps going after a match; a later match only repeats the same
                // settings.
                if (selectedWishes.get(i).user_wish_id == wishs.user_wish_id) {
                    rlContainer.setEnabled(false);
                    tvSelect.setEnabled(false);
                    tvWishName.setAlpha(0.3f);
                    tvDailyAmount.setAlpha(0.3f);
                    tvSaveAmount.setAlpha(0.3f);
                    itemView.setEnabled(false);
                }
            }

            // Wishes with nothing saved cannot be picked either
            if (((WishDetailInfoBean) mDataList.get(position)).topup_amount == 0) {
                rlContainer.setEnabled(false);
                tvSelect.setEnabled(false);
                tvWishName.setAlpha(0.3f);
                tvDailyAmount.setAlpha(0.3f);
                tvSaveAmount.setAlpha(0.3f);
                itemView.setEnabled(false);
            }

            tvWishName.setText(wishs.wish_name);
            FontUtil.setFontWithPrice(WishSelectedActivity.this, tvSaveAmount, wishs.topup_amount);
            // The daily amount is halved to a per-person figure and 0.004 is added before
            // formatting. For example, a daily_amount of 10 passes 5.004 to formatPrice.
            tvDailyAmount.setText(new StringBuilder()
                    .append("每人每天存入")
                    .append(FontUtil.formatPrice(wishs.daily_amount / 2.0 + 0.004))
                    .append("元"));
        }

        @Override
        public void onItemClick(View view, int position) {
            super.onItemClick(view, position);
            WishDetailInfoBean wish = (WishDetailInfoBean) mDataList.get(position);
            Intent intent = new Intent();
            intent.putExtra("wish_selected", wish);
            // The caller reads RESULT_OK and the wish extra, and finishing at once returns control
            // to it.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
