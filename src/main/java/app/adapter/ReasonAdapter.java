/*
 * Shows a list of ReasonItem rows, each with a radio button, an icon-and-title line and a text.
 * getView builds or reuses a row, copies the item's fields into it and wires both the radio button
 * and its surrounding layout to select. select rewrites the selected flags across reasons and asks
 * the list to redraw. The selected flag on each ReasonItem is the only selection state; the radio
 * buttons only mirror it when getView runs, and each select call leaves at most one item selected.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.model.ReasonItem;

import gr.valvalin.movementcertificate.R;

import java.util.ArrayList;
import java.util.Iterator;

public class ReasonAdapter extends ArrayAdapter<ReasonItem> {

    public ArrayList<ReasonItem> reasons;

    public class ReasonViewHolder {
        public AppCompatRadioButton radioButton;
        public LinearLayout radioLayout;
        public TextView reasonText;
        public TextView titleText;

        public ReasonViewHolder(View view) {
            this.radioButton = (AppCompatRadioButton) view.findViewById(R.id.radio_button);
            this.radioLayout = (LinearLayout) view.findViewById(R.id.radio_button_layout);
            this.reasonText = (TextView) view.findViewById(R.id.reason_text);
            this.titleText = (TextView) view.findViewById(R.id.reasonTitle);
        }
    }

    /**
     * Works as a toggle. Every item in reasons is cleared first, then the tapped item is set only
     * if it was not selected before. With A selected, tapping B leaves only B selected; tapping B
     * again leaves none selected.
     */
    public static void select(ReasonAdapter reasonAdapter, ReasonItem reasonItem) {
        if (reasonAdapter == null) {
            throw null;
        } else if (reasonItem.selected) {
            Iterator iterator = reasonAdapter.reasons.iterator();
            while (iterator.hasNext()) {
                ((ReasonItem) iterator.next()).selected = false;
            }
            reasonItem.selected = false;
        } else {
            Iterator iterator = reasonAdapter.reasons.iterator();
            while (iterator.hasNext()) {
                ((ReasonItem) iterator.next()).selected = false;
            }
            reasonItem.selected = true;
        }
        // Redrawing is what updates the radio buttons, since getView sets their checked state from
        // the flags.
        reasonAdapter.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ReasonItem reasonItem = this.reasons.get(position);
        final ReasonViewHolder reasonViewHolder;
        // A null view means there is no row to reuse: a new one is inflated and its holder is
        // stored as the tag, which later calls read back for reused rows.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.reason_selection_list_item, viewGroup, false);
            reasonViewHolder = new ReasonViewHolder(view);
            view.setTag(reasonViewHolder);
        } else {
            reasonViewHolder = (ReasonViewHolder) view.getTag();
        }
        reasonViewHolder.radioButton.setChecked(reasonItem.selected);
        // Listeners are set again on every bind because a reused row's old listeners still point
        // at the item it showed before.
        reasonViewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReasonAdapter.select(ReasonAdapter.this, reasonItem);
            }
        });
        reasonViewHolder.radioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReasonAdapter.select(ReasonAdapter.this, reasonItem);
            }
        });
        reasonViewHolder.reasonText.setText(reasonItem.text);
        reasonViewHolder.titleText.setText(reasonItem.title);
        // The icon resource goes to the left of the title; the zeros leave the other three sides
        // without a drawable.
        reasonViewHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(reasonItem.icon, 0, 0, 0);
        return view;
    }

    /**
     * arrayList is handed to the base class and also kept in reasons, which getView, getCount and
     * select all read.
     */
    public ReasonAdapter(Context context, ArrayList<ReasonItem> arrayList) {
        super(context, R.layout.reason_selection_list_item, arrayList);
        this.reasons = arrayList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return this.reasons != null ? this.reasons.size() : 0;
    }
}
