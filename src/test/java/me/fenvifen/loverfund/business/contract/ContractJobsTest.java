/*
 * Robolectric tests for the couple contract flows: creating a contract and inviting, editing the
 * amount before agreement, the invitee agreeing, and amount changes the partner audits from a home
 * page card. Each test starts a fresh store and seeds users and contracts with TestBackend
 * helpers. It then drives the contract screens and dialogs by clicking, and polls with await until
 * the store or the screen shows the result. pickAmount and requestChange share the edit-screen
 * steps. audit signs in as the partner, so a caller that needs the first user again must sign in
 * after it.
 */
package me.fenvifen.loverfund.business.contract;

import static me.fenvifen.loverfund.TestBackend.await;
import static me.fenvifen.loverfund.TestBackend.post;
import static me.fenvifen.loverfund.business.wish.WishTestData.click;
import static me.fenvifen.loverfund.business.wish.WishTestData.text;
import static me.fenvifen.loverfund.business.wish.WishTestData.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import loverfund.backend.Store;
import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.TestBackend;
import me.fenvifen.loverfund.bean.user.HomePagerCardBean;
import me.fenvifen.loverfund.business.wish.WishTestData;
import me.fenvifen.loverfund.common.base.dialog.AwesomeDialog;
import me.fenvifen.loverfund.dialog.ConfirmDialog;
import me.fenvifen.loverfund.dialog.MoneyModifyDialog;

@RunWith(RobolectricTestRunner.class)
public class ContractJobsTest {
    private Store store;

    @Before
    public void setUp() {
        store = TestBackend.start();
    }

    /**
     * preset is a child index in moneys_container: in these tests index 3 saves "52" and index 0
     * gives 5.2. The wait is needed because a preset only gets its click listener some time after
     * the screen is set up. The activity is returned so callers can check its result or its
     * dialog.
     */
    private static ContractMoneyEditActivity pickAmount(Intent intent, int preset) {
        ContractMoneyEditActivity edit = Robolectric.buildActivity(ContractMoneyEditActivity.class, intent).setup().get();
        LinearLayout presets = edit.findViewById(R.id.moneys_container);
        await(() -> presets.getChildAt(preset).hasOnClickListeners());
        click(presets.getChildAt(preset));
        click(edit.findViewById(R.id.btn_save));
        return edit;
    }

