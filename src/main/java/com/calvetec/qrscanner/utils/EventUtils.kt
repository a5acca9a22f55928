/*
 * Sends analytics events to Firebase and keeps an in-memory text log of them, with a running count
 * per event name, which can be appended to a text file in Downloads and shared. logEvents grows
 * the eventText buffer, and openFile hands appendLog only the text past writtenLength. appendLog
 * checks storage permissions, appends to the file, advances writtenLength and then calls shareFile
 * to launch a send intent. All state lives in the companion object, so it is shared by every
 * caller for the life of the process.
 */
package com.calvetec.qrscanner.utils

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
import com.calvetec.qrscanner.R
import com.calvetec.qrscanner.listeners.OnResumeListener
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.util.Date
import java.util.HashMap

class EventUtils {

    companion object {
        var onResumeListener: OnResumeListener? = null
        /**
         * Accumulated log text, empty until the first event, which also adds a session header.
         */
        private var eventText = ""
        /**
         * Count of eventText characters already appended to the file, used as the start offset for
         * the next write.
         */
        private var writtenLength = 0

        /**
         * Occurrences of each event name since the process started.
         */
        private val map = HashMap<String, Int>()

        fun logEvents(
            context: Context,
            screenName: String,
            eventName: String,
            attributes: Bundle? = null
        ) {
            // Any exception is caught and printed, so the caller never sees a failure. If Firebase
            // throws, this event is also left out of the text log.
            try {
                FirebaseAnalytics.getInstance(context).logEvent(
                    eventName,
                    attributes
                )
                Log.e("EventUtils", "logEvent: $eventName")

                // The first occurrence stores 1; for example, a third call with the same name
                // stores 3.
                var count = if (map.containsKey(eventName)) map[eventName]!! + 1 else 1
                map[eventName] = count

                // The header is added only while the buffer is still empty and is stamped with the
                // current time.
                if (eventText.isEmpty()) {
                    eventText += "----- New Session - ${
                        Date(
                            System.currentTimeMillis()
                        )
                    } -----\n"
                }
                eventText += "\nScreen      -> $screenName" +
                        "\nEvent       -> $eventName" +
                        "\nEvent Count -> ${map[eventName]}\n"
                // Each bundle entry adds one key line, and a null or empty bundle adds none.
                if (attributes != null && !attributes.isEmpty) {
                    for (key in attributes.keySet()) {
                        eventText += "Key $key : ${attributes.get(key)}\n"
                    }
                }
                eventText += "---------\n"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        /**
         * For example, with 500 characters buffered and 300 already written, substring(300) passes
         * only the last 200.
         */
        fun openFile(context: Context, activity: Activity) {
            // Only the part of the buffer not yet written to the file is appended.
            appendLog(context, activity, eventText.substring(writtenLength))
        }

        /**
         * When a permission is missing, this returns right after requesting it, so nothing is
         * written and writtenLength stays the same. A later call then resends the same text.
         */
        private fun appendLog(context: Context, activity: Activity, text: String?) {
            if (!checkAndAskFilesAccessPermission(context, activity)) {
                return
            }

            // shareFile rebuilds this same path, so the two must stay identical.
            var f = File(
                Environment.getExternalStorageDirectory().toString() + "/" +
                        Environment.DIRECTORY_DOWNLOADS + "/" + context.getString(R.string.app_name) + "_EventLog.txt"
            )

            Log.d("EventUtils", "OnFile: ${f.absolutePath}")
            // A failed create is only printed, and FileWriter in append mode tries to create the
            // file again.
            if (!f.exists()) {
                try {
                    f.createNewFile()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {
                val buf = BufferedWriter(FileWriter(f, true))
                buf.append(text)
                buf.newLine()
                buf.close()
                // This runs only after close succeeds, so a failed write leaves the same text
                // pending. The extra newline is not counted because it is not part of eventText.
                writtenLength += text?.length ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            // Sharing runs only after the write above succeeded.
            shareFile(context)
        }

        /**
         * Wraps the log file in a content URI with authority packageName plus ".fileprovider". It
         * then starts an ACTION_SEND intent that grants the receiver read access.
         */
        private fun shareFile(context: Context) {
            val file = File(
                Environment.getExternalStorageDirectory().toString() + "/" +
                        Environment.DIRECTORY_DOWNLOADS + "/" + context.getString(R.string.app_name) + "_EventLog.txt"
            )
            val photoURI = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                file
            )
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(Intent.EXTRA_STREAM, photoURI)
            context.startActivity(intent)
        }

        /**
         * Returns true when both storage permissions are granted, or when the check itself throws.
         * Otherwise it requests exactly the missing permissions with request code 106 and returns
         * false, and the user's answer arrives later in the activity.
         */
        private fun checkAndAskFilesAccessPermission(
            context: Context,
            activity: Activity
        ): Boolean {
            try {
                val writePermission = PackageManager.PERMISSION_GRANTED == ContextCompat
                    .checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                val readPermission =
                    PackageManager.PERMISSION_GRANTED == ContextCompat
                        .checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                if (!writePermission && !readPermission) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        106
                    )
                    return false
                } else if (!writePermission) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        106
                    )
                    return false
                } else if (!readPermission) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ),
                        106
                    )
                    return false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

    }

}
