/*
 * Connects ApplyFundActivity's view fields to the views in its layout and routes clicks on the
 * card label, the service-charge text and the apply button to its onClick. The one-argument
 * constructor uses the window's decor view as the lookup root. Each click-bound view is kept in a
 * field so that unbind can remove its listener. Unbind also nulls the activity's view fields and
 * may be called only once.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class ApplyFundActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private ApplyFundActivity target;

  private View viewSelectedCard;

  private View viewBtnApply;

  private View viewServiceCharge;

  @UiThread
  public ApplyFundActivity_ViewBinding(ApplyFundActivity target) {
    // The content view must already be set, because each required lookup fails when its id is not
    // found under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyFundActivity_ViewBinding(final ApplyFundActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing, and castView then checks
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_selected_card, "field 'tvSelectedCard' and method 'onClick'");
    target.tvSelectedCard = Utils.castView(view, R.id.tv_selected_card, "field 'tvSelectedCard'", TextView.class);
    viewSelectedCard = view;
    // DebouncingOnClickListener ignores a click that follows another before the next frame, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvCanDraw = Utils.findRequiredViewAsType(source, R.id.tv_can_draw, "field 'tvCanDraw'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.etDrawDesc = Utils.findRequiredViewAsType(source, R.id.et_draw_desc, "field 'etDrawDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onClick'");
    target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", Button.class);
    viewBtnApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_charge, "field 'tvServiceCharge' and method 'onClick'");
    target.tvServiceCharge = Utils.castView(view, R.id.tv_service_charge, "field 'tvServiceCharge'", TextView.class);
    viewServiceCharge = view;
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
    ApplyFundActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectedCard = null;
    target.tvRmb = null;
    target.etMoney = null;
    target.tvCanDraw = null;
    target.radioGroup = null;
    target.etDrawDesc = null;
    target.btnApply = null;
    target.tvServiceCharge = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity.
    viewSelectedCard.setOnClickListener(null);
    viewSelectedCard = null;
    viewBtnApply.setOnClickListener(null);
    viewBtnApply = null;
    viewServiceCharge.setOnClickListener(null);
    viewServiceCharge = null;
  }
}
