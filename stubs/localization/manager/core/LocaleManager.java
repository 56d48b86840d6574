package localization.manager.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the locale library (not served), written from its callers: the app's current
 * locale, how a wanted locale resolves to a supported one, where the choice is saved for the next
 * start, and how it is applied.
 */
public class LocaleManager {
    public Locale currentLocale;
    public final LocaleResolver localeResolver;
    public final LocaleStore localeStore;
    public final LocaleApplier localeApplier;

    public LocaleManager(Context context, List<Locale> supportedLocales) {
        this.localeResolver = new LocaleResolver(supportedLocales);
        this.localeStore = new LocaleStore(context.getSharedPreferences("locale", Context.MODE_PRIVATE));
        this.localeApplier = new LocaleApplier(context);
    }

    public static class LocaleResolver {
        private final List<Locale> supportedLocales;

        LocaleResolver(List<Locale> supportedLocales) {
            this.supportedLocales = supportedLocales;
        }

        /**
         * The supported locale of the locale's language.
         */
        public Locale resolve(Locale locale) throws UnsupportedLocaleException {
            for (Locale supported : supportedLocales) {
                if (supported.getLanguage().equals(locale.getLanguage())) {
                    return supported;
                }
            }
            throw new UnsupportedLocaleException(locale);
        }
    }

    public static class LocaleStore {
        private final SharedPreferences preferences;

        LocaleStore(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /**
         * The saved locale, or null when none is saved.
         */
        public Locale load() {
            String tag = preferences.getString("locale", null);
            return tag != null ? Locale.forLanguageTag(tag) : null;
        }

        public void persist(Locale locale) {
            preferences.edit().putString("locale", locale.toLanguageTag()).apply();
        }
    }

    public static class LocaleApplier {
        private final Context context;

        LocaleApplier(Context context) {
            this.context = context;
        }

        /**
         * Makes the locale the default one and that of the app's resources.
         */
        public void apply(Locale locale) {
            Locale.setDefault(locale);
            Resources resources = context.getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
