/*
 * Pairs two devices for a transfer. The receiving side starts a Wi-Fi hotspot and publishes its
 * SSID, password, name and user id as JSON, both as a QR code and as its Bluetooth device name,
 * then listens on TCP port 39946. The sending side scans Bluetooth for names containing
 * SHARE_KARO_IDENTIFIER and shows each match as an avatar. Tapping an avatar joins that hotspot,
 * and a SendIpAddressThread writes the sender's own JSON to the gateway address, where
 * ReceiveIpAddressThread accepts it; both sides then open HotspotTransferAcbActivity with the
 * peer's JSON and address. onDestroy undoes the hotspot, the Bluetooth name and state, the sockets
 * and the network binding set up along the way.
 */
package com.calvetec.shareme.activity

import android.Manifest
import android.annotation.SuppressLint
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
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceInfo
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.calvetec.shareme.R
import com.calvetec.shareme.adapter.ConnectionAcbAdapter
import com.calvetec.shareme.databinding.LayoutConnectionAcbBinding
import com.calvetec.shareme.model.AnalysisDetails
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.Prefs
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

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
import java.util.Enumeration
import java.util.UUID

import org.json.JSONObject

/**
 * isSender, read once in onCreate, picks which of the two roles an instance plays, and most fields
 * below are used by only one of them.
 */
class HotspotConnectionAcbActivity : BasicActivity() {
    private val TAG = "HotspotConnection"

    private lateinit var binding: LayoutConnectionAcbBinding
    /**
     * Created in initAdapter; its click callback passes back the Bluetooth address that serves as
     * the key into hashMap.
     */
    lateinit var adapter: ConnectionAcbAdapter

    private var wifiManager: WifiManager? = null
    /**
     * Set in LocalOnlyHotspotCallback.onStarted and closed in onDestroy; while it is null,
     * onRequestPermissionsResult may call turnOnHotspot again.
     */
    var hotspotReservation: WifiManager.LocalOnlyHotspotReservation? = null
    var currentConfig: WifiConfiguration? = null

    /**
     * Configuration built by turnNormalHotspot below API 26, kept so onDestroy can pass the same
     * object when switching the access point off.
     */
    var wifiConfiguration: WifiConfiguration? = null
    var devicesList = ArrayList<WifiP2pDevice>()
    var otherDeviceName: String? = ""
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Added as the id field of the advertised Bluetooth name; the sender only keeps discovered
     * devices whose name contains it.
     */
    val SHARE_KARO_IDENTIFIER = "SHRK123"
    private val REQUEST_ENABLE_BT = 3
    /**
     * Maps a Bluetooth address to the latest matching name seen for it, which is expected to be
     * the receiver's JSON; a later sighting overwrites the name but adds no second avatar.
     */
    private val hashMap = HashMap<String, String>()
    /**
     * Never changed after this, so the receiver asks for discoverable mode whenever the adapter is
     * not already connectable and discoverable.
     */
    private var ensureDiscoverable = true
    /**
     * Adapter name read before any setName call, restored on stopHotspot and in onDestroy.
     */
    private var bluetoothExistingName: String = ""
    /**
     * Name the receiver wants on its adapter; applied again when the adapter reports STATE_ON.
     */
    private var pendingBluetoothName: String? = null
    /**
     * Whether Bluetooth was on before startBluetooth enabled it; onDestroy turns it off only if it
     * was off.
     */
    private var bluetoothWasEnabled = true
    /**
     * Callback from the last requestNetwork on API 29 and above; released before a new request and
     * in onDestroy.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    var senderHandShake: SendIpAddressThread? = null
    var receiveHandShake: ReceiveIpAddressThread? = null
    var nonGroupOwnerAddress: InetAddress? = null
    var serviceRequest: WifiP2pDnsSdServiceRequest? = null
    var serviceInfo: WifiP2pDnsSdServiceInfo? = null
    var wifiDeviceList: Collection<WifiP2pDevice>? = null

    val context: Context
        get() = this

    var isSender: Boolean = false
    /**
     * Failure count shared by all SendIpAddressThread retries and never reset, so the limit of 6
     * covers the whole activity lifetime.
     */
    var tryConnect: Int = 0
    var connectionSuccess: Boolean = false
    var otherUserId = ""
    /**
     * Fixed for this instance and used as the preferences key in addExceptions, so each stored
     * report replaces the previous one from the same activity.
     */
    val exceptionId = AppUtils.getUniqueNumber()
    var refreshLayout: LinearLayout? = null
    var rocketView: ImageView? = null
    private var prefs: Prefs? = null
    /**
     * Name and Bluetooth address of each discovered receiver, in discovery order; the whole list
     * is handed to the adapter on each addition.
     */
    private var usersList = mutableListOf<Pair<String,String>>()
    var remoteConfig: FirebaseRemoteConfig? = null
    var appUpdateConfig: JSONObject? = null
    var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Sets the isBluetoothOn flag, reads the role and registers the broadcast receiver. It then
     * starts either Bluetooth scanning plus the QR scanner button (sender) or a hotspot plus the
     * listening thread (receiver). Last, it asks for location and storage permission if they are
     * missing.
     */
    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutConnectionAcbBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initAdapter()
        // Must be true before startBluetooth, because doDiscovery checks it on every round and
        // stops rescheduling itself once onDestroy writes false.
        AppUtils.getDefaultPreferences(this).edit().putBoolean("isBluetoothOn", true).apply()
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        prefs = Prefs(this)
        fetchRemoteConfig()

