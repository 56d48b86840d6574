/*
 * Does nothing on click; the single shared INSTANCE fits buttons whose dialog should simply close.
 */
package app.config;

import android.content.DialogInterface;

public final class NoOpClickListenerB implements DialogInterface.OnClickListener {
    public static final NoOpClickListenerB INSTANCE = new NoOpClickListenerB();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
