/*
 * Robolectric tests that drive the user screens (registration, login, password reset and change,
 * third-party sign-in, invite-code matching) against an in-process backend, and read its Store to
 * check what the server recorded. Each test first gets a fresh Store from setUp. It then moves
 * through the screens with open and type, and the shared code-sent dialog is chained into the code
 * screen by confirmCodeSent and verify, which read the real code from the Store. Each flow ends by
 * asserting which screen the app starts next, through LaunchTest.next, and which user UserManager
 * holds.
 */
package me.fenvifen.loverfund.business.user;

import static me.fenvifen.loverfund.business.wish.WishTestData.click;
import static me.fenvifen.loverfund.business.wish.WishTestData.shown;
import static me.fenvifen.loverfund.business.LaunchTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import loverfund.backend.Store;
import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.TestBackend;
import me.fenvifen.loverfund.business.MainActivity;
import me.fenvifen.loverfund.business.contract.ContractActivity;
import me.fenvifen.loverfund.business.user.codeverify.CodeVerifyActivity;
import me.fenvifen.loverfund.business.user.login.LoginActivity;
import me.fenvifen.loverfund.business.user.login.ThirdPartLoginActivity;
import me.fenvifen.loverfund.business.user.mobilecheck.MobileCheckActivity;
import me.fenvifen.loverfund.business.user.register.RegisterActivity;
import me.fenvifen.loverfund.business.user.resetpassword.PasswordResetActivity;
import me.fenvifen.loverfund.common.manager.UserManager;
import me.fenvifen.loverfund.dialog.ConfirmDialog;

@RunWith(RobolectricTestRunner.class)
public class UserFlowsTest {
    /**
     * Store returned by TestBackend.start; tests read users, sent codes and third-party bindings
     * from it to check what the app sent.
     */
    private Store store;

    @Before
    public void setUp() {
        // Runs before every test, so the register, signIn and invite helpers used below act on the
        // backend started here.
        store = TestBackend.start();
    }

    /**
     * setup() runs the lifecycle through create, start and resume, so views exist and listeners
     * are attached before a test touches them; a null intent is allowed for screens that read no
     * extras.
     */
    private static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The cast requires the view with this id to be a TextView or subclass such as EditText;
     * setText fires its text watchers, which is what enables or disables buttons in the tests
     * below.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Compares class names of the intent's component; a null intent (nothing started) makes this
     * throw instead of failing cleanly.
     */
    private static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Waits for the "code sent" dialog, confirms it and returns the code screen's intent. */
    private static Intent confirmCodeSent(AppCompatActivity activity) {
        // Confirming the dialog is what makes the screen start the code screen;
        // getNextStartedActivity pops that intent, so later calls see only later starts.
        click(shown(activity, ConfirmDialog.class).getView().findViewById(R.id.btn_confirm));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertScreen(CodeVerifyActivity.class, intent);
        return intent;
    }

    /** Enters the code the server sent and returns where the logged-in user goes next. */
    private Intent verify(Intent intent, String operateType) {
        CodeVerifyActivity activity = open(CodeVerifyActivity.class, intent);
        // The code is looked up by the phone extra the previous screen put on the intent and by
        // the operation type, so callers must pass the same type the app used for this flow.
        type(activity, R.id.et_verify_code, store.verifyCode(intent.getStringExtra("phone"), operateType));
        click(activity.findViewById(R.id.bt_next_step));
        // Returns whatever screen the code screen starts once the code is accepted.
        return next(activity);
    }

    @Test
    public void registerWithTheCodeTheServerSentNotAnother() {
        RegisterActivity activity = open(RegisterActivity.class, null);
        type(activity, R.id.et_phone_num, "13810000001");
        type(activity, R.id.et_password, "secret1");
        click(activity.findViewById(R.id.btn_next_step));

        Intent codeScreen = confirmCodeSent(activity);
        CodeVerifyActivity wrongCode = open(CodeVerifyActivity.class, codeScreen);
        // Chooses a code sure to differ from the real one: if the sent code is 123456 it types
        // 654321, otherwise 123456.
        type(wrongCode, R.id.et_verify_code, store.verifyCode("13810000001", "register").equals("123456") ? "654321" : "123456");
        click(wrongCode.findViewById(R.id.bt_next_step));
        // Waiting for the error toast orders the next assert after the server's answer; the
        // rejected code must not create the account.
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(store.user("13810000001"));

        // The same intent opens a fresh code screen, this time with the real code, and only then
        // does the account exist and the user move on to matching.
        assertScreen(MatchCodeActivity.class, verify(codeScreen, "register"));
        // The Store holds the password hashed by the same function TestBackend.hash exposes, so it
        // is compared hash to hash.
        assertEquals(TestBackend.hash("secret1"), store.user("13810000001").password);
        assertEquals("13810000001", UserManager.getInstance().getUser().user.mobile);
    }

    @Test
    public void loginRefusesAWrongPasswordAndAnEmptyField() {
        TestBackend.register("13810000002");
        LoginActivity activity = open(LoginActivity.class, null);
        View login = activity.findViewById(R.id.bt_next_step);
        type(activity, R.id.et_phone_num, "13810000002");
        // With the password still empty the login button must stay disabled.
        assertFalse(login.isEnabled());

        type(activity, R.id.et_password, "wrong12");
        click(login);
        TestBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserManager.getInstance().getUser());

