/*
 * Binds DiaryPublishActivity's text, amount, grid and label views by id, and sends clicks on the
 * label view to onViewClicked through ButterKnife's debouncing listener, which ignores rapid
 * repeat clicks. unbind clears the fields and the listener.
 */
package me.fenvifen.loverfund.business.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.widget.WholeDisplayGridView;

public class DiaryPublishActivity_ViewBinding implements Unbinder {
  private DiaryPublishActivity target;

  private View tvKindView;

  @UiThread
  public DiaryPublishActivity_ViewBinding(DiaryPublishActivity target) {
    // Uses the window's decor view as the root for looking up ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryPublishActivity_ViewBinding(final DiaryPublishActivity target, View source) {
    this.target = target;

    View view;
    target.tvDiary = Utils.findRequiredViewAsType(source, R.id.tv_diary, "field 'tvDiary'", EditText.class);
    target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", WholeDisplayGridView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", EditText.class);
    // The label view is looked up once and used both as a field and as a click target; it is kept
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_kind, "field 'tvKind' and method 'onViewClicked'");
    target.tvKind = Utils.castView(view, R.id.tv_kind, "field 'tvKind'", TextView.class);
    tvKindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryPublishActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDiary = null;
    target.gvImg = null;
    target.tvMoney = null;
    target.tvKind = null;

    tvKindView.setOnClickListener(null);
    tvKindView = null;
  }
}
