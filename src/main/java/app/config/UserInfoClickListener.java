/*
 * Serves several buttons of the user-info screen with one click handler that picks its behaviour
 * from an action code fixed at construction. Codes 0 and 1 pass the target activity to its history
 * and share helpers. Code 2 switches the app language through the shared locale manager, schedules
 * a delayed recreate of the activity, and then refreshes its language icon.
 */
package app.config;

import android.os.Handler;
import android.view.View;

import app.config.tasks.DelayedRecreateTask;
import localization.manager.core.LocaleManager;
import localization.manager.core.LocaleManagerHolder;
import localization.manager.core.UnsupportedLocaleException;

import gr.valvalin.movementcertificate.AddUserInfoActivity;
import gr.valvalin.movementcertificate.MSApplication;

import java.lang.ref.WeakReference;
import java.util.Locale;

public final class UserInfoClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: only 0, 1 and 2 are handled, and any other value ends in a
     * thrown exception.
     */
    public final int action;
    /**
     * Cast to AddUserInfoActivity in every handled branch, so it must be one for codes 0 to 2.
     */
    public final Object target;

    public UserInfoClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                AddUserInfoActivity.openHistory((AddUserInfoActivity) target);
                return;
            case 1:
                AddUserInfoActivity.shareAppFrom((AddUserInfoActivity) target);
                return;
            case 2:
                // Held weakly so the task posted below does not keep the activity strongly
                // reachable while it waits.
                WeakReference<AddUserInfoActivity> activityRef = new WeakReference<>((AddUserInfoActivity) target);
                // Toggle locale: Greek switches to index 0, any other language to index 1
                int localeIndex = 1 ^ ("el".equalsIgnoreCase(Locale.getDefault().getLanguage()) ? 1 : 0);
                if (activityRef.get() != null) {
                    Locale locale = MSApplication.supportedLocales.get(localeIndex);
                    LocaleManager manager = LocaleManagerHolder.instance;
                    try {
                        // Keeps the checked catch below compilable
                        if (false) {
                            throw (UnsupportedLocaleException) null;
                        }
                        // Resolves first, so a failing resolve leaves currentLocale, the store and
                        // the applier untouched; the stored value is the requested locale, the
                        // applied one the resolved locale.
                        manager.currentLocale = manager.localeResolver.resolve(locale);
                        manager.localeStore.persist(locale);
                        manager.localeApplier.apply(manager.currentLocale);
                    } catch (UnsupportedLocaleException e) {
                        throw new IllegalArgumentException(e);
                    }
                    // The recreate runs 120 ms later on the looper of the clicking thread, after
                    // this method has returned.
                    new Handler().postDelayed(new DelayedRecreateTask(activityRef), 120L);
                }
                // Runs even when the weak reference was already cleared, since it uses the
                // strongly held target field.
                AddUserInfoActivity.refreshLanguageIcon((AddUserInfoActivity) target);
                return;
            default:
                throw null;
        }
    }
}
