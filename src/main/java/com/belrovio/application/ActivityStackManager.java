package com.belrovio.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities alive now, in start order; BaseActivity adds and removes itself.
 */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void pop(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The activity started last, or null when none is alive.
     */
    public Activity current() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every activity, the caller's own included.
     */
    public void clear() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
