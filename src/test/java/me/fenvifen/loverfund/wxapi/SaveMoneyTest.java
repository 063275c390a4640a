/*
 * Drives the save-money pay screen WXPayEntryActivity and PaySuccessActivity against the test
 * backend, with couples and wishes set up through WishTestData. The pay screen lists a contract
 * row, plus a row for each wish. Plus and minus on a row change the total, and confirm creates an
 * order on the server. The order stays unpaid until TestBackend.payNotice sends the provider's
 * notice, and onResp with code 0 then moves on to the success screen. The tests read orders and
 * ledger entries straight from the shared store to check what the server recorded.
 */
package me.fenvifen.loverfund.wxapi;

import static me.fenvifen.loverfund.TestBackend.await;
import static me.fenvifen.loverfund.business.wish.WishTestData.click;
import static me.fenvifen.loverfund.business.wish.WishTestData.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import loverfund.backend.Store;
import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.TestBackend;
import me.fenvifen.loverfund.business.contract.ContractMoneyEditActivity;
import me.fenvifen.loverfund.business.pay.PaySuccessActivity;
import me.fenvifen.loverfund.business.wish.WishTestData;
import me.fenvifen.loverfund.common.base.dialog.AwesomeDialog;
import me.fenvifen.loverfund.dialog.AchievementDialog;

@RunWith(RobolectricTestRunner.class)
public class SaveMoneyTest {
    private Store store;

    @Before
    public void setUp() {
        store = TestBackend.start();
    }

    /**
     * Waits until the adapter has at least rows items, then measures and lays out the list at
     * 1080x1920 so getChildAt returns real row views.
     */
    private static WXPayEntryActivity openWithRows(int rows) {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        await(() -> recycler.getAdapter().getItemCount() >= rows);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return activity;
    }

    /**
     * position is a child index among the laid-out rows; it matches the adapter position here
     * because the list is never scrolled.
     */
    private static View row(WXPayEntryActivity activity, int position, int id) {
        return ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(position).findViewById(id);
    }

    @Test
    public void savingIntoAWishStaysUnpaidUntilTheProviderConfirms() {
        String token = WishTestData.couple("13800200001", "13800200002");
        long wish = WishTestData.wish(token, "旅行基金", 600, 30);
        WXPayEntryActivity activity = openWithRows(2);
        // Plus on the wish row (row 1) raises the total from the 13.14 contract amount to 23.14,
        // an increase of 10.00.
        click(row(activity, 1, R.id.btn_plus));
        assertEquals("23.14", ((TextView) activity.findViewById(R.id.tv_amount)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_confirm).isEnabled());
        click(activity.findViewById(R.id.btn_confirm));
        // The test waits for the failure toast; by then the order is already stored, still unpaid
        // (status 0), and no success screen has been started.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Store.Order order = store.lastOrder();
        assertEquals(store.user("13800200001"), order.user);
        assertEquals("23.14", order.total.toPlainString());
        assertEquals(wish, order.items.get(1).wish.id);
        assertEquals(0, order.status);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The provider's notice settles the order, and its handler answers success.
        assertEquals("success", TestBackend.payNotice(order.no));
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // onResp with errCode 0 then opens PaySuccessActivity, and the couple's ledger entries add
        // up to the order's 23.14.
        activity.onResp(resp);
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(23.14, store.user("13800200001").couple.entries.stream().mapToDouble(e -> e.amount).sum(), 0.001);
    }

    @Test
    public void paySuccessShowsTheDayEachWishAndTheAchievement() {
        String token = WishTestData.couple("13800200011", "13800200012");
        // Pays the contract plus one day of the wish before the success screen opens, so it shows
        // day 1 and one pager page for the one wish.
        WishTestData.pay(token, WishTestData.wish(token, "拍写真", 600, 30), 1);
        PaySuccessActivity activity = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        await(() -> pager.getAdapter() != null);
        assertEquals("累计第1天为爱付出！", ((TextView) activity.findViewById(R.id.tv_save_time)).getText().toString());
        assertEquals(1, pager.getAdapter().getCount());
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AchievementDialog));
        Fragment page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().findViewById(R.id.tv_progress) != null).findFirst().get();
        assertEquals("+2%", ((TextView) page.getView().findViewById(R.id.tv_progress)).getText().toString());
        click(activity.findViewById(R.id.tv_right));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void belowTheContractAmountItOffersToChangeTheContract() {
        WishTestData.couple("13800200021", "13800200022");
        WXPayEntryActivity activity = openWithRows(1);
        // Minus on the only row takes the total below the contract amount, which shows the
        // change-contract entry and disables confirm.
        click(row(activity, 0, R.id.btn_minus));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_modify_amount).getVisibility());
        assertTrue(!activity.findViewById(R.id.btn_confirm).isEnabled());
        click(activity.findViewById(R.id.rl_modify_amount));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContractMoneyEditActivity.class.getName(), next.getComponent().getClassName());
        // The contract editor receives the current contract amount, 13.14, in moneyContract.
        assertEquals(13.14, next.getDoubleExtra("moneyContract", 0), 0.001);
    }

    @Test
    public void weChatPayNeedsTheAppAndACancelledPayOpensNothing() {
        WishTestData.couple("13800200031", "13800200032");
        WXPayEntryActivity activity = openWithRows(1);
        click(activity.findViewById(R.id.ll_pay_way_switch));
        // The pay-way sheet is an AwesomeDialog; checking its WeChat radio button switches the
        // label on the pay screen.
        Fragment sheet = shown(activity, AwesomeDialog.class);
        ((RadioButton) sheet.getView().findViewById(R.id.rb_wechat)).setChecked(true);
        assertEquals("微信支付", ((TextView) activity.findViewById(R.id.tv_default_pay_way)).getText().toString());
        Store.Order before = store.lastOrder();
        // Confirming with WeChat chosen stops at the WeChat install check: a toast appears and no
        // new order is created, since lastOrder is unchanged.
        click(activity.findViewById(R.id.btn_confirm));
        assertEquals("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本", ShadowToast.getTextOfLatestToast());
        assertEquals(before, store.lastOrder());

        PayResp resp = new PayResp();
        // errCode -2 is the WeChat SDK's user-cancel code; the screen shows a toast and starts no
        // activity.
        resp.errCode = -2;
        activity.onResp(resp);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
