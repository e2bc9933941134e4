/*
 * Connects the Tapjoy SDK to the mediation layer. It reads the app id from settings and then, in
 * initMain, pushes GDPR, COPPA and US privacy choices into Tapjoy's privacy policy before
 * connecting. The adapter is itself the connect listener, so Tapjoy's success or failure callback
 * ends initialization through onInitialized. Interstitial and rewarded requests get a
 * TapjoyAdAgent built from a placement id in settings, and bidding goes to crossMediation.
 */
package com.velvovik.adapters

import android.content.Context
import com.velvovik.adapters.tapjoy.TapjoyAdAgent
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.MediationAgent
import com.velvovik.mediation.MediationInfo
import com.velvovik.mediation.bidding.BiddingUnit
import com.cleversolutions.ads.AdNetwork
import com.cleversolutions.ads.AdSize
import com.tapjoy.TJAdUnitActivity
import com.tapjoy.TJConnectListener
import com.tapjoy.Tapjoy
import com.tapjoy.TapjoyLog
import java.util.Hashtable

class TapjoyAdapter : MediationAdapter("Tapjoy"), TJConnectListener {

    override fun getAdapterVersion() = "13.1.2.1"

    override fun getVersionAndVerify(): String {
        return Tapjoy.getVersion()
    }

    override fun getNetworkClass() = TJAdUnitActivity::class

    override fun getRequiredVersion(): String {
        return "13.0.1"
    }

    override fun getVerifyError(): String? {
        // appID stays empty when prepareSettings found no "appId" value, because the lookup falls
        // back to "".
        if (appID.isEmpty()) return "App Id is empty"
        return null
    }

    override fun getIntegrationError(context: Context): String? {
        if (!AdNetwork.isActiveNetwork("AppLovin")
            && !AdNetwork.isActiveNetwork("IronSource")) return "To increase your revenue from the Tapjoy," +
                "\nyou need to integrate at least one of networks: " +
                "AppLovin, IronSource, Fyber"
        return null
    }

    override fun prepareSettings(info: MediationInfo) {
        // An id that is already set is kept, so settings never overwrite it.
        if (appID.isEmpty())
            appID = info.readSettings().optString("appId", "")
    }

    override fun initMain() {
        val tjPrivacy = Tapjoy.getPrivacyPolicy()

        val isConsent = privacySettings.hasConsentGDPR("Tapjoy")
        // A null consent means the GDPR status is unknown, so no consent value is sent. A true
        // consent sends "1" and a false one sends "0".
        tjPrivacy.setSubjectToGDPR(isConsent != null)
        if (isConsent != null) {
            tjPrivacy.setUserConsent(if (isConsent) "1" else "0")
        }

        val belowConsentAge = privacySettings.isAppliesCOPPA("Tapjoy")
        if (belowConsentAge != null) {
            tjPrivacy.setBelowConsentAge(belowConsentAge)
        }

        // US Privacy string: opted out, not opted out, or unknown
        val outSaleCCPA = privacySettings.isOutSaleCCPA("Tapjoy")
        tjPrivacy.setUSPrivacy(
            when (outSaleCCPA) {
                true -> "1YY-"
                false -> "1YN-"
                else -> "1---"
            }
        )

        // If Tapjoy is already connected, initialization is reported at once and connect is not
        // called again.
        if (Tapjoy.isConnected()) {
            onInitialized()
            return
        }

        // With no current activity, connect still runs using contextService.context.
        contextService.activityOrNull?.let {
            Tapjoy.setActivity(it)
        }

        val connectFlags = Hashtable<String, Any>()
        // The logging option is passed as the string "true" or "false", not as a Boolean.
        connectFlags["TJC_OPTION_ENABLE_LOGGING"] = if (settings.debugMode) "true" else "false"
        if (userID.isNotEmpty()) {
            connectFlags["TJC_OPTION_USER_ID"] = userID
        }
        // The debug flags are applied before connect is called.
        onDebugModeChanged(settings.debugMode)
        Tapjoy.connect(contextService.context, appID, connectFlags, this)
    }

    override fun onDebugModeChanged(debug: Boolean) {
        Tapjoy.setDebugEnabled(debug)
        TapjoyLog.setDebugEnabled(debug)
    }

    override fun initInterstitial(info: MediationInfo): MediationAgent {
        return TapjoyAdAgent(info.readSettings().interId("Id"))
    }

    override fun initRewarded(info: MediationInfo): MediationAgent {
        return TapjoyAdAgent(info.readSettings().rewardId("Id"))
    }

    /**
     * adType and adSize are ignored, and every bid unit comes from crossMediation.
     */
    override fun initBidding(adType: Int, info: MediationInfo, adSize: AdSize?): BiddingUnit {
        return info.readSettings().crossMediation(info)
    }

    override fun onConnectSuccess() {
        onInitialized()
    }

    override fun onConnectFailure() {
        // A failure still ends initialization, but with an error message.
        onInitialized("Failed to connect")
    }
}
