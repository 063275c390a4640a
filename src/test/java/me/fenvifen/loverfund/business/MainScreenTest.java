/*
 * Drives the main screen against the in-process server. Each test sets up users, couples and data
 * through server routes, signs one user in, builds MainActivity and waits on the paused main
 * looper for what the screen shows. The helpers wrap TestBackend.await with 100 ms clock steps so
 * timed work runs, and return views only once they are attached, so a click lands on a view on
 * screen. Store objects are read directly to check what the screen's requests changed on the
 * server.
 */
package me.fenvifen.loverfund.business;

import static me.fenvifen.loverfund.TestBackend.post;
import static me.fenvifen.loverfund.business.wish.WishTestData.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.belrovio.application.AppStatusTracker;
import com.belrovio.util.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import loverfund.backend.Store;
import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.TestBackend;
import me.fenvifen.loverfund.business.diary.OurDiaryActivity;
import me.fenvifen.loverfund.business.personal.NotifyActivity;
import me.fenvifen.loverfund.business.pay.PaySuccessActivity;
import me.fenvifen.loverfund.business.personal.PersonalJobsTest;
import me.fenvifen.loverfund.business.tabhome.HomeFragment;
import me.fenvifen.loverfund.business.tabme.MeFragment;
import me.fenvifen.loverfund.business.tabwish.SystemWishListFragment;
import me.fenvifen.loverfund.business.tabwish.UserCreateWishListFragment;
import me.fenvifen.loverfund.business.tabwish.WishFragment;
import me.fenvifen.loverfund.business.user.LoverLevelActivity;
import me.fenvifen.loverfund.business.user.MatchCodeActivity;
import me.fenvifen.loverfund.business.user.login.ThirdPartLoginActivity;
import me.fenvifen.loverfund.business.wish.activity.OurWishActivity;
import me.fenvifen.loverfund.business.wish.activity.UserWishDetailActivity;
import me.fenvifen.loverfund.common.manager.UserManager;
import me.fenvifen.loverfund.dialog.AchievementDialog;
import me.fenvifen.loverfund.dialog.ShareDialog;
import me.fenvifen.loverfund.wxapi.WXPayEntryActivity;

