/*
 * Runs one side of a device-to-device file transfer over plain TCP sockets, where each device both
 * listens and connects so that either side can start further batches. A batch begins with
 * SendFileDataThread writing a JSON description of the files not yet announced, after which
 * SenderClass streams their bytes in list order over a second connection. On the other device,
 * ReceiveFileDataThread appends that description to sharableFiles, and ReceiverClass cuts the
 * incoming stream into files by the announced sizes. The sender role listens on 39957 and 39958
 * and sends to 39947 and 39948, and the receiving role does the reverse. Worker threads and the UI
 * share sharableFiles, fileNumber, index and the byte counters, and each sender or receiver thread
 * ends by calling createHistory, which stores a transfer summary in SharedPreferences and logs a
 * Firebase event.
 */
package com.calvetec.shareme.activity

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.shareme.R
import com.calvetec.shareme.adapter.FileTransferAcbAdapter
import com.calvetec.shareme.databinding.LayoutTranserPeerAcbBinding
import com.calvetec.shareme.model.AnalysisDetails
import com.calvetec.shareme.model.CustomObject
import com.calvetec.shareme.model.PreloadedGroup
import com.calvetec.shareme.model.Shareable
import com.calvetec.shareme.`object`.FileDetails
import com.calvetec.shareme.`object`.TransferObject
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.Prefs
import com.calvetec.shareme.util.SharableFiles
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Timer

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Transfer state is kept in plain fields that the inner thread classes read and write directly.
 * The role is not stored: every method that needs it reads the isSender extra from the intent
 * again.
 */
class HotspotTransferAcbActivity : AppCompatActivity() {
    @JvmField
    val TAG = "HotspotTransferActivity"
    private lateinit var binding: LayoutTranserPeerAcbBinding
    @JvmField
    var adapter: FileTransferAcbAdapter? = null
    lateinit var filesRecyclerView: RecyclerView
    lateinit var receiverText: TextView
    lateinit var senderText: TextView
    lateinit var sendLayoutButton: LinearLayout
    /**
     * Sum in bytes of the sizes of the entries in sharableFiles. It is set from the initial
     * selection in onCreate, and it grows in onResume for files added later and in
     * ReceiveFileDataThread for each announced batch.
     */
    @JvmField
    var totalSize: Long = 0
    private lateinit var filesCountText: TextView
    /**
     * Bytes of the files counted as complete. createHistory stores it as totalBytesCompleted.
     */
    private var currentSize: Long = 0
    /**
     * Position in sharableFiles of the file that SenderClass or ReceiverClass is streaming now.
     * The shown code only ever increments it, so a later batch continues at the first entry after
     * the earlier batches, and a restarted thread resumes at the entry that failed.
     */
    @JvmField
    var fileNumber = 0
    /**
     * Running count of bytes written to or read from the data socket across all files. Both worker
     * threads update it directly.
     */
    @JvmField
    var bytesTransferred: Long = 0
    @JvmField
    var bytesTransferredOld: Long = 0
    /**
     * Divisor for the average speed in createHistory and addAnalyticsData. Both clamp it to at
     * least 1.
     */
    var timeSeconds: Long = 0
    var channel: WifiP2pManager.Channel? = null
    var manager: WifiP2pManager? = null

    var nonGroupOwnerAddress: InetAddress? = null
    var networkInfo: NetworkInfo? = null
    var wifiP2pInfo: WifiP2pInfo? = null
    /**
     * First position in sharableFiles that has not yet been announced to the peer. onResume sets
     * it to the old list size before appending new picks, and SendFileDataThread moves it to the
     * end of the list.
     */
    var index = 0
    /**
     * These are the keys for this screen's SharedPreferences entries: groupId for the history list
     * and the summary, and senderId and receiverId for the analytics and exception records. Each
     * is drawn once per activity instance, so every later call to createHistory overwrites the
     * same entries.
     */
    val groupId = AppUtils.getUniqueNumber().toLong()
    val senderId = AppUtils.getUniqueNumber().toLong()
    val receiverId = AppUtils.getUniqueNumber().toLong()
    var prefs: Prefs? = null
    var mContext: Context? = null
    private var mPath: String? = null
    var zeroCounter = 0
    var senderName = ""

