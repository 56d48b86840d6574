/*
 * Feeds a RecyclerView with saved history entries, one row per HistoryModel in items.
 * onCreateViewHolder inflates a row and wraps it in HistoryViewHolder, which looks up its three
 * text views once. onBindViewHolder then fills those views from the entry at the given position,
 * and getItemCount sizes the list from items. items is a public field with no setter, so replacing
 * it raises no change notice from the adapter itself.
 */
package app.adapter;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.collections.e_2;

import app.database.HistoryModel;

import gr.valvalin.movementcertificate.R;

import java.util.Collection;
import java.util.List;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<HistoryModel> items;

    /**
     * Keeps the row's date, type and name views, so binding a reused row does not repeat
     * findViewById.
     */
    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView dateView;

        public TextView typeView;

        public TextView fullNameView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            // A null itemView never yields a holder; the constructor ends in an exception instead.
            if (itemView == null) {
                e_2.a("itemView");
                throw null;
            }
            View dateTextView = itemView.findViewById(R.id.dateTextView);
            e_2.a(dateTextView, "itemView.findViewById(R.id.dateTextView)");
            this.dateView = (TextView) dateTextView;
            View typeTextView = itemView.findViewById(R.id.typeTextView);
            e_2.a(typeTextView, "itemView.findViewById(R.id.typeTextView)");
            this.typeView = (TextView) typeTextView;
            View fullnameTextView = itemView.findViewById(R.id.fullnameTextView);
            e_2.a(fullnameTextView, "itemView.findViewById(R.id.fullnameTextView)");
            this.fullNameView = (TextView) fullnameTextView;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HistoryModel historyModel;
        if (viewHolder == null) {
            e_2.a("viewHolder");
            throw null;
        }
        List<HistoryModel> list = this.items;
        // A null list or a null entry leaves the row unbound, so a recycled row keeps the text it
        // showed before.
        if (!(list == null || (historyModel = (HistoryModel) list.get(position)) == null)) {
            // Holders of any other type are skipped rather than cast, since that cast would fail.
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) (!(viewHolder instanceof HistoryViewHolder) ? null : viewHolder);
            if (historyViewHolder != null) {
                historyViewHolder.fullNameView.setText(historyModel.fullname);
                historyViewHolder.typeView.setText(historyModel.typeTitle);
                // The pattern gives the full weekday name, abbreviated month, two-digit day,
                // four-digit year and 24-hour time.
                historyViewHolder.dateView.setText(DateFormat.format("EEEE, MMM dd yyyy, HH:mm", historyModel.dateInMillis));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent is still
            // passed so the layout's own size parameters apply.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history_item_layout, viewGroup, false);
            e_2.a(itemView, "inflater.inflate(R.layou\u2026layout, viewGroup, false)");
            return new HistoryViewHolder(itemView);
        }
        e_2.a("viewGroup");
        throw null;
    }

    @Override
    public int getItemCount() {
        Collection collection = this.items;
        // A null list counts as empty, so no row is bound until items is set.
        return collection != null ? collection.size() : 0;
    }
}
