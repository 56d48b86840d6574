/*
 * Provides a card-shaped button view whose look comes from AppButton XML attributes. The
 * constructor inflates app_button_layout, and inflateLayout binds cardView and titleTextView,
 * reads title, state, press effect and colour, then calls refresh. refresh pushes the stored
 * fields to the views and installs the card listeners. setTitle and setBackgroundColor store a
 * value and call refresh again. Card clicks go to the ClickListener set through
 * setOnClickListener.
 */
package gr.valvalin.movementcertificate.Utilis;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.core.common.touch.PressEffectTouchListener;

import app.config.Settings;

import gr.valvalin.movementcertificate.R;

public class AppButton extends FrameLayout {

    public int backgroundColor;
    public CardView cardView;
    /**
     * Read at click time rather than captured in refresh, so it can be set before or after
     * refresh. While null, clicks do nothing.
     */
    public AppButton.ClickListener clickListener;
    public String title;
    /**
     * Only disabled changes behaviour: it keeps refresh from installing the press-effect listener,
     * while clicks are still forwarded.
     */
    public AppButton.ButtonState state;
    public boolean pressEffect;
    public TextView titleTextView;

    public static enum ButtonState {
        normal,
        disabled;
    }

    public static interface ClickListener {
        void onClick();
    }

    public AppButton(Context context) {
        this(context, (AttributeSet) null);
    }

    public AppButton(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AppButton(Context context, AttributeSet attributeSet, int styleResAttr) {
        super(context, attributeSet, styleResAttr);
        this.pressEffect = false;
        // Placeholder colour until inflateLayout reads the attribute, which falls back to the same
        // colour.
        this.backgroundColor = Settings.b(R.color.btn_color_main_unpressed);
        // Inflated without attaching, so inflateLayout can look up the children and add the view
        // itself.
        Object view =  LayoutInflater.from(context).inflate(R.layout.app_button_layout, this, false);
        this.inflateLayout((View) view, attributeSet, context);
    }

    public void inflateLayout(View view, AttributeSet attributeSet, Context context) {
        this.cardView = (CardView) view.findViewById(R.id.mainLayout);
        this.titleTextView = (TextView) view.findViewById(R.id.title_textView);
        this.addView(view);
        // Indices are positions in R.styleable.AppButton as read below: 0 colour, 1 state, 2
        // title, 3 press effect.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.AppButton, 0, 0);
        this.title = typedArray.getString(2);
        // The stored integer is used as an ordinal, so 0 gives normal and 1 gives disabled, with 0
        // as the default. Any other value throws ArrayIndexOutOfBoundsException.
        this.state = gr.valvalin.movementcertificate.Utilis.AppButton.ButtonState.values()[typedArray.getInt(1, 0)];
        this.pressEffect = typedArray.getBoolean(3, false);
        this.backgroundColor = typedArray.getColor(0, Settings.b(R.color.btn_color_main_unpressed));
        // Recycled only after every value is read; the TypedArray must not be touched afterwards.
        typedArray.recycle();
        this.refresh();
    }

    public void refresh() {
        this.titleTextView.setText(this.title);
        this.cardView.setCardBackgroundColor(this.backgroundColor);
        if (this.pressEffect && this.state != AppButton.ButtonState.disabled) {
            this.cardView.setOnTouchListener(new PressEffectTouchListener(this));
        }

        // A fresh listener replaces the previous one on each refresh, so repeated refreshes never
        // stack click handlers.
        this.cardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickListener clickListener = AppButton.this.clickListener;
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public AppButton.ButtonState getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        refresh();
    }

    /**
     * This overload takes AppButton.ClickListener; View's own setOnClickListener is untouched and
     * would attach to the frame, not the card.
     */
    public void setOnClickListener(AppButton.ClickListener listener) {
        clickListener = listener;
    }

    public void setTextViewDrawable(int drawable) {
        // Places the drawable resource on the left of the title; the zeros leave the other sides
        // empty.
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
    }

    public void setTitle(String title) {
        this.title = title;
        refresh();
    }


}
