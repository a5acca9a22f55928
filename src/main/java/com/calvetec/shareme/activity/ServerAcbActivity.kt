/*
 * Runs an embedded HTTP server, WebServerAcb, on this device so another device can exchange files
 * with it through a browser, over shared Wi-Fi or a local-only hotspot. The "mode" extra picks the
 * path. Mode 1 shows a Wi-Fi dialog whose one-second poll starts the server once Wi-Fi is
 * connected. Mode 0 on API 26+ starts a hotspot and starts the server in the hotspot callback. Any
 * other case starts the server at once and posts its address through Retrofit. All files live in
 * filesList, and the position-based methods update it and refresh the adapter. onDestroy stops
 * polling, timers, the hotspot and the server, and saves a history record.
 */
package com.calvetec.shareme.activity

import android.Manifest
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiManager.LocalOnlyHotspotReservation
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.shareme.R
import com.calvetec.shareme.adapter.FileTransferAcbAdapter
import com.calvetec.shareme.apiclient.APIClient
import com.calvetec.shareme.apiclient.APIInterface
import com.calvetec.shareme.databinding.LayoutTranserPeerAcbBinding
import com.calvetec.shareme.listeners.SelectedItemsChangeListener
import com.calvetec.shareme.model.CustomObject
import com.calvetec.shareme.model.DetailsModel
import com.calvetec.shareme.model.PreloadedGroup
import com.calvetec.shareme.model.Shareable
import com.calvetec.shareme.`object`.TransferObject
import com.calvetec.shareme.service.WebServerAcb
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.Prefs
import com.calvetec.shareme.util.SharableFiles
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

import java.io.IOException
import java.net.NetworkInterface
import java.net.ServerSocket
import java.net.SocketException
import java.util.Timer
import java.util.TimerTask

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Implements SelectedItemsChangeListener so that onChange can swap in a new selection when
 * launched with "fromIntent".
 */
class ServerAcbActivity : AppCompatActivity(), SelectedItemsChangeListener {
    lateinit var filesRecyclerView: RecyclerView
    /**
     * Counts consecutive one-second ticks in setTimerForReceivng where the measured speed was "0
     * B". Any non-zero tick resets it, and a value above 5 cancels the timer.
     */
    var zeroCounter = 0
    var currentConfig: WifiConfiguration? = null
    lateinit var senderText: TextView
    lateinit var send: LinearLayout
    private lateinit var binding : LayoutTranserPeerAcbBinding
    lateinit var adapter: FileTransferAcbAdapter
    var prefs: Prefs? = null
    /**
     * Running total of every dataIncrement passed to updateProgress. The speed timer subtracts
     * bytesTransferredOld from it to get the bytes moved in the last second.
     */
    private var bytesTransferred:Long = 0
    /**
     * Sum of the sizes of every file added to filesList. It feeds the counter text, the
     * remaining-time estimate and the saved history.
     */
    var totalSize: Long = 0
    /**
     * Set to 9008 in onCreate. startServer raises it by one after each failed start and never
     * resets it.
     */
    var port = 0
    private var bytesTransferredOld: Long = 0
    var webServer : WebServerAcb? = null
    private var apiInterface: APIInterface? = null
    /**
     * Filled by getIpAddress with the first site-local address found. It stays empty until then
     * and is the address handed to WebServerAcb.
     */
    var ipAdd = ""
    private var retrofit: Retrofit? = null
    var dialog: Dialog? = null
    /**
     * Positions in this list are the positions used by cancelTransfer, checkStatus,
     * updateProgress, updateFullProgress, setUri and getFile.
     */
    var filesList: ArrayList<Shareable> = ArrayList<Shareable>()
    lateinit var infoIp: TextView
    var currentSize:Long = 0
    /**
     * Index of the file whose progress updateProgress writes. It is moved by onResume, setUri,
     * updateFullProgress, setTimerForReceivng and increaseCurrentIndex.
     */
    var currentIndex = 0
    /**
     * Single timer shared by setTimerForReceivng and updateFullProgress. Each cancels the previous
     * timer before creating its own, so at most one of them is scheduled.
     */
    var t: Timer? = null
    private lateinit var filesCountText: TextView
    private var wifiBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Main-looper handler and runnable behind the Wi-Fi poll. setWifiState re-posts wifiStatePoll,
     * and onDestroy removes it.
     */
    private val wifiStateHandler = Handler(Looper.getMainLooper())
    private val wifiStatePoll = Runnable { setWifiState() }
    private var wifiManager: WifiManager? = null
    /**
     * Kept so that turnOffHotspot can close the local-only hotspot when the activity is destroyed.
     */
    var hotspotReservation: LocalOnlyHotspotReservation? = null
    var httpServerSocket: ServerSocket? = null
    /**
     * Defaults to "myPC" and is overwritten from the "shareType" extra. It is passed to
     * WebServerAcb, shown as the receiver and saved as PreloadedGroup.other.
     */
    private var shareType = "myPC"

