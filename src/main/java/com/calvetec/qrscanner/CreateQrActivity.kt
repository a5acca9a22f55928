/*
 * Lets the user pick a text, link or contact QR code, checks the fields they filled in, renders a
 * 500 by 500 QR image file with QRGen, and hands it to saveFile. saveFile copies the image, adds a
 * JSON history entry to shared preferences and opens the display screen. The tab click listeners
 * and createQr share one piece of state, selPos. Each tab click sets selPos and shows the matching
 * input layout, and the create button passes selPos to createQr. So selPos must always agree with
 * the layout the user is filling in, or createQr reads the wrong fields.
 */
package com.calvetec.qrscanner

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.calvetec.qrscanner.models.QrData
import com.calvetec.qrscanner.models.QrType
import com.calvetec.qrscanner.utils.MessageUtils
import com.calvetec.qrscanner.utils.SaveImageUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import net.glxn.qrgen.android.QRCode
import net.glxn.qrgen.core.scheme.VCard
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Screen holding the three tabs and the create button; nothing is created until the button is
 * pressed.
 */
class CreateQrActivity : AppCompatActivity() {
    val TAG = "CreateQrActivity"
    /**
     * Selected kind: 0 text, 1 contact, 2 link. These numbers match the createQr branches, not the
     * screen order of the tabs. The default 0 matches the text layout that onCreate shows first.
     */
    var selPos = 0
    lateinit var qrTypes : ArrayList<QrType>
    /**
     * Set in onCreate, so the non-null assertions in createQr hold because clicks can only come
     * after onCreate.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_qr)

        // Window.statusBarColor only exists from API 21, so older devices keep the theme color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.statusBarColor = ContextCompat.getColor(this, R.color.dark_grey_blue)
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)

        findViewById<ImageView>(R.id.backArrow).setOnClickListener {
            finish()
        }

        // The starting highlight marks the text tab, which agrees with selPos 0 and the visible
        // firstLayout below.
        findViewById<TextView>(R.id.qrText).setTextColor(Color.parseColor("#267dee"))
        findViewById<View>(R.id.textView).setBackgroundColor(Color.parseColor("#267dee"))

        findViewById<LinearLayout>(R.id.firstLayout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.secondLayout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.thirdLayout).visibility = View.GONE

        // Each tab listener does the same four things: color its own label and underline, dim the
        // other two (the 33 prefix on the dim color adds alpha to the same hex), show exactly one
        // of the three layouts, and set selPos. For example, tapping the link tab shows
        // secondLayout and sets selPos to 2.
        findViewById<LinearLayout>(R.id.textLayout).setOnClickListener {

            findViewById<TextView>(R.id.qrText).setTextColor(Color.parseColor("#267dee"))
            findViewById<View>(R.id.textView).setBackgroundColor(Color.parseColor("#267dee"))

            findViewById<TextView>(R.id.qrUrl).setTextColor(Color.parseColor("#000000"))
            findViewById<View>(R.id.urlView).setBackgroundColor(Color.parseColor("#33267dee"))

            findViewById<TextView>(R.id.qrContact).setTextColor(Color.parseColor("#000000"))
            findViewById<View>(R.id.contactView).setBackgroundColor(Color.parseColor("#33267dee"))

            findViewById<EditText>(R.id.generalEt).hint = "Type text here..."
            findViewById<LinearLayout>(R.id.firstLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.secondLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.thirdLayout).visibility = View.GONE
            selPos = 0
        }

        // The link tab reads from generalEturl in secondLayout, not from the text field generalEt.
        findViewById<LinearLayout>(R.id.urlLayout).setOnClickListener {

            findViewById<TextView>(R.id.qrUrl).setTextColor(Color.parseColor("#267dee"))
            findViewById<View>(R.id.urlView).setBackgroundColor(Color.parseColor("#267dee"))

            findViewById<TextView>(R.id.qrText).setTextColor(Color.parseColor("#000000"))
            findViewById<View>(R.id.textView).setBackgroundColor(Color.parseColor("#33267dee"))

            findViewById<TextView>(R.id.qrContact).setTextColor(Color.parseColor("#000000"))
            findViewById<View>(R.id.contactView).setBackgroundColor(Color.parseColor("#33267dee"))

            findViewById<LinearLayout>(R.id.firstLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.secondLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.thirdLayout).visibility = View.GONE
            findViewById<EditText>(R.id.generalEturl).hint = "Type url here..."
            selPos = 2
        }

        // The contact tab shows thirdLayout, where createQr reads nameEt, phoneEt and mailEt.
        findViewById<LinearLayout>(R.id.contactLayout).setOnClickListener {
            findViewById<TextView>(R.id.qrContact).setTextColor(Color.parseColor("#267dee"))
            findViewById<View>(R.id.contactView).setBackgroundColor(Color.parseColor("#267dee"))

            findViewById<TextView>(R.id.qrText).setTextColor(Color.parseColor("#000000"))
            findViewById<View>(R.id.textView).setBackgroundColor(Color.parseColor("#33267dee"))

            findViewById<TextView>(R.id.qrUrl).setTextColor(Color.parseColor("#000000"))
            findViewById<View>(R.id.urlView).setBackgroundColor(Color.parseColor("#33267dee"))

            findViewById<LinearLayout>(R.id.firstLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.secondLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.thirdLayout).visibility = View.VISIBLE
            selPos = 1
        }

        // Kinds listed in the order Text, Link, Contact; the first argument of each equals the
        // selPos value its tab sets.
        qrTypes = ArrayList()
        qrTypes.add(QrType(0,-1,"Text",R.drawable.text,R.drawable.text_selected))
        qrTypes.add(QrType(2,0,"Link",R.drawable.link,R.drawable.link_selected))
        qrTypes.add(QrType(1,-1,"Contact",R.drawable.contact,R.drawable.contact_selected))

        // Whatever tab was tapped last decides the branch; extraType is always passed as 0 here.
        findViewById<TextView>(R.id.createBtn).setOnClickListener {
            createQr(selPos, 0)
        }
    }

    /**
     * Maps a kind to visible views. Kinds 0 and 2 share firstLayout and generalEt and differ only
     * in the hint resource. Kind 1 shows secondLayout and makes the three contact fields visible.
     */
    fun updateViews(type: Int, extraType: Int) {
        when(type){
            0 -> {
                findViewById<LinearLayout>(R.id.firstLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.secondLayout).visibility = View.GONE
                findViewById<EditText>(R.id.generalEt).hint = resources.getString(R.string.text_tip)
            }
            1 -> {
                findViewById<LinearLayout>(R.id.firstLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.secondLayout).visibility = View.VISIBLE
                findViewById<EditText>(R.id.nameEt).visibility = View.VISIBLE
                findViewById<EditText>(R.id.phoneEt).visibility = View.VISIBLE
                findViewById<EditText>(R.id.mailEt).visibility = View.VISIBLE
                findViewById<EditText>(R.id.mailEt).hint = "Email"
            }
            2 -> {
                findViewById<LinearLayout>(R.id.firstLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.secondLayout).visibility = View.GONE
                findViewById<EditText>(R.id.generalEt).hint = resources.getString(R.string.url_tip)
            }
        }
    }

