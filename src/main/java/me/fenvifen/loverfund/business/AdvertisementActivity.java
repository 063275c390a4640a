/*
 * Shows an advertisement image passed in by the splash screen, then after the advertised number of
 * seconds opens the login screen if no user is signed in, or the main screen otherwise. setUpData
 * loads the image, posts one delayed message to mHandler and starts a ring countdown of the same
 * length; the handler performs the jump. Tapping the image, enabled only for ad type 1, cancels
 * the pending message and opens a web page. Tapping skip jumps at once, and onDestroy clears the
 * handler and animator.
 */
package me.fenvifen.loverfund.business;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrovio.application.AppStatusTracker;
import com.belrovio.util.StatusBarCompat;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.user.AdvertisementInfoBean;
import me.fenvifen.loverfund.business.common.CommonWebActivity;
import me.fenvifen.loverfund.business.user.login.ThirdPartLoginActivity;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;

public class AdvertisementActivity extends BaseActivity4LoverFund {
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.progressBar)
    RingProgressBar progressBar;

    /**
     * Message codes for mHandler; each names the screen to open when its delay ends.
     */
    private static final int MSG_GO_LOGIN = 250;
    private static final int MSG_GO_MAIN = 520;
    private AdvertisementInfoBean advertisementInfo;

    /**
     * Bound to the looper of the thread that creates the activity, so jumps run there; each case
     * opens its screen and finishes this one.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GO_LOGIN:
                    JumpManager.startActivity(AdvertisementActivity.this, ThirdPartLoginActivity.class);
                    finish();
                    break;
                case MSG_GO_MAIN:
                    JumpManager.startActivity(AdvertisementActivity.this, MainActivity.class);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void initEnv() {
        super.initEnv();
        StatusBarCompat.compatForSplash(this);
        AppStatusTracker.getInstance().setState(AppStatusTracker.STATUS_ONLINE);
        // May be null when the extra is absent; setUpData reads it, so this assignment has to come
        // first.
        advertisementInfo = getIntent().getParcelableExtra(SplashActivity.EXTRA_ADVERTISEMENT);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_advertisement);
    }

    @Override
    protected void setUpView() {
    }

    @Override
    protected void setUpData() {
        // With no advertisement info nothing is scheduled, so the screen stays until skip is
        // tapped.
        if (advertisementInfo != null) {
            Glide.with(getApplicationContext())
                    .load(advertisementInfo.android_url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivSplash);
            if (advertisementInfo.ad_type == 1) {
                ivSplash.setOnClickListener(this::onAdClick);
            }
            if (currentUser == null) {
                // Delay in milliseconds: skip_seconds 3 gives 3000.
                mHandler.sendEmptyMessageDelayed(MSG_GO_LOGIN, advertisementInfo.skip_seconds * 1000);
            } else
                mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, advertisementInfo.skip_seconds * 1000);
            // Same duration as the delayed message, so the ring reaches 100 as the jump fires.
            startCountdown(advertisementInfo.skip_seconds);
        }
    }

    final void onAdClick(View view) {
        // Drops the pending jump so it does not also open login or main after the web page starts.
        mHandler.removeCallbacksAndMessages(null);
        Intent activityIntent = new Intent(AdvertisementActivity.this, CommonWebActivity.class);
        activityIntent.putExtra("title", 8);
        activityIntent.putExtra("h5_url", advertisementInfo.redirect_url);
        activityIntent.putExtra("fromSplash", true);
        JumpManager.startActivityWithIntent(this, activityIntent);
        finish();
    }

    /**
     * Skip makes the same user check as setUpData but jumps immediately.
     */
    @OnClick(R.id.rl_skip)
    public void onClick() {
        if (currentUser == null)
            JumpManager.startActivity(this, ThirdPartLoginActivity.class);
        else
            JumpManager.startActivity(this, MainActivity.class);
        finish();
    }

    private ValueAnimator countdownAnimator;

    private void startCountdown(int time) {
        // Runs over time*1000 ms, so time 5 gives 5000 ms.
        countdownAnimator = ValueAnimator.ofInt(0, 100);
        countdownAnimator.setDuration(time * 1000);
        countdownAnimator.addUpdateListener(this::updateProgress);
        countdownAnimator.start();
    }

    final void updateProgress(ValueAnimator animation) {
        try {
            // Exceptions while reading or applying the value are swallowed, so a failed update
            // only skips that frame.
            int progress = (int) animation.getAnimatedValue();
            progressBar.setProgress(progress);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops a delayed jump from running after the activity is
        // gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (countdownAnimator != null) {
            // Cancelling and removing listeners stops further updateProgress calls on released
            // views.
            countdownAnimator.cancel();
            countdownAnimator.removeAllUpdateListeners();
            countdownAnimator = null;
        }
    }
}
