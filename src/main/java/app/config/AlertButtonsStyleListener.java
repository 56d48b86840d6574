/*
 * Restyles both buttons of an AlertDialog when it is shown. The positive button gets text_color,
 * the negative one gets text_color_secondary, and neither shows all-caps text. Register it with
 * setOnShowListener before show(), because the buttons are fetched from the dialog at that moment.
 */
package app.config;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import gr.valvalin.movementcertificate.MSApplication;
import gr.valvalin.movementcertificate.R;

public final class AlertButtonsStyleListener implements DialogInterface.OnShowListener {
    public final AlertDialog alertDialog;

    public AlertButtonsStyleListener(AlertDialog dialog) {
        this.alertDialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Any exception while styling is swallowed, so the dialog still shows, possibly with only
        // the positive button restyled.
        try {
            // -1 is the positive button, -2 the negative one
            this.alertDialog.getButton(-1).setTextColor(ContextCompat.getColor(MSApplication.appContext, R.color.text_color));
            Button positiveButton = this.alertDialog.getButton(-1);
            positiveButton.setAllCaps(false);
            this.alertDialog.getButton(-2).setTextColor(ContextCompat.getColor(MSApplication.appContext, R.color.text_color_secondary));
            Button negativeButton = this.alertDialog.getButton(-2);
            negativeButton.setAllCaps(false);
        } catch (Exception ignored) {
        }
    }
}
