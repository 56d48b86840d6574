/*
 * Builds the app's Room database once and hands the same object to every later caller through the
 * static instance field. getInstance assembles a DatabaseConfiguration by hand, picking a concrete
 * journal mode from the device's memory class and using one IO executor. It then loads the
 * generated AppDatabase_Impl class by name, creates it reflectively and calls init, which builds
 * the open helper. Callers then reach the history table through getDao on the returned database.
 */
package gr.valvalin.movementcertificate.Database;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.database.HistoryDao;
import app.database.HistoryDbDelegate;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.concurrent.Executor;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Holds the shared database: set at the end of the first getInstance call and returned by
     * every later call. Being public, other code can also read or overwrite it directly.
     */
    public static AppDatabase instance;

    /**
     * AppDatabase_Impl implements this by creating one HistoryDaoImpl on first use and returning
     * it afterwards.
     */
    public abstract HistoryDao getDao();

    // Builds the Room database on first use and keeps it as a single instance.
    public static final AppDatabase getInstance(Context context) {
        // The whole build runs only while instance is still null; after that the context argument
        // is ignored.
        if (instance == null) {
            if ("appDatabase".trim().length() == 0) {
                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            }
            // AUTOMATIC is only a starting value, which the block below always replaces with
            // WRITE_AHEAD_LOGGING or TRUNCATE before it reaches the configuration.
            RoomDatabase.JournalMode journalMode = RoomDatabase.JournalMode.AUTOMATIC;
            RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
            Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
            FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
            // Write-ahead logging unless the device reports low RAM
            if (journalMode == RoomDatabase.JournalMode.AUTOMATIC) {
                // "activity" is the value of Context.ACTIVITY_SERVICE.
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                // Below API 19 isLowRamDevice does not exist, so such devices count as not
                // low-RAM. A missing ActivityManager falls to TRUNCATE. For example, an API 28
                // phone that is not low-RAM gets WRITE_AHEAD_LOGGING.
                if (activityManager != null && (Build.VERSION.SDK_INT >= 19 ? !activityManager.isLowRamDevice() : true)) {
                    journalMode = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
                } else {
                    journalMode = RoomDatabase.JournalMode.TRUNCATE;
                }
            }
            // Arguments follow Room's constructor order: no callbacks and main-thread queries
            // allowed (true). The same IO executor serves queries and transactions. Then come no
            // multi-instance invalidation, no required migrations, destructive migration on
            // downgrade allowed, and no prepackaged database.
            DatabaseConfiguration configuration = new DatabaseConfiguration(context, "appDatabase", openHelperFactory, migrationContainer, null, true,
                    journalMode, ioExecutor, ioExecutor, false, false, true, null, null, null);
            String packageName = AppDatabase.class.getPackage().getName();
            String canonicalName = AppDatabase.class.getCanonicalName();
            boolean noPackage = packageName.isEmpty();
            // Strips the package and turns nested-class dots into underscores before adding the
            // suffix. For example, "gr.valvalin.movementcertificate.Database.AppDatabase"
            // becomes "AppDatabase_Impl" in the same package.
            String implName = (!noPackage ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                    .replace('.', '_') + "_Impl";
            Object implInstance;
            try {
                // With a non-empty package this loads
                // "gr.valvalin.movementcertificate.Database.AppDatabase_Impl". Each reflective
                // failure below is rethrown as an unchecked RuntimeException naming this class.
                implInstance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
            } catch (ClassNotFoundException e) {
                String message = new StringBuilder("cannot find implementation for ")
                        .append(AppDatabase.class.getCanonicalName()).append(". ").append(implName)
                        .append(" does not exist").toString();
                throw new RuntimeException(message);
            } catch (IllegalAccessException e) {
                String message = new StringBuilder("Cannot access the constructor")
                        .append(AppDatabase.class.getCanonicalName()).toString();
                throw new RuntimeException(message);
            } catch (InstantiationException e) {
                String message = new StringBuilder("Failed to create an instance of ")
                        .append(AppDatabase.class.getCanonicalName()).toString();
                throw new RuntimeException(message);
            }
            RoomDatabase database = (RoomDatabase) implInstance;
            AppDatabase_Impl impl = (AppDatabase_Impl) database;
            // Builds the open helper through AppDatabase_Impl.createOpenHelper and takes the
            // executors, the main-thread flag and the write-ahead flag from the configuration.
            impl.init(configuration);
            // Stored only after init, so a returned database always has its open helper.
            instance = (AppDatabase) database;
        }
        return instance;
    }
}