    /**
     * Any exception is printed to the log and a toast tells the user. The activity stays open.
     */
    fun createQr(type: Int, extraType: Int) {
        // One try covers validation, rendering and the call to saveFile; saveFile catches its own
        // errors, so this catch mainly sees rendering failures.
        try {
            // Analytics payload; each branch puts one Properties value and logs the CreateQR event
            // only after saveFile returns.
            val bundle = Bundle()
            when(type){
                0 -> {
                    // Length is checked after trimming, so input of only spaces counts as empty
                    // and shows the toast instead of making a code.
                    if(findViewById<EditText>(R.id.generalEt).text.trim().toString().length > 0){
                        // QRGen encodes the trimmed text with black modules on the bg_color
                        // background and writes the image to a File, which saveFile then decodes.
                        val file = QRCode.from(findViewById<EditText>(R.id.generalEt).text.trim().toString())
                            .withSize(500,500)
                            .withColor(ContextCompat.getColor(this,R.color.black),ContextCompat.getColor(this,R.color.bg_color))
                            .file()
                        val qrData = QrData()
                        qrData.type = 0
                        qrData.text = findViewById<EditText>(R.id.generalEt).text.trim().toString()
                        saveFile(file,qrData)

                        bundle.putString("Properties", "text")
                        mFirebaseAnalytics!!.logEvent("CreateQR", bundle)
                    }
                    else{
                        MessageUtils.showToast("Text cannot be empty!!",this)
                    }
                }
                1 -> {
                    // Fields are checked in the order name, phone, email. Only the first empty one
                    // produces a toast, so the user fixes them one at a time.
                    if(findViewById<EditText>(R.id.nameEt).text.trim().toString().length > 0){
                        if(findViewById<EditText>(R.id.phoneEt).text.trim().toString().length > 0) {
                            if(findViewById<EditText>(R.id.mailEt).text.trim().toString().length > 0){
                                // The QRGen VCard scheme turns the three trimmed fields into vCard
                                // text for the code.
                                val vCardForZxing = VCard()
                                //Set Name
                                vCardForZxing.setName(findViewById<EditText>(R.id.nameEt).text.trim().toString())
                                //Set phone
                                vCardForZxing.setPhoneNumber(findViewById<EditText>(R.id.phoneEt).text.trim().toString())
                                //Set email
                                vCardForZxing.setEmail(findViewById<EditText>(R.id.mailEt).text.trim().toString())
                                val file =
                                    QRCode.from(vCardForZxing).withSize(500, 500)
                                        .withColor(
                                            ContextCompat.getColor(
                                                this,
                                                R.color.black
                                            ),
                                            ContextCompat.getColor(
                                                this,
                                                R.color.bg_color
                                            )
                                        )
                                        .file()
                                val qrData = QrData()
                                qrData.type = 1
                                // The record takes its values back from the VCard, so history
                                // stores exactly what was encoded.
                                qrData.fullName = vCardForZxing.name
                                qrData.phnNumber = vCardForZxing.phoneNumber
                                qrData.emailId = vCardForZxing.email
                                saveFile(file,qrData)

                                bundle.putString("Properties", "v-card")
                                mFirebaseAnalytics!!.logEvent("CreateQR", bundle)
                            }
                            else{
                                MessageUtils.showToast("Email Id cannot be empty!!",this)
                            }
                        }else{
                            MessageUtils.showToast("Phone Number cannot be empty!!",this)
                        }
                    }
                    else{
                        MessageUtils.showToast("Name cannot be empty!!",this)
                    }
                }
                2 -> {
                    // The pattern is matched against the trimmed text, so leading or trailing
                    // spaces do not make a link invalid.
                    if(Patterns.WEB_URL.matcher(findViewById<EditText>(R.id.generalEturl).text.trim().toString()).matches()){
                        if(findViewById<EditText>(R.id.generalEturl).text.trim().toString().length > 0){
                            val file = QRCode.from(findViewById<EditText>(R.id.generalEturl).text.trim().toString())
                                .withSize(500,500)
                                .withColor(ContextCompat.getColor(this,R.color.black),ContextCompat.getColor(this,R.color.bg_color))
                                .file()
                            // Link entries store the trimmed URL and a urlType of 0 alongside type
                            // 2.
                            val qrData = QrData()
                            qrData.type = 2
                            qrData.url = findViewById<EditText>(R.id.generalEturl).text.trim().toString()
                            qrData.urlType = 0
                            saveFile(file,qrData)

                            bundle.putString("Properties", "link")
                            mFirebaseAnalytics!!.logEvent("CreateQR", bundle)
                        }
                        else{
                            MessageUtils.showToast("Url cannot be empty!!",this)
                        }
                    }
                    else{
                        MessageUtils.showToast("Invalid url",this)
                    }
                }
            }
        }
        catch (e : Exception){
            // The stack trace goes to the log and the user gets a generic message; the screen
            // stays open with their input intact.
            e.printStackTrace()
            MessageUtils.showToast("Could not save Qr!!",this)
        }
    }

