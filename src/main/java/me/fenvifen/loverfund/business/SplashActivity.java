/*
 * Start-up screen that decides where to go after a short delay. It asks the server for the
 * environment and switches environments when the answer differs, then asks for a splash
 * advertisement. Each outcome posts one delayed message to a handler, which opens the guide, the
 * advertisement, or the login or main screen and finishes this activity. The guide wins whenever
 * the stored flag says it was not seen; the advertisement is shown only when the guide was seen
 * and the server reports an active ad. onDestroy and the mDestroyed flag stop routing once the
 * activity is gone.
 */
package me.fenvifen.loverfund.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.belrovio.application.AppStatusTracker;
import com.belrovio.http.ApiFactory;
import com.belrovio.util.DeviceUtils;
import com.belrovio.util.PreferencesUtils;
import com.belrovio.util.StatusBarCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.application.Env;
import me.fenvifen.loverfund.application.LoverFundApplication;
import me.fenvifen.loverfund.bean.EnvInfoBean;
import me.fenvifen.loverfund.bean.user.AdvertisementBean;
import me.fenvifen.loverfund.bean.user.AdvertisementInfoBean;
import me.fenvifen.loverfund.business.user.login.ThirdPartLoginActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.EnvApi;
import me.fenvifen.loverfund.common.api.UserApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.common.manager.UserManager;

public class SplashActivity extends BaseActivity4LoverFund {

    /**
     * Message codes for the three routes; handleMessage relies only on their being distinct.
     */
    private static final int MSG_AD = 520;
    private static final int MSG_MAIN = 250;
    private static final int MSG_GUIDE = 1314;
    /**
     * Extra key under which the advertisement info is handed to AdvertisementActivity.
     */
    public static final String EXTRA_ADVERTISEMENT = "advertisement";

    /**
     * Set only on the advertisement route, just before MSG_AD is posted, so handleMessage finds it
     * filled on that route.
     */
    private AdvertisementInfoBean advertisementInfo;
    private boolean hasSeenGuide;
    private boolean mDestroyed;

    /**
     * An anonymous inner class, so it holds this activity; queued messages keep the activity
     * reachable until they run or are removed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Requests that answer after onDestroy has cleared the queue still post messages that
            // arrive here; this flag drops them.
            if (mDestroyed) {
                return;
            }
            switch (msg.what) {
                case MSG_AD: {
                    Intent intent = new Intent(SplashActivity.this, AdvertisementActivity.class);
                    intent.putExtra(EXTRA_ADVERTISEMENT, advertisementInfo);
                    JumpManager.startActivityWithIntent(SplashActivity.this, intent);
                    finish();
                    break;
                }
                case MSG_MAIN:
                    // Goes to the login screen when no user is stored, otherwise to the main
                    // screen.
                    JumpManager.startActivity(SplashActivity.this, UserManager.getInstance().getUser() == null ? ThirdPartLoginActivity.class : MainActivity.class);
                    finish();
                    break;
                case MSG_GUIDE:
                    JumpManager.startActivity(SplashActivity.this, GuideActivity.class);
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
        StatusBarCompat.translucentStatusBar(this);
        AppStatusTracker.getInstance().setState(AppStatusTracker.STATUS_ONLINE);
        // Decides every route below: until this is true, the guide opens instead of the
        // advertisement or the main screen.
        hasSeenGuide = PreferencesUtils.getBoolean(this, "1hasGuide");
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void setUpData() {
        ApiFactory.getInstance().createService(EnvApi.class)
                .getEnvInfo(DeviceUtils.getDeviceId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object t) {
                        handleEnvInfo((EnvInfoBean) t);
                    }

                    private void handleEnvInfo(EnvInfoBean envInfo) {
                        // switch between environment 1 ("online") and 2, re-initialising the API on change
                        if (envInfo != null) {
                            if ("online".equals(envInfo.env)) {
                                if (Env.currentEnv == 2) {
                                    Env.currentEnv = 1;
                                    UserManager.getInstance().clear();
                                    ((LoverFundApplication) LoverFundApplication.getInstance()).initApi();
                                }
                            } else {
                                if (Env.currentEnv == 1) {
                                    Env.currentEnv = 2;
                                    UserManager.getInstance().clear();
                                    ((LoverFundApplication) LoverFundApplication.getInstance()).initApi();
                                }
                            }
                        }
                        // Called even when envInfo is null, so every successful environment answer
                        // leads to the advertisement request.
                        loadAdvertisement();
                    }

                    @Override
                    public void onError(int error) {
                        // Skips the advertisement request and waits 2000 ms, twice the 1000 ms
                        // used after the advertisement step, before routing.
                        if (!hasSeenGuide) {
                            mHandler.sendEmptyMessageDelayed(MSG_GUIDE, 2000);
                        } else {
                            mHandler.sendEmptyMessageDelayed(MSG_MAIN, 2000);
                        }
                    }
                });
    }

    private void loadAdvertisement() {
        ApiFactory.getInstance().createService(UserApi.class)
                .getAdvertisement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object t) {
                        handleAdvertisement((AdvertisementBean) t);
                    }

                    private void handleAdvertisement(AdvertisementBean advertisementBean) {
                        // The ad is ignored unless its info exists and its status equals 1. For
                        // example, status 0 routes exactly as if no ad were returned.
                        if (advertisementBean == null || advertisementBean.splash_screen_ad_d_t_o == null || advertisementBean.splash_screen_ad_d_t_o.status != 1) {
                            if (!hasSeenGuide) {
                                mHandler.sendEmptyMessageDelayed(MSG_GUIDE, 1000);
                            } else {
                                mHandler.sendEmptyMessageDelayed(MSG_MAIN, 1000);
                            }
                        } else {
                            // An active ad is still not shown before the guide has been seen; the
                            // guide takes precedence.
                            if (!hasSeenGuide) {
                                mHandler.sendEmptyMessageDelayed(MSG_GUIDE, 1000);
                            } else {
                                advertisementInfo = advertisementBean.splash_screen_ad_d_t_o;
                                mHandler.sendEmptyMessageDelayed(MSG_AD, 1000);
                            }
                        }
                    }

                    @Override
                    public void onError(int error) {
                        // A failed advertisement request routes the same way as an absent or
                        // inactive ad.
                        if (!hasSeenGuide) {
                            mHandler.sendEmptyMessageDelayed(MSG_GUIDE, 1000);
                        } else {
                            mHandler.sendEmptyMessageDelayed(MSG_MAIN, 1000);
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending route messages so no screen is started after the splash is destroyed, e.g.
        // when the user leaves during the delay, or when a request answers after that.
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }
}
