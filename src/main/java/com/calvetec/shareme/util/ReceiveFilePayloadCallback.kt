/*
 * Tracks Nearby Connections file transfers in both directions with one peer and reports them to
 * FilePayLoadSingleton.filePayLoadListener. Outgoing files are sent one at a time in the order
 * held by payloadIds. When the head finishes, fails or is cancelled, the next queued file is sent.
 * Incoming FILE payloads wait in incomingFilePayloads, and a BYTES message "<id>!<json metadata>"
 * records their file name. Once both the data and the name are present, processFilePayload moves
 * the file into the app's folder on external storage. A BYTES message "<id>!cancel" drops that id
 * on both sides and tells the listener.
 */
package com.calvetec.shareme.util

import android.content.Context
import android.os.Environment
import android.util.Log
import androidx.collection.SimpleArrayMap
import com.calvetec.shareme.R
import com.google.android.gms.nearby.Nearby
import com.google.android.gms.nearby.connection.Payload
import com.google.android.gms.nearby.connection.PayloadCallback
import com.google.android.gms.nearby.connection.PayloadTransferUpdate
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets

/**
 * context is used for every ConnectionsClient lookup, for analytics and for the app name string
 * that names the target folder.
 */
class ReceiveFilePayloadCallback(var context: Context) : PayloadCallback() {
    /**
     * FILE payloads coming from the peer, keyed by payload id; an entry leaves on SUCCESS,
     * FAILURE, CANCELED or a cancel message.
     */
    private val incomingFilePayloads: SimpleArrayMap<Long, Payload?> = SimpleArrayMap()
    /**
     * Payloads queued for sending, keyed by id; their send order is kept separately in payloadIds.
     */
    internal val outgoingFilePayloads: SimpleArrayMap<Long, Payload?> = SimpleArrayMap()
    /**
     * Filled only when a local cancelPayload call fails; a queue head found here is not sent when
     * the queue advances.
     */
    private val cancelFilePayloads: SimpleArrayMap<Long, Long> = SimpleArrayMap()
    /**
     * Send order; index 0 is the file in flight. sendFilePayload stores the caller's list itself,
     * so the removals below change that same list.
     */
    private var payloadIds = ArrayList<Long>()
    /**
     * Incoming payloads whose transfer succeeded and which still wait for their file name.
     */
    private val completedFilePayloads: SimpleArrayMap<Long, Payload?> = SimpleArrayMap()
    /**
     * File name for each incoming id, taken from the metadata message and read by
     * processFilePayload.
     */
    private val filePayloadFilenames: SimpleArrayMap<Long, String> = SimpleArrayMap()
    /**
     * Set by sendFilePayload; dropOutgoing, the cancel message handler and the SUCCESS path use it
     * to send the next queued file.
     */
    private var otherEndpointId = ""

    /**
     * Queues the given file payloads and starts sending the first one to [otherEndpointId].
     */
    fun sendFilePayload(
        payloadIds: ArrayList<Long>, payloadFiles: SimpleArrayMap<Long, Payload>,
        otherEndpointId: String
    ) {
        var task: Task<Void>? = null
        // putAll keeps payloads left over from earlier calls, while the order list is replaced
        // outright just below.
        outgoingFilePayloads.putAll(payloadFiles)
        this.otherEndpointId = otherEndpointId
        this.payloadIds = payloadIds
        // Only the head is sent here. An empty payloadIds list, or an id that is missing from
        // payloadFiles, throws at this point.
        task = Nearby.getConnectionsClient(context)
            .sendPayload(otherEndpointId, outgoingFilePayloads[payloadIds[0]]!!)
            .addOnFailureListener { e: Exception -> e.printStackTrace() }
        task.addOnSuccessListener {
            Log.d(
                "ReceiveFilePayload",
                // the queue may already be empty when a small file has finished first
                "addFile: " + otherEndpointId + outgoingFilePayloads.size() + " " + payloadIds.firstOrNull()
            )
        }
    }

