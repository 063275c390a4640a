/*
 * Binds the four SaveMoneyDialog views into its fields and routes clicks on the close icon and the
 * next-step button to onViewClicked. unbind reverses both steps.
 */
package me.fenvifen.loverfund.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class SaveMoneyDialog_ViewBinding implements Unbinder {
  private SaveMoneyDialog target;

  private View closeView;

  private View nextStepView;

  /**
   * The close and next-step views serve as both fields and click sources, so each is found once,
   * cast to its field type and kept for listener removal. The money field and share container only
   * get fields. An id absent from the layout, or a view of the wrong type, makes Butterknife's
   * Utils throw.
   */
  @UiThread
  public SaveMoneyDialog_ViewBinding(final SaveMoneyDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMoneyEdit = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mMoneyEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'mNextStepButton' and method 'onViewClicked'");
    target.mNextStepButton = Utils.castView(view, R.id.btn_next_step, "field 'mNextStepButton'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mShareContainer = Utils.findRequiredViewAsType(source, R.id.share_container, "field 'mShareContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled, which also makes a
    // second unbind throw.
    SaveMoneyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mMoneyEdit = null;
    target.mNextStepButton = null;
    target.mShareContainer = null;

    closeView.setOnClickListener(null);
    closeView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
