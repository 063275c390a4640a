/*
 * Connects ThirdPartLoginActivity to its layout. It sets the viewpager field and sends clicks from
 * the login button, the three social buttons and the register link to the activity's single
 * onClick, which tells them apart by view id. Every click listener is debounced. Each view is kept
 * so unbind can detach its listener and clear the activity's field once, and a second unbind
 * throws.
 */
package me.fenvifen.loverfund.business.user.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class ThirdPartLoginActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, which also guards against unbinding twice.
   */
  private ThirdPartLoginActivity target;

  /**
   * There is one field per clickable view, kept here for unbind; of all the bound views, only
   * viewpager is stored on the activity.
   */
  private View btnLoginView;
  private View tvWechatView;
  private View tvQqView;
  private View sinaView;
  private View tvRegisterView;

  @UiThread
  public ThirdPartLoginActivity_ViewBinding(ThirdPartLoginActivity target) {
    // Uses the decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdPartLoginActivity_ViewBinding(final ThirdPartLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type, so a
    // layout without viewpager fails at bind time rather than later.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // These five views are not stored on the activity. Its onClick reads only getId, so one
    // handler serves all of them.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onClick'");
    tvWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onClick'");
    tvQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sina, "method 'onClick'");
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    tvRegisterView = view;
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
    ThirdPartLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call reaches the exception above.
    this.target = null;

    target.viewpager = null;

    // Removing the listeners drops the references to the activity that they hold through the
    // captured target.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvWechatView.setOnClickListener(null);
    tvWechatView = null;
    tvQqView.setOnClickListener(null);
    tvQqView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
