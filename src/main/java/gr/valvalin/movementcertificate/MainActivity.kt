/*
 * Lets the user pick one of six movement reasons and send it as a prefilled SMS, after logging the
 * choice to the local database and optionally scheduling follow-up notifications. onCreate builds
 * the reason list, wires the SMS button and toolbar send button to sendMovementSms, binds the ad
 * views and, when a stored flag is set, shows a non-cancelable dialog during the alert hours.
 * sendMovementSms reads the stored name and address, inserts a history row, sets a reminder alarm
 * if the checkbox is ticked, sets a share prompt after repeated use, and finally starts the SMS
 * composer.
 */
package gr.valvalin.movementcertificate

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.cardview.widget.CardView
import app.adapter.ReasonAdapter
import app.config.AlertPositiveStyleListenerB
import app.config.AlertPositiveStyleListenerC
import app.config.AlertPositiveStyleListenerD
import app.config.BaseActivity
import app.config.Ids
import app.config.NoOpClickListenerA
import app.config.NoOpClickListenerB
import app.config.NoOpClickListenerC
import app.config.Settings
import app.database.HistoryModel
import app.model.ReasonItem
import com.google.android.gms.ads.AdView
import gr.valvalin.movementcertificate.Database.AppDatabase
import gr.valvalin.movementcertificate.Utilis.AppButton
import gr.valvalin.movementcertificate.Utilis.NonScrollListView
import gr.valvalin.movementcertificate.Utilis.NotificationPublisher
import java.util.Calendar
import java.util.Date

