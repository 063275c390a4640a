/*
 * Shows the splash screen, asks the server which environment it runs in, then opens either the
 * guide or the main activity depending on the saved "hasGuide" flag. The request runs on an io
 * thread and its result is handled on the main thread. If the server's environment differs from
 * Env.envMode, the mode is flipped and stored under "isOnline", user data is cleared and the API
 * rebuilt, all before the jump is scheduled. Success and error both post the same two-second
 * delayed message, so a failed request still leaves the splash. onDestroy and the handler's
 * mDestroyed check stop any jump after the activity is gone.
 */
package me.fenvifen.loverfund;

import android.os.Handler;
import android.os.Message;

import com.belrovio.application.AppStatusTracker;
import com.belrovio.http.ApiFactory;
import com.belrovio.util.DeviceUtils;
import com.belrovio.util.PreferencesUtils;
import com.belrovio.util.StatusBarCompat;

import me.fenvifen.loverfund.application.Env;
import me.fenvifen.loverfund.application.LoverFundApplication;
import me.fenvifen.loverfund.bean.EnvInfoBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.EnvApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.common.manager.UserManager;
import me.fenvifen.loverfund.wxapi.WXPayEntryActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity4LoverFund {

    /**
     * Message codes that are only compared against msg.what in the handler.
     */
    private static final int MSG_JUMP_MAIN = 520;
    private static final int MSG_JUMP_GUIDE = 250;
    /**
     * Set in onDestroy. The handler returns early on it in case a message is already being
     * dispatched when the queue is cleared.
     */
    private boolean mDestroyed;
    /**
     * Created in a field initializer on the thread that builds the activity, so messages are
     * handled on that thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mDestroyed) {
                return;
            }
            switch (msg.what) {
                case MSG_JUMP_GUIDE:
                    JumpManager.jumpTo(SplashActivity.this, GuideActivity.class);
                    finish();
                    break;

                case MSG_JUMP_MAIN:
                    JumpManager.jumpTo(SplashActivity.this, WXPayEntryActivity.class);
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void initEnv() {
        super.initEnv();
        StatusBarCompat.setStatusBar(this);
        AppStatusTracker.getInstance().setAppStatus(2);
    }

    @Override
    protected void setUpContentView() {
        setContentView(false, R.layout.activity_splash, "", false);
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void setUpData() {
        // Read once before the request and captured as final, so both callbacks decide with the
        // same value.
        final boolean hasGuide = PreferencesUtils.getBoolean(this, "hasGuide");
        ApiFactory.getInstance()
                .createService(EnvApi.class)
                .getEnvInfo(DeviceUtils.getDeviceId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleEnvInfo((EnvInfoBean) o);
                    }

                    public void handleEnvInfo(EnvInfoBean bean) {
                        if (bean != null) {
                            // Any value other than "online", including a null env, takes the else
                            // branch.
                            if ("online".equals(bean.env)) {
                                // Acts only when the local mode disagrees with the server. If the
                                // mode is already 1 and the server says "online", nothing changes.
                                if (Env.envMode == 2) {

                                    //当前是测试, 后台是发布
                                    PreferencesUtils.putBoolean(SplashActivity.this, "isOnline", true);//之前环境设置为发布常量。
                                    Env.envMode = 1;//当前设置为发布模式
                                    // Stored user data is dropped, and Env.envMode is already
                                    // updated, before initApi runs.
                                    UserManager.getInstance().clear();//清除信息
                                    LoverFundApplication.getInstance().initApi();
                                }
                            } else {
                                // Example: the server returns env null while Env.envMode is 1. The
                                // mode becomes 2, "isOnline" becomes false, and the user data and
                                // API are reset.
                                if (Env.envMode == 1) {
                                    PreferencesUtils.putBoolean(SplashActivity.this, "isOnline", false);//切换到测试模式
                                    Env.envMode = 2;//当前设置为测试模式
                                    UserManager.getInstance().clear();//清除信息
                                    LoverFundApplication.getInstance().initApi();
                                }
                            }
                        }
                        // A null bean skips the mode check but still schedules the jump.
                        if (hasGuide) {
                            mHandler.sendEmptyMessageDelayed(MSG_JUMP_MAIN, 2000);
                        } else {
                            mHandler.sendEmptyMessageDelayed(MSG_JUMP_GUIDE, 2000);
                        }
                    }

                    @Override
                    public void onError(String msg, int errorCode) {
                        // On error the environment is left unchanged and only the delayed jump is
                        // posted.
                        if (hasGuide) {
                            mHandler.sendEmptyMessageDelayed(MSG_JUMP_MAIN, 2000);
                        } else {
                            mHandler.sendEmptyMessageDelayed(MSG_JUMP_GUIDE, 2000);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        // A null token removes every pending message and callback, so a queued jump never fires
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }
}
