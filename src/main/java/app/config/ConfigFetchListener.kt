package app.config

import app.model.TrafficRestrictionResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import d.c.a.b.u.u
import gr.valvalin.movementcertificate.SplashScreen

/**
 * Callback for a remote config fetch. It reads the flags and stores them through u.a when the task
 * succeeded, then always hands isDowntime and hasAds to the splash screen.
 */
class ConfigFetchListener(private val screen: SplashScreen, private val remoteConfig: FirebaseRemoteConfig) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        var isDowntime = remoteConfig.getBoolean("hasDowntime")
        var hasAds = remoteConfig.getBoolean("hasAds")
        val notificationHours = remoteConfig.getLong("notificationHours").toInt()
        var alertStartHour = -1
        // A payload that fails to parse leaves both alert hours at -1
        val alertEndHour = try {
            val alertData = remoteConfig.getString("alertResponse")
            val response = u.a(alertData, TrafficRestrictionResponse::class.java) as TrafficRestrictionResponse
            // On a successful parse both hours become 0.
            alertStartHour = 0
            0
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
        // Values are stored only when the task succeeded, but the dispatch below runs either way
        // with the values read above. showAlert is always stored as false here.
        if (task.isSuccessful) {
            isDowntime = remoteConfig.getBoolean("hasDowntime")
            hasAds = remoteConfig.getBoolean("hasAds")
            u.a(hasAds, "hasAds", "hasAds")
            u.a(isDowntime, "hasDowntime", "hasDowntime")
            u.a(notificationHours, "notificationHours", "notificationHours")
            u.a(alertStartHour, "alertStartHour", "alertStartHour")
            u.a(alertEndHour, "alertEndHour", "alertEndHour")
            u.a(false, "showAlert", "showAlert")
        }
        screen.dispatchShareOrNext(isDowntime, hasAds)
    }
}
