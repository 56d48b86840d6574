/*
 * Reads and writes single values in named private SharedPreferences files, where each call names
 * both the file and the key; the tests use the same string for both. Reads take the file first and
 * a default last, and the default comes back when the key is absent. Writes take the value first,
 * which is what keeps the read and write overloads apart. Every call looks up the file through
 * MSApplication.appContext, so that must be set before the first call. The class also holds a
 * blank-text check, a colour-resource lookup and a Gson parse.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import gr.valvalin.movementcertificate.MSApplication;

/**
 * The app's settings, kept in SharedPreferences files of MSApplication.appContext, and small
 * helpers.
 */
public final class Settings {

    private static SharedPreferences preferences(String file) {
        return MSApplication.appContext.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean a(String file, String key, boolean defaultValue) {
        return preferences(file).getBoolean(key, defaultValue);
    }

    /**
     * Reading a key that was stored with another type makes SharedPreferences throw
     * ClassCastException rather than return the default.
     */
    public static int a(String file, String key, int defaultValue) {
        return preferences(file).getInt(key, defaultValue);
    }

    /**
     * The saved text, or "" when none is saved.
     */
    public static String c(String file, String key) {
        return preferences(file).getString(key, "");
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so a read
     * straight after the write already sees the new value.
     */
    public static void a(boolean value, String file, String key) {
        preferences(file).edit().putBoolean(key, value).apply();
    }

    public static void a(int value, String file, String key) {
        preferences(file).edit().putInt(key, value).apply();
    }

    public static void a(String value, String file, String key) {
        preferences(file).edit().putString(key, value).apply();
    }

    /**
     * True when the text is null, empty or only blanks.
     */
    public static boolean c(String text) {
        // String.trim removes every leading and trailing char up to the space character, so text
        // made only of tabs and newlines also counts as blank.
        return text == null || text.trim().isEmpty();
    }

    public static int b(int colorRes) {
        return ContextCompat.getColor(MSApplication.appContext, colorRes);
    }

    /**
     * The Class is raw, so the caller casts the result; malformed JSON makes Gson throw
     * JsonSyntaxException.
     */
    public static Object a(String json, Class type) {
        return new Gson().fromJson(json, type);
    }
}
