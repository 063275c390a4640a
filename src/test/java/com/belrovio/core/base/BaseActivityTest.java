/*
 * Checks the order in which BaseActivity calls its setup hooks and which branch it takes from the
 * status held in AppStatusTracker. TestActivity records each hook's name in calls. create sets the
 * status before building the activity, so each test chooses its branch by the status and the
 * launcher extra it passes.
 */
package com.belrovio.core.base;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.belrovio.application.AppStatusTracker;
import com.belrovio.core.mvp.BaseModel;
import com.belrovio.core.mvp.BasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    interface PlainView {
    }

    public static class TestModel implements BaseModel {
    }

    public static class TestPresenter extends BasePresenter<TestModel, PlainView> {
    }

    /**
     * Recording the hook names, rather than checking side effects, lets each test assert the exact
     * call order and which hooks were skipped.
     */
    public static class TestActivity extends BaseActivity<TestPresenter, TestModel> implements PlainView {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void initEnv() {
            calls.add("initEnv");
            // Raising the status to online inside initEnv lets the first test start from a killed
            // status and still reach the normal setup, which shows that the status is read only
            // after initEnv returns.
            if (getIntent().getBooleanExtra("launcher", false)) {
                AppStatusTracker.getInstance().setState(AppStatusTracker.STATUS_ONLINE);
            }
        }

        @Override
        protected void setUpContentView() {
            calls.add("setUpContentView");
        }

        @Override
        protected void bindView() {
            calls.add("bindView");
        }

        @Override
        protected void setUpView() {
            // Records true only when the presenter already has this activity attached as its view
            // and the model is set, so both are wired before setUpView runs.
            calls.add("setUpView " + (mPresenter.isViewAttached() && mModel != null));
        }

        @Override
        protected void setUpData() {
            calls.add("setUpData");
        }

        @Override
        protected void protectApp() {
            calls.add("protectApp");
        }

        @Override
        protected void kickOut() {
            calls.add("kickOut");
        }
    }

    private ActivityController<TestActivity> create(int status, boolean launcher) {
        // The tracker is a single shared instance that outlives each test, so its status is set
        // explicitly before every build.
        AppStatusTracker.getInstance().setState(status);
        Intent intent = new Intent().putExtra("launcher", launcher);
        return Robolectric.buildActivity(TestActivity.class, intent).create();
    }

    @Test
    public void launcherSetsStatusInInitEnvThenSetUpRunsWithPresenterWiredToPlainView() {
        TestActivity activity = create(AppStatusTracker.STATUS_FORCE_KILLED, true).get();
        assertEquals(asList("initEnv", "setUpContentView", "bindView", "setUpView true", "setUpData"), activity.calls);
    }

    @Test
    public void killedOrKickedOutStatusSkipsSetUp() {
        assertEquals(asList("initEnv", "protectApp"), create(AppStatusTracker.STATUS_FORCE_KILLED, false).get().calls);
        ActivityController<TestActivity> kicked = create(AppStatusTracker.STATUS_KICK_OUT, false);
        assertEquals(asList("initEnv", "kickOut"), kicked.get().calls);
        // A new intent with this home action, sent to an activity that is still in kick-out
        // status, calls kickOut again without running initEnv a second time.
        kicked.newIntent(new Intent().putExtra("key_home_action", 3));
        assertEquals(asList("initEnv", "kickOut", "kickOut"), kicked.get().calls);
    }
}
