/*
 * Exercises the personal-centre screens against the test backend: notifications, settings links,
 * cache clearing, logout, feedback, profile editing with an avatar upload, the couple bill and the
 * lover level web page. Each test creates a couple, signs in and builds one screen, then checks
 * its views or the Store once the asynchronous calls finish. The static helpers list, row and
 * dialog find the pull list, wait for a laid-out row and return the topmost dialog fragment's
 * view. The diary and withdrawal tests import these helpers as well.
 */
package me.fenvifen.loverfund.business.personal;

import static me.fenvifen.loverfund.TestBackend.await;
import static me.fenvifen.loverfund.TestBackend.post;
import static me.fenvifen.loverfund.business.wish.WishTestData.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import com.belrovio.util.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import loverfund.backend.Store;
import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.TestBackend;
import me.fenvifen.loverfund.business.personal.setting.AboutUsActivity;
import me.fenvifen.loverfund.business.personal.setting.FeedbackActivity;
import me.fenvifen.loverfund.business.user.LoverLevelActivity;
import me.fenvifen.loverfund.business.user.PasswordModifyActivity;
import me.fenvifen.loverfund.business.user.login.ThirdPartLoginActivity;
import me.fenvifen.loverfund.business.wish.WishTestData;
import me.fenvifen.loverfund.common.manager.UserManager;
import me.fenvifen.loverfund.widget.LabelEditText;

