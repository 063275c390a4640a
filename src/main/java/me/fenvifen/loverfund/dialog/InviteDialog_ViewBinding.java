/*
 * Wires the close, accept and invite views of an InviteDialog layout so each click reaches the
 * dialog's onViewClicked. It keeps each view so unbind can later detach the listeners and drop the
 * dialog reference.
 */
package me.fenvifen.loverfund.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class InviteDialog_ViewBinding implements Unbinder {
  private InviteDialog target;

  private View closeView;

  private View acceptView;

  private View inviteView;

  /**
   * Each required id is looked up in source, and Butterknife's findRequiredView throws if the
   * layout lacks it, quoting the given text in the message. Every listener debounces rapid
   * repeated clicks before passing the clicked view on, so onViewClicked must tell the three apart
   * by id.
   */
  @UiThread
  public InviteDialog_ViewBinding(final InviteDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accept, "method 'onViewClicked'");
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invite, "method 'onViewClicked'");
    inviteView = view;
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
    // A second unbind fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}
