/*
 * Shows a couple's avatars and names, a header for their latest anniversary, and a list of
 * anniversaries, all loaded from DiaryApi.getMemoryList. setUpData fetches on an IO thread, then
 * on the main thread refills the shared memories list and refreshes the adapter; the adapter and
 * both view holders read rows from that same list by position. A MemoryChangeEvent on RxBus
 * triggers the same reload, and that subscription is disposed in onDestroy. Row taps open
 * MemoryDetailActivity and the edit button opens MemoryCreateActivity, both with the row's id in
 * the "anniversary_id" extra; the create button opens MemoryCreateActivity without an id.
 */
package me.fenvifen.loverfund.business.memory;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belrovio.http.ApiFactory;
import com.belrovio.util.RxBus;
import com.belrovio.util.StatusBarCompat;
import com.belrovio.util.StatusBarUtil;
import com.belrovio.widget.pull.BaseListAdapter;
import com.belrovio.widget.pull.BaseViewHolder;
import com.belrovio.widget.pull.DividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.memory.MemoryDetailBean;
import me.fenvifen.loverfund.bean.memory.MemoryListBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DiaryApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.event.MemoryChangeEvent;
import me.fenvifen.loverfund.util.FontUtil;

public class MemoryListActivity extends BaseActivity4LoverFund {

