package localization.manager.core;

import java.util.Locale;

/**
 * Stand-in for the locale library (not served): thrown for a locale that is not supported.
 */
public class UnsupportedLocaleException extends Exception {

    public UnsupportedLocaleException(Locale locale) {
        super("Unsupported locale: " + locale);
    }
}
