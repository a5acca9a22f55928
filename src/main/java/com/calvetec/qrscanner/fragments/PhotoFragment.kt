/*
 * Lets the user pick a gallery image, decodes a QR code from it with ZXing, sorts the decoded text
 * into a QrData record, saves that record as JSON history and opens DisplayResultActivity with it.
 * A click on the select_image ripple leads through fetchImages and pickGalleryImage to the image
 * picker. The picker's result comes back in onActivityResult and is passed to readQrFromImage as a
 * file path. A decode that gives non-blank text goes on to resultType, which picks one branch by
 * prefix or content and fills QrData fields from it. A failure in decoding, or an exception
 * rethrown from resultType, ends in a failure analytics event and a blocking error dialog.
 */
package com.calvetec.qrscanner.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.andexert.library.RippleView
import com.calvetec.qrscanner.DisplayResultActivity
import com.calvetec.qrscanner.R
import com.calvetec.qrscanner.events.AnalyticsManager
import com.calvetec.qrscanner.helpers.SharedPrefUtil
import com.calvetec.qrscanner.models.QrData
import com.calvetec.qrscanner.utils.MessageUtils
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.gson.Gson
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import ezvcard.Ezvcard
import it.dramefen.library.mecard.MeCard
import it.dramefen.library.mecard.MeCardParser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PhotoFragment : Fragment() {
    var load: Boolean = false
    private var sharedPrefUtil: SharedPrefUtil? = null
    val TAG = "PhotoFragment"
    companion object {
        /**
         * Request code passed to the picker in pickGalleryImage and checked again in
         * onActivityResult; an OK result carrying any other code is not decoded.
         */
        const val GALLERY_IMAGE_REQ_CODE = 102
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_media, container, false)
        // The listener fires only after the ripple animation completes, so the picker opens only
        // then.
        view.findViewById<RippleView>(R.id.select_image).setOnRippleCompleteListener {
            fetchImages()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * activity!! throws if the fragment is detached; the exception is only printed, so the click
     * then does nothing.
     */
    fun fetchImages() {
        try {
            sharedPrefUtil = SharedPrefUtil(activity!!)
            pickGalleryImage()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun pickGalleryImage() {
        try {
            // Limits the picker to the gallery and caps the returned image at 1080 by 1920 pixels,
            // which bounds the size of the pixel array built later in readQrFromImage.
            ImagePicker.with(this)
                    .galleryOnly()
                    .maxResultSize(1080, 1920)
                    .start(GALLERY_IMAGE_REQ_CODE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Branches on resultCode first. RESULT_OK leads to decoding, and ImagePicker.RESULT_ERROR
     * shows the picker's error text as a toast. Any other code, such as a cancel, falls through
     * with no action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                try {
                    Log.e("TAG", "Path:" + ImagePicker.getFilePath(data))
                    // getFile is asserted non-null; a missing file throws here, and the catch
                    // below only prints the exception.
                    val file = ImagePicker.getFile(data)!!
                    when (requestCode) {
                        GALLERY_IMAGE_REQ_CODE -> {
                            Log.d(TAG, "onActivityResult: here " + file.absolutePath)
                            readQrFromImage(file.absolutePath)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ImagePicker.RESULT_ERROR -> {
                try {
                    MessageUtils.showToast(ImagePicker.getError(data), activity!!.applicationContext)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Builds a luminance source from the bitmap's ARGB pixels, binarizes it with HybridBinarizer
     * and runs QRCodeReader on the result. BitmapFactory.decodeFile returns null for an unreadable
     * file, so bitmap.width then throws. That exception, and the one QRCodeReader throws when no
     * code is found, both land in the catch, which logs a failure and shows the dialog.
     */
    private fun readQrFromImage(path: String) {
        Log.e(TAG, "readQrFromImage: " + path)
        try {
            val bitmap = BitmapFactory.decodeFile(path)
            // Holds one int per pixel, row by row, with a stride equal to the width; a 1080 by
            // 1920 image needs 2,073,600 entries.
            val intArray = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(intArray, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            var source = RGBLuminanceSource(bitmap.width, bitmap.height, intArray)
            val bBitmap = BinaryBitmap(HybridBinarizer(source))
            val reader = QRCodeReader()
            val result = reader.decode(bBitmap)
            Log.e(TAG, "readQrFromImage: READ " + result.text)
            // Text made only of whitespace is treated as a failed scan, the same as an exception.
            if (result.text.isNotEmpty() && !result.text.isBlank()) {
                val params = Bundle()
                // The success event is sent before resultType runs. An exception rethrown from
                // resultType still reaches the catch below, which then also logs a failure event.
                params.putString(getString(R.string.property_select_photo_success), null)
                AnalyticsManager.logEvent(getString(R.string.event_navi_click_select_photo), params)
                resultType(result)
            } else {
                pushFailureEvent()
                showErrorDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "readQrFromImage:NOT FOUND ")
            pushFailureEvent()
            showErrorDialog()
        }
    }

    private fun pushFailureEvent() {
        val params = Bundle()
        params.putString(getString(R.string.property_select_photo_failure), null)
        AnalyticsManager.logEvent(getString(R.string.event_navi_click_select_photo), params)
    }

    /**
     * Branches are tested from top to bottom and the first match wins, so the URL test takes
     * precedence over every other format. After the branch, each record is marked scanned and
     * given a timestamp. It is then saved in the qrHistory preferences and sent to
     * DisplayResultActivity under the extra "DATA". Exceptions are printed and rethrown to
     * readQrFromImage.
     */
    private fun resultType(result: Result) {
        try {
            val trimmedResult = result.text
            var qrData: QrData
            when {
                trimmedResult.startsWith("http", true) ||
                        trimmedResult.startsWith("https", true) ||
                        trimmedResult.startsWith("www", true) ||
                        trimmedResult.startsWith("facebook", true) ||
                        trimmedResult.startsWith("fb", true) ||
                        trimmedResult.startsWith("youtube", true) ||
                        trimmedResult.startsWith("twitter", true) ||
                        trimmedResult.startsWith("instagram", true) ||
                        trimmedResult.startsWith("play.google", true) ||
                        Patterns.WEB_URL.matcher(trimmedResult.trim()).matches() -> {
                    // determineUrlType returns 0 for every input, so urlType is always 0 here.
                    qrData = QrData(type = 2, url = trimmedResult, urlType = determineUrlType(trimmedResult))
                }
                // Matches "vcard" anywhere in the text, in any case, not only as a prefix, and
                // uses only the first parsed card.
                trimmedResult.contains("vcard", true) -> {
                    qrData = QrData(type = 1)
                    val vcard = Ezvcard.parse(trimmedResult).first()
                    // Name priority: the formatted name; otherwise the family name, followed by a
                    // space and the given name when there is one; otherwise the given name alone.
                    // For example, N with family "Doe" and given "Jane" and no FN gives "Doe
                    // Jane".
                    if (vcard.formattedName != null) {
                        Log.e(TAG, "resultType: FN" + vcard.formattedName.value)
                        qrData.fullName = vcard.formattedName.value
                    } else if (vcard.structuredName?.family != null) {
                        Log.e(TAG, "resultType: NF" + vcard.structuredName.family)
                        qrData.fullName = vcard.structuredName.family
                        if (vcard.structuredName.given != null) {
                            Log.e(TAG, "resultType: NGF" + vcard.structuredName.given)
                            qrData.fullName += " " + vcard.structuredName.given
                        }
                    } else if (vcard.structuredName?.given != null) {
                        Log.e(TAG, "resultType: NG" + vcard.structuredName.given)
                        qrData.fullName = vcard.structuredName.given
                    }

                    vcard.getExtendedProperty("N")?.let {
                        Log.e(TAG, "resultType raw: " + it.value)
                    }

                    // Each non-empty email overwrites the previous one, so the last non-empty
                    // entry is kept; phone numbers below follow the same rule.
                    for (i in 0 until vcard.emails.size) {
                        Log.e(TAG, "resultType EMAIL : " + vcard.emails[i].value)
                        if (vcard.emails[i].value.isNotEmpty()) {
                            qrData.emailId = vcard.emails[i].value
                        }
                    }
                    Log.e(TAG, "resultType: E" + vcard.emails)
                    for (i in 0 until vcard.telephoneNumbers.size) {
                        Log.e(TAG, "resultType: PHN " + vcard.telephoneNumbers[i].text)
                        if (vcard.telephoneNumbers[i].text.isNotEmpty()) {
                            qrData.phnNumber = vcard.telephoneNumbers[i].text
                        }
                    }
                    Log.e(TAG, "resultType: P" + vcard.telephoneNumbers)
                    // Each address overwrites qrData.address, so only the last one remains. Its
                    // parts are joined with "," and the values inside one part with " , ".
                    for (i in 0 until vcard.addresses.size) {
                        Log.e(TAG, "resultType: " + getStringFromList(vcard.addresses[i].streetAddresses) + "," + getStringFromList(vcard.addresses[i].localities) + "," + getStringFromList(vcard.addresses[i].regions) + "," + getStringFromList(vcard.addresses[i].postalCodes) + "," + getStringFromList(vcard.addresses[i].countries))
                        qrData.address = getStringFromList(vcard.addresses[i].streetAddresses) + "," + getStringFromList(vcard.addresses[i].localities) + "," + getStringFromList(vcard.addresses[i].regions) + "," + getStringFromList(vcard.addresses[i].postalCodes) + "," + getStringFromList(vcard.addresses[i].countries)
                    }
                    Log.e(TAG, "resultType: ADR" + vcard.addresses)
                }
                trimmedResult.startsWith("mailto", true) -> {
                    qrData = QrData(type = 3)
                    var mailToCmd = trimmedResult.substring(7)
                    qrData.emailId = mailToCmd
                }
                trimmedResult.startsWith("matmsg", true) -> {
                    qrData = QrData(type = 4)
                    val dataArray = trimmedResult.split(";")
                    for (data in dataArray) {
                        when {
                            data.startsWith("matmsg",true) -> {
                                val emId = data.substring(10)
                                qrData.emailId = emId
                            }
                            data.startsWith("sub",true) -> {
                                val emSubject = data.substring(4)
                                qrData.emailSubject = emSubject
                            }
                            data.startsWith("body",true) -> {
                                val emBody = data.substring(5)
                                qrData.emailBody = emBody
                            }
                        }
                    }
                }
                trimmedResult.startsWith("smsto", true) -> {
                    qrData = QrData(type = 6)
                    // The limit of 3 keeps any colons inside the message: "SMSTO:123:see you: 5pm"
                    // gives number "123" and message "see you: 5pm".
                    val dataArray = trimmedResult.split(":", limit = 3)
                    if(dataArray.size>=2)
                        qrData.phnNumber = dataArray[1]
                    if(dataArray.size>=3)
                        qrData.msg = dataArray[2]
                }
                // The first test matches lowercase "tel" with or without a colon; the second
                // matches "tel:" in any case. The number is the text between the first and second
                // colons, so "tel:555" gives "555".
                trimmedResult.startsWith("tel") || trimmedResult.startsWith("tel:", true) -> {
                    var dataArray = trimmedResult.split(":")
                    qrData = QrData(type = 5, phnType = 0, phnNumber = dataArray[1])
                }
                trimmedResult.startsWith("mecard", true) -> {
                    // The parser result is asserted non-null. A telephone entry is kept only if it
                    // is non-empty and matches Patterns.PHONE, and the last such entry wins.
                    val vcard: MeCard = MeCardParser.parse(trimmedResult)!!
                    qrData = QrData(type = 1)
                    if (vcard.name != null) {
                        qrData.fullName = vcard.name
                    }
                    if (vcard.email != null) {
                        qrData.emailId = vcard.email
                    }
                    if (vcard.address != null) {
                        qrData.address = vcard.address
                    }
                    if (vcard.telephones != null && vcard.telephones.size > 0) {
                        for (i in 0 until vcard.telephones.size) {
                            if (vcard.telephones[i].isNotEmpty() && Patterns.PHONE.matcher(vcard.telephones[i]).matches()) {
                                qrData.phnNumber = vcard.telephones[i]
                            }
                        }
                    }
                }
                else -> {
                    // Text that matched no branch above is stored as plain text.
                    qrData = QrData(type = 0, text = trimmedResult)
                }
            }
            qrData.scanned = true
            qrData.timeStamp = getTimestamp()
            // The key is the current time in milliseconds as a string, and the value is the record
            // serialized by Gson. A second save in the same millisecond would replace the first.
            val prefs = context!!.getSharedPreferences("qrHistory", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putString("" + System.currentTimeMillis(), Gson().toJson(qrData)).apply()
            val intent  = Intent(context, DisplayResultActivity::class.java)
            intent.putExtra("DATA",qrData)
            context!!.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Joins entries with " , " and adds no separator after the last one. For example, ["1 Main
     * St","Apt 2"] gives "1 Main St , Apt 2", and an empty list gives "".
     */
    private fun getStringFromList(list:List<String>): String {
        var output = ""
            for(i in 0 until list.size){
                if(i!=list.size-1)
                    output+= list[i] + " , "
                else
                    output+= list[i]
            }
        return output
    }

    private fun showErrorDialog() {
        // The dialog can't be cancelled by back press or an outside touch; only OK dismisses it.
        AlertDialog.Builder(context!!)
                .setTitle("Invalid Qr Code")
                .setMessage("Qr code doesn't have any valid data.Please try scanning other codes.")
                .setCancelable(false)
                .setPositiveButton("OK") { dialog, i -> dialog.dismiss() }
                .show()
    }

    /**
     * Formats the current moment on a 24-hour clock in the fixed Asia/Calcutta zone with the
     * English locale, whatever zone the device is set to.
     */
    private fun getTimestamp(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
        val date = Date()
        val strDate = sdf.format(date)
        return strDate
    }

    private fun determineUrlType(url: String): Int {
        return 0
    }

}