    /**
     * Back behaves like the back arrow and simply closes the screen without saving.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Decodes the generated QR file, saves a copy as an image, records it in history and opens the
     * display screen. If any step throws, it logs and tells the user, and later steps such as the history entry
     * are skipped.
     */
    fun saveFile(inputFile : File, qrData: QrData) {
        try {
            // Reads the QRGen output back into a Bitmap so SaveImageUtil can store its own copy.
            val myBitmap =
                BitmapFactory.decodeFile(inputFile.absolutePath)
            // The current milliseconds in the name keep the saved image files distinct between
            // saves.
            val filePath =
                SaveImageUtil.save(this, myBitmap, "QrScan_" + System.currentTimeMillis())
            // Entries made on this screen are flagged as not scanned before they go into history.
            qrData.scanned = false
            //update the model
            qrData.filePath = filePath
            qrData.timeStamp = getTimestamp()
            //now add the object as string to applications shared preferences
            val prefs: SharedPreferences = getSharedPreferences("qrHistory", Context.MODE_PRIVATE)
            val gson = Gson()
            val json: String = gson.toJson(qrData)
            // The key is a fresh millisecond reading, which can differ from the one in the file
            // name. Two saves in the same millisecond would share a key, and the later one would
            // replace the first. apply() writes in the background.
            prefs.edit().putString("" + System.currentTimeMillis(), json).apply()
            Toast.makeText(this, "Qr saved successfully!!", Toast.LENGTH_LONG).show()
            // The full record goes to the display screen under DATA. The finish() that follows
            // removes this screen, so back from the display screen does not return to the form.
            startActivity(Intent(this,DisplayCreatedQrActivity::class.java).putExtra("DATA",qrData))
            finish()
        }
        catch(e : Exception){
            e.printStackTrace()
            MessageUtils.showToast("Could not save Qr!!",this)
        }
    }

    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss in a fixed zone with English digits, so the
     * stored text does not depend on the device's locale or time zone.
     */
    private fun getTimestamp(): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        format.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
        return format.format(Date())
    }

}
