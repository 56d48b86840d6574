/*
 * Adds history rows and counts those strictly newer than a time in milliseconds; with rows at
 * 1000, 2000 and 3000, countNewerThan(2000) gives 1.
 */
package app.database;

/**
 * The history table's access as MainActivity calls it; HistoryDaoImpl implements it.
 */
public interface HistoryDao {

    void insert(HistoryModel... historyModels);

    int countNewerThan(long dateInMillis);
}