    /**
     * Inflates the screen and reads the role and the peer details from the intent extras. It then
     * starts the two listeners for this role, and on the sender role it also hands the initial
     * selection to startSharing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutTranserPeerAcbBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Clears the stored isBluetoothOn preference, writing only when it is currently true.
        if (AppUtils.getDefaultPreferences(this).getBoolean("isBluetoothOn", false))
            AppUtils.getDefaultPreferences(this).edit().putBoolean("isBluetoothOn", false).apply()
        mContext = this
        Log.d("SAMPATHOUDE", "onCreate: HotspotTransferAcbActivity ")
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        initAdapter()
        // A Wi-Fi P2P channel is opened here, but the transfer code below connects with plain
        // sockets to the hostAddress extra.
        manager = getSystemService(WIFI_P2P_SERVICE) as WifiP2pManager
        channel = manager!!.initialize(this, mainLooper, null)
        filesRecyclerView = binding.filesList
        sendLayoutButton = binding.addMoreLay
        senderText = binding.senderText
        receiverText = binding.receiverText
        sendLayoutButton = binding.addMoreLay
        filesCountText = binding.fileSent
        prefs = Prefs(this)
        Log.d(TAG, "Socket hostAddress: " + intent.getStringExtra("hostAddress"))
        // canShowRating is turned off here and again on every onResume.
        AppUtils.getDefaultPreferences(this).edit().putBoolean("canShowRating", false).apply()
        if (intent.getBooleanExtra("isSender", false)) {
            // sharableFiles keeps every file shown on the screen, while tempFiles keeps only those
            // not yet sent. SenderClass removes entries from the front of tempFiles as each file
            // completes.
            if (getSelectedFiles() != null) {
                sharableFiles.addAll(getSelectedFiles())
                tempFiles.addAll(getSelectedFiles())
            }
            if (adapter != null)
                adapter!!.addSelectedFiles(sharableFiles)
            // The details extra is JSON holding the peer's name and avatarId. The sender role puts
            // its own name in senderText and the peer's name in receiverText, and the other branch
            // does the reverse. A parse error is only printed, and clientName and clientAvatar
            // keep their defaults.
            if (intent.hasExtra("details")) {
                try {
                    val jsonObject = JSONObject(intent.getStringExtra("details"))
                    senderText.text = prefs!!.getString("Key-User-Name")
                    receiverText.text = jsonObject.getString("name")
                    clientName = jsonObject.getString("name")
                    clientAvatar = jsonObject.getInt("avatarId")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // Sending starts before this device's own listeners are created, but startSharing only
            // posts the connect, which runs one second later.
            startSharing()
            // On the sender role, announcements are accepted on 39957 and data on 39958. These are
            // the ports the receiving role connects to when it sends a batch back.
            receiveFileDataClass = ReceiveFileDataThread(39957)
            receiveFileDataClass!!.start()
            receiverClass = ReceiverClass(39958)
            receiverClass!!.start()
        } else {
            // On the receiving role, the listeners use 39947 and 39948, the ports the sender's
            // startSharing connects to. This device sends nothing until files are added through
            // sendLayoutButton.
            receiveFileDataClass = ReceiveFileDataThread(39947)
            receiveFileDataClass!!.start()
            receiverClass = ReceiverClass(39948)
            receiverClass!!.start()
            if (intent.hasExtra("details")) {
                try {
                    val jsonObject = JSONObject(intent.getStringExtra("details"))
                    receiverText.text = prefs!!.getString("Key-User-Name")
                    senderText.text = jsonObject.getString("name")
                    clientName = jsonObject.getString("name")
                    clientAvatar = jsonObject.getInt("avatarId")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        // On the receiving role sharableFiles is still empty at this point, so the label takes the
        // plural branch and reads 0 files.
        val tempFilesCount = sharableFiles.size
        for (i in 0..<tempFilesCount) {
            totalSize += sharableFiles[i].size
        }
        if (sharableFiles.size == 1)
            filesCountText.text = sharableFiles.size.toString() + " file, " + SharableFiles.sizeExpression(totalSize, false) + " total "
        else
            filesCountText.text = sharableFiles.size.toString() + " files, " + SharableFiles.sizeExpression(totalSize, false) + " total "
        // The sendAgain preference is the signal onResume checks when this screen returns from the
        // picker, so that it appends the new selection and starts another batch.
        sendLayoutButton.setOnClickListener {
            sendingAgain = true
            val intent = Intent(this, SelectFilesAcbActivity::class.java)
            intent.putExtra("sendAgain", true)
            AppUtils.getDefaultPreferences(this).edit().putBoolean("sendAgain", true).apply()
            startActivity(intent)
        }
        // clientDeviceId must be non-empty for addExceptions and addAnalyticsData to store
        // anything.
        if (intent.hasExtra("otherUserId"))
            clientDeviceId = intent.getStringExtra("otherUserId")!!
        binding.cancelTransferLay.setOnClickListener {
            // The same button becomes Done once a transfer finishes or fails, and Done leaves
            // through onBackPressed.
            if (binding.cancelTransferText.text == getString(R.string.butn_done))
                onBackPressed()
            else {
                AlertDialog.Builder(this)
                    .setTitle(R.string.cancel_file_transfer)
                    .setPositiveButton(R.string.option_yes) { _, _ ->
                        isCancelled = true
                        // isCancelled is set before the sockets are closed. That way the errors
                        // the closes cause neither start SenderClass retries nor run
                        // ReceiverClass's failure display. Closing a socket makes its thread's
                        // blocked accept, connect, read or write throw.
                        binding.cancelTransferLay.visibility = View.GONE
                        binding.addMoreLay.visibility = View.GONE
                        senderClass?.closeSocket()
                        sendFileDataClass?.closeSocket()
                        receiverClass?.closeSocket()
                        receiveFileDataClass?.closeSocket()
                        binding.root.announceForAccessibility(getString(R.string.files_failed_to_transfer))
                    }
                    .setNegativeButton(R.string.option_no, null)
                    .show()
            }
        }
    }

    /**
     * The adapter calls back onOpenButtonClicked when a row's open action is used. This runs
     * before onCreate assigns filesRecyclerView, so it assigns the view itself.
     */
    private fun initAdapter() {
        adapter = FileTransferAcbAdapter(this, ::onOpenButtonClicked)
        filesRecyclerView = binding.filesList
        filesRecyclerView.setHasFixedSize(true)
        filesRecyclerView.adapter = adapter
    }

    /**
     * Opens MainActivityAcb and finishes every activity of this affinity instead of returning to
     * the previous screen. onDestroy then closes the sockets.
     */
    override fun onBackPressed() {
        startActivity(Intent(this@HotspotTransferAcbActivity, MainActivityAcb::class.java))
        finishAffinity()
    }

    /**
     * Picks a viewer for an entry. A MIME type containing video, audio or image opens
     * MediaPlayActivity with the uri and type, and a name ending in .apk goes to
     * SharableFiles.installAPK. Anything else opens by uri only when both the MIME type and the
     * uri are present, and otherwise a toast is shown. Exceptions are logged and recorded through
     * SharableFiles.addException, not rethrown.
     */
    fun onOpenButtonClicked(sharableFiles: Shareable) {
        try {
            if (sharableFiles.mimeType != null && (sharableFiles.mimeType.contains("video") || sharableFiles.mimeType.contains("audio") || sharableFiles.mimeType.contains("image"))) {
                val intent = Intent(this@HotspotTransferAcbActivity, MediaPlayActivity::class.java)
                intent.putExtra("uri", sharableFiles.uri.toString())
                intent.putExtra("type", sharableFiles.mimeType)
                startActivity(intent)
                return
            }
            val file = sharableFiles.fileName
            if (file.endsWith(".apk")) {
                SharableFiles.installAPK(this, file)
            } else {
                if (sharableFiles.mimeType != null && sharableFiles.uri != null) {
                    SharableFiles.openUri(this, sharableFiles.uri)
                } else Toast.makeText(this@HotspotTransferAcbActivity, "Unable to open file", Toast.LENGTH_SHORT).show()
            }
        } catch (ex: Exception) {
            Log.d(TAG, "onBindViewHolder Error: $ex")
            ex.printStackTrace()
            SharableFiles.addException(this@HotspotTransferAcbActivity, ex, "Click", "WiFiFileTransferAdapter")
        }
    }

    @JvmField
    var sharableFiles = ArrayList<Shareable>()
    private var tempFiles = ArrayList<Shareable>()
    /**
     * Returns the shared selection held by SharableFiles. onCreate and onResume copy it into both
     * sharableFiles and tempFiles.
     */
    fun getSelectedFiles(): ArrayList<Shareable> {
        return SharableFiles.getSelectedSharableFiles()
    }

    /**
     * Sends a batch made of the uris of every entry in tempFiles. The thread is created and
     * started one second later on the calling thread's looper. The sender role targets port 39947
     * and the receiving role 39957, each being the port where the other device accepts
     * announcements. With tempFiles empty nothing is sent, but the button text still changes to
     * cancel.
     */
    fun startSharing() {
        if (!tempFiles.isEmpty()) {
            val uris = ArrayList<Uri>()
            for (appInfo in tempFiles) {
                uris.add(appInfo.uri)
            }
            Handler().postDelayed({
                if (intent.getBooleanExtra("isSender", false)) {
                    sendFileDataClass = intent.getStringExtra("hostAddress")?.let { SendFileDataThread(it, uris, 39947) }
                    sendFileDataClass!!.start()
                } else {
                    sendFileDataClass = intent.getStringExtra("hostAddress")?.let { SendFileDataThread(it, uris, 39957) }
                    sendFileDataClass!!.start()
                }
            }, 1000)
        }
        binding.cancelTransferText.text = getString(R.string.cancel_transfer)
    }

