/*
 * Do-nothing click handler shared through the single INSTANCE built in the static block;
 * AlertDialog closes itself after a button click.
 */
package gr.valvalin.movementcertificate;

import android.content.DialogInterface;

public final class OkClickListener implements DialogInterface.OnClickListener {
    public static final OkClickListener INSTANCE;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }

    static {
        OkClickListener instance = new OkClickListener();
        INSTANCE = instance;
    }
}
