/*
 * Runs one Nearby Connections file-transfer screen with a paired peer, on either the sending or
 * the receiving side. On the sending side, startTransfer or onResume collects the chosen files,
 * and shareFile sends a bytes payload of JSON metadata for each file before handing all the file
 * payloads to the shared callback. The FilePayloadListener built in onCreate and placed in
 * FilePayLoadSingleton receives metadata, progress, completion, cancel and disconnect events, and
 * updates sharableFiles, the byte counters, the progress bar and the adapter. allPayloadFiles maps
 * a payload id to its row in sharableFiles, and the progress, completion and cancel-by-id events
 * find their row through it. On leaving, createHistory saves the session to shared preferences and
 * logs a final analytics event; on the receiving side it first calls addAnalyticsData.
 */
package com.calvetec.shareme.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.collection.SimpleArrayMap
import com.calvetec.adutils.AdSdk
import com.calvetec.adutils.DynamicsAds
import com.calvetec.shareme.R
import com.calvetec.shareme.adapter.NewWiFiFileTransferAdapter
import com.calvetec.shareme.databinding.LayoutTransferPeerNewBinding
import com.calvetec.shareme.listeners.FilePayloadListener
import com.calvetec.shareme.listeners.OnDisconnectedListener
import com.calvetec.shareme.listeners.OnRetryListener
import com.calvetec.shareme.model.AnalysisDetails
import com.calvetec.shareme.model.PreloadedGroup
import com.calvetec.shareme.model.Shareable
import com.calvetec.shareme.`object`.FileDetails
import com.calvetec.shareme.`object`.TransferObject
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.FilePayLoadSingleton
import com.calvetec.shareme.util.Prefs
import com.calvetec.shareme.util.ReceiveFilePayloadCallback
import com.calvetec.shareme.util.SharableFiles
import com.calvetec.shareme.util.requestNativeAd
import com.google.android.gms.nearby.Nearby
import com.google.android.gms.nearby.connection.Payload
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.nio.charset.StandardCharsets
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

/**
 * The activity registers itself with SharableFiles in onCreate, so OnDisconnected below receives
 * the peer-disconnect callback.
 */
class QRFileTransferActivity : BasicActivity(), OnRetryListener, OnDisconnectedListener {

    lateinit var binding: LayoutTransferPeerNewBinding
    var firebaseAnalytics: FirebaseAnalytics? = null
    private lateinit var filePayloadListener: FilePayloadListener
    var TAG = "QRFileTransferActivity"
    /**
     * Holds every file of the session, whether sent or received, in one list. A row's index is
     * both its adapter position and the value stored in allPayloadFiles, so rows are only appended
     * and never removed.
     */
    var sharableFiles = ArrayList<Shareable>()
    /**
     * Holds the files of the batch now being sent; shareFile gets one uri per entry.
     */
    private var tempFiles: ArrayList<Shareable>? = ArrayList()

    //add key for payload as identifier
    var payloadFiles = SimpleArrayMap<Long, Payload>()
    var allPayloadFiles: SimpleArrayMap<Long, Int>? = SimpleArrayMap() //payload id to position in sharableFiles
    var payloadCallback: ReceiveFilePayloadCallback? = null
    /**
     * Shared between steps. Before shareFile runs, it is set to the first row of the new batch.
     * Inside the listener, it is overwritten with the row of the event being handled.
     */
    var fileNumber = 0
    var prefs: Prefs? = null
    var mContext: Context? = null
    var senderName = ""
    /**
     * Sum of the sizes of files whose transfer has started, less the unsent part of any cancelled
     * file. addAnalyticsData divides it by timeSeconds to get the average speed.
     */
    var timeSecondsSize = 0L
    /**
     * Incremented on the Timer's own thread and read on the main thread, hence volatile.
     */
    @Volatile
    var timeSeconds = 0L
    /**
     * These three random ids serve as shared-preference keys: one for this session's history group
     * and two for its sent and received analytics records.
     */
    val groupId = AppUtils.getUniqueNumber().toLong()
    val senderId = AppUtils.getUniqueNumber().toLong()
    val receiverId = AppUtils.getUniqueNumber().toLong()
    /**
     * Ticks once a second while a file is moving. It is replaced at the start of each file and
     * cancelled on completion, on cancel and in onDestroy.
     */
    var totalmbps: Timer? = null
    /**
     * Bytes expected for the whole session. addFile adds to it, startTransfer and onResume sum it
     * from the list, and a cancel subtracts the part not yet sent.
     */
    var totalSize: Long = 0
    var clientName = ""
    var clientAvatar = -1
    var clientDeviceId = ""
    /**
     * Stays empty unless a file could not be opened in shareFile. A non-empty value makes
     * createHistory report the status as failed.
     */
    var log = ""
    /**
     * Copy of the remaining-time text taken when the transfer is cancelled or disconnected.
     * createHistory stores it.
     */
    var time = ""
    var completedFiles = 0
    /**
     * Running byte count over all files. The percentage on the main progress bar is this value
     * divided by totalSize.
     */
    var overAllTransferredBytes: Long = 0
    var otherEndpointId: String? = ""
    /**
     * Last cumulative byte count reported for the file now in progress. It is set back to 0 when a
     * file completes, so the next file starts a new baseline.
     */
    private var oldTransferredSize: Long = 0
    private var currentSize: Long = 0
    /**
     * Numerator of the "n/m files" text. It grows once per file added by addFile or sent by
     * shareFile.
     */
    private var presentFile = 0
    private var zeroCounter = 0
    private var isCancelled = false

    /**
     * Cursor over sharableFiles used by shareFile. It advances once per uri, including uris whose
     * file failed to open.
     */
    var index = 0
    var adapter: NewWiFiFileTransferAdapter? = null

