/*
 * Shows wishes as a list of cards, each filled by an inner view holder from the base list's
 * mDataList entry at its position. initEnv loads a status-name array and a 6 dp margin, and
 * getViewHolder gives each inflated card that margin on both sides. The holder then styles the
 * card by the wish's category and shows its progress, amounts and dates. Tapping a card opens the
 * wish detail screen with the bean and the card's vertical position in the window.
 */
package me.fenvifen.loverfund.business.wish.fragment;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrovio.core.base.BaseListFragment;
import com.belrovio.util.DateUtil;
import com.belrovio.util.UIUtil;
import com.belrovio.widget.pull.BaseViewHolder;
import com.belrovio.widget.pull.DividerItemDecoration;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.business.wish.activity.UserWishDetailActivity;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.util.FontUtil;

//另一半心愿清单
public class MateWishListFragment extends BaseListFragment<WishDetailInfoBean> {

  /**
   * Declared as an inner, non-static class so it can read the fragment's mDataList, lookup arrays
   * and context.
   */
  class OurWishViewHolder extends BaseViewHolder {
    @BindView(R.id.iv_category)
    ImageView ivCategory;
    @BindView(R.id.tv_wish_title)
    TextView tvWishTitle;
    @BindView(R.id.tv_created_time)
    TextView tvCreatedTime;
    @BindView(R.id.tv_day_process)
    TextView tvDayProcess;
    @BindView(R.id.tv_day_process_desc)
    TextView tvDayProcessDesc;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.progressbar_flash)
    ImageView progressbarFlash;
    @BindView(R.id.rl_bottom_container)
    RelativeLayout rl_bottom_container;
    @BindView(R.id.iv_accomplish)
    ImageView ivAccomplish;
    @BindView(R.id.card_home_pager)
    RelativeLayout cardHomePager;