    @Test
    public void createAContractThenShareTheInviteCode() {
        TestBackend.register("13800300001");
        TestBackend.signIn("13800300001");
        ContractActivity activity = Robolectric.buildActivity(ContractActivity.class).setup().get();
        // Waits until the invite button shows the label the test expects, so the click only
        // happens after the screen has loaded.
        await(() -> "创建并邀请情侣".equals(text(activity, R.id.btn_invite)));
        click(activity.findViewById(R.id.btn_invite));
        Store.User user = store.user("13800300001");
        await(() -> user.inviteCode != null);
        // No amount was picked, so the new contract carries 13.14 as the creator's amount.
        assertEquals(13.14, user.contract.creatorAmount, 0.001);
        // The invite-code share dialog is found as an AwesomeDialog among the activity's
        // fragments.
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AwesomeDialog));
    }

    @Test
    public void changeTheAmountOfAContractNotYetAgreed() {
        String token = TestBackend.register("13800300011");
        // Seeds a contract of 13.14 on each side through the API before signing in, so the screen
        // opens in edit mode.
        post(token, "/mate/contract/add", "user_contract", "", "creator_agree_amount", "13.14", "receiver_agree_amount", "13.14");
        TestBackend.signIn("13800300011");
        ContractActivity activity = Robolectric.buildActivity(ContractActivity.class).setup().get();
        await(() -> "修改并邀请情侣".equals(text(activity, R.id.btn_invite)));
        click(activity.findViewById(R.id.btn_money_edit));
        Intent toEdit = shadowOf(activity).getNextStartedActivity();
        // The edit screen is started with the current amount in the moneyContract extra.
        assertEquals(13.14, toEdit.getDoubleExtra("moneyContract", 0), 0.001);
        ContractMoneyEditActivity edit = pickAmount(toEdit, 3);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The saved amount is returned as a string under moneySave: index 3 gives "52".
        assertEquals("52", shadowOf(edit).getResultIntent().getStringExtra("moneySave"));

        // Robolectric does not pass results between activities by itself, so the edit screen's
        // result is fed back by hand. That makes the next invite send 52 rather than 13.14.
        shadowOf(activity).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        click(activity.findViewById(R.id.btn_invite));
        Store.User user = store.user("13800300011");
        await(() -> user.inviteCode != null);
        assertEquals(52, user.contract.creatorAmount, 0.001);
    }

    @Test
    public void theAmountsStayOfferedWhenTheCurrentAmountFailsToLoad() {
        TestBackend.register("13800300041");
        TestBackend.signIn("13800300041");
        // MODIFY with a moneyContract extra: the presets must still become clickable and saving
        // must still show the confirm dialog.
        ContractMoneyEditActivity edit = pickAmount(new Intent().putExtra("option", ContractMoneyEditActivity.MODIFY)
                .putExtra("moneyContract", 13.14), 3);
        shown(edit, ConfirmDialog.class);
    }

    @Test
    public void acceptingBeforeTheContractHasLoadedDoesNothing() {
        TestBackend.register("13800300051");
        TestBackend.signIn("13800300051");
        // Accept is clicked right after setup, before the contract has loaded, and the activity
        // must stay open.
        ContractNoEditActivity activity = Robolectric.buildActivity(ContractNoEditActivity.class,
                new Intent().putExtra(ContractNoEditActivity.EXTRA_SHOW_ACCEPT_BUTTON, true)).setup().get();
        click(activity.findViewById(R.id.bt_accept));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theInviteeAgreesToTheContract() {
        // The inviter's amount is 20, which the invitee's screen must show as "20.00" before
        // agreeing.
        String code = TestBackend.invite("13800300021", 20);
        post(TestBackend.register("13800300022"), "/mate/invite_code/connect", "invite_code", code);
        TestBackend.signIn("13800300022");
        Intent intent = new Intent().putExtra("option", ContractActivity.OPTION_AGREE);
        ContractActivity activity = Robolectric.buildActivity(ContractActivity.class, intent).setup().get();
        await(() -> "20.00".equals(text(activity, R.id.tv_money)));
        click(activity.findViewById(R.id.btn_invite));
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Agreeing marks the couple's shared contract as confirmed.
        assertTrue(store.user("13800300022").couple.contract.confirmed);
    }

    @Test
    public void aChangeOfAmountWaitsForThePartnersAudit() {
        WishTestData.couple("13800300031", "13800300032");
        Store.Contract contract = store.user("13800300031").couple.contract;
        // A change request is stored separately, and the contract amount stays at 13.14 until the
        // partner confirms it.
        requestChange(3);
        await(() -> store.changes.stream().anyMatch(c -> c.contract == contract));
        assertEquals(13.14, contract.creatorAmount, 0.001);

        audit(R.id.btn_deny);
        // Denying leaves every change for this contract at status 2 and the amount unchanged.
        await(() -> store.changes.stream().allMatch(c -> c.contract != contract || c.status == 2));
        assertEquals(13.14, contract.creatorAmount, 0.001);

        // audit left the partner signed in, so the first user signs in again before the second
        // request.
        TestBackend.signIn("13800300031");
        requestChange(0);
        audit(R.id.btn_confirm);
        // Confirming applies preset 0, so the creator's amount becomes 5.2.
        await(() -> contract.creatorAmount == 5.2);
    }

    /**
     * Picks a preset in MODIFY mode, confirms it in the ConfirmDialog and waits for the edit
     * screen to close.
     */
    private void requestChange(int preset) {
        ContractMoneyEditActivity edit = pickAmount(new Intent().putExtra("option", ContractMoneyEditActivity.MODIFY), preset);
        click(shown(edit, ConfirmDialog.class).getView().findViewById(R.id.btn_confirm));
        await(edit::isFinishing);
    }

    /**
     * Signs in as the partner, finds the contract-change card in the home page card list and opens
     * MoneyModifyDialog from it. The dialog is hosted in a bare FragmentActivity, and the helper
     * clicks the given button and waits until the dialog is removed.
     */
    private void audit(int button) {
        String partner = TestBackend.signIn("13800300032").user.user_token;
        HomePagerCardBean card = null;
        for (JsonElement e : post(partner, "/homepage/card/list").getAsJsonArray("homepage_v3_card_d_t_o_s")) {
            HomePagerCardBean c = new Gson().fromJson(e, HomePagerCardBean.class);
            // Later matches overwrite earlier ones, so the last card of type 4 in the list is
            // used.
            card = c.card_type == 4 ? c : card;
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MoneyModifyDialog dialog = MoneyModifyDialog.newInstance(card.user_contract_change_d_t_o);
        dialog.showDialog(host.getSupportFragmentManager());
        await(() -> dialog.getView() != null);
        click(dialog.getView().findViewById(button));
        await(() -> !dialog.isAdded());
    }
}
