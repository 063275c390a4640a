/*
 * Connects PersonalInfoActivity to its layout. It looks up the five annotated views by id and
 * stores them in the activity's fields. The gender, birthday, camera and phone-number views get
 * click listeners that all call onViewClicked. Those four clickable views are also kept here so
 * unbind can detach their listeners, and unbind can run only once per binding.
 */
package me.fenvifen.loverfund.business.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.widget.AvatarImageView;
import me.fenvifen.loverfund.widget.LabelEditText;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  private View viewEtGender;

  private View viewEtBirthday;

  private View viewIvCamera;

  private View viewPhoneNum;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", AvatarImageView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", LabelEditText.class);
    // One lookup serves both the field and the click listener. The message text names both for the
    // error raised when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.et_gender, "field 'etGender' and method 'onViewClicked'");
    target.etGender = Utils.castView(view, R.id.et_gender, "field 'etGender'", LabelEditText.class);
    viewEtGender = view;
    // DebouncingOnClickListener ignores closely repeated clicks, so one quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_birthday, "field 'etBirthday' and method 'onViewClicked'");
    target.etBirthday = Utils.castView(view, R.id.et_birthday, "field 'etBirthday'", LabelEditText.class);
    viewEtBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    // The camera and phone-number views are click targets only and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onViewClicked'");
    viewIvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_num, "method 'onViewClicked'");
    viewPhoneNum = view;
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
    PersonalInfoActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.etNickName = null;
    target.etGender = null;
    target.etBirthday = null;
    target.tvPhoneNum = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    viewEtGender.setOnClickListener(null);
    viewEtGender = null;
    viewEtBirthday.setOnClickListener(null);
    viewEtBirthday = null;
    viewIvCamera.setOnClickListener(null);
    viewIvCamera = null;
    viewPhoneNum.setOnClickListener(null);
    viewPhoneNum = null;
  }
}
