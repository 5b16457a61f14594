/*
 * Keeps one process-wide stack of activities that callers push with addActivity, so the top is the
 * one added most recently. Finishing methods call finish on activities and also drop them from the
 * stack. The single Stack is static and so shared by every instance. INSTANCE, getInstance, get
 * and Companion all lead to the one object that Holder builds.
 */
package app.activity;

import android.app.Activity;

import java.util.Objects;
import java.util.Stack;

public final class ActivityStack {

    public static final Companion Companion = new Companion();
    public static final Stack<Activity> activities = new Stack<>();
    /**
     * Reading Holder.INSTANCE here starts Holder's class initialization, which builds the shared
     * ActivityStack.
     */
    public static final ActivityStack INSTANCE = Holder.INSTANCE.getInstance();

    public static final class Companion {
        public Companion() {
        }

        public final ActivityStack getInstance() {
            return ActivityStack.getInstance();
        }
    }

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        public static final ActivityStack instance = new ActivityStack();

        public final ActivityStack getInstance() {
            return instance;
        }
    }

    public static final ActivityStack getInstance() {
        return INSTANCE;
    }

    public final Activity getTopActivity() {
        // On an empty stack this returns null, because lastElement would throw instead.
        return activities.empty() ? null : activities.lastElement();
    }

    public final void finishActivity(Activity activity) {
        // The remove runs even for a null argument or one not on the stack, and finish is then
        // called only on a non-null activity.
        activities.remove(activity);
        if (activity != null)
            activity.finish();
    }

    public final void finishAll() {
        clearActivities();
    }

    public final void clearActivities() {
        for (Activity activity : activities) {
            if (activity == null)
                continue;
            activity.finish();
        }
        // The clear comes after the loop so the iteration is not disturbed by removals.
        activities.clear();
    }

    public final Activity addActivity(Activity activity) {
        Objects.requireNonNull(activity, "activity");
        activities.push(activity);
        return activity;
    }

    public static final ActivityStack get() {
        return Companion.getInstance();
    }
}
