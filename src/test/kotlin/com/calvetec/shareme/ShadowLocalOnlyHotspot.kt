package com.calvetec.shareme

import android.net.wifi.SoftApConfiguration
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWifiManager
import java.util.UUID
import kotlin.random.Random

/**
 * The host's Wi-Fi radio for the receiver's hotspot, which Robolectric's WifiManager does not start:
 * startLocalOnlyHotspot answers onStarted (on the given handler) with a reservation whose SSID and
 * passphrase are made at run time, as a phone makes them. The rest is Robolectric's ShadowWifiManager.
 */
@Implements(WifiManager::class)
class ShadowLocalOnlyHotspot : ShadowWifiManager() {
    @RealObject
    private lateinit var wifiManager: WifiManager

    @Implementation
    protected fun startLocalOnlyHotspot(callback: WifiManager.LocalOnlyHotspotCallback, handler: Handler?) {
        @Suppress("DEPRECATION")
        val config = SoftApConfiguration.Builder()
            .setSsid("AndroidShare_" + Random.nextInt(1000, 10000))
            .setPassphrase(UUID.randomUUID().toString().take(13), SoftApConfiguration.SECURITY_TYPE_WPA2_PSK)
            .build()
        val reservation = wifiManager.LocalOnlyHotspotReservation(config)
        (handler ?: Handler(Looper.getMainLooper())).post { callback.onStarted(reservation) }
    }
}
