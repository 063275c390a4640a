/*
 * Follows the launch screens from the splash. A first run goes to the guide; later runs go to the
 * ad or, with no ad, to login or main depending on a saved login. A splash destroyed early starts
 * nothing. next moves the main looper's clock so the splash and ad timers fire, and each test
 * builds the following screen from the intent it returns.
 */
package me.fenvifen.loverfund.business;

import static me.fenvifen.loverfund.business.wish.WishTestData.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belrovio.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

import loverfund.backend.Store;
import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.TestBackend;
import me.fenvifen.loverfund.business.common.CommonWebActivity;
import me.fenvifen.loverfund.business.user.login.ThirdPartLoginActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private Store store;

    @Before
    public void setUp() {
        // Resets the app status, points the Api at the server and returns its store, which the
        // tests change to shape what the server answers.
        store = TestBackend.start();
    }

    /** Runs the main looper, its clock included, until the activity has started another one. */
    public static Intent next(Activity activity) {
        TestBackend.await(() -> {
            // The clock moves 200 ms per check, so timed transitions fire well within await's
            // 10-second real-time limit; peek leaves the intent in place for
            // getNextStartedActivity below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideWhichStartsAtLogin() {
        Intent guide = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        // The guide is moved to page index 3 before start is tapped; the tap also stores the guide
        // flag checked below.
        activity.viewPager.setCurrentItem(3);
        click(activity.btnStart);
        assertEquals(ThirdPartLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferencesUtils.getBoolean(activity, "1hasGuide"));
    }

    @Test
    public void aSplashLeftBeforeTheServerAnswersStartsNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        // Destroying the splash before the looper runs means any reply or timer still pending
        // finds it gone; 3 s of clock give them time to fire.
        splash.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void laterRunsShowTheAdThatCountsDownOrOpensItsPage() {
        // Marking the guide as seen is what sends later runs past it.
        PreferencesUtils.putValue(RuntimeEnvironment.getApplication(), "1hasGuide", true);
        Intent ad = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(AdvertisementActivity.class.getName(), ad.getComponent().getClassName());
        Intent afterCountdown = next(Robolectric.buildActivity(AdvertisementActivity.class, ad).setup().get());
        assertEquals(ThirdPartLoginActivity.class.getName(), afterCountdown.getComponent().getClassName());

        // A second ad screen is built from the same intent, so the tap path is tested apart from
        // the countdown.
        AdvertisementActivity activity = Robolectric.buildActivity(AdvertisementActivity.class, ad).setup().get();
        activity.ivSplash.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        // The web screen gets its title as an int extra and the page as h5_url, built from the
        // server's base URL.
        assertEquals(8, web.getIntExtra("title", 0));
        assertEquals(store.baseUrl + "h5/ad.html", web.getStringExtra("h5_url"));

        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, web).setup().get();
        assertEquals("活动", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        click(page.findViewById(R.id.btn_title_dismiss));
        assertEquals(ThirdPartLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutAnAdItGoesToLoginOrToMainWhenLoggedIn() {
        Map<String, Object> ad = store.ad;
        // With no ad in the store, the server answers with none; the finally restores the ad so
        // later tests in this JVM still get one.
        store.ad = null;
        try {
            PreferencesUtils.putValue(RuntimeEnvironment.getApplication(), "1hasGuide", true);
            Intent login = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
            assertEquals(ThirdPartLoginActivity.class.getName(), login.getComponent().getClassName());

            // The second splash finds the login saved by signIn and goes to main instead of login.
            TestBackend.register("13830000001");
            TestBackend.signIn("13830000001");
            Intent main = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        } finally {
            store.ad = ad;
        }
    }
}
