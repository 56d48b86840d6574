/*
 * Dialog click listener that finishes the held SplashScreen activity when pressed; the dialog and
 * button index arguments are ignored.
 */
package app.config;

import android.content.DialogInterface;

import gr.valvalin.movementcertificate.SplashScreen;

public final class ExitClickListener implements DialogInterface.OnClickListener {
    public final SplashScreen screen;

    public ExitClickListener(SplashScreen splashScreen) {
        this.screen = splashScreen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.screen.finish();
    }
}
