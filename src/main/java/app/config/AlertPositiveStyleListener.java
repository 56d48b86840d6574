/*
 * Styles only the positive button of an AlertDialog when it is shown, with text_color and all-caps
 * off. SmsSubmitListener attaches it to its dialog that reports no SMS app.
 */
package app.config;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import gr.valvalin.movementcertificate.MSApplication;
import gr.valvalin.movementcertificate.R;

public final class AlertPositiveStyleListener implements DialogInterface.OnShowListener {
    public final AlertDialog alertDialog;

    public AlertPositiveStyleListener(AlertDialog dialog) {
        this.alertDialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Exceptions are swallowed so that a styling failure cannot stop the dialog from showing.
        try {
            // -1 is the positive button
            this.alertDialog.getButton(-1).setTextColor(ContextCompat.getColor(MSApplication.appContext, R.color.text_color));
            Button positiveButton = this.alertDialog.getButton(-1);
            positiveButton.setAllCaps(false);
        } catch (Exception ignored) {
        }
    }
}
