/*
 * Shows a created QR code image and its decoded content, and lets the user share or save the image
 * and copy or share the content. onCreate reads a QrData from the launching intent, decodes the
 * image at its file path into the preview, and wires the image share and save buttons. It then
 * starts loading an interstitial ad and calls setupView, which picks the heading, rows and
 * copy/share text from qrData.type. The ad, once loaded, is held in mInterstitialAd; onBackPressed
 * shows it if present, and the activity finishes when the ad closes or fails to show, or at once
 * when no ad is held.
 */
package com.calvetec.qrscanner

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.StrictMode
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.andexert.library.RippleView
import com.calvetec.qrscanner.adapters.DetailsAdapter
import com.calvetec.qrscanner.helpers.SharedPrefUtil
import com.calvetec.qrscanner.models.Details
import com.calvetec.qrscanner.models.QrData
import com.calvetec.qrscanner.utils.SaveImageUtil
import com.calvetec.qrscanner.utils.SquareImageView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.io.File
import java.util.ArrayList

class DisplayCreatedQrActivity : AppCompatActivity() {
    val TAG = "DisplayCreatedQrActivity"
    /**
     * Assigned in onCreate before setupView runs; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var qrData: QrData
    lateinit var sharedPrefUtil: SharedPrefUtil
    /**
     * Stays null until the load callback succeeds and is set back to null if loading fails;
     * onBackPressed uses this to choose between showing the ad and finishing.
     */
    private var mInterstitialAd: InterstitialAd? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_display_created_qr)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.dark_grey_blue))
        }
        findViewById<ImageView>(R.id.backArrow).setOnClickListener {
            finish()
        }

        // Relaxed VM policy so file:// URIs can be shared
        val builder: StrictMode.VmPolicy.Builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())

        // Either !! throws if the intent or the "DATA" extra is missing, and the cast throws if
        // the extra is another Parcelable type.
        qrData = intent!!.getParcelableExtra<Parcelable>("DATA")!! as QrData
        sharedPrefUtil = SharedPrefUtil(this@DisplayCreatedQrActivity)

        // decodeFile returns null when the file is missing or cannot be decoded, and the preview
        // then shows nothing.
        val mBitmap = BitmapFactory.decodeFile(qrData.filePath)
        findViewById<SquareImageView>(R.id.preview).setImageBitmap(mBitmap);

        val packageName = getPackageName()
        findViewById<RippleView>(R.id.shareBtn).setOnRippleCompleteListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/jpeg"
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                "\nGenerated from SHARE Go app, to scan and create your own QR codes download: https://play.google.com/store/apps/details?id=com.example.qrapp"
            )
            // Sends the image file itself as a file URI, which depends on the VM policy set above.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(qrData.filePath)))

            startActivity(Intent.createChooser(shareIntent, "Choose app to share"))

        }

        findViewById<RippleView>(R.id.saveBtn).setOnRippleCompleteListener {
            // If saving throws, the success toast is never reached and an error toast is shown instead.
            try {
                // Any exception from decoding or saving lands in the catch below, so saveFile's
                // success toast is skipped.
                saveFile(File(qrData.filePath))
            } catch (e: Exception) {
                Log.e(TAG, "Could not save image", e)
                Toast.makeText(this, "Could not save image", Toast.LENGTH_LONG).show()
            }
        }


        // Loading is asynchronous, so a back press before it completes finds mInterstitialAd null
        // and finishes without an ad.
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            resources.getString(R.string.qr_interstitial_ad_unit),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("TAG", adError.message)
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("TAG", "Ad was loaded.")
                    mInterstitialAd = interstitialAd
                    // Both outcomes call finish, so a back press that showed the ad still leaves
                    // the screen afterwards.
                    mInterstitialAd?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                finish()
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                finish()
                            }
                        }
                }
            })

        // Runs right after the ad load starts and does not wait for it.
        setupView(qrData)

    }

    /**
     * Each branch fills the RecyclerView with Details rows and binds qrcopy and qrshare to one
     * string built from the same data.
     */
    fun setupView(qrData: QrData) {
        findViewById<RecyclerView>(R.id.dataRcv).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // Type 1 is shown as a contact, 2 as a URL, and any other value as plain text.
        when (qrData.type) {
            1 -> {
                findViewById<TextView>(R.id.qrTypeTv).text = "Contact"
                val details = ArrayList<Details>()
                // When both name fields are set, fullName wins because it is assigned second, but
                // both become rows; e.g. name "Ann" and fullName "Ann Lee" give two "Name " rows
                // and fname "Ann Lee". If neither is set, fname stays empty.
                var fname = ""
                if (qrData.name != "DISCARD") {
                    fname = qrData.name
                    details.add(Details("Name ", qrData.name))
                }
                if (qrData.fullName != "DISCARD") {
                    fname = qrData.fullName
                    details.add(Details("Name ", qrData.fullName))
                }
                if (qrData.phnNumber != "DISCARD") {
                    details.add(Details("Phone ", qrData.phnNumber))
                } else qrData.phnNumber = ""
                if (qrData.emailId != "DISCARD") {
                    details.add(Details("Email ", qrData.emailId))
                } else qrData.emailId = ""

                // Built once here; the copy and share listeners capture this value and not later
                // changes.
                val fulldetails =
                    "Name : $fname\nEmail : ${qrData.emailId}\nPhone :${qrData.phnNumber}"

                val adapter = DetailsAdapter(this, details)
                findViewById<RecyclerView>(R.id.dataRcv).adapter = adapter

                findViewById<ImageView>(R.id.qrcopy).setOnClickListener {
                    copyToClipboard(fulldetails)
                }
                findViewById<ImageView>(R.id.qrshare).setOnClickListener {
                    shareData(fulldetails)
                }
            }
            2 -> {
                findViewById<TextView>(R.id.qrTypeTv).text = "URL"
                val details = ArrayList<Details>()
                // The empty label makes the single row show only the URL.
                details.add(Details("", qrData.url))

                val adapter = DetailsAdapter(this, details)
                findViewById<RecyclerView>(R.id.dataRcv).adapter = adapter

                findViewById<ImageView>(R.id.qrcopy).setOnClickListener {
                    copyToClipboard(qrData.url)
                }
                findViewById<ImageView>(R.id.qrshare).setOnClickListener {
                    shareData(qrData.url)
                }
            }

            else -> {
                findViewById<TextView>(R.id.qrTypeTv).text = "Text Result"
                val details = ArrayList<Details>()
                details.add(Details("", qrData.text))

                val adapter = DetailsAdapter(this, details)
                findViewById<RecyclerView>(R.id.dataRcv).adapter = adapter

                findViewById<ImageView>(R.id.qrcopy).setOnClickListener {
                    copyToClipboard(qrData.text)
                }
                findViewById<ImageView>(R.id.qrshare).setOnClickListener {
                    shareData(qrData.text)
                }
            }
        }
    }

    /**
     * Decodes the image again from disk rather than reusing the preview bitmap, and exceptions
     * propagate to the save button's catch. The millisecond timestamp gives each save a different
     * name.
     */
    fun saveFile(inputFile: File) {

        val bitmap = BitmapFactory.decodeFile(inputFile.absolutePath)
        SaveImageUtil.save(this, bitmap, "QrScan_"+System.currentTimeMillis())

        Toast.makeText(this, "Saved Successfully!!", Toast.LENGTH_LONG).show()


    }

    /**
     * Starts a plain-text send without a chooser and appends a download line built from this app's
     * package name.
     */
    private fun shareData(data: String) {
        val packageName = getPackageName()
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(
            Intent.EXTRA_TEXT,
            data + "\n \n Generated from QRScanner, to scan or create your own QR codes download : https://play.google.com/store/apps/details?id=" + packageName
        )
        sharingIntent.type = "text/plain"
        startActivity(sharingIntent)
    }

    /**
     * Replaces whatever clip was on the clipboard before.
     */
    private fun copyToClipboard(text: CharSequence) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        var clip: ClipData = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, "Copied to Clipboard", Toast.LENGTH_LONG).show()
    }

    /**
     * With an ad held, finishing is left to the ad's full-screen callback.
     */
    override fun onBackPressed() {
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(this)
        } else finish()
    }
}
