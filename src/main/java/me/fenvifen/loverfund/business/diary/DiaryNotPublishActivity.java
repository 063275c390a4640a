/*
 * Shows a paged list of diary entries from DiaryApi. Each row is styled by its category and
 * carries a publish button. The base list activity supplies mCurrentPage and mDataList, and
 * loadData hands each page to loadSuccess or reports loadFailed. The toolbar's right icon and each
 * row's publish button both open DiaryPublishActivity under one request code. When that screen
 * returns RESULT_OK, this one passes RESULT_OK on to its own caller and closes.
 */
package me.fenvifen.loverfund.business.diary;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrovio.http.ApiFactory;
import com.belrovio.widget.pull.BaseViewHolder;
import com.belrovio.widget.pull.DividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.diary.DiaryListBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DiaryApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseListActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;

public class DiaryNotPublishActivity extends BaseListActivity4LoverFund {

    /**
     * This is the extra key under which a row's diary id goes to DiaryPublishActivity.
     */
    public static final String DIARY_ID_EXTRA = "diaryId";
    /**
     * Both ways of opening the publish screen use this code, so onActivityResult handles a publish
     * the same way whichever way it was started.
     */
    private static final int REQUEST_CODE_PUBLISH = 520;

    /**
     * The four category arrays are parallel and are indexed by a row's category value. Their
     * order, and that of R.array.label, must stay aligned, and a category must be 0 to 4 to fall
     * within the five entries.
     */
    private String[] categoryLabels;
    private int[] categoryBackgrounds;
    private int[] categoryIcons;
    private int[] categoryTextColors;

    @Override
    protected void initEnv() {
        // The base setup runs first, and then the category tables are filled before any row binds.
        super.initEnv();

        categoryLabels = getResources().getStringArray(R.array.label);
        categoryBackgrounds = new int[] {
                R.drawable.diary_trip_bg,
                R.drawable.diary_date_bg,
                R.drawable.diary_memory_bg,
                R.drawable.diary_shopping_bg,
                R.drawable.diary_other_bg
        };
        categoryIcons = new int[] {
                R.drawable.diary_trip_icon,
                R.drawable.diary_date_icon,
                R.drawable.diary_memory_icon,
                R.drawable.diary_shopping_icon,
                R.drawable.diary_other_icon
        };
        categoryTextColors = new int[] {
                R.color.diary_trip_text,
                R.color.diary_date_text,
                R.color.diary_memory_text,
                R.color.diary_shopping_text,
                R.color.diary_other_text
        };
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithRightIcon(R.layout.activity_diary_not_publish,
                R.string.diary_not_publish, R.string.diary_publish, R.drawable.toolbar_add);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getApplicationContext(), R.drawable.list_divider_white);
    }

    @Override
    protected int getItemType(int position) {
        return super.getItemType(position);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_diary_not_publish, parent, false);
        return new DiaryNotPublishViewHolder(view);
    }

    @Override
    public void loadData(int pageNum) {
        // Page 1 means a refresh and resets mCurrentPage. The request sends mCurrentPage and then
        // advances it; the page size is fixed at 10.
        if (pageNum == 1) {
            // For example, loadData(1) resets mCurrentPage to 1, requests page 1 and leaves
            // mCurrentPage at 2, so the next loadMore asks for page 2. A pageNum other than 1 is
            // not sent; the stored counter is used instead.
            mCurrentPage = 1;
        }
        ApiFactory.getInstance().createService(DiaryApi.class)
                .getDiaryList(mCurrentPage++, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        onListLoaded((DiaryListBean) data);
                    }

                    public void onListLoaded(DiaryListBean bean) {
                        // The empty view is set before loadSuccess, so an empty page shows the
                        // list-empty message and not an earlier error.
                        setEmptyView(R.drawable.default_error, DiaryNotPublishActivity.this.getString(R.string.list_empty));
                        // A missing bean or a missing inner page object is passed to loadSuccess
                        // as null rather than causing a failure.
                        if (bean != null && bean.page_user_diary_d_t_o != null) {
                            loadSuccess(bean.page_user_diary_d_t_o.user_diary_d_t_o_s);
                        } else {
                            loadSuccess(null);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        // The error empty view adds a hint to refresh and retry before loadFailed
                        // ends the load.
                        setEmptyView(R.drawable.default_error, getString(R.string.error),
                                "请刷新重试");
                        loadFailed();
                    }
                });
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        JumpManager.startActivityForResult(this, DiaryPublishActivity.class, REQUEST_CODE_PUBLISH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled publish, leave this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PUBLISH:
                    // A successful publish closes this list and passes RESULT_OK back, so the
                    // caller can react as well.
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This is an inner class, so its rows read the activity's category tables and mDataList
     * directly.
     */
    class DiaryNotPublishViewHolder extends BaseViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.tv_label_and_cost)
        TextView tvLabelAndCost;
        @BindView(R.id.detail)
        TextView tvDetail;
        @BindView(R.id.bt_publish)
        TextView btPublish;

        DiaryNotPublishViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind resolves through the generated
            // DiaryNotPublishActivity$DiaryNotPublishViewHolder_ViewBinding, which fills the four
            // annotated fields.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position) {
            DiaryListBean.UserDiaryDetailBean bean
                    = (DiaryListBean.UserDiaryDetailBean) mDataList.get(position);

            itemView.setBackgroundResource(categoryBackgrounds[bean.category]);
            icon.setBackgroundResource(categoryIcons[bean.category]);
            tvLabelAndCost.setTextColor(ContextCompat.getColor(DiaryNotPublishActivity.this,
                    categoryTextColors[bean.category]));
            // The label comes from the category's entry in R.array.label, and the amount is
            // formatted with %s, so it prints as the bean's value stands.
            tvLabelAndCost.setText(String.format("%s·花费¥%s",
                    categoryLabels[bean.category], bean.amount));
            tvDetail.setText(bean.diary_content);
            // The listener is set again each time the row binds, so a recycled row always
            // publishes the entry it currently shows.
            btPublish.setOnClickListener(v -> {
                onPublishClick(bean, v);
            });
        }

        final void onPublishClick(DiaryListBean.UserDiaryDetailBean item, View v) {
            Intent intent = new Intent(DiaryNotPublishActivity.this, DiaryPublishActivity.class);
            // The id of the clicked entry is all that is passed, under DIARY_ID_EXTRA, so the
            // publish screen knows which entry to publish.
            intent.putExtra(DIARY_ID_EXTRA, item.id);
            JumpManager.startActivityForResultWithIntent(DiaryNotPublishActivity.this, intent, REQUEST_CODE_PUBLISH);
        }
    }
}
