/*
 * A Runnable that recreates one activity when run, holding it only through a weak reference, so a
 * pending task never keeps a closed activity in memory.
 */
package app.config.tasks;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Recreates the activity, if it is still there, so that it shows the texts of the new locale.
 */
public final class DelayedRecreateTask implements Runnable {
    public final WeakReference<? extends Activity> activityRef;

    public DelayedRecreateTask(WeakReference<? extends Activity> activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public void run() {
        Activity activity = activityRef.get();
        // get() gives null once the activity has been collected; a finishing activity is skipped,
        // since recreating it would bring back a screen that is closing.
        if (activity != null && !activity.isFinishing()) {
            activity.recreate();
        }
    }
}
