/*
 * Tests the reason screen with a saved name and address: single selection in the reason list,
 * refusal to send with nothing chosen, the SMS intent and the stored history row, the reminder
 * alarm and its notification, the share prompt after the third send in a week, the traffic notice
 * and the back button. send clicks the AppButton's cardView rather than the AppButton itself, and
 * every helper that acts idles the main looper before returning.
 */
package gr.valvalin.movementcertificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import app.config.Settings;
import app.database.HistoryDaoImpl;

import gr.valvalin.movementcertificate.Database.AppDatabase;
import gr.valvalin.movementcertificate.Utilis.AppButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class ReasonScreenTest extends AppTest {

    @Before
    public void savedNameAndAddress() {
        // Both values are saved before each test under a file and key of the same name; the SMS
        // body checked below is built from them.
        Settings.a("Maria P", "fullname", "fullname");
        Settings.a("Odos 1", "address", "address");
    }

    private MainActivity open() {
        return start(MainActivity.class, new Intent(context, MainActivity.class)).get();
    }

    private static void tapReason(MainActivity screen, int index) {
        ((ListView) screen.findViewById(R.id.reason_list)).getChildAt(index).findViewById(R.id.radio_button_layout).performClick();
        idle();
    }

    private static boolean selected(MainActivity screen, int index) {
        return ((RadioButton) ((ListView) screen.findViewById(R.id.reason_list)).getChildAt(index).findViewById(R.id.radio_button)).isChecked();
    }

    private static void send(MainActivity screen) {
        ((AppButton) screen.findViewById(R.id.sms_button)).cardView.performClick();
        idle();
    }

    private static ShadowAlarmManager.ScheduledAlarm alarm(MainActivity screen) {
        // Robolectric's getNextScheduledAlarm removes the alarm it returns, so successive calls
        // walk through the scheduled alarms in turn.
        return shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    @Test
    public void oneReasonAtATimeAndNoneIsRefused() {
        MainActivity screen = open();
        // The first reason starts selected; tapping row 2 moves the selection there, and tapping
        // it again clears it, leaving none.
        assertTrue(selected(screen, 0));
        tapReason(screen, 2);
        assertTrue(selected(screen, 2));
        assertFalse(selected(screen, 0));
        tapReason(screen, 2);
        assertFalse(selected(screen, 2));
        send(screen);
        // Sending with no reason shows the select-one alert and stores no row, so the count of
        // rows newer than 0 stays 0.
        assertEquals(context.getString(R.string.select_one_item_alert), dialogMessage());
        assertEquals(0, AppDatabase.getInstance(context).getDao().countNewerThan(0L));
    }

    @Test
    public void sendingAReasonKeepsARowAndOpensTheSms() {
        MainActivity screen = open();
        tapReason(screen, 2);
        send(screen);
        // The card click and the toolbar send button each start an SMS, so two intents are read
        // back.
        screen.findViewById(R.id.toolbarSendButton).performClick();
        for (int i = 0; i < 2; i++) {
            Intent sms = nextStarted(screen);
            assertEquals(Intent.ACTION_SENDTO, sms.getAction());
            assertEquals("smsto:13033", sms.getDataString());
            // Row 2 carries reason id 3, and the body is that id, the saved name and the saved
            // address joined by spaces, addressed to 13033.
            assertEquals("3 Maria P Odos 1", sms.getStringExtra("sms_body"));
        }
        // The newest stored row has type 3, the id of the chosen reason.
        assertEquals("3", ((HistoryDaoImpl) AppDatabase.getInstance(context).getDao()).getAll().get(0).type);
    }

    @Test
    public void tickedReminderPostsANotificationThatOpensTheApp() throws Exception {
        MainActivity screen = open();
        tapReason(screen, 2);
        ((CheckBox) screen.findViewById(R.id.notification_checkbox)).setChecked(true);
        long before = System.currentTimeMillis();
        send(screen);
        ShadowAlarmManager.ScheduledAlarm alarm = alarm(screen);
        // With no notificationHours stored the alarm is at least 3 hours out, 3 × 3,600,000 =
        // 10,800,000 ms after the send.
        assertTrue(alarm.triggerAtTime >= before + 3 * 3_600_000L);
        // Sending the PendingIntent directly plays the alarm going off.
        alarm.operation.send();
        idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The title is alert_multiple_hours filled with 3 and the text for reason type 3, and
        // tapping the notification opens SplashScreen.
        assertEquals(context.getString(R.string.alert_multiple_hours, 3, context.getString(R.string.reminder_movement_type_3)),
                notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(SplashScreen.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * The second send posts an untapped reminder first: the share prompt must still carry its flag,
     * and leave the reminder that the third send asks for.
     */
    @Test
    public void thirdSendInAWeekPromptsToShareTheApp() throws Exception {
        long now = System.currentTimeMillis();
        // The row an hour old counts as the first send in the week, so the two sends below are the
        // second and the third.
        store(now - 3_600_000L, "A", "1", "t");
        MainActivity screen = open();
        CheckBox reminder = screen.findViewById(R.id.notification_checkbox);
        reminder.setChecked(true);
        send(screen);
        // The first send's alarm is taken and fired, posting its reminder, which nobody taps.
        alarm(screen).operation.send();
        idle();
        send(screen);
        ShadowAlarmManager.ScheduledAlarm alarm = alarm(screen);
        // After the third send two alarms are pending: the earlier one, from 600,000 ms (10
        // minutes) to under 3,600,000 ms (one hour) after now, is the share prompt, and the
        // reminder still lies 3 hours or more ahead.
        assertTrue(alarm.triggerAtTime >= now + 600_000L && alarm.triggerAtTime < now + 3_600_000L);
        assertTrue(alarm(screen).triggerAtTime >= now + 3 * 3_600_000L);
        alarm.operation.send();
        idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The notification's tap intent carries shareTheApp set to true.
        assertTrue(tap.getBooleanExtra("shareTheApp", false));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline, the splash screen passes the flag on to the name screen, which then starts an
        // ACTION_CHOOSER intent.
        Intent next = nextStarted(start(SplashScreen.class, tap).get());
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(start(AddUserInfoActivity.class, next).get()).getAction());
    }

    @Test
    public void trafficNoticeShowsTheStoredHours() {
        // With showAlert true and hours 0 and 5, opening the screen shows traffic_restriction_text
        // filled with "0" and "5" as strings, not ints.
        Settings.a(true, "showAlert", "showAlert");
        Settings.a(0, "alertStartHour", "alertStartHour");
        Settings.a(5, "alertEndHour", "alertEndHour");
        open();
        assertEquals(context.getString(R.string.traffic_restriction_text, "0", "5"), dialogMessage());
    }

    @Test
    public void backIconFinishesTheScreen() {
        MainActivity screen = open();
        screen.findViewById(R.id.backButton).performClick();
        assertTrue(screen.isFinishing());
    }
}
