/*
 * Shows the outcome of paying into the fund. It fetches pay-success info, renders the day count,
 * builds a pager of wish progress pages with dot indicators, and opens an achievement dialog when
 * a matching entry exists. That dialog leads to a share dialog and then to
 * onSharePlatformSelected(), which fetches a share image URL. The URL is either handed to the
 * share SDK for one of four platforms or, after a storage permission check, downloaded and saved
 * to the gallery. day and nowTime are filled by the info response and read later by the pager and
 * achievement code, so those steps run only after it arrives.
 */
package me.fenvifen.loverfund.business.pay;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.PermissionUtil;
import com.belrovio.util.StatusBarCompat;
import com.belrovio.util.StorageUtil;
import com.belrovio.util.UIUtil;
import com.google.gson.JsonElement;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.pay.AchievementInfoBean;
import me.fenvifen.loverfund.bean.pay.PaySuccessInfoBean;
import me.fenvifen.loverfund.bean.pay.WishPaymentDetailBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.PayApi;
import me.fenvifen.loverfund.common.base.adapter.FragmentAdapter;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.dialog.AchievementDialog;
import me.fenvifen.loverfund.dialog.ShareDialog;
import me.fenvifen.loverfund.util.BitmapUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessActivity extends BaseActivity4LoverFund {

  public static final int REQUEST_CODE = 250;

  @BindView(R.id.tv_save_time)
  TextView tvSaveTime;
  @BindView(R.id.viewpager)
  ViewPager viewpager;
  @BindView(R.id.ll_indicator_container)
  LinearLayout llIndicatorContainer;

  /**
   * Copied from the info response and later stamped onto the chosen achievement; it stays 0 until
   * the response arrives.
   */
  private int day;
  /**
   * Server time from the same response, passed to each wish page and to the achievement; it is
   * null before the response.
   */
  private String nowTime;
  private LinearLayout.LayoutParams indicatorSelectedParams;
  private LinearLayout.LayoutParams indicatorParams;


  @Override
  protected void initEnv() {
    super.initEnv();
    StatusBarCompat.compat(this);

    int size = UIUtil.dp2px(this, 6f);
    // These two LayoutParams objects give the size of each kind of dot; dots after the first get
    // their own copy with a start margin.
    indicatorSelectedParams = new LinearLayout.LayoutParams(UIUtil.dp2px(this, 26f), size);
    indicatorParams = new LinearLayout.LayoutParams(size, size);
  }

  @Override
  protected void setUpContentView() {
    setContentViewWithHomeOption(R.layout.activity_save_money_success,
            "存入恋爱基金", "完成", false);
  }

  @Override
  protected void setUpView() {
    ActionBar actionBar = getSupportActionBar();
    if (null != actionBar) {
      // Hides the home icon; the null check covers themes that provide no support action bar.
      actionBar.setDisplayShowHomeEnabled(false);
    }
  }

  @Override
  protected void onRightClick() {
    super.onRightClick();
    // The right toolbar button returns RESULT_OK, the same result that onBackPressed sends.
    setResult(RESULT_OK);
    finish();
  }

  @Override
  protected void setUpData() {
    // The spinner stays up until onError or handleSuccessInfo hides it.
    handProgressbar(true);
    ApiFactory.getInstance().createService(PayApi.class)
            .getPaySuccessInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiObserver() {
              @Override
              public void onSuccess(Object o) {
                handleSuccessInfo((PaySuccessInfoBean) o);
              }

              @Override
              public void onError(int code) {
                handProgressbar(false);
              }

              private void handleSuccessInfo(PaySuccessInfoBean infoBean) {
                handProgressbar(false);
                // A null body leaves the screen unfilled; the spinner is already hidden, so
                // nothing else is needed.
                if (null == infoBean) {
                  return;
                }

                // Html.fromHtml turns the font tags into colour spans, so only the middle phrase
                // takes the accent colour; for example, day 12 renders that part as 第12天.
                String accumulateDays = "<font color='#4a4a4a'>累计</font>" +
                        "<font color='#ff88a4'>第" + infoBean.day + "天</font>" +
                        "<font color='#4a4a4a'>为爱付出！</font>";
                Spanned spanned = Html.fromHtml(accumulateDays);
                tvSaveTime.setText(spanned);

                // Stored before the pager and dialog are built, because both read these fields.
                day = infoBean.day;
                nowTime = infoBean.now_time;

                // Each list is optional in the response; a missing one skips only its own part of
                // the screen.
                if (null != infoBean.wish_payment_d_t_o_s) {
                  setupWishPager(infoBean.wish_payment_d_t_o_s);
                }

                if (null != infoBean.topup_payment_d_t_o_s) {
                  showAchievements(infoBean.topup_payment_d_t_o_s);
                }
              }
            });
  }

  private void showAchievements(ArrayList<AchievementInfoBean> topup_payment_dtos) {
    AchievementInfoBean infoBean = null;
    for (int i = 0, size = topup_payment_dtos.size(); i < size; i++) {
      // Keeps the last entry whose type is 0, so with types [0, 1, 0] the third entry wins; with
      // no type-0 entry, no dialog appears.
      infoBean = topup_payment_dtos.get(i).type == 0 ? topup_payment_dtos.get(i) : infoBean;
    }
    if (null != infoBean) {
      // The dialog gets the day count and server time through the bean, which is modified in
      // place.
      infoBean.day = day;
      infoBean.now_time = nowTime;
      AchievementDialog.newInstance(infoBean)
              .setOnShareClickListener(this::onAchievementShareClick)
              .setOutCancel(false)
              .showDialog(getSupportFragmentManager());
    }
  }

  final void onAchievementShareClick() {
    showShareDialog();
  }

  private void showShareDialog() {
    ShareDialog.newInstance()
            .setOnSharePlatformClickListener(this::onSharePlatformSelected)
            .setShowBottom(true)
            .setOutCancel(false)
            .showDialog(getSupportFragmentManager());
  }

  /**
   * position is the index picked in ShareDialog: 0 saves the image locally, and 1 to 4 share it to
   * WeChat, WeChat Moments, QQ and QZone.
   */
  final void onSharePlatformSelected(int position) {
    handProgressbar(true);
    ApiFactory.getInstance().createService(PayApi.class)
            .getShareImageUrl()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiObserver() {
              @Override
              public void onSuccess(Object o) {
                handleShareInfo((JsonElement) o);
              }

              @Override
              public void onError(int code) {
                handProgressbar(false);
              }

              private void handleShareInfo(JsonElement infoBean) {
                try {
                  // The response is serialized again and parsed with org.json to read
                  // share_img_url; a missing key throws the JSONException caught below.
                  String data = infoBean.toString();
                  final String shareUrl = (String) new JSONObject(data).get("share_img_url");

                  switch (position) {
                    case 1:
                      // For the four share targets, the share listener's onStart hides the
                      // spinner.
                      shareImage(SHARE_MEDIA.WEIXIN, shareUrl);
                      break;
                    case 2:
                      shareImage(SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl);
                      break;
                    case 3:
                      shareImage(SHARE_MEDIA.QQ, shareUrl);
                      break;
                    case 4:
                      shareImage(SHARE_MEDIA.QZONE, shareUrl);
                      break;
                    case 0:
                      // Saving needs write access to external storage, so the download starts only
                      // after the permission is granted; the answer arrives through
                      // onRequestPermissionsResult below.
                      PermissionUtil.getInstance()
                              .requestPermissions(PaySuccessActivity.this,
                                      new PermissionUtil.PermissionChecker() {
                                        @Override
                                        public void onPermissionGranted(String permission, int requestCode) {
                                          // The download runs on an io thread and the result is
                                          // handled on the main thread, because saveBitmap shows
                                          // toasts and updates the progress bar.
                                          Observable.just(shareUrl)
                                                  .map(url -> BitmapUtil.downloadBitmap(url))
                                                  .subscribeOn(Schedulers.io())
                                                  .observeOn(AndroidSchedulers.mainThread())
                                                  .subscribe(bitmap -> {
                                                    // A null bitmap and a thrown error both end with the
                                                    // same network toast and a hidden spinner.
                                                    if (null == bitmap) {
                                                      handProgressbar(false);
                                                      showToast("出错了,请检测网络设置...");
                                                    } else {
                                                      // A millisecond timestamp forms the file name, so
                                                      // each save gets a new name.
                                                      saveBitmap(bitmap, System.currentTimeMillis() + ".jpg", PaySuccessActivity.this);
                                                    }
                                                  }, throwable -> {
                                                    handProgressbar(false);
                                                    showToast("出错了,请检测网络设置...");
                                                  });

                                        }

                                        @Override
                                        public void onPermissionDenied(String permission, int requestCode) {
                                          handProgressbar(false);
                                          showToast(R.string.permission_storage_denid);
                                        }
                                      }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                      break;
                  }
                } catch (JSONException e) {
                  // A bad body only logs the error and hides the spinner; the user sees no
                  // message.
                  handProgressbar(false);
                  e.printStackTrace();
                }
              }
            });
  }

  /**
   * Builds one WishProcessFragment per wish, each given the server time from the info response.
   */
  private void setupWishPager(ArrayList<WishPaymentDetailBean> wish_payment_detail_dtos) {
    ArrayList<Fragment> fragments = new ArrayList<>();
    for (int i = 0, size = wish_payment_detail_dtos.size(); i < size; i++) {
      fragments.add(WishProcessFragment.newInstance(wish_payment_detail_dtos.get(i), nowTime));
    }
    viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
    viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // With a single page no dots are drawn; otherwise the row is cleared and rebuilt on each
        // page change.
        if (fragments.size() > 1) {
          llIndicatorContainer.removeAllViews();
          updateIndicators(fragments.size(), position);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // Draws the first row with page 0 selected; onPageSelected redraws it afterwards.
    if (fragments.size() > 1) {
      updateIndicators(fragments.size(), 0);
    }
  }

  /**
   * Appends size dots to the container, so callers must clear it first when redrawing. For size 3
   * and position 1, the row is small, wide with a 5dp margin, then small with a 5dp margin. All
   * dots share one drawable and differ only in selected state and size.
   */
  private void updateIndicators(int size, int position) {
    for (int i = 0; i < size; i++) {
      View view = new View(this);
      view.setBackgroundResource(R.drawable.shape_wish_accomplish_pager_indicator_selected);
      if (i == position) {
        view.setSelected(true);
        // Dots after the first get a fresh LayoutParams copy with a 5dp start margin, so the
        // templates carry no margin and the first dot sits flush.
        if (i > 0) {
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                  indicatorSelectedParams.width, indicatorSelectedParams.height);
          params.setMarginStart(UIUtil.dp2px(this, 5f));
          llIndicatorContainer.addView(view, params);
        } else {
          llIndicatorContainer.addView(view, indicatorSelectedParams);
        }
      } else {
        view.setSelected(false);
        if (i > 0) {
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                  indicatorParams.width, indicatorParams.height);
          params.setMarginStart(UIUtil.dp2px(this, 5f));
          llIndicatorContainer.addView(view, params);
        } else {
          llIndicatorContainer.addView(view, indicatorParams);
        }
      }
    }
  }

  @OnClick(R.id.btn_pay_more)
  public void onClick() {
    // Finishes without calling setResult, so the caller receives the default RESULT_CANCELED,
    // unlike with the toolbar button and back press.
    finish();
  }

  @Override
  public void onBackPressed() {
    // The result must be set before super.onBackPressed() finishes the activity.
    setResult(RESULT_OK);
    super.onBackPressed();
  }

  /**
   * Every outcome, success or either failure, shows a toast and hides the spinner started in
   * onSharePlatformSelected.
   */
  final void saveBitmap(Bitmap bitmap, String fileName, Context context) {
    // 首先保存图片
    File file = new File(StorageUtil.getDownloadsDirectory(), fileName);
    // An older file with the same name is removed first so that the stream writes a fresh file.
    if (file.exists()) {
      file.delete();
    }
    try {
      FileOutputStream fos = new FileOutputStream(file);
      // On a false return, the stream is closed and the method returns before touching the
      // gallery.
      if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
        fos.flush();
        fos.close();
      } else {
        fos.close();
        showToast("保存失败");
        handProgressbar(false);
        return;
      }
    } catch (IOException e) {
      e.printStackTrace();
      showToast("保存失败");
      handProgressbar(false);
      return;
    }
    // 其次把文件插入到系统图库
    try {
      // insertImage copies the file into the media store with fileName as its title and no
      // description.
      MediaStore.Images.Media.insertImage(context.getContentResolver(),
              file.getAbsolutePath(), fileName, null);
      showToast("保存成功");
      handProgressbar(false);
    } catch (FileNotFoundException e) {
      showToast("保存失败");
      handProgressbar(false);
      e.printStackTrace();
    }
    // 最后通知图库更新
    context.sendBroadcast(new Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            Uri.fromFile(new File(file.getPath()))));
  }

  final void shareImage(SHARE_MEDIA shareMedia, String shareUrl) {

    // Wraps the remote URL as the shared media; the outcome arrives in shareListener.
    UMImage image = new UMImage(this, shareUrl);
    new ShareAction(this)
            .setPlatform(shareMedia)
            .withMedia(image)
            .setCallback(shareListener)
            .share();
  }

  /**
   * onStart hides the spinner from onSharePlatformSelected; the later callbacks only toast the
   * outcome, using the error's own message for failures.
   */
  private UMShareListener shareListener = new UMShareListener() {
    @Override
    public void onStart(SHARE_MEDIA platform) {
      handProgressbar(false);
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
      showToast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
      showToast(t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
      showToast("用户取消");
    }
  };

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The storage request made by the save path gets its outcome only through this forwarding to
    // PermissionUtil.
    PermissionUtil.getInstance().onRequestPermissionsResult(this, permissions, grantResults);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // UMShareAPI must receive activity results for shares that go through another app to complete
    // and reach shareListener.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }
}
