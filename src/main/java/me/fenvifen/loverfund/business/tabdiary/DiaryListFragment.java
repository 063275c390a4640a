/*
 * Shows a paged, pull-to-refresh list of diary entries for one category, ten entries per request.
 * The base list class drives paging: initData and onRefresh set mCurrentPage and call loadData,
 * which runs the request on an io thread and passes the results to loadSuccess or loadFailed on
 * the main thread. Each row is a DrawRecordViewHolder that fills its views from the bean in
 * mDataList and wires like, photo and report actions. A like changes the shared bean in mDataList,
 * and the liked TextView's tag is used to check that the row still shows that bean before its
 * views are touched.
 */
package me.fenvifen.loverfund.business.tabdiary;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.LogUtil;
import com.belrovio.widget.pull.BaseViewHolder;
import com.belrovio.widget.pull.DividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.adapter.GridImgAdapter;
import me.fenvifen.loverfund.bean.diary.DiaryListBean;
import me.fenvifen.loverfund.bean.wish.LikedBean;
import me.fenvifen.loverfund.business.ReportActivity;
import me.fenvifen.loverfund.business.diary.PhotoActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DiaryApi;
import me.fenvifen.loverfund.common.base.fragment.BasePullRefreshListFragment;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.util.AnimatorUtil;
import me.fenvifen.loverfund.util.ImageLoadUtil;
import me.fenvifen.loverfund.widget.CollapsibleTextView;
import me.fenvifen.loverfund.widget.WholeDisplayGridView;

public class DiaryListFragment extends BasePullRefreshListFragment<DiaryListBean.UserDiaryDetailBean> {

