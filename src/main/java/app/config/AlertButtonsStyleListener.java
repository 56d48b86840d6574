package app.config;

import android.content.DialogInterface;
import android.widget.Button;

import c.b.k.g_2;
import c.i.e.a;

import gr.valvalin.movementcertificate.MSApplication;
import gr.valvalin.movementcertificate.R;

/**
 * On show, styles the positive and negative buttons in different colours and turns off all-caps on
 * both.
 */
public final class AlertButtonsStyleListener implements DialogInterface.OnShowListener {
    public final g_2 alertDialog;

    public AlertButtonsStyleListener(g_2 dialog) {
        this.alertDialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // One catch covers every step, so if the positive styling throws, the negative button is
        // left unstyled too.
        try {
            // -1 is the positive button, -2 the negative one
            this.alertDialog.a(-1).setTextColor(a.a(MSApplication.appContext, R.color.text_color));
            Button positiveButton = this.alertDialog.a(-1);
            positiveButton.setAllCaps(false);
            this.alertDialog.a(-2).setTextColor(a.a(MSApplication.appContext, R.color.text_color_secondary));
            Button negativeButton = this.alertDialog.a(-2);
            negativeButton.setAllCaps(false);
        } catch (Exception ignored) {
        }
    }
}
