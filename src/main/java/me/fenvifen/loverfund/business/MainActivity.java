/*
 * Hosts the app's four main tabs and runs the startup checks and popups that belong to the main
 * screen. On create it fires two independent requests: a version check that may offer an update,
 * and a popup chain that goes from reward receipt to accomplished wishes to memory reminders, each
 * step moving on when its request fails or has nothing to show. A confirmed update asks for
 * storage permission, downloads the package with a progress dialog, and installs it only if its
 * signatures match the installed app. Tab changes drive analytics page tracking, status bar
 * colours and a small bounce animation on the tapped tab. Several fields (progressDialog,
 * receiveSoundPool, memoryIndex, currentTab) are shared between these callbacks and released or
 * reset in the lifecycle methods.
 */
package me.fenvifen.loverfund.business;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.belrovio.application.AppStatusTracker;
import com.belrovio.http.ApiFactory;
import com.belrovio.util.AsyncRun;
import com.belrovio.util.DateUtil;
import com.belrovio.util.DeviceUtils;
import com.belrovio.util.PermissionUtil;
import com.belrovio.util.RxBus;
import com.belrovio.util.StatusBarUtil;
import com.belrovio.util.UIUtil;
import com.belrovio.widget.base.FragmentTabHost;
import com.google.gson.JsonElement;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.application.Env;
import me.fenvifen.loverfund.application.LoverFundApplication;
import me.fenvifen.loverfund.bean.VersionInfoBean;
import me.fenvifen.loverfund.bean.home.ShareWishAccountBean;
import me.fenvifen.loverfund.bean.memory.MemoryDetailBean;
import me.fenvifen.loverfund.bean.memory.MemoryNotifyListBean;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.bean.wish.WishDetailListBean;
import me.fenvifen.loverfund.business.common.CommonWebActivity;
import me.fenvifen.loverfund.business.tabdiary.DiaryFragment;
import me.fenvifen.loverfund.business.tabhome.HomeFragment;
import me.fenvifen.loverfund.business.tabme.MeFragment;
import me.fenvifen.loverfund.business.tabwish.WishFragment;
import me.fenvifen.loverfund.business.wish.activity.WishPublishActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DiaryApi;
import me.fenvifen.loverfund.common.api.EnvApi;
import me.fenvifen.loverfund.common.api.HomeApi;
import me.fenvifen.loverfund.common.api.UserApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.base.dialog.AwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.BaseAwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.ViewConvertListener;
import me.fenvifen.loverfund.common.base.dialog.ViewHolder;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.common.manager.LoginManager;
import me.fenvifen.loverfund.dialog.WishAccomplishDialog;
import me.fenvifen.loverfund.event.HomeRefreshEvent;
import me.fenvifen.loverfund.util.AppUtil;
import me.fenvifen.loverfund.util.DownloadManagerUtil;
import me.fenvifen.loverfund.util.FontUtil;

public class MainActivity extends BaseActivity4LoverFund {

    /**
     * Filled by ButterKnife from the tabhost view in activity_main; setUpView calls setup on it,
     * so binding must be done before setUpView runs.
     */
    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;

    /**
     * Tab titles also serve as the tab tags, so index i here matches tabIcons and the fragment
     * list in setUpView, and animateTabSelection maps a tag back to its position with indexOf.
     */
    private ArrayList<String> tabTitles;
    private ArrayList<Integer> tabIcons;
    /**
     * Tag of the tab whose analytics page is open; stays null until the tab-change listener first
     * fires, so pause and resume record nothing before that.
     */
    private String currentTab;
    /**
     * Created lazily by the first download progress callback, reused for later progress updates,
     * and dismissed and cleared in onDestroy.
     */
    ProgressDialog progressDialog;
    /**
     * At most one pool is held: each successful reward receipt releases the previous pool before
     * keeping the new one, and onDestroy releases the last.
     */
    private SoundPool receiveSoundPool;