    @BindView(R.id.iv_left_avatar)
    CircleImageView ivLeftAvatar;
    @BindView(R.id.iv_right_avatar)
    CircleImageView ivRightAvatar;
    @BindView(R.id.tv_left_name)
    TextView tvLeftName;
    @BindView(R.id.tv_right_name)
    TextView tvRightName;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_latest_type)
    TextView tvLatestType;
    @BindView(R.id.tv_latest_memory)
    TextView tvLatestMemory;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Single backing list shared by the adapter and both holders; it is only cleared and refilled
     * in place, so the adapter always reads the same object.
     */
    private ArrayList<MemoryDetailBean> memories = new ArrayList<>();
    private BaseListAdapter adapter;
    /**
     * Held so onDestroy can end the event subscription; otherwise the bus would keep calling into
     * a destroyed activity.
     */
    private Disposable memoryChangeDisposable;

    @Override
    protected void initEnv() {
        super.initEnv();
        StatusBarUtil.setTransparent(this);
        StatusBarCompat.compat(this);
        // Reload the list whenever a memory is changed elsewhere
        memoryChangeDisposable = RxBus.getInstance().toObservable(MemoryChangeEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MemoryChangeEvent>() {
                    @Override
                    public void accept(MemoryChangeEvent memoryChangeEvent) throws Exception {
                        onMemoryChanged(memoryChangeEvent);
                    }
                });
    }

    /**
     * Ignores the event's content; any change triggers a full reload of both header and list.
     */
    final void onMemoryChanged(MemoryChangeEvent e) throws Exception {
        setUpData();
    }

    @Override
    protected void onDestroy() {
        // Guarded because the subscription may be absent or already disposed; disposing before
        // super.onDestroy stops any further reloads.
        if (memoryChangeDisposable != null && !memoryChangeDisposable.isDisposed()) {
            memoryChangeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithTitle(R.layout.activity_memory_list, " ");
    }


    @Override
    protected void setUpView() {
        // The progress bar stays visible until setUpData's observer hides it, on either success or
        // error.
        handProgressbar(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.list_divider_none));
        adapter = new BaseListAdapter() {
            @Override
            protected int getDataCount() {
                return memories == null ? 0 : memories.size();
            }

            @Override
            protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder;
                View view;
                // Type 0 comes from getDataViewType for rows whose is_default is 0 and gets the
                // default item layout and holder; every other type gets the regular layout.
                if (viewType == 0) {
                    view = getLayoutInflater().inflate(R.layout.item_memory_default, parent, false);
                    holder = new DefaultMemoryViewHolder(view);
                }  else {
                    view = getLayoutInflater().inflate(R.layout.item_memory, parent, false);
                    holder = new MemoryViewHolder(view);
                }
                return holder;
            }

            @Override
            protected int getDataViewType(int position) {
                int viewType = memories.get(position).is_default == 0 ? 0 : 1;
                return viewType;
            }
        };
        recyclerView.setAdapter(adapter);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                onAppBarOffsetChanged(appBarLayout, verticalOffset);
            }
        });
    }

    // Fades the toolbar title in as the app bar collapses
    final void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when fully expanded and negative while collapsing, so the ratio runs
        // from 0 to 1; for example, an offset of -150 with a total scroll range of 300 gives alpha
        // 0.5, a half-visible title.
        float alpha = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
        tvToolbarTitle.setAlpha(alpha);
    }

    @Override
    protected void setUpData() {
        // Fetches on an IO thread and delivers the result on the main thread, which the view
        // updates in bindListData require.
        ApiFactory.getInstance().createService(DiaryApi.class).getMemoryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        // The observer hands over an untyped object, so it is cast to the list
                        // bean here.
                        bindListData((MemoryListBean) data);
                    }

                    public void bindListData(MemoryListBean data) {
                        handProgressbar(false);
                        // Clears before refilling so a reload replaces rows instead of appending;
                        // with null data the list ends up empty, but the adapter is still
                        // notified.
                        memories.clear();
                        if (data != null) {
                            // A null image URL falls back to the placeholder drawable resource.
                            Glide.with(MemoryListActivity.this).load(data.left_img_url == null ? R.drawable.avatar_place_holder_icon : data.left_img_url).into(ivLeftAvatar);
                            Glide.with(MemoryListActivity.this).load(data.right_img_url == null ? R.drawable.avatar_place_holder_icon : data.right_img_url).into(ivRightAvatar);
                            tvLeftName.setText(data.left_nick_name);
                            tvRightName.setText(data.right_nick_name);
                            // Without a latest anniversary, the header keeps whatever it showed
                            // before.
                            if (data.latest_anniversary_d_t_o != null) {
                                showLatestMemory(data.latest_anniversary_d_t_o);
                            }
                            if (data.anniversary_d_t_o_s != null) {
                                memories.addAll(data.anniversary_d_t_o_s);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int errorCode) {
                        // On error only the progress bar is hidden; the previous list and header
                        // stay on screen.
                        handProgressbar(false);
                    }
                });
    }

    private void showLatestMemory(MemoryDetailBean bean) {
        tvLatestMemory.setText(bean.content);
        // A nonzero left_days shows the "还有" label with that count even if passed_days is also
        // set. With left_days 0 and passed_days 12, the "过去" label and 12 are shown. When both are
        // 0, it falls back to "还有" with 0.
        if (bean.left_days != 0) {
            tvLatestType.setText("还有");
            FontUtil.setTwoDigitText(tvDays, bean.left_days);
        } else if (bean.passed_days != 0){
            tvLatestType.setText("过去");
            FontUtil.setTwoDigitText(tvDays, bean.passed_days);
        } else {
            tvLatestType.setText("还有");
            FontUtil.setTwoDigitText(tvDays, bean.left_days);
        }
    }

    @OnClick(R.id.tv_create)
    public void onClick() {
        Intent intent = new Intent(this, MemoryCreateActivity.class);
        intent.putExtra(MemoryCreateActivity.TITLE, MemoryCreateActivity.TYPE_CREATE);
        JumpManager.startActivityWithIntent(this, intent);
    }

    class MemoryViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_memory_name)
        TextView tvMemoryName;
        @BindView(R.id.tv_days)
        TextView tvDays;
        @BindView(R.id.tv_start_text)
        TextView tvStartText;
        @BindView(R.id.tv_end_text)
        TextView tvEndText;

        public MemoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onBindViewHolder(int position) {
            MemoryDetailBean bean = memories.get(position);
            tvMemoryName.setText(bean.content);
            // Rows without an anniversary_date hide the prefix and the count, and show "未设置" in
            // the end text instead of the unit.
            if (bean.anniversary_date == null) {
                tvStartText.setVisibility(View.GONE);
                tvDays.setVisibility(View.GONE);
                tvEndText.setText("未设置");
            } else {
                tvEndText.setText("天");
                // Visibility and texts are reset on every bind because a recycled holder may still
                // carry the hidden state from a row without a date.
                tvStartText.setVisibility(View.VISIBLE);
                tvDays.setVisibility(View.VISIBLE);
                // Same priority as the header: left_days first, then passed_days, then a zero
                // left_days. Upcoming and fallback counts share one color, and passed counts use
                // the other.
                if (bean.left_days != 0) {
                    tvDays.setTextColor(Color.parseColor("#FF6A76FD"));
                    FontUtil.setTwoDigitText(tvDays, bean.left_days);
                    tvStartText.setText("还有");
                } else if (bean.passed_days != 0){
                    tvDays.setTextColor(Color.parseColor("#FFFF88A4"));
                    FontUtil.setTwoDigitText(tvDays, bean.passed_days);
                    tvStartText.setText("过去");
                } else {
                    tvDays.setTextColor(Color.parseColor("#FF6A76FD"));
                    FontUtil.setTwoDigitText(tvDays, bean.left_days);
                    tvStartText.setText("还有");
                }
            }
        }

        @Override
        public void onItemClick(View itemView, int pos) {
            // Opens the detail screen for the tapped row, passing its id under "anniversary_id".
            super.onItemClick(itemView, pos);
            Intent intent = new Intent(MemoryListActivity.this, MemoryDetailActivity.class);
            intent.putExtra("anniversary_id", memories.get(pos).id);
            JumpManager.startActivityWithIntent(MemoryListActivity.this, intent);
        }
    }

    /**
     * Row for type 0 entries; it shows the date part, passed_days, left_days and a repeat label,
     * and has its own edit button.
     */
    class DefaultMemoryViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_fall_in_love_date)
        TextView tvFallInLoveDate;

        @BindView(R.id.tv_memory_name)
        TextView tvMemory;

        @BindView(R.id.tv_love_days)
        TextView tvLoveDays;

        @BindView(R.id.tv_is_notify)
        TextView tvIsNotify;

        @BindView(R.id.tv_to_next_days)
        TextView tvToNextDays;

        @BindView(R.id.tv_edit)
        TextView tvEdit;

        @BindView(R.id.is_notify_desc)
        TextView isNotifyDesc;

        public DefaultMemoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onBindViewHolder(int position) {
            final MemoryDetailBean bean = memories.get(position);
            // Keeps only the text before the first space, so a value carrying a time part shows
            // just its date part; a value with no space is shown whole.
            tvFallInLoveDate.setText(bean.anniversary_date.split(" ")[0]);
            tvMemory.setText(bean.content);
            FontUtil.setTwoDigitText(tvToNextDays, bean.left_days);
            // An is_repeat of 0 shows "每年"; any other value shows "永不".
            tvIsNotify.setText(bean.is_repeat == 0 ? "每年" : "永不");
            FontUtil.setTwoDigitText(tvLoveDays, bean.passed_days);
            // The listener is set again on each bind so it captures this position's bean rather
            // than one left over from a recycled row.
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editMemory(bean, v);
                }
            });
        }

        /**
         * Opens MemoryCreateActivity in edit mode for the given bean's id.
         */
        final void editMemory(MemoryDetailBean bean, View v) {
            Intent intent = new Intent(MemoryListActivity.this, MemoryCreateActivity.class);
            intent.putExtra(MemoryCreateActivity.TITLE, MemoryCreateActivity.TYPE_EDIT);
            intent.putExtra("anniversary_id", bean.id);
            JumpManager.startActivityWithIntent(MemoryListActivity.this, intent);
        }

        @Override
        public void onItemClick(View itemView, int pos) {
            // Same navigation as a regular row: the detail screen for the tapped entry's id.
            super.onItemClick(itemView, pos);
            Intent intent = new Intent(MemoryListActivity.this, MemoryDetailActivity.class);
            intent.putExtra("anniversary_id", memories.get(pos).id);
            JumpManager.startActivityWithIntent(MemoryListActivity.this, intent);
        }
    }
}
