package com.calvetec.qrscanner.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import com.calvetec.qrscanner.R
import java.io.File
import java.io.FileOutputStream

/**
 * Saves a QR image as a PNG in the public Pictures folder, under the app's name, and has it
 * scanned into the gallery.
 */
object SaveImageUtil {

    /** Returns the path of the saved file. */
    fun save(context: Context, bitmap: Bitmap, name: String): String {
        val folder = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            context.getString(R.string.app_name)
        )
        folder.mkdirs()
        val file = File(folder, "$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/png"), null)
        return file.absolutePath
    }
}