    /**
     * Runs every time the screen returns. Only when the sendAgain flag set by sendLayoutButton is
     * present does it append the new selection and start a batch. The flag is cleared first, so
     * the same selection is not sent twice.
     */
    override fun onResume() {
        super.onResume()
        AppUtils.getDefaultPreferences(this).edit().putBoolean("canShowRating", false).apply()
        sendingAgain = false
        if (AppUtils.getDefaultPreferences(this).getBoolean("sendAgain", false)) {
            AppUtils.getDefaultPreferences(this).edit().putBoolean("sendAgain", false).apply()
            // Refreshes the row that was last before the new entries are appended.
            if (adapter != null && adapter!!.itemCount > 0)
                adapter!!.notifyItemChanged(adapter!!.itemCount - 1)
            val selectedFiles = getSelectedFiles()
            // index marks where the new entries begin, so SendFileDataThread announces only those.
            // Example: with 3 files already listed and 2 picked, index becomes 3 and entries 3 and
            // 4 are announced.
            index = sharableFiles.size
            sharableFiles.addAll(selectedFiles)
            tempFiles.addAll(selectedFiles)
            if (adapter != null) {
                adapter!!.setData(sharableFiles)
                binding.cancelTransferLay.visibility = View.VISIBLE
                binding.cancelTransferText.text = getString(R.string.cancel_transfer)
            }
            for (selectedFile in selectedFiles) {
                totalSize += selectedFile.size
                Log.d(TAG, "onResume: " + selectedFile.fileName)
            }
            if (sharableFiles.size == 1)
                filesCountText.text = sharableFiles.size.toString() + "  file ,  " + SharableFiles.sizeExpression(totalSize, false) + "  total "
            else
                filesCountText.text = sharableFiles.size.toString() + "  files ,  " + SharableFiles.sizeExpression(totalSize, false) + "  total "
            startSharing()
        }
    }

