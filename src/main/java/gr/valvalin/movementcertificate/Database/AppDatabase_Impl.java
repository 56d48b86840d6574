/*
 * Provides the concrete Room database behind AppDatabase for the single HistoryModel table. init,
 * called from AppDatabase.getInstance, reaches createOpenHelper. There a HistoryDbDelegate and a
 * RoomOpenHelper are wrapped in a framework SQLite helper. The invalidation tracker watches only
 * HistoryModel. getDao hands out one lazily created HistoryDaoImpl. The static helpers expose
 * RoomDatabase's protected fields so the delegate in app.database can set the open database and
 * reach the callbacks.
 */
package gr.valvalin.movementcertificate.Database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.HistoryDao;
import app.database.HistoryDaoImpl;
import app.database.HistoryDbDelegate;

import java.util.List;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * volatile so the unlocked first check in getDao sees a DAO fully assigned by another thread.
     */
    public volatile HistoryDao _HistoryDao;

    // Accessors used by the open helper delegate
    public static SupportSQLiteDatabase setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
        return database;
    }

    public static void initInvalidationTracker(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    public static List getCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        HistoryDbDelegate delegate = new HistoryDbDelegate(this, 1);
        // RoomOpenHelper takes the two fixed strings as its identity and legacy hashes and checks
        // them against what is stored in the opened database file.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, delegate, "e12705c337123f89b2b48a118b42c275",
                "30c3dd99912b887bebe4a7139efca851");
        Context configContext = configuration.context;
        String configName = configuration.name;
        // A missing context is rejected here, before the configured factory is asked for a helper.
        if (configContext == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configContext)
                .name(configName).callback(openHelperCallback).build();
        // Uses the factory from the configuration, a FrameworkSQLiteOpenHelperFactory when built
        // through getInstance.
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only HistoryModel is registered, so invalidation observers hear about that table alone.
        return new InvalidationTracker(this, "HistoryModel");
    }

    @Override
    public void clearAllTables() {
        // getInstance allows main-thread queries, so this check passes on any thread for that
        // database.
        assertNotMainThread();
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        try {
            // endTransaction in finally ends the transaction on every path; without
            // setTransactionSuccessful, a failed DELETE is rolled back.
            beginTransaction();
            database.execSQL("DELETE FROM `HistoryModel`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public HistoryDao getDao() {
        // Double-checked creation: the fast path skips the lock, and the re-check inside it keeps
        // two racing threads from building two DAOs.
        if (_HistoryDao != null) {
            return _HistoryDao;
        }
        else {
            synchronized (this) {
                if (_HistoryDao == null) {
                    _HistoryDao = new HistoryDaoImpl(this);
                }

                return _HistoryDao;
            }
        }
    }
}
