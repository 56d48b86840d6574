/*
 * Click handler for the AddUserInfoActivity next button. It runs Settings.c on the name input and
 * then the address input, and shows the fill-both-fields alert when either returns true. Otherwise
 * it passes both values to Settings.a and starts MainActivity.
 */
package app.config;

import android.content.Intent;

import gr.valvalin.movementcertificate.AddUserInfoActivity;
import gr.valvalin.movementcertificate.MainActivity;
import gr.valvalin.movementcertificate.R;
import gr.valvalin.movementcertificate.Utilis.AppButton;
import gr.valvalin.movementcertificate.customViews.InputView;

public final class NextButtonListener implements AppButton.ClickListener {
    public final AddUserInfoActivity activity;

    public NextButtonListener(AddUserInfoActivity addUserInfoActivity) {
        this.activity = addUserInfoActivity;
    }

    @Override
    public final void onClick() {
        // The name is checked first; if that check returns true, the address is never checked, and
        // one alert covers both cases.
        if (Settings.c(((InputView) this.activity.findCachedView(Ids.name_input)).getInputText())) {
            this.activity.showAlert(this.activity.getString(R.string.fill_both_fields_alert));
        } else if (Settings.c(((InputView) this.activity.findCachedView(Ids.address_input)).getInputText())) {
            this.activity.showAlert(this.activity.getString(R.string.fill_both_fields_alert));
        } else {
            // Values reach Settings.a only after both checks pass, so a failed check saves neither field.
            Settings.a(((InputView) this.activity.findCachedView(Ids.name_input)).getInputText(), "fullname", "fullname");
            Settings.a(((InputView) this.activity.findCachedView(Ids.address_input)).getInputText(), "address", "address");
            // MainActivity opens only on this branch, after both values were handed to Settings.a.
            Intent intent = new Intent(this.activity, MainActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
