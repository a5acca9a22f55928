/*
 * Extension helpers for formatting timestamps, parsing URIs safely and reading media duration from
 * a file.
 */
@file:JvmName("CommanExtFunKt")

package com.calvetec.shareme.util

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * A null receiver gives an empty string; 0L gives "01 Jan 1970" when the default time zone is UTC.
 */
fun Long?.toDate(): String {
    return this?.let {
        val date = Date(it)
        val format = SimpleDateFormat("dd MMM yyyy")
        format.format(date)
    }.orEmpty()
}


/**
 * Any parse exception, including the one thrown for a null receiver, becomes null.
 */
fun String?.asUri(): Uri? {
    return try {
        Uri.parse(this)
    } catch (e: Exception) {
        null
    }
}

@Throws(IOException::class)
fun File.getMediaDuration(context: Context): Long {
    val uri = absolutePath.asUri()
    // Returns 0 for a missing file or for absent or non-numeric duration metadata; the retriever
    // is released on every path.
    return if (exists()) {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, uri)
            val time =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            time?.toLongOrNull() ?: 0L
        } finally {
            retriever.release()
        }
    } else {
        0L
    }
}
