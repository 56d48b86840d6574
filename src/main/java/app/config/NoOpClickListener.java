/*
 * Dialog click listener that does nothing; its shared INSTANCE serves buttons such as
 * SmsSubmitListener's OK, whose dialog closes by itself.
 */
package app.config;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
