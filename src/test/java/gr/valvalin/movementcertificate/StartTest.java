/*
 * Tests the paths the splash screen can take: an offline start, the downtime dialog, the
 * status-off screen with its link, fetched values saved for later screens, and a failed fetch.
 * launch passes shareTheApp as a boolean extra. serverFile, called before launch, decides what the
 * fetch returns; with no server file the fetch fails.
 */
package gr.valvalin.movementcertificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.config.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    private SplashScreen launch(boolean shareTheApp) {
        return start(SplashScreen.class, new Intent(context, SplashScreen.class).putExtra("shareTheApp", shareTheApp)).get();
    }

    @Test
    public void offlineGoesOnWithShareTheApp() {
        // No active network: the splash goes straight to the name screen, passes shareTheApp on
        // and finishes.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreen splash = launch(true);
        Intent next = nextStarted(splash);
        assertEquals(AddUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("shareTheApp", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void downtimeShowsTheUnavailableDialogWhoseOkFinishes() throws Exception {
        serverFile("hasDowntime=true");
        SplashScreen splash = launch(false);
        assertTrue(dialogMessage().startsWith("\u0397 \u03b5\u03c6\u03b1\u03c1\u03bc\u03bf\u03b3\u03ae"));
        // While the downtime dialog shows, no next screen has been started.
        assertEquals(null, nextStarted(splash));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void statusOffOpensTheServerDownScreenWithItsLink() throws Exception {
        // status=off sends the splash to ServerDownActivity with the message, link and link text
        // from the server, and hasLink arrives as the string "true".
        serverFile("status=off", "message=Back soon", "hasLink=true", "link=https://example.org/news", "linkText=News");
        Intent next = nextStarted(launch(false));
        assertEquals(ServerDownActivity.class.getName(), next.getComponent().getClassName());
        ServerDownActivity screen = start(ServerDownActivity.class, next).get();
        assertEquals("Back soon", ((TextView) screen.findViewById(R.id.messageTextView)).getText().toString());
        TextView link = screen.findViewById(R.id.linkTextView);
        assertEquals("News", link.getText().toString());
        link.performClick();
        assertEquals("https://example.org/news", nextStarted(screen).getDataString());

        // Changing the extra to the string "false" on the same intent hides the link view.
        next.putExtra("hasLink", "false");
        assertEquals(View.GONE, start(ServerDownActivity.class, next).get().findViewById(R.id.linkTextView).getVisibility());
    }

    @Test
    public void fetchedValuesAreStoredAndReadByTheScreens() throws Exception {
        // notificationHours=5 is saved in file and key notificationHours, and the reason screen's
        // prompt and ad views follow the saved values.
        serverFile("notificationHours=5", "hasAds=false");
        Intent next = nextStarted(launch(false));
        assertEquals(AddUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The default 3 comes back only when nothing is stored, so reading 5 shows the fetch saved
        // the value.
        assertEquals(5, Settings.a("notificationHours", "notificationHours", 3));
        MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class)).get();
        assertEquals(context.getString(R.string.notification_message_prompt, 5),
                ((TextView) main.findViewById(R.id.notificationPromptTextView)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.adViewContainer).getVisibility());
    }

    @Test
    public void failedFetchStillReachesTheNameScreen() {
        SplashScreen splash = launch(false);
        assertEquals(AddUserInfoActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // With no server the fetch fails and nothing is stored, so the caller's default of -2
        // comes back.
        assertEquals(-2, Settings.a("notificationHours", "notificationHours", -2));
    }
}
