package com.calvetec.qrscanner.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One scanned or created code, kept as JSON in the "qrHistory" prefs and passed to the result
 * screens under "DATA". type: 0 text, 1 contact, 2 url, 3 mailto, 4 MATMSG, 5 tel, 6 SMSTO, 777 a
 * history header row. "DISCARD" marks an absent name, phone or email.
 */
@Parcelize
data class QrData(
    var type: Int = 0,
    var text: String = "",
    var url: String = "",
    var urlType: Int = 0,
    var name: String = "DISCARD",
    var fullName: String = "DISCARD",
    var phnNumber: String = "DISCARD",
    var phnType: Int = 0,
    var emailId: String = "DISCARD",
    var emailSubject: String = "",
    var emailBody: String = "",
    var address: String = "",
    var msg: String = "",
    var filePath: String = "",
    var timeStamp: String = "",
    var scanned: Boolean = false
) : Parcelable