        binding.recieverConnectionLay.textSenderId.text = prefs!!.getString("Key-User-Name")

        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout?.visibility = View.GONE
        devicePrefs = getSharedPreferences("deviceObject", Context.MODE_PRIVATE)

        // The extra reads as false when absent, so an intent without it starts the receiver role.
        isSender = intent.hasExtra("isSender") && intent.getBooleanExtra("isSender", false)

        // Registered before startBluetooth, so the ACTION_FOUND and STATE_CHANGED broadcasts
        // caused by discovery or enable() reach the receiver; onDestroy unregisters it.
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        filter.addAction(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // Custom action; receiving it restores the Bluetooth name and finishes the activity.
        filter.addAction("stopHotspot")
        registerReceiver(receiver, filter)

        if (intent.hasExtra("isSender") && intent.getBooleanExtra("isSender", false)) {
            // The empty JSONObject is not used on the sender path of startBluetooth.
            startBluetooth(true, JSONObject())

            binding.recieverConnectionLay.root.announceForAccessibility(getString(R.string.searching_for_device))
            binding.recieverConnectionLay.recConnectionLay.visibility = View.GONE
            binding.senderConnectionLay.visibility = View.VISIBLE
            binding.selectDeviceLayout.visibility = View.VISIBLE
            // Scanning the receiver's QR code is the alternative to picking a Bluetooth avatar;
            // the current extras are forwarded so the scanner carries the same sharing data.
            binding.scanQr.setOnClickListener {
                val i = Intent(this, com.calvetec.qrscanner.MainActivity::class.java)
                if (intent.extras != null) {
                    i.putExtras(intent.extras!!)
                }
                i.putExtra("mode", "QRMode")
                i.putExtra("isOnlyQRCodeHotspot", true)
                i.putExtra("name", prefs!!.getString("Key-User-Name"))
                i.putExtra("avatarId", com.calvetec.shareme.util.SharableFiles.getDeviceDetails(this).getInt("avatarId"))
                i.putExtra("userId", prefs!!.getString("userId"))
                startActivity(i)
            }
            // Two hints pointing at the QR button are scheduled: one after 60 s, shown for 10 s,
            // and one after 25 s, shown for 7 s.
            try {
                Handler(Looper.getMainLooper()).postDelayed({
                    Snackbar.make(
                        binding.bottomView,
                        getString(R.string.qr_request_toast_timeout),
                        Snackbar.LENGTH_LONG
                    ).setAnchorView(binding.scanQr).setDuration(10000).show()
                }, 60000)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                Handler(Looper.getMainLooper()).postDelayed({
                    Snackbar.make(
                        binding.bottomView,
                        getString(R.string.qr_request_toast_timeout),
                        Snackbar.LENGTH_LONG
                    ).setAnchorView(binding.scanQr).setDuration(7000).show()
                }, 25000)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            binding.recieverConnectionLay.backBtn.setOnClickListener {
                finish()
            }

            binding.recieverConnectionLay.recConnectionLay.visibility = View.VISIBLE
            binding.senderConnectionLay.visibility = View.GONE
            binding.selectDeviceLayout.visibility = View.GONE

            // The local-only hotspot API needs API 26; older versions use the reflective
            // setWifiApEnabled path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                turnOnHotspot()
            } else {
                turnNormalHotspot()
            }
            // Started at once so it is already bound on port 39946 when a sender joins the
            // hotspot.
            receiveHandShake = ReceiveIpAddressThread().apply { start() }
        }
        // Request code 1 is not checked in onRequestPermissionsResult, which only looks at whether
        // fine location was granted.
        val missingPermissions = ArrayList<String>()
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            missingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (missingPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                missingPermissions.toTypedArray(), 1
            )
        }
    }

    /**
     * The click lambda receives a Bluetooth address and routes it to onAvatarClicked;
     * addHotspotAvatar also calls this as a fallback when adapter is not yet set.
     */
    private fun initAdapter(){
        Log.d(TAG, "Adapter Initialized")
        adapter =
            ConnectionAcbAdapter { id -> onAvatarClicked(id) }
        binding.usersList.setHasFixedSize(true)
        binding.usersList.adapter = adapter
    }

    /**
     * Loads app_update_config from Remote Config and compares critical_version and current_version
     * with the literal 209, which is also written as appVersion in exception reports. Example:
     * critical 210 logs IMMEDIATE UPDATE; critical 200 with current 215 logs FLEXIBLE UPDATE; both
     * at or below 209 logs NO UPDATE and returns, so no Snackbar. In the first two cases, and when
     * a key is missing or not numeric, app_update_text is shown after 7 s for 7 s.
     */
    private fun fetchRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig?.setDefaultsAsync(R.xml.remote_config)
        remoteConfig?.fetchAndActivate()?.addOnCompleteListener(this) { task: Task<Boolean?> ->
            if (task.isSuccessful) {
                remoteConfig?.activate()
            }
            try {
                appUpdateConfig = JSONObject(remoteConfig!!.getString("app_update_config"))
                Log.d(TAG, appUpdateConfig.toString())
                if (209 < appUpdateConfig!!.getString("critical_version").toInt()) {
                    Log.d(TAG, "IMMEDIATE UPDATE")
                } else if (209 < appUpdateConfig!!.getString("current_version").toInt() &&
                    209 >= appUpdateConfig!!.getString("critical_version").toInt()) {
                    Log.d(TAG, "FLEXIBLE UPDATE")
                } else {
                    Log.d(TAG, "NO UPDATE")
                    return@addOnCompleteListener
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                Handler(Looper.getMainLooper()).postDelayed({
                    Snackbar.make(
                        binding.bottomView,
                        remoteConfig!!.getString("app_update_text"),
                        Snackbar.LENGTH_LONG
                    ).setAnchorView(binding.scanQr)
                        .setDuration(7000).show()
                }, 7000)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Starts a system-managed local-only hotspot. It returns silently without fine location;
     * onRequestPermissionsResult calls it again once that permission is granted. Callbacks run on
     * the main looper, so the UI work in onStarted runs on the main thread.
     */
    fun turnOnHotspot() {
        try {
            wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            wifiManager!!.startLocalOnlyHotspot(object : WifiManager.LocalOnlyHotspotCallback() {
                override fun onStarted(reservation: WifiManager.LocalOnlyHotspotReservation) {
                    super.onStarted(reservation)
                    try {
                        // Holding the reservation keeps the hotspot up until onDestroy closes it.
                        hotspotReservation = reservation
                        currentConfig = hotspotReservation!!.wifiConfiguration
                        Log.v(
                            "DANG",
                            "SSID is : ${currentConfig!!.SSID}"
                        )
                        // Same JSON shape as in turnNormalHotspot: userId, connect, name, ssid and
                        // password. It is advertised over Bluetooth and drawn as the QR code, and
                        // the sender's connectWifi later reads ssid and password from it.
                        val wifiDetail = JSONObject()
                        wifiDetail.put("userId", prefs!!.getString("userId"))
                        wifiDetail.put("connect", "QRCodeHotspot")
                        wifiDetail.put("name", prefs!!.getString("Key-User-Name"))
                        wifiDetail.put("ssid", currentConfig!!.SSID)
                        wifiDetail.put("password", currentConfig!!.preSharedKey)
                        startBluetooth(false, wifiDetail)
                        // Encodes the JSON into a 512 by 512 bit matrix, then copies it pixel by
                        // pixel: a set bit becomes black and a clear bit white.
                        val qrCodeWriter = QRCodeWriter()
                        try {
                            val bitMatrix = qrCodeWriter.encode(
                                wifiDetail.toString(),
                                BarcodeFormat.QR_CODE,
                                512,
                                512
                            )
                            val width = bitMatrix.width
                            val height = bitMatrix.height
                            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                            for (x in 0 until width) {
                                for (y in 0 until height) {
                                    bmp.setPixel(
                                        x,
                                        y,
                                        if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                                    )
                                }
                            }
                            binding.recieverConnectionLay.qrCode.setImageBitmap(bmp)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.d(TAG, "onCreate: error " + e.message)
                        }
                    } catch (e:Exception){
                        e.printStackTrace()
                        try {
                            Toast.makeText(this@HotspotConnectionAcbActivity,"Cannot start Hotspot", Toast.LENGTH_LONG).show()
                        } catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                }

                override fun onStopped() {
                    super.onStopped()
                    Log.v("DANG", "Local Hotspot Stopped")
                }

                // The reason code is only received, and no retry follows.
                override fun onFailed(reason: Int) {
                    super.onFailed(reason)
                    Log.v("DANG", "Local Hotspot failed to start")
                }
            }, Handler(Looper.getMainLooper()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Path below API 26: builds a WPA-PSK access point configuration and enables it through
     * WifiManager's setWifiApEnabled by reflection, after turning client Wi-Fi off. Example: app
     * name X and user name My Phone give SSID X_My_Phone. The password is a random UUID with its
     * dashes removed, 32 hex characters.
     */
    fun turnNormalHotspot() {
        try {
            val ssid = (getString(R.string.app_name) + "_" + prefs!!.getString("Key-User-Name")).replace(
                " ",
                "_"
            )
            val password = UUID.randomUUID().toString().replace("-", "")
            wifiConfiguration = WifiConfiguration()
            wifiConfiguration?.SSID = ssid
            wifiConfiguration?.preSharedKey = password
            wifiConfiguration?.allowedKeyManagement?.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            wifiConfiguration?.allowedAuthAlgorithms?.set(WifiConfiguration.AuthAlgorithm.OPEN)
            val manager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Client Wi-Fi is switched off before the access point is enabled.
            manager.isWifiEnabled = false
            val method = manager.javaClass.getMethod(
                "setWifiApEnabled",
                WifiConfiguration::class.java, Boolean::class.javaPrimitiveType
            )
            // If the reflective call fails, for example because the method is absent, the outer
            // catch logs it and skips both the Bluetooth advertisement and the QR code.
            method.invoke(manager, wifiConfiguration, true)
            // The plain ssid and password go into the JSON; only the sender below API 29 wraps
            // them in quotes.
            val wifiDetail = JSONObject()
            wifiDetail.put("userId", prefs!!.getString("userId"))
            wifiDetail.put("connect", "QRCodeHotspot")
            wifiDetail.put("name", prefs!!.getString("Key-User-Name"))
            wifiDetail.put("ssid", ssid)
            wifiDetail.put("password", password)
            startBluetooth(false, wifiDetail)
            val qrCodeWriter = QRCodeWriter()
            try {
                val bitMatrix =
                    qrCodeWriter.encode(wifiDetail.toString(), BarcodeFormat.QR_CODE, 512, 512)
                val width = bitMatrix.width
                val height = bitMatrix.height
                val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                for (x in 0 until width) {
                    for (y in 0 until height) {
                        bmp.setPixel(
                            x,
                            y,
                            if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                        )
                    }
                }
                binding.recieverConnectionLay.qrCode.setImageBitmap(bmp)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d(TAG, "onCreate: error " + e.message)
            }
        } catch (e: Exception) {
            Log.e(this@HotspotConnectionAcbActivity.javaClass.toString(), "", e)
        }
    }

    /**
     * Gets the default adapter and saves its name and enabled state for onDestroy, then enables it
     * and asks for location if needed. The sender starts the discovery loop and restarts discovery
     * once more after 2 s. The receiver sets content, with the id field added, as its adapter name
     * and asks for discoverable mode. Without an adapter it only shows a toast.
     */
    @SuppressLint("MissingPermission")
    fun startBluetooth(isSender: Boolean, content: JSONObject) {
        try {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter == null) {
                Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_LONG).show()
                return
            } else {
                // Read before any setName so it can be restored later; a null name throws here and
                // is caught below.
                bluetoothExistingName = bluetoothAdapter?.name!!
                bluetoothWasEnabled = bluetoothAdapter!!.isEnabled
                // enable() returns before the adapter is on, so setName below may come too early;
                // the STATE_ON broadcast applies pendingBluetoothName again.
                if (!bluetoothAdapter?.isEnabled!!) {
                    bluetoothAdapter!!.enable()
                }
                if (!isCoarseLocationEnabled()) {
                    enableCoarseLocation()
                }
                if (isSender) {
                    doDiscovery()
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (bluetoothAdapter!!.isDiscovering) bluetoothAdapter!!.cancelDiscovery()
                        bluetoothAdapter!!.startDiscovery()
                    }, 2000)
                } else {
                    // The receiver advertises its hotspot details through the Bluetooth name
                    content.put("id", SHARE_KARO_IDENTIFIER)
                    pendingBluetoothName = content.toString()
                    bluetoothAdapter!!.setName(content.toString())
                    // Only the current scan mode decides whether the system dialog appears, since
                    // ensureDiscoverable stays true.
                    if (ensureDiscoverable && bluetoothAdapter!!.scanMode != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
                        startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Restarts classic discovery and reschedules itself every 5 s while the isBluetoothOn
     * preference is true. Once onDestroy writes false, the next scheduled call does nothing and
     * the chain ends. A running discovery is cancelled first so startDiscovery begins a fresh
     * scan.
     */
    private fun doDiscovery() {
        if (bluetoothAdapter != null && AppUtils.getDefaultPreferences(this)
                .getBoolean("isBluetoothOn", false)
        ) {
            if (bluetoothAdapter!!.isDiscovering) {
                bluetoothAdapter!!.cancelDiscovery()
            }
            bluetoothAdapter!!.startDiscovery()
            Log.d(TAG, "BlueeeeDevice doDiscovery: ")
            Handler(Looper.getMainLooper()).postDelayed({
                doDiscovery()
            }, 5000)
        }
    }

    /**
     * Handles Bluetooth discovery and adapter broadcasts plus the custom stopHotspot action.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            val action = intent.action
            // Devices are matched on the name alone: any name containing SHARE_KARO_IDENTIFIER is
            // stored, and devices with no name are skipped.
            if (BluetoothDevice.ACTION_FOUND == action) {
                val device = intent.getParcelableExtra<BluetoothDevice>(
                    BluetoothDevice.EXTRA_DEVICE
                )
                val name = device?.name
                if (device != null && name != null) {
                    Log.d("BlueeeeDevice", name)
                    if (name.contains(SHARE_KARO_IDENTIFIER)) {
                        val address = device.address
                        // Both branches store the name, so a changed advertisement replaces the
                        // old one; only an address not seen before reaches addHotspotAvatar, and
                        // only on the sender.
                        if (hashMap.containsKey(address)) {
                            hashMap[address] = name
                        } else {
                            hashMap[address] = name
                            if (isSender) addHotspotAvatar(address)
                        }

                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                Log.d("BlueeeeDevice", "finished")
            } else if (BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED == action) {
                Log.d("BlueeeeDevice",
                    "name " + intent.getStringExtra(BluetoothAdapter.EXTRA_LOCAL_NAME)
                )
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                // Once Bluetooth reports on, the receiver's wanted name is applied in case setName
                // ran while the adapter was still enabling; on the sender pendingBluetoothName
                // stays null and nothing happens.
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                    pendingBluetoothName?.let { bluetoothAdapter?.setName(it) }
                }
            } else if ("stopHotspot" == action) {
                try {
                    // A failure here, such as a null adapter, is ignored so that finish still
                    // runs.
                    bluetoothAdapter!!.setName(bluetoothExistingName)
                } catch (e: Exception) {

                }
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Calls turnOnHotspot again only on the receiver at API 26 and above, when no reservation
     * exists yet and fine location was among the requested permissions and is now granted. It
     * reacts the same way to request codes 1 and 108.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (!isSender && hotspotReservation == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) &&
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            turnOnHotspot()
        }
    }

    /**
     * True only if both coarse and fine location are granted.
     */
    fun isCoarseLocationEnabled(): Boolean {
        return (ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED) && ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks for both location permissions and storage permission under request code 108.
     */
    fun enableCoarseLocation() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            108
        )
    }

    /**
     * Sender side of the handshake. bundle is the receiver's advertised JSON passed in by
     * connectWifi. The thread connects to hostAddress on port 39946 with a 5 s timeout and writes
     * one serialized String holding its own connection, name, avatarId and userId. It then closes
     * the streams and opens HotspotTransferAcbActivity as sender, passing hostAddress and bundle
     * as details.
     */
    inner class SendIpAddressThread(var hostAddress: String, var bundle: JSONObject) : Thread() {

        var socket: Socket? = null
        override fun run() {
            try {
                try {
                    socket = Socket()
                    // Set before connecting so addExceptions can name the peer even if the
                    // connection fails.
                    if(bundle.has("userId")) otherUserId = bundle.getString("userId")
                    Log.d(TAG, "run: socket send searching...")
                    socket?.connect(InetSocketAddress(hostAddress, 39946), 5000)
                    Log.d(TAG, "run: socket send connected...")
                    val outputStream = socket?.getOutputStream()
                    val objectOutputStream = ObjectOutputStream(outputStream)
                    val ipObject = JSONObject()
                    ipObject.put("connection", "qr")
                    ipObject.put("name", prefs?.getString("Key-User-Name"))
                    ipObject.put("avatarId", com.calvetec.shareme.util.SharableFiles.getDeviceDetails(this@HotspotConnectionAcbActivity).getInt("avatarId"))
                    ipObject.put("userId", prefs?.getString("userId"))
                    // A String is written rather than the JSONObject, which matches the receiver's
                    // resolveClass: it accepts only String.
                    objectOutputStream.writeObject(ipObject.toString())
                    objectOutputStream.close()
                    outputStream?.close()
                    socket?.close()
                    val intent = Intent(context, Class.forName("com.calvetec.shareme.activity.HotspotTransferAcbActivity"))
                    intent.putExtra("isSender", true)
                    intent.putExtra("hostAddress", hostAddress)
                    intent.putExtra("details", bundle.toString())
                    // The sharables flag is copied from this activity's own intent to the transfer
                    // screen.
                    if (getIntent().hasExtra("sharables") && getIntent().getBooleanExtra("sharables", false))  intent.putExtra("sharables", true)
                    Log.d(TAG, "Socket hostAddress: $hostAddress")
                    startActivity(intent)
                } catch (e:Exception){
                    Log.d(TAG, "run: socket Exception $e")
                    addExceptions(e, "HotspotConnectionActivity", "hotspotAvatarFlow")
                    // Each retry is scheduled 500 ms after a failure and increments tryConnect in
                    // the posted runnable; once the count reaches 6, a failure is only logged.
                    if (tryConnect < 6){
                        socket!!.close()
                        // Retry the handshake with a fresh thread
                        Handler(Looper.getMainLooper()).postDelayed({
                            senderHandShake = SendIpAddressThread(hostAddress, bundle).apply{ start() }
                            tryConnect ++
                        },500)
                    }
                    e.printStackTrace()
                }
            } finally {
                if (socket != null) {
                    if (socket!!.isConnected) {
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
         * Called from onDestroy. Closing a bound socket makes a pending connect or write fail, and
         * addExceptions returns early when the message contains Socket closed.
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
    }

    /**
     * Receiver side of the handshake. It listens on port 39946 and reads one object per accepted
     * connection. The first message that parses as JSON with a connection key opens
     * HotspotTransferAcbActivity as receiver and ends the loop. Messages without that key, or that
     * fail to read, are dropped, and the next connection is accepted.
     */
    inner class ReceiveIpAddressThread() : Thread() {
        var serverSocket: ServerSocket? = null
        override fun run() {
            try {
                serverSocket = ServerSocket()
                Log.d(TAG, "run: socket receive searching...")
                // Lets a new listener bind the port again soon after a previous one closed.
                serverSocket!!.reuseAddress = true
                serverSocket!!.bind(InetSocketAddress(39946))
                while (true) {
                val senderSocket = serverSocket!!.accept()
                try {
                Log.d(TAG, "run: socket receive connected...")
                val objectInputStream = object : ObjectInputStream(senderSocket.getInputStream()) {
                    // Only String may be deserialized; any other class throws
                    // InvalidClassException, which the inner catch handles, so only this
                    // connection is dropped.
                    override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                        if (desc.name != String::class.java.name) {
                            throw InvalidClassException(desc.name, "Unexpected class in handshake")
                        }
                        return super.resolveClass(desc)
                    }

                    // Dynamic proxy classes are refused outright.
                    override fun resolveProxyClass(interfaces: Array<out String>?): Class<*> {
                        throw InvalidClassException("Unexpected proxy class in handshake")
                    }
                }
                // The sender's JSON, carrying connection, name, avatarId and userId.
                val devicePrefs = JSONObject(objectInputStream.readObject().toString())
                Log.d(TAG, "run: devicePrefs out $devicePrefs")
                if (devicePrefs.has("connection")){
                    val intent =  Intent(this@HotspotConnectionAcbActivity, HotspotTransferAcbActivity::class.java)
                    if (getIntent().hasExtra("sharables") && getIntent().getBooleanExtra("sharables", false))  intent.putExtra("sharables", true)
                    intent.putExtra("isSender", false)
                    intent.putExtra("details", devicePrefs.toString())
                    // The peer's address comes from the socket itself, so the message does not
                    // need to carry it.
                    intent.putExtra("hostAddress", senderSocket.inetAddress.hostAddress)
                    if (devicePrefs.has("isQr")) intent.putExtra("isQr", true)
                    if (devicePrefs.has("userId")) {
                        intent.putExtra("otherUserId", devicePrefs.getString("userId"))
                        otherUserId = devicePrefs.getString("userId")
                    }

                    Log.d(TAG, "Socket hostAddress: ${senderSocket.inetAddress.hostAddress}")
                    startActivity(intent)
                    // Stops after the first accepted handshake; the server socket is closed right
                    // after the loop.
                    break
                }
                } catch (e: Exception) {
                    Log.d(TAG, "run: socket Exception $e")
                    e.printStackTrace()
                    addExceptions(e, "HotspotConnectionActivity", "hotspotAvatarFlow")
                } finally {
                    // Each client socket is closed whether or not its message was used.
                    senderSocket.close()
                }
                }
                serverSocket!!.close()
            } catch (e: Exception) {
                // Reached when binding or accept fails, including when onDestroy closes the server
                // socket through closeSocket.
                Log.d(TAG, "run: socket Exception $e")
                e.printStackTrace()
                addExceptions(e, "HotspotConnectionActivity", "hotspotAvatarFlow")
            }
        }

        /**
         * Closing the bound server socket makes a blocked accept throw, which ends run.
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
     * Undoes the setup of this activity. It ends the doDiscovery chain and turns the access point
     * off below API 26 with the saved configuration. It releases the local-only hotspot, restores
     * the Bluetooth name and turns Bluetooth off only if it was off before. It then closes both
     * handshake sockets and drops the network binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
        AppUtils.getDefaultPreferences(this).edit().putBoolean("isBluetoothOn", false).apply()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val manager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            try {
                val method = manager.javaClass.getMethod(
                    "setWifiApEnabled",
                    WifiConfiguration::class.java, Boolean::class.javaPrimitiveType
                )
                method.invoke(manager, wifiConfiguration, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (hotspotReservation != null) {
            hotspotReservation!!.close()
        }

        if (bluetoothAdapter != null) {
            bluetoothAdapter!!.name = bluetoothExistingName
            if (!bluetoothWasEnabled && bluetoothAdapter!!.isEnabled) {
                bluetoothAdapter!!.disable()
            }
        }
        senderHandShake?.closeSocket()
        receiveHandShake?.closeSocket()
        networkCallback?.let {
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // runCatching is used because unregistering a callback that is not registered throws;
            // binding to null returns the process to the default network.
            runCatching { connectivityManager.unregisterNetworkCallback(it) }
            connectivityManager.bindProcessToNetwork(null)
        }
    }


    /**
     * Turns an IPv4 address held in an Int with the first octet in the lowest byte, the form
     * DhcpInfo uses, into dotted text. Example: 0x0101A8C0 gives 192.168.1.1. It never returns
     * null.
     */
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
     * Returns the first non-loopback four-byte address on an interface whose name contains wlan or
     * ap. It returns null if there is none or if listing the interfaces fails. In this class it is
     * only logged.
     */
    fun getWifiApIpAddress(): String? {
        try {
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces.hasMoreElements()) {
                val networkInterface: NetworkInterface = networkInterfaces.nextElement()
                if (networkInterface.name.contains("wlan") ||
                    networkInterface.name.contains("ap")
                ) {
                    val inetAddresses = networkInterface.inetAddresses
                    while (inetAddresses.hasMoreElements()) {
                        val inetAddress: InetAddress = inetAddresses.nextElement()
                        if (!inetAddress.isLoopbackAddress) {
                            val inetAddr: ByteArray = inetAddress.address
                            if (inetAddr.size == 4) {
                                Log.d(TAG, inetAddress.hostAddress)
                                return inetAddress.hostAddress
                            }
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
     * First site-local address on any interface, an empty string if none, or an error text if
     * listing fails; it only appears in log lines.
     */
    private val ipAddress: String
        private get() {
            var ip = ""
            try {
                val enumNetworkInterfaces: Enumeration<*> = NetworkInterface.getNetworkInterfaces()
                while (enumNetworkInterfaces.hasMoreElements()) {
                    val networkInterface = enumNetworkInterfaces
                        .nextElement() as NetworkInterface
                    val enumInetAddress = networkInterface.inetAddresses
                    while (enumInetAddress.hasMoreElements()) {
                        val inetAddress: InetAddress = enumInetAddress.nextElement() as InetAddress
                        if (inetAddress.isSiteLocalAddress) {
                            ip += inetAddress.getHostAddress()
                            return ip
                        }
                    }
                }
            } catch (e: SocketException) {
                e.printStackTrace()
                ip = "Something Wrong! $e\n"
            }
            return ip
        }

    /**
     * Parses the stored Bluetooth name as JSON and adds an avatar only when it has both ssid and
     * password; a name that is not valid JSON throws and is skipped.
     */
    fun addHotspotAvatar(deviceAddress: String) {
        try {
            val jsonObject =
                JSONObject(hashMap[deviceAddress]!!)
            if (jsonObject.has("ssid") && jsonObject.has("password")) {
                usersList.add(Pair(jsonObject.getString("name") , deviceAddress))
                if(this::adapter.isInitialized) adapter.setData(usersList)
                else initAdapter()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Reads the latest advertised JSON for the tapped address; avatars come only from hashMap
     * entries and nothing removes entries, so the key is present.
     */
    fun onAvatarClicked(deviceAddress: String) {
        val json = JSONObject(hashMap[deviceAddress]!!)
        connectWifi(json)
    }

    var devicePrefs: SharedPreferences? = null
    var intentFilter: IntentFilter? = null
    /**
     * Joins the receiver's hotspot using its ssid and password, then starts SendIpAddressThread
     * against the DHCP gateway, which is the hotspot device. On API 29 and above it requests the
     * network with a WifiNetworkSpecifier and binds the process to the granted network so the
     * socket uses it. Below that, it adds a WifiConfiguration and starts the handshake after a
     * fixed 5 s wait.
     */
    fun connectWifi(deviceObject: JSONObject) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val specifierBuilder = WifiNetworkSpecifier.Builder()
            specifierBuilder.setSsid(deviceObject.getString("ssid"))
            specifierBuilder.setWpa2Passphrase(deviceObject.getString("password"))
            val wifiNetworkSpecifier = specifierBuilder.build()
            val requestBuilder = NetworkRequest.Builder()
            requestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            requestBuilder.setNetworkSpecifier(wifiNetworkSpecifier)
            val networkRequest = requestBuilder.build()
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Only one request is kept: the previous callback is released first, so repeated taps
            // do not stack callbacks.
            networkCallback?.let { runCatching { connectivityManager.unregisterNetworkCallback(it) } }
            connectivityManager.requestNetwork(
                networkRequest,
                object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        super.onAvailable(network)
                        Log.d(TAG, "onAvailable:$network")
                        // Binding sends the handshake socket over this network rather than the
                        // default one.
                        connectivityManager.bindProcessToNetwork(network)
                        val wm = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
                        val dhcpInfo = wm.dhcpInfo
                        if (dhcpInfo != null && dhcpInfo.gateway != 0) {
                            Log.d(
                                TAG,
                                "onAvailable route: " + dhcpInfo.gateway + " " + dhcpInfo.serverAddress
                            )
                            Log.d(
                                TAG, "onAvailable route: " +
                                        convertInet4Address(dhcpInfo.gateway) + " " + convertInet4Address(dhcpInfo.serverAddress)
                            )
                        }
                        Log.d(TAG, "onAvailable: $ipAddress ${getWifiApIpAddress()}")
                        // The gateway is the receiver's hotspot address, where
                        // ReceiveIpAddressThread listens; convertInet4Address always returns a
                        // string, so a thread is always created here.
                        senderHandShake =
                            convertInet4Address(dhcpInfo.gateway)?.let {
                                SendIpAddressThread(it, deviceObject)
                            }
                        if (senderHandShake != null) senderHandShake!!.start()
                    }
                }.also { networkCallback = it })
        } else {
            // The ssid and password are wrapped in literal double quotes, as WifiConfiguration
            // expects for text values.
            val wifiConfig = WifiConfiguration()
            wifiConfig.SSID = String.format("\"%s\"", deviceObject.getString("ssid"))
            wifiConfig.preSharedKey =
                String.format("\"%s\"", deviceObject.getString("password"))
            val wifiManager =
                applicationContext.getSystemService(WIFI_SERVICE) as WifiManager

            //remember id
            val netId = wifiManager.addNetwork(wifiConfig)
            // Disconnecting, then calling enableNetwork with true, which disables the other saved
            // networks, and reconnecting moves the device onto the hotspot.
            wifiManager.disconnect()
            wifiManager.enableNetwork(netId, true)
            wifiManager.reconnect()
            // After a fixed 5 s, the gateway from DhcpInfo is taken as the handshake host.
            Handler(Looper.getMainLooper())
                .postDelayed(
                    {
                        val dhcpInfo = wifiManager.dhcpInfo
                        if (dhcpInfo != null && dhcpInfo.gateway != 0) {
                            Log.d(
                                TAG,
                                "onAvailable route: " + dhcpInfo.gateway.toString() + " " + dhcpInfo.serverAddress
                            )
                            Log.d(
                                TAG,
                                "onAvailable route: " + convertInet4Address(dhcpInfo.gateway) + " " + convertInet4Address(
                                    dhcpInfo.serverAddress
                                )
                            )
                        }
                        Log.d(TAG, "onAvailable: ip $ipAddress ${getWifiApIpAddress()}")
                        Log.d(TAG, "onAvailable wifiIp : ${getWifiApIpAddress()}")
                        senderHandShake =
                            convertInet4Address(dhcpInfo.gateway)?.let {
                                SendIpAddressThread(
                                    it,
                                    deviceObject
                                )
                            }
                        senderHandShake?.start()
                    }, 5000
                )
            val wifiInfo = wifiManager.connectionInfo
            Log.d(TAG, "resultType: connected to " + wifiInfo.ssid)
        }
    }

    /**
     * Stores one AnalysisDetails record as JSON in the ExceptionDetails preferences, keyed by
     * exceptionId, so each call from this activity overwrites the last. Sender and receiver are
     * filled from isSender, the own userId and otherUserId. Nothing is stored when the message
     * contains Socket closed, when either user id is empty, or when anything here throws; a null
     * message throws on the first line and is swallowed.
     */
    fun addExceptions(exception: Exception, exceptionAt: String, flow: String){
        try {
            if (exception.message!!.contains("Socket closed")) return
                val sharedPrefs = getSharedPreferences("ExceptionDetails", Context.MODE_PRIVATE)
                val gson = Gson()
                val details = AnalysisDetails()
                if (isSender){
                    details.sender = prefs!!.getString("userId")
                    details.receiver = otherUserId
                } else {
                    details.receiver = prefs!!.getString("userId")
                    details.sender = otherUserId
                }
                details.mode = flow
                details.device = Build.DEVICE
                details.model = Build.MODEL
                details.manufacturer = Build.MANUFACTURER
                details.product = Build.PRODUCT
                details.totalRam = AppUtils.getMemorySize(this,false)
                details.availableRam = AppUtils.getMemorySize(this,true)
                details.osVersion = Build.VERSION.SDK_INT
                details.brand = Build.BRAND
                // The same literal that fetchRemoteConfig compares against the remote versions.
                details.appVersion = 209
                details.applicationId = "com.sharekaro.shareit"
                details.exception = exception.message
                details.exceptionAt = exceptionAt
                if (otherUserId != "" && prefs!!.getString("userId") != ""){
                    val json = gson.toJson(details)
                    sharedPrefs.edit().putString("" + exceptionId, json).apply()
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
