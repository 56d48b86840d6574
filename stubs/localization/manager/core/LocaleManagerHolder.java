package localization.manager.core;

/**
 * Stand-in for the locale library (not served): holds the app's one LocaleManager.
 */
public class LocaleManagerHolder {
    public static LocaleManager instance;
}
