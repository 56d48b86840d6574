/*
 * Base activity that applies the locale from LocaleManagerHolder to each subclass's context, and
 * watches the default locale across resumes. It also binds banner ads. onResume records the
 * default locale for each instance in the shared d.b.a.i.a.resumedLocales map, keyed by
 * toString(), and onDestroy removes that key.
 */
package app.config;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

import localization.manager.core.LocaleManager;
import localization.manager.core.LocaleManagerHolder;

public class BaseActivity extends AppCompatActivity {
    /**
     * Loads an ad into the banner when Settings.a returns true; otherwise hides the banner and the
     * optional view.
     */
    public final void bindAds(AdView adView, View view) {
        if (Settings.a("hasAds", "hasAds", true)) {
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            // Ads are off: hide the banner and the optional related view
            adView.setVisibility(8);
            if (view != null) {
                view.setVisibility(8);
            }
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        LocaleManager.LocaleApplier delegate = LocaleManagerHolder.instance.localeApplier;
        Locale locale = LocaleManagerHolder.instance.currentLocale;
        if (delegate == null) {
            throw null;
        } else if (Build.VERSION.SDK_INT >= 17) {
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            super.attachBaseContext(context.createConfigurationContext(configuration));
        } else {
            super.attachBaseContext(context);
        }
    }

    @Override
    public void onDestroy() {
        // Removing the key keeps the shared map from holding entries for destroyed activities.
        d.b.a.i.a.resumedLocales.remove(toString());
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Locale locale = d.b.a.i.a.resumedLocales.get(toString());
        // A change counts only if an earlier resume stored a locale. For example, a stored en with
        // a default now of el gives true, while the first resume just stores.
        boolean localeChanged = locale != null && !locale.equals(Locale.getDefault());
        // The new default is stored before acting, so the next resume compares against it.
        d.b.a.i.a.resumedLocales.put(toString(), Locale.getDefault());
        if (localeChanged) {
            d.b.a.i.a.a(this, false);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
