/*
 * Base class for the Robolectric tests. Before each test it resets the shared database handle and
 * the remote-config server setting. Its helpers start screens, run queued main-thread work, read
 * started intents and the showing dialog, add history rows and write a server file. Helpers that
 * start a screen also idle the main looper, so work posted during create, start and resume has run
 * before a test checks anything.
 */
package gr.valvalin.movementcertificate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import gr.valvalin.movementcertificate.Database.AppDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.database.HistoryModel;

/**
 * A fresh app for each test: no open history store and no remote-config server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public Context context;

    @Before
    public void freshApp() {
        context = RuntimeEnvironment.getApplication();
        // AppDatabase.instance is static and outlives a test; closing and clearing it makes the
        // next getInstance open the database anew instead of using a handle from an earlier test.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
        // With the property cleared the remote-config fetch has no server, which StartTest relies
        // on to reach its failed-fetch path.
        System.clearProperty(FirebaseRemoteConfig.SERVER_PROPERTY);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible before
        // the looper is idled.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    /**
     * Each call removes the intent it returns, and gives null once none are left.
     */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The message of the latest dialog, when it is showing.
     */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when no dialog was shown or the latest one has been dismissed; the text is
        // read from the platform's android.R.id.message view.
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    public void store(long dateInMillis, String fullname, String type, String typeTitle) {
        // Inserts through the same DAO the app uses, so a second row with the same dateInMillis
        // throws, as HistoryStoreTest shows.
        AppDatabase.getInstance(context).getDao().insert(new HistoryModel(dateInMillis, fullname, type, typeTitle));
    }

    /**
     * Points the remote-config stand-in at a server file with these lines.
     */
    public static void serverFile(String... lines) throws IOException {
        // The file is deleted when the JVM exits; its lines, one key=value each, are joined with
        // newlines, and the system property passes its path to FirebaseRemoteConfig.
        File file = File.createTempFile("remote-config", ".properties");
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(String.join("\n", lines));
        }
        System.setProperty(FirebaseRemoteConfig.SERVER_PROPERTY, file.getPath());
    }
}
