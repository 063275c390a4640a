/*
 * Shows a paged, pull-to-refresh list of wishes in two row styles, and lets the user like,
 * re-publish, report or open them. initData and onRefresh both go through loadWishList, which
 * requests page mCurrentPage and then advances it, and passes that page's items to loadSuccess.
 * getItemType reads each item's type, and getViewHolder turns 0 into a WishItemViewHolder and any
 * other value into a UserWishViewHolder. A like tap on a market row calls favoriteWish and one on
 * a user row calls likeWish, and a successful reply to either goes through markLiked. The publish
 * and detail screens start with wishEditRequestCode, and a RESULT_OK reply opens OurWishActivity.
 */
package me.fenvifen.loverfund.business.tabwish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belrovio.http.ApiFactory;
import com.belrovio.widget.pull.BaseViewHolder;
import com.belrovio.widget.pull.DividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.wish.LikedBean;
import me.fenvifen.loverfund.bean.wish.UserCreateWishDataBean;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.business.ReportActivity;
import me.fenvifen.loverfund.business.wish.activity.OurWishActivity;
import me.fenvifen.loverfund.business.wish.activity.SystemWishDetailActivity;
import me.fenvifen.loverfund.business.wish.activity.WishPublishActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.WishApi;
import me.fenvifen.loverfund.common.base.fragment.BasePullRefreshListFragment;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.util.ImageLoadUtil;
import me.fenvifen.loverfund.widget.CornerImageView;

public class UserCreateWishListFragment extends BasePullRefreshListFragment<WishDetailInfoBean> {

    /**
     * UserWishViewHolder indexes this array by wish.category. Its five entries limit category to 0
     * through 4, and any other value throws ArrayIndexOutOfBoundsException.
     */
    private int[] categoryBackgrounds = new int[]{
            R.drawable.user_wish_travel_bg, R.drawable.user_wish_dating_bg, R.drawable.user_wish_memory_bg
            , R.drawable.user_wish_shopping_bg, R.drawable.user_wish_other_bg
    };


    /**
     * One request code covers both the publish screen and the detail screen, so onActivityResult
     * cannot tell which of them replied.
     */
    private int wishEditRequestCode = 520;

    /**
     * Stays null until init runs, and UserWishViewHolder indexes it by category.
     */
    private String[] categoryLabels;