    /**
     * Comma-terminated list of cancelled positions. For example, cancelling 2 and then 5 gives
     * "2,5,".
     */
    var cancelledList = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutTranserPeerAcbBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Log.d(TAG, "onCreate: called this activity")


        // Base port. If 9008 cannot be bound, startServer tries 9009, 9010 and so on.
        port = 9008
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        send = binding.addMoreLay
        filesRecyclerView = binding.filesList
        initAdapter()
        senderText = binding.senderText
        val receiverText = binding.receiverText
        filesCountText = binding.fileSent
        adapter = FileTransferAcbAdapter(this) { onAvatarClicked(it) }

        filesRecyclerView.adapter = adapter
        prefs = Prefs(this)
        // Logs one "transferInitiated" event: "myJIO" maps to "jio", "myIOS" to "iOS", and any
        // other non-null value to "PC". Nothing is logged when the extra is absent or null.
        if (intent.hasExtra("shareType")) {
            when (intent.getStringExtra("shareType")) {
                null -> {}
                "myJIO" -> {
                    val jioBundle = Bundle()
                    jioBundle.putString("through", "jio")
                    mFirebaseAnalytics.logEvent("transferInitiated", jioBundle)
                }
                "myIOS" -> {
                    val iOSBundle = Bundle()
                    iOSBundle.putString("through", "iOS")
                    mFirebaseAnalytics.logEvent("transferInitiated", iOSBundle)
                }
                else -> {
                    val bundle = Bundle()
                    bundle.putString("through", "PC")
                    mFirebaseAnalytics.logEvent("transferInitiated", bundle)
                }
            }
        }
        // A missing "mode" extra counts as 1, the Wi-Fi dialog. Mode 0 below API 26 falls through
        // to the last branch, the same as any other value.
        val type = intent.getIntExtra("mode", 1)
        // Set before the branches because startServer passes shareType into the WebServerAcb
        // constructor.
        shareType = if (intent.hasExtra("shareType")) intent.getStringExtra("shareType")!! else "myPC"
        if (type == 1) {
            callWifiDialog()
        } else if (type == 0 && Build.VERSION.SDK_INT >= 26) {
            callHotspotDialog()
            turnOnHotspot()
        } else {
            // With no dialog on this path, the server starts on whatever address getIpAddress
            // finds right now.
            getIpAddress()
            if (webServer == null) {
                val isServerStarted = startServer()
                if (!isServerStarted) {
                    finish()
                    Toast.makeText(this@ServerAcbActivity, "Web Server not started", Toast.LENGTH_LONG).show()
                } else {
                    val detailsModel = DetailsModel()
                    detailsModel.name = prefs!!.getString("Key-User-Name")
                    detailsModel.ipAddress = "http://" + ipAdd + ":" + port + "/"
                    detailsModel.id = intent.getStringExtra("id")
                    retrofit = APIClient.getClient()
                    apiInterface = retrofit?.create(APIInterface::class.java)
                    val call = apiInterface?.addSharePCDetails(detailsModel)
                    call?.enqueue(object : Callback<ResponseBody> {
                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        }

                        override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                        }
                    })
                }
            }
        }
        // The add-more button sends users to SelectFilesAcbActivity. Files come back only through
        // onResume when the default preferences hold isSharePC as true.
        send!!.isEnabled = true
        shareType = if (intent.hasExtra("shareType")) intent.getStringExtra("shareType")!! else "myPC"
        senderText.text = "${prefs!!.getString("Key-User-Name")} send to "
        receiverText.text = shareType
        // Initial counter text. It is rewritten whenever files are added through onResume,
        // receivedFilesFromPC or onChange.
        filesCountText!!.text = "0 files, total 0B"
        send!!.setOnClickListener {
            val sharePCIntent = Intent(this@ServerAcbActivity, SelectFilesAcbActivity::class.java)
            sharePCIntent.putExtra("isSharePC", true)
            startActivity(sharePCIntent)
        }
        binding.cancelTransferLay.visibility = View.GONE
    }

    /**
     * Chooses the viewer by MIME type first. Any type containing "video", "audio" or "image" goes
     * to MediaPlayActivity with the uri string. Names ending in ".apk" go to installAPK. Other
     * files open by uri only when both mimeType and uri are set; otherwise a toast is shown. Any
     * exception is logged and reported through SharableFiles.addException.
     */
    fun onAvatarClicked(shareable: Shareable) {
        try {
            val mimeType = shareable.mimeType
            if (mimeType != null && (mimeType.contains("video") || mimeType.contains("audio") || mimeType.contains("image"))) {
                val intent = Intent(this@ServerAcbActivity, MediaPlayActivity::class.java)
                intent.putExtra("uri", shareable.uri.toString())
                intent.putExtra("type", shareable.mimeType)
                startActivity(intent)
            } else {
                val friendlyName = shareable.fileName
                if (friendlyName.endsWith(".apk"))
                    SharableFiles.installAPK(this, friendlyName)
                else {
                    if (shareable.mimeType != null && shareable.uri != null)
                        SharableFiles.openUri(this, shareable.uri!!)
                    else
                        Toast.makeText(this, "Unable to open file", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, "onBindViewHolder Error: $e")
            e.printStackTrace()
            SharableFiles.addException(this, e, "Click", "WiFiFileTransferAdapter")
        }
    }

    /**
     * Builds the full-screen Wi-Fi dialog used in mode 1. The back button and the Back key both
     * finish the activity and dismiss the dialog.
     */
    fun callWifiDialog() {
        dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.layout_sharepcacb)
        dialog!!.findViewById<FrameLayout>(com.sharekaro.shareit.R.id.back_btn)
            .setOnClickListener {
                finish()
                dialog!!.dismiss()
            }
        // The receiver is registered only on this path, so onDestroy unregisters it only when it
        // is non-null.
        registerBroadcastListenerForWifi()
        infoIp = dialog!!.findViewById(R.id.infoip)
        val copyButton: ImageView = dialog!!.findViewById(R.id.copy_btn)
        val connecttext: TextView = dialog!!.findViewById(R.id.connectText)
        // The connect hint depends on shareType. When the extra is missing or null, the layout's
        // default text stays.
        if (intent.hasExtra("shareType")) {
            when (intent.getStringExtra("shareType")) {
                null -> {}
                "myJIO" -> connecttext.setText(R.string.sharepc_jio_text)
                "myIOS" -> connecttext.setText(R.string.sharepc_ios_text)
                else -> connecttext.setText(R.string.sharepc_wifi_text)
            }
        }
        val shareHost: TextView = dialog!!.findViewById(R.id.share_btn)
        val setWifi: TextView = dialog!!.findViewById(R.id.open_wifi_btn)
        // First Wi-Fi check. It starts the server if Wi-Fi is already connected and begins the
        // one-second polling chain.
        setWifiState()
        // The release of Back finishes the activity and closes the dialog.
        dialog!!.setOnKeyListener { dialogInterface, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                finish()
                dialogInterface.dismiss()
                true
            } else false
        }
        copyButton.setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("ipAddress", infoIp.text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, "Copied!", Toast.LENGTH_SHORT).show()
        }
        // Shares a plain-text message that carries whatever address infoIp currently shows.
        shareHost.setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
            val shareBody = ("For Fast transfer between devices on same Wi-Fi network, try to connect using this host address in browser : \n        "
                    + infoIp.text)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Host Address")
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(Intent.createChooser(shareIntent, "Share via"))
        }
        setWifi.setOnClickListener { enableWifi() }
        // The accessibility announcement happens only if the dialog already has a focused view at
        // this point.
        val dialogFocusView: View? = dialog!!.getCurrentFocus()
        dialogFocusView?.announceForAccessibility(getString(R.string.webshare_via_wifi))
        dialog!!.show()
    }


    /**
     * Read again from SharableFiles on every access, so two reads can return different lists.
     */
    val selectedFiles: ArrayList<Shareable>?
        get() = SharableFiles.getSelectedSharableFiles()

    /**
     * Mode 1 re-checks Wi-Fi on every resume, which also restarts the poll. New files are appended
     * only when the default preferences flag isSharePC is true. The flag is cleared first so the
     * same batch is not appended on the next resume.
     */
    override fun onResume() {
        super.onResume()
        val type = intent.getIntExtra("mode", 1)
        if (type == 1) {
            setWifiState()
        }
        val files = selectedFiles
        val prefs = AppUtils.getDefaultPreferences(this)
        if (prefs.getBoolean("isSharePC", false) && adapter != null && files != null) {
            prefs.edit().putBoolean("isSharePC", false).apply()
            // Points currentIndex at the first new file. For example, with 3 files listed and 2
            // selected, currentIndex becomes 3, the list grows to 5, and totalSize grows by the
            // two new sizes.
            currentIndex = filesList.size
            filesList.addAll(files)
            // The server's static list receives the same files, so it stays aligned with filesList
            // by position.
            WebServerAcb.receivedFiles.addAll(files)
            adapter!!.setData(filesList)
            adapter!!.notifyDataSetChanged()
            for (i in files.indices) totalSize = totalSize + files[i]?.size!!
            // Singular "file" only when the list holds exactly one entry; any other count uses
            // "files".
            if (filesList.size == 1) {
                filesCountText!!.text = "1 file, total " + SharableFiles.sizeExpression(totalSize, false)
            } else {
                filesCountText!!.text =
                    filesList.size.toString() + " files, total " + SharableFiles.sizeExpression(totalSize, false)
            }
        }
    }

    /**
     * Appends files to filesList only, not to WebServerAcb.receivedFiles, and adds their sizes to
     * totalSize. If the adapter is not yet initialized, it only creates the adapter and the passed
     * files are not added.
     */
    fun receivedFilesFromPC(receivedFilesList: ArrayList<Shareable>) {
        if (this::adapter.isInitialized) {
            Log.d(TAG, "receivedFilesFromPC: ${receivedFilesList.size} filesList : ${filesList.size}")
            filesList.addAll(receivedFilesList)
            Log.d(TAG, "receivedFilesFromPC:  filesList : ${filesList.size}")

            adapter!!.setData(filesList)
            adapter!!.notifyDataSetChanged()
            for (i in receivedFilesList.indices) totalSize = totalSize + receivedFilesList[i]?.size!!
            if (filesList.size == 1) {
                filesCountText!!.text = "1 file, total " + SharableFiles.sizeExpression(totalSize, false)
            } else {
                filesCountText!!.text = filesList.size.toString()+ " files, total " + SharableFiles.sizeExpression(totalSize, false)
            }
            // Sets currentSize to the full total so far, replacing any running sum from
            // updateFullProgress.
            currentSize = totalSize

        } else {
            initAdapter()
        }
    }


    /**
     * Stops the poll first so setWifiState cannot run after teardown. It then unregisters the
     * receiver, cancels the timer and closes the hotspot on API 26+. History is written only when
     * a server object exists, and the server is stopped only if it is still alive.
     */
    override fun onDestroy() {
        super.onDestroy()
        wifiStateHandler.removeCallbacks(wifiStatePoll)
        if (wifiBroadcastReceiver != null) unregisterReceiver(wifiBroadcastReceiver)
        t?.cancel()
        if (Build.VERSION.SDK_INT >= 26) {
            turnOffHotspot()
        }
        if (webServer != null) {
            createHistory()
        }
        if (webServer != null) {
            if (webServer!!.isAlive) webServer!!.stop()
        }
    }


    /**
     * Scans interfaces in enumeration order and takes the first site-local address (10/8,
     * 172.16/12, 192.168/16). It stores that address in ipAdd and returns it. With no match it
     * returns "" and leaves ipAdd unchanged. On SocketException it returns error text and ipAdd is
     * untouched. Callers ignore the return value and read ipAdd instead.
     */
    private fun getIpAddress(): String? {
        var ip: String? = ""
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                val enumIpAddr = networkInterface.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (inetAddress.isSiteLocalAddress) {
                        ipAdd = inetAddress.hostAddress
                        return ipAdd
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
            ip += "Something Wrong! $e\n"
        }
        return ip
    }

    /**
     * Status -4 is the cancelled marker that checkStatus tests. The position is recorded in
     * cancelledList even when the adapter is not initialized, but the status is set only when it
     * is.
     */
    fun cancelTransfer(position: Int) {
        cancelledList += "$position,"
        if (this::adapter.isInitialized) {
            filesList[position]!!.status = -4
            adapter!!.setData(filesList)
            adapter!!.notifyDataSetChanged()
            Log.d(TAG, "cancelTransfer: ${filesList[position]!!.friendlyName}")
        }else{
            initAdapter()
        }
    }

    /**
     * Creates a fresh adapter each call, so any data set on the previous adapter is not carried
     * over.
     */
    private fun initAdapter() {
        adapter = FileTransferAcbAdapter(this) { onAvatarClicked(it) }
        filesRecyclerView.setHasFixedSize(true)
        filesRecyclerView.adapter = adapter
    }

    /**
     * Progress is an integer percent of the current file. For example, size 2000 and totalProgress
     * 500 give 100*500/2000 = 25. It also adds dataIncrement to bytesTransferred, which the speed
     * timer reads.
     */
    fun updateProgress(totalProgress: Long, dataIncrement: Int) {
        Log.d(TAG, "Jordan Avery")
        filesList[currentIndex]!!.progress =
            (100 * totalProgress / filesList[currentIndex]!!.size).toInt()
        filesList[currentIndex]!!.sentSize = totalProgress
        if (this::adapter.isInitialized) {
            adapter!!.setData(filesList)
            adapter!!.notifyDataSetChanged()
        } else {
            initAdapter()
        }
        bytesTransferred += dataIncrement
        val speed = SharableFiles.sizeExpression(bytesTransferred, false)
    }

    /**
     * True only for positions that cancelTransfer marked with -4.
     */
    fun checkStatus(position: Int): Boolean {
        return filesList[position]!!.status == -4
    }

    /**
     * Cancels the timer and asks the media scanner to index the last file's uri. An empty list or
     * a bad uri ends up in the catch.
     */
    fun completeTimeForReceiving() {
        if(t != null)
            t?.cancel()
        try {
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, filesList[filesList.size- 1]?.uri))
        }catch (e :Exception){
            e.printStackTrace()
        }
        SharableFiles.sizeExpression(totalSize, false)
    }

    /**
     * Positions outside the list are ignored. Otherwise the file is marked complete with progress
     * 100 and sentSize equal to size.
     */
    fun updateFullProgress(position: Int) {
        if(position < 0 || position >= filesList.size)
            return
        currentIndex = position
        filesList[position]!!.progress = 100
        filesList[currentIndex]!!.sentSize = filesList[currentIndex]!!.size
        val customObject = CustomObject()
        customObject.dataIncrement = 0
        customObject.totalProgress = 0
        customObject.oldProgress = 0
        // The timer task only computes the per-second increment from CustomObject. The previous
        // timer is cancelled first, and this one once currentIndex reaches the end of the list.
        t?.cancel()
        t = Timer()
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                customObject.dataIncrement = customObject.totalProgress - customObject.oldProgress
                customObject.oldProgress = customObject.totalProgress
            }
        }
        t!!.scheduleAtFixedRate(task, 0, 1000)
        if (this::adapter.isInitialized) {
            adapter!!.setData(filesList)
            adapter!!.notifyDataSetChanged()
        }
        // currentSize is a running sum of the completed files' sizes. currentIndex then moves past
        // the completed file. For example, completing position 3 of a 4-file list makes
        // currentIndex 4, which equals the list size, so the timer is cancelled.
        currentSize = currentSize + filesList[currentIndex]!!.size
        currentIndex++
        val speed = SharableFiles.sizeExpression(currentSize, false)
        if(currentIndex == filesList.size){
            t!!.cancel()
        }else{
            var currentIndexInOveralls = currentIndex * 100 / filesList.size
        }
    }

    /**
     * Returns the entry at position and throws for an out-of-range position.
     */
    fun getFile(position: Int): Shareable? {
        return filesList[position]
    }

    fun increaseCurrentIndex() {
        currentIndex++
    }

    /**
     * Every second on the Timer's own thread, this measures the bytes moved since the last tick
     * and derives a remaining-time value. After more than five consecutive "0 B" ticks, the timer
     * cancels itself.
     */
    fun setTimerForReceivng(position: Int) {
        currentIndex = position
        t?.cancel()
        t = Timer()
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                val speed = arrayOf(SharableFiles.sizeExpression(bytesTransferred - bytesTransferredOld, false))
                bytesTransferredOld = bytesTransferred
                Log.d(TAG, speed[0]!!)
                if (speed[0] == "0 B") {
                    zeroCounter += 1
                } else {
                    zeroCounter = 0
                }
                if (zeroCounter > 5) {
                    t!!.cancel()
                }
                try {
                    // The number is taken as the text minus its last two characters, trimmed, then
                    // truncated to an Int. Remaining time is (totalSize - bytesTransferred) /
                    // (speedValue * 1024). For example, (10485760 - 2097152) / (512 * 1024) = 16.
                    val speedValue = speed[0]!!.substring(0, speed[0]!!.length - 2).trim { it <= ' ' }
                        .toFloat().toInt()
                    if (speedValue > 0) {
                        val timeRemaining = (totalSize - bytesTransferred) / (speedValue * 1024)
                        setTimeRemaining(timeRemaining)
                    }
                } catch (e: Exception) {
                    try {
                        // Retry for decimal-comma text. For example, "1,5 KB" fails toFloat on the
                        // first try, then parses as 1.5 and truncates to 1. Any failure here is
                        // ignored for that tick.
                        speed[0] = speed[0]!!.replace(",", ".")
                        val speedValue = speed[0]!!.substring(0, speed[0]!!.length - 2).trim { it <= ' ' }
                            .toFloat().toInt()
                        if (speedValue > 0) {
                            val timeRemaining = (totalSize - bytesTransferred) / (speedValue * 1024)
                            setTimeRemaining(timeRemaining)
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
        t!!.scheduleAtFixedRate(timerTask, 0, 1000)
    }

    fun setTimeRemaining(timeRemaining: Long) {}
    /**
     * Also moves currentIndex to the given position, so later updateProgress calls write to this
     * file.
     */
    fun setUri(uri: Uri?, position: Int) {
        currentIndex = position
        Log.d(TAG, "setUri: ${filesList.size} $currentIndex")
        filesList[currentIndex]!!.uri = uri!!
    }



    /**
     * Saves one history group under a single new id. Each file becomes a DONE TransferObject with
     * its own id, and the list is stored as JSON in "transferObjects" under the group id. A
     * PreloadedGroup summary goes to "transferDetails" under the same key.
     */
    fun createHistory() {
        Log.d(TAG, "createHistory: called")
        val groupId = AppUtils.getUniqueNumber()
        val transferPreferences: SharedPreferences = getSharedPreferences("transferObjects", MODE_PRIVATE)
        val detailsPreferences: SharedPreferences = getSharedPreferences("transferDetails", MODE_PRIVATE)
        val transferObjects: MutableList<TransferObject?> = ArrayList<TransferObject?>()
        var completeFiles = 0
        for (shareable in filesList) {
            val uniqueObjectId = AppUtils.getUniqueNumber()
            val transferObject = TransferObject(uniqueObjectId, groupId, shareable!!.friendlyName, if (shareable!!.uri != null) shareable!!.uri.toString() else "", shareable!!.mimeType, shareable!!.size, TransferObject.Type.OUTGOING)
            // Entries start as OUTGOING and become INCOMING unless "isSender" is true; a missing
            // extra counts as false.
            if (!intent.getBooleanExtra("isSender", false))
                transferObject.type = TransferObject.Type.INCOMING
            transferObject.flag = TransferObject.Flag.DONE
            transferObject.fileName = shareable!!.fileName
            transferObject.sentSize = shareable!!.sentSize
            transferObject.progress = shareable!!.progress
            transferObjects.add(transferObject)
            // A file counts as complete only when its sentSize equals its size exactly.
            if(shareable.sentSize == shareable.size){
                completeFiles++
            }
        }
        val gson = Gson()
        val savedTransferObjects = gson.toJson(transferObjects)
        transferPreferences.edit().putString(groupId.toString() + "", savedTransferObjects).apply()
        val preloadGroup = PreloadedGroup()
        preloadGroup.dateCreated = System.currentTimeMillis()
        preloadGroup.isSender = intent.getBooleanExtra("isSender", false)
        preloadGroup.other = shareType
        preloadGroup.totalCount = transferObjects.size
        preloadGroup.totalCountCompleted = completeFiles
        preloadGroup.totalBytes = totalSize
        preloadGroup.totalBytesCompleted = totalSize
        preloadGroup.isRunning = false
        Log.d(TAG, "createHistory: $bytesTransferred $totalSize")
        // totalPercent is a 0 to 1 fraction of completed files; for example, 3 of 4 gives 0.75. An
        // empty list always has totalSize 0 and gets 0.0, so the division never runs with zero
        // entries.
        if(totalSize != 0L) {
            preloadGroup.totalPercent = 1.0*completeFiles / transferObjects.size
            Log.d(TAG, "createHistory: ${preloadGroup.totalPercent}  $completeFiles  ${transferObjects.size}")
        }else{
            preloadGroup.totalPercent = 0.0
        }
        preloadGroup.groupId = groupId.toLong()
        preloadGroup.isp2p = true
        val savedPreloadGroup = gson.toJson(preloadGroup)
        detailsPreferences.edit().putString(groupId.toString() + "", savedPreloadGroup).apply()
    }


    fun isWifiEnabled(): Boolean {
        return (applicationContext.getSystemService(WIFI_SERVICE) as WifiManager).isWifiEnabled
    }

    /**
     * Does nothing but re-schedule while no dialog exists. With Wi-Fi connected, it shows the
     * connected view and starts the server once, while webServer is null. With Wi-Fi on but not
     * connected, it hides the address and keeps the server. With Wi-Fi off, it stops the server
     * and clears webServer so the next connection starts a new one.
     */
    fun setWifiState() {
        if (dialog == null) {

        } else {
            val infoAddLayout = dialog!!.findViewById<View>(R.id.ipLayout)
            val nonConnectedview = dialog!!.findViewById<View>(R.id.wifi_notConnected)
            val connectedview = dialog!!.findViewById<View>(R.id.wifi_connected)
            if (isWifiEnabled()) {
                val connManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

                val mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!!
                if (mWifi.isConnected) {
                    nonConnectedview.visibility = View.GONE
                    connectedview.visibility = View.VISIBLE
                    getIpAddress()
                    if (webServer == null) {
                        val isServerStarted = startServer()
                        if (!isServerStarted) {
                            dialog!!.dismiss()
                            finish()
                            Toast.makeText(this@ServerAcbActivity, "Web Server not started", Toast.LENGTH_LONG).show()
                        } else {
                            infoIp.text = "http://$ipAdd:$port"
                            infoAddLayout.visibility = View.VISIBLE
                        }
                    }
                } else {
                    nonConnectedview.visibility = View.VISIBLE
                    connectedview.visibility = View.GONE
                    infoAddLayout.visibility = View.GONE
                }
            } else {
                nonConnectedview.visibility = View.VISIBLE
                connectedview.visibility = View.GONE
                infoAddLayout.visibility = View.GONE
                if (webServer != null) {
                    if (webServer!!.isAlive) webServer!!.stop()
                }
                webServer = null
            }
        }
        // Re-posts itself on the main looper every 1000 ms whatever branch ran, so the dialog
        // keeps polling Wi-Fi state. A call replaces the pending poll, so one chain runs until
        // onDestroy removes it.
        wifiStateHandler.removeCallbacks(wifiStatePoll)
        wifiStateHandler.postDelayed(wifiStatePoll, 1000)
    }

    /**
     * Retries on the next port after each IOException. Tries run from the current port up to 9101:
     * a failure at 9100 still retries at 9101, and a failure there returns false. webServer keeps
     * the last instance created even when false is returned.
     */
    fun startServer(): Boolean {
        webServer = WebServerAcb(ipAdd, port, this, shareType, this)
        try {
            webServer!!.start()
        } catch (ex: IOException) {
            ex.printStackTrace()
            Log.d(TAG, "setWifiState: $ex")
            if (port > 9100) {
                return false
            }
            port += 1
            return startServer()
        }
        return true
    }

    /**
     * From API 29 on, this opens the Wi-Fi settings screen with request code 105. Below API 29, it
     * turns Wi-Fi on directly. Either way, the receiver and the poll pick up the new state.
     */
    fun enableWifi() {
        if (Build.VERSION.SDK_INT >= 29) {
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            startActivityForResult(intent, 105)
        } else {
            val wifi = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            wifi.isWifiEnabled = true
        }
    }

    /**
     * Reacts only to WIFI_STATE_CHANGED_ACTION and runs setWifiState right away instead of waiting
     * for the next poll.
     */
    fun registerBroadcastListenerForWifi() {
        wifiBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (action != null) {
                    if (action == WifiManager.WIFI_STATE_CHANGED_ACTION) {
                        setWifiState()
                    }
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        registerReceiver(wifiBroadcastReceiver, filter)
    }

    /**
     * Starts a hotspot only when ACCESS_FINE_LOCATION is already granted; otherwise nothing
     * happens and no request is made. When the hotspot starts, it shows the SSID and pre-shared
     * key, reads the address and starts the server. The callback runs on a Handler for the calling
     * thread, here the main thread from onCreate. Exceptions are only printed.
     */
    fun turnOnHotspot() {
        try {
            wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                wifiManager!!.startLocalOnlyHotspot(object : WifiManager.LocalOnlyHotspotCallback() {
                    override fun onStarted(reservation: LocalOnlyHotspotReservation) {
                        super.onStarted(reservation)
                        hotspotReservation = reservation
                        currentConfig = hotspotReservation!!.wifiConfiguration
                        Log.v("DANG", "SSID is : ${currentConfig!!.SSID}")
                        // The hotspot details are written only if the hotspot dialog exists, which
                        // callHotspotDialog creates before turnOnHotspot runs.
                        if (dialog != null) {
                            dialog!!.findViewById<View>(R.id.ipLayout).visibility = View.VISIBLE
                            val s = dialog!!.findViewById<TextView>(R.id.ssid)
                            val p = dialog!!.findViewById<TextView>(R.id.password)
                            s.text = currentConfig!!.SSID
                            p.text = currentConfig!!.preSharedKey
                            getIpAddress()
                            if (webServer == null) {
                                val isServerStarted = startServer()
                                if (!isServerStarted) {
                                    dialog!!.dismiss()
                                    finish()
                                    Toast.makeText(this@ServerAcbActivity, "Web Server not started", Toast.LENGTH_LONG).show()
                                } else {
                                    infoIp.text = "http://$ipAdd:$port"
                                }
                            }
                        }
                    }

                    override fun onStopped() {
                        super.onStopped()
                        Log.v("DANG", "Local Hotspot Stopped")
                    }

                    override fun onFailed(reason: Int) {
                        super.onFailed(reason)
                        Log.v("DANG", "Local Hotspot failed to start")
                    }
                }, Handler())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same layout handling as the Wi-Fi dialog, but it registers no receiver and starts no poll.
     * The address block stays hidden until the hotspot callback shows it.
     */
    fun callHotspotDialog() {
        dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.layout_share_acb_hotspot)
        dialog!!.findViewById<FrameLayout>(com.sharekaro.shareit.R.id.back_btn)
            .setOnClickListener {
                finish()
                dialog!!.dismiss()
            }
        infoIp = dialog!!.findViewById(R.id.infoip)
        val copyButton: ImageView = dialog!!.findViewById(R.id.copy_btn)
        val connecttext: TextView =
            dialog!!.findViewById(R.id.connectText)
        dialog!!.findViewById<View>(R.id.ipLayout).visibility = View.GONE
        val shareHost: TextView = dialog!!.findViewById(R.id.share_btn)
        dialog!!.setOnKeyListener { dialogInterface, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                finish()
                dialogInterface.dismiss()
                true
            } else false
        }
        copyButton.setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("ipAddress", infoIp.text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, "Copied!", Toast.LENGTH_SHORT).show()
        }
        shareHost.setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
            val shareBody = ("For Fast transfer between devices on same Wi-Fi network, try to connect using this host address in browser : \n            "
                    + infoIp.text)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Host Address")
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(Intent.createChooser(shareIntent, "Share via"))
        }
        val dialogFocusView: View? = dialog!!.getCurrentFocus()
        dialogFocusView?.announceForAccessibility(getString(R.string.webshare_via_hotspot))
        dialog!!.show()
    }



    /**
     * Closes the reservation if one was received but leaves the field set.
     */
    private fun turnOffHotspot() {
        if (hotspotReservation != null) {
            hotspotReservation!!.close()
        }
    }

    /**
     * Callable from outside this class to close whichever dialog is showing.
     */
    fun dismissDialog() {
        if (dialog != null) dialog!!.dismiss()
    }

    /**
     * Only reacts when launched with "fromIntent". It replaces the list, the server's list and
     * totalSize, so currentIndex becomes 0.
     */
    override fun onChange() {
        if (intent.hasExtra("fromIntent")) {
            val files = selectedFiles
            filesList.clear()
            WebServerAcb.receivedFiles.clear()
            totalSize = 0
            currentIndex = filesList.size
            filesList.addAll(files!!)
            WebServerAcb.receivedFiles.addAll(files)
            // Requires the adapter and a non-null selection; the count text follows the same
            // singular and plural rule as onResume.
            adapter!!.setData(filesList)
            adapter!!.notifyDataSetChanged()
            for (i in files.indices) totalSize = totalSize + files[i]?.size!!
            if (filesList.size == 1) {
                filesCountText!!.text = "1 file, total " + SharableFiles.sizeExpression(totalSize, false)
            } else {
                filesCountText!!.text = filesList.size.toString() + " files, total " + SharableFiles.sizeExpression(totalSize, false)
            }
        }
    }

    /**
     * getTAG exposes the log tag to other classes, and sendToast shows a short toast for any
     * context.
     */
    companion object {
        private val TAG = "ServerAcbActivity"

        fun getTAG(): String {
            return TAG
        }

        fun sendToast(context: Context?, message: String?) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
