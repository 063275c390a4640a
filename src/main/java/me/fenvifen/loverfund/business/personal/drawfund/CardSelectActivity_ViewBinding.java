/*
 * Binds the activity's RecyclerView and empty-state container by id and sets both to null on
 * unbind. The views are looked up either in a given root view or in the window's decor view.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class CardSelectActivity_ViewBinding implements Unbinder {
  private CardSelectActivity target;

  @UiThread
  public CardSelectActivity_ViewBinding(CardSelectActivity target) {
    // This form searches the whole window, so the activity's content view must already be set when
    // it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardSelectActivity_ViewBinding(CardSelectActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardSelectActivity target = this.target;
    // The first call clears target, so unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.emptyContainer = null;
  }
}
