package app.database;

import android.database.Cursor;

import c.s.i;

import gr.valvalin.movementcertificate.Database.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Creates the HistoryModel table and checks that an existing one matches the schema this code
 * expects.
 */
public class HistoryDbDelegate extends i.a {

    public final AppDatabase_Impl database;

    @Override
    public i.b_2 b(c.u.a.b_2 db) {
        HashMap<String, c.s.n.c_2.a> expectedColumns = new HashMap<>(4);
        // Only dateInMillis has primary key position 1. The other columns have 0, meaning they are
        // not part of the key, and all four are NOT NULL.
        expectedColumns.put("dateInMillis", new c.s.n.c_2.a("dateInMillis", "INTEGER", true, 1, null, 1));
        expectedColumns.put("fullname", new c.s.n.c_2.a("fullname", "TEXT", true, 0, null, 1));
        expectedColumns.put("type", new c.s.n.c_2.a("type", "TEXT", true, 0, null, 1));
        expectedColumns.put("typeTitle", new c.s.n.c_2.a("typeTitle", "TEXT", true, 0, null, 1));
        // The expected table has no foreign keys and no indices, so any that are read from the
        // database make the check fail.
        HashSet<c.s.n.c_2.b_2> expectedForeignKeys = new HashSet<>(0);
        HashSet<c.s.n.c_2.d_2> expectedIndices = new HashSet<>(0);
        c.s.n.c_2 expected = new c.s.n.c_2("HistoryModel", expectedColumns, expectedForeignKeys, expectedIndices);
        c.u.a.f.a frameworkDb = (c.u.a.f.a) db;

        // Columns as they are in the database
        Cursor columnCursor = frameworkDb.a("PRAGMA table_info(`HistoryModel`)");
        HashMap<String, c.s.n.c_2.a> columns = new HashMap<>();
        try {
            // With no result columns nothing is read and columns stays empty, which never matches
            // the four expected columns.
            if (columnCursor.getColumnCount() > 0) {
                int nameIndex = columnCursor.getColumnIndex("name");
                int typeIndex = columnCursor.getColumnIndex("type");
                int notNullIndex = columnCursor.getColumnIndex("notnull");
                int pkIndex = columnCursor.getColumnIndex("pk");
                int defaultValueIndex = columnCursor.getColumnIndex("dflt_value");
                while (columnCursor.moveToNext()) {
                    String name = columnCursor.getString(nameIndex);
                    String type = columnCursor.getString(typeIndex);
                    boolean notNull = columnCursor.getInt(notNullIndex) != 0;
                    int primaryKeyPosition = columnCursor.getInt(pkIndex);
                    String defaultValue = columnCursor.getString(defaultValueIndex);
                    columns.put(name, new c.s.n.c_2.a(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                }
            }
        } finally {
            columnCursor.close();
        }

        // Foreign keys, built from the first row (seq 0) of each key id
        HashSet<c.s.n.c_2.b_2> foreignKeys = new HashSet<>();
        Cursor foreignKeyCursor = frameworkDb.a("PRAGMA foreign_key_list(`HistoryModel`)");
        try {
            int idIndex = foreignKeyCursor.getColumnIndex("id");
            int seqIndex = foreignKeyCursor.getColumnIndex("seq");
            int tableIndex = foreignKeyCursor.getColumnIndex("table");
            int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
            int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
            List<c.s.n.c_2.c_3> references = c.s.n.c_2.a(foreignKeyCursor);
            int count = foreignKeyCursor.getCount();
            for (int position = 0; position < count; position++) {
                foreignKeyCursor.moveToPosition(position);
                // A key over several columns yields one row per column, with seq counting from 0.
                // Only the seq 0 row builds the key, gathering its columns from every reference
                // with the same id. A two-column key gives rows with seq 0 and 1 but one entry.
                if (foreignKeyCursor.getInt(seqIndex) != 0) {
                    continue;
                }
                int id = foreignKeyCursor.getInt(idIndex);
                ArrayList<String> columnNames = new ArrayList<>();
                ArrayList<String> referenceColumnNames = new ArrayList<>();
                for (c.s.n.c_2.c_3 reference : references) {
                    if (reference.d == id) {
                        columnNames.add(reference.f);
                        referenceColumnNames.add(reference.g);
                    }
                }
                foreignKeys.add(new c.s.n.c_2.b_2(foreignKeyCursor.getString(tableIndex), foreignKeyCursor.getString(onDeleteIndex),
                        foreignKeyCursor.getString(onUpdateIndex), columnNames, referenceColumnNames));
            }
        } finally {
            foreignKeyCursor.close();
        }

        // Indices created by constraints; null when they cannot be read
        Cursor indexCursor = frameworkDb.a("PRAGMA index_list(`HistoryModel`)");
        HashSet<c.s.n.c_2.d_2> indices;
        try {
            int nameIndex = indexCursor.getColumnIndex("name");
            int originIndex = indexCursor.getColumnIndex("origin");
            int uniqueIndex = indexCursor.getColumnIndex("unique");
            // If any of these columns is absent, getColumnIndex returns -1 and indices is left
            // null.
            if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                indices = null;
            } else {
                indices = new HashSet<>();
                while (indexCursor.moveToNext()) {
                    // SQLite gives origin "c" to indices made by CREATE INDEX. Indices from
                    // PRIMARY KEY or UNIQUE constraints are skipped here.
                    if (!"c".equals(indexCursor.getString(originIndex))) {
                        continue;
                    }
                    c.s.n.c_2.d_2 index = c.s.n.c_2.a(frameworkDb, indexCursor.getString(nameIndex),
                            indexCursor.getInt(uniqueIndex) == 1);
                    // A single unreadable index makes the whole index set null rather than
                    // partial.
                    if (index == null) {
                        indices = null;
                        break;
                    }
                    indices.add(index);
                }
            }
        } finally {
            indexCursor.close();
        }

        c.s.n.c_2 found = new c.s.n.c_2("HistoryModel", columns, foreignKeys, indices);
        if (!expected.equals(found)) {
            return new i.b_2(false, "HistoryModel(gr.valvalin.movementcertificate.Database.HistoryModel).\n Expected:\n" + expected + "\n" + " Found:\n" + found);
        }
        return new i.b_2(true, null);
    }

    /**
     * version is passed to the superclass unchanged.
     */
    public HistoryDbDelegate(AppDatabase_Impl appDatabase, int version) {
        super(version);
        this.database = appDatabase;
    }

    /**
     * The table is keyed by dateInMillis alone, so two entries from the same millisecond cannot
     * both be stored. IF NOT EXISTS leaves an existing table as it is, and INSERT OR REPLACE on
     * the fixed id keeps room_master_table at one row.
     */
    @Override
    public void a(c.u.a.b_2 db) {
        ((c.u.a.f.a) db).d.execSQL("CREATE TABLE IF NOT EXISTS `HistoryModel` (`dateInMillis` INTEGER NOT NULL, `fullname` TEXT NOT NULL, `type` TEXT NOT NULL, `typeTitle` TEXT NOT NULL, PRIMARY KEY(`dateInMillis`))");
        ((c.u.a.f.a) db).d.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((c.u.a.f.a) db).d.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e12705c337123f89b2b48a118b42c275')");
    }
}
