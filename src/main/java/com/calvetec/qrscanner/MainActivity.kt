package com.calvetec.qrscanner

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.calvetec.qrscanner.events.AnalyticsManager
import com.calvetec.qrscanner.fragments.ScanFragment
import com.calvetec.qrscanner.fragments.WebShareScanFragment

/**
 * Hosts the scanner screens in R.id.qrFragment. The "mode" extra "webshare" (web share to a PC) or
 * "QRMode" (hotspot QR) opens WebShareScanFragment with the intent's extras as its arguments;
 * anything else opens the QR scanner.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_main)
        window.statusBarColor = ContextCompat.getColor(this, R.color.dark_grey_blue)
        AnalyticsManager.init(this)
        if (savedInstanceState == null) {
            val mode = intent.getStringExtra("mode")
            val fragment = if (mode == "webshare" || mode == "QRMode") {
                WebShareScanFragment().apply { arguments = intent.extras }
            } else {
                ScanFragment()
            }
            supportFragmentManager.beginTransaction().replace(R.id.qrFragment, fragment).commit()
        }
    }
}