class MainActivity : BaseActivity() {
    private val reasons = ArrayList<ReasonItem>()
    private var adapter: ReasonAdapter? = null
    /**
     * Holds 3 until onCreate replaces it; it sets both the prompt text and the reminder delay in
     * hours.
     */
    private var notificationHours = 3
    /**
     * Alert window hours; both stay -1 unless the showAlert flag is set, when onCreate loads them
     * before testing the current hour.
     */
    var alertStartHour = -1
    var alertEndHour = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // item1 starts selected, so a fresh screen already has a reason for sendMovementSms to
        // send.
        val item1 = ReasonItem(getString(R.string.sms_desc_reason_1), "1", getString(R.string.sms_title_reason_1), 2131165359)
        item1.setIsSelected(true)
        val item2 = ReasonItem(getString(R.string.sms_desc_reason_2), "2", getString(R.string.sms_title_reason_2), 2131165364)
        val item3 = ReasonItem(getString(R.string.sms_desc_reason_3), "3", getString(R.string.sms_title_reason_3), 2131165281)
        val item4 = ReasonItem(getString(R.string.sms_desc_reason_4), "4", getString(R.string.sms_title_reason_4), 2131165363)
        val item5 = ReasonItem(getString(R.string.sms_desc_reason_5), "5", getString(R.string.sms_title_reason_5), 2131165318)
        val item6 = ReasonItem(getString(R.string.sms_desc_reason_6), "6", getString(R.string.sms_title_reason_6), 2131165316)
        // Read under the notificationHours key with 3 passed as the last argument, before the
        // prompt below formats it.
        notificationHours = Settings.a("notificationHours", "notificationHours", 3)
        val promptTextView = findViewById<TextView>(Ids.notificationPromptTextView)
        promptTextView.text = getString(R.string.notification_message_prompt, notificationHours)
        reasons.add(item1)
        reasons.add(item2)
        reasons.add(item3)
        reasons.add(item4)
        reasons.add(item5)
        reasons.add(item6)
        val backButton = findViewById<ImageView>(Ids.backButton)
        backButton?.visibility = View.VISIBLE
        adapter = ReasonAdapter(this, reasons)
        val list = findViewById<NonScrollListView>(Ids.reason_list)
        list.adapter = adapter
        findViewById<AppButton>(Ids.sms_button).setOnClickListener(object : AppButton.ClickListener {
            override fun onClick() {
                sendMovementSms(this@MainActivity)
            }
        })
        val sendButton = findViewById<ImageView>(Ids.toolbarSendButton)
        sendButton?.visibility = View.VISIBLE
        if (sendButton != null) {
            sendButton.setOnClickListener(ClickListener(0, this))
        }
        backButton.setOnClickListener(ClickListener(1, this))
        val adView = findViewById<AdView>(Ids.adView)
        val adContainer = findViewById<CardView>(Ids.adViewContainer)
        bindAds(adView, adContainer)
        // Posted with a 300 ms delay instead of run now, so the scroll to the top happens after
        // onCreate has returned and the list has been filled in.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                findViewById<ScrollView>(Ids.scrollView).scrollTo(0, 0)
            }
        }, 300)
        if (Settings.a("showAlert", "showAlert", false)) {
            alertStartHour = Settings.a("alertStartHour", "alertStartHour", -1)
            alertEndHour = Settings.a("alertEndHour", "alertEndHour", -1)
            val date = Date()
            val cal = Calendar.getInstance()
            cal.time = date
            val currentHour = cal[Calendar.HOUR_OF_DAY]
            // The window may wrap past midnight: with start 21 and end 5, hour 23 passes the first
            // test, hour 3 the second, and hour 12 neither, so no dialog is shown then.
            if (currentHour >= alertStartHour || currentHour < alertEndHour) {
                try {
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(getString(R.string.traffic_restriction_title))
                    builder.setMessage(getString(R.string.traffic_restriction_text, alertStartHour.toString(), alertEndHour.toString()))
                    builder.setCancelable(false)
                    builder.setPositiveButton("OK", NoOpClickListenerC())
                    val alert = builder.create()
                    alert.setOnShowListener(AlertPositiveStyleListenerD(alert))
                    alert.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Callers pass the activity itself, so activity and this are the same object.
     */
    private fun sendMovementSms(activity: MainActivity) {
        val reasonItems = ArrayList<ReasonItem>()
        for (item in reasons) {
            if (item.isSelected()) reasonItems.add(item)
        }
        var reason: ReasonItem? = null
        // Only the first selected reason is used; with none selected a dialog asks for one and
        // nothing is logged or sent.
        if (reasonItems.isNotEmpty()) reason = reasonItems[0]
        if (reason == null) {
            try {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(getString(R.string.app_name))
                builder.setMessage(R.string.select_one_item_alert)
                builder.setCancelable(false)
                builder.setPositiveButton("OK", NoOpClickListenerA())
                val alert = builder.create()
                alert.setOnShowListener(AlertPositiveStyleListenerB(alert))
                alert.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val fullname = Settings.c("fullname", "fullname")
            val address = Settings.c("address", "address")
            val item = HistoryModel(System.currentTimeMillis(), fullname, reason.getId(), reason.getTitle())
            val db = AppDatabase.getInstance(MSApplication.appContext)
            // When the database or its DAO is null the row is skipped and the SMS flow still
            // continues.
            db?.getDao()?.insert(item)
            val checkBox = findViewById<AppCompatCheckBox>(Ids.notification_checkbox)
            if (checkBox.isChecked) {
                val notificationIntent = Intent(activity, NotificationPublisher::class.java)
                notificationIntent.putExtra(NotificationPublisher.notificationIdKey, 1)
                // Only type values 1 to 6 get a reminder phrase; any other value leaves it empty.
                val movementType = when (item.type) {
                    "1" -> getString(R.string.reminder_movement_type_1)
                    "2" -> getString(R.string.reminder_movement_type_2)
                    "3" -> getString(R.string.reminder_movement_type_3)
                    "4" -> getString(R.string.reminder_movement_type_4)
                    "5" -> getString(R.string.reminder_movement_type_5)
                    "6" -> getString(R.string.reminder_movement_type_6)
                    else -> ""
                }
                // Example: 3 hours picks the plural text, while 1 or less picks the single-hour
                // one; both take the hours and the phrase.
                val notificationMessage = if (notificationHours > 1) getString(R.string.alert_multiple_hours, notificationHours, movementType) else getString(R.string.alert_one_hour, notificationHours, movementType)
                notificationIntent.putExtra("title", notificationMessage)

                // Request code 5 with FLAG_UPDATE_CURRENT means a new reminder reuses the same
                // PendingIntent with fresh extras, and setting an alarm for it replaces any
                // earlier reminder alarm.
                val notificationPendingIntent = PendingIntent.getBroadcast(activity, 5, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                // Example: 3 hours is 3 × 3600000 = 10800000 ms after now.
                val futureInMillis = System.currentTimeMillis() + notificationHours * 3600000
                val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Indexed assignment calls AlarmManager.set; RTC_WAKEUP uses wall-clock time and
                // wakes the device when it fires.
                alarmManager[AlarmManager.RTC_WAKEUP, futureInMillis] = notificationPendingIntent
            }
            val hasShared = Settings.a("hasShared", "hasShared", false)
            val db2 = AppDatabase.getInstance(MSApplication.appContext)
            // Counts through countNewerThan with a cutoff one week before now; a null database or
            // DAO gives 0.
            val totalSmsCount = db2?.getDao()?.countNewerThan(System.currentTimeMillis() - DateUtils.WEEK_IN_MILLIS) ?: 0
            // Example: with a count of 3 and hasShared false a share prompt is scheduled; a count
            // of 2 or a true hasShared skips it.
            if (totalSmsCount > 2 && !hasShared) {
                val shareIntent = Intent(activity, NotificationPublisher::class.java)
                shareIntent.putExtra(NotificationPublisher.notificationIdKey, 1)
                shareIntent.putExtra("shareTheApp", true)
                shareIntent.putExtra("title", getString(R.string.share_title))
                // Request code 6, not the reminder's 5, so setting this alarm leaves any pending
                // reminder alarm.
                val sharePendingIntent = PendingIntent.getBroadcast(activity, 6, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                // 600000 ms, ten minutes after this send.
                val futureInMillis = System.currentTimeMillis() + 600000
                val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                alarmManager[AlarmManager.RTC_WAKEUP, futureInMillis] = sharePendingIntent
            }
            // Runs last, after the history row and alarms are already in place; if no app accepts
            // ACTION_SENDTO, startActivity throws and a dialog reports it instead.
            try {
                val smsUri = Uri.parse("smsto:13033")
                val smsIntent = Intent(Intent.ACTION_SENDTO, smsUri)
                // The body is the reason id, full name and address joined by single spaces, e.g.
                // id 1 gives "1 <name> <address>".
                smsIntent.putExtra("sms_body", reason.getId() + " " + fullname + " " + address)
                activity.startActivity(smsIntent)
            } catch (e: Exception) {
                try {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(getString(R.string.app_name))
                    builder.setMessage(R.string.no_sms_activity)
                    builder.setCancelable(false)
                    builder.setPositiveButton("OK", NoOpClickListenerB())
                    val alert = builder.create()
                    alert.setOnShowListener(AlertPositiveStyleListenerC(alert))
                    alert.show()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Action 0 sends the SMS and 1 dispatches back. Any other value throws.
     */
    private class ClickListener(private val action: Int, activity: MainActivity) : View.OnClickListener {
        private val activity: MainActivity
        override fun onClick(v: View?) {
            when (action) {
                0 -> activity.sendMovementSms(activity)
                // Goes through the dispatcher, so any registered back callbacks run before the
                // default back handling.
                1 -> activity.onBackPressedDispatcher.onBackPressed()
                else -> throw NullPointerException()
            }
        }

        init {
            this.activity = activity
        }
    }
}
