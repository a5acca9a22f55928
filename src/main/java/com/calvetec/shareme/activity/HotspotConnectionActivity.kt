/*
 * Pairs two phones for a transfer. The receiving side starts a Wi-Fi hotspot and advertises its
 * SSID, password, name and avatar as JSON text, both as its Bluetooth device name and as a QR
 * code. The sending side runs repeated Bluetooth discovery, places an avatar on the radar view for
 * each advertising device and, when one is tapped, joins that hotspot. It then opens a TCP socket
 * to the hotspot gateway on port 39946 and writes a JSON handshake, which the receiver's listening
 * thread reads. Each side then opens HotspotTransferActivity with the peer's details. The isSender
 * extra picks the role in onCreate, and onDestroy undoes the hotspot, the Bluetooth name, the
 * sockets and the network binding.
 */
package com.calvetec.shareme.activity

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiManager.LocalOnlyHotspotCallback
import android.net.wifi.WifiManager.LocalOnlyHotspotReservation
import android.net.wifi.WifiNetworkSpecifier
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceInfo
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.calvetec.qrscanner.MainActivity
import com.calvetec.shareme.R
import com.calvetec.shareme.model.AnalysisDetails
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.Prefs
import com.calvetec.shareme.view.RadarScanView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONObject
import java.io.IOException
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.util.Random
import java.util.UUID
import kotlin.math.cos
import kotlin.math.sin

/**
 * Screen shared by both roles of the pairing. Its fields carry state between the Bluetooth
 * receiver, the hotspot callbacks, the network callback and the two handshake threads.
 */
class HotspotConnectionActivity : BasicActivity() {
    private var wifiManager: WifiManager? = null
    /**
     * Listening thread of the receiving role. It is created and started only in onCreate's
     * receiver branch, and onDestroy closes its server socket.
     */
    var receiveHandShake: HotspotConnectionActivity.ReceiveIpAddressThread? = null
    /**
     * Handshake thread of the sending role. A failed attempt replaces it with a new thread, so
     * onDestroy always closes the socket of the most recent one.
     */
    var senderHandShake: HotspotConnectionActivity.SendIpAddressThread? = null
    private val TAG = "HotspotConnection"
    var ivAvatar: CircleImageView? = null
    var rlRocket: RelativeLayout? = null
    /**
     * Returns the activity itself, so code inside anonymous callbacks and inner threads can use it
     * as a Context.
     */
    val context: Context
        get() = this
    var tvName: TextView? = null
    private var prefs: Prefs? = null
    var devicePrefs: SharedPreferences? = null
    lateinit var relativeLayout: RelativeLayout
    private var radarScanView: RadarScanView? = null
    private var textView3: TextView? = null
    var cvRec: CardView? = null
    var back_icon: ImageView? = null
    var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Set in the local-only hotspot's onStarted. The hotspot stays up while it is held, and
     * onDestroy closes it. onRequestPermissionsResult also checks that it is null so a running
     * hotspot is not requested twice.
     */
    var hotspotReservation: WifiManager.LocalOnlyHotspotReservation? = null
    var currentConfig: WifiConfiguration? = null
    var intentFilter: IntentFilter? = null
    /**
     * Role flag read from the intent. It decides whether found devices get avatars and which side
     * of an exception report holds this user's id.
     */
    var isSender = false
    var connectionSuccess = false
    var refreshLayout: LinearLayout? = null
    var remoteConfig: FirebaseRemoteConfig? = null
    var appUpdateConfig: JSONObject? = null
    var rocketView: ImageView? = null
    var serviceRequest: WifiP2pDnsSdServiceRequest? = null
    var serviceInfo: WifiP2pDnsSdServiceInfo? = null
    var devicesList = ArrayList<WifiP2pDevice>()
    var wifiDeviceList: Collection<WifiP2pDevice>? = null

    //Wifi Connection Establishment
    var wifiConfiguration: WifiConfiguration? = null
    var nonGroupOwnerAddress: InetAddress? = null