    @BindView(R.id.tv_need_days_desc)
    TextView tvNeedDaysDesc;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_need_days)
    TextView tvNeedDays;
    @BindView(R.id.tv_purpose_save)
    TextView tvPurposeSave;
    @BindView(R.id.tv_current_status_desc)
    TextView tvCurrentStatusDesc;
    @BindView(R.id.tv_current_status)
    TextView tvCurrentStatus;


    public OurWishViewHolder(View itemView) {
      super(itemView);
      // Binds through the generated binding class, which throws if item_our_wish lacks any of
      // these ids.
      ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBindViewHolder(int pos) {

      WishDetailInfoBean wishBean = mDataList.get(pos);

      // Status 1 is treated as finished: the accomplished badge replaces the day-progress count
      // and its label.
      ivAccomplish.setVisibility(wishBean.user_wish_status == 1 ? View.VISIBLE : View.GONE);
      tvDayProcessDesc.setVisibility(wishBean.user_wish_status == 1 ? View.GONE : View.VISIBLE);
      tvDayProcess.setVisibility(wishBean.user_wish_status == 1 ? View.GONE : View.VISIBLE);

      // category indexes three five-entry arrays, so it must be 0 to 4 or this throws
      // ArrayIndexOutOfBoundsException.
      ivCategory.setImageResource(categoryIcons[wishBean.category]);

      cardHomePager.setBackgroundResource(cardBackgrounds[wishBean.category]);
      rl_bottom_container.setBackgroundResource(cardBottomBackgrounds[wishBean.category]);

      tvWishTitle.setText(wishBean.wish_name);
      // Finished wishes show their completion date, the others their creation date.
      tvCreatedTime.setText(wishBean.user_wish_status == 1 ? "完成日期："
          + DateUtil.formatChineseDateString(wishBean.gmt_modified) :
          "建立日期：" + DateUtil.formatChineseDateString(wishBean.gmt_created));

      // Values under 0.05 are shown as 5 so a barely started wish still shows a sliver. Otherwise
      // the fraction is rounded to a whole percent: 0.376 gives 37.6 + 0.5 = 38.1, which is cast
      // to 38.
      if (wishBean.complete_percent < 0.05) {
        progressBar.setProgress(5);
      } else {
        progressBar.setProgress((int) (wishBean.complete_percent * 100 + 0.5));
      }
      // The suggested daily figure below halves the amount per needed day and adds 0.004 before
      // formatting; an amount of 600 over 30 days gives 20 / 2 + 0.004 = 10.004.
      FontUtil.setFontWithPrice(getContext(), tvAmount, wishBean.amount);
      //建议每日存X.XX元
      FontUtil
          .setFontText(getContext(), tvPurposeSave,
              FontUtil.formatPrice(wishBean.amount / wishBean.needs_days / 2.0 + 0.004));

      FontUtil.setTwoDigitTextWithFont(getContext(), tvDayProcess, wishBean.ongoing_days);
      FontUtil.setTwoDigitTextWithFont(getContext(), tvNeedDays, wishBean.needs_days);

      // user_wish_status also indexes the wish_status string array loaded in initEnv, so that
      // array needs an entry for every status value.
      tvCurrentStatus.setText(wishStatusNames[wishBean.user_wish_status]);

    }

    @Override
    public void onItemClick(View v, int pos) {
      // Only the vertical window coordinate is sent, as a float under offsetY, together with the
      // bean.
      int[] location = new int[2];
      cardHomePager.getLocationInWindow(location);

      Intent intent = new Intent(getContext(), UserWishDetailActivity.class);
      intent.putExtra("offsetY", (float) location[1]);
      // The cast requires the list bean to implement Parcelable; otherwise this throws
      // ClassCastException.
      intent.putExtra("wish_detail_bean", (Parcelable) mDataList.get(pos));
      JumpManager.startActivityWithIntent(getContext(), intent);

    }

  }

  /**
   * Indexed by wishBean.category. All three arrays must keep the same length and the same category
   * order.
   */
  private int[] categoryIcons = new int[]{
      R.drawable.mate_wish_category_travel_icon,
      R.drawable.mate_wish_category_dating_icon,
      R.drawable.mate_wish_category_memory_icon,
      R.drawable.mate_wish_category_shopping_icon,
      R.drawable.mate_wish_category_other_icon,
  };

  private int[] cardBackgrounds = new int[]{
      R.drawable.shape_wish_card_travel_bg,
      R.drawable.shape_wish_card_dating_bg,
      R.drawable.shape_wish_card_memory_bg,
      R.drawable.shape_wish_card_shopping_bg,
      R.drawable.shape_wish_card_other_bg,
  };

  private int[] cardBottomBackgrounds = new int[]{
      R.drawable.shape_wish_card_bottom_travel_bg,
      R.drawable.shape_wish_card_bottom_dating_bg,
      R.drawable.shape_wish_card_bottom_memory_bg,
      R.drawable.shape_wish_card_bottom_shopping_bg,
      R.drawable.shape_wish_card_bottom_other_bg,
  };

  /**
   * Set in initEnv and read in getViewHolder, so initEnv must run before the first holder is
   * created.
   */
  private int itemMargin;
  private String[] wishStatusNames;

  @Override
  protected void initEnv() {
    // Converts 6 dp to pixels for the current screen density.
    itemMargin = UIUtil.dp2px(getContext(), 6f);
    wishStatusNames = getResources().getStringArray(R.array.wish_status);

  }

  @Override
  public void init() {
  }

  @Override
  protected void initData() {
  }


  @Override
  protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_our_wish, parent, false);

    // Inflating with the parent but with attachToRoot false gives the view layout params generated
    // by the RecyclerView, which makes this cast valid.
    RecyclerView.LayoutParams layoutParms = (RecyclerView.LayoutParams) view.getLayoutParams();

    layoutParms.leftMargin = itemMargin;
    layoutParms.rightMargin = itemMargin;
    // Only the horizontal margins change; the vertical ones keep the layout's values.
    view.setLayoutParams(layoutParms);

    return new OurWishViewHolder(view);
  }

  @Override
  protected boolean setReFreshEnable() {
    // Answers false to the base list's refresh-enable query.
    return false;
  }

  @Override
  protected RecyclerView.ItemDecoration getItemDecoration() {
    // Uses the list_divider_none drawable for the decoration between cards.
    return new DividerItemDecoration(getContext(), R.drawable.list_divider_none);
  }

}
