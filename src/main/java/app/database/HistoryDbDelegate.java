/*
 * Creates, drops and checks the HistoryModel table for Room's open helper, and forwards create and
 * open events to the callbacks registered on the database. onValidateSchema builds the table as
 * this code expects it, then reads the columns, foreign keys and indices SQLite actually holds and
 * compares the two. A mismatch returns a failed result carrying both descriptions. onOpen passes
 * the opened database to AppDatabase_Impl before running the open callbacks.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import gr.valvalin.movementcertificate.Database.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HistoryDbDelegate extends RoomOpenHelper.Delegate {

    public final AppDatabase_Impl database;

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected shape: four non-null columns, with dateInMillis as the first primary key
        // column, no defaults, no foreign keys and no indices.
        HashMap<String, TableInfo.Column> expectedColumns = new HashMap<>(4);
        expectedColumns.put("dateInMillis", new TableInfo.Column("dateInMillis", "INTEGER", true, 1, null, 1));
        expectedColumns.put("fullname", new TableInfo.Column("fullname", "TEXT", true, 0, null, 1));
        expectedColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        expectedColumns.put("typeTitle", new TableInfo.Column("typeTitle", "TEXT", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> expectedForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> expectedIndices = new HashSet<>(0);
        TableInfo expected = new TableInfo("HistoryModel", expectedColumns, expectedForeignKeys, expectedIndices);

        // Columns as they are in the database
        Cursor columnCursor = db.query("PRAGMA table_info(`HistoryModel`)");
        HashMap<String, TableInfo.Column> columns = new HashMap<>();
        try {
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
                    columns.put(name, new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                }
            }
        } finally {
            columnCursor.close();
        }

        // Foreign keys as TableInfo reads them; its helpers for them are private.
        TableInfo readTable = TableInfo.read(db, "HistoryModel");
        Set<TableInfo.ForeignKey> foreignKeys = readTable.foreignKeys;

        // Indices created by constraints; null when they cannot be read
        Cursor indexCursor = db.query("PRAGMA index_list(`HistoryModel`)");
        HashSet<TableInfo.Index> indices;
        try {
            int nameIndex = indexCursor.getColumnIndex("name");
            int originIndex = indexCursor.getColumnIndex("origin");
            int uniqueIndex = indexCursor.getColumnIndex("unique");
            if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                indices = null;
            } else {
                indices = new HashSet<>();
                while (indexCursor.moveToNext()) {
                    // SQLite marks indices made by a CREATE INDEX statement with origin "c"; rows
                    // with any other origin are skipped.
                    if (!"c".equals(indexCursor.getString(originIndex))) {
                        continue;
                    }
                    // The index's columns as TableInfo read them; its reader of one index is
                    // private.
                    TableInfo.Index index = null;
                    if (readTable.indices != null) {
                        for (TableInfo.Index readIndex : readTable.indices) {
                            if (readIndex.name.equals(indexCursor.getString(nameIndex))) {
                                index = readIndex;
                            }
                        }
                    }
                    // An index that SQLite lists but TableInfo.read did not return cannot be
                    // described, so the whole set becomes null and the loop stops.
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

        TableInfo found = new TableInfo("HistoryModel", columns, foreignKeys, indices);
        // Any column difference fails, and so does a readable, non-empty index set, since expected
        // has none. The failure message prints both tables for comparison.
        if (!expected.equals(found)) {
            return new RoomOpenHelper.ValidationResult(false, "HistoryModel(gr.valvalin.movementcertificate.Database.HistoryModel).\n Expected:\n" + expected + "\n" + " Found:\n" + found);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    public HistoryDbDelegate(AppDatabase_Impl appDatabase, int version) {
        super(version);
        this.database = appDatabase;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets these statements run against a database that already has the tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryModel` (`dateInMillis` INTEGER NOT NULL, `fullname` TEXT NOT NULL, `type` TEXT NOT NULL, `typeTitle` TEXT NOT NULL, PRIMARY KEY(`dateInMillis`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single identity row, overwriting it rather than
        // adding another when this runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e12705c337123f89b2b48a118b42c275')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Only HistoryModel is dropped; room_master_table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `HistoryModel`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // A null callback list is treated as having no callbacks.
        List callbacks = AppDatabase_Impl.getCallbacks(database);
        if (callbacks != null) {
            for (Object callback : callbacks) {
                ((RoomDatabase.Callback) callback).onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // These two calls run before the open callbacks, so every callback runs against a database
        // already passed to AppDatabase_Impl.
        AppDatabase_Impl.setDatabase(database, db);
        AppDatabase_Impl.initInvalidationTracker(database, db);
        List callbacks = AppDatabase_Impl.getOpenCallbacks(database);
        if (callbacks != null) {
            for (Object callback : callbacks) {
                ((RoomDatabase.Callback) callback).onOpen(db);
            }
        }
    }
}
