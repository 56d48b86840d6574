/*
 * Main form screen: it fills the name and address inputs from saved Settings values, wires the
 * continue, SMS, history, share and language buttons to listener objects, and binds an ad. Every
 * view lookup goes through findCachedView, which keeps found views in viewCache. On creation it
 * may show a rating prompt once more than five history records exist, and it starts sharing
 * straight away when the launching intent asks for it. onResume refreshes the last-sent and
 * statistics views each time the screen returns, and each static helper forwards one action to a
 * given activity.
 */
package gr.valvalin.movementcertificate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;

import app.config.BaseActivity;
import app.config.ConfirmClickListener;
import app.config.DismissClickListener;
import app.config.Ids;
import app.config.AlertButtonsStyleListener;
import app.config.NextButtonListener;
import app.config.Settings;
import app.config.SmsSubmitListener;
import app.config.UserInfoClickListener;
import app.database.HistoryDao;
import app.database.HistoryDaoImpl;
import app.database.HistoryModel;

import app.collections.Intrinsics;

import gr.valvalin.movementcertificate.Database.AppDatabase;
import gr.valvalin.movementcertificate.Utilis.AppButton;
import gr.valvalin.movementcertificate.Utilis.AppSecondaryButton;
import gr.valvalin.movementcertificate.customViews.InputView;
import gr.valvalin.movementcertificate.customViews.LastSMSSentView;
import gr.valvalin.movementcertificate.customViews.StatsSMSSentView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class AddUserInfoActivity extends BaseActivity {
    /**
     * Lazily created map from boxed view id to the view found for it.
     */
    public HashMap viewCache;


    /**
     * Shows a non-cancelable message dialog whose only OK button uses the empty OkClickListener,
     * so pressing it just closes the dialog. ButtonColorListener restyles that button once shown,
     * and any failure is printed and swallowed.
     */
    public final void showAlert(String text) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder((Context)this);
            alertDialogBuilder.setTitle(this.getString(R.string.app_name));
            alertDialogBuilder.setMessage(text);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("OK", OkClickListener.INSTANCE);
            AlertDialog alertDialog = alertDialogBuilder.create();
            Intrinsics.a(alertDialog, "alertDialogBuilder.create()");
            alertDialog.setOnShowListener(new ButtonColorListener(alertDialog));
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Looks views up by id once and caches them.
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        // A null lookup is stored as null and reads back as a miss, so ids not found, for example
        // before setContentView, are searched again on the next call.
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public static final void openHistory(AddUserInfoActivity activity) {
        Intent intent = new Intent(activity, HistoryActivity.class);
        activity.startActivity(intent);
    }

    public final void updateLanguageIcon() {
        Locale defaultLocale = Locale.getDefault();
        ImageView languageButton;
        // The icon depends on the current default locale, with the Greek language code getting one
        // image and every other language the other.
        if ("el".equalsIgnoreCase(defaultLocale.getLanguage())) {
            languageButton = (ImageView)this.findCachedView(Ids.languageButton);
            // The layout may lack this button, in which case the icon is left alone.
            if (languageButton == null) {
                return;
            }

            languageButton.setImageResource(2131165321);
        } else {
            languageButton = (ImageView)this.findCachedView(Ids.languageButton);
            if (languageButton == null) {
                return;
            }

            languageButton.setImageResource(2131165315);
        }

    }

    /**
     * Opens this package's store listing through a market: URI; any failure, such as no app
     * handling the URI, is ignored silently.
     */
    public static final void openMarketPage(AddUserInfoActivity activity) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(268435456);
            intent.setData(Uri.parse("market://details?id=gr.valvalin.movementcertificate"));
            activity.startActivity(intent);
        } catch (Exception e) {
        }

    }

    public static final void refreshLanguageIcon(AddUserInfoActivity activity) {
        activity.updateLanguageIcon();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved values are read before inflation but pushed into the inputs only after
        // setContentView, because the lookups need the inflated layout.
        String name = Settings.c("fullname", "fullname");
        String address = Settings.c("address", "address");
        this.setContentView(R.layout.activity_add_user_info);
        ((InputView)this.findCachedView(Ids.name_input)).setInputText(name);
        ((InputView)this.findCachedView(Ids.address_input)).setInputText(address);
        AppButton continueButton = (AppButton)this.findCachedView(Ids.continue_button);
        Intrinsics.a(continueButton, "continue_button");
        continueButton.setTitle(this.getString(R.string.send_sms_13033));
        ((AppButton)this.findCachedView(Ids.continue_button)).setOnClickListener(new NextButtonListener(this));
        ImageView imageButton = (ImageView)this.findCachedView(Ids.historyButton);
        if(imageButton != null) {
            // The same listener class serves three buttons, told apart by the index 0, 1 or 2 it
            // is given.
            imageButton.setOnClickListener(new UserInfoClickListener(0, this));
        }

        imageButton = (ImageView)this.findCachedView(Ids.shareButton);
        if(imageButton != null) {
            imageButton.setOnClickListener(new UserInfoClickListener(1, this));
        }

        imageButton = (ImageView)this.findCachedView(Ids.languageButton);
        if(imageButton != null) {
            imageButton.setOnClickListener(new UserInfoClickListener(2, this));
        }

        // Sets the initial icon; the language listener can refresh it later through
        // refreshLanguageIcon.
        this.updateLanguageIcon();
        ((AppSecondaryButton)this.findCachedView(Ids.sms_to_13032)).setOnClickListener(new SmsSubmitListener(this));
        AdView adView = (AdView)this.findCachedView(Ids.adView);
        Intrinsics.a(adView, "adView");
        this.bindAds(adView, null);
        // The history query below only runs while the rating flag is unset, and a missing database
        // or dao leaves size at 0, so no prompt appears.
        if(!Settings.a("hasShownRateUs", "hasShownRateUs", false)) {
            Context context = MSApplication.appContext;
            Intrinsics.a(context, "MSApplication.getContext()");
            AppDatabase db = AppDatabase.getInstance(context);
            List<HistoryModel> historyItems = null;
            if(db != null) {
                HistoryDao dao = db.getDao();
                if(dao != null) {
                    // The history list is read synchronously here, on the thread running onCreate.
                    historyItems = ((HistoryDaoImpl)dao).getAll();
                }
            }
            int size = 0;
            if(historyItems != null) {
                size = historyItems.size();
            }

            // Ask for a rating once the user has sent more than five messages.
            if(size > 5) {
                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder((Context)this);
                    alertDialogBuilder.setTitle(this.getString(R.string.app_name));
                    alertDialogBuilder.setMessage(R.string.evaluate_app);
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setNegativeButton(R.string.not_now, DismissClickListener.INSTANCE);
                    ConfirmClickListener confirmListener = new ConfirmClickListener(this);
                    alertDialogBuilder.setPositiveButton(R.string.of_course_string, confirmListener);
                    AlertDialog rateDialog = alertDialogBuilder.create();
                    Intrinsics.a(rateDialog, "alertDialogBuilder.create()");
                    rateDialog.setOnShowListener(new AlertButtonsStyleListener(rateDialog));
                    rateDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached after the try block, so the flag is written even when building or
                // showing the dialog threw.
                Settings.a(true, "hasShownRateUs", "hasShownRateUs");
            }
        }

        // A launching intent carrying shareTheApp=true opens the share chooser as soon as the
        // screen is set up.
        if (this.getIntent().getBooleanExtra("shareTheApp", false)) {
            this.shareApp();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the screen; there is no null check, so the
        // layout must contain both views.
        LastSMSSentView lastSMSSentView = (LastSMSSentView)this.findCachedView(Ids.lastSMSSentView);
        lastSMSSentView.updateText();
        StatsSMSSentView statsSMSSentView = (StatsSMSSentView)this.findCachedView(Ids.statsSMSSentView);
        statsSMSSentView.updateCounts();
    }

    public static final void shareAppFrom(AddUserInfoActivity activity) {
        activity.shareApp();
    }



    public final void shareApp() {
        // The hasShared flag is written before the chooser is attempted, so it is set even if
        // sharing then fails.
        Settings.a(true, "hasShared", "hasShared");
        try {
            Intent sharingIntent =  new Intent("android.intent.action.SEND");
            String bodyText = this.getString(R.string.share_text, new Object[]{"https://share-link.example/app"});
            Intrinsics.a(bodyText, "getString(R.string.share_text, shortLink)");
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra("android.intent.extra.TEXT", bodyText);
            String shareWithFriends = this.getString(R.string.share_with_friends);
            // A chooser is shown so the user picks the receiving app for the plain-text message,
            // which embeds the link through the share_text format string.
            this.startActivity(Intent.createChooser(sharingIntent, (CharSequence)shareWithFriends));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
