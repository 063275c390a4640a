/*
 * Puts the three views of a card row into a CardSelectActivity.CardViewHolder by their ids and
 * sets them back to null on unbind. The constructor has to run before unbind, and unbind works
 * only once.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class CardSelectActivity$CardViewHolder_ViewBinding implements Unbinder {
  private CardSelectActivity.CardViewHolder target;

  @UiThread
  public CardSelectActivity$CardViewHolder_ViewBinding(CardSelectActivity.CardViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when source has no view with this id or the view has another
    // type. The quoted field name goes into that error message.
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'tvBankNum'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardSelectActivity.CardViewHolder target = this.target;
    // The first unbind sets target to null, so any later call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBank = null;
    target.tvBankNum = null;
    target.content = null;
  }
}
