/*
 * Shows a paged, pull-to-refresh list of system wishes fetched ten at a time from WishApi, where
 * each row offers like, add and open-detail actions. initData and a type 1 refresh reset
 * mCurrentPage to 1 before loadWishMarket runs, and each request advances the counter. Results go
 * to the base class through loadSuccess or loadFailed, and row holders read the base class's
 * mDataList by position. A like response changes the matching item in mDataList by id and redraws
 * the list. The publish and detail screens share one request code, and an OK result from either
 * opens OurWishActivity.
 */
package me.fenvifen.loverfund.business.tabwish;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belrovio.http.ApiFactory;
import com.belrovio.widget.pull.BaseViewHolder;
import com.belrovio.widget.pull.DividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.wish.LikedBean;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.bean.wish.WishMarketBean;
import me.fenvifen.loverfund.business.wish.activity.OurWishActivity;
import me.fenvifen.loverfund.business.wish.activity.SystemWishDetailActivity;
import me.fenvifen.loverfund.business.wish.activity.WishPublishActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.WishApi;
import me.fenvifen.loverfund.common.base.fragment.BasePullRefreshListFragment;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.widget.CornerImageView;

/**
 * 系统心愿列表
 */
public class SystemWishListFragment extends BasePullRefreshListFragment<WishDetailInfoBean> {

    /**
     * This is the request code for both the publish and detail launches, and onActivityResult
     * checks it.
     */
    private int wishRequestCode = 520;

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getContext(), R.drawable.widget_list_divider);
    }

    public static SystemWishListFragment newInstance() {
        return new SystemWishListFragment();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new WishItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_wish_market,
                parent,
                false));
    }

    @Override
    public void onRefresh(int loadType) {
        // 1 = pull-to-refresh: restart from the first page and reload the parent's header
        if (loadType == 1) {
            mCurrentPage = 1;
            ((WishFragment) getParentFragment()).loadBanners();
        }
        // Other load types keep the advanced counter, so they fetch the page after the last one
        // requested.
        loadWishMarket();
    }

    private void loadWishMarket() {
        // The page is read and then incremented, so page 1 is sent and the counter becomes 2. This
        // happens even if the request later fails.
        ApiFactory.getInstance()
                .createService(WishApi.class)
                .getWishMarketList(mCurrentPage++, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver(requests) {

                    @Override
                    public void onSuccess(Object o) {
                        handleMarket(((WishMarketBean) o));
                    }

                    @Override
                    public void onError(int e) {
                        // The error text is set as the empty view before loadFailed, so a failed
                        // load with no rows shows the retry hint.
                        setEmptyView(R.drawable.default_error, getString(R.string.error),
                                "请刷新重试");
                        loadFailed();
                    }

                    public void handleMarket(WishMarketBean bean) {
                        // The list-empty view is set first, so it appears if the page brings no
                        // rows.
                        setEmptyView(R.drawable.default_error, getString(R.string.list_empty));
                        // A null body or a missing page object is still passed on as a success,
                        // with a null list.
                        if (bean == null || bean.page_wish_market_d_t_oX == null) {
                            loadSuccess(null);
                        } else {
                            loadSuccess(bean.page_wish_market_d_t_oX.market_d_t_o_s);
                        }
                    }
                });
    }

    @Override
    public void init() {

    }

    @Override
    protected void initData() {
        // The first load always starts from page 1.
        mCurrentPage = 1;
        loadWishMarket();
    }

    /**
     * This holder is for one wish row; its fields are filled by the generated binding on
     * construction.
     */
    class WishItemViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_cover)
        CornerImageView ivCover;
        @BindView(R.id.tv_label)
        TextView tvLabel;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_liked)
        TextView tvLiked;
        @BindView(R.id.tv_add)
        TextView tvAdd;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;

        public WishItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position) {
            // The item is captured once so both click lambdas below act on this row's wish.
            final WishDetailInfoBean bean = mDataList.get(position);
            Glide.with(getMyActivity())
                    .load(bean.cover_url)
                    .placeholder(R.color.place_holder)
                    .into(ivCover);
            String[] labels = getResources().getStringArray(R.array.label);
            // category is used directly as an index into R.array.label, so a value outside the
            // array's range throws.
            tvLabel.setText(labels[bean.category]);
            tvTitle.setText(bean.wish_name);
            tvCreateTime.setText(bean.gmt_created);
            // For example, a like_count of 12 shows as "12人羡慕".
            tvLiked.setText(bean.like_count + "人羡慕");
            // Liking is possible only while is_favorite is 0; once it is 1, the button is disabled
            // on the next bind.
            tvLiked.setEnabled(bean.is_favorite == 0);

            tvAdd.setOnClickListener(view -> {
                onAddClick(bean, view);
            });

            tvLiked.setOnClickListener(view -> {
                onLikeClick(bean, position, view);
            });
        }

        final void onAddClick(WishDetailInfoBean bean, View view) {
            Intent intent = new Intent(getContext(), WishPublishActivity.class);
            intent.putExtra("wish_title", bean.wish_name);
            // The publish screen receives the wish name under "wish_title".
            startActivityForResult(intent, wishRequestCode);
        }

        final void onLikeClick(WishDetailInfoBean bean, int position, View view) {
            likeWish(bean.id, position);
        }

        @Override
        public void onItemClick(View view, int position) {
            super.onItemClick(view, position);
            WishDetailInfoBean bean = mDataList.get(position);
            Intent intent = new Intent(getMyActivity(), SystemWishDetailActivity.class);
            // The detail screen receives the id under "wish_id".
            intent.putExtra("wish_id", bean.id);
            startActivityForResult(intent, wishRequestCode);
        }
    }

    /**
     * The row to update is found by id when the response arrives, not by position.
     */
    private void likeWish(long id, int position) {
        ApiFactory.getInstance()
                .createService(WishApi.class)
                .likeWish(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {

                    @Override
                    public void onSuccess(Object o) {
                        handleLiked(((LikedBean) o));
                    }


                    @Override
                    public void onError(int e) {

                    }

                    public void handleLiked(LikedBean bean) {
                        // Only a response type of 0 changes local data; any other type leaves the
                        // list as it was.
                        switch (bean.type) {
                            case 0: {
                                // The loop stops at the first item with the matching id, so
                                // duplicates after it are not updated.
                                for (WishDetailInfoBean itemBean : mDataList) {
                                    if (itemBean.id == id) {
                                        itemBean.is_favorite = 1;
                                        // For example, 12 becomes 13, and is_favorite 1 disables
                                        // the like button when the row is rebound.
                                        itemBean.like_count++;
                                        break;
                                    }
                                }
                                // The whole list is redrawn, even when no item matched the id.
                                mAdapter.notifyDataSetChanged();
                            }
                            break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The wish screen opens only when both the OK result and this fragment's request code
        // match.
        if (resultCode == Activity.RESULT_OK && requestCode == wishRequestCode) {
            JumpManager.startFragmentActivity(this, OurWishActivity.class);
        }
    }

}
