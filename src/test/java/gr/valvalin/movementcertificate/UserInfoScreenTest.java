/*
 * Robolectric tests that drive AddUserInfoActivity as a user would. fill sets the two InputViews,
 * and press clicks an AppButton and then calls idle. Each test then checks the alert text, the
 * intent the screen started, what the screen saved, or its history rows. History is seeded with
 * store before the screen opens or resumes, because the counts are seen to update at those points.
 */
package gr.valvalin.movementcertificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.config.Settings;
import app.database.HistoryDaoImpl;
import app.database.HistoryModel;

import gr.valvalin.movementcertificate.Database.AppDatabase;
import gr.valvalin.movementcertificate.Utilis.AppButton;
import gr.valvalin.movementcertificate.customViews.InputView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class UserInfoScreenTest extends AppTest {

    /**
     * Each call starts a new activity, so a second open shows only what an earlier instance
     * stored, not what that instance's views held.
     */
    private AddUserInfoActivity open() {
        return start(AddUserInfoActivity.class, new Intent(context, AddUserInfoActivity.class)).get();
    }

    private static void fill(AddUserInfoActivity screen, String name, String address) {
        ((InputView) screen.findViewById(R.id.name_input)).setInputText(name);
        ((InputView) screen.findViewById(R.id.address_input)).setInputText(address);
    }

    /**
     * The click goes to the inner cardView, the child that takes touches. idle then lets work
     * posted by the click, such as a dialog or a started activity, run before the caller checks
     * it.
     */
    private static void press(AddUserInfoActivity screen, int button) {
        ((AppButton) screen.findViewById(button)).cardView.performClick();
        idle();
    }

    @Test
    public void continueNeedsBothFieldsThenSavesAndOpensTheReasons() {
        AddUserInfoActivity screen = open();
        fill(screen, "Maria P", "");
        press(screen, R.id.continue_button);
        assertEquals(context.getString(R.string.fill_both_fields_alert), dialogMessage());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.app_name), ((TextView) alert.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        Button ok = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ContextCompat.getColor(context, R.color.text_color), ok.getCurrentTextColor());
        assertFalse(ok.isAllCaps());
        // The refused press stored nothing, so the name read back is still empty.
        assertEquals("", Settings.c("fullname", "fullname"));

        fill(screen, "Maria P", "Odos 1");
        press(screen, R.id.continue_button);
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // A fresh screen shows both values, so they were saved and not merely held in the first
        // screen's views.
        AddUserInfoActivity again = open();
        assertEquals("Maria P", ((InputView) again.findViewById(R.id.name_input)).getInputText());
        assertEquals("Odos 1", ((InputView) again.findViewById(R.id.address_input)).getInputText());
    }

    @Test
    public void smsTo13032NeedsANameThenSendsItAndKeepsARow() {
        AddUserInfoActivity screen = open();
        // The SMS button needs only the name: the later press with an empty address goes through.
        press(screen, R.id.sms_to_13032);
        assertEquals(context.getString(R.string.fill_name_field_alert), dialogMessage());

        fill(screen, "Maria P", "");
        press(screen, R.id.sms_to_13032);
        Intent sms = nextStarted(screen);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13032", sms.getDataString());
        assertEquals("Maria P", sms.getStringExtra("sms_body"));
        // The cast to HistoryDaoImpl reaches getAll, and the first row must record the 13032 send
        // together with the name.
        HistoryModel row = ((HistoryDaoImpl) AppDatabase.getInstance(context).getDao()).getAll().get(0);
        assertEquals("13032", row.type);
        assertEquals("Maria P", row.fullname);
    }

    @Test
    public void withoutAnSmsAppTheUserIsTold() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // matches a started intent. Nothing here handles smsto, so the screen must show the
        // no-SMS-app alert instead of sending.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AddUserInfoActivity screen = open();
        fill(screen, "Maria P", "");
        press(screen, R.id.sms_to_13032);
        assertEquals(context.getString(R.string.no_sms_activity), dialogMessage());
    }

    @Test
    public void shareOffersAChooserAndRemembersIt() {
        AddUserInfoActivity screen = open();
        screen.findViewById(R.id.shareButton).performClick();
        Intent chooser = nextStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(context.getString(R.string.share_text, "https://share-link.example/app"), share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(Settings.a("hasShared", "hasShared", false));
    }

    @Test
    public void rateUsShowsOnceAfterSixSendsAndOpensTheMarket() {
        for (int i = 1; i <= 6; i++) {
            // The first argument is a timestamp, so these six rows sit 1 to 6 ms after the epoch;
            // only their count matters here.
            store(i, "A", "1", "t");
        }
        AddUserInfoActivity screen = open();
        assertEquals(context.getString(R.string.evaluate_app), dialogMessage());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=gr.valvalin.movementcertificate", nextStarted(screen).getDataString());
        // A second screen must not prompt again: the latest dialog is still the one already
        // answered.
        open();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void lastSmsAndStatsFollowTheHistory() {
        long now = System.currentTimeMillis();
        // 86_400_000 ms is one day, so these rows are two days and ten days old.
        store(now - 2 * 86_400_000L, "A", "1", "t");
        store(now - 10 * 86_400_000L, "A", "1", "t");
        ActivityController<AddUserInfoActivity> controller = start(AddUserInfoActivity.class, new Intent(context, AddUserInfoActivity.class));
        AddUserInfoActivity screen = controller.get();
        // When the newest row is two days old, the last-send panel stays hidden. Today counts
        // none, and the week counts only the two-day row, because the ten-day row falls outside
        // it.
        assertEquals(View.GONE, screen.findViewById(R.id.lastSMSSentView).getVisibility());
        assertEquals("0 SMS", ((TextView) screen.findViewById(R.id.todaySMSTextView)).getText().toString());
        assertEquals("1 SMS", ((TextView) screen.findViewById(R.id.weeklySMSTextView)).getText().toString());

        // This row is 75 minutes old; pausing and resuming makes the screen read the history
        // again.
        store(now - 75 * 60_000L, "A", "1", "t");
        controller.pause().resume();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lastSMSSentView).getVisibility());
        // 75 minutes is shown as the one-hour phrase plus 15 minutes.
        assertEquals(context.getString(R.string.last_sms_full_text2, context.getString(R.string.last_sms_msg_1_hour), 15),
                ((TextView) screen.findViewById(R.id.lastTimeTextView)).getText().toString());
        assertEquals("1 SMS", ((TextView) screen.findViewById(R.id.todaySMSTextView)).getText().toString());
        assertEquals("2 SMS", ((TextView) screen.findViewById(R.id.weeklySMSTextView)).getText().toString());

        // A closed screen's views refresh no more.
        controller.pause().stop().destroy();
        store(now, "A", "1", "t");
        // The row added after destroy, and 30 seconds of posted work run on the main looper, must
        // leave the old counts and text untouched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("2 SMS", ((TextView) screen.findViewById(R.id.weeklySMSTextView)).getText().toString());
        assertEquals(context.getString(R.string.last_sms_full_text2, context.getString(R.string.last_sms_msg_1_hour), 15),
                ((TextView) screen.findViewById(R.id.lastTimeTextView)).getText().toString());
    }

    @Test
    public void pressedButtonShowsAnotherShadeAndStillClicks() {
        AppButton button = open().findViewById(R.id.sms_to_13032);
        assertEquals(1, button.getChildCount());
        assertEquals(context.getString(R.string.sms_13032_title), button.getTitle());
        assertEquals(Color.WHITE, button.backgroundColor);
        // A one-element array lets the lambda record the click, since a lambda can't assign a
        // local variable.
        boolean[] clicked = {false};
        button.setOnClickListener(() -> clicked[0] = true);
        long time = SystemClock.uptimeMillis();
        // A press at (5, 5) must shade the card away from white while it is held.
        button.cardView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNotEquals(Color.WHITE, button.cardView.getCardBackgroundColor().getDefaultColor());
        // Lifting the finger 50 ms later restores white and, once idle runs, delivers the click to
        // the listener.
        button.cardView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertEquals(Color.WHITE, button.cardView.getCardBackgroundColor().getDefaultColor());
        assertTrue(clicked[0]);
    }
}
