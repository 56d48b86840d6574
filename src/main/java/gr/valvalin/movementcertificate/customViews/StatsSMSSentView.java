/*
 * Shows how many history entries fall in the last 24 hours and in the last 7 days, hiding itself
 * when the 7-day count is zero. updateCounts gets both numbers from HistoryDaoImpl.countNewerThan,
 * writes them as "N SMS" into the cached text views and posts itself again after 20 seconds on
 * handler. The constructor inflates the layout and runs the first update at once. Detaching drops
 * pending refreshes.
 */
package gr.valvalin.movementcertificate.customViews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.config.Ids;
import app.database.HistoryDao;
import app.database.HistoryDaoImpl;

import gr.valvalin.movementcertificate.Database.AppDatabase;
import gr.valvalin.movementcertificate.MSApplication;
import gr.valvalin.movementcertificate.R;

import java.util.HashMap;

public final class StatsSMSSentView extends FrameLayout {
    /**
     * Maps view ids to found views through findCachedView, so each lookup runs once per id.
     */
    public HashMap viewCache;
    // Runs the refreshes, so that they can be dropped when the view leaves its window.
    private final Handler handler = new Handler();

    public StatsSMSSentView(Context context) {
        this(context, (AttributeSet)null);
    }

    /**
     * Returns 0 when either the database or its DAO is missing.
     */
    private final int getTodaysCount() {
        AppDatabase database = AppDatabase.getInstance(MSApplication.appContext);
        HistoryDao dao;
        if (database != null) {
            dao = database.getDao();
        } else {
            dao = null;
        }

        int count = 0;
        if (dao != null) {
            long now = System.currentTimeMillis();
            long dateStart = now - 86_400_000L; // last 24 hours: 24h * 60min * 60s * 1000ms
            // With now 1,000,000,000,000 the cutoff is 999,913,600,000.
            count = ((HistoryDaoImpl)dao).countNewerThan(dateStart);
        }
        return count;
    }

    /**
     * Same as getTodaysCount with a window seven times as long; a missing database or DAO gives 0.
     */
    private final int getWeeklyCount() {
        AppDatabase database = AppDatabase.getInstance(MSApplication.appContext);
        HistoryDao dao;
        if (database != null) {
            dao = database.getDao();
        } else {
            dao = null;
        }

        int count = 0;
        if (dao != null) {
            long now = System.currentTimeMillis();
            long dateStart = now - 86_400_000L * 7L; // last 7 days
            count = ((HistoryDaoImpl)dao).countNewerThan(dateStart);
        }
        return count;
    }

    public final void updateCounts() {
        int todaysCount = this.getTodaysCount();
        int weeklyCount = this.getWeeklyCount();
        // Visibility follows only the weekly count.
        this.setVisibility(weeklyCount == 0 ? GONE : VISIBLE );

        TextView todayTextView = (TextView)this.findCachedView(Ids.todaySMSTextView);
        if (todayTextView != null) {
            // Plain concatenation, for example "3 SMS"; the unit is not taken from resources.
            todayTextView.setText((CharSequence)(todaysCount + " SMS"));
        }

        TextView weeklyTextView = (TextView)this.findCachedView(Ids.weeklySMSTextView);
        if (weeklyTextView != null) {
            weeklyTextView.setText((CharSequence)(weeklyCount + " SMS"));
        }

        // Each updateCounts posts the next one, so refreshes chain every 20 seconds. A swallowed
        // exception ends the chain.
        this.handler.postDelayed((Runnable)(new Runnable() {
            @Override
            public final void run() {
                try {
                   StatsSMSSentView statsView = StatsSMSSentView.this;
                    if (statsView != null) {
                        StatsSMSSentView.refresh(statsView);
                    }
                } catch (Exception e) {
                }

            }
        }), 20000L);
    }

    public StatsSMSSentView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public StatsSMSSentView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, null);
    }

    public StatsSMSSentView(Context context, AttributeSet attributeSet, int defStyleAttr, ViewParent parent) {
        super(context, attributeSet, defStyleAttr);
        Object layout = LayoutInflater.from(context).inflate(R.layout.stats_sms_view_layout, this, false);
        this.addView((View)layout);
        this.updateCounts();
    }

    /**
     * A missing view is cached as null, and because get then returns null, it is searched for
     * again on each call.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    public static final void refresh(StatsSMSSentView view) {
        view.updateCounts();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears every pending refresh; nothing in this class restarts the chain after
        // reattachment.
        this.handler.removeCallbacksAndMessages(null);
    }
}
