package app.database;

import android.database.Cursor;

import c.s.h;
import c.s.j;
import c.u.a.f.f_2;

import java.util.ArrayList;
import java.util.List;

public final class HistoryDaoImpl implements HistoryDao {
    public final h database;
    public final c.s.c_2<HistoryModel> insertionAdapter;

    /**
     * Counts rows strictly later than dateInMillis. A row at exactly that time is not counted, and
     * an empty result gives 0.
     */
    public int countNewerThan(long dateInMillis) {
        j acquire = j.a("SELECT COUNT(dateInMillis) FROM historyModel WHERE (?) < dateInMillis", 1);
        acquire.bindLong(1, dateInMillis);
        this.database.b();
        Cursor query = c.s.n.b_2.a(this.database, acquire, false, null);
        try {
            int count = 0;
            if (query.moveToFirst()) {
                count = query.getInt(0);
            }
            return count;
        } finally {
            // The cursor is closed and the statement released even when reading throws.
            query.close();
            acquire.b();
        }
    }

    public List<HistoryModel> getAll() {
        // Returns the newest entries first.
        j acquire = j.a("SELECT * FROM historyModel ORDER BY dateInMillis DESC", 0);
        this.database.b();
        Cursor query = c.s.n.b_2.a(this.database, acquire, false, null);
        ArrayList<HistoryModel> history;
        try {
            int dateIndex = b.a.a.a.a.a(query, "dateInMillis");
            int fullnameIndex = b.a.a.a.a.a(query, "fullname");
            int typeIndex = b.a.a.a.a.a(query, "type");
            int typeTitleIndex = b.a.a.a.a.a(query, "typeTitle");
            // Sized from the row count, so filling it never grows the backing array.
            history = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                long dateInMillis = query.getLong(dateIndex);
                String fullname = query.getString(fullnameIndex);
                String type = query.getString(typeIndex);
                history.add(new HistoryModel(dateInMillis, fullname, type, query.getString(typeTitleIndex)));
            }
        } finally {
            query.close();
            acquire.b();
        }
        return history;
    }

    /**
     * All models go in one transaction. Under INSERT OR ABORT, a dateInMillis that is already
     * stored violates the primary key. setTransactionSuccessful runs only when every insert
     * returns normally.
     */
    public void insert(HistoryModel... historyModels) {
        this.database.b();
        h roomDatabase = this.database;
        roomDatabase.a();
        c.u.a.b_2 writableDatabase = roomDatabase.c_4.a();
        roomDatabase.d_4.b(writableDatabase);
        ((c.u.a.f.a) writableDatabase).d.beginTransaction();
        try {
            this.insertionAdapter.a(historyModels);
            ((c.u.a.f.a) this.database.c_4.a()).d.setTransactionSuccessful();
        } finally {
            this.database.c();
        }
    }

    public HistoryDaoImpl(h database) {
        this.database = database;
        this.insertionAdapter = new c.s.c_2(database) {
            @Override
            public void a(f_2 statement, Object obj) {
                HistoryModel historyModel = (HistoryModel) obj;
                // Bind positions 1 to 4 follow the column order of the INSERT statement below.
                // Changing the order of one without the other stores fields in the wrong columns.
                statement.d.bindLong(1, historyModel.dateInMillis);
                String str = historyModel.fullname;
                if (str == null) {
                    statement.d.bindNull(2);
                } else {
                    statement.d.bindString(2, str);
                }
                String str2 = historyModel.type;
                if (str2 == null) {
                    statement.d.bindNull(3);
                } else {
                    statement.d.bindString(3, str2);
                }
                String str3 = historyModel.typeTitle;
                if (str3 == null) {
                    statement.d.bindNull(4);
                } else {
                    statement.d.bindString(4, str3);
                }
            }

            @Override
            public String b() {
                return "INSERT OR ABORT INTO `HistoryModel` (`dateInMillis`,`fullname`,`type`,`typeTitle`) VALUES (?,?,?,?)";
            }
        };
        new c.s.b_2<HistoryModel>(database) {
            @Override
            public String b() {
                return "DELETE FROM `HistoryModel` WHERE `dateInMillis` = ?";
            }
        };
    }
}
