/*
 * Shows how long ago the newest history row was recorded and hides itself when there is none from
 * the past 24 hours. updateText queries that row directly through HistoryDaoImpl's database and
 * turns the elapsed minutes into a localized phrase. It then sets visibility and the text view and
 * posts itself again after 20 seconds on handler. The constructor inflates the layout and runs the
 * first update at once, on the constructing thread. onDetachedFromWindow drops pending refreshes.
 */
package gr.valvalin.movementcertificate.customViews;

import android.content.Context;
import android.database.Cursor;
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
import app.database.HistoryModel;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import gr.valvalin.movementcertificate.Database.AppDatabase;
import gr.valvalin.movementcertificate.MSApplication;
import gr.valvalin.movementcertificate.R;

import java.util.HashMap;

public final class LastSMSSentView extends FrameLayout {
    /**
     * Maps view ids to found views so each id is looked up once. A null result is cached too, but
     * since get then returns null, it is looked up again next time.
     */
    public HashMap viewCache;
    // Runs the refreshes, so that they can be dropped when the view leaves its window.
    private final Handler handler = new Handler();

    public LastSMSSentView(Context context) {
        this(context, (AttributeSet)null);
    }

    private final String getLastTimeString() {
        Context appContext = MSApplication.appContext;
        AppDatabase database = AppDatabase.getInstance(appContext);
        if (database != null) {
            HistoryDao dao = database.getDao();
            if (dao != null) {
                HistoryDaoImpl daoImpl = (HistoryDaoImpl)dao;
                // Raw query for the newest row by dateInMillis, with no bound arguments.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM historyModel ORDER BY dateInMillis DESC LIMIT 1", 0);
                daoImpl.database.assertNotSuspendingTransaction();
                HistoryModel lastHistoryModel = null;
                // The cursor is read in place, not copied.
                Cursor cursor = DBUtil.query(daoImpl.database, query, false, null);
                try {
                    // A missing column throws here; the finally block still closes the cursor and
                    // returns the query to Room's pool.
                    int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dateInMillis");
                    int fullnameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fullname");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int typeTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeTitle");

                    // An empty table leaves lastHistoryModel null, and the method ends with "".
                    if (cursor.moveToFirst()) {
                        long dateInMillis = cursor.getLong(dateIndex);
                        String fullname = cursor.getString(fullnameIndex);
                        String type = cursor.getString(typeIndex);
                        String typeTitle = cursor.getString(typeTitleIndex);
                        lastHistoryModel = new HistoryModel(dateInMillis, fullname, type, typeTitle);
                    }
                }
                finally {
                    cursor.close();
                    query.release();
                }

                if (lastHistoryModel != null) {
                    // Integer division truncates: an entry 125,000 ms old gives 2 minutes.
                    long minutes = (System.currentTimeMillis() - lastHistoryModel.dateInMillis) / 1000L / 60L;
                    // Exactly 1440 minutes is still shown; 1441 returns "" and hides the view.
                    if (minutes > 24 * 60L) {
                        return "";
                    }

                    long minutesPerHour = 60L;
                    String lastTimeString;
                    // Under an hour: 0 minutes uses last_sms_msg, 1 uses the one-minute string,
                    // and 45 fills last_sms_msg_X_minutes with 45.
                    if (minutes < minutesPerHour) {
                        if (minutes == 0L) {
                            lastTimeString = this.getContext().getString(R.string.last_sms_msg);
                        } else if (minutes == 1L) {
                            lastTimeString = this.getContext().getString(R.string.last_sms_msg_1_minute);
                        } else {
                            lastTimeString = this.getContext().getString(R.string.last_sms_msg_X_minutes, new Object[]{minutes});
                        }
                        return lastTimeString;
                    }

                    // For 135 minutes: hours 2, minutesMod 15, giving last_sms_msg_X_hours with 2
                    // and then last_sms_full_text2 with that phrase and 15. For 61 minutes the
                    // remainder 1 picks last_sms_full_text; for 120 minutes it is 0 and picks
                    // last_sms_full_text3.
                    long hours = minutes / minutesPerHour;
                    long minutesMod = minutes % minutesPerHour;

                    if (hours == 1L) {
                        lastTimeString = this.getContext().getString(R.string.last_sms_msg_1_hour);
                    } else {
                        lastTimeString = this.getContext().getString(R.string.last_sms_msg_X_hours, new Object[]{hours});
                    }

                    String fullText;
                    if (minutesMod > 0L) {
                        if (minutesMod == 1L) {
                            fullText = this.getContext().getString(R.string.last_sms_full_text, new Object[]{lastTimeString});
                        } else {
                            fullText = this.getContext().getString(R.string.last_sms_full_text2, new Object[]{lastTimeString, minutesMod});
                        }
                    } else {
                        fullText = this.getContext().getString(R.string.last_sms_full_text3, new Object[]{lastTimeString});
                    }

                    return fullText;
                }
            }
        }

        return "";
    }

    public final void updateText() {
        String lastTimeString = this.getLastTimeString();
        boolean isEmpty;
        if (lastTimeString.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        if (isEmpty) {
            // GONE also removes the view from layout, not just from sight.
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
        }

        int lastTimeTextViewId = Ids.lastTimeTextView;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(lastTimeTextViewId);
        if (view == null) {
            view = this.findViewById(lastTimeTextViewId);
            this.viewCache.put(lastTimeTextViewId, view);
        }

        TextView lastTimeTextView = (TextView)view;
        // Null when the layout lacks this id; the text is then skipped, but the next refresh is
        // still scheduled.
        if (lastTimeTextView != null) {
            lastTimeTextView.setText((CharSequence)lastTimeString);
        }

        // Each updateText posts the next one, so refreshes chain every 20 seconds. An exception
        // inside a refresh is swallowed before its own post, which ends the chain.
        this.handler.postDelayed((Runnable) (new Runnable() {
            @Override
            public final void run() {
                try {
                    LastSMSSentView sentView = LastSMSSentView.this;
                    if (sentView != null) {
                        LastSMSSentView.refresh(sentView);
                    }
                } catch (Exception e) {
                }

            }
        }), 20000L);
    }

    public LastSMSSentView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LastSMSSentView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, null);
    }

    public LastSMSSentView(Context context, AttributeSet attributeSet, int defStyleAttr, ViewParent parent) {
        super(context, attributeSet, defStyleAttr);
        Object layout = LayoutInflater.from(context).inflate(R.layout.last_sms_view_layout, this, false);
        this.addView((View)layout);
        // Starts the refresh chain, and queries the database on the constructing thread.
        this.updateText();
    }

    public static final void refresh(LastSMSSentView view) {
        view.updateText();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears every pending refresh; nothing in this class starts the chain again if the view
        // is reattached.
        this.handler.removeCallbacksAndMessages(null);
    }
}
