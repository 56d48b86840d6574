/*
 * Touch listener that darkens an AppButton's card while it is held. On ACTION_DOWN it paints the
 * card with backgroundColor scaled to 70 percent in each colour channel, and on ACTION_UP or
 * ACTION_CANCEL it paints backgroundColor back. It reads backgroundColor at every event, so a
 * colour change between press and release is what gets restored.
 */
package app.core.common.touch;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import gr.valvalin.movementcertificate.Utilis.AppButton;

/**
 * While the button's card is pressed it shows a darker shade of the button's colour; release or
 * cancel restores backgroundColor. The touch is not consumed, so the click still goes through.
 */
public final class PressEffectTouchListener implements View.OnTouchListener {
    public final AppButton button;

    public PressEffectTouchListener(AppButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int color = button.backgroundColor;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Alpha stays as it is and each of red, green and blue is multiplied by 7, then
                // divided by 10 in integer arithmetic, rounding down: a channel of 255 becomes 178
                // and one of 9 becomes 6. Other actions, such as ACTION_MOVE, leave the card as it
                // is.
                button.cardView.setCardBackgroundColor(Color.argb(Color.alpha(color), Color.red(color) * 7 / 10,
                        Color.green(color) * 7 / 10, Color.blue(color) * 7 / 10));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                button.cardView.setCardBackgroundColor(color);
                break;
        }
        return false;
    }
}