/** The main screen and its tabs (Home, Wish, Me; Diary has its own tests), its popup chain and update check. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Fragment tags by tab index; tab depends on each tab's fragment being tagged with the label
     * at its index.
     */
    private static final String[] TABS = {"首页", "愿望", "日记", "我的"};
    private Store store;

    @Before
    public void setUp() {
        // The server and its store last across tests, so each test works with its own set of
        // mobile numbers to keep its data apart.
        store = TestBackend.start();
        // the Me tab's level stars pulse forever: frames then come only as the clock is moved on
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Moves the clock 100 ms before each check, since timers and the paused choreographer advance
     * only with it.
     */
    private static void await(BooleanSupplier condition) {
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * The fragment may be added after the tab switch returns, so it is looked up only once it
     * appears under its tag.
     */
    private static Fragment tab(MainActivity main, int index) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        await(() -> main.getSupportFragmentManager().findFragmentByTag(TABS[index]) != null);
        return main.getSupportFragmentManager().findFragmentByTag(TABS[index]);
    }

    /**
     * Waits until the latest dialog is showing and the view is attached, so in a chain of dialogs
     * the view returned belongs to the one now on screen.
     */
    private static View inDialog(int id) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null
                && ShadowDialog.getLatestDialog().findViewById(id).isAttachedToWindow());
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * The same wait for dialog fragments, which live in the activity's fragment manager rather
     * than in ShadowDialog's record; the first fragment of the type is used.
     */
    private static View shown(FragmentActivity activity, Class<?> dialog, int id) {
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> dialog.isInstance(f)
                && f.getView() != null && f.getView().findViewById(id) != null && f.getView().isAttachedToWindow()));
        return activity.getSupportFragmentManager().getFragments().stream().filter(dialog::isInstance).findFirst().get()
                .getView().findViewById(id);
    }

    /**
     * Taking the intent removes it, so consecutive calls see successive starts.
     */
    private static String started(android.app.Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void fourTabsThenPopupChainReceiptAccomplishedWishesAnniversaries() {
        TestBackend.couple("13930000001", "13930000002", 10);
        Store.User me = store.user("13930000001");
        // Setting likeGain and likeGainCount makes the receipt popup appear, marking the newest
        // wish as realized and unread for this user adds the wish popup, and an anniversary two
        // days ahead adds the third, so the chain shows in this order.
        me.likeGain = 2;
        me.likeGainCount = 4;
        String mate = store.user("13930000002").token;
        post(mate, "/wish/ugc/add", "wish_name", "一起去滑雪", "category", "0", "needs_days", "30", "amount", "100");
        store.wishes.get(store.wishes.size() - 1).realizeUnread.add(me.id);
        post(mate, "/anniversary/add", "content", "第一次旅行", "anniversary_date", LocalDate.now().plusDays(2).toString(), "is_repeat", "1");
        TestBackend.signIn("13930000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The receipt shows the count from likeGainCount, and receiving sets likeGain to zero on
        // the server before the next popup appears.
        assertEquals("合计助力次数4次", text(inDialog(R.id.detail_container), R.id.tv_help_count));
        inDialog(R.id.btn_receive).performClick();
        await(() -> me.likeGain == 0);
        assertEquals("一起去滑雪", text(inDialog(R.id.ll_container), R.id.tv_wish_title));
        inDialog(R.id.btn_dismiss).performClick();
        assertEquals("第一次旅行", text(inDialog(R.id.tv_memory_name), R.id.tv_memory_name));
        inDialog(R.id.btn_dismiss).performClick();
        // The tabs are checked only after the chain ends, so no popup covers them.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        Class<?>[] fragments = {HomeFragment.class, WishFragment.class, me.fenvifen.loverfund.business.tabdiary.DiaryFragment.class,
                MeFragment.class};
        // Tabs are visited from the last to the first, so each switch is a real change, ending
        // back on Home from Wish.
        for (int i = 3; i >= 0; i--) {
            assertTrue(fragments[i].isInstance(tab(main, i)));
        }
    }

    @Test
    public void updateCheckComparesVersionsByPartDownloadsTheArchiveAndRefusesASignerItCannotRead() throws IOException {
        // Versions compare part by part as numbers: 1.0.10 is newer than 1.0.9 although it sorts
        // lower as text, and a shorter version that is equal part by part, as 1.0 against 1.0.0,
        // is not newer.
        assertTrue(MainActivity.isNewerVersion("2.0", "1.9.9"));
        assertTrue(MainActivity.isNewerVersion("1.0.10", "1.0.9"));
        assertFalse(MainActivity.isNewerVersion("1.0", "1.0.0"));
        assertFalse(MainActivity.isNewerVersion("1.9.9", "2.0"));

        TestBackend.couple("13930000011", "13930000012", 10);
        TestBackend.signIn("13930000011");
        // The server advertises 1.0.10 as the newest version; the finally puts back 1.0.0 so later
        // tests see the server's usual value.
        store.newestVersion = "1.0.10";
        store.updateContent = "修复了一些问题";
        try {
            // Storage permission is granted up front, so the download starts without a permission
            // prompt.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("修复了一些问题", shadowOf(update).getMessage().toString());
            assertTrue(update.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            // The test puts its own progress dialog in place so it can see the failure path close
            // it.
            main.progressDialog = new ProgressDialog(main);
            main.progressDialog.show();
            update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The error toast comes even though the file arrived: the archive in the downloads
            // directory holds the server's version entry, so the failure lies after the download.
            await(() -> "下载出错，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(main.progressDialog.isShowing());
            try (java.util.zip.ZipFile archive = new java.util.zip.ZipFile(new File(StorageUtil.getDownloadsDirectory(), "update.apk"))) {
                assertEquals("me.fenvifen.loverfund 1.0.10",
                        new String(archive.getInputStream(archive.getEntry("version.txt")).readAllBytes(), "UTF-8"));
            }
        } finally {
            store.newestVersion = "1.0.0";
        }
    }

    @Test
    public void kickedOutEndsTheLoginOnceAndRestartGoesThroughSplash() {
        TestBackend.couple("13930000021", "13930000022", 10);
        TestBackend.signIn("13930000021");
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        // The first controller is left finishing; a fresh main screen is built for the kick-out
        // part.
        running.newIntent(new Intent().putExtra("key_home_action", 1));
        assertEquals(SplashActivity.class.getName(), started(running.get()));
        assertTrue(running.get().isFinishing());

        running = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager cards = tab(running.get(), 0).getView().findViewById(R.id.top_tip_viewpager);
        // Waiting for the home cards lets the screen's first requests finish before the token is
        // killed.
        await(() -> cards.getChildCount() > 0);
        // The token is marked dead in the store and the app put in kick-out status before home
        // action 3 arrives; the asserts show the login ends only once: one login screen, the user
        // cleared and the status back to online.
        store.tokens.get(store.user("13930000021").token).dead = 40092;
        AppStatusTracker.getInstance().setState(AppStatusTracker.STATUS_KICK_OUT);
        running.newIntent(new Intent().putExtra("key_home_action", 3));
        assertEquals(ThirdPartLoginActivity.class.getName(), started(running.get()));
        assertNull(shadowOf(running.get()).getNextStartedActivity());
        assertNull(UserManager.getInstance().getUser());
        assertEquals(AppStatusTracker.STATUS_ONLINE, AppStatusTracker.getInstance().getAppStatus());

        // The same status and action given when the screen is created, rather than in a new
        // intent, also lead to one login start and finish the new screen.
        AppStatusTracker.getInstance().setState(AppStatusTracker.STATUS_KICK_OUT);
        MainActivity created = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("key_home_action", 3)).setup().get();
        assertEquals(ThirdPartLoginActivity.class.getName(), started(created));
        assertNull(shadowOf(created).getNextStartedActivity());
        assertTrue(created.isFinishing());
    }

    @Test
    public void homeActivatesThenShowsBalanceCardsCalendarAndAuditsAContractChange() {
        TestBackend.couple("13930000031", "13930000032", 10);
        Store.User me = store.user("13930000031");
        TestBackend.signIn("13930000031");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = tab(main, 0).getView();
        ViewPager cards = home.findViewById(R.id.top_tip_viewpager);
        // Before activation, saving is refused with a toast; the single card is the activation
        // card, and tapping it activates the couple on the server.
        click(home.findViewById(R.id.btn_save));
        assertEquals(main.getString(R.string.you_need_to_active), ShadowToast.getTextOfLatestToast());

        await(() -> cards.getChildCount() == 1);
        cards.getChildAt(0).performClick();
        // Activation shows both in the store and as a second page in the top pager; the first card
        // then turns into the wish-publish card, whose tap opens a screen with title extra 6.
        await(() -> me.couple.activated && ((ViewPager) home.findViewById(R.id.top_viewpager)).getAdapter().getCount() == 2);
        await(() -> cards.getChildCount() > 0
                && shadowOf(cards.getChildAt(0).getBackground()).getCreatedFromResId() == R.drawable.card_wish_publish);
        cards.getChildAt(0).performClick();
        assertEquals(6, shadowOf(main).getNextStartedActivity().getIntExtra("title", 0));

        // A paid order of 10 and the mate's request to change the amount to 20 are made on the
        // server; switching away and back makes Home load again, so the balance shows 10.00.
        post(me.token, "/pay/order/create", "transaction_type", "1", "total_amount", "10", "params", "[{\"type\":0,\"number\":1}]");
        TestBackend.payNotice(store.lastOrder().no);
        post(store.user("13930000032").token, "/mate/contract/change", "contract_amount", "20");
        tab(main, 1);
        tab(main, 0);
        await(() -> "10.00".equals(text(home, R.id.tv_lover_fund)));
        // Two seconds of clock let timed updates of the balance finish before the hide toggle
        // masks it and then restores it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.findViewById(R.id.btn_hide_amount).performClick();
        await(() -> "****".equals(text(home, R.id.tv_lover_fund)));
        home.findViewById(R.id.btn_hide_amount).performClick();
        await(() -> "10.00".equals(text(home, R.id.tv_lover_fund)));
        LocalDate today = LocalDate.now();
        // Today's calendar mark must equal the status the server reports for today, keyed as
        // year-month-day without zero padding, for example 2024-6-9.
        String status = post(me.token, "/homepage/daily_topup/get", "topup_date", today.toString())
                .get("daily_topup_status").getAsString();
        await(() -> status.equals(com.ldf.calendar.Utils.loadMarkData().get(today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth())));

        await(() -> cards.getChildCount() > 0 && cards.getChildAt(0).findViewById(R.id.tv_apply_desc) != null);
        // Once the change card shows, saving opens the pay screen; confirming the change in the
        // card's dialog sets the creator's amount to 20 in the store.
        click(home.findViewById(R.id.btn_save));
        assertEquals(WXPayEntryActivity.class.getName(), started(main));
        View change = cards.getChildAt(0);
        assertEquals("申请修改约定金额", text(change, R.id.tv_apply_desc));
        change.performClick();
        inDialog(R.id.btn_confirm).performClick();
        await(() -> me.couple.contract.creatorAmount == 20);
    }

    @Test
    public void homeWishCardOpensTheWishAndSavingNeedsAMatch() {
        TestBackend.couple("13930000041", "13930000042", 10);
        // Activating through the route skips the activation card, so the first card is the mate's
        // new wish.
        post(store.user("13930000041").token, "/homepage/activation/activate");
        post(store.user("13930000042").token, "/wish/ugc/add", "wish_name", "换新沙发", "category", "3", "needs_days", "30",
                "amount", "100");
        TestBackend.signIn("13930000041");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager cards = tab(main, 0).getView().findViewById(R.id.top_tip_viewpager);
        await(() -> cards.getChildCount() > 0 && cards.getChildAt(0).findViewById(R.id.tv_wish_title) != null);
        assertEquals("换新沙发", text(cards.getChildAt(0), R.id.tv_wish_title));
        cards.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(UserWishDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The wish goes to the detail screen as an extra.
        assertTrue(detail.hasExtra("wish_detail_bean"));

        // A user with no match gets a different refusal when saving.
        TestBackend.register("13930000043");
        TestBackend.signIn("13930000043");
        MainActivity single = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = tab(single, 0).getView();
        await(() -> ((ViewPager) home.findViewById(R.id.top_tip_viewpager)).getChildCount() > 0);
        click(home.findViewById(R.id.btn_save));
        assertEquals(single.getString(R.string.need_to_match), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wishTabBannersListsLikesAndReport() {
        TestBackend.couple("13930000051", "13930000052", 10);
        Store.User me = store.user("13930000051");
        post(store.user("13930000052").token, "/wish/ugc/add", "wish_name", "学做蛋糕", "category", "4", "needs_days", "30",
                "amount", "100");
        // Relies on the store appending wishes in order, so the last one is the wish just added.
        Store.UWish wish = store.wishes.get(store.wishes.size() - 1);
        TestBackend.signIn("13930000051");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment wishTab = tab(main, 1);
        // The banner pager is ready once it has one page for each store banner.
        await(() -> ((ViewPager) wishTab.getView().findViewById(R.id.top_viewpager)).getAdapter().getCount() == store.banners.size());

        RecyclerView free = list(wishTab, UserCreateWishListFragment.class);
        View row = PersonalJobsTest.row(free, 0);
        assertEquals("学做蛋糕", text(row, R.id.tv_wish_title));
        row.findViewById(R.id.tv_liked).performClick();
        // A like is checked both in the store and in the row's count text; the row is fetched
        // again since the list may rebind it.
        await(() -> wish.likes.contains(me.id) && "1人羡慕".equals(text(PersonalJobsTest.row(free, 0), R.id.tv_liked)));
        PersonalJobsTest.row(free, 0).findViewById(R.id.btn_report).performClick();
        // Clicking the report popup's whole content view opens the report screen with the wish id.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(wish.id, report.getLongExtra("id", 0));

        click(wishTab.getView().findViewById(R.id.rl_pgc_tab));
        RecyclerView official = list(wishTab, SystemWishListFragment.class);
        Store.Cat first = store.catalogue.get(0);
        // The official list's count is read from the row text before the tap, so the check holds
        // whatever the store starts with: 5 must become 6.
        int likes = Integer.parseInt(text(PersonalJobsTest.row(official, 0), R.id.tv_liked).replace("人羡慕", ""));
        PersonalJobsTest.row(official, 0).findViewById(R.id.tv_liked).performClick();
        await(() -> first.likes.contains(me.id)
                && (likes + 1 + "人羡慕").equals(text(PersonalJobsTest.row(official, 0), R.id.tv_liked)));

        click(wishTab.getView().findViewById(R.id.bt_title));
        assertEquals(OurWishActivity.class.getName(), started(main));
        // With the user cleared, the same title button leads to login instead.
        UserManager.getInstance().clear();
        click(wishTab.getView().findViewById(R.id.bt_title));
        assertEquals(ThirdPartLoginActivity.class.getName(), started(main));
    }

    /**
     * Native graphics let the achievement image be drawn and saved as a real bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void paySuccessAchievementSharesToWeChatAndSavesTheImage() {
        TestBackend.couple("13930000071", "13930000072", 10);
        Store.User me = store.user("13930000071");
        post(me.token, "/homepage/activation/activate");
        // A paid order makes the pay-success screen show the achievement dialog; sharing is then
        // tried twice from it, once through the WeChat button and once by saving the image, each
        // confirmed by its toast.
        post(me.token, "/pay/order/create", "transaction_type", "2", "total_amount", "10", "params", "[{\"type\":0,\"number\":1}]");
        TestBackend.payNotice(store.lastOrder().no);
        TestBackend.signIn("13930000071");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PaySuccessActivity pay = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        shown(pay, AchievementDialog.class, R.id.btn_share).performClick();
        shown(pay, ShareDialog.class, R.id.btn_wechat).performClick();
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        shown(pay, AchievementDialog.class, R.id.btn_share).performClick();
        shown(pay, ShareDialog.class, R.id.btn_save).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The wish tab's child fragments hold the two lists; this returns the pull_list of the first
     * fragment of the given type once its view exists.
     */
    private static RecyclerView list(Fragment parent, Class<?> type) {
        await(() -> parent.getChildFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return parent.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get()
                .getView().findViewById(R.id.pull_list);
    }

    @Test
    public void meTabProfileLevelBadgeOptionsAndBreakUps() {
        TestBackend.couple("13930000061", "13930000062", 10);
        TestBackend.signIn("13930000061");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = tab(main, 3).getView();
        await(() -> "恋人0062".equals(text(me, R.id.tv_right_name)));
        // A couple matched today shows a day count of 1 and the first level's text.
        assertEquals("相爱1天", text(me, R.id.tv_love_days));
        assertEquals("恭喜你们达到初识", text(me, R.id.tv_now_level));
        RecyclerView grid = me.findViewById(R.id.recycler);
        Store.User mine = store.user("13930000061");
        // The notify badge on the first grid row must equal this user's notices with status 0,
        // counted in the store before the screen loads.
        String unread = String.valueOf(store.notices.stream().filter(n -> n.user == mine && n.status == 0).count());
        // A confirmed couple has nine grid rows; rows 0, 5, 6 and 7 lead to notices, the diary, a
        // screen with title extra 9, and break-up.
        await(() -> grid.getAdapter().getItemCount() == 9 && unread.equals(text(PersonalJobsTest.row(grid, 0), R.id.tv_notify_count)));
        View diary = PersonalJobsTest.row(grid, 5);
        assertEquals(R.drawable.me_diary_icon,
                shadowOf(((android.widget.ImageView) diary.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
        diary.performClick();
        assertEquals(OurDiaryActivity.class.getName(), started(main));
        PersonalJobsTest.row(grid, 0).performClick();
        assertEquals(NotifyActivity.class.getName(), started(main));
        PersonalJobsTest.row(grid, 6).performClick();
        assertEquals(9, shadowOf(main).getNextStartedActivity().getIntExtra("title", 0));
        click(me.findViewById(R.id.tv_match_or_detail));
        assertEquals(LoverLevelActivity.class.getName(), started(main));
        PersonalJobsTest.row(grid, 7).performClick();
        // Confirming break-up opens the diary with the break-up extra.
        inDialog(R.id.btn_confirm).performClick();
        Intent toDiary = shadowOf(main).getNextStartedActivity();
        assertEquals(MeFragment.BREAK_UP_EXTRA_VALUE, toDiary.getIntExtra("breakUp", 0));

        // A second pair is connected by invite code but not confirmed; breaking up there removes
        // the link in the store, and the grid drops to seven rows.
        String code = TestBackend.invite("13930000063", 10);
        TestBackend.register("13930000064");
        post(store.user("13930000064").token, "/mate/invite_code/connect", "invite_code", code);
        TestBackend.signIn("13930000064");
        MainActivity matched = Robolectric.buildActivity(MainActivity.class).setup().get();
        View unconfirmed = tab(matched, 3).getView();
        RecyclerView options = unconfirmed.findViewById(R.id.recycler);
        await(() -> "恋人0063".equals(text(unconfirmed, R.id.tv_right_name)));
        PersonalJobsTest.row(options, 7).performClick();
        inDialog(R.id.btn_confirm).performClick();
        await(() -> store.user("13930000064").couple == null && "未绑定".equals(text(unconfirmed, R.id.tv_right_name)));
        await(() -> options.getAdapter().getItemCount() == 7);
        click(unconfirmed.findViewById(R.id.tv_match_or_detail));
        Intent match = shadowOf(matched).getNextStartedActivity();
        assertEquals(MatchCodeActivity.class.getName(), match.getComponent().getClassName());
        // With no match, the match button opens the match-code screen with a from extra of 520.
        assertEquals(520, match.getIntExtra("from", 0));
    }
}