    /**
     * Cancels a transfer locally and tells the listener, passing the list position. It drops the
     * id from both maps and sends "<id>!cancel" so the peer drops it too. If the id was the head
     * of the send queue, the next file goes out at once, to the endpoint passed in rather than the
     * stored one.
     */
    fun cancelFilePayload(payloadId: Long ,index:Int, otherEndpointId: String) {
        Nearby.getConnectionsClient(context).cancelPayload(payloadId)
            .addOnFailureListener(OnFailureListener { e: Exception ->
                cancelFilePayloads.put(payloadId, payloadId)
                e.printStackTrace()
                Log.d(
                    "ReceiveFilePayload",
                    "cancelFilePayload 1: exception " + e.message
                )
            })
        var nextSend = false
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent("File_Cancelled", null)
        Log.d("ReceiveFilePayload", "cancelFilePayload: $payloadId")
        // The listener gets the list index here, whereas the cancel message handler and FAILURE
        // pass the payload id to cancelFile.
        FilePayLoadSingleton.filePayLoadListener?.cancelFile(index)
        if (outgoingFilePayloads.containsKey(payloadId) && payloadIds.size > 0) {
            // Example: with payloadIds [7, 9], cancelling 7 sets nextSend and leaves [9], and 9 is
            // sent below; cancelling 9 leaves 7 in flight.
            nextSend = payloadIds[0] == payloadId
            outgoingFilePayloads.remove(payloadId)
            payloadIds.remove(payloadId)
        }

        if (incomingFilePayloads.containsKey(payloadId)) {
            incomingFilePayloads.remove(payloadId)
        }
        // Uses the same "<id>!<rest>" shape that the receiver's addPayloadFilename splits; the
        // word cancel takes the place of the JSON metadata.
        val cancelPayload = Payload.fromBytes(
            "$payloadId!cancel".toByteArray(StandardCharsets.UTF_8)
        )
        Nearby.getConnectionsClient(context).sendPayload(otherEndpointId, cancelPayload)
            .addOnFailureListener { e: Exception ->
                e.printStackTrace()
                Log.d(
                    "ReceiveFilePayload",
                    "cancelFilePayload 2: exception " + e.message
                )
            }
        // By now the cancelled id is gone, so payloadIds[0] is already the file that follows it.
        if (nextSend && payloadIds.size > 0 && !cancelFilePayloads.containsKey(payloadIds[0])) {
            Nearby.getConnectionsClient(context)
                .sendPayload(otherEndpointId, outgoingFilePayloads[payloadIds[0]]!!)
        }

    }

    /**
     * Drops an outgoing id from its map and the send queue; if it was the head, the new head is
     * sent unless its cancel failed earlier.
     */
    private fun dropOutgoing(payloadId: Long) {
        // Must be computed before the removal, because afterwards index 0 already holds the next
        // id.
        val nextSend = payloadIds.size > 0 && payloadIds[0] == payloadId
        outgoingFilePayloads.remove(payloadId)
        payloadIds.remove(payloadId)
        if (nextSend && payloadIds.size > 0 && !cancelFilePayloads.containsKey(payloadIds[0])) {
            Nearby.getConnectionsClient(context)
                .sendPayload(otherEndpointId, outgoingFilePayloads[payloadIds[0]]!!)
        }
    }

    /**
     * BYTES payloads are complete control messages (metadata or cancel) and are handled at once.
     * FILE payloads are only stored, since their data finishes later in onPayloadTransferUpdate.
     */
    override fun onPayloadReceived(endpointId: String, payload: Payload) {
        Log.d("ReceiveFilePayload", "onPayloadReceived: ")
        if (payload.type == Payload.Type.BYTES) {
            val payloadFilenameMessage = String(payload.asBytes()!!, StandardCharsets.UTF_8)
            val payloadId = addPayloadFilename(payloadFilenameMessage)
            // Tries the move now in case the file's SUCCESS came before its name; otherwise the
            // SUCCESS path calls processFilePayload later.
            processFilePayload(payloadId)
        } else if (payload.type == Payload.Type.FILE) {
            incomingFilePayloads.put(payload.id, payload)
        }
    }