    var otherDeviceName: String? = ""
    /**
     * Marker that the receiver adds as "id" to the JSON it sets as its Bluetooth name. The sender
     * keeps only found devices whose name contains this text.
     */
    val SHARE_KARO_IDENTIFIER = "SHRK123"
    private var bluetoothAdapter: BluetoothAdapter? = null
    private val REQUEST_ENABLE_BT = 3
    /**
     * Maps a Bluetooth hardware address to the last advertised name (the peer's JSON) seen for it.
     * An avatar click re-reads this map, so it always uses the newest name.
     */
    private val hashMap = HashMap<String, String>()
    private var ensureDiscoverable: Boolean = true
    /**
     * Bluetooth name in place before startBluetooth renamed the adapter. It is written back on
     * "stopHotspot" and in onDestroy.
     */
    private var bluetoothExistingName = ""
    /**
     * Name that setName could not apply yet. The receiver applies it when the adapter reports
     * STATE_ON and then clears it.
     */
    private var pendingBluetoothName: String? = null
    /**
     * Whether Bluetooth was already on when startBluetooth ran. onDestroy turns the adapter off
     * again only if this flag is false.
     */
    private var bluetoothWasEnabled = true
    /**
     * The single live Wi-Fi network request from connectWifi. It is unregistered before a new
     * request is made and again in onDestroy.
     */
    private var networkCallback: NetworkCallback? = null
    /**
     * User id of the peer. The sender thread takes it from the peer JSON and the receiver thread
     * from the handshake. addExceptions needs it to be non-empty before it records anything.
     */
    var otherUserId = ""
    /**
     * Key of this activity instance's exception record. Every report from the same instance
     * overwrites the previous one.
     */
    val exceptionId = AppUtils.getUniqueNumber()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wifi_connection)
        // Enables the doDiscovery loop. onDestroy writes false to this flag, which stops the loop
        // at its next tick.
        AppUtils.getDefaultPreferences(context).edit().putBoolean("isBluetoothOn", true).apply()

        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        prefs = Prefs(context)
        tvName = findViewById(R.id.tvName)
        ivAvatar = findViewById(R.id.ivAvatar)
        rlRocket = findViewById(R.id.rlRocket)
        tvName?.text = prefs!!.getString("Key-User-Name")
        try {
            ivAvatar?.setImageResource(prefs!!.getInt("Key-User-Avatar"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        relativeLayout = findViewById(R.id.relative_layout)
        radarScanView = findViewById(R.id.radar_scan)
        textView3 = findViewById(R.id.textView3)
        cvRec = findViewById(R.id.cvRec)
        back_icon = findViewById(R.id.back_icon)
        fetchRemoteConfig()

        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout?.visibility = View.GONE

        devicePrefs = getSharedPreferences("deviceObject", Context.MODE_PRIVATE)

        // True only when the extra is present and set to true. A missing extra selects the
        // receiver role.
        isSender = intent.hasExtra("isSender") && intent.getBooleanExtra("isSender", false)

        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        filter.addAction(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction("stopHotspot")
        // The receiver is registered before any startBluetooth call, so discovery results and
        // adapter state changes caused by this screen are caught. onDestroy unregisters it.
        registerReceiver(receiver, filter)

        if (intent.hasExtra("isSender") && intent.getBooleanExtra("isSender", false)) {
            // Sender role. The JSON argument is ignored on this path, because only the receiver
            // path advertises content.
            startBluetooth(true, JSONObject())
            textView3?.text = getString(R.string.tap_on_avatar)
            findViewById<View>(R.id.qrView).visibility = View.VISIBLE
            findViewById<TextView>(R.id.qrText).visibility = View.VISIBLE
            findViewById<CircleImageView>(R.id.scan_qr).visibility = View.VISIBLE
            // Opens the scanner screen in QR mode. It forwards this screen's own extras plus the
            // user's name, avatar number and id.
            findViewById<CircleImageView>(R.id.scan_qr).setOnClickListener {
                val intent = Intent(this, MainActivity::class.java)
                if (getIntent().extras != null) {
                    val extras = getIntent().extras
                    intent.putExtras(extras!!)
                }
                intent.putExtra("mode", "QRMode")
                intent.putExtra("isOnlyQRCodeHotspot", true)
                intent.putExtra("name", prefs!!.getString("Key-User-Name"))
                val avatarId = prefs!!.getInt("Key-User-Avatar")
                intent.putExtra("avatarId", getAvatarId(avatarId))
                intent.putExtra("userId", prefs!!.getString("userId"))
                startActivity(intent)
            }
            // Reminder pointing at the QR button after 60 seconds, shown for 10 seconds.
            try {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    Snackbar.make(
                        tvName!!,
                        getString(R.string.qr_request_toast_timeout),
                        Snackbar.LENGTH_LONG
                    )
                        .setAnchorView(findViewById<CircleImageView>(R.id.scan_qr))
                        .setDuration(10000)
                        .show()
                }, 60000)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Second reminder after 25 seconds, shown for 7 seconds, so the 25-second one appears
            // first.
            try {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    Snackbar.make(
                        tvName!!,
                        getString(R.string.qr_request_toast_timeout),
                        Snackbar.LENGTH_LONG
                    )
                        .setAnchorView(findViewById<CircleImageView>(R.id.scan_qr))
                        .setDuration(7000)
                        .show()
                }, 25000)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            textView3?.text = getString(R.string.waiting_for_the_sender_to_connect)
            findViewById<View>(R.id.qrView).visibility = View.GONE
            findViewById<TextView>(R.id.qrText).visibility = View.GONE
            findViewById<CircleImageView>(R.id.scan_qr).visibility = View.GONE
            cvRec?.visibility = View.VISIBLE
            // Android 8.0 and later use a local-only hotspot. Older versions switch tethering on
            // through reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                turnOnHotspot()
            } else {
                turnNormalHotspot()
            }
            // The listener starts at once and does not wait for the hotspot to come up.
            receiveHandShake = ReceiveIpAddressThread()
            receiveHandShake?.start()
        }

        // Collects the permissions that are not yet granted and asks for all of them in one
        // request with code 1, which onRequestPermissionsResult matches.
        val missingPermissions = ArrayList<String>()
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            missingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (missingPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this, missingPermissions.toTypedArray(),
                1
            )
        }

        back_icon!!.setOnClickListener { onBackPressed() }
    }

    /**
     * Starts a local-only hotspot whose SSID and password are chosen by the system. When it
     * starts, the system credentials are published through the Bluetooth name and the QR code.
     */
    fun turnOnHotspot() {
        try {
            wifiManager =
                applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Without fine location the method returns quietly. onRequestPermissionsResult calls
            // it again once that permission is granted under request code 1.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            wifiManager!!.startLocalOnlyHotspot(
                object : LocalOnlyHotspotCallback() {
                    // Runs on the main looper, because of the Handler passed below, so the view
                    // updates here happen on the UI thread.
                    public override fun onStarted(reservation: LocalOnlyHotspotReservation) {
                        super.onStarted(reservation)
                        try {
                            hotspotReservation = reservation
                            currentConfig = hotspotReservation!!.wifiConfiguration
                            Log.v(
                                "DANG",
                                "Local Hotspot started \n                SSID is : " + currentConfig!!.SSID
                            )
                            // Payload read by the sender: userId, connect, name, the avatar number
                            // from getAvatarId, ssid and password. The same object becomes the
                            // Bluetooth name and the QR content.
                            val json = JSONObject()
                            json.put("userId", prefs!!.getString("userId"))
                            json.put("connect", "QRCodeHotspot")
                            json.put("name", prefs!!.getString("Key-User-Name"))
                            val avatarId = prefs!!.getInt("Key-User-Avatar")
                            json.put("avatarId", getAvatarId(avatarId))
                            json.put("ssid", currentConfig!!.SSID)
                            json.put("password", currentConfig!!.preSharedKey)
                            // Receiver path of startBluetooth. It adds "id" to this same JSON
                            // object before the QR code is encoded below, so the QR text carries
                            // it too.
                            startBluetooth(false, json)
                            // Encodes the JSON into a 512 by 512 bit matrix. Each set bit becomes
                            // a black pixel and each clear bit a white one in an RGB_565 bitmap.
                            val writer = QRCodeWriter()
                            try {
                                val bitMatrix = writer.encode(
                                    json.toString(),
                                    BarcodeFormat.QR_CODE,
                                    512,
                                    512
                                )
                                val width = bitMatrix.width
                                val height = bitMatrix.height
                                val bmp =
                                    Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                                for (x in 0 until width) {
                                    for (y in 0 until height) {
                                        bmp.setPixel(
                                            x,
                                            y,
                                            if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                                        )
                                    }
                                }
                                (findViewById<View>(R.id.qrCode) as ImageView).setImageBitmap(
                                    bmp
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Log.d(TAG, "onCreate: error " + e.message)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            try {
                                Toast.makeText(context, "Cannot start Hotspot", Toast.LENGTH_LONG)
                                    .show()
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }

                    // Stop and failure are only logged. The screen stays open, and no retry is
                    // made.
                    public override fun onStopped() {
                        super.onStopped()
                        Log.v("DANG", "Local Hotspot Stopped")
                    }

                    public override fun onFailed(reason: Int) {
                        super.onFailed(reason)
                        Log.v("DANG", "Local Hotspot failed to start")
                    }
                }, Handler(Looper.getMainLooper())
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hotspot path for versions before Android 8.0. It builds its own WPA-PSK configuration and
     * turns tethering on through the hidden setWifiApEnabled method.
     */
    fun turnNormalHotspot() {
        try {
            val sswd =
                (getString(R.string.app_name) + "_" + prefs!!.getString("Key-User-Name"))
            // Spaces become underscores. For example, app name "A B" and user name "C D" give "A
            // B_C D" and then "A_B_C_D".
            val ssid = sswd.replace(" ".toRegex(), "_")
            // A random UUID without its four hyphens, which leaves 32 hex characters.
            val password = UUID.randomUUID().toString().replace("-", "")
            wifiConfiguration = WifiConfiguration()
            wifiConfiguration!!.SSID = ssid
            wifiConfiguration!!.preSharedKey = password
            wifiConfiguration!!.allowedKeyManagement[WifiConfiguration.KeyMgmt.WPA_PSK] =
                true
            wifiConfiguration!!.allowedAuthAlgorithms[WifiConfiguration.AuthAlgorithm.OPEN] =
                true
            val manager = context.applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Wi-Fi client mode is switched off before tethering is requested.
            manager.isWifiEnabled = false
            // Looked up by name through reflection at run time. If the method is missing or
            // refuses the call, the outer catch logs the error and no payload or QR code is
            // produced.
            val method = manager.javaClass
                .getMethod(
                    "setWifiApEnabled",
                    WifiConfiguration::class.java,
                    java.lang.Boolean.TYPE
                )
            method.invoke(manager, wifiConfiguration, true)
            // Same payload layout as turnOnHotspot, but with the SSID and password built here.
            val json = JSONObject()
            json.put("userId", prefs!!.getString("userId"))
            json.put("connect", "QRCodeHotspot")
            json.put("name", prefs!!.getString("Key-User-Name"))
            val avatarId = prefs!!.getInt("Key-User-Avatar")
            json.put("avatarId", getAvatarId(avatarId))
            json.put("ssid", ssid)
            json.put("password", password)
            startBluetooth(false, json)
            val writer = QRCodeWriter()
            try {
                val bitMatrix = writer.encode(
                    json.toString(),
                    BarcodeFormat.QR_CODE,
                    512,
                    512
                )
                val width = bitMatrix.width
                val height = bitMatrix.height
                val bmp =
                    Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                for (x in 0 until width) {
                    for (y in 0 until height) {
                        bmp.setPixel(
                            x,
                            y,
                            if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                        )
                    }
                }
                (findViewById<View>(R.id.qrCode) as ImageView).setImageBitmap(
                    bmp
                )
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d(TAG, "onCreate: error " + e.message)
            }
        } catch (e: Exception) {
            Log.e(this.javaClass.toString(), "", e)
        }
    }

    /**
     * Loads remote config, decides from the update thresholds whether to show the update text, and
     * shows it in a snackbar after 7 seconds.
     */
    private fun fetchRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig!!.setDefaultsAsync(R.xml.remote_config)
        val fetchAndActivate = remoteConfig?.fetchAndActivate()
        // The listener is tied to this activity, so it is dropped if the activity is destroyed
        // before the fetch completes.
        fetchAndActivate?.addOnCompleteListener(this, OnCompleteListener { task ->
            if (task.isSuccessful) {
                remoteConfig?.activate()
            }
            try {
                // "app_update_config" must be JSON text whose "critical_version" and
                // "current_version" are strings holding integers.
                appUpdateConfig = JSONObject(remoteConfig!!.getString("app_update_config"))
                Log.d(TAG, appUpdateConfig.toString())
                // Compares the constant 209 with the thresholds. For example, critical 210 gives
                // the immediate branch. Critical 200 with current 215 gives the flexible branch.
                // Critical 200 with current 209 gives no update.
                if (209 < appUpdateConfig!!.getString("critical_version").toInt()) {
                    //Force Update
                    Log.d(TAG, "IMMEDIATE UPDATE")
                } else if (209 < appUpdateConfig!!.getString("current_version").toInt()
                    && 209 >= appUpdateConfig!!.getString("critical_version").toInt()
                ) {
                    //Flexible Update
                    Log.d(TAG, "FLEXIBLE UPDATE")
                } else {
                    //No Update
                    Log.d(TAG, "NO UPDATE")
                    // Only the no-update branch skips the snackbar. A parse failure drops into the
                    // catch and still shows it.
                    return@OnCompleteListener
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Posted 7 seconds later with the remote "app_update_text" string, anchored above the
            // QR button.
            try {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    Snackbar.make(
                        tvName!!,
                        remoteConfig!!.getString("app_update_text"),
                        Snackbar.LENGTH_LONG
                    )
                        .setAnchorView(findViewById<CircleImageView>(R.id.scan_qr))
                        .setDuration(7000)
                        .show()
                }, 7000)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Restarts Bluetooth discovery every 5 seconds while an adapter exists and "isBluetoothOn" is
     * true. Setting the preference to false in onDestroy makes the next tick do nothing and stop
     * rescheduling.
     */
    private fun doDiscovery() {
        if (bluetoothAdapter != null && AppUtils.getDefaultPreferences(this)
                .getBoolean("isBluetoothOn", false)
        ) {
            // If we're already discovering, stop it
            if (bluetoothAdapter!!.isDiscovering()) {
                bluetoothAdapter!!.cancelDiscovery()
            }

            // Request discover from BluetoothAdapter
            bluetoothAdapter!!.startDiscovery()
            Log.d(TAG, "BlueeeeDevice doDiscovery: ")
            Handler(Looper.getMainLooper()).postDelayed({ this@HotspotConnectionActivity.doDiscovery() }, 5000)
        }
    }

    // Create a BroadcastReceiver for ACTION_FOUND.
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (BluetoothDevice.ACTION_FOUND == action) {
                // Discovery has found a device. Get the BluetoothDevice
                // object and its info from the Intent.
                val device = intent
                    .getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                val deviceName = device?.name
                if (deviceName != null) {
                    Log.d("BlueeeeDevice", deviceName)
                }
                // Only names containing the marker are kept. The first sighting of an address adds
                // an avatar in the sender role, and later sightings only refresh the stored name.
                if (deviceName != null && deviceName.contains(SHARE_KARO_IDENTIFIER)) {
                    val deviceHardwareAddress = device!!.address
                    if (hashMap.containsKey(deviceHardwareAddress)) {
                        hashMap[deviceHardwareAddress] = deviceName
                    } else {
                        hashMap[deviceHardwareAddress] = deviceName
                        if (isSender) {
                            addHotspotAvatar(deviceHardwareAddress)
                        }
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                // Discovery has finished
                Log.d("BlueeeeDevice", "finished")
            } else if (BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED == action) {
                Log.d(
                    "BlueeeeDevice",
                    "name " + intent.getStringExtra(BluetoothAdapter.EXTRA_LOCAL_NAME)
                )
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                // Applies a receiver name that failed earlier, once the adapter turns on. It runs
                // only when a name is pending.
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON && pendingBluetoothName != null) {
                    bluetoothAdapter?.setName(pendingBluetoothName)
                    pendingBluetoothName = null
                }
            } else if ("stopHotspot" == action) {
                try {
                    bluetoothAdapter!!.setName(bluetoothExistingName)
                } catch (ignored: Exception) {
                }
                finish()
            }
        }
    }

    /**
     * Gets the default adapter, saves its name and enabled state for onDestroy, and turns it on if
     * needed. The sender then scans. The receiver publishes the JSON content as its device name
     * and asks to become discoverable.
     */
    fun startBluetooth(isSender: Boolean, content: JSONObject) {
        try {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

            // Phone does not support Bluetooth so let the user know.
            if (bluetoothAdapter == null) {
                Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_LONG).show()
            } else {
                bluetoothExistingName = bluetoothAdapter!!.getName()
                bluetoothWasEnabled = bluetoothAdapter!!.isEnabled()
                if (!bluetoothAdapter!!.isEnabled()) {
                    bluetoothAdapter!!.enable()
                }
                // Both coarse and fine location must be granted. If either is missing, all
                // location and storage permissions are requested again.
                if (!isCoarseLocationEnabled()) {
                    enableCoarseLocation()
                }
                if (isSender) {
                    doDiscovery()
                    val handler = Handler(Looper.getMainLooper())
                    // One extra restart of discovery after 2 seconds, on top of the 5-second loop
                    // started by doDiscovery.
                    handler.postDelayed({
                        if (bluetoothAdapter!!.isDiscovering) {
                            bluetoothAdapter!!.cancelDiscovery()
                        }

                        bluetoothAdapter!!.startDiscovery()
                    }, 2000)
                } else {
                    val deviceDetails = content
                    // Changes the caller's JSON in place, so the "id" marker also reaches anything
                    // that encodes the object afterwards.
                    deviceDetails.put("id", SHARE_KARO_IDENTIFIER)
                    // When setName returns false, the name is kept as pending and applied by the
                    // receiver on STATE_ON.
                    if (!bluetoothAdapter!!.setName(deviceDetails.toString())) {
                        pendingBluetoothName = deviceDetails.toString()
                    }
                    // Asks the user for discoverable mode only if the adapter is not already
                    // connectable and discoverable.
                    if (ensureDiscoverable && bluetoothAdapter!!.scanMode != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
                        startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Retries the hotspot after the user answers request 1. It acts only for the receiver on
     * Android 8.0 or later, with no reservation yet and fine location now granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1 && !isSender && hotspotReservation == null
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            turnOnHotspot()
        }
    }

    /**
     * True only when both coarse and fine location are granted.
     */
    fun isCoarseLocationEnabled(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Requests coarse location, fine location and storage together under request code 108.
     */
    fun enableCoarseLocation() {
        val permissions =
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ActivityCompat.requestPermissions(this, permissions, 108)
    }

    private fun checkForLatestVersion(requiredStartupType: Int) {
        val appUpdateManager = AppUpdateManagerFactory.create(baseContext)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    0
                )
            }
        }
    }

    fun showToast(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show()
    }

    /**
     * Shows the rocket panel and starts an endlessly repeating shake animation on the rocket
     * image.
     */
    private fun startRocketAnimation() {
        rlRocket?.visibility = View.VISIBLE
        rocketView = findViewById(R.id.rocket)
        val anim = AnimationUtils.loadAnimation(this, R.anim.shake)
        anim.repeatCount = Animation.INFINITE
        rocketView?.animation = anim
    }

    /**
     * Cancels the shake if one is running, then moves the image 6000 pixels upward over one
     * second.
     */
    private fun launchRocket(view: ImageView) {
        try {
            if (view.animation != null) {
                view.animation.cancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val anim = TranslateAnimation(0F, 0F, 0F, -6000F)
        anim.duration = 1000
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.animation = anim
    }

    fun refreshAll() {
    }

    /**
     * Turns an avatar drawable resource into the number 1 to 7 that goes over the wire. Any other
     * resource, including a default of 0, becomes 8.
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
     * Reverse of getAvatarId. 1 to 7 give the matching drawables, and any other number gives
     * ic_myavatar_8, so ic_myavatar_3 maps to 3 and back.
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

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Tears down everything this screen set up: the receiver, the discovery flag, the hotspot, the
     * Bluetooth name and state, both handshake sockets and the Wi-Fi network binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
        AppUtils.getDefaultPreferences(this).edit().putBoolean("isBluetoothOn", false).apply()
        val manager = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The reflection-started hotspot exists only before Android 8.0, so it is switched off
        // here with the same configuration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                val method = manager.javaClass
                    .getMethod(
                        "setWifiApEnabled",
                        WifiConfiguration::class.java,
                        java.lang.Boolean.TYPE
                    )
                method.invoke(manager, wifiConfiguration, false)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        if (hotspotReservation != null) {
            hotspotReservation!!.close()
        }

        // Restores the saved name. The adapter is turned off only if it was off before
        // startBluetooth and is on now.
        if (bluetoothAdapter != null) {
            bluetoothAdapter!!.setName(bluetoothExistingName)
            if (!bluetoothWasEnabled && bluetoothAdapter!!.isEnabled) bluetoothAdapter!!.disable()
        }
        if (senderHandShake != null) {
            senderHandShake!!.closeSocket()
        }
        if (receiveHandShake != null) {
            receiveHandShake!!.closeSocket()
        }
        // Releases the Wi-Fi request and removes the process binding set in onAvailable, so later
        // traffic uses the default network again.
        networkCallback?.let {
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            runCatching { cm.unregisterNetworkCallback(it) }
            cm.bindProcessToNetwork(null)
        }
    }

    /**
     * Places a tappable avatar on the radar for a device whose stored name parses as JSON with
     * "ssid" and "password". A parse error or missing value is caught, and nothing is added.
     */
    fun addHotspotAvatar(deviceAddress: String) {
        try {
            val peerDetails = JSONObject(
                hashMap.get(deviceAddress)!!
            )
            if (peerDetails.has("ssid") && peerDetails.has("password")) {
                val random = Random()
                // A random distance from 0 to radius minus 101 and a random angle give an offset
                // from the radar centre. If the radius is 100 or less, nextInt throws, the catch
                // handles it and no avatar is added.
                var distance = random.nextInt(radarScanView?.radius!! - 100)
                val angle = random.nextDouble() * 2 * Math.PI
                var x = distance * cos(angle)
                var y = distance * sin(angle)
                // Points inside the 100-pixel box around the centre are pushed out. For example,
                // distance 80 at angle π gives x = -80 and y ≈ 0, so x becomes -250. Distance 50
                // at angle 0 gives x = 50, so x becomes 100.
                if (x < 0 && x > -100 && y > -100 && y < 100) {
                    x = -250.0
                } else if (x > 0 && x < 100 && y > -100 && y < 100) {
                    x = 100.0
                }
                Log.d("CanvasSizeD", "$x $y")
                val inflater =
                    getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view =
                    inflater.inflate(R.layout.avatar_layout, null)
                // The view is tagged with the hotspot SSID.
                view.tag = peerDetails.get("ssid")
                val avatarIcon: CircleImageView = view.findViewById(R.id.avatar_icon)
                val avatarInitial: AppCompatTextView =
                    view.findViewById(R.id.tvAvatarInitial)
                val avatarName: TextView = view.findViewById(R.id.avatar_text)
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Margins are the offset plus the radar centre coordinates.
                layoutParams.leftMargin = x.toInt() + radarScanView?.center?.getX()!!
                layoutParams.topMargin = y.toInt() + radarScanView?.center?.getY()!!
                view.layoutParams = layoutParams
                avatarName.text = peerDetails.getString("name")
                avatarInitial.visibility = View.GONE
                Log.d(TAG, "BlueeeeDevice addHotspotAvatar: " + peerDetails.getInt("avatarId"))
                avatarIcon.visibility = View.VISIBLE
                avatarIcon.setImageResource(getAvatar(peerDetails.getInt("avatarId")))
                if (view.parent != null) {
                    (view.parent as ViewGroup).removeView(view)
                }
                // The click reads the map again instead of using peerDetails, so it uses the
                // newest advertised details for this address.
                view.setOnClickListener {
                    val peerDetails1 = JSONObject(
                        hashMap[deviceAddress]!!
                    )
                    connectWifi(peerDetails1)
                }
                relativeLayout.addView(view)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Joins the peer hotspot named in the JSON and, once joined, starts the handshake thread aimed
     * at the DHCP gateway, which is taken to be the hotspot host.
     */
    fun connectWifi(deviceObject: JSONObject) {
        // Android 10 and later use a network request with a WPA2 specifier. Older versions add and
        // enable a saved network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val specifier = WifiNetworkSpecifier.Builder()
                .setSsid(deviceObject.getString("ssid"))
                .setWpa2Passphrase(deviceObject.getString("password"))
                .build()
            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .setNetworkSpecifier(specifier)
                .build()
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            networkCallback?.let { runCatching { cm!!.unregisterNetworkCallback(it) } }
            cm!!.requestNetwork(request, object : NetworkCallback() {
                // Runs on a ConnectivityManager thread, not the UI thread, so the rocket animation
                // is sent to the UI thread.
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    Log.d(TAG, "onAvailable:$network")
                    runOnUiThread { startRocketAnimation() }
                    // Binds the whole process to the hotspot network, so the handshake socket goes
                    // through it even though this network has no internet.
                    cm.bindProcessToNetwork(network)
                    val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    val dhcp = wifiManager.dhcpInfo
                    if (dhcp != null && dhcp.gateway != 0) {
                        Log.d(TAG, "onAvailable route: " + dhcp.gateway + " " + dhcp.serverAddress)
                        Log.d(
                            TAG, "onAvailable route: " + convertInet4Address(dhcp.gateway)
                                    + " " + convertInet4Address(dhcp.serverAddress)
                        )
                    }
                    Log.d(
                        TAG,
                        "onAvailable: " + getIpAddress() + " " + getWifiApIpAddress()
                    )
                    // The gateway integer becomes a dotted address. The handshake thread starts
                    // and is stored as senderHandShake.
                    senderHandShake = convertInet4Address(dhcp.gateway)?.let {
                        SendIpAddressThread(it, deviceObject)
                    }
                    if (senderHandShake != null) senderHandShake!!.start()
                }
            }.also { networkCallback = it })
        } else {
            val wifiConfig = WifiConfiguration()
            // WifiConfiguration expects the SSID and passphrase in double quotes. For example,
            // AP_1 becomes "AP_1".
            wifiConfig.SSID = String.format("\"%s\"", deviceObject.getString("ssid"))
            wifiConfig.preSharedKey = String.format("\"%s\"", deviceObject.getString("password"))
            val manager =
                applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // The network is added, the current one is dropped and the new one is enabled
            // exclusively, because the second argument is true.
            val id = manager.addNetwork(wifiConfig)
            manager.disconnect()
            manager.enableNetwork(id, true)
            manager.reconnect()
            runOnUiThread { startRocketAnimation() }
            val handler = Handler(Looper.getMainLooper())
            // The rocket takes off 3 seconds after the join request.
            handler.postDelayed({
                if (rocketView != null) {
                    launchRocket(rocketView!!)
                }
            }, 3000)
            val handler1 = Handler(Looper.getMainLooper())
            // After 5 seconds the gateway is read from DHCP and the handshake starts, since no
            // callback signals that the join finished.
            handler1.postDelayed({
                val dhcp = manager.dhcpInfo
                if (dhcp != null && dhcp.gateway != 0) {
                    Log.d(TAG, "onAvailable route: " + dhcp.gateway + " " + dhcp.serverAddress)
                    Log.d(
                        TAG, "onAvailable route: " + convertInet4Address(dhcp.gateway)
                                + " " + convertInet4Address(dhcp.serverAddress)
                    )
                }
                Log.d(TAG, "onAvailable: ip " + getIpAddress() + " " + getWifiApIpAddress())
                Log.d(TAG, "onAvailable wifiIp : " + getWifiApIpAddress())
                val ipAddress = convertInet4Address(dhcp.gateway)
                senderHandShake = if (ipAddress != null) {
                    SendIpAddressThread(ipAddress, deviceObject)
                } else {
                    null
                }
                senderHandShake?.start()
            }, 5000)
            Log.d(
                TAG, "resultType: connected to "
                        + manager.connectionInfo.ssid
            )
        }
    }

    fun convertInet4Address(address: Int): String? {
        return String.format(
            "%d.%d.%d.%d",
            address and 0xff,
            address shr 8 and 0xff,
            address shr 16 and 0xff,
            address shr 24 and 0xff
        )
    }

    /**
     * Returns the first site-local address found on any interface, an empty string if there is
     * none, or an error text when the interfaces cannot be listed.
     */
    private fun getIpAddress(): String? {
        var ip = ""
        try {
            val enumNetworkInterfaces = NetworkInterface
                .getNetworkInterfaces()
            while (enumNetworkInterfaces
                    .hasMoreElements()
            ) {
                val networkInterface = enumNetworkInterfaces
                    .nextElement()
                val enumInetAddress = networkInterface
                    .inetAddresses
                while (enumInetAddress.hasMoreElements()) {
                    val inetAddress = enumInetAddress
                        .nextElement()
                    if (inetAddress.isSiteLocalAddress) {
                        ip += inetAddress.hostAddress
                        return ip
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
            ip = """Something Wrong! $e
"""
        }
        return ip
    }

    /**
     * Returns the first non-loopback IPv4 (4-byte) address on an interface whose name contains
     * "wlan" or "ap". It returns null if there is none or if listing fails.
     */
    fun getWifiApIpAddress(): String? {
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val networkInterface = en.nextElement()
                if (networkInterface.name.contains("wlan") || networkInterface.name.contains("ap")) {
                    val enumIpAddr = networkInterface.inetAddresses
                    while (enumIpAddr.hasMoreElements()) {
                        val inetAddress = enumIpAddr.nextElement()
                        if (!inetAddress.isLoopbackAddress && inetAddress.address.size == 4) {
                            Log.d(TAG, inetAddress.hostAddress)
                            return inetAddress.hostAddress
                        }
                    }
                }
            }
        } catch (ex: SocketException) {
            Log.e(TAG, ex.toString())
        }
        return null
    }

    /**
     * Sender side of the handshake. It connects to the hotspot host, writes this user's identity
     * and opens HotspotTransferActivity. Failed attempts schedule a fresh thread.
     */
    inner class SendIpAddressThread(hostAddress: String, bundle: JSONObject) :
        Thread() {
        /**
         * Set at the start of run, so closeSocket from onDestroy can reach it while connect is
         * blocking.
         */
        var socket: Socket? = null
        var hostAddress: String
        var bundle: JSONObject

        /**
         * Runs off the main thread. Network failures end in the catch below, which may schedule a
         * retry.
         */
        override fun run() {
            try {
                socket = Socket()
                // bundle is the peer's advertised JSON, so its userId identifies the receiver in
                // exception reports.
                if (bundle.has("userId"))
                    otherUserId = bundle.getString("userId")
                Log.d(TAG, "run: socket send searching...")
                try {
                    FirebaseAnalytics.getInstance(this@HotspotConnectionActivity)
                        .logEvent("Sender_Socket_Trying", null)
                } catch (ignored: java.lang.Exception) {
                }
                // Port 39946 must match ReceiveIpAddressThread. The connect gives up after 5
                // seconds.
                socket!!.connect(InetSocketAddress(hostAddress, 39946), 5000)
                try {
                    FirebaseAnalytics.getInstance(this@HotspotConnectionActivity)
                        .logEvent("Sender_Socket_Connected", null)
                } catch (ignored: java.lang.Exception) {
                }
                Log.d(TAG, "run: socket send connected...")
                // Writes one serialized String holding the JSON. Its "connection" key is what the
                // receiver checks before it accepts the peer.
                val o = socket!!.getOutputStream()
                val oo = ObjectOutputStream(o)
                val json = JSONObject()
                json.put("connection", "qr")
                json.put("name", prefs?.getString("Key-User-Name"))
                json.put("avatarId", getAvatarId(prefs!!.getInt("Key-User-Avatar")))
                json.put("userId", prefs?.getString("userId"))
                oo.writeObject(json.toString())
                oo.close()
                o.close()
                socket!!.close()
                FirebaseAnalytics.getInstance(this@HotspotConnectionActivity)
                    .logEvent("Users_Connected", null)
                // The class is looked up by name. The transfer screen gets the host address, the
                // peer's JSON and the "sharables" flag copied from this screen's intent.
                val intent = Intent(
                    context,
                    Class.forName("com.calvetec.shareme.activity.HotspotTransferActivity")
                )
                intent.putExtra("isSender", true)
                intent.putExtra("hostAddress", hostAddress)
                intent.putExtra("details", bundle.toString())
                if (getIntent().hasExtra("sharables") && getIntent().getBooleanExtra(
                        "sharables",
                        false
                    )
                ) {
                    intent.putExtra("sharables", true)
                }
                Log.d(TAG, "Socket hostAddress: $hostAddress")
                startActivity(intent)
            } catch (e: Exception) {
                Log.d(TAG, "run: socket Exception $e")
                addExceptions(e, "HotspotConnectionActivity", "hotspotAvatarFlow")
                // Retries only while tryConnect is below 6. The closed socket is replaced by a new
                // thread with the same host and details 500 ms later, and tryConnect rises by one
                // on the main thread each time.
                if (tryConnect<6){
                    socket!!.close()
                    // Retry the handshake with a fresh thread
                    Handler(Looper.getMainLooper()).postDelayed({
                        senderHandShake = SendIpAddressThread(
                            hostAddress,
                            bundle
                        )
                        senderHandShake!!.start()
                        tryConnect++
                    }, 500)
                }

                e.printStackTrace()
            }
            finally {
                if (socket != null) {
                    if (socket!!.isConnected()) {
                        try {
                            socket!!.close()
                        } catch (e: Exception) {
                            Log.d(TAG, "run: socket Exception $e")
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        /**
         * Closes the socket if it exists and is bound, which unblocks a pending connect or write.
         */
        fun closeSocket() {
            if (socket != null) {
                if (socket!!.isBound) {
                    try {
                        socket!!.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        init {
            this.hostAddress = hostAddress
            this.bundle = bundle
        }
    }

    /**
     * Receiver side of the handshake. It listens on port 39946 and reads one String per connection
     * until a message with a "connection" key arrives, then opens HotspotTransferActivity and
     * stops listening.
     */
    inner class ReceiveIpAddressThread() : Thread() {
        var serverSocket: ServerSocket? = null
        override fun run() {
            try {
                serverSocket = ServerSocket()
                Log.d(TAG, "run: socket receive searching...")
                // Reuse is enabled before bind, so the port can be bound again soon after a
                // previous listener closed it.
                serverSocket!!.reuseAddress = true
                serverSocket!!.bind(InetSocketAddress(39946))
                // Each accepted socket is handled and closed in turn. A bad or unrecognised
                // message only ends that connection, and the loop waits for the next one.
                while (true) {
                val socket = serverSocket!!.accept()
                try {
                Log.d(TAG, "run: socket receive connected...")

                val o = socket.getInputStream()
                // Both resolve hooks throw, so any stream that needs a class or proxy fails with
                // InvalidClassException. The String written by SendIpAddressThread needs no class
                // lookup and is read normally.
                val oo = object : ObjectInputStream(o) {
                    override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                        throw InvalidClassException(desc.name, "Unexpected class in handshake")
                    }

                    override fun resolveProxyClass(interfaces: Array<String>): Class<*> {
                        throw InvalidClassException("Unexpected proxy class in handshake")
                    }
                }
                val deviceObject = oo.readObject().toString()
                val devicePrefsNew = JSONObject(deviceObject)
                Log.d(TAG, "run: devicePrefs out $devicePrefsNew")
                // A message without "connection" is ignored, and its socket is closed in the
                // finally block.
                if (devicePrefsNew.has("connection")) {
                    FirebaseAnalytics.getInstance(this@HotspotConnectionActivity)
                        .logEvent("Users_Connected", null)
                    val intent = Intent(
                        this@HotspotConnectionActivity,
                        HotspotTransferActivity::class.java
                    )
                    if (this@HotspotConnectionActivity.intent.hasExtra("sharables") && this@HotspotConnectionActivity.intent.getBooleanExtra(
                            "sharables",
                            false
                        )
                    ) {
                        intent.putExtra("sharables", true)
                    }
                    intent.putExtra("isSender", false)
                    intent.putExtra("details", devicePrefsNew.toString())
                    // The address of the connected sender becomes the transfer target.
                    intent.putExtra("hostAddress", socket.inetAddress.hostAddress)
                    if (devicePrefsNew.has("isQr"))
                        intent.putExtra("isQr", true)
                    if (devicePrefsNew.has("userId")) {
                        intent.putExtra("otherUserId", devicePrefsNew.getString("userId"))
                        otherUserId = devicePrefsNew.getString("userId")
                    }
                    Log.d(TAG, "Socket hostAddress: " + socket.inetAddress.hostAddress)
                    startActivity(intent)
                    // The loop ends only here, after the transfer screen is started, and the
                    // server socket is then closed below.
                    break
                }
                } catch (e: Exception) {
                    Log.d(TAG, "run: socket Exception $e")
                    e.printStackTrace()
                    addExceptions(e, "HotspotConnectionActivity", "hotspotAvatarFlow")
                } finally {
                    socket.close()
                }
                }
                // A failure in bind or accept, including one caused by closeSocket, skips this
                // close and ends in the catch.
                serverSocket!!.close()
            } catch (e: Exception) {
                Log.d(TAG, "run: socket Exception $e")
                e.printStackTrace()
                addExceptions(e, "HotspotConnectionActivity", "hotspotAvatarFlow")
            }
        }

        /**
         * Closes a bound server socket, which makes a blocking accept fail and ends the listening
         * thread.
         */
        fun closeSocket() {
            if (serverSocket != null) {
                if (serverSocket!!.isBound) {
                    try {
                        serverSocket!!.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Saves one report of a handshake failure, as Gson JSON, in the "ExceptionDetails" preferences
     * under this instance's exceptionId.
     */
    fun addExceptions(
        exception: java.lang.Exception,
        exceptionAt: String,
        flow: String
    ) {
        try {
            // Messages containing "Socket closed" are not recorded. A null message throws here and
            // is caught, so nothing is recorded in that case either.
            if (exception.message!!.contains("Socket closed")){
                return
            }
            val exceptionDetails = getSharedPreferences("ExceptionDetails", MODE_PRIVATE)
            val gson = Gson()
            val analysisDetails = AnalysisDetails()
            // This user is recorded as sender or receiver according to the screen's role, and
            // otherUserId fills the other side.
            if (isSender) {
                analysisDetails.sender = prefs!!.getString("userId")
                analysisDetails.receiver = otherUserId
            } else {
                analysisDetails.receiver = prefs!!.getString("userId")
                analysisDetails.sender = otherUserId
            }
            analysisDetails.mode = flow
            analysisDetails.device = Build.DEVICE
            analysisDetails.model = Build.MODEL
            analysisDetails.manufacturer = Build.MANUFACTURER
            analysisDetails.product = Build.PRODUCT
            analysisDetails.totalRam = AppUtils.getMemorySize(this, false)
            analysisDetails.availableRam = AppUtils.getMemorySize(this, true)
            analysisDetails.osVersion = Build.VERSION.SDK_INT
            analysisDetails.brand = Build.BRAND
            // Same constant that fetchRemoteConfig compares with the remote thresholds.
            analysisDetails.appVersion = 209
            analysisDetails.applicationId = "com.sharekaro.shareit"
            analysisDetails.exception = exception.message
            analysisDetails.exceptionAt = exceptionAt
            // Recorded only when both this user's id and the peer's id are non-empty.
            if (otherUserId!="" && prefs!!.getString("userId")!=""){
                val json = gson.toJson(analysisDetails)
                exceptionDetails.edit().putString("" + exceptionId, json).apply()
            }
        }catch(ex:Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Retry count shared by every SendIpAddressThread of this screen. It is raised only when a
     * retry thread is started and is never reset.
     */
    var tryConnect = 0
}
