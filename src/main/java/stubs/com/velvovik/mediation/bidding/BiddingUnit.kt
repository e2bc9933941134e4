// Stand-in for the mediation SDK's bidding unit.
package com.velvovik.mediation.bidding

/**
 * Holds no state; crossMediation returns a new instance on every call.
 */
class BiddingUnit