        // TestBackend.PASSWORD is the password register gives the account.
        type(activity, R.id.et_password, TestBackend.PASSWORD);
        click(login);
        assertScreen(MatchCodeActivity.class, next(activity));
        assertEquals("13810000002", UserManager.getInstance().getUser().user.mobile);
    }

    @Test
    public void resetAForgottenPasswordThenModifyIt() {
        TestBackend.register("13810000003");
        PasswordResetActivity reset = open(PasswordResetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PasswordResetActivity.class).putExtra("phone", "13810000003"));
        type(reset, R.id.et_password, "newpass1");
        click(reset.findViewById(R.id.btn_reset_psd));
        // The new password reaches the Store only after the "resetPassword" code is verified,
        // which is why the check follows verify.
        verify(confirmCodeSent(reset), "resetPassword");
        assertEquals(TestBackend.hash("newpass1"), store.user("13810000003").password);

        // Opened with no intent; it relies on the user that verify left signed in through
        // UserManager.
        PasswordModifyActivity modify = open(PasswordModifyActivity.class, null);
        type(modify, R.id.et_old_password, "newpass1");
        type(modify, R.id.et_password, "changed1");
        click(modify.findViewById(R.id.btn_reset_psd));
        // The screen finishes itself after a successful change, so waiting on isFinishing orders
        // the Store check after the response.
        TestBackend.await(modify::isFinishing);
        assertEquals(TestBackend.hash("changed1"), store.user("13810000003").password);
    }

    @Test
    public void thirdPartySignInChecksTheMobileAndRegisters() {
        ThirdPartLoginActivity login = open(ThirdPartLoginActivity.class, null);
        click(login.findViewById(R.id.tv_wechat));
        // A first WeChat sign-in with no bound account leads to the mobile check screen.
        Intent check = next(login);
        assertScreen(MobileCheckActivity.class, check);

        MobileCheckActivity activity = open(MobileCheckActivity.class, check);
        type(activity, R.id.et_phone_num, "13810000004");
        // The password field only becomes visible once the check reports the number as
        // unregistered.
        TestBackend.await(() -> activity.findViewById(R.id.et_password).getVisibility() == View.VISIBLE);
        type(activity, R.id.et_password, "secret1");
        click(activity.findViewById(R.id.btn_next_step));
        assertScreen(MatchCodeActivity.class, verify(confirmCodeSent(activity), "thirdpartyRegister"));

        // Clearing the local user and clicking WeChat again proves the registration bound the
        // account: sign-in now goes straight to matching.
        UserManager.getInstance().clear();
        click(login.findViewById(R.id.tv_wechat));
        assertScreen(MatchCodeActivity.class, next(login));
        assertEquals("13810000004", UserManager.getInstance().getUser().user.mobile);
    }

    @Test
    public void thirdPartySignInBindsARegisteredMobile() {
        TestBackend.register("13810000005");
        ThirdPartLoginActivity login = open(ThirdPartLoginActivity.class, null);
        click(login.findViewById(R.id.tv_qq));
        MobileCheckActivity activity = open(MobileCheckActivity.class, next(login));
        type(activity, R.id.et_phone_num, "13810000005");
        // For a registered number the next button enables without any password being typed.
        TestBackend.await(() -> activity.findViewById(R.id.btn_next_step).isEnabled());
        click(activity.findViewById(R.id.btn_next_step));
        verify(confirmCodeSent(activity), "thirdpartyBinding");
        // Binding must leave some third-party entry pointing at the existing user.
        assertTrue(store.thirdParty.containsValue(store.user("13810000005")));
    }

    @Test
    public void matchByInviteCodeThenAgreeTheContract() {
        String code = TestBackend.invite("13810000006", 10);
        TestBackend.register("13810000007");
        TestBackend.signIn("13810000007");

        MatchCodeActivity activity = open(MatchCodeActivity.class, null);
        // A malformed code is tried first; the toast count asserted below is zero, so neither
        // attempt may raise a toast.
        type(activity, R.id.et_match_code, "12a45b");
        click(activity.findViewById(R.id.btn_next_step));
        type(activity, R.id.et_match_code, code);
        click(activity.findViewById(R.id.btn_next_step));
        Intent contract = next(activity);
        assertScreen(ContractActivity.class, contract);
        // The contract screen must open in agree mode; 0 is what getIntExtra returns when the
        // extra is missing.
        assertEquals(ContractActivity.OPTION_AGREE, contract.getIntExtra("option", 0));
        assertEquals(store.user("13810000006").couple, store.user("13810000007").couple);
        assertEquals(0, ShadowToast.shownToastCount());

        // Feeding RESULT_OK back as the contract's result is what moves the match screen on to
        // MainActivity.
        shadowOf(activity).receiveResult(contract, Activity.RESULT_OK, null);
        assertScreen(MainActivity.class, shadowOf(activity).getNextStartedActivity());
    }
}
