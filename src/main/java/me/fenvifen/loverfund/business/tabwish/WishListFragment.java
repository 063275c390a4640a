/*
 * Shows one category of the wish market as a paged list inside a parent WishFragment, and lets the
 * user like a wish or open its details. The category arrives through the arguments built by
 * newInstance and is read in onCreate. onRefresh then fetches ten wishes per page from WishApi on
 * an IO thread and reports them to the base list on the main thread. Each DrawRecordViewHolder
 * fills a row from mDataList and tags tvLiked with its bean. likeWish checks that tag so that a
 * late reply only updates a row still showing the same wish.
 */
package me.fenvifen.loverfund.business.tabwish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belrovio.core.base.BaseListFragment;
import com.belrovio.http.ApiFactory;
import com.belrovio.util.ToastUtil;
import com.belrovio.util.UIUtil;
import com.belrovio.widget.pull.BaseViewHolder;
import com.belrovio.widget.pull.DividerItemDecoration;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.wish.LikedBean;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.bean.wish.WishMarketBean;
import me.fenvifen.loverfund.business.wish.WishDetailActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.WishApi;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.util.AnimatorUtil;
import me.fenvifen.loverfund.widget.CornerImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 愿望子界面
 */

public class WishListFragment extends BaseListFragment<WishDetailInfoBean> {

    /**
     * Category filter sent with every market request; it stays null when the fragment has no
     * arguments.
     */
    private String category;

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getContext(), R.drawable.list_divider_none);
    }

    /**
     * Stores the category in the arguments bundle, where onCreate reads it back, also when the
     * system recreates the fragment.
     */
    public static WishListFragment newInstance(String category) {
        Bundle args = new Bundle();
        args.putString("category", category);

        WishListFragment fragment = new WishListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            category = arguments.getString("category");
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wish_market, parent, false);
        return new DrawRecordViewHolder(itemView);
    }

    @Override
    public void onRefresh(final int type) {
        // Type 1 is a full reload: it restarts at page 1 and, while this page is visible to the
        // user, asks the parent to reload its banners. The cast requires this fragment to be a
        // child of WishFragment.
        if (type == 1) {
            mCurrentPage = 1;
            if (getUserVisibleHint()) {
                ((WishFragment) getParentFragment()).loadBanners();
            }
        }
        // The post-increment sends the current page and then advances it. After a refresh, page 1
        // is requested and mCurrentPage becomes 2, so the next load-more asks for page 2.
        ApiFactory.getInstance().createService(WishApi.class)
                .getWishMarket(mCurrentPage++, 10, category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<WishMarketBean>(requests) {
                    @Override
                    public void onSuccess(WishMarketBean data) {
                        onMarketLoaded(data);
                    }

                    private void onMarketLoaded(WishMarketBean data) {
                        // Set before loadSuccess so that after a successful load the empty view
                        // shows the empty-wishes picture, replacing any error picture.
                        setEmptyView(R.mipmap.empty, "愿望为空");
                        if (data != null && data.page_wish_market_d_t_oX != null) {
                            loadSuccess(data.page_wish_market_d_t_oX.market_d_t_o_s);
                        } else {
                            loadSuccess(null);
                        }
                    }

                    @Override
                    public void onError(String msg, int flag) {
                        ToastUtil.show(getActivity(), msg);
                        setEmptyView(R.mipmap.error, getString(R.string.net_error));
                        loadFailed();
                    }
                });
    }

    @Override
    public void init() {

    }

    /**
     * Reads the wish at position from mDataList when the like is sent. likeView and likeCountView
     * belong to the tapped holder, which may show another wish by the time the reply arrives.
     */
    private void likeWish(View likeView, final TextView likeCountView, final int position) {
        final WishDetailInfoBean wish = mDataList.get(position);
        ApiFactory.getInstance().createService(WishApi.class)
                .likeWish(wish.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<LikedBean>() {
                    @Override
                    public void onSuccess(LikedBean data) {
                        onLikeResult(data);
                    }

                    private void onLikeResult(LikedBean data) {
                        // Type 0 marks the bean as liked and adds one to its count. Type 1 means
                        // the wish was already liked and only shows a toast. Other types change
                        // nothing. In every success case the like button stays disabled, as
                        // onLikeClicked left it.
                        switch (data.type) {
                            case 0: // 成功
                                wish.is_favorite = 1;
                                wish.like_count++;
                                // tvLiked is tagged with its bean on every bind, so this check
                                // skips a row that has been recycled to another wish.
                                if (likeCountView.getTag() == wish) {
                                    likeCountView.setText(wish.like_count + "人感兴趣");
                                }
                                break;
                            case 1:// 只能喜欢一次
                                ToastUtil.show(getMyActivity(), getString(R.string.only_can_like_once));
                                break;
                        }
                    }

                    @Override
                    public void onError(String msg, int flag) {
                        ToastUtil.show(getMyActivity(), msg);
                        // On failure the button is enabled again only if the row still shows this
                        // wish and the wish is not yet liked.
                        if (likeCountView.getTag() == wish) {
                            likeView.setEnabled(wish.is_favorite == 0);
                        }
                    }
                });
    }

    class DrawRecordViewHolder extends BaseViewHolder {
        @BindView(R.id.image)
        CornerImageView image;
        @BindView(R.id.tv_kind)
        TextView tvKind;
        @BindView(R.id.tv_detail)
        TextView tvDetail;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_liked)
        TextView tvLiked;
        @BindView(R.id.iv_like)
        ImageView ivLike;

        public DrawRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(final int position) {
            WishDetailInfoBean wishBean = mDataList.get(position);
            Glide.with(getMyActivity())
                    .load(wishBean.cover_url)
                    .placeholder(R.mipmap.image_place_holder)
                    .into(image);
            // category is used as an index into the label array and must lie within its bounds.
            String[] strings = getResources().getStringArray(R.array.label);
            tvKind.setText(strings[wishBean.category]);
            tvDetail.setText(wishBean.wish_name);
            tvLiked.setText(wishBean.like_count + "人感兴趣");
            tvLiked.setTag(wishBean);
            String money = "\u00A5" + wishBean.amount;
            SpannableString spannableString = new SpannableString(money);
            // The span starts at index 1, so only the amount is enlarged to 18dp (converted to
            // pixels) and the yen sign keeps its default size. For amount 520 the text is ¥520,
            // and indices 1 to 4 cover 520.
            spannableString.setSpan(new AbsoluteSizeSpan(UIUtil.dip2px(getMyActivity(), 18.0F)), 1, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMoney.setText(spannableString);
            ivLike.setEnabled(wishBean.is_favorite == 0);
            // The listener is set again on every bind, so a recycled holder reports the position
            // it was last bound to.
            ivLike.setOnClickListener(v -> onLikeClicked(position, v));
        }

        private void onLikeClicked(int position, View v) {
            // Disabled at once so repeated taps send no further like requests while one is
            // pending; only likeWish's error path can enable it again.
            ivLike.setEnabled(false);
            AnimatorUtil.animateFadeScale(ivLike);
            likeWish(ivLike, tvLiked, position);
        }

        @Override
        public void onItemClick(View view, int position) {
            super.onItemClick(view, position);
            WishDetailInfoBean wishBean = mDataList.get(position);
            Intent intent = new Intent(getMyActivity(), WishDetailActivity.class);
            intent.putExtra("wish_id", wishBean.id);
            JumpManager.startActivityWithIntent(getMyActivity(), intent);
        }
    }
}