@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {
    private Store store;

    @Before
    public void setUp() {
        store = TestBackend.start();
    }

    /**
     * The screens here show their rows in a RecyclerView with the pull_list id.
     */
    public static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.pull_list);
    }

    public static View row(Activity activity, int position) {
        return row(list(activity), position);
    }

    /** The row's view once a frame has laid it out. */
    public static View row(RecyclerView list, int position) {
        // Each poll advances the main looper by 20 ms so posted layout, load and scroll work runs.
        // findViewHolderForAdapterPosition stays null until the row has been laid out.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void notificationsListedOneReadAllCleared() {
        TestBackend.couple("13910000001", "13910000002", 10);
        Store.User me = store.user("13910000001");
        String mate = store.user("13910000002").token;
        post(mate, "/wish/ugc/add", "wish_name", "看海", "category", "0", "needs_days", "30", "amount", "100");
        post(mate, "/wish/ugc/add", "wish_name", "看山", "category", "0", "needs_days", "30", "amount", "100");
        // The count of this member's notices is taken before sign-in, so the list wait below needs
        // at least that many rows.
        long mine = store.notices.stream().filter(n -> n.user == me).count();
        TestBackend.signIn("13910000001");
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        await(() -> list(activity).getAdapter().getItemCount() >= mine);
        row(activity, 0).performClick();
        await(() -> store.notices.stream().filter(n -> n.user == me && n.status == 1).count() == 1);
        activity.findViewById(R.id.tv_read_all).performClick();
        // The condition holds once every notice either belongs to someone else or has status 1.
        await(() -> store.notices.stream().allMatch(n -> n.user != me || n.status == 1));
        await(() -> row(activity, 1).findViewById(R.id.mark).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void settingsOpenProfileAboutFeedbackPassword() {
        TestBackend.couple("13910000011", "13910000012", 10);
        TestBackend.signIn("13910000011");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] ids = {R.id.tv_personal, R.id.tv_about_us, R.id.tv_feedback, R.id.tv_reset};
        Class<?>[] screens = {PersonalInfoActivity.class, AboutUsActivity.class, FeedbackActivity.class, PasswordModifyActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(activity.findViewById(ids[i]));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本 1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void clearCache() throws Exception {
        TestBackend.couple("13910000021", "13910000022", 10);
        TestBackend.signIn("13910000021");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.tv_catch);
        assertEquals("当前缓存4.0k", size.getText().toString());
        activity.findViewById(R.id.cache_container).performClick();
        await(() -> size.getText().toString().equals("当前缓存0.0k"));
        assertFalse(cached.exists());
    }

    @Test
    public void logoutBackToLogin() {
        TestBackend.couple("13910000031", "13910000032", 10);
        String token = TestBackend.signIn("13910000031").user.user_token;
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity.findViewById(R.id.btn_quit));
        dialog(activity).findViewById(R.id.btn_confirm).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ThirdPartLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(40092, store.tokens.get(token).dead);
        assertNull(UserManager.getInstance().getUser());
    }

    @Test
    public void feedbackSentAndListed() {
        TestBackend.couple("13910000041", "13910000042", 10);
        TestBackend.signIn("13910000041");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("希望可以导出账单");
        activity.findViewById(R.id.tv_right).performClick();
        await(() -> store.suggestions.stream().anyMatch(g -> g.text.equals("希望可以导出账单")));
        assertEquals("待处理", ((TextView) row(activity, 0).findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void profileEditedWithNewAvatar() throws Exception {
        TestBackend.couple("13910000051", "13910000052", 10);
        TestBackend.signIn("13910000051");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        await(() -> ((TextView) activity.findViewById(R.id.tv_phone_num)).getText().toString().equals("13910000051"));
        ((LabelEditText) activity.findViewById(R.id.et_nick_name)).setDetailText("小鹿");
        click(activity.findViewById(R.id.et_gender));
        ((ViewGroup) dialog(activity).findViewById(R.id.ll_container)).getChildAt(1).performClick();
        click(activity.findViewById(R.id.iv_camera));
        ((ViewGroup) dialog(activity).findViewById(R.id.ll_container)).getChildAt(1).performClick();
        // The crop output file is written before either result is delivered. Three bytes suffice
        // because only the upload and its URL are checked.
        Files.write(new File(StorageUtil.getTempDirectory(), "avatar_crop.jpg").toPath(), new byte[]{1, 2, 3});
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The first result answers the picker with a content Uri. The screen then starts a crop
        // request, which is answered with OK and no data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // avatarUrl is private, so it is read by reflection. It turning non-null marks that the
        // avatar upload finished.
        Field uploaded = PersonalInfoActivity.class.getDeclaredField("avatarUrl");
        uploaded.setAccessible(true);
        await(() -> {
            try {
                return uploaded.get(activity) != null;
            } catch (IllegalAccessException e) {
                // The checked exception is wrapped because the polled lambda can't throw it.
                throw new AssertionError(e);
            }
        });
        activity.findViewById(R.id.tv_right).performClick();
        await(activity::isFinishing);
        Store.User me = store.user("13910000051");
        assertEquals("小鹿", me.nick);
        assertEquals(0, me.sex);
        assertEquals("1980-01-01", me.birthday);
        assertEquals(uploaded.get(activity), me.img);
        // substring from baseUrl.length() - 1 keeps the base URL's last character. When the base
        // ends in "/", the key starts with "/" followed by the path after the base.
        assertTrue(store.files.containsKey(me.img.substring(store.baseUrl.length() - 1)));
    }

    @Test
    public void billAfterPayments() {
        String token = WishTestData.couple("13910000061", "13910000062");
        long wish = WishTestData.wish(token, "去旅行", 1000, 100);
        WishTestData.pay(token, wish, 2);
        WishTestData.pay(token, wish, 1);
        LoverBillActivity activity = Robolectric.buildActivity(LoverBillActivity.class).setup().get();
        View first = row(activity, 0), second = row(activity, 1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tv_time).getVisibility());
        assertEquals("存入恋爱基金和愿望", ((TextView) second.findViewById(R.id.tv_kind)).getText().toString());
    }

    @Test
    public void loverLevelPage() throws Exception {
        TestBackend.couple("13910000071", "13910000072", 10);
        String token = TestBackend.signIn("13910000071").user.user_token;
        LoverLevelActivity activity = Robolectric.buildActivity(LoverLevelActivity.class).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.web_view)).getView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(TestBackend.store().baseUrl + "h5/level.html?user_token=" + token, url);
        // The level URL is fetched from the test backend to check that the served page shows "当前等级
        // Lv1".
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("当前等级 Lv1"));
        }
    }

    /**
     * The loop keeps the view of the last DialogFragment in the manager's list, or null when there
     * is none. A later DialogFragment with no view also resets the result to null.
     */
    public static View dialog(AppCompatActivity activity) {
        View view = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            view = fragment instanceof DialogFragment ? fragment.getView() : view;
        }
        return view;
    }
}
