/*
 * Lets the user choose how to send files. It first requests location permission and the device
 * location setting if either is off. When it was opened by a system share (send or send-multiple),
 * it turns each shared stream URI into a Shareable record in SharableFiles.selectedSharableFiles.
 * The hotspot option opens ServerAcbActivity with mode 0. The Wi-Fi option opens either
 * ServerAcbActivity with mode 1 or the QR scanner's MainActivity in webshare mode, and passes
 * fromIntent when the files came from a share. Both options finish this screen after launching,
 * and onActivityResult closes it if permission or location is still off on return.
 */
package com.calvetec.shareme.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.calvetec.shareme.R
import com.calvetec.shareme.databinding.ActivityShareModeAcbBinding
import com.calvetec.shareme.model.Shareable
import com.calvetec.shareme.util.SharableFiles
import java.io.File

class ShareModeAcbActivity : BasicActivity() {
    private lateinit var binding: ActivityShareModeAcbBinding
    /**
     * Set in onCreate when the launching intent is a share action. It decides whether the Wi-Fi
     * option goes to the QR scanner and whether the next screen receives the fromIntent extra.
     */
    private var fromIntent: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareModeAcbBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.root.announceForAccessibility(getString(R.string.web_share_intro))

        // Coarse and fine permission are requested together. The hotspot click checks the grant
        // again rather than relying on this request.
        if (!isCoarseLocationEnabled()) enableCoarseLocation()
        // The settings screen is opened for a result, so onActivityResult runs when the user comes
        // back from it.
        if (!isLocationEnabled()) startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 103)

        // A null intent or a non-share action leaves the current selection untouched and
        // fromIntent false.
        val action = if (intent != null) intent.action else null
        if (action == Intent.ACTION_SEND || action == Intent.ACTION_SEND_MULTIPLE) {
            fromIntent = true
            if(action == Intent.ACTION_SEND_MULTIPLE ){
                val imageUris: ArrayList<Uri?>? = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                // A multi-file share replaces any earlier selection. The single-file branch below
                // does the same.
                SharableFiles.selectedSharableFiles.clear()
                // Null URIs in the list are skipped. A URI that resolves to no usable path adds
                // nothing, and an exception for one URI is printed before the loop moves on to the
                // next one.
                for (uri in imageUris!!) {
                    uri?.let {
                        try {
                            val filePath =
                                SharableFiles.getPathFromUri(
                                    this,
                                    it
                                )
                            if (filePath != null && !filePath.equals("")) {
                                val f = File(filePath)
                                // The record is built from the resolved file on disk, not from the
                                // content URI. Its uri is a file URI of that path, and location
                                // and title are both the bare file name. For example,
                                // /sdcard/DCIM/a.jpg gives title a.jpg and filePath
                                // /sdcard/DCIM/a.jpg.
                                val shareable =
                                    Shareable(
                                        id = SharableFiles.uniqueNumber,
                                        location = f.name,
                                        title = f.name,
                                        mimeType = SharableFiles.getMimeType(f),
                                        dateUpdated = f.lastModified(),
                                        size = f.length(),
                                        uri = Uri.fromFile(f),
                                        filePath = f.absolutePath,
                                        isDir = f.isDirectory,
                                    )
                                SharableFiles.selectedSharableFiles.add(
                                    shareable
                                )
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }else{
                SharableFiles.selectedSharableFiles.clear()
                // Only the single EXTRA_STREAM URI is read. If it is missing, the selection stays
                // empty after the clear above.
                val imageUri: Uri? = intent.getParcelableExtra(Intent.EXTRA_STREAM)
                imageUri?.let {
                    try {
                        val filePath =
                            SharableFiles.getPathFromUri(
                                this,
                                it
                            )
                        if (filePath != null && !filePath.equals("")) {
                            val f = File(filePath)
                            val shareable =
                                Shareable(
                                    id = SharableFiles.uniqueNumber,
                                    location = f.name,
                                    title = f.name,
                                    mimeType = SharableFiles.getMimeType(f),
                                    dateUpdated = f.lastModified(),
                                    size = f.length(),
                                    uri = Uri.fromFile(f),
                                    filePath = f.absolutePath,
                                    isDir = f.isDirectory,
                                )
                            SharableFiles.selectedSharableFiles.add(
                                shareable
                            )
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        binding.backBtn.setOnClickListener { onBackPressed() }
        // The permission is checked again at click time because the request made in onCreate may
        // have been refused. If it is still missing, the permission is requested once more and
        // nothing else happens.
        binding.hotspotLayout.setOnClickListener {
            if (isCoarseLocationEnabled()) {
                val intent = Intent(this, ServerAcbActivity::class.java)
                // All extras of the launching intent are copied before mode is set, so mode 0
                // overrides any mode extra that came in.
                intent.putExtras(this.intent.extras!!)
                intent.putExtra("mode", 0)
                if (fromIntent) intent.putExtra("fromIntent", true)
                startActivity(intent)
                finish()
            } else {
                enableCoarseLocation()
            }
        }

        // A shareType of myPC, or a screen opened by a share, goes to the QR scanner in webshare
        // mode. Everything else goes to ServerAcbActivity with mode 1. For example, shareType
        // phone with fromIntent false picks ServerAcbActivity, while no shareType with fromIntent
        // true picks the scanner.
        binding.wifiLayout.setOnClickListener {
            if (intent.hasExtra("shareType")) {
                if (intent.getStringExtra("shareType") == "myPC" || fromIntent) {
                    // This intent carries only mode and fromIntent, not the launching extras. The
                    // shared files travel in SharableFiles rather than in this intent.
                    val intent = Intent(this, com.calvetec.qrscanner.MainActivity::class.java)
                    intent.putExtra("mode", "webshare")
                    if (fromIntent) intent.putExtra("fromIntent", true)
                    startActivity(intent)
                    finish()
                } else {
                    val intent = Intent(this, ServerAcbActivity::class.java)
                    intent.putExtras(this.intent.extras!!)
                    intent.putExtra("mode", 1)
                    startActivity(intent)
                    finish()
                }
            } else {
                if (fromIntent) {
                    val intent = Intent(this, com.calvetec.qrscanner.MainActivity::class.java)
                    intent.putExtra("mode", "webshare")
                    intent.putExtra("fromIntent", true)
                    startActivity(intent)
                    finish()
                } else {
                    val intent = Intent(this, ServerAcbActivity::class.java)
                    intent.putExtras(this.intent.extras!!)
                    intent.putExtra("mode", 1)
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for any request code. If either the permission pair or the location setting is
        // still off when a started activity returns, the screen closes.
        if (!isCoarseLocationEnabled() || !isLocationEnabled()) {
            finish()
        }
    }

    /**
     * Returns true only when both coarse and fine location are granted. Either one alone counts as
     * not enabled.
     */
    fun isCoarseLocationEnabled(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    }

    fun enableCoarseLocation() {
        ActivityCompat.requestPermissions(
            this, arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ), 104
        )
    }

    /**
     * Reads the device-wide location switch, separately from this app's permissions.
     */
    fun isLocationEnabled(): Boolean {
        val locationManager =
            applicationContext.getSystemService(LOCATION_SERVICE) as LocationManager
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }
}
