/*
 * Shows the decoded contents of one scanned QR item, passed in as a parcelable "DATA" extra, and
 * offers copy, share and a type-specific action. onCreate reads the item and loads its saved image
 * when a file path is set. setTypeTitle then builds the screen by type: contacts (1), URLs (2), or
 * plain text for any other value. When the screen was not opened with a "history" extra and the
 * stored premium flag is not true, an interstitial ad is loaded. Share, open-in-web, save-contact
 * and back then show that ad at most once per activity and run their action from its callbacks,
 * sharing mInterstitialAd, isAdShown and isAdShowing as state.
 */
package com.calvetec.qrscanner

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.qrscanner.adapters.DetailsAdapter
import com.calvetec.qrscanner.helpers.SharedPrefUtil
import com.calvetec.qrscanner.models.Details
import com.calvetec.qrscanner.models.QrData
import com.calvetec.qrscanner.utils.EventUtils
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

import java.io.File

class DisplayResultActivity : AppCompatActivity() {
    var rating: Int? = null
    val TAG = "DisplayResultActivity"
    lateinit var sharedPrefUtil: SharedPrefUtil
    lateinit var detailsAdapter: DetailsAdapter
    lateinit var reviewManager: ReviewManager
    var reviewInfo: ReviewInfo? = null
    /**
     * Set only by the load callback in onCreate and cleared once the ad has appeared, so a
     * non-null value means a loaded ad that has not been shown yet.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Preferences file holding the isPremiumPurchased flag that every ad check reads; a missing
     * key or a null preferences object counts as not purchased.
     */
    private var sharedPref: SharedPreferences? = null
    /**
     * Set true just before the first show attempt, so later share, open, save or back actions skip
     * the ad and act at once.
     */
    var isAdShown = false
    /**
     * True from the moment the ad appears until it is dismissed; onPause reads it to tell an
     * ad-caused pause from any other.
     */
    var isAdShowing = false
    /**
     * Replaced in onCreate by the intent's DATA extra; the default only lasts until then.
     */
    var qrData = QrData()

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_display_result)
            // The status bar colour can only be set from API 21 onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = ContextCompat.getColor(this, R.color.dark_grey_blue)
            }
            sharedPref = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
            sharedPrefUtil = SharedPrefUtil(this)
            // The back arrow goes through onBackPressed, so it gets the same show-ad-then-finish
            // behaviour as the system back action.
            findViewById<ImageView>(R.id.backArrow).setOnClickListener {
                onBackPressed()
            }
            // The !! makes a missing DATA extra throw, which the surrounding catch absorbs, so the
            // rest of setup, including setTypeTitle and the ad load, is skipped.
            qrData= intent.getParcelableExtra("DATA")!!
            findViewById<RecyclerView>(R.id.dataRcv).layoutManager = LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL,
                false
            )
            // Must come after qrData is read, because setTypeTitle reads the qrData field for
            // everything except the type it is given.
            setTypeTitle(qrData.type)
            // An empty path means no image was stored, so the preview is left as laid out.
            if (qrData.filePath != "") {
                Glide.with(this)
                    .load(File(qrData.filePath))
                    .into(findViewById<ImageView>(R.id.qrCode))
            }
            // Items opened from history get no ad, so mInterstitialAd stays null and every action
            // below runs directly.
            if (!intent.hasExtra("history")) {
                if (sharedPref?.getBoolean("isPremiumPurchased", false) != true) {
                    val adRequest = AdRequest.Builder().build()
                    // Loading is asynchronous; until onAdLoaded runs, mInterstitialAd is null and
                    // any action taken that early skips the ad.
                    InterstitialAd.load(this,resources.getString(R.string.qr_interstitial_ad_unit), adRequest, object : InterstitialAdLoadCallback() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            Log.d(TAG, adError.message)
                            mInterstitialAd = null
                        }

                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            Log.d(TAG, "Ad was loaded.")
                            mInterstitialAd = interstitialAd
                        }
                    })
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Fills the title, detail rows and button listeners for one QrData type. A field equal to
     * "DISCARD" is treated as absent: it is left out of the rows, and email and phone are also
     * replaced with empty strings so the marker never reaches the copied, shared or saved text.
     */
    fun setTypeTitle(type: Int) {
        try{
            when (type) {
                1 -> {
                    findViewById<TextView>(R.id.qrTypeTv).text = "Contact"
                    val details: ArrayList<Details> = ArrayList()
                    // Starts empty, so when both names are discarded the text reads "Name : " and
                    // saveContact receives an empty, non-null name.
                    var name: String? = ""
                    if (qrData.name != "DISCARD") {
                        name = qrData.name
                        details.add(Details("Name ", qrData.name))
                    }
                    // When both name and fullName are present, both appear as rows but fullName
                    // wins for the text and contact: name "Ann" with fullName "Ann Lee" gives two
                    // Name rows and saves "Ann Lee".
                    if (qrData.fullName != "DISCARD") {
                        name = qrData.fullName
                        details.add(Details("Name ", qrData.fullName))
                    }
                    if (qrData.emailId != "DISCARD") {
                        details.add(Details("Email  ", qrData.emailId))
                    } else {
                        qrData.emailId = ""
                    }
                    if (qrData.phnNumber != "DISCARD") {
                        details.add(Details("Phone  ", qrData.phnNumber))
                    } else {
                        qrData.phnNumber = ""
                    }
                    // Built once here, after the blanking above, and used by both the copy and
                    // share listeners.
                    val text =
                        "Name : " + name + "\nEmail : " + qrData.emailId + "\nPhone :" + qrData.phnNumber
                    detailsAdapter = DetailsAdapter(this, details)
                    findViewById<RecyclerView>(R.id.dataRcv).adapter = detailsAdapter


                    findViewById<TextView>(R.id.actionBtn).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.actionBtn).text  = "Save to Contact"
                    findViewById<TextView>(R.id.actionBtn).setOnClickListener {
                        // The name is captured from this local, while email and phone are read
                        // from qrData when the button is clicked.
                        saveContact(name, qrData.emailId, qrData.phnNumber)
                    }

                    findViewById<ImageView>(R.id.qrcopy).setOnClickListener {
                        copyToClipboard(this, text)
                    }
                    findViewById<ImageView>(R.id.qrshare).setOnClickListener {
                        shareData(text)
                    }
                }

                2 -> {
                    findViewById<TextView>(R.id.qrTypeTv).text = "URL"
                    val details: ArrayList<Details> = ArrayList()
                    // The empty label makes the row show only the link.
                    details.add(Details("", qrData.url))
                    detailsAdapter = DetailsAdapter(this, details)
                    findViewById<RecyclerView>(R.id.dataRcv).adapter = detailsAdapter
                    findViewById<ImageView>(R.id.qrcopy).setOnClickListener {
                        copyToClipboard(this, qrData.url)
                    }
                    findViewById<ImageView>(R.id.qrshare).setOnClickListener {
                        shareData(qrData.url)
                    }
                    findViewById<TextView>(R.id.actionBtn).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.actionBtn).text  = "Open in Web"
                    findViewById<TextView>(R.id.actionBtn).setOnClickListener {
                        // true marks the value as a link, so browserActivity only adds a missing
                        // scheme instead of building a search query.
                        browserActivity(true,qrData.url)
                    }
                    // Replaces the generic "URL" title for urlType codes 1 to 5; any other value
                    // keeps "URL".
                    when (qrData.urlType) {
                        1 -> findViewById<TextView>(R.id.qrTypeTv).text = "Facebook"
                        2 -> findViewById<TextView>(R.id.qrTypeTv).text = "Instagram"
                        3 -> findViewById<TextView>(R.id.qrTypeTv).text = "Twitter"
                        4 -> findViewById<TextView>(R.id.qrTypeTv).text = "Playstore"
                        5 -> findViewById<TextView>(R.id.qrTypeTv).text = "Youtube"
                    }
                }
                else -> {
                    findViewById<TextView>(R.id.qrTypeTv).text = "Text Result"
                    val details: java.util.ArrayList<Details> = java.util.ArrayList()
                    details.add(Details("", qrData.text))
                    detailsAdapter = DetailsAdapter(this, details)
                    findViewById<RecyclerView>(R.id.dataRcv).adapter = detailsAdapter
                    // Plain text has no type-specific action, so the button is hidden.
                    findViewById<TextView>(R.id.actionBtn).visibility = View.GONE
                    findViewById<ImageView>(R.id.qrcopy).setOnClickListener {
                        copyToClipboard(this, qrData.text)
                    }
                    findViewById<ImageView>(R.id.qrshare).setOnClickListener {
                        shareData(qrData.text)
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    /**
     * Sends the text plus a fixed promotional suffix through the system share chooser. If an ad is
     * ready and still unused, the share starts from the ad's dismiss or failed-to-show callback
     * instead of at once.
     */
    private fun shareData(s: String){
        packageName
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, s+ "\n \n Generated from SHARE Go app, to scan and create your own QR codes download: https://play.google.com/store/apps/details?id=com.sharekaro.shareit")
            type = "text/plain"
        }
        // The same gate appears in browserActivity, saveContact and onBackPressed: whichever of
        // them runs first with a loaded ad uses it up, and the others act directly afterwards.
        if (mInterstitialAd != null && !isAdShown) {
            if (sharedPref?.getBoolean("isPremiumPurchased", false) != true) {
                isAdShown = true
                // The callback is set before show so the share still starts if showing fails;
                // onAdShowedFullScreenContent clears the ad reference so it cannot be shown twice.
                mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.d(TAG, "Ad was dismissed.")

                        startActivity(sendIntent)
                        isAdShowing = false
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        startActivity(sendIntent)
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d(TAG, "Ad showed fullscreen content.")
                        mInterstitialAd = null
                        isAdShowing = true
                    }
                }
               if(sharedPref?.getBoolean("isPremiumPurchased", false) != true)
                mInterstitialAd!!.show(this)
            } else {
                startActivity(sendIntent)
            }
        } else {
            startActivity(sendIntent)
        }

    }
    /**
     * Puts the text on the clipboard as a plain-text clip labelled "label" and confirms with a
     * long toast. The clipboard service comes from the passed context, while the toast always uses
     * this activity.
     */
    private fun copyToClipboard(context: Context, text: CharSequence) {
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, "Copied to Clipboard", Toast.LENGTH_LONG).show()
    }
    private fun browserActivity(isLink: Boolean, s: String) {
        var url = s
        if (isLink) {
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://$url"
        } else {
            url = "https://www.google.com/search?q=$url"
        }
        val browserIntent =
            Intent(this, WebViewActivity::class.java)
        browserIntent.putExtra("web_view_url", url)

        if (mInterstitialAd != null && !isAdShown) {
            if (sharedPref?.getBoolean("isPremiumPurchased", false) != true) {
                isAdShown = true
                mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.d(TAG, "Ad was dismissed.")

                        startActivity(browserIntent)
                        isAdShowing = false
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        startActivity(browserIntent)
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d(TAG, "Ad showed fullscreen content.")
                        mInterstitialAd = null
                        isAdShowing = true
                    }
                }
                if(sharedPref?.getBoolean("isPremiumPurchased", false) != true)
                mInterstitialAd!!.show(this)
            } else {
                startActivity(browserIntent)
            }
        } else {
            startActivity(browserIntent)
        }

    }

    /**
     * Opens the system new-contact form prefilled with whichever of name, email and phone are
     * non-null; empty strings are still passed. Only when all three are null does it show a toast
     * and launch nothing.
     */
    fun saveContact(name: String?, emailId: String?, phnNumber: String?) {
        try {
            val `in` =
                Intent(Intent.ACTION_INSERT)
            // This directory MIME type, together with ACTION_INSERT, asks the contacts app for an
            // insert form rather than a single existing entry.
            `in`.type = "vnd.android.cursor.dir/contact"
            if (name == null && emailId == null && phnNumber == null) {
                Toast.makeText(
                    this, "Cannot add contact",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                if (name != null) {
                    `in`.putExtra(ContactsContract.Intents.Insert.NAME, name)
                }
                if (emailId != null) {
                    `in`.putExtra(
                        ContactsContract.Intents.Insert.EMAIL, emailId
                    )
                }
                if (phnNumber != null) {
                    `in`.putExtra(
                        ContactsContract.Intents.Insert.PHONE, phnNumber
                    )
                }

                // The ad gate here matches shareData, so the contact form opens from the ad
                // callbacks when an unused ad is ready.
                if (mInterstitialAd != null && !isAdShown) {
                    if (sharedPref?.getBoolean("isPremiumPurchased", false) != true) {
                        isAdShown = true
                        mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                Log.d(TAG, "Ad was dismissed.")

                                startActivity(`in`)
                                isAdShowing = false
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                startActivity(`in`)
                            }

                            override fun onAdShowedFullScreenContent() {
                                Log.d(TAG, "Ad showed fullscreen content.")
                                mInterstitialAd = null
                                isAdShowing = true
                            }
                        }
                        if(sharedPref?.getBoolean("isPremiumPurchased", false) != true)
                        mInterstitialAd!!.show(this)
                    } else {
                        startActivity(`in`)
                    }
                } else {
                    startActivity(`in`)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * When the pause comes from the interstitial covering the screen, notifies the listener
     * registered in EventUtils, if one is set, through onAppResumed.
     */
    override fun onPause() {
        super.onPause()
        if (isAdShowing) {
            EventUtils.onResumeListener?.onAppResumed()
        }
    }
    /**
     * Back also uses up an unused ad: with one loaded and none shown yet, finish runs from the
     * dismiss or failure callback, and otherwise at once. Once an ad has been shown, isAdShown
     * stays true and back always finishes directly.
     */
    override fun onBackPressed() {
        Log.d(TAG, "onBackPressed: $isAdShown")
        if (mInterstitialAd != null && !isAdShown ) {
            if(sharedPref?.getBoolean("isPremiumPurchased", false) != true){
                Log.d(TAG, "onBackPressed: adloaded")
                isAdShown = true
                mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.d(TAG, "Ad was dismissed.")
                        isAdShowing = false
                        finish()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        finish()
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d(TAG, "Ad showed fullscreen content.")
                        mInterstitialAd = null
                        isAdShowing = true
                    }
                }
                if(sharedPref?.getBoolean("isPremiumPurchased", false) != true)
                mInterstitialAd!!.show(this)
            }
            else{
                finish()
            }
        } else {
            finish()
        }
    }
}
