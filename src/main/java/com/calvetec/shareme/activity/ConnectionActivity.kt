package com.calvetec.shareme.activity

import android.content.pm.PackageManager
import android.os.Bundle
import com.calvetec.shareme.R
import com.calvetec.shareme.fragment.NearbyConnectionFragment
import com.calvetec.shareme.fragment.ReceiverConnectionFragment
import com.calvetec.shareme.fragment.SenderConnectionFragment

/**
 * Pairing screen. Extras: isSender (send the selected files or receive) and sharables (the
 * selection came from another screen and goes on to the transfer screen). A device with Wi-Fi pairs
 * over the receiver's hotspot (SenderConnectionFragment / ReceiverConnectionFragment); one without
 * pairs and transfers over Nearby Connections (NearbyConnectionFragment).
 */
class ConnectionActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connection)
        if (savedInstanceState != null) return
        val isSender = intent.getBooleanExtra("isSender", false)
        val sharables = intent.getBooleanExtra("sharables", false)
        val fragment = when {
            !packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI) ->
                NearbyConnectionFragment.newInstance(isSender, sharables)
            isSender -> SenderConnectionFragment.newInstance(sharables)
            else -> ReceiverConnectionFragment.newInstance(sharables)
        }
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
    }
}
