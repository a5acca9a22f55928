package com.calvetec.alldownloader.model

import android.net.Uri

/** A WhatsApp status file, or a saved copy of one with the date it was saved. */
class WhatsappStatusModel(val name: String, val uri: Uri, val path: String, val filename: String) {
    var date: String? = null
}
