/*
 * Settings home page: its entries open the profile, about, feedback and password pages, show and
 * clear the app cache, and log out. Clearing the cache first plays a one-second progress bar on an
 * RxJava 1 interval stream that is not tied to the clearing work. The cache is deleted only when
 * that stream completes. Logging out asks for confirmation in a ConfirmDialog and then calls
 * UserApi.logout through RxJava 2. Only on success does it hand over to LoginManager.
 */
package me.fenvifen.loverfund.business.personal;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.StorageUtil;
import com.google.gson.JsonElement;

import java.util.concurrent.TimeUnit;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.application.Env;
import me.fenvifen.loverfund.application.LoverFundApplication;
import me.fenvifen.loverfund.business.personal.setting.AboutUsActivity;
import me.fenvifen.loverfund.business.personal.setting.FeedbackActivity;
import me.fenvifen.loverfund.business.user.PasswordModifyActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.UserApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.common.manager.LoginManager;
import me.fenvifen.loverfund.dialog.ConfirmDialog;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置首页.
 */
public class SettingActivity extends BaseActivity4LoverFund {

    @BindView(R.id.env_switch)
    RadioGroup envSwitch;
    @BindView(R.id.tv_catch)
    TextView tvCatch;

    @Override
    protected void setUpContentView() {
        setContentViewWithTitleRes(R.layout.activity_setting, R.string.setting);
    }

    @Override
    protected void setUpView() {
        envSwitch.setVisibility(View.GONE);

        // The size text is read once when the page is set up and is set to "0.0k" after clearing.
        String size = StorageUtil.getAppCacheSizeText(this);
        tvCatch.setText("当前缓存" + size);
    }

    @Override
    protected void setUpData() {
    }

    @OnClick({R.id.tv_personal, R.id.tv_about_us, R.id.tv_feedback, R.id.cache_container, R.id.tv_reset, R.id.btn_quit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_personal:
                JumpManager.startActivity(this, PersonalInfoActivity.class);
                break;
            case R.id.tv_about_us:
                JumpManager.startActivity(this, AboutUsActivity.class);
                break;
            case R.id.tv_feedback:
                JumpManager.startActivity(this, FeedbackActivity.class);
                break;
            case R.id.tv_reset:
                JumpManager.startActivity(this, PasswordModifyActivity.class);
                break;
            case R.id.cache_container:
                // A size of zero means there is nothing to clear, so only a toast is shown and no
                // dialog is built.
                long cacheSize = StorageUtil.getAppCacheSize(this);
                if (cacheSize == 0) {
                    showToast("当前无缓存");
                    return;
                }
                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMax(100);
                // The dialog cannot be cancelled, so it stays up until onCompleted dismisses it.
                progressDialog.setCancelable(false);
                // interval emits 0, 1, 2, ... every 50 ms, and take(20) stops after index 19,
                // about one second in all. Completion is what triggers the clearing.
                Observable.interval(50L, TimeUnit.MILLISECONDS)// 50 毫秒定时
                        .take(20)// 1秒 = 50毫秒 x 20次
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> showProgress(progressDialog))// 显示
                        .map(x -> toPercent(x))// 计算百分比
                        .subscribe(new Subscriber<Long>() { // 更新进度条显示
                            @Override
                            public void onCompleted() {
                                progressDialog.dismiss();// 移除
                                StorageUtil.clearAppCache(SettingActivity.this); // 清除缓存
                                tvCatch.setText("当前缓存0.0k");
                            }

                            @Override
                            public void onError(Throwable e) {
                                // ignore
                            }

                            @Override
                            public void onNext(Long aLong) {
                                updateProgress(aLong);
                            }

                            public void updateProgress(Long aLong) {
                                progressDialog.setProgress(aLong.intValue());
                            }
                        });
                break;
            case R.id.btn_quit:
                ConfirmDialog.newInstance()
                        .setTitle("提示")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setMessage(getString(R.string.logout_confirm))
                        .setShowCancel(true)
                        .setOnConfirmClickListener(() -> onLogoutConfirmed())
                        .setMargin(15)
                        .showDialog(getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    static void showProgress(ProgressDialog progressDialog) {
        progressDialog.show();
    }

    /**
     * Maps a tick index to percent of one second, since index x means x*50 ms have passed. x = 10
     * gives 10*50*100/1000 = 50, and the last index, 19, gives 95 before completion dismisses the
     * dialog.
     */
    static Long toPercent(Long x) {
        return x * 50L * 100L / 1000L;
    }

    /**
     * Maps the release option to environment 1 and any other option to 2. It then rebuilds the API
     * setup for that environment, logs out and restarts login, so the user signs in again
     * afterwards.
     */
    private static void switchEnvironment(RadioGroup group, int checkedIds) {
        Env.currentEnv = (checkedIds == R.id.release) ? 1 : 2;
        ((LoverFundApplication) LoverFundApplication.getInstance()).initApi();
        LoginManager.getInstance().logoutAndRestartLogin();
    }

    //========================== 退出登录 =========================

    final void onLogoutConfirmed() {
        logout();
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Uses the RxJava 2 schedulers, written out in full because the rx.* RxJava 1 schedulers
        // of the same names are imported for the cache stream.
        ApiFactory.getInstance().createService(UserApi.class)
                .logout()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        onLogoutSuccess((JsonElement) o);
                    }

                    @Override
                    public void onError(int statusCode) {
                        // do nothing
                    }
                });
    }

    void onLogoutSuccess(JsonElement jsonElement) {
        // Local sign-out and the jump to the login screen happen only after the logout request
        // succeeded.
        LoginManager.getInstance().logoutAndJumpToLogin(this);
    }

}