    /**
     * The id parse is outside the try, so a non-numeric first field throws out of
     * onPayloadReceived. Without a '!', parts[1] throws, which is caught, and the id is still
     * returned. Only the first '!' splits, so metadata containing '!' stays whole in parts[1].
     */
    private fun addPayloadFilename(payloadFilenameMessage: String): Long {
        val parts =
            payloadFilenameMessage.split("!", limit = 2).toTypedArray()
        val payloadId = parts[0].toLong()
        try {

            val mimeType = parts[1]
            Log.d("ReceiveFilePayload", "addPayloadFilename: $mimeType $payloadId")
            // The peer cancelled this id. This mirrors the local cleanup in cancelFilePayload but
            // sends no cancel message back.
            if (mimeType == "cancel") {
                var nextSend = false
                if (outgoingFilePayloads.containsKey(payloadId) && payloadIds.size > 0) {
                    nextSend = payloadIds[0] == payloadId
                    outgoingFilePayloads.remove(payloadId)
                    payloadIds.remove(payloadId)
                }
                if (incomingFilePayloads.containsKey(payloadId)) {
                    incomingFilePayloads.remove(payloadId)
                }
                // Here the listener gets the payload id, not a list index.
                FilePayLoadSingleton.filePayLoadListener?.cancelFile(payloadId)
                if (nextSend && payloadIds.size > 0 && !cancelFilePayloads.containsKey(payloadIds[0])) {
                    Nearby.getConnectionsClient(context)
                        .sendPayload(otherEndpointId, outgoingFilePayloads[payloadIds[0]]!!)
                }
            } else {
                // The text after the first '!' is JSON. A mimeType without '/' throws on the log
                // line below and is caught, so no name is stored and the listener is not told.
                val fileMetadata = JSONObject(mimeType)
                Log.d("ReceiveFilePayload", "addPayloadFilename: " + fileMetadata["mimeType"].toString().split("/")[1])
                if (!fileMetadata.has("fileName")) {
                    // Example: friendlyName "photo" with mimeType "image/jpeg" gives "photo.jpeg".
                    fileMetadata.put(
                        "fileName", fileMetadata["friendlyName"].toString() + "." + fileMetadata["mimeType"].toString().split("/")[1]
                    )
                }

                // Stored by id so that processFilePayload can finish whichever of metadata or file
                // data arrives second.
                filePayloadFilenames.put(payloadId, fileMetadata.getString("fileName"))
                FilePayLoadSingleton.filePayLoadListener?.addFile(fileMetadata, payloadId)
            }
        } catch (except: Exception) {
            except.printStackTrace()
        }
        return payloadId
    }

    /**
     * Does nothing unless both the completed payload and its name exist. It is called from the
     * BYTES path and from SUCCESS, so whichever comes last does the work. Removing the entry makes
     * it run once per id.
     */
    private fun processFilePayload(payloadId: Long) {

        try {
            val filePayload = completedFilePayloads[payloadId]
            val filename = filePayloadFilenames[payloadId]
            Log.d("ReceiveFilePayload", "processFilePayload: $filename")
            if (filePayload != null && filename != null) {
                completedFilePayloads.remove(payloadId)
                var file = File(
                    Environment.getExternalStorageDirectory().toString() + "/" + context.getString(
                        R.string.app_name
                    )
                )
                // mkdir creates a single level under the external storage root.
                if (!file.exists()) {
                    file.mkdir()
                }

                val payloadFile = filePayload.asFile()!!
                val extension = payloadFile.asJavaFile()
                // Rename the file.
                var mFile = File(
                    Environment.getExternalStorageDirectory()
                        .toString() + "/" + context.getString(R.string.app_name) + "/" + filename
                )
                // Canonical paths resolve "..", so a peer name such as "../x" lands outside the
                // folder and is rejected. The trailing separator stops a sibling folder whose name
                // starts with the folder's name from passing.
                val baseDir = file.canonicalFile
                if (!mFile.canonicalPath.startsWith(baseDir.path + File.separator)) {
                    // Caught below: the file stays where Nearby wrote it and the listener gets no
                    // completion.
                    throw IOException("File name outside of target folder: $filename")
                }
                // If the rename fails the file stays where Nearby wrote it, and the listener
                // receives that URI.
                if (!extension!!.renameTo(mFile)) mFile = extension
                // false marks an incoming completion; the outgoing SUCCESS path passes true with
                // an empty URI.
                FilePayLoadSingleton.filePayLoadListener?.updateCompleteProgress(
                    payloadId,
                    mFile.toURI().toString(),
                    false
                )
            }
        } catch (except: Exception) {
            except.printStackTrace()
        }

    }


