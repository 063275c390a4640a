/*
 * Wires an OurDiaryActivity to its layout: the constructor looks up two circular image views, a
 * text view and a button by id, assigns them to the activity's fields, and routes debounced clicks
 * on the confirm button to the activity's onViewClicked. unbind reverses all of this and may be
 * called only once.
 */
package me.fenvifen.loverfund.business.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import me.fenvifen.loverfund.R;

public class OurDiaryActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private OurDiaryActivity target;

  private View btConfirmView;

  @UiThread
  public OurDiaryActivity_ViewBinding(OurDiaryActivity target) {
    // With no explicit root, every id lookup searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OurDiaryActivity_ViewBinding(final OurDiaryActivity target, View source) {
    this.target = target;

    View view;
    target.ivLover = Utils.findRequiredViewAsType(source, R.id.iv_lover, "field 'ivLover'", CircleImageView.class);
    target.ivSelf = Utils.findRequiredViewAsType(source, R.id.iv_self, "field 'ivSelf'", CircleImageView.class);
    target.tvSaveDays = Utils.findRequiredViewAsType(source, R.id.tv_save_days, "field 'tvSaveDays'", TextView.class);
    // The confirm view is also kept in btConfirmView so unbind can still detach its click listener
    // after the activity field is nulled.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btnConfirm'", Button.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OurDiaryActivity target = this.target;
    // A second unbind reaches this check and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLover = null;
    target.ivSelf = null;
    target.tvSaveDays = null;
    target.btnConfirm = null;

    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
