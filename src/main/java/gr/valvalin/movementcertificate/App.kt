/*
 * Process-wide mutable values that start at these defaults and are not saved anywhere, so every
 * new process begins from them again.
 */
package gr.valvalin.movementcertificate

/**
 * What the splash screen reads from remote config for the rest of the app.
 */
object App {
    var hasEsdQuestionLink = false
    var googleLink = ""
    var iframeLink = ""
    var latestVersionCode = 0L
    var isAlpha = false
    var versionName: String? = null
    var esdLink = ""
    var formLink = ""
}