    /**
     * Applies the same red bar and light icons that onTabSelected uses for the home tab.
     */
    @Override
    protected void initEnv() {
        StatusBarUtil.setColor(this, R.color.shallow_red);
        StatusBarUtil.setLightStatusIcons(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // protectApp and kickOut leave this screen finishing, with nothing to load.
        if (isFinishing()) {
            return;
        }
        // Both requests start here at once, so the update dialog and the first popup may appear in
        // either order, depending on which response arrives first.
        loadEnvConfig();
        loadShareWishAccount();
        RxBus.getInstance().init();
    }

    /**
     * Every startActivity(Intent) call made on this activity, including the splash launch in
     * protectApp, opens the new screen with no transition animation.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    // Popups are chained: reward receipt, then accomplished wishes, then memory reminders.
    private void loadShareWishAccount() {
        ApiFactory.getInstance().createService(HomeApi.class).getShareWishAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleShareWishAccount((ShareWishAccountBean)o);
                    }

                    public void handleShareWishAccount(ShareWishAccountBean bean) {

                        // A popup is shown only when need_window is exactly 1; a null bean, a null
                        // detail or any other value skips straight to the wish list, as a failed
                        // request does.
                        if (bean != null && bean.share_wish_account_d_t_o != null && bean.share_wish_account_d_t_o.need_window == 1) {
                            showReceiveDialog(bean.share_wish_account_d_t_o);
                        } else {
                            loadWishDetails();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        loadWishDetails();
                    }
                });
    }

    /**
     * Also called after a reward is received. A non-empty list shows the accomplish dialog and
     * ends the chain here; memory reminders are loaded only when the list is null or empty, or the
     * request fails.
     */
    final void loadWishDetails() {
        ApiFactory.getInstance().createService(UserApi.class).getWishRealizeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleWishDetails((WishDetailListBean)o);
                    }

                    public void handleWishDetails(WishDetailListBean bean) {
                        if (bean != null && bean.datas != null && bean.datas.size() > 0) {
                            showWishAccomplishDialog(bean.datas);
                        } else {
                            loadMemoryNotifications();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        loadMemoryNotifications();
                    }
                });
    }

    /**
     * Last link of the chain: an empty list or an error shows nothing. Resetting memoryIndex
     * before showing means a second load starts again at the first reminder.
     */
    public void loadMemoryNotifications() {
        ApiFactory.getInstance().createService(DiaryApi.class).getMemoryNotifyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleMemoryNotifications((MemoryNotifyListBean)o);
                    }

                    public void handleMemoryNotifications(MemoryNotifyListBean bean) {
                        if (bean != null && bean.datas != null && bean.datas.size() > 0) {
                            memoryIndex = 0;
                            showMemoryDialog(bean.datas);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                });
    }

    /**
     * Position of the next reminder to show; read and advanced by showMemoryDialog, reset by
     * loadMemoryNotifications.
     */
    private int memoryIndex;

    /**
     * Shows one reminder per call and advances memoryIndex; the dismiss button calls it again for
     * the next. With three entries, calls show indexes 0, 1 and 2, and the fourth call finds 3 > 2
     * and returns.
     */
    final void showMemoryDialog(ArrayList<MemoryDetailBean> dateList) {
        // Stops once every entry has been shown; an empty list gives size - 1 = -1, so it returns
        // at once.
        if (memoryIndex > dateList.size() - 1) {
            return;
        }
        MemoryDetailBean bean = dateList.get(memoryIndex);
        // Advanced before the dialog is built, so the dismiss button's next call moves on to the
        // following entry.
        memoryIndex += 1;
        AwesomeDialog.create()
                .setLayoutRes(R.layout.dialog_memory)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    protected void convert(ViewHolder holder, BaseAwesomeDialog dialog) {
                        holder.setText(R.id.tv_memory_name, bean.content);
                        if (bean.anniversary_date != null) {

                            holder.setText(R.id.tv_date, "纪念日" +
                                    DateUtil.formatChineseDate(DateUtil.parseDate(bean.anniversary_date)));

                            // Only the date part before the first space is compared with AppUtil's
                            // today string; when they differ, or the date is null, the layout's
                            // default title stays.
                            if (AppUtil.getTodayDate().equals(bean.anniversary_date.split(" ")[0])) {
                                holder.setText(R.id.tv_title, "特别的一天，特别的你");
                            }
                        }
                        // Appending an empty string turns the day count into text.
                        holder.setText(R.id.tv_next_days, bean.left_days+"");

                        holder.setOnClickListener(R.id.btn_dismiss, (v) -> onDismissClicked(dateList, dialog, v));
                        holder.setOnClickListener(R.id.btn_wish_publish, (v) -> openWishPublish(dialog, v));
                    }

                    // Queues the next reminder first, then dismisses this one, so each reminder
                    // gets its own dialog in list order.
                    void onDismissClicked(ArrayList<MemoryDetailBean> dateList, BaseAwesomeDialog dialog, View v) {
                        showMemoryDialog(dateList);
                        dialog.dismiss();
                    }

                    // Opening the publish screen dismisses this dialog without showing the
                    // remaining reminders; they come back only after a later load resets
                    // memoryIndex.
                    private void openWishPublish(BaseAwesomeDialog dialog, View v) {
                        JumpManager.startFragmentActivity(dialog, WishPublishActivity.class);
                        dialog.dismiss();
                    }
                })
                .setMargin(15)
                .setOutCancel(false)
                .showDialog(getSupportFragmentManager());
    }

    private void showWishAccomplishDialog(ArrayList<WishDetailInfoBean> datas) {

        // The dialog's height is the full screen height, converted from pixels to dp before it is
        // passed to setHeight.
        WishAccomplishDialog.newInstance(datas)
                .setHeight(UIUtil.px2dp(this, UIUtil.getScreenHeight(this)))
                .setOutCancel(false)
                .showDialog(getSupportFragmentManager());
    }

    private void showReceiveDialog(ShareWishAccountBean.ShareWishAccountDetailBean bean) {

        AwesomeDialog.create()
                .setLayoutRes(R.layout.dialog_receive)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    protected void convert(ViewHolder holder, BaseAwesomeDialog dialog) {

                        LinearLayout layout = (LinearLayout)holder.findView(R.id.detail_container);
                        // A detail row is added only for a positive amount, so with both amounts
                        // zero or below the container stays empty and only the buttons remain.
                        if (bean.like_gain_amount > 0) {
                            View view = View.inflate(MainActivity.this, R.layout.item_receive_detail, null);
                            TextView tvKind = (TextView)view.findViewById(R.id.tv_kind);
                            TextView tvCount = (TextView)view.findViewById(R.id.tv_help_count);
                            TextView tvMoney = (TextView)view.findViewById(R.id.tv_money);
                            tvKind.setText("您助力他人的奖励");
                            FontUtil.setFontWithPrice(MainActivity.this, tvMoney, bean.like_gain_amount);
                            tvCount.setText("合计助力次数" + bean.like_gain_count + "次");

                            // Each row is 66dp tall with a 10dp top margin, converted to pixels
                            // for the layout params.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dp2px(MainActivity.this, 66));
                            params.topMargin = UIUtil.dp2px(MainActivity.this, 10);
                            layout.addView(view, params);
                        }
                        if (bean.share_gain_amount > 0) {
                            View view = View.inflate(MainActivity.this, R.layout.item_receive_detail, null);
                            TextView tvKind = (TextView)view.findViewById(R.id.tv_kind);
                            TextView tvCount = (TextView)view.findViewById(R.id.tv_help_count);
                            TextView tvMoney = (TextView)view.findViewById(R.id.tv_money);
                            tvKind.setText("他人给您助力的奖励");
                            FontUtil.setFontWithPrice(MainActivity.this, tvMoney, bean.share_gain_amount);
                            tvCount.setText("合计助力次数" + bean.share_gain_count + "次");
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dp2px(MainActivity.this, 66));
                            params.topMargin = UIUtil.dp2px(MainActivity.this, 10);
                            layout.addView(view, params);
                        }

                        holder.setOnClickListener(R.id.tv_bonus, (v) -> openBonusPage(v));
                        holder.setOnClickListener(R.id.btn_receive, (v) -> receiveReward(dialog, v));
                    }

                    final void openBonusPage(View v) {
                        Intent intent = new Intent(MainActivity.this, CommonWebActivity.class);
                        intent.putExtra("title", 5);
                        JumpManager.startActivityWithIntent(MainActivity.this, intent);
                    }

                    // Claims the reward on the server; only a successful response plays the sound,
                    // refreshes the home tab and dismisses the dialog.
                    private void receiveReward(BaseAwesomeDialog dialog, View v) {
                        ApiFactory.getInstance().createService(HomeApi.class).receiveShareWishAccount()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiObserver() {

                                    @Override
                                    public void onSuccess(Object o) {
                                        onReceiveSuccess((JsonElement)o);
                                    }

                                    public void onReceiveSuccess(JsonElement jsonElement) {

                                        // One stream at a time on the system audio stream; a new
                                        // pool is made for each successful receipt.
                                        final SoundPool pool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
                                        // Releases the pool from an earlier receipt before
                                        // replacing it, so repeated receipts do not keep several
                                        // pools alive.
                                        if (receiveSoundPool != null) {
                                            receiveSoundPool.release();
                                        }
                                        receiveSoundPool = pool;
                                        // Loading is asynchronous, so playback waits for the
                                        // load-complete callback; playing a sample before it has
                                        // loaded produces no sound.
                                        pool.load(MainActivity.this, R.raw.receive, 1);
                                        pool.setOnLoadCompleteListener((pool1, sampleId, status) -> playReceiveSound(pool1, sampleId, status));
                                        RxBus.getInstance().post(new HomeRefreshEvent(2));
                                        // Continues the chain after the reward, so accomplished
                                        // wishes and memory reminders still get their turn.
                                        loadWishDetails();
                                        dialog.dismiss();
                                    }

                                    void playReceiveSound(SoundPool pool1, int sampleId, int status) {
                                        // Plays the sample once at full left and right volume,
                                        // priority 0, no loop, normal rate.
                                        pool1.play(sampleId, 1, 1, 0, 0, 1);
                                    }

                                    // On failure the dialog stays open, so the receive button can
                                    // be pressed again.
                                    @Override
                                    public void onError(int errorCode) {

                                    }
                                });
                    }
                })
                .setOutCancel(false).
                showDialog(
                        getSupportFragmentManager());
    }

    private void loadEnvConfig() {
        ApiFactory.getInstance().createService(EnvApi.class).getVersionInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        showUpdateDialog((VersionInfoBean)o);
                    }

                    public void showUpdateDialog(VersionInfoBean bean) {
                        // A null response shows nothing.
                        if (bean == null) {
                            return;
                        }

                        // Any character other than digits and dots makes parseInt throw.
                        if (isNewerVersion(bean.newest_version, DeviceUtils.getVersionName(MainActivity.this.getBaseContext()))) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle("更新提示");
                            builder.setMessage(bean.content);
                            // The dialog cannot be cancelled with back; when is_update is true
                            // only the confirm button exists, so the update cannot be declined.
                            builder.setCancelable(false);
                            builder.setPositiveButton("确定", (dialog, which) -> onUpdateConfirmed(dialog, which));
                            if (!bean.is_update) {
                                builder.setNegativeButton("取消", (dialog, which) -> onUpdateCancelled(dialog, which));
                            }
                            builder.show();
                        }
                    }

                    void onUpdateConfirmed(DialogInterface dialog, int which) {
                        // Writing the package needs storage permission; the grant or denial comes
                        // back through onRequestPermissionsResult, which forwards it to
                        // PermissionUtil.
                        PermissionUtil.getInstance().requestPermissions(MainActivity.this, new PermissionUtil.PermissionChecker() {
                            @Override
                            public void onPermissionGranted(String permission, int requestCode) {

                                // Fetches the package from a fixed path under the environment's
                                // base URL and saves it as update.apk.
                                DownloadManagerUtil.getInstance().download(LoverFundApplication.getInstance(),
                                        Env.getBaseUrl() + "online/app/apk/app-release.apk",
                                        "update.apk", new DownloadManagerUtil.DownLoadListener() {
                                            @Override
                                            public void onProgress(int progress) {
                                                // Download callbacks may run off the main thread, so
                                                // each one posts its UI work to the main thread.
                                                AsyncRun.runOnMainThread(() -> showDownloadProgress(progress));
                                            }

                                            void showDownloadProgress(int progress) {
                                                // Built once and reused; a max of 100 means the
                                                // progress value is read as a percentage. show is
                                                // called on every update so a dismissed dialog comes
                                                // back.
                                                if (progressDialog == null) {
                                                    progressDialog = new ProgressDialog(MainActivity.this);
                                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                                    progressDialog.setCancelable(false);
                                                    progressDialog.setMax(100);
                                                }
                                                progressDialog.show();
                                                progressDialog.setProgress(progress);
                                            }

                                            @Override
                                            public void onDownloaded(String path) {
                                                AsyncRun.runOnMainThread(() -> onDownloadComplete(path));
                                            }

                                            void onDownloadComplete(String path) {
                                                if (progressDialog != null) {
                                                    progressDialog.dismiss();
                                                }
                                                // A package whose package name or signatures do not
                                                // match is not installed and shows the same error
                                                // toast as a failed download.
                                                if (!hasSameSigner(path)) {
                                                    showDownloadError();
                                                    return;
                                                }
                                                AppUtil.installApk(path, MainActivity.this);
                                            }

                                            void showDownloadError() {
                                                showToast("下载出错，请稍后再试");
                                            }

                                            @Override
                                            public void onFailure() {
                                                AsyncRun.runOnMainThread(() -> onDownloadFailed());
                                            }

                                            void onDownloadFailed() {
                                                if (progressDialog != null) {
                                                    progressDialog.dismiss();
                                                }
                                                showDownloadError();
                                            }
                                        });
                            }

                            @Override
                            public void onPermissionDenied(String permission, int requestCode) {
                                showToast(R.string.permission_storage_denid);
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    void onUpdateCancelled(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                });
    }

    /**
     * Compares dot-separated versions part by part as numbers, a missing part counting as 0, so
     * "2.0" is newer than "1.9.9".
     */
    static boolean isNewerVersion(String newest, String installed) {
        // The dot is escaped because split takes a regular expression; a null argument throws a
        // NullPointerException here.
        String[] a = newest.split("\\."), b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A missing part counts as 0, so "1.0" against "1" compares 0 with 0 and ends equal
            // (false), while "1.10" against "1.9" compares 10 with 9 and returns true.
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        // Every part is equal, so the versions are the same and no update is offered.
        return false;
    }

    /**
     * Returns true only when the downloaded archive declares this app's package name and carries
     * exactly the same signature set as the installed app.
     */
    private boolean hasSameSigner(String apkPath) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        // An unreadable archive, an archive without signatures, or one for another package is
        // rejected before the installed app is looked up.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Comparing sets makes the order of the signatures irrelevant; any signature present
            // on one side only makes the result false.
            return new HashSet<>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithTitleRes(R.layout.activity_main, -1);
    }

    @Override
    protected void setUpView() {
        // The titles, fragment classes and icons are built in the same order, so index i of each
        // list describes the same tab.
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.tab_home));
        tabTitles.add(getString(R.string.tab_wish));
        tabTitles.add(getString(R.string.tab_diary));
        tabTitles.add(getString(R.string.tab_me));
        ArrayList<Class> fragmentList = new ArrayList<>();
        fragmentList.add(HomeFragment.class);
        fragmentList.add(WishFragment.class);
        fragmentList.add(DiaryFragment.class);
        fragmentList.add(MeFragment.class);
        tabIcons = new ArrayList<>();
        tabIcons.add(R.drawable.tab_home);
        tabIcons.add(R.drawable.tab_wish);
        tabIcons.add(R.drawable.tab_diary);
        tabIcons.add(R.drawable.tab_me);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.tabcontent);
        for (int i = 0; i < fragmentList.size(); i++) {
            // The title is used as the tab tag, which onTabSelected and animateTabSelection
            // receive as tabId.
            TabHost.TabSpec tab_home = mTabHost.newTabSpec(tabTitles.get(i)).setIndicator(createTabIndicator(i));
            mTabHost.addTab(tab_home, fragmentList.get(i), null);
            // Gives each indicator a white background as it is added.
            mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.white);
        }
        // Hides the dividers between tab indicators.
        mTabHost.getTabWidget().setDividerDrawable(R.color.transparent);
        mTabHost.setOnTabChangedListener(tabId -> onTabSelected(tabId));
    }

    /**
     * Closes the previous analytics page before opening the new one, so only one tab page is open
     * at a time.
     */
    final void onTabSelected(String tabId) {
        if (currentTab != null) {
            MobclickAgent.onPageEnd(currentTab);
        }
        currentTab = tabId;
        MobclickAgent.onPageStart(currentTab);
        // Only a tab whose title is exactly this literal gets the red bar and light icons; every
        // other tab gets a white bar and dark icons. This depends on the tab_home string resource
        // having that text.
        if ("首页".equals(tabId)) {
            StatusBarUtil.setLightStatusIcons(this);
            StatusBarUtil.setColor(this, R.color.shallow_red);
        } else {
            StatusBarUtil.setDarkStatusIcons(this);
            StatusBarUtil.setColor(this, R.color.white);
        }
        animateTabSelection(tabId);
    }

    private void animateTabSelection(String tabId) {
        // Maps the tag back to its position through the titles list; with duplicate titles indexOf
        // would return the first match.
        int position = tabTitles.indexOf(tabId);
        // The tapped indicator shrinks to 60% and returns to full size on both axes over 300 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mTabHost.getTabWidget().getChildTabViewAt(position), "scaleX", 1.0F, 0.6F, 1.0F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mTabHost.getTabWidget().getChildTabViewAt(position), "scaleY", 1.0F, 0.6F, 1.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Builds a tab indicator with the title as text and the icon at the same index drawn above it.
     */
    private View createTabIndicator(int i) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.item_main_tab, null);
        TextView titleTv = (TextView)view.findViewById(R.id.tab_text);
        titleTv.setText(tabTitles.get(i));
        titleTv.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons.get(i), 0, 0);
        return view;
    }

    @Override
    protected void setUpData() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets PermissionUtil call the granted or denied callback given to
        // requestPermissions.
        PermissionUtil.getInstance().onRequestPermissionsResult(this, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity, so the
        // tabs and their state stay alive.
        moveTaskToBack(true);
    }

    @Override
    protected void protectApp() {
        // Restarts through the splash screen and finishes this activity.
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    /**
     * Ends the login and opens the login screen, instead of starting this screen again as the
     * base does.
     */
    @Override
    protected void kickOut() {
        AppStatusTracker.getInstance().setState(AppStatusTracker.STATUS_ONLINE);
        LoginManager.getInstance().logoutAndJumpToLogin(this);
    }

    @Override
    public void onPause() {
        // Closes the current analytics page while the screen is hidden.
        super.onPause();
        if (currentTab != null) {
            MobclickAgent.onPageEnd(currentTab);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the analytics page that was closed on pause.
        if (currentTab != null) {
            MobclickAgent.onPageStart(currentTab);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog so its window does not outlive the activity, and releases
        // the sound pool's audio resources.
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (receiveSoundPool != null) {
            receiveSoundPool.release();
            receiveSoundPool = null;
        }
    }
}