    private ProgressDialog dialog;

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getContext(), R.drawable.list_divider_none);
    }

    /**
     * Use this factory because onCreate reads the "category" argument; a fragment created without
     * arguments has a null getArguments() and would fail there.
     */
    public static DiaryListFragment newInstance(String category) {
        DiaryListFragment fragment = new DiaryListFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    private String category;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once here, then sent as the category filter on every page request.
        category = getArguments().getString("category");
    }

    /**
     * Left empty; loading starts from initData instead.
     */
    @Override
    public void init() {
    }

    @Override
    protected void initData() {
        // The first load always starts at page 1.
        mCurrentPage = 1;
        loadData();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diary_zone, parent, false);
        return new DrawRecordViewHolder(view);
    }

    @Override
    public void onRefresh(int refreshType) {
        // type 1 restarts from the first page
        if (refreshType == 1) {
            // For other refresh types the counter is left alone, because loadData has already
            // moved it on to the next page.
            mCurrentPage = 1;
        }
        loadData();
    }

    private void loadData() {
        // The post-increment requests the current page and then advances the counter: page 1 is
        // fetched, the counter becomes 2, and the next load-more asks for page 2.
        ApiFactory.getInstance().createService(DiaryApi.class)
                .getDiaryList(mCurrentPage++, 10, category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<DiaryListBean>(requests) {
                    @Override
                    public void onSuccess(DiaryListBean bean) {
                        showList(bean);
                    }

                    public void showList(DiaryListBean bean) {
                        // The empty view is reset to the "list empty" message before the result is
                        // handed on, so an empty page does not keep showing an earlier error
                        // message.
                        setEmptyView(R.drawable.default_error, getResources().getString(R.string.list_empty));
                        // A null bean or a missing page wrapper is passed on as a null list.
                        if (bean != null && bean.page_user_diary_d_t_o != null) {
                            List<DiaryListBean.UserDiaryDetailBean> beans = bean.page_user_diary_d_t_o.user_diary_d_t_o_s;
                            loadSuccess(beans);
                        } else {
                            loadSuccess(null);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        // Failures switch the empty view to the error message before the base
                        // class is told the load failed.
                        setEmptyView(R.drawable.default_error, getResources().getString(R.string.error));
                        loadFailed();
                    }
                });
    }

    /**
     * The bean is captured when the call is made; by the time the response arrives the recycled
     * row views may show a different entry, so every view update checks the tag first.
     */
    private void likeDiary(final ImageView ivLikeView, final TextView tvLikedView, final int position) {
        final DiaryListBean.UserDiaryDetailBean diary = mDataList.get(position);
        ApiFactory.getInstance().createService(DiaryApi.class)
                .addDiaryLike(diary.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<LikedBean>() {
                    @Override
                    public void onSuccess(LikedBean bean) {
                        handleLike(bean);
                    }

                    @Override
                    public void onError(int code) {
                        // Turns the button back on only if the item is still not liked and the row
                        // still shows it.
                        if (tvLikedView.getTag() == diary) {
                            ivLikeView.setEnabled(diary.is_favorite == 0);
                        }
                    }

                    public void handleLike(LikedBean bean) {
                        // Only type 0 counts as a new like; any other type leaves the bean
                        // unchanged and the button disabled.
                        switch (bean.type) {
                            case 0:
                                diary.is_favorite = 1;
                                // The bean is updated so that a later rebind shows the new state;
                                // for example like_count 3 becomes 4 and the text reads "被4人羡慕过".
                                diary.like_count++;
                                if (tvLikedView.getTag() == diary) {
                                    tvLikedView.setText("被" + diary.like_count + "人羡慕过");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Holds one row's views, bound by ButterKnife in the constructor, and refills them from
     * mDataList on every bind.
     */
    class DrawRecordViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_avatar_lover)
        CircleImageView ivAvatarLover;
        @BindView(R.id.iv_avatar_self)
        CircleImageView ivAvatarSelf;
        @BindView(R.id.tv_nick_names)
        TextView tvNickNames;
        @BindView(R.id.tv_kind)
        TextView tvKind;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.tv_liked)
        TextView tvLiked;
        @BindView(R.id.tv_detail)
        CollapsibleTextView tvDetail;
        @BindView(R.id.gv_img)
        WholeDisplayGridView gvImg;
        @BindView(R.id.like)
        ImageView ivLike;
        @BindView(R.id.btn_more)
        ImageButton btnMore;

        DrawRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            final DiaryListBean.UserDiaryDetailBean boolBean = mDataList.get(position);
            // The collapse state lives on the bean rather than on the view, so it survives row
            // recycling; clicking the text flips it through toggleCollapse.
            tvDetail.setContent(boolBean.diary_content, boolBean.collapse);
            tvDetail.setClickOption(() -> toggleCollapse(boolBean));

            tvMoney.setText("¥" + boolBean.amount);
            tvNickNames.setText(boolBean.left_nick_name + " & " + boolBean.right_nick_name);
            ImageLoadUtil.loadImage(getMyActivity(), ivAvatarSelf, boolBean.left_img_url);
            ImageLoadUtil.loadImage(getMyActivity(), ivAvatarLover, boolBean.right_img_url);
            String[] kinds = getResources().getStringArray(R.array.label);
            // category is used directly as an index into the label array, so it must be within
            // that array's bounds.
            tvKind.setText(kinds[boolBean.category]);
            // Keeps the text after the first '-' up to the last ':', so "YYYY-MM-DD hh:mm:ss"
            // becomes "MM-DD hh:mm"; a value with no ':' makes substring throw.
            tvTime.setText(boolBean.gmt_modified.substring(boolBean.gmt_modified.indexOf("-")+1,
                    boolBean.gmt_modified.lastIndexOf(":")));
            tvLiked.setText("被" + boolBean.like_count + "人羡慕过");
            // The tag records which bean this row shows, for the identity checks in likeDiary.
            tvLiked.setTag(boolBean);

            // The button can be pressed only while the entry is not yet liked.
            ivLike.setEnabled(boolBean.is_favorite == 0);
            // The position captured at bind time picks the bean that likeDiary sends.
            ivLike.setOnClickListener(v -> onLikeClick(position,v));

            if (boolBean.detail_pic != null) {
                // detail_pic is a JSON-style string array; strip quotes and brackets before splitting
                String string = boolBean.detail_pic.replaceAll("\"", "").replace("[", "").replace("]", "");
                LogUtil.d("shaw", string);
                // Example: ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg", which splits into two URLs.
                // "[]" becomes "", which split turns into one empty entry that is skipped.
                String[] split = string.split(",");
                LogUtil.d("shaw",split.toString());

                ArrayList<String> photoList = new ArrayList<String>();
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].isEmpty()) {
                        photoList.add(split[i]);
                    }
                }

                // A new adapter is built on every bind from this entry's own photo list.
                final GridImgAdapter imgAdapter = new GridImgAdapter(getContext(), photoList);
                gvImg.setAdapter(imgAdapter);
                // position1 is the index of the tapped photo, and the same photoList is handed to
                // the viewer.
                gvImg.setOnItemClickListener((parent, view, position1, id) -> onPhotoClick(photoList,parent, view, position1, id));
            } else {
                // Clears the grid so a recycled row does not keep the previous entry's photos.
                gvImg.setAdapter(null);
            }

            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutInflater inflaterMore = LayoutInflater.from(getContext());
                    // The popup is inflated again on each click; tapping anywhere on its content
                    // opens the report screen.
                    final View viewMore = inflaterMore.inflate(R.layout.popwindow_report, null);
                    final PopupWindow popupWindows= new PopupWindow(viewMore, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    viewMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(),ReportActivity.class);
                            // The flag and id tell the report screen that this report is for a
                            // diary entry and which one.
                            intent.putExtra("flag",ReportActivity.diaryReportType);
                            intent.putExtra("id",boolBean.id);
                            JumpManager.startFragmentWithIntent(DiaryListFragment.this,intent);
                            popupWindows.dismiss();
                        }
                    });
                    popupWindows.setOutsideTouchable(true);
                    // The popup is anchored directly below the more button.
                    popupWindows.showAsDropDown(btnMore);
                }
            });
        }

        void toggleCollapse(DiaryListBean.UserDiaryDetailBean data) {
            data.collapse = !data.collapse;
        }

        final void onLikeClick(int position,View view) {
            // Disabled before the request so repeated taps cannot send duplicate likes; only
            // onError re-enables it.
            ivLike.setEnabled(false);
            AnimatorUtil.animateFadeScale(ivLike);
            likeDiary(ivLike,tvLiked,position);
        }

        final void onPhotoClick(ArrayList<String> photoList,AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getMyActivity(), PhotoActivity.class);
            // The viewer opens at the tapped photo within the full list.
            intent.putExtra("index",position);
            intent.putStringArrayListExtra("photos", photoList);
            JumpManager.startActivityWithIntent(getMyActivity(), intent);
            // Applied right after starting the activity so the photo viewer uses its own enter and
            // exit animations.
            getActivity().overridePendingTransition(R.anim.photo_activity_enter_anim, R.anim.activity_exit_anim);
        }
    }
}
