/*
 * Reads and writes the HistoryModel table through Room. countNewerThan and getAll each acquire a
 * pooled query and run it outside any suspending transaction. They close the cursor and release
 * the query in finally, so both are returned even if reading throws. insert runs its whole batch
 * in one transaction through the insertion adapter built in the constructor, whose bind fills the
 * four placeholders of its INSERT statement.
 */
package app.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class HistoryDaoImpl implements HistoryDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<HistoryModel> insertionAdapter;

    public int countNewerThan(long dateInMillis) {
        // Counts rows strictly later than the argument. With rows at 100, 200 and 300 and an
        // argument of 200, only 300 counts, giving 1.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(dateInMillis) FROM historyModel WHERE (?) < dateInMillis", 1);
        acquire.bindLong(1, dateInMillis);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int count = 0;
            // COUNT yields one row; the guard falls back to 0 if the cursor has none.
            if (query.moveToFirst()) {
                count = query.getInt(0);
            }
            return count;
        } finally {
            query.close();
            acquire.release();
        }
    }

    public List<HistoryModel> getAll() {
        // Rows come back newest first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM historyModel ORDER BY dateInMillis DESC", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        ArrayList<HistoryModel> history;
        try {
            // Columns are located by name, so the order in which SELECT * returns them does not
            // matter; a missing column throws.
            int dateIndex = CursorUtil.getColumnIndexOrThrow(query, "dateInMillis");
            int fullnameIndex = CursorUtil.getColumnIndexOrThrow(query, "fullname");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(query, "type");
            int typeTitleIndex = CursorUtil.getColumnIndexOrThrow(query, "typeTitle");
            history = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                long dateInMillis = query.getLong(dateIndex);
                String fullname = query.getString(fullnameIndex);
                String type = query.getString(typeIndex);
                // HistoryModel rejects null strings, so a NULL in a text column would stop the
                // read; the table declares those columns NOT NULL.
                history.add(new HistoryModel(dateInMillis, fullname, type, query.getString(typeTitleIndex)));
            }
        } finally {
            query.close();
            acquire.release();
        }
        return history;
    }

    public void insert(HistoryModel... historyModels) {
        this.database.assertNotSuspendingTransaction();
        // The whole array goes through one transaction. If any row fails, setTransactionSuccessful
        // is skipped and endTransaction rolls back every row of the call.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(historyModels);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public HistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                HistoryModel historyModel = (HistoryModel) obj;
                // Placeholder positions 1 to 4 follow the column order in createQuery.
                statement.bindLong(1, historyModel.dateInMillis);
                String fullname = historyModel.fullname;
                if (fullname == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, fullname);
                }
                String type = historyModel.type;
                if (type == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, type);
                }
                String typeTitle = historyModel.typeTitle;
                if (typeTitle == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, typeTitle);
                }
            }

            @Override
            public String createQuery() {
                // dateInMillis is the primary key, so OR ABORT makes a second entry with the same
                // millisecond throw. Inserting two models with equal dates in one call therefore
                // stores neither.
                return "INSERT OR ABORT INTO `HistoryModel` (`dateInMillis`,`fullname`,`type`,`typeTitle`) VALUES (?,?,?,?)";
            }
        };
        new EntityDeletionOrUpdateAdapter<HistoryModel>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, HistoryModel historyModel) {
                statement.bindLong(1, historyModel.dateInMillis);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `HistoryModel` WHERE `dateInMillis` = ?";
            }
        };
    }
}
