/*
 * Binds MobileCheckActivity's view fields to their layout ids and routes clicks on Next and the
 * two contract links to the activity's onClick; unbind releases both. The one-argument constructor
 * uses the window's decor view as the lookup root, so the content view must already be set.
 * Missing ids make the required-view lookups throw.
 */
package me.fenvifen.loverfund.business.user.mobilecheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import me.fenvifen.loverfund.R;

public class MobileCheckActivity_ViewBinding implements Unbinder {

  /**
   * Cleared in unbind, and its null value is how a second unbind is detected.
   */
  private MobileCheckActivity activity;
  /**
   * These three keep the clickable views so unbind can detach their listeners.
   */
  private View nextStepButtonView;
  private View contractView;
  private View contractView2;

  @UiThread
  public MobileCheckActivity_ViewBinding(MobileCheckActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MobileCheckActivity_ViewBinding(final MobileCheckActivity target, View source) {
    activity = target;

    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", MaterialEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MaterialEditText.class);
    // Fetched as a plain View first because it is both a field and a click source; castView then
    // checks that it is a Button.
    View nextStepButton = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btNextStep' and method 'onClick'");
    target.btNextStep = Utils.castView(nextStepButton, R.id.btn_next_step, "field 'btNextStep'", Button.class);
    this.nextStepButtonView = nextStepButton;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap on
    // Next does not submit twice.
    nextStepButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.userContractContainer = Utils.findRequiredViewAsType(source, R.id.user_contract_container, "field 'userContractContainer'", LinearLayout.class);
    target.ivIkon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIkon'", ImageView.class);
    View contractView = Utils.findRequiredView(source, R.id.tv_contract, "method 'onClick'");
    this.contractView = contractView;
    contractView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    View contractView2 = Utils.findRequiredView(source, R.id.tv_contract2, "method 'onClick'");
    this.contractView2 = contractView2;
    contractView2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

  }

  @CallSuper
  @Override
  public void unbind() {
    MobileCheckActivity target = activity;
    // A second unbind throws IllegalStateException instead of failing on the nulled fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.etPhoneNum = null;
    target.etPassword = null;
    target.btNextStep = null;
    target.userContractContainer = null;
    target.ivIkon = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // activity.
    nextStepButtonView.setOnClickListener(null);
    nextStepButtonView = null;
    contractView.setOnClickListener(null);
    contractView = null;
    contractView2.setOnClickListener(null);
    contractView2 = null;
    activity = null;
  }
}
