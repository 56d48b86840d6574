package app.config

import app.model.TrafficRestrictionResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import gr.valvalin.movementcertificate.SplashScreen

/**
 * Callback for a remote config fetch. It reads the flags and stores them through Settings.a when the task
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
            val response = Settings.a(alertData, TrafficRestrictionResponse::class.java) as TrafficRestrictionResponse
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
            Settings.a(hasAds, "hasAds", "hasAds")
            Settings.a(isDowntime, "hasDowntime", "hasDowntime")
            Settings.a(notificationHours, "notificationHours", "notificationHours")
            Settings.a(alertStartHour, "alertStartHour", "alertStartHour")
            Settings.a(alertEndHour, "alertEndHour", "alertEndHour")
            Settings.a(false, "showAlert", "showAlert")
        }
        screen.dispatchShareOrNext(isDowntime, hasAds)
    }
}
