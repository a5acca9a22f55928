/*
 * Sends analytics events to Firebase and builds a text log of them in memory, with a count for
 * each event name. On request, it appends the part of that log not yet written to a text file in
 * the Downloads directory and offers the file through a share intent. logEvents builds the text.
 * openFile passes the new tail to appendLog, which checks storage permissions, writes, advances
 * writtenLength and only then calls shareFile. All state lives in the companion object, so every
 * caller in the process shares one log and one count map.
 */
package com.calvetec.shareme.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.calvetec.shareme.R
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.util.Date

class EventUtils {

    companion object {
        /**
         * Never cleared; writtenLength counts the part of it already written to the file.
         */
        private var eventText = ""
        private var writtenLength = 0
        /**
         * Maps each event name to the number of times logEvents has recorded it; it is never
         * reset, so counts keep growing across screens.
         */
        private val map = HashMap<String, Int>()
        fun logEvents(
            context: Context,
            screenName: String,
            eventName: String,
            attributes: Bundle? = null
        ) {
            try {
                FirebaseAnalytics.getInstance(context)
                    .logEvent(eventName, attributes)
                Log.e("EventUtils", "logEvent: $eventName")
                // For example, a third call with the same eventName finds 2 stored and records 3,
                // while the first call records 1.
                val count = if (map.containsKey(eventName)) {
                    map[eventName]!! + 1
                } else {
                    1
                }
                map[eventName] = count
                // The session header is added only while the buffer is empty, that is, before the
                // first event.
                if (eventText.isEmpty()) {
                    eventText = "$eventText----- New Session - ${Date(System.currentTimeMillis())} -----\n"
                }
                eventText =
                    "$eventText\nScreen      -> $screenName\nEvent       -> $eventName\nEvent Count -> ${map[eventName]}\n"
                // Each bundle key is written on its own line under the event block; a null or
                // empty bundle adds nothing.
                attributes?.apply {
                    if (!attributes.isEmpty) {
                        for (key in attributes.keySet()) {
                            eventText = "${eventText}Key $key : ${attributes[key]}\n"
                        }
                    }
                }
                eventText += "---------\n"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun openFile(context: Context, activity: Activity) {
            // Only the tail after writtenLength is passed, so each call appends just the events
            // logged since the last successful write. For example, with 500 characters buffered
            // and 300 written, the last 200 go out; with nothing new, only a newline is appended
            // before sharing.
            appendLog(context, activity, eventText.substring(writtenLength))
        }

        private fun appendLog(context: Context, activity: Activity, text: String) {
            // When a permission is missing, a request is started and nothing is written, so
            // openFile must be called again once the user grants it.
            if(!checkAndAskFilesAccessPermission(context, activity)) {
                return
            }
            // This path is built again separately in shareFile, and the two must stay identical.
            val logFile = File(
                Environment.getExternalStorageDirectory()
                    .toString() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + context.getString(
                    R.string.app_name
                ) + "_EventLog" + ".txt"
            )
            Log.d("EventUtils", "OnFile: " + logFile.absolutePath)
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            try {
                //true to set append to file flag
                val buf = BufferedWriter(FileWriter(logFile, true))
                buf.append(text)
                buf.newLine()
                buf.close()
                // writtenLength moves only after close succeeds, so a failed write leaves the same
                // tail for the next openFile.
                writtenLength += text.length
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            // Shares only after the write above succeeded.
            shareFile(context)
        }

        private fun shareFile(context: Context) {
            val fileLocation = File(
                Environment.getExternalStorageDirectory()
                    .toString() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + context.getString(
                    R.string.app_name
                ) + "_EventLog" + ".txt"
            )
            // The authority is the package name plus ".fileprovider" and must match a declared
            // FileProvider that covers this location, or getUriForFile throws.
            val path = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                fileLocation
            )
            val fileIntent = Intent()
            fileIntent.action = Intent.ACTION_SEND
            fileIntent.type = "text/plain"
            // Lets the receiving app read the content URI without holding the storage permission
            // itself.
            fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            fileIntent.putExtra(Intent.EXTRA_STREAM, path)
            context.startActivity(fileIntent)
        }

        private fun checkAndAskFilesAccessPermission(context: Context, activity: Activity): Boolean {
            try {
                val writePermissionGranted =
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                val readPermissionGranted =
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED

                // Each branch requests only the missing permissions under request code 106 and
                // returns false.
                if (!writePermissionGranted && !readPermissionGranted) {
                    val permission = arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    ActivityCompat.requestPermissions(activity, permission, 106)
                    return false
                }else if(!writePermissionGranted) {
                    val permission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    ActivityCompat.requestPermissions(activity, permission, 106)
                    return false
                }else if(!readPermissionGranted) {
                    val permission = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                    ActivityCompat.requestPermissions(activity, permission, 106)
                    return false
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Reached when both permissions are granted, or after an exception in the checks.
            return true
        }
    }
}