    /**
     * Handles both directions. Which map holds the id decides the side, and the incoming map is
     * checked first.
     */
    override fun onPayloadTransferUpdate(endpointId: String, update: PayloadTransferUpdate) {
        try {
            when (update.status) {
                PayloadTransferUpdate.Status.IN_PROGRESS -> {
                    val payloadId = update.payloadId
                    var payload: Payload? = null
                    if (incomingFilePayloads.containsKey(payloadId)) payload =
                        incomingFilePayloads[payloadId] else if (outgoingFilePayloads.containsKey(
                            payloadId
                        )
                    ) payload = outgoingFilePayloads[payloadId]
                    Log.d(
                        "ReceiveFilePayload",
                        "onPayloadTransferUpdate:inprogress " + payloadId + "  " + update.bytesTransferred + " " + update.totalBytes + "  " + outgoingFilePayloads.size() + "  " + (payload == null)
                    )
                    if (payload != null) {
                        val total = update.totalBytes
                        val current = update.bytesTransferred
                        // A total of -1 returns before any division, so the listener gets no
                        // progress for that update.
                        if (total == -1L) {
                            return
                        }
                        // Example: 250 of 1000 bytes gives 25; toInt truncates, so 999 of 1000
                        // gives 99.
                        val progress = ((current.toDouble()) / (total) * 100.0).toInt()
                        FilePayLoadSingleton.filePayLoadListener?.updateProgress(
                            payloadId,
                            current,
                            progress
                        )
                    }
                }
                // A failed file ends as a cancelled one for the listener. It leaves its map, and an
                // outgoing head gives way to the next file in the queue.
                PayloadTransferUpdate.Status.FAILURE -> {
                    try {
                        var payloadId = update.payloadId
                        if (incomingFilePayloads.containsKey(payloadId)) {
                            FirebaseAnalytics.getInstance(context).logEvent("Files_Received_Failed", null)
                            incomingFilePayloads.remove(payloadId)
                            FilePayLoadSingleton.filePayLoadListener?.cancelFile(payloadId)
                        } else if (outgoingFilePayloads.containsKey(payloadId)) {
                            FirebaseAnalytics.getInstance(context).logEvent("Files_Sent_Failed", null)
                            FilePayLoadSingleton.filePayLoadListener?.cancelFile(payloadId)
                            dropOutgoing(payloadId)
                        }
                    } catch (ex: Exception) {

                    }
                    try {
                        Log.d("ReceiveFilePayload", "onPayloadTransferUpdate: Failure")
                    } catch (except: Exception) {
                        except.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(except)
                    }
                }

                // An outgoing id also leaves payloadIds, and the next file is sent if it was the
                // head, since a "<id>!cancel" message arriving later no longer finds it. The
                // listener is left to that message.
                PayloadTransferUpdate.Status.CANCELED -> {
                    val payloadId = update.payloadId
                    Log.d("ReceiveFilePayload", "cancelFilePayload: status $payloadId")
                    if (incomingFilePayloads.containsKey(payloadId)) {
                        incomingFilePayloads.remove(payloadId)
                    } else if (outgoingFilePayloads.containsKey(payloadId)) {
                        dropOutgoing(payloadId)
                    }
                }
                PayloadTransferUpdate.Status.SUCCESS -> {
                    val payloadId = update.payloadId
                    Log.d(
                        "ReceiveFilePayload",
                        "onPayloadTransferUpdate:success " + payloadId + "  " + update.bytesTransferred + " " + update.totalBytes
                    )
                    // The payload moves to completedFilePayloads and the move into the folder is
                    // tried. If the metadata message has not arrived yet, the payload waits there
                    // until it does.
                    if (incomingFilePayloads.containsKey(payloadId)) {
                        FirebaseAnalytics.getInstance(context).logEvent("Files_Received_Success", null)
                        var payload = incomingFilePayloads.remove(payloadId)
                        if (payload != null) {
                            completedFilePayloads.put(payloadId, payload)
                            if (payload.type == Payload.Type.FILE) {
                                processFilePayload(payloadId)
                            }
                        }
                    } else if (outgoingFilePayloads.containsKey(payloadId) && payloadIds.size > 0) {
                        FirebaseAnalytics.getInstance(context).logEvent("Files_Sent_Success", null)
                        var payload = outgoingFilePayloads.get(payloadId)
                        if (payload != null) {
                            // Only FILE payloads advance the queue; an outgoing payload of another
                            // type stays in the map and in payloadIds.
                            if (payload.type == Payload.Type.FILE) {
                                FilePayLoadSingleton.filePayLoadListener?.updateCompleteProgress(
                                    payloadId,
                                    "",
                                    true
                                )
                                Log.d("TAG", "onPayloadTransferUpdate: removing ")
                                // The next send always takes index 0 after this removal, whether
                                // or not payloadId was the head.
                                outgoingFilePayloads.remove(payloadId)
                                payloadIds.remove(payloadId)
                                // A head recorded in cancelFilePayloads is not sent.
                                if (payloadIds.size > 0 && !cancelFilePayloads.containsKey(
                                        payloadIds[0]
                                    )
                                ) {
                                    Nearby.getConnectionsClient(context).sendPayload(
                                        otherEndpointId,
                                        outgoingFilePayloads[payloadIds[0]]!!
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } catch (except: Exception) {
            // Any exception from the branches above, including index or null errors on the queue,
            // is printed and recorded with Crashlytics rather than thrown back to Nearby.
            except.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(except)
        }

    }

    /**
     * Copies in 1024-byte chunks and closes both streams in finally, even when a read or write
     * throws.
     */
    @Throws(IOException::class)
    private fun copyStream(inputStream: InputStream, os: FileOutputStream) {
        try {
            val buffer = ByteArray(1024)
            var read: Int
            while (inputStream.read(buffer).also { read = it } != -1) {
                os.write(buffer, 0, read)
            }
            os.flush()
        } finally {
            inputStream.close()
            os.close()
        }
    }
}
