/*
 * Shows the user's wishes as one list: in-progress wishes first, then completed ones. `onRefresh`
 * fetches every wish, splits them by status into `inProgressWishes` and `completedWishes`, and
 * hands the joined `allWishes` to `loadSuccess`. `OurWishViewHolder` then relies on
 * `inProgressWishes.size()` as the boundary between the two sections when it places headers, hides
 * dash lines and picks a card layout. Fulfilling or deleting a wish, or coming back with an OK
 * result from the publish or detail screen, calls `recycler.refresh()`, which runs `onRefresh`
 * again.
 */
package me.fenvifen.loverfund.business.wish;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belrovio.http.ApiFactory;
import com.belrovio.util.UIUtil;
import com.belrovio.widget.pull.BaseViewHolder;
import com.belrovio.widget.pull.DividerItemDecoration;
import com.google.gson.JsonElement;

import java.util.ArrayList;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.wish.UserWishBean;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.WishApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseListActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.widget.DashView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OurWishActivity extends BaseListActivity4LoverFund {

    /**
     * Request codes that `onActivityResult` uses to tell a return from a detail screen apart from
     * a return from the publish screen.
     */
    private static final int REQUEST_CODE_DETAIL = 250;
    private static final int REQUEST_CODE_PUBLISH = 520;

    /**
     * Rebuilt on each non-empty load. The holder reads `inProgressWishes.size()` at bind time, so
     * these lists must match what the list is showing.
     */
    private ArrayList<WishDetailInfoBean> completedWishes = new ArrayList<>();
    private ArrayList<WishDetailInfoBean> inProgressWishes = new ArrayList<>();
    private ArrayList<WishDetailInfoBean> allWishes = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Indexed by `bean.category`, so every category value must be a valid index into
     * `R.array.label`.
     */
    private String[] labels;
    /**
     * Also indexed by `bean.category`. With five entries, only categories 0 to 4 can be drawn
     * without an index error.
     */
    private int[] categoryBackgrounds;

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_our_wish, parent, false);
        return new OurWishViewHolder(view);
    }

    @Override
    protected void initEnv() {
        super.initEnv();
        labels = getResources().getStringArray(R.array.label);
        categoryBackgrounds = new int[]{R.drawable.card_travel_bg, R.drawable.card_datting_bg,
                R.drawable.card_memory_bg, R.drawable.card_shopping_bg, R.drawable.card_other_bg};

    }

    @Override
    protected void setUpContentView() {
        // Sets the layout, the title and a toolbar action whose click reaches
        // `onToolbarMenuClick`.
        setUpContentViewAndToolbar(R.layout.activity_lover_wish, R.string.wish_list, R.string.wish_publish, R.drawable.toolbar_add);
    }

    @Override
    protected void onToolbarMenuClick() {
        super.onToolbarMenuClick();
        JumpManager.jumpForResult(this, WishPublishActivity.class, REQUEST_CODE_PUBLISH);
    }

    @Override
    public void onRefresh(int pageIndex) {
        // `pageIndex` is ignored; every refresh fetches the whole wish list in one request.
        ApiFactory.getInstance().createService(WishApi.class)
                .getUserWishes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        onWishListLoaded((UserWishBean) result);
                    }

                    public void onWishListLoaded(UserWishBean result) {
                        // The empty view is set before the result is checked, so an empty or null
                        // list shows this message through `loadFailed`.
                        setEmptyView(R.drawable.our_wish_empty_icon, getString(R.string.our_wish_none), "没有愿望的cp可走不远，快添加第一个愿望！");
                        if (result != null && result.wish_market_d_t_o_s != null && result.wish_market_d_t_o_s.size() > 0) {
                            completedWishes.clear();
                            inProgressWishes.clear();
                            for (int i = 0; i < result.wish_market_d_t_o_s.size(); i++) {
                                // A status of 1 counts as completed. Any other value is treated as
                                // in progress.
                                if (result.wish_market_d_t_o_s.get(i).user_wish_status == 1) {
                                    completedWishes.add(result.wish_market_d_t_o_s.get(i));
                                } else {
                                    inProgressWishes.add(result.wish_market_d_t_o_s.get(i));
                                }
                            }
                            allWishes.clear();
                            // The order matters: in-progress wishes must come first, because the
                            // holder decides a row's section by comparing its position with
                            // `inProgressWishes.size()`. For example, with 3 in progress and 2
                            // completed, rows 0–2 are in progress, rows 3–4 are completed, and the
                            // headers go on rows 0 and 3.
                            allWishes.addAll(inProgressWishes);
                            allWishes.addAll(completedWishes);
                            loadSuccess(allWishes);
                        } else {
                            loadFailed();
                        }
                    }

                    @Override
                    public void onError(String error, int errno) {
                        showToast(error);
                        // Replaces the empty view with the error text, so the failed load shows
                        // the error rather than the "no wishes" message.
                        setEmptyView(R.drawable.default_error, getString(R.string.error), error);
                        loadFailed();
                    }
                });
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Uses a divider drawable that draws no visible line between cards.
        return new DividerItemDecoration(getApplicationContext(), R.drawable.list_divider_none);
    }

    private void deleteWish(long userWishId) {
        ApiFactory.getInstance().createService(WishApi.class)
                .deleteUserWish(userWishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        onDeleteSuccess((JsonElement) result);
                    }

                    public void onDeleteSuccess(JsonElement result) {
                        showToast("愿望已删除");
                        // A refresh re-fetches and re-splits the whole list, so the deleted wish
                        // disappears and the section boundaries are recomputed.
                        recycler.refresh();
                    }

                    @Override
                    public void onError(String error, int errno) {
                        showToast(error);
                    }
                });
    }

    private void fulfillWish(long userWishId) {
        ApiFactory.getInstance().createService(WishApi.class)
                .completeUserWish(userWishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        onFulfillSuccess((JsonElement) result);
                    }

                    public void onFulfillSuccess(JsonElement result) {
                        showToast("愿望已实现");
                        // After the refresh, the fulfilled wish moves into the completed section
                        // if the server now reports status 1.
                        recycler.refresh();
                    }

                    @Override
                    public void onError(String error, int errno) {
                        showToast(error);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is `Activity.RESULT_OK`; cancelled returns do not reload the list.
        if (-1 == resultCode) {
            if (requestCode == REQUEST_CODE_PUBLISH || requestCode == REQUEST_CODE_DETAIL) {
                recycler.refresh();
            }
        }
    }

    /**
     * Binds one wish card. Its layout depends on whether the row falls before or after the
     * in-progress/completed boundary.
     */
    class OurWishViewHolder extends BaseViewHolder {
        @BindView(R.id.btn_deal_with)
        Button btnDealWith;
        @BindView(R.id.card_container)
        RelativeLayout cardContainer;
        @BindView(R.id.dash_line)
        DashView dashLine;
        @BindView(R.id.home_card_progress_bar)
        ProgressBar homeCardProgressBar;
        @BindView(R.id.iv_bg)
        ImageView ivBg;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.tv_bottom)
        TextView tvBottom;
        @BindView(R.id.tv_card_desc)
        TextView tvCardDesc;
        @BindView(R.id.tv_home_card_progress)
        TextView tvHomeCardProgress;
        @BindView(R.id.tv_label)
        TextView tvLabel;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.wish_container)
        RelativeLayout wishContainer;

        public OurWishViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(int pos) {
            WishDetailInfoBean bean = (WishDetailInfoBean) mDataList.get(pos);

            // Views are recycled, so the header and dash line are reset to their defaults before
            // each row sets its own state.
            tvStatus.setVisibility(View.GONE);
            dashLine.setVisibility(View.VISIBLE);

            if (pos < inProgressWishes.size()) {
                tvLabel.setVisibility(View.VISIBLE);
                // The last in-progress row hides its dash line so that no connector runs into the
                // completed section.
                if (pos == inProgressWishes.size() - 1) {
                    dashLine.setVisibility(View.GONE);
                }
                if (pos == 0) {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("进行中的愿望");
                }

                wishContainer.setVisibility(View.VISIBLE);
                ivStatus.setSelected(false);
                tvBottom.setText(getString(R.string.amount, bean.amount));
                cardContainer.setEnabled(true);

                // When `left_amount` is 0, the card shows the deal-with button and a background
                // image instead of a progress bar.
                if (bean.left_amount == 0) {
                    // background
                    if (bean.type == 0) {
                        // Type 0 wishes load their cover from `cover_url`; the others use the
                        // background for their category.
                        Glide.with(OurWishActivity.this).load(bean.cover_url).placeholder(R.color.place_holder).into(ivBg);
                    } else {
                        ivBg.setImageResource(categoryBackgrounds[bean.category]);
                    }

                    btnDealWith.setVisibility(View.VISIBLE);
                    homeCardProgressBar.setVisibility(View.GONE);
                    tvHomeCardProgress.setVisibility(View.GONE);

                    // The button calls `fulfillWish`, whose success refreshes the list.
                    btnDealWith.setOnClickListener(v -> onDealWithClick(bean, v));
                } else {

                    // background
                    ivBg.setImageResource(R.color.place_holder);

                    btnDealWith.setVisibility(View.GONE);
                    homeCardProgressBar.setVisibility(View.VISIBLE);
                    tvHomeCardProgress.setVisibility(View.VISIBLE);

                    // `complete_percent` is a fraction, and the cast truncates it: 0.5 gives 50,
                    // and 0.999 gives 99.
                    int percent = (int) (bean.complete_percent * 100);
                    if (percent == 0) {
                        homeCardProgressBar.setProgress(0);
                    } else if (percent < 22) {
                        homeCardProgressBar.setProgress(22);
                    } else {
                        homeCardProgressBar.setProgress(percent);
                    }

                    tvHomeCardProgress.setText("已完成" + percent + "%");
                }
            } else {
                tvLabel.setVisibility(View.GONE);

                // background
                if (bean.type == 0) {
                    Glide.with(OurWishActivity.this).load(bean.cover_url).placeholder(R.color.place_holder).into(ivBg);
                } else {
                    ivBg.setImageResource(categoryBackgrounds[bean.category]);
                }

                if (pos == mDataList.size() - 1) {
                    dashLine.setVisibility(View.GONE);
                }
                // The first completed row carries the "completed" header.
                if (pos == inProgressWishes.size()) {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("已完成的愿望");
                }

                wishContainer.setVisibility(View.GONE);
                ivStatus.setSelected(true);
                // Shows only the part of `gmt_modified` before the first space. A value without a
                // space is shown whole.
                tvBottom.setText("完成于：" + bean.gmt_modified.split(" ")[0]);
                // Completed cards are disabled, which stops the clicks set below from firing on
                // them.
                cardContainer.setEnabled(false);
            }

            tvLabel.setText(labels[bean.category]);
            tvCardDesc.setText(bean.wish_name);
            tvTime.setText("建立日期：" + bean.gmt_created.split(" ")[0]);


            // The listeners are reassigned on every bind, so a recycled card acts on its current
            // `bean`.
            cardContainer.setOnClickListener(v -> openDetail(bean, v));
            cardContainer.setOnLongClickListener(v -> showDeletePopup(bean, v));

        }

        final void onDealWithClick(WishDetailInfoBean bean, View v) {
            fulfillWish(bean.user_wish_id);
        }

        /**
         * Type 0 wishes open the system detail screen with `bean.id`. The others open the user
         * detail screen with `user_wish_id` and flag 1. Both use `REQUEST_CODE_DETAIL`, so an OK
         * return reloads the list.
         */
        private void openDetail(WishDetailInfoBean bean, View view) {
            Intent intent;
            if (bean.type == 0) {
                intent = new Intent(OurWishActivity.this, SystemWishDetailActivity.class);
                intent.putExtra("wish_id", bean.id);
            } else {
                intent = new Intent(OurWishActivity.this, UserWishDetailActivity.class);
                intent.putExtra("wish_id", bean.user_wish_id);
                intent.putExtra("flag", 1);
            }
            JumpManager.jumpIntentForResult(OurWishActivity.this, intent, REQUEST_CODE_DETAIL);
        }

        /**
         * Returns true so the long press is consumed and no click follows it.
         */
        final boolean showDeletePopup(WishDetailInfoBean bean, View view) {
            View inflate = View.inflate(OurWishActivity.this, R.layout.delete_pop, null);
            Button btnDelete = (Button) inflate.findViewById(R.id.bt_delete);
            btnDelete.setOnClickListener(v -> confirmDelete(bean, v));

            // -2 is `WRAP_CONTENT` for both width and height.
            popupWindow = new PopupWindow(inflate, -2, -2);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set together with outside-touchable so that touches outside
            // the popup dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Anchors the popup to the card, shifted up by 39dp, with gravity 5, which is
            // `Gravity.RIGHT`.
            popupWindow.showAsDropDown(cardContainer, 0, -UIUtil.dp2px(getBaseContext(), 39.0F), 5);
            return true;
        }

        private void confirmDelete(WishDetailInfoBean bean, View v) {
            deleteWish(bean.user_wish_id);
            // `popupWindow` holds the most recently shown popup. Dismissing it here assumes it is
            // the one whose button was pressed.
            popupWindow.dismiss();
        }
    }
}
