/*
 * Robolectric tests for the wish screens: publishing, duration stepping, liking an official wish,
 * the couple's wish list, comments and deletion, accomplishing with a withdrawal, and monthly save
 * statistics. Each test starts a fresh backend, creates a couple, wishes and payments through
 * WishTestData and post, then drives activities. Because server answers arrive asynchronously, the
 * tests poll with await until the screen or the Store shows the result. Outcomes are checked both
 * on screen (texts, started intents, toasts, dialogs) and in the Store's wishes, catalogue,
 * comments and withdrawals; store.clock is swapped in one test to control the dates the server
 * records.
 */
package me.fenvifen.loverfund.business.wish;

import static me.fenvifen.loverfund.TestBackend.await;
import static me.fenvifen.loverfund.TestBackend.post;
import static me.fenvifen.loverfund.business.wish.WishTestData.click;
import static me.fenvifen.loverfund.business.wish.WishTestData.find;
import static me.fenvifen.loverfund.business.wish.WishTestData.layout;
import static me.fenvifen.loverfund.business.wish.WishTestData.shown;
import static me.fenvifen.loverfund.business.wish.WishTestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

import loverfund.backend.Store;
import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.TestBackend;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.business.personal.drawfund.ApplySuccessActivity;
import me.fenvifen.loverfund.business.wish.activity.OurWishActivity;
import me.fenvifen.loverfund.business.wish.activity.SystemWishDetailActivity;
import me.fenvifen.loverfund.business.wish.activity.UserWishDetailActivity;
import me.fenvifen.loverfund.business.wish.activity.UserWishShareActivity;
import me.fenvifen.loverfund.business.wish.activity.WishAccomplishActivity;
import me.fenvifen.loverfund.business.wish.activity.WishPublishActivity;
import me.fenvifen.loverfund.business.wish.activity.WishSaveStatisticActivity;
import me.fenvifen.loverfund.business.wish.fragment.MateWishListFragment;
import me.fenvifen.loverfund.common.base.dialog.AwesomeDialog;
import me.fenvifen.loverfund.dialog.ConfirmDialog;

@RunWith(RobolectricTestRunner.class)
public class WishJobsTest {
    /**
     * Store of the backend started in setUp; tests read and sometimes edit its wishes, catalogue
     * and withdrawals directly.
     */
    private Store store;

    @Before
    public void setUp() {
        store = TestBackend.start();
    }

    /**
     * Builds the extras the detail screen reads: the wish bean under "wish_detail_bean" and an
     * "offsetY" float.
     */
    private static Intent detailIntent(WishDetailInfoBean bean) {
        return new Intent().putExtra("offsetY", 300f).putExtra("wish_detail_bean", bean);
    }

    @Test
    public void publishAWishFromARecommendationThenLeaveTheShareScreen() {
        // The wish is published by this couple, whose accounts must exist before the screen loads.
        WishTestData.couple("13800100001", "13800100002");
        WishPublishActivity activity = Robolectric.buildActivity(WishPublishActivity.class).setup().get();
        ViewPager recommendations = activity.findViewById(R.id.view_pager);
        // The recommendations come from the backend, so the test waits for all three pages before
        // laying out and searching them.
        await(() -> recommendations.getAdapter().getCount() == 3);
        // Lays out the screen so find can reach the recommendation text; the click goes to the
        // text's parent, the card that carries the listener.
        layout(activity);
        click((View) find(recommendations, "一起去看海").getParent());
        // Choosing a recommendation starts a second publish screen with the chosen wish under
        // "wish", and its title field is prefilled from it.
        Intent prefilled = shadowOf(activity).getNextStartedActivity();
        assertEquals("一起去看海", ((WishDetailInfoBean) prefilled.getParcelableExtra("wish")).wish_name);
        WishPublishActivity publish = Robolectric.buildActivity(WishPublishActivity.class, prefilled).setup().get();
        assertEquals("一起去看海", ((EditText) publish.findViewById(R.id.et_title)).getText().toString());
        ((EditText) publish.findViewById(R.id.et_title)).setText("去看极光");
        ((EditText) publish.findViewById(R.id.et_amount)).setText("6000");
        // The Store must then record the typed amount, category 2 and 90 needed days for the wish
        // published with this choice.
        click(publish.findViewById(R.id.rb_memory));
        click(publish.findViewById(R.id.btn_publish));
        // Publishing is asynchronous; peeking waits for the share screen without consuming its
        // intent, which getNextStartedActivity takes below.
        await(() -> shadowOf(publish).peekNextStartedActivity() != null);
        Store.UWish wish = store.wishes.stream().filter(w -> w.name.equals("去看极光")).findFirst().get();
        assertEquals(6000, wish.amount, 0.001);
        assertEquals(2, wish.category);
        assertEquals(90, wish.needsDays);
        Intent toShare = shadowOf(publish).getNextStartedActivity();
        // The share screen is told which wish to show through the "wuid" extra matching the
        // Store's wish.
        assertEquals(wish.wuid, toShare.getStringExtra("wuid"));

        UserWishShareActivity share = Robolectric.buildActivity(UserWishShareActivity.class, toShare).setup().get();
        click(share.findViewById(R.id.tv_right));
        // Leaving the share screen sets RESULT_OK, and handing that result back to the publish
        // screen makes it finish.
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        shadowOf(publish).receiveResult(toShare, Activity.RESULT_OK, null);
        assertTrue(publish.isFinishing());
    }

