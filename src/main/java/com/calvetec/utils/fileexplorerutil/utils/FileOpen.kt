/*
 * Opens a file in another app by wrapping it in a FileProvider content URI and sending an
 * ACTION_VIEW intent typed with the file's MIME type. When that fails, it shows an OK dialog that
 * cannot be cancelled.
 */
package com.calvetec.utils.fileexplorerutil.utils

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File
import java.io.IOException

object FileOpen {
    @JvmStatic
    @Throws(IOException::class)
    fun openFile(context: Context, url: File) {
        try {
            // The authority is the package name plus .fileprovider; a file outside the provider's
            // configured paths makes this throw, which the outer catch turns into the error
            // dialog.
            val uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider", url
            )
            val fileUrl = url.absolutePath
            val lastDot = fileUrl.lastIndexOf(".")
            val fileExtra = fileUrl.substring(lastDot + 1)
            val intent = Intent(Intent.ACTION_VIEW)
            val mimeType = FileUtils.getMimeType(url)
            intent.setDataAndType(uri, mimeType ?: "*/*")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The receiving app needs this grant to read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                showErrorMessage(
                    context,
                    "You may not have a proper app for viewing this content."
                )
            }
        } catch (e: Exception) {
            showErrorMessage(
                context,
                "You may not have a proper app for viewing this content."
            )
        }
    }

    private fun showErrorMessage(context: Context, message: String) {
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setMessage(message)
        alertDialog.setPositiveButton("Ok", null)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }
}
