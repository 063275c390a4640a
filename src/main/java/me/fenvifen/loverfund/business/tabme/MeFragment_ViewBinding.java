/*
 * Binds the views of a MeFragment's layout into its fields and wires five clickable views to its
 * onClick method, then undoes all of it on unbind. The constructor looks each view up by resource
 * id in source with ButterKnife's Utils. A required view that is missing or of the wrong type
 * makes the lookup fail. It keeps its own references to the clicked views so unbind can remove
 * their listeners. unbind may run only once: it clears target first, and a second call throws.
 */
package me.fenvifen.loverfund.business.tabme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import me.fenvifen.loverfund.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; a null value here means the bindings have already been
   * cleared.
   */
  private MeFragment target;

  /**
   * These five views are held only so unbind can detach their click listeners; tvSettingView has
   * no matching field on the target.
   */
  private View rlBindInfoContainerView;

  private View tvMatchOrDetailView;

  private View tvMeMatchTipView;

  private View tvSettingTipView;

  private View tvSettingView;

  /**
   * Must be called on the UI thread; every lookup searches source, so source must contain all the
   * ids below.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // view is reused for each clickable view: findRequiredView fetches it untyped, castView checks
    // its type for the target field, and the same reference receives the listener and is stored.
    View view;
    target.ivLeftAvatar = Utils.findRequiredViewAsType(source, R.id.iv_left_avatar, "field 'ivLeftAvatar'", CircleImageView.class);
    target.tvLeftName = Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'tvLeftName'", TextView.class);
    target.tvBindTime = Utils.findRequiredViewAsType(source, R.id.tv_bind_time, "field 'tvBindTime'", TextView.class);
    target.tvLoveDays = Utils.findRequiredViewAsType(source, R.id.tv_love_days, "field 'tvLoveDays'", TextView.class);
    // The description string names both the field and the method, so a failed lookup reports every
    // binding that needed this view.
    view = Utils.findRequiredView(source, R.id.rl_bind_info_container, "field 'rlBindInfoContainer' and method 'onClick'");
    target.rlBindInfoContainer = Utils.castView(view, R.id.rl_bind_info_container, "field 'rlBindInfoContainer'", RelativeLayout.class);
    rlBindInfoContainerView = view;
    // DebouncingOnClickListener filters repeated clicks in quick succession. All five listeners
    // call the same target.onClick, which must tell the views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivRightAvatar = Utils.findRequiredViewAsType(source, R.id.iv_right_avatar, "field 'ivRightAvatar'", CircleImageView.class);
    target.tvRightName = Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'tvRightName'", TextView.class);
    target.tvNowLevel = Utils.findRequiredViewAsType(source, R.id.tv_now_level, "field 'tvNowLevel'", TextView.class);
    target.tvNextLevel = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'tvNextLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_match_or_detail, "field 'tvMatchOrDetail' and method 'onClick'");
    target.tvMatchOrDetail = Utils.castView(view, R.id.tv_match_or_detail, "field 'tvMatchOrDetail'", TextView.class);
    tvMatchOrDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // viewProgressHeader is bound as a plain View, so no type cast is checked.
    target.viewProgressHeader = Utils.findRequiredView(source, R.id.view_progress_header, "field 'viewProgressHeader'");
    target.llLevelIconContainer = Utils.findRequiredViewAsType(source, R.id.ll_level_icon_container, "field 'llLevelIconContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_me_match_tip, "field 'tvMeMatchTip' and method 'onClick'");
    target.tvMeMatchTip = Utils.castView(view, R.id.tv_me_match_tip, "field 'tvMeMatchTip'", TextView.class);
    tvMeMatchTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_setting_tip, "field 'tvSettingTip' and method 'onClick'");
    target.tvSettingTip = Utils.castView(view, R.id.tv_setting_tip, "field 'tvSettingTip'", TextView.class);
    tvSettingTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.ivLevelLabel = Utils.findRequiredViewAsType(source, R.id.iv_level_label, "field 'ivLevelLabel'", ImageView.class);
    // Level icons and stars are bound one field at a time for levels 1 to 5, not as a collection.
    target.ivLevel1Icon = Utils.findRequiredViewAsType(source, R.id.iv_level_1_icon, "field 'ivLevel1Icon'", ImageView.class);
    target.ivLevel2Icon = Utils.findRequiredViewAsType(source, R.id.iv_level_2_icon, "field 'ivLevel2Icon'", ImageView.class);
    target.ivLevel3Icon = Utils.findRequiredViewAsType(source, R.id.iv_level_3_icon, "field 'ivLevel3Icon'", ImageView.class);
    target.ivLevel4Icon = Utils.findRequiredViewAsType(source, R.id.iv_level_4_icon, "field 'ivLevel4Icon'", ImageView.class);
    target.ivLevel1Star = Utils.findRequiredViewAsType(source, R.id.iv_level_1_star, "field 'ivLevel1Star'", ImageView.class);
    target.ivLevel2Star = Utils.findRequiredViewAsType(source, R.id.iv_level_2_star, "field 'ivLevel2Star'", ImageView.class);
    target.ivLevel3Star = Utils.findRequiredViewAsType(source, R.id.iv_level_3_star, "field 'ivLevel3Star'", ImageView.class);
    target.ivLevel4Star = Utils.findRequiredViewAsType(source, R.id.iv_level_4_star, "field 'ivLevel4Star'", ImageView.class);
    target.ivLevel5Icon = Utils.findRequiredViewAsType(source, R.id.iv_level_5_icon, "field 'ivLevel5Icon'", ImageView.class);
    target.ivLevel5Star = Utils.findRequiredViewAsType(source, R.id.iv_level_5_star, "field 'ivLevel5Star'", ImageView.class);
    target.llLevel5Container = Utils.findRequiredViewAsType(source, R.id.ll_level5_container, "field 'llLevel5Container'", LinearLayout.class);
    // tv_setting is looked up only for its click listener; no target field receives it.
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local first lets the binding be marked cleared before the fragment's
    // fields are nulled through the local.
    MeFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field leaves the fragment with no references to the bound views after
    // unbind.
    target.ivLeftAvatar = null;
    target.tvLeftName = null;
    target.tvBindTime = null;
    target.tvLoveDays = null;
    target.rlBindInfoContainer = null;
    target.ivRightAvatar = null;
    target.tvRightName = null;
    target.tvNowLevel = null;
    target.tvNextLevel = null;
    target.tvMatchOrDetail = null;
    target.viewProgressHeader = null;
    target.llLevelIconContainer = null;
    target.tvMeMatchTip = null;
    target.recyclerView = null;
    target.tvSettingTip = null;
    target.progressBar = null;
    target.ivLevelLabel = null;
    target.ivLevel1Icon = null;
    target.ivLevel2Icon = null;
    target.ivLevel3Icon = null;
    target.ivLevel4Icon = null;
    target.ivLevel1Star = null;
    target.ivLevel2Star = null;
    target.ivLevel3Star = null;
    target.ivLevel4Star = null;
    target.ivLevel5Icon = null;
    target.ivLevel5Star = null;
    target.llLevel5Container = null;

    // Each anonymous listener captures target, so removing it from its view drops that reference.
    // The stored view is then released.
    rlBindInfoContainerView.setOnClickListener(null);
    rlBindInfoContainerView = null;
    tvMatchOrDetailView.setOnClickListener(null);
    tvMatchOrDetailView = null;
    tvMeMatchTipView.setOnClickListener(null);
    tvMeMatchTipView = null;
    tvSettingTipView.setOnClickListener(null);
    tvSettingTipView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
  }
}
