package gr.valvalin.movementcertificate;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import d.b.a.LocaleInit;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MSApplication extends Application {
    /**
     * The list is fixed-size because it comes from Arrays.asList, and it is read by LocaleInit.a at
     * startup.
     */
    public static final List<Locale> supportedLocales;
    /**
     * Set in onCreate and refreshed on configuration changes. It is null until the application's
     * onCreate runs.
     */
    public static Context appContext;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleInit.a();
        appContext = getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before LocaleInit.a so code it triggers can already read appContext.
        appContext = (Context)this;
        LocaleInit.a(this.getApplicationContext(), supportedLocales);
    }

    static {
        // Only US English and Greek are listed.
        supportedLocales = Arrays.asList(new Locale("en", "US"), new Locale("el", "GR"));
    }
}
