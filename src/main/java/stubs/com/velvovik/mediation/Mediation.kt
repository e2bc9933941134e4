// Stand-in for the mediation SDK, the host that loads the adapter.
package com.velvovik.mediation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.cleversolutions.ads.AdSize
import com.velvovik.mediation.bidding.BiddingUnit
import org.json.JSONObject

/**
 * Subclasses implement the abstract hooks for verification, settings, initialization and agent
 * creation, while this base keeps the app and user ids, the status and the shared settings
 * objects.
 */
abstract class MediationAdapter(net: String) {
    var appID = ""
    var userID = ""
    var status = ""
    val settings = Settings()
    val privacySettings = PrivacySettings()
    /**
     * Wraps no base context and has no activity, so activityOrNull is null.
     */
    val contextService = ContextService(ContextWrapper(null), null)

    abstract fun getAdapterVersion(): String
    abstract fun getVersionAndVerify(): String
    abstract fun getNetworkClass(): Any
    abstract fun getRequiredVersion(): String
    abstract fun getVerifyError(): String?
    abstract fun getIntegrationError(context: Context): String?
    abstract fun prepareSettings(info: MediationInfo)
    abstract fun initMain()
    abstract fun onDebugModeChanged(debug: Boolean)
    abstract fun initInterstitial(info: MediationInfo): MediationAgent
    abstract fun initRewarded(info: MediationInfo): MediationAgent
    abstract fun initBidding(adType: Int, info: MediationInfo, adSize: AdSize?): BiddingUnit

    /**
     * A null error marks the adapter ready; any error string becomes the status itself, so
     * onInitialized("x") leaves status "x".
     */
    fun onInitialized(error: String? = null) {
        status = error ?: "ready"
    }
}

class Settings(var debugMode: Boolean = false)

/**
 * Each query ignores net and returns the flag stored under its fixed key, or null when that key
 * was never set.
 */
class PrivacySettings : HashMap<String, Boolean>() {
    fun hasConsentGDPR(net: String) = get("gdpr")
    fun isAppliesCOPPA(net: String) = get("coppa")
    fun isOutSaleCCPA(net: String) = get("ccpa")
}

class ContextService(val context: Context, val activityOrNull: Activity?)

/**
 * The settings text is parsed as JSON on construction, so malformed text throws; interId("Id")
 * reads the key interId and yields an empty string when it is absent.
 */
class MediationInfo(settings: String) : JSONObject(settings) {
    fun readSettings() = this
    fun interId(key: String) = optString("inter$key")
    fun rewardId(key: String) = optString("reward$key")
    fun crossMediation(info: MediationInfo) = BiddingUnit()
}

/**
 * Each callback appends one entry to events in call order; a load failure appends the error text
 * itself instead of a fixed label.
 */
abstract class MediationAgent {
    val events = ArrayList<String>()
    abstract fun requestAd()
    abstract fun showAd()
    fun onAdLoaded() { events.add("loaded") }
    fun onAdFailedToLoad(error: String) { events.add(error) }
    fun onAdShown() { events.add("shown") }
    fun onAdCompleted() { events.add("completed") }
    fun onAdClosed() { events.add("closed") }
}
