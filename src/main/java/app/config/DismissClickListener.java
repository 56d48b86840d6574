/*
 * Dialog click listener that explicitly dismisses the dialog it belongs to; the shared INSTANCE
 * holds no per-dialog state.
 */
package app.config;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
