/*
 * Restyles an AlertDialog's positive button when the dialog appears, setting its text colour from
 * R.color.text_color and turning off forced capitals. Dialog buttons are only reachable after
 * showing, which is why this runs as an OnShowListener.
 */
package gr.valvalin.movementcertificate;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.collections.Intrinsics;

public final class ButtonColorListener implements DialogInterface.OnShowListener {
    public final AlertDialog alertDialog;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Any failure, such as a missing positive button, is swallowed and leaves the default
        // button style.
        try {
            this.alertDialog.getButton(-1).setTextColor(ContextCompat.getColor(MSApplication.appContext, R.color.text_color));
            Button positiveButton = this.alertDialog.getButton(-1);
            Intrinsics.a(positiveButton, "alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)");
            positiveButton.setAllCaps(false);
        } catch (Exception e) {
        }

    }

    public ButtonColorListener(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }
}
