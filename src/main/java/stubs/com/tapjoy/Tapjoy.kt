// Stand-in for the Tapjoy SDK.
package com.tapjoy

import android.app.Activity
import android.content.Context

/**
 * Connection and debug state live in this single object for the whole process, and a placement
 * request can report content only after a successful connect.
 */
object Tapjoy {
    private var connected = false
    var debug = false

    fun getVersion() = "13.1.2"
    fun getPrivacyPolicy() = TJPrivacyPolicy
    fun isConnected() = connected
    fun setActivity(activity: Activity) {}
    fun setDebugEnabled(enabled: Boolean) { debug = enabled }

    /**
     * Connection succeeds exactly when sdkKey is non-empty, and the listener hears the outcome
     * before connect returns; a later call with an empty key drops an earlier connection.
     */
    fun connect(context: Context, sdkKey: String, flags: Map<String, Any>, listener: TJConnectListener) {
        connected = sdkKey.isNotEmpty()
        if (connected) listener.onConnectSuccess() else listener.onConnectFailure()
    }
}

object TapjoyLog {
    fun setDebugEnabled(enabled: Boolean) {}
}

interface TJConnectListener {
    fun onConnectSuccess()
    fun onConnectFailure()
}

/**
 * Each setter stores its value under a fixed key in this one shared map, so repeated calls
 * overwrite and values outlive any adapter.
 */
object TJPrivacyPolicy : HashMap<String, Any>() {
    fun setSubjectToGDPR(gdpr: Boolean) { put("gdpr", gdpr) }
    fun setUserConsent(consent: String) { put("consent", consent) }
    fun setBelowConsentAge(coppa: Boolean) { put("coppa", coppa) }
    fun setUSPrivacy(ccpa: String) { put("ccpa", ccpa) }
}

class TJAdUnitActivity : Activity()

interface TJPlacementListener {
    fun onRequestFailure(error: String)
    fun onContentReady()
    fun onContentShow()
    fun onVideoComplete()
    fun onContentDismiss()
}

class TJPlacement(private val name: String, private val listener: TJPlacementListener) {
    fun requestContent() {
        // Content is ready only when Tapjoy is connected and the name is non-empty; otherwise the
        // failure text quotes the name, so an empty name gives No content for ''.
        if (Tapjoy.isConnected() && name.isNotEmpty()) listener.onContentReady()
        else listener.onRequestFailure("No content for '$name'")
    }

    /**
     * Show, complete and dismiss fire in that order before this returns, whether or not content
     * was requested.
     */
    fun showContent() {
        listener.onContentShow()
        listener.onVideoComplete()
        listener.onContentDismiss()
    }
}
