package d.b.a.i;

import android.app.Activity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the locale library's activity helper (not served), under the name the app calls:
 * the locale each activity last resumed with, and the recreate that follows a change.
 */
public final class a {
    public static final Map<String, Locale> resumedLocales = new HashMap<>();

    public static void a(Activity activity, boolean animate) {
        activity.recreate();
    }
}
