// Stand-in for DynamicsAds of the maker's ad SDK (com.calvetec.adutils, not published): it picks
// the ad unit id of a slot. No server hands out other ids here, so the slot keeps the id the
// caller passes (the app's own string resource); the key names the slot.
package com.calvetec.adutils

class DynamicsAds {
    companion object {
        fun getDynamicAdsId(adUnitId: String, key: String): String = adUnitId
    }
}