    public static UserCreateWishListFragment newInstance() {
        return new UserCreateWishListFragment();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getContext(), R.drawable.widget_list_divider);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated on every call, but only the one matching viewType is attached
        // to a holder.
        View wishItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wish_market, parent, false);
        View userWishItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_create_wish, parent, false);
        // Type 0 gives the market-style row. Every other value, including unexpected ones, gives
        // the user-created row.
        return viewType == 0 ? new WishItemViewHolder(wishItemView) : new UserWishViewHolder(userWishItemView);
    }

    @Override
    public void onRefresh(int pageNum) {
        // A pull to page 1 restarts paging and also asks the parent to reload its banners. Other
        // pages only load the next page.
        if (pageNum == 1) {
            mCurrentPage = 1;
            // The cast requires this fragment to sit inside a WishFragment. Any other parent
            // throws ClassCastException.
            WishFragment parent = (WishFragment) getParentFragment();
            parent.loadBanners();
        }
        loadWishList();
    }

    @Override
    protected int getItemType(int position) {
        // The item's own type field picks the row holder in getViewHolder.
        return mDataList.get(position).type;
    }

    @Override
    public void init() {
        // The labels are read once here and reused for every user-created row.
        categoryLabels = getResources().getStringArray(R.array.label);
    }

    @Override
    protected void initData() {
        mCurrentPage = 1;
        loadWishList();
    }

    private void loadWishList() {
        ApiFactory.getInstance()
                .createService(WishApi.class)
                .getUserCreatedWishList(mCurrentPage++, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver(requests) {
                    @Override
                    public void onSuccess(Object o) {
                        handleWishList((UserCreateWishDataBean) o);
                    }

                    void handleWishList(UserCreateWishDataBean o) {
                        // The empty-list view is set before the data arrives, so an empty page
                        // shows the list-empty message.
                        setEmptyView(R.drawable.default_error, getString(R.string.list_empty));
                        // A null body or pagination object returns without calling loadSuccess or
                        // loadFailed.
                        if (o == null ||
                                o.pagination_d_t_o == null) {
                            return;
                        }
                        loadSuccess(o.pagination_d_t_o.datas);

                    }

                    @Override
                    public void onError(int code) {
                        // Any error code shows the error view with a refresh-and-retry hint and
                        // reports the failure to the base list.
                        setEmptyView(R.drawable.default_error, getString(R.string.error), "请刷新重试");
                        loadFailed();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        return root;
    }

    /**
     * Marks the wish with this id liked and bumps its count, for whichever row shows it now.
     */
    private void markLiked(long id) {
        // Only the first item with a matching id changes. Without a match nothing changes, but all
        // rows are still redrawn.
        for (WishDetailInfoBean wishDetailInfoBean : mDataList) {
            if (wishDetailInfoBean.id == id) {
                wishDetailInfoBean.is_favorite = 1;
                wishDetailInfoBean.like_count++;
                break;
            }
        }
        // A full redraw refreshes the count text and re-disables the like button on whichever row
        // now shows the wish.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Used by user-created rows. i is the adapter position captured when the row was bound; the
     * reply finds its wish by id instead.
     */
    private void likeWish(long id, int i) {
        ApiFactory.getInstance()
                .createService(WishApi.class)
                .likeUgcWish(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleLikeResult((LikedBean) o);
                    }

                    void handleLikeResult(LikedBean o) {
                        // Only a reply type of 0 updates the list. Any other type, and any error,
                        // leaves the row unchanged.
                        switch (o.type) {
                            case 0:
                                markLiked(id);
                                break;
                        }
                    }

                    @Override
                    public void onError(int code) {
                    }
                });
    }

    private void favoriteWish(long id, int i) {
        ApiFactory.getInstance()
                .createService(WishApi.class)
                .likeWish(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleLikeResult((LikedBean) o);
                    }

                    void handleLikeResult(LikedBean o) {
                        // As in likeWish, only a reply type of 0 marks the wish liked.
                        switch (o.type) {
                            case 0:
                                markLiked(id);
                                break;
                        }
                    }

                    @Override
                    public void onError(int code) {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from either the publish or the detail screen opens OurWishActivity.
        if (resultCode == Activity.RESULT_OK && requestCode == wishEditRequestCode) {
            JumpManager.startFragmentActivity(this, OurWishActivity.class);
        }
    }

    /**
     * Binds one market-style wish row: cover image, category label, title, like count and creation
     * time.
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
        public void bindData(final int i) {
            final WishDetailInfoBean wishDetailInfoBean = mDataList.get(i);
            Glide.with(getMyActivity())
                    .load(wishDetailInfoBean.cover_url)
                    .placeholder(R.color.place_holder)
                    .into(ivCover);
            String[] strings = getResources().getStringArray(R.array.label);
            // The category indexes the label array, so it must be within the bounds of
            // R.array.label.
            tvLabel.setText(strings[wishDetailInfoBean.category]);
            tvTitle.setText(wishDetailInfoBean.wish_name);
            tvCreateTime.setText(wishDetailInfoBean.gmt_created);
            // The count is shown followed by a fixed suffix, so 12 likes displays as "12" with
            // that suffix.
            tvLiked.setText(String.format("%s人羡慕", wishDetailInfoBean.like_count));
            // The like button stays enabled only while is_favorite is 0, which blocks a second
            // like from this row.
            tvLiked.setEnabled(wishDetailInfoBean.is_favorite == 0);
            // The listeners capture this row's bean, so a recycled row gets new listeners on every
            // bind.
            tvAdd.setOnClickListener(v -> {
                onAddClicked(wishDetailInfoBean, v);
            });
            tvLiked.setOnClickListener(v -> {
                onLikeClicked(wishDetailInfoBean, i, v);
            });
        }

        final void onAddClicked(WishDetailInfoBean wishDetailInfoBean, View i) {
            Intent intent = new Intent(getContext(), WishPublishActivity.class);
            // Only the wish name is passed to the publish screen, under "wish_title". User rows
            // pass the whole bean instead.
            intent.putExtra("wish_title", wishDetailInfoBean.wish_name);
            startActivityForResult(intent, wishEditRequestCode);
        }

        final void onLikeClicked(WishDetailInfoBean wishDetailInfoBean, int i, View v) {
            favoriteWish(wishDetailInfoBean.id, i);
        }

        @Override
        public void onItemClick(View v, int position) {
            super.onItemClick(v, position);
            // The position comes from the base holder's click handling, and the detail screen gets
            // only the wish id.
            WishDetailInfoBean wishDetailInfoBean = mDataList.get(position);
            Intent intent = new Intent(getMyActivity(), SystemWishDetailActivity.class);
            intent.putExtra("wish_id", wishDetailInfoBean.id);
            startActivityForResult(intent, wishEditRequestCode);
        }
    }

    /**
     * Binds one user-created wish row: two avatars, a joined name line, a category-coloured
     * background and a report button.
     */
    class UserWishViewHolder extends BaseViewHolder {
        @BindView(R.id.rl_wish_container)
        RelativeLayout rlWishContainer;
        @BindView(R.id.iv_left_avatar)
        CircleImageView ivLeftAvatar;
        @BindView(R.id.iv_right_avatar)
        CircleImageView ivRightAvatar;
        @BindView(R.id.tv_label)
        TextView tvLabel;
        @BindView(R.id.tv_wish_title)
        TextView tvWishTitle;
        @BindView(R.id.tv_liked)
        TextView tvLiked;
        @BindView(R.id.tv_add)
        TextView tvAdd;
        @BindView(R.id.tv_names)
        TextView tvNames;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.btn_report)
        ImageButton btnReport;

        public UserWishViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int i) {
            final WishDetailInfoBean wish = mDataList.get(i);
            // The two nicknames are joined with "&". With both users "A" and "B", the text is
            // "A&B". Without the first user it is just "B", and without the second it is "A&".
            String names = "";
            if (wish.user != null) {
                names = wish.user.nick_name + "&";
                // A missing user still sends a null url to the loader, which resets the avatar on
                // a recycled row.
                ImageLoadUtil.loadImage(getContext(), ivLeftAvatar, wish.user.img_url);
            } else {
                ImageLoadUtil.loadImage(getContext(), ivLeftAvatar, null);
            }
            if (wish.relation_user != null) {
                names += wish.relation_user.nick_name;
                ImageLoadUtil.loadImage(getContext(), ivRightAvatar, wish.relation_user.img_url);
            } else {
                ImageLoadUtil.loadImage(getContext(), ivRightAvatar, null);
            }
            tvNames.setText(names);
            tvCreateTime.setText(wish.gmt_created);
            // The category indexes both categoryLabels and categoryBackgrounds, so it must fit
            // both, and categoryBackgrounds allows only 0 through 4.
            tvLabel.setText(categoryLabels[wish.category]);
            tvWishTitle.setText(wish.wish_name);
            tvLiked.setText(wish.like_count + "人羡慕");
            // As in the market row, liking is allowed only while is_favorite is 0.
            tvLiked.setEnabled(wish.is_favorite == 0);
            rlWishContainer.setBackgroundResource(categoryBackgrounds[wish.category]);
            tvAdd.setOnClickListener(v -> {
                onAddClicked(wish, v);
            });
            tvLiked.setOnClickListener((v -> {
                onLikeClicked(wish, i, v);
            }));
            btnReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup view is inflated without a parent because the PopupWindow hosts
                    // it.
                    View reportView = LayoutInflater.from(getContext()).inflate(R.layout.popwindow_report, null);
                    //（第一个参数）：要显示的布局
                    //（第二个参数）：自己想要自定义的窗体的宽度
                    //（第三个参数）：自己想要自定义的窗体的高度
                    final PopupWindow window = new PopupWindow(reportView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A tap anywhere on the popup opens the report screen for this row's wish and
                    // then closes the popup.
                    reportView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), ReportActivity.class);
                            // The flag tells ReportActivity that the id refers to a wish.
                            intent.putExtra("flag", ReportActivity.wishReportType);
                            intent.putExtra("id", wish.id);
                            JumpManager.startFragmentWithIntent(UserCreateWishListFragment.this, intent);
                            window.dismiss();
                        }
                    });
                    window.setOutsideTouchable(true);
                    // The popup opens anchored just below the report button.
                    window.showAsDropDown(btnReport);
                }
            });
        }

        final void onAddClicked(WishDetailInfoBean wish, View v) {
            Intent intent = new Intent(getContext(), WishPublishActivity.class);
            // The whole bean goes to the publish screen under "wish", so that screen can prefill
            // from the existing wish.
            intent.putExtra("wish", wish);
            startActivityForResult(intent, wishEditRequestCode);
        }

        final void onLikeClicked(WishDetailInfoBean wish, int i, View v) {
            // This goes through likeUgcWish rather than the market like endpoint.
            likeWish(wish.id, i);
        }
    }
}
