// Stand-in for the mediation SDK's ad networks and sizes.
package com.cleversolutions.ads

object AdNetwork {
    /**
     * isActiveNetwork is true only for names added to this set, which tests fill directly.
     */
    val active = HashSet<String>()
    fun isActiveNetwork(net: String) = net in active
}

class AdSize