    @Test
    public void aWishUnderTenYuanIsNotSent() {
        WishTestData.couple("13800100011", "13800100012");
        WishPublishActivity activity = Robolectric.buildActivity(WishPublishActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_title)).setText("买花");
        ((EditText) activity.findViewById(R.id.et_amount)).setText("9.9");
        click(activity.findViewById(R.id.btn_publish));
        // 9.9 is below the ten-yuan minimum: a toast is shown, the button stays enabled for
        // another try, and nothing is sent.
        assertEquals("试试10元以上的金额", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.btn_publish).isEnabled());
        assertTrue(store.wishes.stream().noneMatch(w -> w.name.equals("买花")));
    }

    @Test
    public void theDurationStepsByMonthsAboveThirtyDaysAndByDaysBelow() {
        // No couple is set up and each assert follows its click with no await, so stepping the
        // duration happens on screen alone.
        WishPublishActivity activity = Robolectric.buildActivity(WishPublishActivity.class).setup().get();
        click(activity.findViewById(R.id.btn_day_minus));
        // One minus from the start shows 01个月; one more drops below a month into days, 29天; plus
        // then jumps back to 01个月 rather than 30天.
        assertEquals("01个月", text(activity, R.id.tv_time) + text(activity, R.id.tv_time_unit));
        click(activity.findViewById(R.id.btn_day_minus));
        assertEquals("29天", text(activity, R.id.tv_time) + text(activity, R.id.tv_time_unit));
        click(activity.findViewById(R.id.btn_day_plus));
        assertEquals("01个月", text(activity, R.id.tv_time) + text(activity, R.id.tv_time_unit));
    }

    @Test
    public void anOfficialWishIsLikedThenTakenAsTheTitleOfANewWish() {
        WishTestData.couple("13800100021", "13800100022");
        // The first catalogue entry is the official wish the detail screen loads by "wish_id".
        Store.Cat cat = store.catalogue.get(0);
        Intent intent = new Intent().putExtra("wish_id", cat.id);
        SystemWishDetailActivity activity = Robolectric.buildActivity(SystemWishDetailActivity.class, intent).setup().get();
        await(() -> cat.wish_name.equals(text(activity, R.id.tv_wish_title)));
        // Baseline like count from the toolbar; after the click the test waits for exactly one
        // more and checks the Store records the user's id.
        int likes = Integer.parseInt(text(activity, R.id.tv_toolbar_liked_count));
        click(activity.findViewById(R.id.iv_like_icon));
        await(() -> text(activity, R.id.tv_toolbar_liked_count).equals(String.valueOf(likes + 1)));
        assertTrue(cat.likes.contains(store.user("13800100021").id));
        // Taking the wish starts the publish screen with the official name as "wish_title".
        click(activity.findViewById(R.id.btn_state));
        Intent toPublish = shadowOf(activity).getNextStartedActivity();
        assertEquals(WishPublishActivity.class.getName(), toPublish.getComponent().getClassName());
        assertEquals(cat.wish_name, toPublish.getStringExtra("wish_title"));
    }

    @Test
    public void ourWishesListTheCouplesWishesByStatus() {
        String token = WishTestData.couple("13800100031", "13800100032");
        // wish returns the new wish's id; the second wish is then marked done straight in the
        // Store.
        long id = WishTestData.wish(token, "一起养猫", 1200, 45);
        long doneId = WishTestData.wish(token, "看日出", 100, 15);
        Store.UWish done = store.wishes.stream().filter(w -> w.id == doneId).findFirst().get();
        done.status = 1;
        // Realized 20 days after creation, so the list must show that completion date.
        done.realized = done.created.plusDays(20);
        // Signing in as the other partner: the left name shows the signed-in user and the right
        // name the partner.
        TestBackend.signIn("13800100032");
        OurWishActivity activity = Robolectric.buildActivity(OurWishActivity.class).setup().get();
        layout(activity);
        // Lets tasks posted on the main looper run so the list fragments start loading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The two wishes must appear across all list fragments together, whichever status list
        // holds each.
        await(() -> activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MateWishListFragment)
                .mapToLong(f -> ((MateWishListFragment) f).getDataList().size()).sum() == 2);
        await(() -> store.user("13800100032").nick.equals(text(activity, R.id.tv_left_name)));
        assertEquals(store.user("13800100031").nick, text(activity, R.id.tv_right_name));
        layout(activity);
        String doneDate = done.realized.format(java.time.format.DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
        assertTrue(find(activity.getWindow().getDecorView(), "完成日期：" + doneDate) != null);
        View card = find(activity.getWindow().getDecorView(), "一起养猫");
        // Climbs from the text view until its parent is the RecyclerView, reaching the item view
        // whose click opens the detail.
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        click(card);
        Intent toDetail = shadowOf(activity).getNextStartedActivity();
        // The detail screen must receive the bean of the clicked wish.
        assertEquals(id, ((WishDetailInfoBean) toDetail.getParcelableExtra("wish_detail_bean")).user_wish_id);
    }

    @Test
    public void commentOnAWishRemoveTheCommentThenDeleteTheWish() {
        String token = WishTestData.couple("13800100041", "13800100042");
        long id = WishTestData.wish(token, "看演唱会", 1000, 30);
        Store.UWish wish = store.wishes.stream().filter(w -> w.id == id).findFirst().get();
        UserWishDetailActivity activity = Robolectric.buildActivity(UserWishDetailActivity.class,
                detailIntent(WishTestData.bean(token, id))).setup().get();
        await(() -> store.user("13800100041").nick.equals(text(activity, R.id.tv_left_name)));
        ((EditText) activity.findViewById(R.id.et_note)).setText("一定要抢到票");
        // Publishing the note is asynchronous; the test waits until the Store holds exactly one
        // comment.
        click(activity.findViewById(R.id.tv_publish));
        await(() -> wish.comments.size() == 1);
        layout(activity);
        await(() -> find(activity.getWindow().getDecorView(), "一定要抢到票") != null);
        // The option button in the comment's row opens a popup; clicking its content removes the
        // comment.
        click(((View) find(activity.getWindow().getDecorView(), "一定要抢到票").getParent()).findViewById(R.id.btn_option));
        click(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView());
        await(wish.comments::isEmpty);

        // The share button opens a menu whose delete button asks again in a confirm dialog before
        // deleting.
        click(activity.findViewById(R.id.tv_share));
        click(shown(activity, AwesomeDialog.class).getView().findViewById(R.id.btn_delete));
        click(shown(activity, ConfirmDialog.class).getView().findViewById(R.id.btn_confirm));
        await(activity::isFinishing);
        // Deletion sets the wish's status to -1 in the Store rather than removing it.
        assertEquals(-1, wish.status);
    }

    @Test
    public void switchingSidesTwiceKeepsTheAmountPassedOnToAccomplish() {
        String token = WishTestData.couple("13800100081", "13800100082");
        long id = WishTestData.wish(token, "学潜水", 100, 30);
        WishTestData.pay(token, id, 3);
        UserWishDetailActivity activity = Robolectric.buildActivity(UserWishDetailActivity.class,
                detailIntent(WishTestData.bean(token, id))).setup().get();
        await(() -> store.user("13800100081").nick.equals(text(activity, R.id.tv_left_name)));
        // Records the current amount handed to the accomplish screen on each of two rounds.
        double[] passed = new double[2];
        for (int i = 0; i < 2; i++) {
            click(activity.findViewById(R.id.btn_accomplish));
            WishDetailInfoBean bean = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra("wish_detail_bean");
            passed[i] = bean.current_amount;
            // Two clicks switch sides and back, so the second round must pass on the same amount
            // as the first.
            click(activity.findViewById(R.id.rl_middle_container));
            click(activity.findViewById(R.id.rl_middle_container));
        }
        assertEquals(passed[0], passed[1], 0.001);
    }

    @Test
    public void theShareMenuOutlivesTheScreenBeingRecreated() {
        String token = WishTestData.couple("13800100091", "13800100092");
        long id = WishTestData.wish(token, "学冲浪", 500, 30);
        ActivityController<UserWishDetailActivity> controller = Robolectric.buildActivity(UserWishDetailActivity.class,
                detailIntent(WishTestData.bean(token, id))).setup();
        click(controller.get().findViewById(R.id.tv_share));
        shown(controller.get(), AwesomeDialog.class);
        // recreate destroys and rebuilds the activity; the new instance must still show the menu
        // with its delete button.
        controller.recreate();
        assertTrue(shown(controller.get(), AwesomeDialog.class).getView().findViewById(R.id.btn_delete) != null);
    }

    @Test
    public void aDetailOpenedWithoutItsDateTakesItFromTheServer() {
        String token = WishTestData.couple("13800100051", "13800100052");
        // A bean carrying only id and name, with no creation date.
        WishDetailInfoBean partial = new WishDetailInfoBean();
        partial.user_wish_id = WishTestData.wish(token, "去滑雪", 800, 30);
        partial.wish_name = "去滑雪";
        UserWishDetailActivity activity = Robolectric.buildActivity(UserWishDetailActivity.class, detailIntent(partial)).setup().get();
        // The server's gmt_created starts as year-month-day; characters 0-4, 5-7 and 8-10 become
        // the year, month and day of the label.
        String created = WishTestData.bean(token, partial.user_wish_id).gmt_created;
        await(() -> text(activity, R.id.tv_created_time).equals("建立日期：" + created.substring(0, 4) + "年"
                + created.substring(5, 7) + "月" + created.substring(8, 10) + "日"));
    }

    @Test
    public void accomplishAFullWishByApplyingForItsWithdrawal() {
        String token = WishTestData.couple("13800100061", "13800100062");
        long id = WishTestData.wish(token, "换新手机", 30, 15);
        // Paying the wish's full amount of 30 makes it complete, so accomplishing it withdraws the
        // whole sum.
        WishTestData.pay(token, id, 30);
        // A bank card must exist before the accomplish screen loads, which then shows its last
        // four digits.
        post(token, "/bank_card/add", "bank_card", "6222021234567890123", "bank_name", "工商银行", "bank_mobile", "13800100061",
                "real_name", "张三", "identity_card", "110101199001011234");
        Intent intent = new Intent().putExtra("wish_detail_bean", WishTestData.bean(token, id));
        WishAccomplishActivity activity = Robolectric.buildActivity(WishAccomplishActivity.class, intent).setup().get();
        await(() -> text(activity, R.id.tv_select_card).equals("提现到银行卡 **** 0123"));
        assertTrue(activity.findViewById(R.id.btn_accomplish).isEnabled());
        ((EditText) activity.findViewById(R.id.et_attachment)).setText("买给你的新手机");
        click(activity.findViewById(R.id.btn_accomplish));
        // The withdrawal must be tied to the whole wish, and the latest one must carry the full
        // 30.
        await(() -> store.withdrawals.stream().anyMatch(w -> w.wholeWish != null && w.wholeWish.id == id));
        assertEquals(30, store.withdrawals.get(store.withdrawals.size() - 1).amount, 0.001);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ApplySuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveStatisticsListTheMonthsDepositsIntoAWish() {
        String token = WishTestData.couple("13800100071", "13800100072");
        // Saves the real clock, then fixes time at 10:00 on the first day of this month so the
        // deposit falls in the current month whatever day the test runs.
        Clock clock = store.clock;
        store.clock = Clock.fixed(LocalDate.now().withDayOfMonth(1).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant(),
                ZoneId.systemDefault());
        long id = WishTestData.wish(token, "装修新家", 600, 30);
        WishTestData.pay(token, id, 2);
        // The real clock is restored once the deposit exists, before the statistics screen is
        // opened.
        store.clock = clock;
        Intent intent = new Intent().putExtra("user_wish_id", id);
        WishSaveStatisticActivity activity = Robolectric.buildActivity(WishSaveStatisticActivity.class, intent).setup().get();
        // Layout runs inside the polled condition so rows added after the response are laid out
        // before find looks for the deposit line.
        await(() -> {
            layout(activity);
            return find(activity.getWindow().getDecorView(), "+20.00") != null;
        });
    }
}