    /**
     * The order matters here. The listener is placed in FilePayLoadSingleton before the adapter is
     * built and before startTransfer sends anything, so events for the first payloads find it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutTransferPeerNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Makes this activity the target of SharableFiles' disconnect callback.
        SharableFiles.setOnDisconnectedListener(this)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Clears any leftover send-again flag, so the first onResume does not treat an earlier
        // session's flag as a return from file selection.
        AppUtils.getDefaultPreferences(this).edit().putBoolean("nearbyShareAgain", false).apply()
        prefs = Prefs(this)
        mContext = this
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        binding.imgBack.setOnClickListener {
            onBackPressed()
        }
        if (firebaseAnalytics != null) firebaseAnalytics!!.logEvent("Users_Connected", null)
        // On confirmation, the cancel dialog drops the connection to the peer and switches the
        // screen to its cancelled state. The remaining-time text is kept in time for the history
        // record.
        binding.fileProgress.cancelTransfer.setOnClickListener {
            val builder = AlertDialog.Builder(this)
                .setTitle(R.string.cancel_file_transfer)
                .setPositiveButton(R.string.option_yes) { _, _ ->
                    isCancelled = true
                    val client = Nearby.getConnectionsClient(this)
                    client.disconnectFromEndpoint(otherEndpointId!!)
                    binding.fileProgress.cancelTransfer.visibility = View.GONE
                    time = binding.fileProgress.timeRemaining.getText().toString()
                    binding.transferTitle.setText("Transfer Cancelled!")
                    binding.sendLayoutButton.visibility = View.GONE
                    binding.fileProgress.timeRemaining.visibility = View.GONE

                }.setNegativeButton(R.string.option_no, null)
            builder.show()
        }
        // "Send more" opens file selection in its QR and nearby mode. It sets nearbyShareAgain so
        // that onResume, on return, appends and sends the newly chosen files.
        binding.sendLayoutButton.setOnClickListener{
            val i =  Intent(this, SelectFilesActivity::class.java)
            i.putExtra("sendAgain",true)
            i.putExtra("nearby",true)
            i.putExtra("qrCode",true)
            AppUtils.getDefaultPreferences(this).edit().putBoolean("nearbyShareAgain", true).apply()
            startActivity(i)
        }
        // Pro users see no native ad; all others get one loaded into transferAd.
        if(!getIsUserPro()) requestNativeAd(
            this,
            AdSdk.ADType.DEFAULT_AD,
            lifecycle,
            this,
            binding.transferAd,
            DynamicsAds.getDynamicAdsId(
                getString(R.string.transfer_ad_unit),
                "transfer_ad_unit"
            ),
            "transferPageAdClick"
        )
        filePayloadListener = object : FilePayloadListener {
            // Called for each metadata message received. A missing mimeType reads as empty; if
            // another key is missing, getLong or getString throws, and the catch below skips the file.
            override fun addFile(currentObject: JSONObject, payloadId: Long) {
                try {
                    sharableFiles.add(
                        Shareable(
                            currentObject.getLong("id"),
                            currentObject.getString("friendlyName"),
                            currentObject.getString("fileName"),
                            currentObject.optString("packageName", null),
                            currentObject.optString("mimeType"),
                            currentObject.getLong("date"),
                            currentObject.getLong("size"),
                            Uri.parse(
                                currentObject.getString("fileName")
                            )
                        )
                    )
                    // The payload id comes from the peer's metadata message, and progress and
                    // completion events for the file arrive under that id. isSent false puts this
                    // row in the received record in addAnalyticsData.
                    sharableFiles[sharableFiles.size - 1].payloadId = payloadId
                    sharableFiles[sharableFiles.size - 1].isSent = false
                    // Each received file adds its size to the total expected, so the overall
                    // percentage is measured against files announced so far.
                    totalSize += currentObject.getLong("size")
                    // Records which row this payload id belongs to; the other listener methods
                    // look the id up here.
                    allPayloadFiles!!.put(payloadId, sharableFiles.size - 1)
                    Log.d(
                        TAG,
                        "addFile: $payloadId"
                    )
                    presentFile++
                    val endText =
                        if (sharableFiles.size == 1) ("$presentFile/" + sharableFiles.size + " file, " + SharableFiles.sizeExpression(
                            totalSize,
                            false
                        ) + " total ")
                        else {
                            "$presentFile/" + sharableFiles.size + " files, " + SharableFiles.sizeExpression(
                                totalSize,
                                false
                            ) + " total "
                        }
                    // The word "file" is singular only when the list holds exactly one entry. For
                    // example, the third of three files gives "3/3 files, <size> total ".
                    binding.fileProgress.filesSent.setText(endText)
                    Log.d(
                        TAG,
                        "addPayloadFilename: size outside " + sharableFiles.size
                    )
                    // adapter is null after onDestroy, so a late event only updates the fields.
                    if (adapter != null) {
                        Log.d(
                            TAG,
                            "addPayloadFilename: size inside " + sharableFiles.size
                        )
                        adapter!!.updateList(sharableFiles)
                        adapter!!.notifyDataSetChanged()
                    }

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

            }

            // currentSize is the cumulative byte count of this payload, not the bytes since the
            // last report. A zero report is dropped, so it can neither reset the baseline nor give
            // a negative difference.
            override fun updateProgress(payloadId: Long, currentSize: Long, progress: Int) {
                if(currentSize == 0L) return
                try {
                    // When oldTransferredSize is 0 (the first report of a file), the report sets
                    // the baseline, and all of its bytes are added to overAllTransferredBytes.
                    if (oldTransferredSize > 0) {
                        // The estimate is the remaining bytes times 100 divided by the bytes added
                        // since the last report. For example, a total of 10,000,000, an overall
                        // count of 4,000,000, a current count of 2,500,000 and an old count of
                        // 2,000,000 give 6,000,000×100/500,000 = 1200. setTimeRemaining treats
                        // that as milliseconds and shows 1 second. If two reports carry the same
                        // count, the division throws and the catch skips the rest of this report.
                        setTimeRemaining((totalSize - overAllTransferredBytes) * 100 / (currentSize - oldTransferredSize))
                        overAllTransferredBytes += currentSize - oldTransferredSize
                    } else {
                        overAllTransferredBytes += currentSize
                    }
                    oldTransferredSize = currentSize
                    Log.d(
                        TAG,
                        "updateProgress: $payloadId"
                    )
                    if (allPayloadFiles != null) {
                        if (allPayloadFiles!!.containsKey(payloadId)) {
                            fileNumber = allPayloadFiles!![payloadId]!!
                            Log.d(
                                TAG,
                                "updateProgress: $fileNumber " + sharableFiles.size
                            )
                            if (sharableFiles.size > fileNumber) {
                                // A sentSize of 0 marks the file's first report. At that point its
                                // full size is added to timeSecondsSize and the seconds timer is
                                // restarted from zero delay.
                                if (sharableFiles[fileNumber].sentSize == 0L) {
                                    timeSecondsSize += sharableFiles[fileNumber].size
                                    // counts elapsed transfer seconds for the average speed
                                    totalmbps?.cancel()
                                    // TimerTask runs on the Timer's background thread. Only the
                                    // volatile counter is touched there; no views are.
                                    totalmbps = Timer()
                                    totalmbps!!.schedule(object : TimerTask() {
                                        override fun run() {
                                            timeSeconds += 1
                                        }
                                    }, 0, 1000)
                                }
                                sharableFiles[fileNumber].sentSize = currentSize
                                sharableFiles[fileNumber].progress = progress
                                if (adapter != null) {
                                    adapter!!.notifyItemChanged(fileNumber, sharableFiles[fileNumber])
                                }
                            }
                            // The bar shows overall bytes against the session total. For example,
                            // 4,500,000 of 10,000,000 gives 45.
                            val progress_ =
                                (overAllTransferredBytes * 100.0f / totalSize).toInt()
                            Log.e(TAG, "QR-overAllTransferred $overAllTransferredBytes")
                            Log.e(TAG, "QR-totalSize $totalSize")
                            Log.e(TAG, "QR-currentSize $currentSize")
                            Log.e(TAG, "QR-oldTransferredSize $oldTransferredSize")
                            Log.e(TAG, "QR-Progress $progress_")
                            binding.fileProgress.pbFileTransferNew.setProgress(progress_)
                            SharableFiles.sizeExpression(overAllTransferredBytes, false)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            // isSent tells the two sides apart. On the receiving side, uriString is the location
            // where the finished file was stored.
            override fun updateCompleteProgress(payloadId: Long, uriString: String, isSent: Boolean) {
                if (allPayloadFiles != null) {
                    if (allPayloadFiles!!.containsKey(payloadId)) {
                        fileNumber = allPayloadFiles!![payloadId]!!
                        Log.d(
                            TAG,
                            "processFilePayload: $fileNumber " + sharableFiles.size
                        )
                        // The seconds timer stops between files, so time spent waiting for the
                        // next file is not counted toward the speed.
                        if(totalmbps != null) {
                            totalmbps!!.cancel()
                            totalmbps = null
                        }
                        if (sharableFiles.size > fileNumber) {
                            sharableFiles[fileNumber].sentSize = sharableFiles[fileNumber].size
                            sharableFiles[fileNumber].progress = 100
                            // Adds the tail of the file that progress reports did not cover. For
                            // example, a 3,000,000-byte file last reported at 2,600,000 adds
                            // 400,000. The baseline is then reset to 0 for the next file.
                            overAllTransferredBytes += sharableFiles[fileNumber].size - oldTransferredSize
                            val progress_ =
                                (overAllTransferredBytes * 100.0f / totalSize).toInt()
                            Log.e(TAG, "QR-overAllTransferred $overAllTransferredBytes")
                            Log.e(TAG, "QR-totalSize $totalSize")
                            Log.e(TAG, "QR-currentSize $currentSize")
                            Log.e(TAG, "QR-oldTransferredSize $oldTransferredSize")
                            Log.e(TAG, "QR-Progress $progress_")
                            binding.fileProgress.pbFileTransferNew.setProgress(progress_)
                            oldTransferredSize = 0L
                            // On the receiving side, the row's uri is replaced by the stored
                            // file's location, and a media-scanner broadcast asks the system to
                            // index that file.
                            if(!isSent) {
                                sharableFiles[fileNumber].uri = Uri.parse(uriString)
                                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(uriString)))
                            }
                            if (adapter != null) {
                                adapter!!.notifyItemChanged(fileNumber, sharableFiles[fileNumber])
                            }
                            // Completions are counted per event. showFinishedOnceAllEnded compares
                            // this count plus the cancelled rows against the list size.
                            ++completedFiles
                            showFinishedOnceAllEnded()
                        }
                    }
                }
            }

            // Cancels by list position. The call does nothing when the adapter is gone or the
            // index is past the end of the list.
            override fun cancelFile(index: Int) {
                if(adapter != null && index < sharableFiles.size) {
                    if(sharableFiles[index].sentSize > 0) {
                        if(totalmbps != null) {
                            // The unsent part is removed from timeSecondsSize only when the file
                            // had started and the timer was still running. For example, a file of
                            // 8,000,000 with 3,000,000 sent subtracts 5,000,000. The timer is
                            // stopped as well.
                            timeSecondsSize -= sharableFiles[index].size - sharableFiles[index].sentSize
                            totalmbps!!.cancel()
                            totalmbps = null
                        }
                    }
                    // -4 is the cancelled status. showFinishedOnceAllEnded counts it, and the
                    // totalSize rebuild in startTransfer and onResume treats it as counting only
                    // sent bytes.
                    sharableFiles[index].status = -4
                    adapter!!.notifyItemChanged(index, sharableFiles[index])
                    // The total shrinks by the bytes that will now never move, so the percentage
                    // is taken against what is actually transferred.
                    totalSize -= sharableFiles[index].size - sharableFiles[index].sentSize
                    val progress =
                        (overAllTransferredBytes * 100.0f / totalSize).toInt()
                    Log.e(TAG, "QR-overAllTransferred $overAllTransferredBytes")
                    Log.e(TAG, "QR-totalSize $totalSize")
                    Log.e(TAG, "QR-currentSize $currentSize")
                    Log.e(TAG, "QR-oldTransferredSize $oldTransferredSize")
                    Log.e(TAG, "QR-Progress $progress")
                    // When the last reported count equals the reduced total, the bar is forced to
                    // 100 and the time shows zero. Otherwise it shows the recomputed percentage.
                    if(oldTransferredSize == totalSize) {
                        binding.fileProgress.pbFileTransferNew.setProgress(100)
                        setTimeRemaining(0L)
                    }
                    else {
                        binding.fileProgress.pbFileTransferNew.setProgress(progress)
                    }
                    showFinishedOnceAllEnded()
                }
            }

            // Same bookkeeping as the index version, but the row is found through allPayloadFiles.
            // The status and totals change even when the adapter is null.
            override fun cancelFile(payloadId: Long) {
                if (allPayloadFiles != null) {
                    if (allPayloadFiles!!.containsKey(payloadId)) {
                        val fileNumber = allPayloadFiles!![payloadId]!!
                        sharableFiles[fileNumber].status = -4
                        if(sharableFiles[fileNumber].sentSize > 0) {
                            if(totalmbps != null) {
                                timeSecondsSize -= sharableFiles[fileNumber].size - sharableFiles[fileNumber].sentSize
                                totalmbps!!.cancel()
                                totalmbps = null
                            }
                        }
                        totalSize -= sharableFiles[fileNumber].size - sharableFiles[fileNumber].sentSize
                        if(adapter != null) adapter!!.notifyItemChanged(fileNumber, sharableFiles[fileNumber])
                        val progress =
                            (overAllTransferredBytes * 100.0f / totalSize).toInt()
                        Log.e(TAG, "QR-overAllTransferred $overAllTransferredBytes")
                        Log.e(TAG, "QR-totalSize $totalSize")
                        Log.e(TAG, "QR-currentSize $currentSize")
                        Log.e(TAG, "QR-oldTransferredSize $oldTransferredSize")
                        Log.e(TAG, "QR-Progress $progress")
                        if(oldTransferredSize == totalSize) {
                            binding.fileProgress.pbFileTransferNew.setProgress(100)
                            setTimeRemaining(0L)
                        }
                        else {
                            binding.fileProgress.pbFileTransferNew.setProgress(progress)
                        }
                        showFinishedOnceAllEnded()
                        
                    }
                }
            }

            // Hides the cancel and send-more controls in every case. The title switches to
            // cancelled only if fewer files completed than the list holds, and cancelled rows
            // count toward that size.
            override fun disconnect() {
                binding.fileProgress.cancelTransfer.visibility = View.GONE
                binding.sendLayoutButton.visibility = View.GONE
                if(sharableFiles.size != completedFiles) {
                    time = binding.fileProgress.timeRemaining.getText().toString()
                    binding.transferTitle.setText("Transfer Cancelled!")
                    binding.fileProgress.timeRemaining.visibility = View.GONE
                    if(adapter!=null) adapter!!.hideCancel()
                }

            }
        }
        // From here on, payload events from the shared callback reach this listener. onDestroy
        // clears it again.
        FilePayLoadSingleton.filePayLoadListener = filePayloadListener
        var intent = intent
        var currentJson: JSONObject? = null
        try {
            // The peer's profile JSON arrives in the "result" extra. Its userId, name and avatarId
            // are read a few lines below, after the adapter is set up.
            currentJson = JSONObject(intent.getStringExtra("result")!!)
            Log.d(TAG, "onCreate: $currentJson")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // The adapter receives the same shared callback that shareFile uses, together with this
        // activity and the lifecycle.
        payloadCallback = FilePayLoadSingleton.receiveFilePayloadCallback
        adapter =
            NewWiFiFileTransferAdapter(this, lifecycle, payloadCallback, this)
        binding.transferFilesList.setAdapter(adapter)
        // The endpoint id is needed by shareFile, the cancel dialog and the adapter. When the
        // extra is absent it stays an empty string.
        if (intent.hasExtra("otherEndPoint")) {
            otherEndpointId = intent.getStringExtra("otherEndPoint")
            if (adapter != null) adapter!!.addEndpointId(otherEndpointId!!)
        }
        clientDeviceId = currentJson!!.getString("userId")
        clientName = currentJson.getString("name")
        clientAvatar = currentJson.getInt("avatarId")
        // The sending side starts sending right away. The receiving side only sets its title and
        // waits for addFile events from the listener.
        if (intent.getBooleanExtra("isSender", false)) {
            try {
                if(intent.hasExtra("result")) binding.transferTitle.setText(prefs!!.getString("Key-User-Name") + " to " + clientName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            startTransfer()
        } else {
            try {
                binding.transferTitle.setText(clientName + " to " + prefs!!.getString("Key-User-Name"))
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs the send-again path only once per return from file selection, because the flag is
     * cleared as soon as it is read.
     */
    override fun onResume() {
        super.onResume()
        try {
            Log.d(TAG, "onResume: ${AppUtils.getDefaultPreferences(this).getBoolean("nearbyShareAgain", false)}")
            if(AppUtils.getDefaultPreferences(this).getBoolean("nearbyShareAgain", false)) {
                AppUtils.getDefaultPreferences(this).edit().putBoolean("nearbyShareAgain", false).apply()
                tempFiles = getSelectedFiles()
                // New rows are appended after the existing ones, so shareFile starts at the old
                // size. For example, with 4 rows already present and 2 new files, rows 4 and 5 are
                // sent.
                fileNumber = sharableFiles.size
                sharableFiles.addAll(tempFiles!!)
                if (adapter != null) {
                    adapter!!.updateList(sharableFiles)
                    adapter!!.notifyDataSetChanged()
                }
                if(!tempFiles!!.isEmpty()) {
                    var uris = ArrayList<Uri>()
                    for (shareable in tempFiles!!) {
                        uris.add(shareable.uri)
                    }
                    shareFile(uris)
                }
                // totalSize is rebuilt from the whole list, so the newly added files are included.
                // A cancelled file counts only the bytes it sent.
                totalSize = 0L
                for (i in sharableFiles.indices) totalSize += if (sharableFiles[i].status == -4) sharableFiles[i].sentSize else sharableFiles[i].size
                val endText =
                    if (sharableFiles.size == 1) (("$presentFile/" + sharableFiles.size + " file, " + SharableFiles.sizeExpression(
                        totalSize,
                        false
                    ) + " total "))
                    else {
                        "$presentFile/" + sharableFiles.size + " files, " + SharableFiles.sizeExpression(
                            totalSize,
                            false
                        ) + " total "
                    }
                binding.fileProgress.filesSent.setText(endText)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun startTransfer() {
        try {
            Log.d(TAG, "startTransfer: ")
            fileNumber = 0
            // There are two sources of files. When the "sharables" extra is true, the list is a
            // Gson JSON array stored under "sharableFiles" in preferences; otherwise it is the
            // current SharableFiles selection.
            if (intent.hasExtra("sharables") && intent.getBooleanExtra("sharables", false)) {
                var pref = getSharedPreferences("sharableFiles", MODE_PRIVATE)
                var jsonListSharable = pref.getString("sharableFiles", "")
                var gson = Gson()
                val shareableListType = object : TypeToken<List<Shareable>>() {}.type
                Log.d(TAG, "onCreate: " + jsonListSharable)
                var sharables =
                    gson.fromJson<ArrayList<Shareable>>(jsonListSharable, shareableListType)
                for (shareableObject in sharables) {
                    // Each uri is rebuilt from its stored string form, and progress is reset to 0
                    // before the rows are shown.
                    shareableObject.uri = Uri.parse(shareableObject.uriString)
                    shareableObject.progress = 0
                }
                // The list object is replaced here rather than filled. updateList below hands the
                // new list to the adapter.
                sharableFiles = sharables

                tempFiles!!.addAll(sharables)

            } else if (getSelectedFiles() != null) {
                // The selection is copied into both the session list and the batch to send.
                sharableFiles.addAll(getSelectedFiles()!!)
                tempFiles!!.addAll(getSelectedFiles()!!)
            }
            if (adapter != null) {
                adapter!!.updateList(sharableFiles)
                adapter!!.notifyDataSetChanged()
            }
            if(!tempFiles!!.isEmpty()) {
                var uris = ArrayList<Uri>()
                for (shareable in tempFiles!!) {
                    uris.add(shareable.uri)
                }
                shareFile(uris)
            }
            // Adds onto totalSize rather than resetting it. On a fresh activity it starts at 0,
            // and cancelled rows count only their sent bytes.
            for (i in sharableFiles.indices) totalSize += if (sharableFiles[i].status == -4) sharableFiles[i].sentSize else sharableFiles[i].size
            val endText =
                if (sharableFiles.size == 1) (("$presentFile/" + sharableFiles.size + " file, " + SharableFiles.sizeExpression(
                    totalSize,
                    false
                ) + " total "))
                else {
                    "$presentFile/" + sharableFiles.size + " files, " + SharableFiles.sizeExpression(
                        totalSize,
                        false
                    ) + " total "
                }
            binding.fileProgress.filesSent.setText(endText)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Pairs each uri with the row at index, starting from fileNumber, so the uris must be in the
     * same order as those rows. Metadata messages go out one by one, while the file payloads are
     * collected and handed over together at the end.
     */
    fun shareFile(uris: ArrayList<Uri>) {
        try {
            // The payload map is rebuilt for each batch, so sendFilePayload receives only this
            // batch's files.
            index = fileNumber
            payloadFiles = SimpleArrayMap()
            var payloadIds = ArrayList<Long>()
            for (uri in uris) {
                var shareFileObject = JSONObject()
                shareFileObject.put("totalSize", totalSize)
                // totalFiles is the size of this batch, not of the whole session list.
                shareFileObject.put("totalFiles", uris.size)
                shareFileObject.put("fileSize", sharableFiles[index].size)
                shareFileObject.put("id", sharableFiles[index].id)
                shareFileObject.put("friendlyName", sharableFiles[index].friendlyName)
                shareFileObject.put("fileName", sharableFiles[index].fileName)
                shareFileObject.put("packageName", sharableFiles[index].packageName)
                shareFileObject.put("mimeType", sharableFiles[index].mimeType)
                shareFileObject.put("date", sharableFiles[index].date)
                shareFileObject.put("size", sharableFiles[index].size)
                // The file is opened read-only through the content resolver. If that fails, the
                // error text goes to log, the row is marked cancelled (-4), and the loop moves to
                // the next row without sending metadata.
                val payloadFile = try {
                    Payload.fromFile(contentResolver.openFileDescriptor(uri, "r")!!)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    log = e.toString()
                    sharableFiles[index].status = -4
                    index++
                    continue
                }
                // The file payload's id is known before it is sent, so the metadata can name it
                // and the receiver can tie the later file to that metadata.
                payloadFiles.put(payloadFile.id, payloadFile)
                payloadIds.add(payloadFile.id)
                // the file's metadata goes ahead as a bytes payload: "<payloadId>!<json>"
                val payload2 = Payload.fromBytes(
                    ("${payloadFile.id}!$shareFileObject").toByteArray(
                        StandardCharsets.UTF_8
                    )
                )
                val client = Nearby.getConnectionsClient(this)
                // The metadata payload goes out immediately. The file payload itself is held until
                // the loop ends.
                client.sendPayload(otherEndpointId!!, payload2)
                sharableFiles[index].payloadId = payloadFile.id
                if(adapter!=null) adapter!!.notifyItemChanged(index, sharableFiles[index])
                presentFile ++
                binding.fileProgress.filesSent.setText("$presentFile/${sharableFiles.size} files")
                // Maps the id to the row, so progress and completion events for this file update
                // the right row.
                allPayloadFiles!!.put(payloadFile.id, index)
                Log.d(TAG, "shareFile: ${payloadFile.id}")
                index++
            }
            // Hands over every file payload of the batch in one call, after all their metadata
            // messages have been queued.
            payloadCallback!!.sendFilePayload(payloadIds, payloadFiles, otherEndpointId!!)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Returns whatever SharableFiles currently holds as the selection; startTransfer calls it
     * again at each use.
     */
    fun getSelectedFiles(): ArrayList<Shareable>? {
        return SharableFiles.getSelectedSharableFiles()
    }

    /**
     * Maps an avatar number to its drawable. Numbers 1 to 7 each have their own image, and any
     * other value, including the default -1, gives the eighth.
     */
    private fun getAvatar(avatarId: Int): Int {
        return when (avatarId) {
            1 -> R.drawable.ic_myavatar
            2 -> R.drawable.ic_myavatar_2
            3 -> R.drawable.ic_myavatar_3
            4 -> R.drawable.ic_myavatar_4
            5 -> R.drawable.ic_myavatar_5
            6 -> R.drawable.ic_myavatar_6
            7 -> R.drawable.ic_myavatar_7
            else -> R.drawable.ic_myavatar_8
        }
    }

    /**
     * The inverse of getAvatar. Any drawable id not in the list maps to 8.
     */
    private fun getAvatarId(tempAvatarId: Int): Int {
        return when (tempAvatarId) {
            R.drawable.ic_myavatar -> 1
            R.drawable.ic_myavatar_2 -> 2
            R.drawable.ic_myavatar_3 -> 3
            R.drawable.ic_myavatar_4 -> 4
            R.drawable.ic_myavatar_5 -> 5
            R.drawable.ic_myavatar_6 -> 6
            R.drawable.ic_myavatar_7 -> 7
            else -> 8
        }
    }

    /**
     * Dropping the adapter and the singleton listener stops later payload events from reaching
     * this activity's views. Cancelling the timer ends its background thread.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter = null
        FilePayLoadSingleton.filePayLoadListener = null
        totalmbps?.cancel()
        totalmbps = null
    }

    /** The finished state is keyed on every list entry having completed or been cancelled. */
    private fun showFinishedOnceAllEnded() {
        // For example, with 5 rows, 3 completions and 1 cancelled row, 4 < 5 and the screen stays
        // in progress. A fifth completion or cancel switches it to finished.
        if (completedFiles + sharableFiles.count { it.status == -4 } >= sharableFiles.size) {
            binding.fileProgress.cancelTransfer.visibility = View.GONE
            binding.fileProgress.pbFileTransferNew.setProgress(100)
            binding.fileProgress.timeRemaining.visibility = View.GONE
        }
    }

    /**
     * While the cancel button is still visible, leaving needs confirmation. Both paths save the
     * history, open MainActivity, notify the nearby back-pressed listener if one is set, and
     * finish.
     */
    override fun onBackPressed() {
        if (binding.fileProgress.cancelTransfer.getVisibility() == View.VISIBLE) {
            val builder = AlertDialog.Builder(this)
                .setTitle(R.string.cancel_file_transfer)
                .setPositiveButton(R.string.option_yes) { _, _ ->
                    isCancelled = true
                    createHistory()
                    startActivity(Intent(this, MainActivity::class.java))
                    if(SharableFiles.getNearbyBackPressedListener() != null) SharableFiles.getNearbyBackPressedListener()!!.onBackKeyPressed()
                    finish()
                }.setNegativeButton(
                    R.string.option_no,
                    null
                )
            builder.show()
        } else {
            createHistory()
            startActivity(Intent(this, MainActivity::class.java))
            if(SharableFiles.getNearbyBackPressedListener() != null) SharableFiles.getNearbyBackPressedListener()!!.onBackKeyPressed()
            finish()
        }
    }

    /**
     * Builds two records from this device's Build details. Rows marked isSent go into the sent
     * record and all other rows go into the received record; addFile marks every received row as
     * not sent.
     */
    fun addAnalyticsData() {
        try {
            val sharedPreferences = getSharedPreferences("AnalysisDetails", MODE_PRIVATE)
            val gson = Gson()
            val sentDetails = AnalysisDetails()
            sentDetails.sender = prefs!!.getString("userId")
            sentDetails.receiver = clientDeviceId
            sentDetails.mode = "nearbyFlow"
            sentDetails.device = Build.DEVICE
            sentDetails.model = Build.MODEL
            sentDetails.manufacturer = Build.MANUFACTURER
            sentDetails.product = Build.PRODUCT
            sentDetails.totalRam = AppUtils.getMemorySize(this, false)
            sentDetails.availableRam = AppUtils.getMemorySize(this, true)
            sentDetails.osVersion = Build.VERSION.SDK_INT
            sentDetails.brand = Build.BRAND
            sentDetails.appVersion = 209
            sentDetails.appVersionName = "4.09"
            sentDetails.applicationId = "com.sharekaro.shareit"

            val receivedDetails = AnalysisDetails()
            receivedDetails.receiver = prefs!!.getString("userId")
            receivedDetails.sender = clientDeviceId
            receivedDetails.mode = "nearbyFlow"
            receivedDetails.device = Build.DEVICE
            receivedDetails.model = Build.MODEL
            receivedDetails.manufacturer = Build.MANUFACTURER
            receivedDetails.product = Build.PRODUCT
            receivedDetails.totalRam = AppUtils.getMemorySize(this, false)
            receivedDetails.availableRam = AppUtils.getMemorySize(this, true)
            receivedDetails.osVersion = Build.VERSION.SDK_INT
            receivedDetails.brand = Build.BRAND
            receivedDetails.appVersion = 209
            receivedDetails.appVersionName = "4.09"
            receivedDetails.applicationId = "com.sharekaro.shareit"

            val sentFileDetails = ArrayList<FileDetails>()
            val receivedFileDetails = ArrayList<FileDetails>()
            var sentSize = 0L
            var receivedSize = 0L
            var sentFileDetail: FileDetails? = null


            for (shareable in sharableFiles) {
                // APK rows also carry their package name. Each entry's completion flag is true
                // only when sentSize equals the size.
                if (shareable.isSent) {
                    if (shareable.fileName.endsWith(".apk")) sentFileDetail =
                        FileDetails(
                            shareable.mimeType,
                            shareable.fileName,
                            shareable.size,
                            shareable.packageName,
                            shareable.sentSize == shareable.size
                        )
                    else sentFileDetail =
                        FileDetails(
                            shareable.mimeType,
                            shareable.fileName,
                            shareable.size,
                            shareable.sentSize == shareable.size
                        )
                    sentFileDetails.add(sentFileDetail)
                    sentSize += shareable.size
                } else {
                    // The else branch builds entries the same way, but adds them to the received
                    // record and its size total.
                    if (shareable.fileName.endsWith(".apk")) sentFileDetail =
                        FileDetails(
                            shareable.mimeType,
                            shareable.fileName,
                            shareable.size,
                            shareable.packageName,
                            shareable.sentSize == shareable.size
                        )
                    else sentFileDetail =
                        FileDetails(
                            shareable.mimeType,
                            shareable.fileName,
                            shareable.size,
                            shareable.sentSize == shareable.size
                        )
                    receivedFileDetails.add(sentFileDetail)
                    receivedSize += shareable.size
                }
            }

            sentDetails.fileDetails = sentFileDetails
            receivedDetails.fileDetails = receivedFileDetails
            sentDetails.totalSize = sentSize
            receivedDetails.totalSize = receivedSize
            sentDetails.transferedOn = System.currentTimeMillis()
            receivedDetails.transferedOn = sentDetails.transferedOn
            // Average speed is timeSecondsSize divided by the seconds counted, and 0 when no
            // second was counted. For example, 30,000,000 bytes over 15 seconds passes 2,000,000
            // bytes per second to sizeExpression.
            val formatSpeed =
                "${
                    SharableFiles.sizeExpression(
                        if (timeSeconds > 0) timeSecondsSize / timeSeconds else 0L,
                        false
                    )
                }/s"
            val trimSpeed = formatSpeed.split(" ".toRegex()).toTypedArray()
            var senderSpeed = 0f
            // The speed text is split on spaces. A "KB" number is divided by 1024 and an "MB"
            // number is used as it is. Any other unit leaves senderSpeed at 0.
            if (formatSpeed.contains("KB"))
                // For example, "512 KB/s" splits to "512" and gives 0.5.
                senderSpeed = trimSpeed[0].toFloat() / 1024
            else if (formatSpeed.contains("MB"))
                senderSpeed = trimSpeed[0].toFloat()
            Log.d(TAG, "addAnalyticsData: $formatSpeed  ${trimSpeed[0]}  $senderSpeed")
            sentDetails.avgTransferSpeed = senderSpeed
            receivedDetails.avgTransferSpeed = senderSpeed
            // A record is saved only when both user ids are non-empty and it holds at least one
            // file. The sent and received records are stored under senderId and receiverId.
            if (clientDeviceId != "" && prefs!!.getString("userId") != "") if (sentDetails.fileDetails.size > 0) {
                val json = gson.toJson(sentDetails)
                sharedPreferences.edit().putString("$senderId", json).apply()
            }
            if (clientDeviceId != "" && prefs!!.getString("userId") != "") if (receivedDetails.fileDetails.size > 0) {
                val json = gson.toJson(receivedDetails)
                sharedPreferences.edit().putString("$receiverId", json).apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called on every exit path of onBackPressed. It writes one TransferObject per row under
     * groupId, one group summary, and a final analytics event.
     */
    fun createHistory() {
        try {
            var packageBuilder = StringBuilder()
            var mimeTypeBuilder = StringBuilder()
            var fileNameBuilder = StringBuilder()
            Log.d(TAG, "createHistory: called")
            // Only the receiving side writes the analytics records.
            if (!intent.getBooleanExtra("isSender", false)) addAnalyticsData()
            val sharedPreferences = getSharedPreferences("transferObjects", MODE_PRIVATE)
            val transferDetails = getSharedPreferences("transferDetails", MODE_PRIVATE)
            val transferObjects = ArrayList<TransferObject>()
            val gson = Gson()
            for (i in sharableFiles.indices) {
                val shareable = sharableFiles[i]
                if (shareable.fileName.endsWith(".apk")) {
                    packageBuilder.append(shareable.packageName)
                    packageBuilder.append(",")
                }
                // Every row is saved with the DONE flag, but keeps its own status, sent size and
                // progress, so cancelled rows keep -4. The type is OUTGOING on the sending side
                // and INCOMING otherwise.
                val transferObject = TransferObject(
                    AppUtils.getUniqueNumber().toLong(),
                    groupId,
                    shareable.friendlyName,
                    shareable.uri.toString(),
                    shareable.mimeType,
                    shareable.size,
                    TransferObject.Type.OUTGOING
                )
                if (!intent.getBooleanExtra("isSender", false)) transferObject.type =
                    TransferObject.Type.INCOMING
                fileNameBuilder.append(shareable.fileName)
                fileNameBuilder.append(",")
                mimeTypeBuilder.append(shareable.mimeType)
                mimeTypeBuilder.append(",")

                transferObject.flag = TransferObject.Flag.DONE
                transferObject.status = shareable.status
                transferObject.fileName = shareable.fileName
                transferObject.sentSize = shareable.sentSize
                transferObject.progress = shareable.progress
                transferObjects.add(transferObject)
            }
            // The status is "success" only while log is empty, that is, when no file failed to
            // open in shareFile.
            val bundle = Bundle()
            if (log == "") {
                bundle.putString("status", "success")
                bundle.putString("log", "success")
            } else {
                bundle.putString("status", "failed")
                bundle.putString("log", log)
            }
            bundle.putString("fileTypes", mimeTypeBuilder.toString())
            bundle.putString("fileSize", SharableFiles.sizeExpression(totalSize, false))
            bundle.putString("fileNames", fileNameBuilder.toString())
            bundle.putString("time", time)
            Log.d(
                TAG,
                "createHistory: timePerMB " + totalSize + " " + timeSeconds + "   " + (SharableFiles.sizeExpression(
                    if (timeSeconds > 0) totalSize / timeSeconds else 0L,
                    false
                ) + "/s")
            )
            // This speed uses totalSize rather than timeSecondsSize. For example, 20,000,000 bytes
            // over 10 counted seconds gives 2,000,000 bytes per second.
            bundle.putString(
                "timePerMB",
                (SharableFiles.sizeExpression(if (timeSeconds > 0) totalSize / timeSeconds else 0L, false) + "/s")
            )
            bundle.putString("deviceModel", Build.DEVICE + " " + Build.MODEL)
            bundle.putInt("OSVersion", Build.VERSION.SDK_INT)
            bundle.putString("brand", Build.BRAND)
            bundle.putInt("appversion", 209)
            firebaseAnalytics!!.logEvent("finalTransferStatus", bundle)
            val json = gson.toJson(transferObjects)
            sharedPreferences.edit().putString("$groupId", json).apply()
            val group = PreloadedGroup()
            group.dateCreated = System.currentTimeMillis()
            group.isSender = intent.getBooleanExtra("isSender", false)
            group.other = clientName
            group.avatarId = clientAvatar
            group.totalCount = transferObjects.size
            group.totalCountCompleted = completedFiles
            group.totalBytes = totalSize
            // Completed bytes are recorded as the full total, whatever was actually completed.
            group.totalBytesCompleted = totalSize
            group.isRunning = false
            Log.d(TAG, "createHistory: $currentSize $totalSize $completedFiles")
            if (totalSize != 0L) {
                // The percentage is completed files over rows, as a fraction. For example, 3 of 4
                // gives 0.75, and a zero total gives 0.0.
                group.totalPercent = completedFiles.toDouble() * 1.0 / transferObjects.size
                Log.d(
                    TAG,
                    "createHistory: " + group.totalPercent + "  " + completedFiles + "  " + transferObjects.size
                )
            } else group.totalPercent = 0.0
            group.groupId = groupId
            group.isp2p = true
            val initGroup = gson.toJson(group)
            transferDetails.edit().putString("$groupId", initGroup).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRetry(shareable: Shareable) {

    }

    /**
     * Treats the argument as milliseconds and shows only the largest non-zero unit, with hours
     * taken modulo 24. For example, 5,400,000 gives 1 hour, and its 30 minutes are not shown.
     * trimIndent turns each raw string into two lines: the unit, then the "left" text.
     */
    fun setTimeRemaining(timeRemaining : Long) {
        try {
            binding.fileProgress.timeRemaining.setVisibility(View.VISIBLE)

            val HOUR_IN_MINS = 60
            val MINUTE_MILLIS: Long = 60000
            val HOUR_MILLIS: Long = HOUR_IN_MINS * MINUTE_MILLIS

            // hours cycles within 0 to 23 and minutes within 0 to 59, so 25 hours shows as 1 hour.
            val hours: Long = timeRemaining / HOUR_MILLIS % 24
            val minutes: Long = timeRemaining / MINUTE_MILLIS % HOUR_IN_MINS
            val seconds: Long = timeRemaining / 1000 % 60

            if (hours > 0)
                this.binding.fileProgress.timeRemaining.text = hours.toString() + " " + """
                    hours
                    ${getString(R.string.text_left)}
                    """.trimIndent()
            else if (minutes > 0)
                this.binding.fileProgress.timeRemaining.text = minutes.toString() + " " + """
                    mins
                    ${getString(R.string.text_left)}
                    """.trimIndent()
            else {
                val timeLeft = seconds.toString() + " " + """
                    ${getString(R.string.text_secs)}
                    ${getString(R.string.text_left)}
                    """.trimIndent()
                this.binding.fileProgress.timeRemaining.text = timeLeft
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does the same as the listener's disconnect: it hides the controls, and switches to the
     * cancelled title only when fewer files completed than the list holds.
     */
    override fun OnDisconnected(reason : String) {
        binding.fileProgress.cancelTransfer.visibility = View.GONE
        binding.sendLayoutButton.visibility = View.GONE
        if(sharableFiles.size != completedFiles) {
            time = binding.fileProgress.timeRemaining.getText().toString()
            binding.transferTitle.setText("Transfer Cancelled!")
            binding.fileProgress.timeRemaining.visibility = View.GONE
            if(adapter!=null) adapter!!.hideCancel()
        }
    }
}