    /**
     * Closes all four sockets so their threads leave their blocking calls. It also clears any
     * process-wide network binding on API 23 and later and broadcasts stopHotspot. Any exception
     * here is only logged.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            receiverClass?.closeSocket()
            senderClass?.closeSocket()
            sendFileDataClass?.closeSocket()
            receiveFileDataClass?.closeSocket()
            val connManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connManager.bindProcessToNetwork(null)
            }
            sendBroadcast(Intent("stopHotspot"))
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "onDestroy: " + e.message)
        }
    }

    /**
     * Stores one failure record as JSON under senderId in the ExceptionDetails preferences, with
     * the local and peer ids placed by role, so each call replaces the previous record. A message
     * containing Socket closed is skipped. A null message throws inside the try, so nothing is
     * stored for it.
     */
    fun addExceptions(exception: Exception, exceptionAt: String?) {
        try {
            if (exception.message!!.contains("Socket closed"))
                return
            val sp = getSharedPreferences("ExceptionDetails", Context.MODE_PRIVATE)
            val gson = Gson()
            val details = AnalysisDetails()
            if (intent.getBooleanExtra("isSender", false)) {
                details.sender = prefs!!.getString("userId")
                details.receiver = clientDeviceId
            } else {
                details.receiver = prefs!!.getString("userId")
                details.sender = clientDeviceId
            }
            if (intent.getBooleanExtra("isQr", false)) details.mode = "hotspotQrFlow"
            else details.mode = "hotspotAvatarFlow"
            details.device = Build.DEVICE
            details.model = Build.MODEL
            details.manufacturer = Build.MANUFACTURER
            details.product = Build.PRODUCT
            details.totalRam = AppUtils.getMemorySize(this, false)
            details.availableRam = AppUtils.getMemorySize(this, true)
            details.adId = getString(R.string.transfer_ad_unit)
            details.osVersion = Build.VERSION.SDK_INT
            details.brand = Build.BRAND
            details.appVersion = 209
            details.applicationId = "com.sharekaro.shareit"
            details.exception = exception.message
            details.exceptionAt = exceptionAt
            // The record is written only when both the peer id and the local userId are non-empty.
            if (clientDeviceId != "" && prefs!!.getString("userId") != "") {
                val historyString = gson.toJson(details)
                sp.edit().putString("" + senderId, historyString).apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setTimeRemaining(timeRemaining: Long) {
        try {
            val hours = timeRemaining / (1000 * 60 * 60) % 24
            val minutes = timeRemaining / (1000 * 60) % 60
            val seconds = timeRemaining / 1000 % 60
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Connects to the peer's announcement port and writes one serialized String holding the JSON
     * description of the entries from index onward. One second later it starts SenderClass on port
     * + 1 with the same uris. A failed attempt starts a fresh thread while tryFileData is below 6,
     * and since that counter is never reset, this allows at most six retries over the life of the
     * activity.
     */
    inner class SendFileDataThread(
        var hostAddress: String,
        var uris: ArrayList<Uri>,
        var port: Int
    ) : Thread() {
        var socket: Socket? = null
        override fun run() {
            try {
                socket = Socket()
                socket!!.reuseAddress = true
                Log.d(TAG, "fileData trying to connect : $port")
                // Waits up to 5000 ms for the connection. A timeout throws into the retry path
                // below.
                socket!!.connect((InetSocketAddress(hostAddress, port)), 5000)
                val outputStream = socket!!.getOutputStream()
                val objectOutputStream = ObjectOutputStream(outputStream)
                val jsonObject = JSONObject()
                // totalSize covers only the unannounced entries and is computed before index
                // moves. totalFiles is the number of uris, which startSharing built from
                // tempFiles.
                jsonObject.put("totalSize", sharableFiles.drop(index).sumOf { it.size })
                jsonObject.put("totalFiles", uris.size)
                val jsonArray = JSONArray()
                // The loop range is fixed on entry and index advances together with i, so
                // sharableFiles[index] is the entry being described. Example: index 3 with a list
                // size of 5 writes entries 3 and 4 and leaves index at 5.
                for (i in index..<sharableFiles.size) {
                    val fileObject = JSONObject()
                    fileObject.put("fileSize", sharableFiles[index].size)
                    fileObject.put("id", sharableFiles[index].id)
                    fileObject.put("friendlyName", sharableFiles[index].friendlyName)
                    fileObject.put("fileName", sharableFiles[index].fileName)
                    fileObject.put("mimeType", sharableFiles[index].mimeType)
                    fileObject.put("date", sharableFiles[index].date)
                    fileObject.put("size", sharableFiles[index].size)
                    fileObject.put("packageName", sharableFiles[index].packageName)
                    jsonArray.put(fileObject)
                    ++index
                }
                // Leaves index at the current end of the list, so the next batch starts after
                // every entry present now.
                index = sharableFiles.size
                // filesData is a JSON array stored as a string inside the outer object, and
                // ReceiveFileDataThread parses it a second time.
                jsonObject.put("filesData", jsonArray.toString())
                Log.d(TAG, "fileData: $jsonObject")
                // The whole description travels as a single Java-serialized String, which is the
                // only form ReceiveFileDataThread's restricted stream reads.
                objectOutputStream.writeObject(jsonObject.toString())
                objectOutputStream.close()
                outputStream.close()
                // The data connection is opened one second later, from the main looper, on the
                // next port up, with the same list of uris.
                Handler(Looper.getMainLooper()).postDelayed(
                    { senderClass = SenderClass(hostAddress, uris, port + 1).also{it.start()} }, 1000
                )
            } catch (e: Exception) {
                Log.d(TAG, "Exception $e")
                addExceptions(e, "HotspotTransferActivity")
                e.printStackTrace()
                // The socket is closed before the retry so the new thread starts on a fresh
                // connection.
                closeSocket()
                if (tryFileData < 6) {
                    sendFileDataClass = SendFileDataThread(hostAddress, uris, port)
                    sendFileDataClass!!.start()
                    ++tryFileData
                }
            } finally {
                if (socket != null) {
                    if (socket!!.isConnected) {
                        try {
                            socket!!.close()
                        } catch (e: Exception) {
                            Log.d(TAG, "Exception $e")
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        /**
         * Closes the socket only once it has been bound. It can be called from the UI thread while
         * run is blocked, and that call then throws inside run.
         */
        fun closeSocket() {
            if (socket != null && socket!!.isBound) {
                try {
                    socket!!.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            }
        }
    }

    /**
     * Finishes the activity when it receives an intent with the action finish_activity.
     */
    var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(arg0: Context, intent: Intent) {
            if (intent.action == "finish_activity") {
                //finish the activity here
                finish()
            }
        }
    }

    /**
     * Streams the bytes of each uri in order over one connection, with no header between files, so
     * the receiver separates the files by the announced sizes. Progress is written to
     * sharableFiles[fileNumber] after each chunk, and the work done when a file completes is
     * posted to the UI thread. A failure restarts the thread with the uris it has not finished.
     */
    inner class SenderClass(
        var hostAddress: String,
        var uris: ArrayList<Uri>,
        var port: Int
    ) : Thread() {
        var socket: Socket? = null
        /**
         * Chunk size for each read from the content resolver.
         */
        var buf = ByteArray(1024)
        var len = 0
        var total: Long = 0
        /**
         * Every timer this run starts, kept so that the failure path can cancel all of them.
         */
        private val openTimers = ArrayList<Timer>()
        private var openStream: InputStream? = null
        /**
         * Number of files this thread has fully written. A retry drops this many uris from the
         * front of the list.
         */
        private var sentCount = 0

        override fun run() {
            try {
                socket = Socket()
                socket!!.reuseAddress = true
                Log.d(TAG, "Socket : waiting for sending $port")
                // Connect timeout is 2000 ms. A failure goes to the retry logic in the catch.
                socket!!.connect(InetSocketAddress(hostAddress, port), 2000)
                val outputStream = socket!!.getOutputStream()
                // Hides the add-more button while data is flowing. It is shown again once
                // tempFiles empties.
                runOnUiThread { sendLayoutButton.visibility = View.GONE }
                val globalTimer = Timer().also { openTimers.add(it) }
                // One timer covers the whole run and fires every second starting now. It is
                // cancelled after the last file or on failure.
                globalTimer.schedule(SenderTimeTask(this@HotspotTransferAcbActivity), 0, 1000)
                for (uri in uris) {
                    Log.d(
                        TAG, "run: transferCancel " + sharableFiles.size + "  " + fileNumber +
                                " " + sharableFiles[fileNumber].status
                    )
                    // Each uri is paired with the entry at fileNumber, so uris and sharableFiles
                    // must be in the same order and start at the same file.
                    val inputStream = contentResolver.openInputStream((uri!!)).also { openStream = it }
                    val totalBytes = sharableFiles[fileNumber].size
                    val customObject = CustomObject()
                    customObject.dataIncrement = 0
                    customObject.totalProgress = 0
                    customObject.oldProgress = 0


                    // A new speed timer is created for each file and is passed its own Timer. It
                    // is cancelled on the UI thread once that file completes.
                    val speedTimer = Timer().also { openTimers.add(it) }
                    speedTimer.scheduleAtFixedRate(
                        SenderSpeedTask(customObject, this@HotspotTransferAcbActivity,speedTimer), 0, 1000
                    )
                    val fileTimer = Timer().also { openTimers.add(it) }
                    fileTimer.schedule(SenderUiUpdateTask(this@HotspotTransferAcbActivity), 0, 1000)
                    Log.d(TAG, "File Start")
                    // Reading stops only at end of stream, so the bytes sent are whatever the
                    // content resolver yields, not the size recorded in sharableFiles.
                    while ((inputStream!!.read(buf).also {
                            len = it
                        }) != -1) {
                        try {
                            total += len.toLong()
                            customObject.dataIncrement = len.toLong()
                            customObject.totalProgress += customObject.dataIncrement
                            bytesTransferred += customObject.dataIncrement
                            // Percent of the file sent, from bytes read over the listed size. For
                            // example, 512,000 of 2,048,000 gives 25. A listed size of 0 throws
                            // ArithmeticException, which the inner catch swallows, and the chunk
                            // is still written below.
                            sharableFiles[fileNumber].progress = (customObject.totalProgress * 100 / totalBytes).toInt()
                            sharableFiles[fileNumber].sentSize = customObject.totalProgress
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        outputStream.write(buf, 0, len)
                    }
                    fileTimer.cancel()
                    Log.d( TAG, "check transfer for file " + fileNumber + "  total " + total +
                            " current " + sharableFiles[fileNumber].sentSize + "  " + sharableFiles[fileNumber].size
                    )
                    // Adds the listed size to currentSize, not the number of bytes actually read.
                    currentSize += sharableFiles[fileNumber].size
                    completedFiles++
                    val params = Bundle()
                    params.putString("fileTypes", sharableFiles[fileNumber].mimeType)
                    params.putString("fileSize", "" + sharableFiles[fileNumber].size)
                    if (sharableFiles[fileNumber].mimeType.contains("apk"))
                        params.putString("packageName", "" + sharableFiles[fileNumber].fileName)
                    params.putString("deviceModel", Build.DEVICE + " " + Build.MODEL)
                    params.putInt("OSVersion", Build.VERSION.SDK_INT)
                    params.putString("brand", Build.BRAND)
                    firebaseAnalytics?.logEvent("sendFile", params)
                    // sentNumber keeps this file's position for the UI block, because fileNumber
                    // has already moved on by the time that block runs.
                    val sentNumber = fileNumber++
                    sentCount++
                    runOnUiThread {
                        speedTimer.cancel()
                        sharableFiles[sentNumber].progress = 100
                        sharableFiles[sentNumber].sentSize = sharableFiles[sentNumber].size
                        Log.d(TAG, "${sentNumber + 1}- File sent size " + sharableFiles[sentNumber].sentSize + "  " + sharableFiles[sentNumber].size)
                        // When tempFiles becomes empty, the batch is over: the add-more button
                        // returns and the cancel button turns into Done.
                        tempFiles.removeAt(0)
                        if (!tempFiles.isEmpty()) {
                            if (adapter != null) {
                                adapter!!.notifyItemChanged(sentNumber, sharableFiles[sentNumber])
                            }
                        } else {
                            if (adapter != null) {
                                adapter!!.notifyItemChanged(sentNumber, sharableFiles[sentNumber])
                                adapter!!.notifyDataSetChanged()
                            }
                            sendLayoutButton.visibility = View.VISIBLE
                            SharableFiles.sizeExpression(currentSize, false)
                            binding.cancelTransferText.text = getString(R.string.butn_done)
                            binding.root.announceForAccessibility(getString(R.string.file_transfer_completed))
                            try {
                                if (adapter != null) {
                                    adapter!!.notifyItemChanged(adapter!!.itemCount - 1)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    inputStream!!.close()
                }
                globalTimer.cancel()
                runOnUiThread { }
                outputStream.close()
            } catch (e: Exception) {
                openTimers.forEach { it.cancel() }
                try {
                    openStream?.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
                if (!isCancelled) {
                    // Retries run while tryCount is 0 through 6, so at most seven restarts. After
                    // that the Done button and the failure announcement are shown. A restart sends
                    // the uris not yet completed, the first of them from its first byte.
                    if (tryCount > 6) {
                        runOnUiThread {
                            Handler(Looper.getMainLooper()).post {
                                binding.cancelTransferLay.visibility = View.VISIBLE
                                binding.cancelTransferText.text = getString(R.string.butn_done)
                                binding.root.announceForAccessibility(getString(R.string.files_failed_to_transfer))
                            }
                        }
                    } else {
                        // The retry reuses the same host and port. fileNumber is not rewound, so
                        // the new thread starts again at the file that failed, from its first
                        // byte.
                        closeSocket()
                        tryCount++
                        senderClass = SenderClass(hostAddress, ArrayList(uris.drop(sentCount)), port)
                        senderClass!!.start()
                    }
                    Log.d(TAG, "Exception $e")
                    e.printStackTrace()
                    addExceptions(e, "HotspotTransferActivity")
                }
                // Any non-empty log makes createHistory report the transfer as failed, and this
                // includes errors caused by a cancel.
                log = e.message ?: e.toString()
            } finally {
                if (socket != null) if (socket!!.isConnected) try {
                    socket!!.close()
                } catch (e: Exception) {
                    Log.d(TAG, "Exception $e")
                    e.printStackTrace()
                }
                // History is written on every exit from run, whether it succeeded or failed, so
                // every retry writes it again.
                createHistory()
            }
        }

        fun closeSocket() {
            if (socket != null && socket!!.isBound) {
                try {
                    socket!!.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            }
        }
    }

    /**
     * Accepts one connection carrying a batch description and adds one entry per described file to
     * sharableFiles. It then closes and starts a new instance on the same port for the next batch.
     * On any failure it closes its server socket and does not start again.
     */
    inner class ReceiveFileDataThread(var port: Int) : Thread() {
        var serverSocket: ServerSocket? = null
        override fun run() {
            try {
                // A fresh ServerSocket is used for each batch, with address reuse set before
                // binding so that the next instance can bind the same port right after this one
                // closes.
                serverSocket = ServerSocket()
                serverSocket!!.reuseAddress = true


                serverSocket!!.bind(InetSocketAddress(port))
                Log.d(TAG, "fileData trying to connect : ")
                val socket = serverSocket!!.accept()
                val jsonObject = socket.use {
                    // the file data arrives as a single serialized String; no other classes are accepted
                    val objectInputStream = object : ObjectInputStream(socket.getInputStream()) {
                        override fun resolveClass(desc: ObjectStreamClass): Class<*> =
                            throw InvalidClassException(desc.name, "Unexpected class in file data")
                    }
                    // readObject returns the String, and its text is parsed as JSON.
                    JSONObject(objectInputStream.readObject().toString())
                }
                Log.d(TAG, "fileData: $jsonObject")
                // noOfFiles is shared with ReceiverClass, which reads it as the number of files to
                // take from the data stream.
                noOfFiles = jsonObject.getInt("totalFiles")
                // totalSize grows by the size of the batch that was announced.
                totalSize += jsonObject.getLong("totalSize")
                val jsonArray = JSONArray(jsonObject.getString("filesData"))
                val files = ArrayList<Shareable>()
                // Reads totalFiles entries from filesData. If the array is shorter, the lookup
                // throws and the whole batch goes to the catch.
                for (i in 0..<noOfFiles) {
                    Log.d(TAG, "run: receiving $noOfFiles")
                    val jsonObject1 = jsonArray[i] as JSONObject
                    Log.d(TAG, "transfer json $jsonObject")
                    // The uri starts as the parsed file name. ReceiverClass replaces it with the
                    // written file's uri when the file arrives complete.
                    val shareableFile = Shareable(jsonObject1.getLong("id"),jsonObject1.getString("friendlyName"),
                        jsonObject1.getString("fileName"),jsonObject1.optString("mimeType"),
                        jsonObject1.getLong("date"), jsonObject1.getLong("size"),
                        Uri.parse(jsonObject1.getString("fileName")),false)

                    if (jsonObject1.has("packageName"))
                        shareableFile.packageName = jsonObject1.getString("packageName")
                    sharableFiles.add(shareableFile)
                    files.add(shareableFile)
                    runOnUiThread {
                        if (adapter != null) {
                            // The count shown is the adapter's rows plus this batch. For example,
                            // 2 rows with 3 incoming files reads 5 files. The rows do not include
                            // the batch yet, because setData is posted after this loop.
                            if (adapter!!.itemCount + noOfFiles > 1) filesCountText.text =
                                (adapter!!.itemCount + noOfFiles).toString() + "  files ,  " + SharableFiles.sizeExpression(
                                    totalSize,
                                    false
                                ) + "  total "
                            else filesCountText.text = (adapter!!.itemCount + noOfFiles).toString() + "  file,   " + SharableFiles.sizeExpression(
                                totalSize,
                                false
                            ) + "  total "
                        }
                    }
                }
                // Posted after the count updates, so it runs after them and hands the adapter the
                // whole list.
                runOnUiThread {
                    if (adapter != null) {
                        if (adapter!!.itemCount > 0) adapter!!.notifyItemChanged(adapter!!.itemCount - 1)
                        adapter!!.setData(sharableFiles)
                    }
                }
                // The listener is closed and replaced by a new one on the same port, so that the
                // peer's next batch can connect.
                serverSocket!!.close()
                receiveFileDataClass = ReceiveFileDataThread(port)
                receiveFileDataClass!!.start()
            } catch (e: Exception) {
                Log.d(TAG, "Exception $e")
                e.printStackTrace()
                addExceptions(e, "HotspotTransferActivity")
                closeSocket()
            }
        }

        fun closeSocket() {
            if (serverSocket != null && serverSocket!!.isBound) {
                try {
                    serverSocket!!.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            }
        }
    }

    /**
     * Accepts the data connection and cuts the incoming stream into files using the sizes stored
     * in sharableFiles, starting at fileNumber and taking noOfFiles entries. Each file is written
     * under the app folder in external storage, its length is checked, and it is announced to the
     * media scanner. After the loop it starts a new instance on the same port. On failure it shows
     * Done and the failure message unless the user cancelled.
     */
    inner class ReceiverClass(var port: Int) : Thread() {
        var length = 0
        var serverSocket: ServerSocket? = null
        var socket: Socket? = null
        var buffer = ByteArray(1024)
        /**
         * Set when any file's length differs from its listed size and never cleared in this
         * thread. Later files then skip the completion steps, and the end of the batch is reported
         * as failed.
         */
        var isInterupted = false
        private val openTimers = ArrayList<Timer>()
        private var openFile: FileOutputStream? = null

        override fun run() {
            try {
                serverSocket = ServerSocket()
                serverSocket!!.reuseAddress = true

                serverSocket!!.bind(InetSocketAddress(port))
                Log.d(TAG, "Socket : waiting for receiving $port")
                val inputStream = serverSocket!!.accept().also { socket = it }.getInputStream()
                runOnUiThread { sendLayoutButton.visibility = View.GONE }
                val timerReceiver = Timer().also { openTimers.add(it) }
                timerReceiver.scheduleAtFixedRate(ReceiverSpeedTask(this@HotspotTransferAcbActivity,timerReceiver), 0, 1000)
                val mainTimer = Timer().also { openTimers.add(it) }
                mainTimer.schedule(ReceiverTimeTask(this@HotspotTransferAcbActivity), 0, 1000)
                // noOfFiles is read once accept returns. The sender connects here only after its
                // description was written and a one-second delay had passed.
                for (i in 0..<noOfFiles) {
                    val file1 = sharableFiles[fileNumber].fileName
                    Log.d(TAG, file1)
                    val file =
                        File((Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/" + file1))
                    // received names must stay inside the app folder
                    val baseDir = File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name))
                    // Comparing canonical paths with a trailing separator rejects names that
                    // resolve outside the folder, such as ../x or a sibling folder whose name
                    // starts with the app folder's name. A rejected name fails the whole batch
                    // through the catch.
                    if (!file.canonicalPath.startsWith(baseDir.canonicalPath + File.separator))
                        throw IOException("Invalid file name: $file1")
                    // Creates any missing parent folders for names that contain subdirectories.
                    val dirs = File(file.parent)
                    if (!dirs.exists()) dirs.mkdirs()
                    file.createNewFile()
                    val size = sharableFiles[fileNumber].size
                    val fos = FileOutputStream(file).also { openFile = it }
                    val fileSizeCheckerTimer = Timer().also { openTimers.add(it) }
                    fileSizeCheckerTimer.schedule(ReceiverUiUpdateTask(this@HotspotTransferAcbActivity), 0, 1000)
                    var total: Long = 0
                    // Each read asks for no more than the bytes left in this file, so it never
                    // consumes the next file's bytes. Example: a size of 2,500 with the 1,024-byte
                    // buffer reads at most 1,024, then 1,024, then 452. End of stream stops the
                    // loop early and leaves the file short.
                    while (total < size && (inputStream.read(buffer, 0, if (size - total > buffer.size) buffer.size else (size - total).toInt()).also {
                            length = it
                        }) != -1) {
                        fos.write(buffer, 0, length)
                        total += length.toLong()
                        bytesTransferred += length
                        if (adapter != null) {
                            // When the adapter holds exactly fileNumber rows, it has no row for
                            // this file yet, so the list is pushed to the adapter instead of
                            // updating progress.
                            if (adapter!!.itemCount == fileNumber) {
                                Log.d(TAG, "new")
                                runOnUiThread { adapter!!.setData(sharableFiles) }
                            } else {
                                // Percent written so far. For example, 1,000 of 4,000 bytes gives
                                // 25. A size of 0 never reaches this line, because total < size is
                                // false from the start.
                                sharableFiles[fileNumber].progress = (100 * total / size).toInt()
                                sharableFiles[fileNumber].sentSize = total
                            }
                        }
                    }
                    fileSizeCheckerTimer.cancel()
                    Log.d( TAG, "check transfer for file " + fileNumber + " flength " + file.length() + " filesize " + size + "  total " + total + " current " + sharableFiles[fileNumber].sentSize +
                            "  " + sharableFiles[fileNumber].size)
                    // The length on disk is the check for a complete file. A short stream ends up
                    // here as a mismatch.
                    if (file.length() != size) {
                        isInterupted = true
                    }
                    if (!isInterupted) {
                        // On success, the entry's uri points at the written file instead of the
                        // name-based uri.
                        sharableFiles[fileNumber].uri = Uri.parse(file.toURI().toString())
                        sendBroadcast(
                            Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse(file.toURI().toString())
                            )
                        )
                        sharableFiles[fileNumber].progress = 100
                        sharableFiles[fileNumber].sentSize = size
                        runOnUiThread { if (adapter != null) adapter!!.setData(sharableFiles) }
                    }
                    // Only an entry whose recorded sent size equals its size counts toward
                    // currentSize and completedFiles.
                    if (sharableFiles[fileNumber].sentSize == sharableFiles[fileNumber].size) {
                        currentSize += sharableFiles[fileNumber].size
                        completedFiles++
                    }
                    val params = Bundle()
                    params.putString("fileTypes", sharableFiles[fileNumber].mimeType)
                    params.putString("fileSize", "" + sharableFiles[fileNumber].size)
                    if (sharableFiles[fileNumber].mimeType.contains("apk")) params.putString(
                        "packageName", "" + sharableFiles[fileNumber].fileName
                    )
                    params.putString("deviceModel", Build.DEVICE + " " + Build.MODEL)
                    params.putInt("OSVersion", Build.VERSION.SDK_INT)
                    params.putString("brand", Build.BRAND)
                    firebaseAnalytics?.logEvent("receiveFile", params)
                    // fileNumber advances whether or not the file was complete, which keeps the
                    // following files lined up with their entries.
                    ++fileNumber
                    fos.close()
                }

                mainTimer.cancel()
                SharableFiles.sizeExpression(currentSize, false)
                // The outcome is shown on the UI thread: Done with a completion message if every
                // file matched its size, and otherwise Done with the failure message.
                runOnUiThread {
                    try {
                        if (!isInterupted) {
                            try {
                                timerReceiver.cancel()
                                try {
                                    if (adapter != null) {
                                        adapter!!.notifyItemChanged(adapter!!.itemCount - 1)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } catch (e: Exception) {
                            }
                            sendLayoutButton.visibility = View.VISIBLE
                            binding.cancelTransferText.text = getString(R.string.butn_done)
                            binding.root.announceForAccessibility(getString(R.string.file_transfer_completed))
                        } else {
                            timerReceiver.cancel()
                            Handler(Looper.getMainLooper()).post {
                                binding.cancelTransferLay.visibility = View.VISIBLE
                                binding.cancelTransferText.text = getString(R.string.butn_done)
                                binding.root.announceForAccessibility(getString(R.string.files_failed_to_transfer))
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                // After a batch ends without an exception, the listener closes and a new
                // ReceiverClass waits on the same port for the next batch.
                inputStream.close()
                serverSocket!!.close()
                receiverClass = ReceiverClass(port)
                receiverClass!!.start()
            } catch (ex: Exception) {
                // Cancels every timer started by this run and closes the half-written file before
                // closing the sockets.
                openTimers.forEach { it.cancel() }
                try {
                    openFile?.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
                closeSocket()
                // After a cancel the failure display and the exception record are skipped, because
                // the error came from closing the sockets.
                if(!isCancelled) {
                    runOnUiThread {
                        Log.d(TAG, "Exception777 $ex")
                        binding.cancelTransferLay.visibility = View.VISIBLE
                        binding.cancelTransferText.text = getString(R.string.butn_done)
                        binding.root.announceForAccessibility(getString(R.string.files_failed_to_transfer))
                    }
                    addExceptions(ex, "HotspotTransferActivity")
                }
                log = ex.message ?: ex.toString()
                ex.printStackTrace()
            } finally {
                createHistory()
            }
        }

        /**
         * Closes both the listening socket and the accepted connection, so a thread blocked in
         * either accept or read is released.
         */
        fun closeSocket() {
            if (serverSocket != null && serverSocket!!.isBound) {
                try {
                    serverSocket!!.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            }
            try {
                socket?.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
    }

    /**
     * Builds one TransferObject for each entry in sharableFiles and stores the list as JSON under
     * groupId in transferObjects, plus a PreloadedGroup summary under the same key in
     * transferDetails. Both overwrite whatever earlier calls stored. It also logs
     * finalTransferStatus to Firebase. On the receiving role it first records analytics through
     * addAnalyticsData.
     */
    fun createHistory() {
        try {
            val packageName = StringBuilder()
            Log.d(TAG, "createHistory: called")
            if (intent.getBooleanExtra("isSender", false) == false) {
                addAnalyticsData()
            }
            val shareable = getSharedPreferences("transferObjects", Context.MODE_PRIVATE)
            val groupMetaDataShared =
                this.getSharedPreferences("transferDetails", MODE_PRIVATE)
            val transferObjects = ArrayList<TransferObject>()
            val gson = Gson()
            val mimeType = StringBuilder()
            val fileName = StringBuilder()
            for (i in sharableFiles.indices) {
                val sharableFile = sharableFiles[i]

                //pushing history
                if (sharableFile.fileName.endsWith(".apk")) {
                    packageName.append(sharableFile.packageName).append(",")
                }
                val transferObject = TransferObject(
                    AppUtils.getUniqueNumber(),
                    groupId,
                    sharableFile.friendlyName,
                    sharableFile.uri.toString(),
                    sharableFile.mimeType,
                    sharableFile.size,
                    TransferObject.Type.OUTGOING
                )
                // Every entry is marked incoming on the receiving role, including files this
                // device sent back in a later batch.
                if (intent.getBooleanExtra("isSender", false) == false) {
                    transferObject.type = TransferObject.Type.INCOMING
                }
                fileName.append(sharableFile.fileName).append(",")
                mimeType.append(sharableFile.mimeType).append(",")

                transferObject.flag = TransferObject.Flag.DONE
                transferObject.status = sharableFile.status
                transferObject.fileName = sharableFile.fileName
                transferObject.sentSize = sharableFile.sentSize
                transferObject.progress = sharableFile.progress
                transferObjects.add(transferObject)
            }

            val params = Bundle()
            // An empty log means no sender or receiver thread has recorded an exception.
            if (log == "") {
                params.putString("status", "success")
                params.putString("log", "success")
            } else {
                params.putString("status", "failed")
                params.putString("log", log)
            }
            params.putString("fileTypes", mimeType.toString())
            params.putString("fileSize", SharableFiles.sizeExpression(totalSize, false))
            params.putString("fileNames", fileName.toString())
            params.putString("time", time)
            // A transfer that ends before the first one-second tick counts as one second.
            Log.d(
                TAG,
                "createHistory: timePerMB " + totalSize + " " + timeSeconds + "   " + SharableFiles.sizeExpression(
                    totalSize / maxOf(timeSeconds, 1L),
                    false
                ) + "/s"
            )
            // Average speed in bytes per second before formatting. For example, 10,485,760 bytes
            // over 5 seconds gives 2,097,152.
            params.putString(
                "timePerMB",
                SharableFiles.sizeExpression(totalSize / maxOf(timeSeconds, 1L), false) + "/s"
            )
            params.putString("deviceModel", Build.DEVICE + " " + Build.MODEL)
            params.putInt("OSVersion", Build.VERSION.SDK_INT)
            params.putString("brand", Build.BRAND)
            params.putInt("appversion", 209)
            firebaseAnalytics!!.logEvent("finalTransferStatus", params)
            val metaData = gson.toJson(transferObjects)
            shareable.edit().putString("" + groupId, metaData).apply()
            val group = PreloadedGroup()
            group.dateCreated = System.currentTimeMillis()
            group.isSender = intent.getBooleanExtra("isSender", false)
            group.other = clientName
            group.avatarId = clientAvatar
            group.totalCount = transferObjects.size
            group.totalCountCompleted = completedFiles
            group.totalBytes = totalSize
            group.totalBytesCompleted = currentSize
            group.isRunning = false
            Log.d(TAG, "createHistory: $currentSize $totalSize $completedFiles")
            // totalPercent is a fraction, not a percentage: 3 of 4 files complete gives 0.75. It
            // stays 0.0 when no bytes were listed, which also covers an empty list.
            if (totalSize != 0L) {
                group.totalPercent = completedFiles * 1.0 / transferObjects.size
                Log.d(
                    TAG,
                    "createHistory: " + group.totalPercent + "  " + completedFiles + "  " + (transferObjects.size)
                )
            } else {
                group.totalPercent = 0.0
            }
            group.groupId = groupId
            group.isp2p = true
            val groupHistory = gson.toJson(group)
            groupMetaDataShared.edit().putString("" + groupId, groupHistory).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Builds two records for this transfer, one from the sending side's view and one from the
     * receiving side's, splitting the entries of sharableFiles by isSent. Each is stored as JSON
     * in the AnalysisDetails preferences, under senderId or receiverId. A record is stored only
     * when both ids are set and it holds at least one file. Any exception, including a speed text
     * that does not parse, is only printed.
     */
    fun addAnalyticsData() {
        try {
            val sp = getSharedPreferences("AnalysisDetails", Context.MODE_PRIVATE)
            val gson = Gson()
            val sender = AnalysisDetails()
            sender.sender = prefs!!.getString("userId")
            sender.receiver = clientDeviceId
            if (intent.getBooleanExtra("isQr", false)) sender.mode = "hotspotQrFlow"
            else sender.mode = "hotspotAvatarFlow"
            sender.device = Build.DEVICE
            sender.model = Build.MODEL
            sender.manufacturer = Build.MANUFACTURER
            sender.product = Build.PRODUCT
            sender.totalRam = AppUtils.getMemorySize(this, false)
            sender.availableRam = AppUtils.getMemorySize(this, true)
            sender.adId = getString(R.string.transfer_ad_unit)
            sender.osVersion = Build.VERSION.SDK_INT
            sender.brand = Build.BRAND
            sender.appVersion = 209
            sender.appVersionName = "4.09"
            sender.applicationId = "com.sharekaro.shareit"
            val receiver = AnalysisDetails()
            receiver.receiver = prefs!!.getString("userId")
            receiver.sender = clientDeviceId
            if (intent.getBooleanExtra("isQr", false)) receiver.mode = "hotspotQrFlow"
            else receiver.mode = "hotspotAvatarFlow"
            receiver.device = Build.DEVICE
            receiver.model = Build.MODEL
            receiver.manufacturer = Build.MANUFACTURER
            receiver.product = Build.PRODUCT
            receiver.totalRam = AppUtils.getMemorySize(this, false)
            receiver.availableRam = AppUtils.getMemorySize(this, true)
            receiver.adId = getString(R.string.transfer_ad_unit)
            receiver.osVersion = Build.VERSION.SDK_INT
            receiver.brand = Build.BRAND
            receiver.appVersion = 209
            receiver.appVersionName = "4.09"
            receiver.applicationId = "com.sharekaro.shareit"
            val sendfilesArrayList = ArrayList<FileDetails?>()
            val receiveFileArrayList = ArrayList<FileDetails?>()
            var sentFileSize: Long = 0
            var receivedFileSize: Long = 0
            for (sharableFile in sharableFiles) {
                // isSent chooses the list an entry joins. A file counts as complete when its
                // sentSize equals its size, and .apk entries also carry their packageName.
                if (sharableFile.isSent) {
                    if (sharableFile.fileName.endsWith(".apk")) {
                        sendfilesArrayList.add(
                            FileDetails(
                                sharableFile.mimeType,
                                sharableFile.fileName,
                                sharableFile.size, sharableFile.packageName,
                                sharableFile.sentSize == sharableFile.size
                            )
                        )
                    } else {
                        sendfilesArrayList.add(
                            FileDetails(
                                sharableFile.mimeType,
                                sharableFile.fileName,
                                sharableFile.size,
                                sharableFile.sentSize == sharableFile.size
                            )
                        )
                    }
                    sentFileSize += sharableFile.size
                } else {
                    if (sharableFile.fileName.endsWith(".apk")) {
                        receiveFileArrayList.add(
                            FileDetails(
                                sharableFile.mimeType,
                                sharableFile.fileName,
                                sharableFile.size, sharableFile.packageName,
                                sharableFile.sentSize == sharableFile.size
                            )
                        )
                    } else {
                        receiveFileArrayList.add(
                            FileDetails(
                                sharableFile.mimeType,
                                sharableFile.fileName,
                                sharableFile.size,
                                sharableFile.sentSize == sharableFile.size
                            )
                        )
                    }
                    receivedFileSize += sharableFile.size
                }
            }
            sender.fileDetails = sendfilesArrayList
            receiver.fileDetails = receiveFileArrayList
            sender.totalSize = sentFileSize
            receiver.totalSize = receivedFileSize
            sender.transferedOn = System.currentTimeMillis()
            receiver.transferedOn = sender.transferedOn
            // As in createHistory, a transfer shorter than one tick counts as one second.
            val avgSpeed = SharableFiles.sizeExpression(totalSize / maxOf(timeSeconds, 1L), false) + "/s"
            // Takes the number before the first space of the size text and converts it to MB by
            // its unit. Example: "512 KB/s" gives 512 / 1024 = 0.5.
            var sizeSpeed = avgSpeed.split(" ")[0].toFloat()
            // Example for the other units: 2 GB/s becomes 2,048. Text without KB, GB or MB is
            // taken as bytes and divided by 1,048,576.
            if(avgSpeed.contains("KB"))
                sizeSpeed /= 1024
            else if(avgSpeed.contains("GB"))
                sizeSpeed *= 1024
            else if(!avgSpeed.contains("MB"))
                sizeSpeed /= 1024 * 1024
            Log.d(TAG, "addAnalyticsData: $avgSpeed  ${avgSpeed.split(" ")[0]}  $sizeSpeed")
            sender.avgTransferSpeed = sizeSpeed
            receiver.avgTransferSpeed = sizeSpeed
            // Each record is stored only when both ids are non-empty and its file list is not
            // empty.
            if (clientDeviceId != "" && prefs!!.getString("userId") != "" && sender.fileDetails.size > 0) {
                val senderHistory = gson.toJson(sender)
                sp.edit().putString("" + senderId, senderHistory).apply()
            }
            if (clientDeviceId != "" && prefs!!.getString("userId") != "" && receiver.fileDetails.size > 0) {
                val receiverHistory = gson.toJson(receiver)
                sp.edit().putString("" + receiverId, receiverHistory).apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Message of the last exception from a sender or receiver thread. createHistory reports
     * success only while it is empty.
     */
    var log = ""
    var time = ""
    /**
     * The current thread of each kind. Each field is replaced whenever a thread restarts itself or
     * retries, so the closeSocket calls in the cancel handler and in onDestroy reach the newest
     * instance.
     */
    var receiveFileDataClass: ReceiveFileDataThread? = null
    var sendFileDataClass: SendFileDataThread? = null
    var senderClass: SenderClass? = null
    var receiverClass: ReceiverClass? = null
    var noOfFiles = 0
    /**
     * Retries of SendFileDataThread so far. It is never reset, so the limit applies across all
     * batches.
     */
    var tryFileData = 0
    private var sendingAgain = false
    /**
     * Files counted as complete by either thread. createHistory divides it by the entry count to
     * get totalPercent.
     */
    var completedFiles = 0
    var clientName = ""
    var clientAvatar = -1
    var firebaseAnalytics: FirebaseAnalytics? = null
    var clientDeviceId = ""
    /**
     * Restarts of SenderClass so far. It is never reset, so later batches share the same budget of
     * seven restarts.
     */
    var tryCount = 0
    /**
     * Set only by the Yes button in the cancel dialog and never cleared. It suppresses SenderClass
     * retries and ReceiverClass's failure display for the rest of the activity.
     */
    var isCancelled = false
}
