/*
 * Drives a TapjoyAdapter through a host sequence: verification with an empty config, an
 * integration check, reconfiguration with an app id and an interstitial placement, initialization,
 * then loading and showing agents and comparing their recorded events. Tapjoy and TJPrivacyPolicy
 * are singletons, so their state carries over between tests in one process.
 */
package com.velvovik.adapters

import com.cleversolutions.ads.AdNetwork
import com.tapjoy.TJPrivacyPolicy
import com.tapjoy.Tapjoy
import com.velvovik.mediation.MediationInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class TapjoyAdapterTest {

    @Test
    fun hostRunsTheAdapter() {
        val adapter = TapjoyAdapter()
        adapter.prepareSettings(MediationInfo("{}"))
        assertEquals("App Id is empty", adapter.getVerifyError())
        AdNetwork.active.add("IronSource")
        assertEquals(null, adapter.getIntegrationError(adapter.contextService.context))

        val info = MediationInfo("{\"appId\":\"k1\",\"interId\":\"Level_End\"}")
        adapter.prepareSettings(info)
        adapter.privacySettings["ccpa"] = true
        adapter.settings.debugMode = true
        adapter.initMain()
        assertEquals("ready", adapter.status)
        assertEquals("1YY-", TJPrivacyPolicy["ccpa"])
        assertEquals(true, Tapjoy.debug)

        val interstitial = adapter.initInterstitial(info)
        interstitial.requestAd()
        interstitial.showAd()
        assertEquals(listOf("loaded", "shown", "completed", "closed"), interstitial.events)
        // The config names no reward placement, and the expected failure text carries an empty
        // name.
        val rewarded = adapter.initRewarded(info)
        rewarded.requestAd()
        assertEquals(listOf("No content for ''"), rewarded.events)
    }
}
