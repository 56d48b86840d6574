package gr.valvalin.movementcertificate.Database;

import app.database.HistoryDao;
import app.database.HistoryDaoImpl;

import java.util.List;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Volatile, so a DAO published by one thread is seen fully built by others that read it
     * without the lock.
     */
    public volatile HistoryDao _HistoryDao;

    // Accessors used by the open helper delegate
    public static c.u.a.b_2 setDatabase(AppDatabase_Impl impl, c.u.a.b_2 database) {
        // Returns its argument so the caller can assign and use it in one expression.
        impl.a_4 = database;
        return database;
    }

    public static List getCallbacks(AppDatabase_Impl impl) {
        return impl.g_3;
    }

    public static List getOpenCallbacks(AppDatabase_Impl impl) {
        return impl.g_3;
    }

    @Override
    public HistoryDao getDao() {
        if (_HistoryDao != null) {
            return _HistoryDao;
        }
        else {
            // Checked again under the lock so concurrent first calls create only one
            // HistoryDaoImpl.
            synchronized (this) {
                if (_HistoryDao == null) {
                    _HistoryDao = new HistoryDaoImpl(this);
                }

                return _HistoryDao;
            }
        }
    }
}
