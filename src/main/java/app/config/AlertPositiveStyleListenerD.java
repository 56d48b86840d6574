package app.config;

import android.content.DialogInterface;
import android.widget.Button;

import c.b.k.g_2;
import c.i.e.a;

import gr.valvalin.movementcertificate.MSApplication;
import gr.valvalin.movementcertificate.R;

/**
 * Styles the positive button (-1) on show, when it exists, by setting its text colour and turning
 * off all-caps.
 */
public final class AlertPositiveStyleListenerD implements DialogInterface.OnShowListener {
    public final g_2 alertDialog;

    public AlertPositiveStyleListenerD(g_2 dialog) {
        this.alertDialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // A styling failure is swallowed and the dialog stays shown as it is.
        try {
            this.alertDialog.a(-1).setTextColor(a.a(MSApplication.appContext, R.color.text_color));
            Button positiveButton = this.alertDialog.a(-1);
            positiveButton.setAllCaps(false);
        } catch (Exception ignored) {
        }
    }
}
