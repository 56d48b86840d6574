/*
 * Sets the positive button of the held AlertDialog to text_color with all-caps off when the dialog
 * is shown. Pass the same dialog to the constructor and to setOnShowListener.
 */
package app.config;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import gr.valvalin.movementcertificate.MSApplication;
import gr.valvalin.movementcertificate.R;

public final class AlertPositiveStyleListenerB implements DialogInterface.OnShowListener {
    public final AlertDialog alertDialog;

    public AlertPositiveStyleListenerB(AlertDialog dialog) {
        this.alertDialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        try {
            // -1 is DialogInterface.BUTTON_POSITIVE; any exception here is caught below and
            // ignored.
            this.alertDialog.getButton(-1).setTextColor(ContextCompat.getColor(MSApplication.appContext, R.color.text_color));
            Button positiveButton = this.alertDialog.getButton(-1);
            positiveButton.setAllCaps(false);
        } catch (Exception ignored) {
        }
    }
}
