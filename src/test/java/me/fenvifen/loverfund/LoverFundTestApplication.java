package me.fenvifen.loverfund;

import android.app.Activity;
import android.view.View;

import com.belrovio.application.ActivityStackManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import me.fenvifen.loverfund.application.LoverFundApplication;
import org.robolectric.TestLifecycleApplication;

/**
 * The app's own application with Robolectric's test hooks (robolectric.properties names it). After each test, the
 * work the test started is let finish while its screens are still alive, then their windows are closed and the
 * activity stack is emptied, so nothing of one test (a layout pass, an endless animation) runs in the next.
 */
public class LoverFundTestApplication extends LoverFundApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void afterTest(Method method) {
        TestBackend.settle();
        try {
            Field field = ActivityStackManager.class.getDeclaredField("activities");
            field.setAccessible(true);
            List<Activity> activities = (List<Activity>) field.get(ActivityStackManager.getInstance());
            for (Activity activity : activities) {
                View decor = activity.getWindow().peekDecorView();
                if (decor != null && decor.isAttachedToWindow()) {
                    activity.getWindowManager().removeViewImmediate(decor);
                }
            }
            activities.clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
