/*
 * Decides on launch where the app goes next. With no active network it goes straight to
 * AddUserInfoActivity. Otherwise it fetches Firebase Remote Config, copies the fetched values into
 * fields on App, and opens ServerDownActivity when the status key is "off". A failed fetch shows a
 * non-cancellable dialog whose OK button uses ExitClickListener, and the unavailableDialog field
 * keeps repeated failure callbacks from stacking dialogs. The shareTheApp extra is forwarded to
 * the next screen, and onNewIntent rewrites it on the current intent.
 */
package gr.valvalin.movementcertificate

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.config.AlertPositiveStyleListenerE
import app.config.BaseActivity
import app.config.ConfigFetchListener
import app.config.ExitClickListener
import app.config.Ids
import app.config.SplashErrorCallback
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class SplashScreen : BaseActivity() {
    // The unavailable dialog, so that a second failure callback shows no second one.
    private var unavailableDialog: AlertDialog? = null

    /**
     * With true this shows the unavailable dialog. With false it starts AddUserInfoActivity,
     * carrying this activity's shareTheApp extra (false when absent), and finishes; the
     * isFinishing check keeps a later call from starting the next screen again after finish().
     */
    private fun showShareDialogOrNext(showShareDialog: Boolean) {
        var shareTheApp = intent.getBooleanExtra("shareTheApp", false)
        if (showShareDialog) {
            // Several failure paths are attached to the same fetch, so this returns early while a
            // dialog from an earlier call is still on screen.
            if (unavailableDialog?.isShowing == true) return
            try {
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.app_name))
                builder.setMessage("\u0397 \u03b5\u03c6\u03b1\u03c1\u03bc\u03bf\u03b3\u03ae \u03b5\u03af\u03bd\u03b1\u03b9 \u03c0\u03c1\u03bf\u03c3\u03c9\u03c1\u03b9\u03bd\u03ac \u03bc\u03b7 \u03b4\u03b9\u03b1\u03b8\u03ad\u03c3\u03b9\u03bc\u03b7. \u03a0\u03b1\u03c1\u03b1\u03ba\u03b1\u03bb\u03ce \u03b4\u03bf\u03ba\u03b9\u03bc\u03ac\u03c3\u03c4\u03b5 \u03b1\u03c1\u03b3\u03cc\u03c4\u03b5\u03c1\u03b1.")
                // Not cancellable, so a back press or an outside touch cannot dismiss it; only the
                // OK button closes it.
                builder.setCancelable(false)
                builder.setPositiveButton("OK", ExitClickListener(this))
                val d: AlertDialog = builder.create()
                // Kept so that a later call can check isShowing before building another dialog.
                unavailableDialog = d
                // Attached before show() so the listener is in place when the dialog first
                // appears.
                d.setOnShowListener(AlertPositiveStyleListenerE(d))
                d.show()
            } catch (e: Exception) {
                // A failure building or showing the dialog is only logged, and the activity stays
                // on the splash layout.
                e.printStackTrace()
            }
        } else if (!isFinishing) {
            val nextActivity = Intent(this, AddUserInfoActivity::class.java)
            nextActivity.putExtra("shareTheApp", shareTheApp)
            startActivity(nextActivity)
            finish()
        }
    }


    /**
     * Called by ConfigFetchListener and SplashErrorCallback once the fetch ends: downtime shows the
     * unavailable dialog, otherwise the app moves on. hasAds is already stored by then.
     */
    fun dispatchShareOrNext(isDowntime: Boolean, hasAds: Boolean) {
        showShareDialogOrNext(isDowntime)
    }

    /**
     * Static entry point for callers that hold a SplashScreen reference; it forwards to the
     * instance method.
     */
    companion object {
        @JvmStatic
        fun dispatchShareOrNext(screen: SplashScreen, isDowntime: Boolean, hasAds: Boolean) {
            screen.dispatchShareOrNext(isDowntime, hasAds)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen_activity)
        val connMgr: ConnectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connMgr.activeNetworkInfo
        // True when there is no active network or it is not connected. In that case no remote
        // config is fetched and the app moves on at once.
        val noInternetConnection: Boolean = !(networkInfo != null && networkInfo.isConnected)
        if (noInternetConnection) {
            showShareDialogOrNext(false)
        } else {

            // Remote config
            val fireBaseRemoteConfig: FirebaseRemoteConfig =
                FirebaseRemoteConfig.getInstance()
            // A minimum fetch interval of zero lets every launch fetch from the server instead of
            // reusing a recent fetch.
            val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0L).build()
            fireBaseRemoteConfig.setConfigSettingsAsync(configSettings)
            // The XML defaults supply values for keys the server does not return.
            fireBaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            // Several listeners share this task. On failure, both the non-success branch of the
            // complete listener and the inline failure listener call showShareDialogOrNext(true),
            // which the isShowing guard reduces to one dialog.
            fireBaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this) { task ->
                    val success = task.isSuccessful()
                    if (!success) {
                        showShareDialogOrNext(true)
                        return@addOnCompleteListener
                    }
                    val googleLink: String =
                        fireBaseRemoteConfig.getString("googlePLink")
                    val iframelink: String = fireBaseRemoteConfig.getString("iframelink")
                    // True only when the esdQuestionLink value is non-empty.
                    App.hasEsdQuestionLink = (fireBaseRemoteConfig.getString("esdQuestionLink")
                            != null && fireBaseRemoteConfig.getString("esdQuestionLink").isNotEmpty())
                    App.googleLink = googleLink
                    App.iframeLink = iframelink
                    App.latestVersionCode = fireBaseRemoteConfig.getLong("latestVersionCode")
                    // Comes from the app's version name, not from remote config: "1.2-alpha" gives
                    // true, while "1.2" or a null name gives false.
                    App.isAlpha =
                        (App.versionName != null && App.versionName!!.contains("alpha"))
                    App.esdLink = fireBaseRemoteConfig.getString("esdLink")
                    App.formLink = fireBaseRemoteConfig.getString("formLink")
                    // Built on every successful fetch but started only for the off status.
                    val viewIntent = Intent(this@SplashScreen, ServerDownActivity::class.java)
                    // Exact, case-sensitive match: "off" stops the normal flow, while any other
                    // value, including "Off", does not.
                    if (fireBaseRemoteConfig.getString("status") == "off") {
                        viewIntent.putExtra("message", fireBaseRemoteConfig.getString("message"))
                        // hasLink is passed on as the raw string, not parsed to a boolean.
                        viewIntent.putExtra("hasLink", fireBaseRemoteConfig.getString("hasLink"))
                        viewIntent.putExtra("link", fireBaseRemoteConfig.getString("link"))
                        viewIntent.putExtra("linkText", fireBaseRemoteConfig.getString("linkText"))

                        // kill all activities and leave only the new one
                        viewIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(viewIntent)
                        finish()
                    } else if (Ids.DEBUGGING) {
                        // Debug builds show the fetched status value as a toast.
                        Ids.showToast(this@SplashScreen, fireBaseRemoteConfig.getString("status"))
                    }
                }
                .addOnFailureListener(OnFailureListener {
                    showShareDialogOrNext(true)
                })
                .addOnCompleteListener(ConfigFetchListener(this, fireBaseRemoteConfig))
                .addOnFailureListener(SplashErrorCallback(this))
        }
    }

    /**
     * Copies the incoming intent's shareTheApp flag onto the current intent so that
     * showShareDialogOrNext reads it later. A null incoming intent stores null instead of a flag.
     */
    public override fun onNewIntent(data: Intent?) {
        var flag: Boolean? = null
        if(data != null) {
            flag = data.getBooleanExtra("shareTheApp", false)
        }
        intent.putExtra("shareTheApp", flag)
        super.onNewIntent(intent)
    }

}
