/*
 * Handles the submit button that sends the user's name by SMS. The name must pass the Settings.c
 * check, then the name and, conditionally, the address go to Settings.a. An SMS app opens
 * addressed to 13032 with the name as body, and a HistoryModel is then written to AppDatabase. If
 * the SENDTO intent fails, a one-button dialog is shown instead, but the history row is still
 * written.
 */
package app.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import app.database.HistoryDao;
import app.database.HistoryDaoImpl;
import app.database.HistoryModel;
import gr.valvalin.movementcertificate.AddUserInfoActivity;
import gr.valvalin.movementcertificate.Database.AppDatabase;
import gr.valvalin.movementcertificate.MSApplication;
import gr.valvalin.movementcertificate.R;
import gr.valvalin.movementcertificate.Utilis.AppButton;
import gr.valvalin.movementcertificate.customViews.InputView;

public final class SmsSubmitListener implements AppButton.ClickListener {
    public final AddUserInfoActivity activity;

    @Override
    public final void onClick() {
        // If the name check returns true, the fill-name alert appears and nothing is sent, stored
        // or recorded.
        if (Settings.c(((InputView) this.activity.findCachedView(Ids.name_input)).getInputText())) {
            AddUserInfoActivity addUserInfoActivity = this.activity;
            addUserInfoActivity.showAlert(addUserInfoActivity.getString(R.string.fill_name_field_alert));
            return;
        }
        Settings.a(((InputView) this.activity.findCachedView(Ids.name_input)).getInputText(), "fullname", "fullname");
        // The address is optional and is passed to Settings.a only when the check on it returns false.
        if (!Settings.c(((InputView) this.activity.findCachedView(Ids.address_input)).getInputText())) {
            Settings.a(((InputView) this.activity.findCachedView(Ids.address_input)).getInputText(), "address", "address");
        }
        try {
            // An smsto: URI with SENDTO limits handlers to messaging apps; sms_body prefills the
            // text, which holds only the name.
            Uri parse = Uri.parse("smsto:13032");
            Intent intent = new Intent("android.intent.action.SENDTO", parse);
            intent.putExtra("sms_body", ((InputView) this.activity.findCachedView(Ids.name_input)).getInputText());
            this.activity.startActivity(intent);
        } catch (Exception smsException) {
            // No app can send the SMS: tell the user in a dialog instead
            AddUserInfoActivity currentActivity = this.activity;
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                builder.setTitle(currentActivity.getString(R.string.app_name));
                builder.setMessage(R.string.no_sms_activity);
                builder.setCancelable(false);
                // OK gets the no-op listener because AlertDialog closes itself after a button
                // click; setCancelable(false) blocks back and outside-touch dismissal.
                NoOpClickListener listener = NoOpClickListener.INSTANCE;
                builder.setPositiveButton("OK", listener);
                AlertDialog dialog = builder.create();
                dialog.setOnShowListener(new AlertPositiveStyleListener(dialog));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This runs whether or not the SMS intent started, and a null name is stored as an empty
        // string. The timestamp is epoch milliseconds; 13032 and the Greek description are fixed
        // for every entry.
        String inputText;
        HistoryModel historyModel = new HistoryModel(System.currentTimeMillis(),
                (inputText = ((InputView) this.activity.findCachedView(Ids.name_input)).getInputText()) == null ? "" : inputText,
                "13032", "Μετακίνηση σε εμπορικό κατάστημα");
        Context context = MSApplication.appContext;
        AppDatabase database = AppDatabase.getInstance(context);
        // A null database or DAO skips the insert without any message.
        if (database != null) {
            HistoryDao dao = database.getDao();
            if (dao != null) {
                ((HistoryDaoImpl) dao).insert(new HistoryModel[]{historyModel});
            }
        }
    }

    public SmsSubmitListener(AddUserInfoActivity addUserInfoActivity) {
        this.activity = addUserInfoActivity;
    }
}
