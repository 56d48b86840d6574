/*
 * Tests the language button on the name screen: each tap toggles between English and Greek and
 * changes the button icon and the button titles, and the choice survives a restart of the
 * application object. switchLanguage clicks the button and then advances the main looper by 200
 * ms, so work the click posts with a delay of up to that long has run before the checks.
 */
package gr.valvalin.movementcertificate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import gr.valvalin.movementcertificate.Utilis.AppButton;

import localization.manager.core.LocaleManagerHolder;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Locale;

public class LanguageTest extends AppTest {

    private static int languageIcon(AddUserInfoActivity screen) {
        // Compares the drawable resource id the image was created from, so each language's icon
        // shows up as a different id.
        return shadowOf(((ImageView) screen.findViewById(R.id.languageButton)).getDrawable()).getCreatedFromResId();
    }

    private static void switchLanguage(ActivityController<AddUserInfoActivity> controller) {
        controller.get().findViewById(R.id.languageButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void languageSwitchesBetweenEnglishAndGreekAndIsKept() {
        ActivityController<AddUserInfoActivity> controller = start(AddUserInfoActivity.class, new Intent(context, AddUserInfoActivity.class));
        assertEquals("SMS to 13033", ((AppButton) controller.get().findViewById(R.id.continue_button)).getTitle());
        switchLanguage(controller);
        assertEquals("el", Locale.getDefault().getLanguage());
        assertEquals(2131165321, languageIcon(controller.get()));
        assertEquals("SMS στο 13033", ((AppButton) controller.get().findViewById(R.id.continue_button)).getTitle());
        // A screen started after the switch also shows Greek, so the locale applies beyond the
        // screen that changed it.
        MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class)).get();
        assertEquals("Αποστολή SMS", ((AppButton) main.findViewById(R.id.sms_button)).getTitle());

        // Setting the JVM default to US and running MSApplication.onCreate again plays a fresh
        // start; both the holder's locale and the default come back as el, so the choice was saved
        // and reapplied.
        Locale.setDefault(Locale.US);
        ((MSApplication) context).onCreate();
        assertEquals("el", LocaleManagerHolder.instance.currentLocale.getLanguage());
        assertEquals("el", Locale.getDefault().getLanguage());

        switchLanguage(controller);
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals(2131165315, languageIcon(controller.get()));
        assertEquals("SMS to 13033", ((AppButton) controller.get().findViewById(R.id.continue_button)).getTitle());
    }
}
