/*
 * Tests the history screen as it is reached from the name screen: rows in newest-first order with
 * name, type title and formatted date, the empty state, the back button, and the banner that the
 * hasAds setting controls. openFromTheNameScreen clicks the history button and starts
 * HistoryActivity with the intent that click recorded, so the screen gets the same extras the app
 * would pass it.
 */
package gr.valvalin.movementcertificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.Settings;

import org.junit.Test;

public class HistoryScreenTest extends AppTest {

    private HistoryActivity openFromTheNameScreen() {
        AddUserInfoActivity screen = start(AddUserInfoActivity.class, new Intent(context, AddUserInfoActivity.class)).get();
        screen.findViewById(R.id.historyButton).performClick();
        return start(HistoryActivity.class, nextStarted(screen)).get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowNewestFirstAndBackCloses() {
        // Rows are stored oldest first, so finding the later one at position 0 shows the screen
        // sorts them rather than keeping insertion order.
        store(1_600_000_000_000L, "Maria P", "3", "Bank");
        store(1_600_100_000_000L, "Nikos K", "1", "Pharmacy");
        HistoryActivity history = openFromTheNameScreen();
        RecyclerView list = history.findViewById(R.id.history_recycler);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Nikos K", text(first, R.id.fullnameTextView));
        assertEquals("Pharmacy", text(first, R.id.typeTextView));
        // The expected date is built with the same DateFormat pattern in the test's own default
        // time zone, so the check holds wherever the test runs.
        assertEquals(DateFormat.format("EEEE, MMM dd yyyy, HH:mm", 1_600_100_000_000L).toString(), text(first, R.id.dateTextView));
        assertEquals("Maria P", text(list.getChildAt(1), R.id.fullnameTextView));
        assertEquals(View.GONE, history.findViewById(R.id.emptyStateTextView).getVisibility());
        // The title view is searched for from the window's decor view rather than from the
        // activity's content view.
        assertEquals(context.getString(R.string.history_title), text(history.getWindow().getDecorView(), R.id.actionBarTitle));

        history.findViewById(R.id.backButton).performClick();
        // isFinishing shows that the back button finished the screen.
        assertTrue(history.isFinishing());
    }

    @Test
    public void noRowsShowTheEmptyState() {
        HistoryActivity history = openFromTheNameScreen();
        assertEquals(View.VISIBLE, history.findViewById(R.id.emptyStateTextView).getVisibility());
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.history_recycler)).getChildCount());
    }

    @Test
    public void bannerFollowsHasAds() {
        HistoryActivity history = openFromTheNameScreen();
        // With no hasAds value stored, both the banner and its container are shown.
        assertEquals(View.VISIBLE, history.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.adViewContainer).getVisibility());
        // The value is written to file hasAds under key hasAds, and the newly opened screen reads
        // it, hiding both the banner and its container.
        Settings.a(false, "hasAds", "hasAds");
        history = openFromTheNameScreen();
        assertEquals(View.GONE, history.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.adViewContainer).getVisibility());
    }
}
