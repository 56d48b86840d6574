package d.b.a;

import android.content.Context;
import android.content.res.Resources;

import localization.manager.core.LocaleManager;
import localization.manager.core.LocaleManagerHolder;
import localization.manager.core.UnsupportedLocaleException;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the locale library's set-up (not served), under the name the app calls.
 */
public final class LocaleInit {

    /**
     * Sets up the manager: the saved locale, else the supported one of the system's language, else
     * the first supported one, applied.
     */
    public static void a(Context context, List<Locale> supportedLocales) {
        LocaleManager manager = new LocaleManager(context, supportedLocales);
        Locale locale = manager.localeStore.load();
        if (locale == null) {
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        try {
            manager.currentLocale = manager.localeResolver.resolve(locale);
        } catch (UnsupportedLocaleException e) {
            manager.currentLocale = supportedLocales.get(0);
        }
        LocaleManagerHolder.instance = manager;
        manager.localeApplier.apply(manager.currentLocale);
    }

    /**
     * Applies the current locale again, after a configuration change.
     */
    public static void a() {
        LocaleManager manager = LocaleManagerHolder.instance;
        manager.localeApplier.apply(manager.currentLocale);
    }
}
