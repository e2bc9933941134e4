/*
 * Wraps one Tapjoy placement as a mediation agent: requests and shows go to the placement, and
 * each placement callback becomes the matching host event for load, show, completion or close.
 */
package com.velvovik.adapters.tapjoy

import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.velvovik.mediation.MediationAgent

class TapjoyAdAgent(placementId: String) : MediationAgent(), TJPlacementListener {

    private val placement = TJPlacement(placementId, this)

    override fun requestAd() = placement.requestContent()

    override fun showAd() = placement.showContent()

    /**
     * The error text reaches the host unchanged.
     */
    override fun onRequestFailure(error: String) = onAdFailedToLoad(error)

    override fun onContentReady() = onAdLoaded()

    override fun onContentShow() = onAdShown()

    override fun onVideoComplete() = onAdCompleted()

    override fun onContentDismiss() = onAdClosed()
}
