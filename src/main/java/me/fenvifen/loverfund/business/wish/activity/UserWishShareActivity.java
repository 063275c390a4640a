/*
 * Shows the screen reached after a wish is created and lets the user share a link to that wish
 * through a bottom dialog with WEIXIN, WEIXIN_CIRCLE, QQ and QZONE buttons. initEnv copies the
 * wish id, a share status and an optional message from the Intent extras into fields, and logs an
 * analytics event. The share button later reads those fields: it either refuses with a toast or
 * opens the dialog. Each dialog button calls shareToPlatform, which asks for storage permission
 * and builds and sends the share only once permission is granted; the outcome comes back to
 * shareListener. Leaving through the right-hand action or the back key reports RESULT_OK to the
 * caller, while the home item finishes without setting a result here.
 */
package me.fenvifen.loverfund.business.wish.activity;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.PermissionUtil;
import com.belrovio.util.StatusBarCompat;
import com.google.gson.JsonElement;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.application.Env;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.WishApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.base.dialog.AwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.BaseAwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.ViewConvertListener;
import me.fenvifen.loverfund.common.base.dialog.ViewHolder;

import rx.functions.Action1;

/**
 * 用户分享心愿界面
 *
 */
public class UserWishShareActivity extends BaseActivity4LoverFund{

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.share_container)
    RelativeLayout shareContainer;

    @BindView(R.id.btn_share)
    Button btnShare;

    @BindView(R.id.tv_vow)
    TextView tvVow;

    /**
     * Wish id from the "wuid" extra, appended as text to the share URL; a missing extra makes Java
     * string concatenation write "null" into the link.
     */
    private String wuid;
    /**
     * Read from "wish_share_status" with a default of 0; only the value 1 blocks sharing, and any
     * other value opens the share dialog.
     */
    private long shareStatus;
    /**
     * Optional text shown when sharing is blocked; when it is null the share_function_disable
     * string is shown instead.
     */
    private String configDesc;

    @Override
    protected void initEnv() {
        StatusBarCompat.compat(this);
        wuid = getIntent().getStringExtra("wuid");
        shareStatus = getIntent().getLongExtra("wish_share_status", 0);
        configDesc = getIntent().getStringExtra("config_desc");
        MobclickAgent.onEvent(this, "wish_publish_success");
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithHomeOption(R.layout.activity_user_wish_share, "创建成功", "完成", false);
    }

    @Override
    protected void setUpView() {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when no action bar is attached, so the check avoids a
        // crash before hiding the home icon.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
        }
        // throttleFirst passes the first click and drops any further clicks for one second, so a
        // fast double tap opens one dialog rather than two stacked ones.
        RxView.clicks(btnShare)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Status 1 only shows a message and never opens the dialog; config_desc
                        // takes precedence over the default string.
                        if (shareStatus == 1){
                            showToast(configDesc == null ? getString(R.string.share_function_disable) : configDesc);
                        }else {
                            // The dialog is anchored to the bottom, and convert wires each button
                            // in dialog_wish_share when its view is built.
                            AwesomeDialog.create()
                                    .setLayoutRes(R.layout.dialog_wish_share)
                                    .setConvertListener(new ViewConvertListener() {
                                        @Override
                                        protected void convert(ViewHolder holder, final BaseAwesomeDialog dialog) {

                                            holder.setOnClickListener(R.id.btn_wechat, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    shareWeixin(dialog, v);
                                                }
                                            });
                                            holder.setOnClickListener(R.id.btn_friends, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    shareWeixinCircle(dialog, v);
                                                }
                                            });
                                            holder.setOnClickListener(R.id.btn_qq, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    shareQq(dialog, v);
                                                }
                                            });
                                            holder.setOnClickListener(R.id.btn_qq_zone, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    shareQzone(dialog, v);
                                                }
                                            });
                                            holder.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dismissDialog(dialog, v);
                                                }
                                            });
                                        }

                                        // Each platform handler starts the share and then
                                        // dismisses the dialog at once; the share itself runs in
                                        // the permission callback, so the dialog is already gone
                                        // when the result arrives.
                                        void shareWeixin(final BaseAwesomeDialog dialog, View v) {
                                            shareToPlatform(SHARE_MEDIA.WEIXIN);
                                            dialog.dismiss();
                                        }

                                        private void shareWeixinCircle(final BaseAwesomeDialog dialog, View v) {
                                            shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                                            dialog.dismiss();
                                        }

                                        void shareQq(final BaseAwesomeDialog dialog, View v) {
                                            shareToPlatform(SHARE_MEDIA.QQ);
                                            dialog.dismiss();
                                        }

                                        void shareQzone(final BaseAwesomeDialog dialog, View v) {
                                            shareToPlatform(SHARE_MEDIA.QZONE);
                                            dialog.dismiss();
                                        }

                                        // Cancel only closes the dialog and starts no share.
                                        void dismissDialog(final BaseAwesomeDialog dialog, View v) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setShowBottom(true)
                                    .showDialog(getSupportFragmentManager());
                        }
                    }
                });
    }

    @Override
    protected void onRightClick() {
        // Reports RESULT_OK to the launching screen before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void setUpData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes without calling setResult, unlike onRightClick and onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void shareToPlatform(final SHARE_MEDIA media) {
        // Asks for WRITE_EXTERNAL_STORAGE through PermissionUtil; the link is built and sent only
        // in onPermissionGranted, and a denial shows only a toast.
        PermissionUtil.getInstance().requestPermissions(this, new PermissionUtil.PermissionChecker() {
            @Override
            public void onPermissionGranted(String name, int requestCode) {
                // The app launcher icon becomes the thumbnail of every shared link.
                UMImage image = new UMImage(UserWishShareActivity.this, R.mipmap.launcher_icon);
                String url;
                int thirdpartType;
                // QQ and QZONE use the Tencent URL with thirdparty_type 2, and every other
                // platform, here WEIXIN and WEIXIN_CIRCLE, uses the WeChat URL with type 0; for
                // QZONE and wuid "w1" the link is the Tencent URL followed by
                // "?wuid=w1&thirdparty_type=2".
                if (media == SHARE_MEDIA.QQ || media == SHARE_MEDIA.QZONE){
                    url = Env.getTencentShareUrl();
                    thirdpartType = 2;
                }else {
                    url = Env.getWechatShareUrl();
                    thirdpartType = 0;
                }
                // The query is started with "?", so the configured base URL must not already carry
                // a query string.
                UMWeb web = new UMWeb(url+"?wuid="+wuid+"&thirdparty_type="+thirdpartType);
                web.setThumb(image);
                // Only QQ and WEIXIN get a description as well; QZONE and WEIXIN_CIRCLE get the
                // title alone.
                if (media == SHARE_MEDIA.QQ || media == SHARE_MEDIA.WEIXIN){
                    web.setTitle(getString(R.string.wish_share_title));
                    web.setDescription(getString(R.string.wish_share_desc));
                }else {
                    web.setTitle(getString(R.string.wish_share_title));
                }
                // The same shareListener receives the outcome for every platform.
                new ShareAction(UserWishShareActivity.this)
                        .setPlatform(media)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            }

            @Override
            public void onPermissionDenied(String name, int requestCode) {
                showToast(R.string.permission_storage_denid);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Only onResult logs wish_share_success; onError shows the throwable's message, onCancel shows
     * a fixed text, and onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            MobclickAgent.onEvent(UserWishShareActivity.this, "wish_share_success");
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

    private void loadWishData() {
        WishApi wishApi = ApiFactory.getInstance().createService(WishApi.class);
        wishApi.shareUgcWish(wuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<JsonElement>() {

                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        onData(jsonElement);
                    }

                    public void onData(JsonElement data) {
                    }

                    @Override
                    public void onError(int code) {
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the runtime permission answer to PermissionUtil, the helper that
        // shareToPlatform asked through, so that the granted or denied callback can follow.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.getInstance().onRequestPermissionsResult(this, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result to finish a share that went through another app and
        // to report it to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, because a result set
        // after finishing would not reach the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
