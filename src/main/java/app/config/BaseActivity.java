package app.config;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdView;

import java.util.Locale;

import c.b.k.h;
import d.c.a.a.a.d_2;
import d.c.a.b.u.u;

public class BaseActivity extends h {
    /**
     * Loads an ad into the banner when u.a returns true; otherwise hides the banner and the
     * optional view.
     */
    public final void bindAds(AdView adView, View view) {
        if (u.a("hasAds", "hasAds", true)) {
            d_2.a builder = new d_2.a();
            d_2 adRequest = new d_2(builder, null);
            adView.a(adRequest);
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
        d.b.a.a delegate = d.b.a.b_2.a_4.c;
        Locale locale = d.b.a.b_2.a_4.d;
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
        // Entries are keyed by this instance's toString(), so removing on destroy stops the map
        // keeping finished activities.
        d.b.a.i.a.a_4.remove(toString());
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume finds no entry and only records the locale; later resumes compare
        // against it.
        Locale locale = d.b.a.i.a.a_4.get(toString());
        boolean localeChanged = locale != null && !locale.equals(Locale.getDefault());
        d.b.a.i.a.a_4.put(toString(), Locale.getDefault());
        // This runs only when the default locale has changed since this instance last resumed.
        if (localeChanged) {
            d.b.a.i.a.a(this, false);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
