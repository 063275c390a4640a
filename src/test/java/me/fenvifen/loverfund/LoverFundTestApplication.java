package me.fenvifen.loverfund;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.fenvifen.loverfund.application.LoverFundApplication;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The app's own application with Robolectric's test hooks (robolectric.properties names it). After each test, the
 * work the test started is let finish while its screens are still alive; then the activities it left are destroyed,
 * as when their task ends, so their fragments stop listening for the app's events (and leave the activity stack);
 * every window is closed with its view animations stopped. So nothing of one test (a layout pass, an endless
 * animation, a screen answering an event) runs in the next.
 */
public class LoverFundTestApplication extends LoverFundApplication implements TestLifecycleApplication {
    private final List<Activity> alive = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                alive.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                alive.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        TestBackend.settle();
        for (Activity activity : new ArrayList<>(alive)) {
            ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(activity);
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            stopAnimations(root);
            windows.removeView(root, true);
        }
    }

    private static void stopAnimations(View view) {
        view.clearAnimation();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            stopAnimations(((ViewGroup) view).getChildAt(i));
        }
    }
}
