/*
 * Dialog button handler for AddUserInfoActivity: it opens the market page through the static
 * openMarketPage, then explicitly dismisses the dialog once that call returns.
 */
package app.config;

import android.content.DialogInterface;

import gr.valvalin.movementcertificate.AddUserInfoActivity;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final AddUserInfoActivity activity;

    public ConfirmClickListener(AddUserInfoActivity addUserInfoActivity) {
        this.activity = addUserInfoActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AddUserInfoActivity.openMarketPage(this.activity);
        dialogInterface.dismiss();
    }
}
