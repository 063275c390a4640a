/*
 * Shows the screen that follows publishing a wish. It reads the wish id, a share status and a
 * config message from the launching Intent, then plays staggered entrance animations. The user can
 * share a link to the wish through a dialog of social platforms. Tapping share first checks
 * shareStatus; if sharing is allowed, it fires a server call for the wish and opens the dialog,
 * where each platform button runs shareTo. shareTo asks for storage permission before building the
 * link and handing it to the Umeng share action. Share outcomes come back through shareListener as
 * toasts, and permission results reach PermissionUtil only through onRequestPermissionsResult.
 */
package me.fenvifen.loverfund.business.wish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.PermissionUtil;
import com.belrovio.util.StatusBarCompat;
import com.belrovio.util.UIUtil;
import com.google.gson.JsonElement;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.concurrent.TimeUnit;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.application.Env;
import me.fenvifen.loverfund.business.common.BigTitleWebActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.WishApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.base.dialog.AwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.BaseAwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.ViewConvertListener;
import me.fenvifen.loverfund.common.base.dialog.ViewHolder;
import me.fenvifen.loverfund.common.manager.JumpManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserWishShareActivity extends BaseActivity4LoverFund {
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tv_vow) TextView tvVow;
  @BindView(R.id.iv_accomplish) ImageView ivAccomplish;
  @BindView(R.id.share_container) RelativeLayout shareContainer;
  @BindView(R.id.btn_share) Button btnShare;
  @BindView(R.id.tv_right) TextView tvRight;

  /**
   * Wish id from the Intent, used both as the wuid query parameter of the shared link and as the
   * argument to the shareWish request.
   */
  private String wuid;
  /**
   * Comes from the Intent and defaults to 0 when the extra is missing; onShareClick blocks sharing
   * only when it equals 1.
   */
  private long shareStatus;
  /**
   * Message toasted when sharing is blocked; when it is null, onShareClick falls back to the
   * share_function_disable string.
   */
  private String configDesc;

  /**
   * One callback object shared by every ShareAction; only a successful result records the
   * wish_share_success analytics event, and onStart does nothing.
   */
  private UMShareListener shareListener = new UMShareListener() {
    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
      MobclickAgent.onEvent(UserWishShareActivity.this, "wish_share_success");
      UserWishShareActivity.this.showToast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
      // The toast text is the throwable's own message.
      UserWishShareActivity.this.showToast(t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
      UserWishShareActivity.this.showToast("用户取消");
    }
  };

  private boolean flag = true;

  @Override
  protected void initEnv() {
    StatusBarCompat.compat(this);

    wuid = getIntent().getStringExtra("wuid");
    // A missing extra yields 0, which leaves sharing enabled.
    shareStatus = getIntent().getLongExtra("wish_share_status", 0);
    configDesc = getIntent().getStringExtra("config_desc");

    // The publish-success event is recorded each time initEnv runs for this activity.
    MobclickAgent.onEvent(this, "wish_publish_success");
  }

  @Override
  protected void setUpContentView() {
    setContentView(R.layout.activity_user_wish_share);
  }

  @Override
  protected void setUpView() {
    setSupportActionBar(toolbar);
    // The up arrow enabled here is handled in onOptionsItemSelected.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    // 依次延时播放入场动画
    ivAccomplish.postDelayed(this::startAccomplishAnimation, 300);
    // The container starts at 1100 ms and animates for 500 ms, ending at 1600 ms, which is exactly
    // when the button's animation starts, so the three pieces appear one after another.
    shareContainer.postDelayed(this::showShareContainer, 1100);
    btnShare.postDelayed(this::showShareButton, 1600);

    // throttleFirst passes the first click in each window and drops the rest, so a double tap
    // within 2 seconds cannot run finishWithResult twice.
    RxView.clicks(tvRight).throttleFirst(2, TimeUnit.SECONDS).subscribe(this::finishWithResult);
    RxView.clicks(btnShare).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onShareClick);
    RxView.clicks(tvVow).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::openTitleWeb);
  }

  final void startAccomplishAnimation() {
    // The cast requires the image's background drawable to be an AnimationDrawable; any other
    // background throws ClassCastException here.
    AnimationDrawable anim = (AnimationDrawable) ivAccomplish.getBackground();
    anim.start();
  }

  final void showShareContainer() {
    // A negative translationY moves the container up by 27 dp while it fades to full opacity; the
    // overshoot tension of 3 makes it spring past the target before settling.
    shareContainer.animate().translationY(-UIUtil.dp2px(UserWishShareActivity.this, 27))
          .alpha(1)
          .setInterpolator(new OvershootInterpolator(3))
          .setDuration(500)
          .start();
  }

  final void showShareButton() {
    // Same motion as the container but 47 dp up, with a smaller overshoot tension of 2 so the
    // spring is gentler.
    btnShare.animate().translationY(-UIUtil.dp2px(UserWishShareActivity.this, 47))
          .alpha(1)
          .setInterpolator(new OvershootInterpolator(2))
          .setDuration(500)
          .start();
  }

  final void finishWithResult(Void aVoid) {
    // RESULT_OK tells the caller the user left through the right-hand toolbar text; the home arrow
    // finishes without setting a result, so the caller gets Android's default RESULT_CANCELED.
    setResult(Activity.RESULT_OK);

    finish();
  }

  final void onShareClick(Void aVoid) {
    // A status of 1 shows the block message and returns before any request is sent or any dialog
    // is opened.
    if (shareStatus == 1) {
      showToast(configDesc == null ? getString(R.string.share_function_disable) : configDesc);

      return;
    }

    // The request is not awaited, so the dialog opens whatever its outcome; only a failure is
    // visible, as a toast.
    fetchWishInfo();

    // Each platform button starts a share and then dismisses the dialog; touching outside the
    // dialog also closes it.
    AwesomeDialog.newInstance().setLayoutId(R.layout.dialog_wish_share).setConvertListener(new ViewConvertListener() {
      @Override
      protected void convertView(ViewHolder holder, BaseAwesomeDialog dialog) {
        // 分享给微信好友
        holder.setOnClickListener(R.id.btn_wechat, view -> shareToWechat(dialog, view));

        // 分享给朋友圈
        holder.setOnClickListener(R.id.btn_friends, view -> shareToWechatCircle(dialog, view));

        holder.setOnClickListener(R.id.btn_qq, view -> shareToQq(dialog, view));

        holder.setOnClickListener(R.id.btn_qq_zone, view -> shareToQzone(dialog, view));

        holder.setOnClickListener(R.id.btn_sina, view -> shareToSina(dialog, view));

        // Cancel only dismisses the dialog and shares nothing.
        holder.setOnClickListener(R.id.btn_cancel, view -> dismissDialog(dialog, view));
      }

      final void shareToWechat(BaseAwesomeDialog dialog, View view) {
        shareTo(SHARE_MEDIA.WEIXIN);

        dialog.dismiss();
      }

      private void shareToWechatCircle(BaseAwesomeDialog dialog, View view) {
        shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);

        dialog.dismiss();
      }

      final void shareToQq(BaseAwesomeDialog dialog, View view) {
        shareTo(SHARE_MEDIA.QQ);

        dialog.dismiss();
      }

      final void shareToQzone(BaseAwesomeDialog dialog, View view) {
        shareTo(SHARE_MEDIA.QZONE);

        dialog.dismiss();
      }

      final void shareToSina(BaseAwesomeDialog dialog, View view) {
        shareTo(SHARE_MEDIA.SINA);

        dialog.dismiss();
      }

      final void dismissDialog(BaseAwesomeDialog dialog, View view) {
        dialog.dismiss();
      }
    }).setOutsideCancelable(true).show(getSupportFragmentManager());
  }

  private void openTitleWeb(Void v) {
    Intent route = new Intent(this, BigTitleWebActivity.class);
    route.putExtra("title", 5);
    JumpManager.startActivity(this, route);
  }

  @Override
  protected void setUpData() {

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home item is handled here; every other item goes to the superclass.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  private void shareTo(final SHARE_MEDIA media) {
    // The link is built only after WRITE_EXTERNAL_STORAGE is granted; on denial the user sees a
    // toast and nothing is shared.
    PermissionUtil.getInstance().checkPermissions(this, new PermissionUtil.PermissionChecker() {
          @Override
          public void onPermissionGranted(String grantedPermissions, int permissionSize) {
            UMImage umImage = new UMImage(UserWishShareActivity.this, R.mipmap.launcher_icon);
            String url = Env.getWishShareUrl();
            int thirdpartyType = 0;
            // QQ and QZONE switch to the QQ share URL and set thirdpartyType to 2, while the other
            // platforms keep the default URL with 0. For example, WEIXIN yields getWishShareUrl()
            // followed by "?wuid=<wuid>&thirdparty_type=0".
            if (media == SHARE_MEDIA.QQ || media == SHARE_MEDIA.QZONE) {
              url = Env.getQqWishShareUrl();
              thirdpartyType = 2;
            }
            UMWeb web = new UMWeb(url + "?wuid=" + wuid + "&thirdparty_type=" + thirdpartyType);
            web.setThumb(umImage);
            // QQ and WEIXIN get a title and a description, while WEIXIN_CIRCLE, QZONE and SINA get
            // the title only.
            if (media == SHARE_MEDIA.QQ || media == SHARE_MEDIA.WEIXIN) {
              web.setTitle(getString(R.string.wish_share_title));
              web.setDescription(getString(R.string.wish_share_desc));
            } else {
              web.setTitle(getString(R.string.wish_share_title));
            }
            new ShareAction(UserWishShareActivity.this).setPlatform(media)
                  .withMedia(web)
                  .setCallback(shareListener)
                  .share();

          }

          @Override
          public void onPermissionDenied(String deniedPermissions, int permissionSize) {
            showToast(R.string.permission_storage_denid);
          }
        }
        , Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  private void fetchWishInfo() {
    // The request runs on the io scheduler, and its results are observed on the main thread, so
    // the error toast touches the UI from the right thread.
    ApiFactory.getInstance()
          .createService(WishApi.class)
          .shareWish(wuid)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new ApiObserver<JsonElement>() {
            @Override
            public void onSuccess(JsonElement json) {
              // 成功结果无需处理
            }

            @Override
            public void onError(String message, int code) {
              UserWishShareActivity.this.showToast(message);
            }
          });
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // PermissionUtil's checker callbacks in shareTo fire only when the result is forwarded here.
    PermissionUtil.getInstance().onRequestPermissionsResult(this, permissions, grantResults);
  }
}
