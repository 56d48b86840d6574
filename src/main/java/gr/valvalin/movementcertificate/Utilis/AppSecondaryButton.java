package gr.valvalin.movementcertificate.Utilis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import gr.valvalin.movementcertificate.R;

public class AppSecondaryButton extends AppButton {

    public AppSecondaryButton(Context context) {
        this(context, (AttributeSet) null);
    }

    public AppSecondaryButton(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AppSecondaryButton(Context context, AttributeSet attributeSet, int styleResAttr) {
        super(context, attributeSet, styleResAttr);
        // The base constructor has already added the primary layout. inflateLayout adds this one
        // in its place, rebinds cardView and titleTextView to it and reapplies the attributes.
        this.removeAllViews();
        Object layout = LayoutInflater.from(context).inflate(R.layout.app_secondary_button_layout, this, false);
        this.inflateLayout((View)layout, attributeSet, context);
    }
}
