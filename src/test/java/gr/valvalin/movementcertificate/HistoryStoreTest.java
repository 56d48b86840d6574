/*
 * Tests the history store directly: ordering, the strict count, rows surviving a reopen, checking
 * of a database file that exists before the store opens, and refusal of a second row for the same
 * millisecond. all() casts the DAO to HistoryDaoImpl to reach getAll, which HistoryDao does not
 * declare.
 */
package gr.valvalin.movementcertificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import app.database.HistoryDaoImpl;
import app.database.HistoryModel;

import gr.valvalin.movementcertificate.Database.AppDatabase;

import org.junit.Test;

import java.util.List;

public class HistoryStoreTest extends AppTest {

    private List<HistoryModel> all() {
        return ((HistoryDaoImpl) AppDatabase.getInstance(context).getDao()).getAll();
    }

    @Test
    public void rowsComeBackNewestFirstAndCountOnlyStrictlyNewer() {
        // Inserted as 1000, 3000, 2000, out of order, so the newest-first result cannot come from
        // insertion order.
        store(1000L, "A", "1", "t1");
        store(3000L, "C", "3", "t3");
        store(2000L, "B", "2", "t2");
        List<HistoryModel> rows = all();
        assertEquals(3000L, rows.get(0).dateInMillis);
        assertEquals("B", rows.get(1).fullname);
        assertEquals("t1", rows.get(2).typeTitle);
        // Strictly newer: 2000 counts only the 3000 row, while 999 counts all three.
        assertEquals(1, AppDatabase.getInstance(context).getDao().countNewerThan(2000L));
        assertEquals(3, AppDatabase.getInstance(context).getDao().countNewerThan(999L));
    }

    @Test
    public void reopenedStoreKeepsItsRows() {
        store(1000L, "A", "13032", "t");
        // Closing and clearing the singleton makes all() open the database file again, so the row
        // read back comes from disk rather than from the old handle.
        AppDatabase.instance.close();
        AppDatabase.instance = null;
        assertEquals("13032", all().get(0).type);
    }

    /**
     * Deletes the database named appDatabase and recreates it with raw SQL before the store opens
     * it, leaving instance null so the next access opens this file.
     */
    private void existingDatabase(String... statements) {
        AppDatabase.instance = null;
        context.deleteDatabase("appDatabase");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("appDatabase"), null);
        for (String statement : statements) {
            db.execSQL(statement);
        }
        db.close();
    }

    @Test
    public void existingTableIsCheckedAgainstTheSchema() {
        String table = "CREATE TABLE `HistoryModel` (`dateInMillis` INTEGER NOT NULL, `fullname` TEXT NOT NULL, "
                + "`type` TEXT NOT NULL, `typeTitle` TEXT NOT NULL, PRIMARY KEY(`dateInMillis`))";
        // Without the typeTitle column, opening fails with an IllegalStateException whose message
        // contains Found:, from the check of the table against the expected schema.
        existingDatabase(table.replace(", `typeTitle` TEXT NOT NULL", ""));
        assertTrue(assertThrows(IllegalStateException.class, this::all).getMessage().contains("Found:"));
        // A complete table plus an index the schema does not have also fails, and the message
        // names the index.
        existingDatabase(table, "CREATE INDEX byName ON HistoryModel(fullname)");
        assertTrue(assertThrows(IllegalStateException.class, this::all).getMessage().contains("byName"));
        // A matching table opens and keeps the rows it already held.
        existingDatabase(table, "INSERT INTO HistoryModel VALUES (5, 'A', '1', 't')");
        assertEquals(5L, all().get(0).dateInMillis);
    }

    @Test
    public void secondRowOfTheSameMillisecondIsRefused() {
        store(1000L, "A", "1", "t");
        // dateInMillis is the table's primary key, so a second row at 1000 throws
        // SQLiteConstraintException and only the first row stays.
        assertThrows(SQLiteConstraintException.class, () -> store(1000L, "B", "2", "t"));
        assertEquals(1, all().size());
    }
}
