package gr.valvalin.movementcertificate.Database;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.database.HistoryDao;
import app.database.HistoryDbDelegate;

import c.s.f_2;
import c.s.g_2;
import c.s.h;
import c.s.i;
import c.s.k;
import c.u.a.f.d_2;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Room database holding the history table. The concrete class is the generated AppDatabase_Impl,
 * which is looked up by name at runtime.
 */
public abstract class AppDatabase extends h {

    public static AppDatabase instance;

    public abstract HistoryDao getDao();

    // Builds the Room database on first use and keeps it as a single instance.
    public static final AppDatabase getInstance(Context context) {
        if (instance == null) {
            if ("appDatabase".trim().length() == 0) {
                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            }
            h.b_2 journalMode = h.b_2.AUTOMATIC;
            h.c_2 migrationContainer = new h.c_2();
            Executor ioExecutor = c.c.a.a.a.d;
            d_2 openHelperFactory = new d_2();
            // Write-ahead logging unless the device reports low RAM
            if (journalMode == h.b_2.AUTOMATIC) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                // Below API 19 there is no low-RAM check, so those devices get write-ahead logging
                // whenever the activity service is available. A null ActivityManager falls back to
                // TRUNCATE.
                if (activityManager != null && (Build.VERSION.SDK_INT >= 19 ? !activityManager.isLowRamDevice() : true)) {
                    journalMode = h.b_2.WRITE_AHEAD_LOGGING;
                } else {
                    journalMode = h.b_2.TRUNCATE;
                }
            }
            c.s.a configuration = new c.s.a(context, "appDatabase", openHelperFactory, migrationContainer, null, true,
                    journalMode, ioExecutor, ioExecutor, false, false, true, null, null, null);
            String packageName = AppDatabase.class.getPackage().getName();
            String canonicalName = AppDatabase.class.getCanonicalName();
            boolean noPackage = packageName.isEmpty();
            boolean writeAheadLogging = true;
            // Strips the package and turns nested-class dots into underscores before adding the
            // suffix. For example, "gr.valvalin.movementcertificate.Database.AppDatabase"
            // becomes "AppDatabase_Impl" in the same package.
            String implName = (!noPackage ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                    .replace('.', '_') + "_Impl";
            Object implInstance;
            try {
                // Needs a public no-argument constructor. Each reflection failure is rethrown as a
                // RuntimeException naming the class.
                implInstance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
            } catch (ClassNotFoundException e) {
                String message = d.a.a.a.a.a("cannot find implementation for ")
                        .append(AppDatabase.class.getCanonicalName()).append(". ").append(implName)
                        .append(" does not exist").toString();
                throw new RuntimeException(message);
            } catch (IllegalAccessException e) {
                String message = d.a.a.a.a.a("Cannot access the constructor")
                        .append(AppDatabase.class.getCanonicalName()).toString();
                throw new RuntimeException(message);
            } catch (InstantiationException e) {
                String message = d.a.a.a.a.a("Failed to create an instance of ")
                        .append(AppDatabase.class.getCanonicalName()).toString();
                throw new RuntimeException(message);
            }
            h database = (h) implInstance;
            // The generated class must be AppDatabase_Impl, otherwise this cast throws
            // ClassCastException.
            AppDatabase_Impl impl = (AppDatabase_Impl) database;
            HistoryDbDelegate delegate = new HistoryDbDelegate(impl, 1);
            i openHelperCallback = new i(configuration, delegate, "e12705c337123f89b2b48a118b42c275",
                    "30c3dd99912b887bebe4a7139efca851");
            Context configContext = configuration.b;
            String configName = configuration.c;
            if (configContext == null) {
                throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
            }
            c.u.a.c_2.b_2 helperConfiguration = new c.u.a.c_2.b_2(configContext, configName, openHelperCallback);
            c.u.a.c_2 openHelper = configuration.a.a(helperConfiguration);
            database.c_4 = openHelper;
            if (openHelper instanceof k) {
                ((k) openHelper).f = configuration;
            }
            // The helper's write-ahead flag follows the journal mode resolved above, so TRUNCATE
            // turns it off.
            if (configuration.g != h.b_2.WRITE_AHEAD_LOGGING) {
                writeAheadLogging = false;
            }
            database.c_4.a(writeAheadLogging);
            database.g_3 = configuration.e;
            database.b = configuration.h;
            new ArrayDeque<>();
            database.e = configuration.f;
            database.f = writeAheadLogging;
            if (configuration.j) {
                f_2 invalidationTracker = database.d_4;
                Context trackerContext = configuration.b;
                String trackerName = configuration.c;
                Executor trackerExecutor = invalidationTracker.d_4.b;
                new g_2(trackerContext, trackerName, invalidationTracker, trackerExecutor);
            }
            // Later calls return this object and ignore their context argument; only the first
            // caller's context is ever used.
            instance = (AppDatabase) database;
        }
        return instance;
    }
}
