/*
 * Gathers the view ids that screens pass to findViewById into one class of int constants, next to
 * a compile-time debug flag and a short toast helper. Nothing here keeps state that changes or
 * needs calls in a set order.
 */
package app.config;

import android.content.Context;
import android.widget.Toast;

import gr.valvalin.movementcertificate.R;

/**
 * The view ids that the screens look up, and the debugging switch with its message.
 */
public final class Ids {
    /**
     * As a static final boolean constant it is inlined where it is used, so code that tests it
     * sees a change only after a rebuild.
     */
    public static final boolean DEBUGGING = false;

    /**
     * Each field copies the matching R.id value when Ids is first loaded, so Ids.x and R.id.x are
     * always the same int and either can be passed to findViewById.
     */
    public static final int actionBarTitle = R.id.actionBarTitle;
    public static final int adView = R.id.adView;
    public static final int adViewContainer = R.id.adViewContainer;
    public static final int address_input = R.id.address_input;
    public static final int backButton = R.id.backButton;
    public static final int continue_button = R.id.continue_button;
    public static final int emptyStateTextView = R.id.emptyStateTextView;
    public static final int historyButton = R.id.historyButton;
    public static final int history_recycler = R.id.history_recycler;
    public static final int languageButton = R.id.languageButton;
    public static final int lastSMSSentView = R.id.lastSMSSentView;
    public static final int lastTimeTextView = R.id.lastTimeTextView;
    public static final int name_input = R.id.name_input;
    public static final int notificationPromptTextView = R.id.notificationPromptTextView;
    public static final int notification_checkbox = R.id.notification_checkbox;
    public static final int reason_list = R.id.reason_list;
    public static final int scrollView = R.id.scrollView;
    public static final int shareButton = R.id.shareButton;
    public static final int sms_button = R.id.sms_button;
    public static final int sms_to_13032 = R.id.sms_to_13032;
    public static final int statsSMSSentView = R.id.statsSMSSentView;
    public static final int todaySMSTextView = R.id.todaySMSTextView;
    public static final int toolbarSendButton = R.id.toolbarSendButton;
    public static final int weeklySMSTextView = R.id.weeklySMSTextView;

    /**
     * Shows the text briefly.
     */
    public static void showToast(Context context, String text) {
        // Toast.makeText needs a thread with a Looper, so call this from the main thread;
        // LENGTH_SHORT shows the text for the platform's short duration.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
