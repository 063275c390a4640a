/*
 * Shows a fixed list of labels from a string-array resource, with pull-to-refresh and load-more
 * turned off, and lets the user mark at most one of them. selectedStates holds one boolean per
 * list position. Each row's click flips its own entry and clears every other entry, then redraws
 * the list. The right-side "complete" action returns the chosen label text, or an empty string, to
 * the caller as a RESULT_OK extra and closes the page.
 */
package me.fenvifen.loverfund.business.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrovio.widget.pull.BaseViewHolder;
import com.belrovio.widget.pull.DividerItemDecoration;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.common.base.avtivity.BaseListActivity4LoverFund;

/**
 * 标签选择页
 */
public class LabelSelectActivity extends BaseListActivity4LoverFund {

  public static final String LABEL_KEY = "label";
  public static final String BACK_TEXT_KEY = "back_text";

  /**
   * Keys are list positions 0..n-1, all set to false in initEnv, so bindData can unbox each entry
   * without meeting a missing key.
   */
  private SparseArray<Boolean> selectedStates = new SparseArray<>();

  @Override protected void initEnv() {
    super.initEnv();
    // 加载数据
    String[] labels = getResources().getStringArray(R.array.label);
    for (int i = 0; i < labels.length; i++) {
      mDataList.add(labels[i]);
    }
    // Runs after the labels are added, so it makes exactly one entry per row.
    for (int i = 0; i < mDataList.size(); i++) selectedStates.put(i, false);
  }

  @Override protected void setUpContentView() {
    setContentViewWithRightText(R.layout.common_list_right_text, R.string.label_selected, R.string.complete);
  }

  @Override protected boolean setLoadMoreEnable() {
    // 加载数据时, 不需要显示加载更多
    return false;
  }

  @Override protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
    View itemView = getLayoutInflater().inflate(R.layout.item_diary_label, parent, false);
    return new LabelViewHolder(itemView);
  }

  /**
   * RecycleView divider
   */
  @Override protected RecyclerView.ItemDecoration getItemDecoration() {
    return new DividerItemDecoration(this, R.drawable.list_divider_none);
  }

  @Override protected boolean setReFreshEnable() {
    return false;
  }

  @Override public void onItemClick(int position) {

  }

  /**
   * indexOfValue returns an array index, and it equals the label position because the keys were
   * put in order from 0. When nothing is selected it returns -1, and the extra is then an empty
   * string.
   */
  @Override protected void onRightClick() {
    super.onRightClick();
    Intent data = new Intent();
    // 寻找到选中的label
    data.putExtra(LABEL_KEY, selectedStates.indexOfValue(true) == -1 ? "" : (String) mDataList.get(selectedStates.indexOfValue(true)));
    setResult(Activity.RESULT_OK, data);
    finish();
  }

  class LabelViewHolder extends BaseViewHolder {

    @BindView(R.id.tv_label) TextView tvLabel;
    @BindView(R.id.iv_check) ImageView ivCheck;

    public LabelViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * Row state is read fresh from selectedStates on every bind, so a recycled row never shows a
     * stale check mark.
     */
    @Override public void bindData(int position) {
      tvLabel.setText((String) mDataList.get(position));
      itemView.setSelected(selectedStates.get(position));
      tvLabel.setSelected(selectedStates.get(position));
      ivCheck.setVisibility(selectedStates.get(position) ? View.VISIBLE : View.GONE);
      itemView.setOnClickListener(view -> toggleSelect(position, view));
    }

    /**
     * 选择Item某项
     */
    final void toggleSelect(int position, View view) {
      for (int i = 0; i < selectedStates.size(); i++) if (i == position) selectedStates.put(
          position, !selectedStates.get(position));
      else selectedStates.put(i, false);
      mAdapter.notifyDataSetChanged();
    }
  }
}
