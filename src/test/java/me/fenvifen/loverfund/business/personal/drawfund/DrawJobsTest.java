/*
 * Covers the withdrawal screens against the test backend: a temporary draw split between the fund
 * and a wish, adding and deleting bank cards, the partner agreeing to and denying applications, a
 * dialog closed while its agreement is pending, and a recycled wish row. Setup goes through the
 * HTTP API with TestBackend.post, the WishTestData helpers and card. Results are checked on screen
 * and in the Store's withdrawals and cards. Rows and dialogs come from the PersonalJobsTest
 * helpers.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import static me.fenvifen.loverfund.TestBackend.await;
import static me.fenvifen.loverfund.TestBackend.post;
import static me.fenvifen.loverfund.business.personal.PersonalJobsTest.dialog;
import static me.fenvifen.loverfund.business.personal.PersonalJobsTest.row;
import static me.fenvifen.loverfund.business.wish.WishTestData.click;
import static me.fenvifen.loverfund.business.wish.WishTestData.text;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belrovio.widget.pull.BaseViewHolder;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import loverfund.backend.Store;
import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.TestBackend;
import me.fenvifen.loverfund.business.personal.DrawMoneyActivity;
import me.fenvifen.loverfund.business.personal.PersonalJobsTest;
import me.fenvifen.loverfund.business.wish.WishTestData;
import me.fenvifen.loverfund.widget.LabelEditText;

@RunWith(RobolectricTestRunner.class)
public class DrawJobsTest {
    private Store store;

    @Before
    public void setUp() {
        store = TestBackend.start();
    }

    /**
     * Adds a bank card for the token's user through the API and returns the new card's id from the
     * response.
     */
    static long card(String token, String no) {
        return post(token, "/bank_card/add", "bank_card", no, "bank_name", "招商银行", "bank_mobile", "13900000000",
                "real_name", "林小鹿", "identity_card", "110101199001011234").get("id").getAsLong();
    }

    @Test
    public void temporaryDrawWithAWishAppliedThenSuccess() {
        String token = WishTestData.couple("13910000101", "13910000102");
        long wish = WishTestData.wish(token, "去旅行", 1000, 100);
        WishTestData.pay(token, wish, 1);
        card(token, "6222020000001234");
        DrawMoneyActivity account = Robolectric.buildActivity(DrawMoneyActivity.class).setup().get();
        // Waits until the one wish is listed, which also means the fund totals have loaded.
        await(() -> ((ViewGroup) account.findViewById(R.id.ll_wish_list_container)).getChildCount() == 1);
        assertEquals("13.14", text(account, R.id.tv_mate_fund));
        click(account.findViewById(R.id.btn_temporary_draw));
        Intent toDraw = shadowOf(account).getNextStartedActivityForResult().intent;
        TemporaryDrawActivity draw = Robolectric.buildActivity(TemporaryDrawActivity.class, toDraw).setup().get();
        // The form is ready once the card ending in 1234 is selected and the drawable amount is
        // filled in.
        await(() -> text(draw, R.id.tv_selected_card).endsWith("1234") && !text(draw, R.id.tv_can_draw).isEmpty());
        click(draw.findViewById(R.id.rl_category));
        // The category dialog's NumberPicker is reached from its title view, going up two parents
        // and then down to child 1 and that child's first child. Setting it to 1 becomes purpose
        // 1.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.title).getParent().getParent()).getChildAt(1)).getChildAt(0)).setValue(1);
        picker.findViewById(android.R.id.button1).performClick();
        ((EditText) draw.findViewById(R.id.et_money)).setText("15");
        Button apply = draw.findViewById(R.id.btn_apply);
        // With 15 entered and no wish chosen, apply is disabled. It turns on once a wish is added
        // and off again when that wish is removed.
        assertFalse(apply.isEnabled());
        click(draw.findViewById(R.id.rl_wish_add_container));
        Intent toWishes = shadowOf(draw).getNextStartedActivityForResult().intent;
        WishSelectedActivity wishes = Robolectric.buildActivity(WishSelectedActivity.class, toWishes).setup().get();
        click(row(wishes, 0));
        // The wish screen's result intent is replayed to the draw screen. Delivering it a second
        // time adds the removed wish back.
        Intent chosen = shadowOf(wishes).getResultIntent();
        shadowOf(draw).receiveResult(toWishes, Activity.RESULT_OK, chosen);
        assertTrue(apply.isEnabled());
        ViewGroup chosenRows = draw.findViewById(R.id.ll_wish_container);
        // Child 1 of the chosen-wish container is the wish row, and its tv_remove drops the wish.
        click(chosenRows.getChildAt(1).findViewById(R.id.tv_remove));
        assertFalse(apply.isEnabled());
        shadowOf(draw).receiveResult(toWishes, Activity.RESULT_OK, chosen);
        ((EditText) draw.findViewById(R.id.et_draw_desc)).setText("买机票");
        click(apply);
        click(dialog(draw).findViewById(R.id.btn_confirm));
        // The success screen being started marks that the application reply arrived.
        await(() -> shadowOf(draw).peekNextStartedActivityForResult() != null);
        // The newest withdrawal is the last one appended to the Store.
        Store.Withdrawal applied = store.withdrawals.get(store.withdrawals.size() - 1);
        assertEquals(15, applied.amount, 0.001);
        assertEquals(13.14, applied.fundPart, 0.001);
        assertEquals(1.86, applied.wishParts.values().iterator().next(), 0.001);
        assertEquals(1, applied.purpose);
        Intent toSuccess = shadowOf(draw).getNextStartedActivityForResult().intent;
        ApplySuccessActivity success = Robolectric.buildActivity(ApplySuccessActivity.class, toSuccess).setup().get();
        click(success.findViewById(R.id.tv_right));
        shadowOf(draw).receiveResult(toSuccess, shadowOf(success).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(draw).getResultCode());
        assertTrue(draw.isFinishing());
    }

    @Test
    public void addTwoCardsAndDeleteOne() {
        TestBackend.couple("13910000111", "13910000112", 10);
        TestBackend.signIn("13910000111");
        for (String no : new String[]{"6222020000005678", "6222020000009012"}) {
            CardAddActivity add = Robolectric.buildActivity(CardAddActivity.class).setup().get();
            ((LabelEditText) add.findViewById(R.id.et_bank_name)).setDetailText("工商银行");
            ((EditText) add.findViewById(R.id.et_bank_num)).setText(no);
            ((LabelEditText) add.findViewById(R.id.et_name)).setDetailText("林小鹿");
            ((LabelEditText) add.findViewById(R.id.et_phone)).setDetailText("13910000111");
            ((LabelEditText) add.findViewById(R.id.et_ID)).setDetailText("11010119900101123X");
            click(add.findViewById(R.id.btn_save));
            await(add::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        }
        Store.User me = store.user("13910000111");
        CardSelectActivity select = Robolectric.buildActivity(CardSelectActivity.class).setup().get();
        RecyclerView list = select.findViewById(R.id.recycler);
        assertEquals("**** **** **** 9012", ((TextView) row(list, 0).findViewById(R.id.tv_bank_num)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.content).performLongClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_delete));
        await(() -> list.getAdapter().getItemCount() == 1);
        // Only one card is left for this user in the Store after the delete.
        assertEquals(1, store.cards.stream().filter(c -> c.user == me).count());
        row(list, 0).findViewById(R.id.content).performClick();
        assertEquals("6222020000005678", ((me.fenvifen.loverfund.bean.drawmoney.BankCardBean) shadowOf(select).getResultIntent()
                .getParcelableExtra("cardInfo")).bank_card_no);
    }

    @Test
    public void partnerAgreesOneDeniesAnotherThenDetail() {
        String token = WishTestData.couple("13910000121", "13910000122");
        long wish = WishTestData.wish(token, "去旅行", 1000, 100);
        WishTestData.pay(token, wish, 1);
        String cardId = String.valueOf(card(token, "6222020000003456"));
        // Each amount is drawn entirely from the love fund, as love_fund_amount equals the amount.
        for (String amount : new String[]{"5", "3"}) {
            post(token, "/withdrawal/temporary/apply", "bank_card_id", cardId, "amount", amount, "purpose_type", "1",
                    "apply_desc", "吃饭", "love_fund_amount", amount);
        }
        TestBackend.signIn("13910000122");
        MateDrawHistoryActivity history = Robolectric.buildActivity(MateDrawHistoryActivity.class).setup().get();
        click(row(history, 0).findViewById(R.id.tv_deal_with));
        click(dialog(history).findViewById(R.id.btn_confirm));
        // The same dialog switches to its after-agree panel once the reply arrives, for an
        // agreement and a denial alike.
        await(() -> dialog(history).findViewById(R.id.after_agree_container).getVisibility() == View.VISIBLE);
        assertTrue(store.withdrawals.stream().anyMatch(w -> w.status == 5 && w.applicant.mobile.equals("13910000121")));
        click(dialog(history).findViewById(R.id.bt_dismiss));
        await(() -> ((TextView) row(history, 1).findViewById(R.id.tv_state)).getText().toString().equals("提现成功"));
        click(row(history, 0).findViewById(R.id.tv_deal_with));
        click(dialog(history).findViewById(R.id.btn_deny));
        await(() -> dialog(history).findViewById(R.id.after_agree_container).getVisibility() == View.VISIBLE);
        assertTrue(store.withdrawals.stream().anyMatch(w -> w.status == 2 && w.applicant.mobile.equals("13910000121")));
        click(dialog(history).findViewById(R.id.bt_dismiss));
        await(() -> ((TextView) row(history, 1).findViewById(R.id.tv_state)).getText().toString().equals("伴侣驳回"));
        click(row(history, 0));
        DrawDetailActivity detail = Robolectric.buildActivity(DrawDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        await(() -> text(detail, R.id.tv_bank_status).equals("银行处理成功"));
        assertEquals("伴侣通过", text(detail, R.id.tv_lover_audit_status));
        assertEquals("¥3.0", text(detail, R.id.tv_draw_money));
    }

    @Test
    public void aDialogClosedBeforeItsAgreementIsAnsweredIsLeftAlone() {
        String token = WishTestData.couple("13910000141", "13910000142");
        WishTestData.pay(token, WishTestData.wish(token, "去旅行", 1000, 100), 1);
        post(token, "/withdrawal/temporary/apply", "bank_card_id", String.valueOf(card(token, "6222020000007890")), "amount", "5",
                "purpose_type", "1", "apply_desc", "吃饭", "love_fund_amount", "5");
        TestBackend.signIn("13910000142");
        MateDrawHistoryActivity history = Robolectric.buildActivity(MateDrawHistoryActivity.class).setup().get();
        click(row(history, 0).findViewById(R.id.tv_deal_with));
        View dialog = dialog(history);
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Only the click debounce's reset runs, so the dialog closes before the agreement's reply.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The dismiss click lands while the agreement request is still pending.
        // executePendingTransactions then removes the dialog, so the later reply meets a closed
        // dialog, and the test expects no failure from that.
        dialog.findViewById(R.id.bt_dismiss).performClick();
        history.getSupportFragmentManager().executePendingTransactions();
        assertTrue(store.withdrawals.stream().anyMatch(w -> w.status == 5 && w.applicant.mobile.equals("13910000141")));
        assertEquals(emptyList(), TestBackend.crashesWhileSettling());
    }

    @Test
    public void reusedWishRowLosesTheDimmedLook() {
        String token = WishTestData.couple("13910000131", "13910000132");
        WishTestData.pay(token, WishTestData.wish(token, "去旅行", 1000, 100), 1);
        WishTestData.wish(token, "买相机", 1000, 100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WishSelectedActivity.class)
                .putParcelableArrayListExtra("wishs_selected", new ArrayList<>());
        WishSelectedActivity activity = Robolectric.buildActivity(WishSelectedActivity.class, intent).setup().get();
        // Row 0 is the wish with money and row 1 is the empty one, judged by their enabled states.
        View saved = row(activity, 0), empty = row(activity, 1);
        assertFalse(empty.isEnabled());
        ((BaseViewHolder) PersonalJobsTest.list(activity).getChildViewHolder(empty)).onBindViewHolder(0);
        assertTrue(empty.isEnabled());
        assertEquals(1f, empty.findViewById(R.id.tv_wish_name).getAlpha(), 0);
        assertTrue(saved.isEnabled());
    }
}
