/*
 * History screen: it loads every stored history record once in onCreate, shows an empty-state
 * message when there are none, and lists them through a HistoryAdapter in a vertical RecyclerView.
 * Views are found through findCachedView, which keeps them in viewCache, and the loaded list is
 * kept in historyItems and handed to the adapter. It also binds an ad inside its container card
 * and sends the back button to the back-press dispatcher.
 */
package gr.valvalin.movementcertificate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import app.adapter.HistoryAdapter;
import app.config.BaseActivity;
import app.config.Ids;
import app.database.HistoryDao;
import app.database.HistoryDaoImpl;
import app.database.HistoryModel;

import app.collections.Intrinsics;

import gr.valvalin.movementcertificate.Database.AppDatabase;

import java.util.HashMap;
import java.util.List;

public final class HistoryActivity extends BaseActivity {
    public HashMap viewCache;
    /**
     * Stays null when the database or its dao is unavailable; the empty-state check treats that
     * like an empty list.
     */
    public List<HistoryModel> historyItems;

    // Looks views up by id once and caches them.
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        // Ids not found are stored as null and read back as a miss, so they are searched again
        // next time.
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation comes first because every later lookup depends on it.
        this.setContentView(R.layout.activity_history);
        Context context = MSApplication.appContext;
        Intrinsics.a(context, "MSApplication.getContext()");
        AppDatabase db = AppDatabase.getInstance(context);
        List<HistoryModel> items = null;
        if(db != null) {
            HistoryDao dao = db.getDao();
            if(dao != null) {
                // The query runs synchronously on the thread running onCreate.
                items = ((HistoryDaoImpl)dao).getAll();
            }
        }

        this.historyItems = items;
        AppCompatTextView actionBarTitle = (AppCompatTextView)this.findCachedView(Ids.actionBarTitle);
        Intrinsics.a(actionBarTitle, "actionBarTitle");
        actionBarTitle.setText(this.getString(R.string.history_title));
        AdView adView = (AdView)this.findCachedView(Ids.adView);
        Intrinsics.a(adView, "adView");
        this.bindAds(adView, (CardView)this.findCachedView(Ids.adViewContainer));
        ((ImageView)this.findCachedView(Ids.backButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Forwards to the dispatcher so back-press handling matches the system back
                // gesture.
                HistoryActivity.this.getOnBackPressedDispatcher().onBackPressed();
            }
        });
        boolean emptyState;
        List<HistoryModel> historyItems = this.historyItems;
        // Null and empty lists both count as empty.
        if(historyItems != null && !historyItems.isEmpty()) {
            emptyState = false;
        } else {
            emptyState = true;
        }

        TextView emptyStateTextView;
        if(emptyState) {
            emptyStateTextView = (TextView)this.findCachedView(Ids.emptyStateTextView);
            Intrinsics.a(emptyStateTextView, "emptyStateTextView");
            // 0 shows the message; 8 in the other branch removes it from the layout.
            emptyStateTextView.setVisibility(0);
        } else {
            emptyStateTextView = (TextView)this.findCachedView(Ids.emptyStateTextView);
            Intrinsics.a(emptyStateTextView, "emptyStateTextView");
            emptyStateTextView.setVisibility(8);
        }

        HistoryAdapter adapter = new HistoryAdapter();
        // The list is assigned straight into the adapter field and may be null; notifying before
        // the adapter is attached simply has no observers yet.
        adapter.items = this.historyItems;
        adapter.notifyDataSetChanged();
        RecyclerView historyRecycler = (RecyclerView)this.findCachedView(Ids.history_recycler);
        Intrinsics.a(historyRecycler, "history_recycler");
        // Vertical and not reversed, so records appear in the order getAll returned them.
        historyRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerView recycler = (RecyclerView)this.findCachedView(Ids.history_recycler);
        Intrinsics.a(recycler, "history_recycler");
        recycler.setAdapter(adapter);
    }
}
