/*
 * Runs the sending side of a pairing screen. It finds a receiver in one of two ways: by scanning
 * Bluetooth for devices whose name carries a JSON description of a Wi-Fi hotspot, or by a QR scan
 * in a child SenderQRFragment. It then joins that hotspot and writes a short JSON greeting over
 * TCP to the hotspot's gateway before opening HotspotTransferActivity. Permission flags are read
 * in onCreate and onResume, and onViewCreated either starts searching at once or waits for
 * PermissionDialogFragment to report that all are granted. Both an avatar tap and a QR result go
 * through connectWifi, which uses WifiNetworkSpecifier on Q and later or a WifiConfiguration
 * below, and both end in SendIpAddressThread. onDestroy undoes the receiver, the discovery loop,
 * the network binding, the Bluetooth name and state, and the handshake socket.
 */
package com.calvetec.shareme.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.MacAddress
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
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
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment

import com.calvetec.qrscanner.fragments.SenderQRFragment
import com.calvetec.qrscanner.listeners.QRScannedListener
import com.calvetec.shareme.R
import com.calvetec.shareme.activity.HotspotTransferActivity
import com.calvetec.shareme.databinding.ActivityWifiConnectionBinding
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.EventUtils
import com.calvetec.shareme.util.Prefs
import com.calvetec.shareme.util.SharableFiles
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics

import de.hdodenhof.circleimageview.CircleImageView

import java.io.IOException
import java.io.ObjectOutputStream
import java.lang.reflect.Method
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import java.net.SocketException
import java.util.Enumeration
import java.util.HashMap
import java.util.Random
import kotlin.math.cos
import kotlin.math.sin

import org.json.JSONObject

/**
 * Implements QRScannedListener so the embedded SenderQRFragment can hand back scan results,
 * permission prompts and avatar-mode toggles. Build it through newInstance so the sharables flag
 * is set.
 */
class SenderConnectionFragment : Fragment(),
    QRScannedListener {
    /**
     * The one request callback connectWifi registers with ConnectivityManager.
     * releaseNetworkCallback unregisters it and nulls it, so at most one request is live at a
     * time.
     */
    private var networkRequestCallback: ConnectivityManager.NetworkCallback? = null
    private var networkRequest: NetworkRequest? = null
    private val TAG = "HotspotConnection"
    lateinit var binding: ActivityWifiConnectionBinding
    /**
     * A Bluetooth device name must contain this substring before the receiver treats it as a
     * hotspot advertisement.
     */
    val SHARE_KARO_IDENTIFIER = "SHRK123"
    /**
     * The handshake thread now running. Each retry replaces it with a new thread, and onDestroy
     * closes its socket.
     */
    var senderHandShake: SendIpAddressThread? = null
    /**
     * Read only by the reflective setWifiApEnabled call in onDestroy below API 26.
     */
    var wifiConfiguration: WifiConfiguration? = null
    private var wifiManager: WifiManager? = null
    /**
     * Retry counter for SendIpAddressThread: a failed attempt retries only while it is below 6. It
     * is a fragment field, so one count is shared by every handshake this fragment starts.
     */
    var tryConnect = 0
    var hotspotReservation: WifiManager.LocalOnlyHotspotReservation? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * True only when startBluetooth turned the adapter on itself, so onDestroy turns it off again
     * only in that case.
     */
    private var bluetoothEnabledByApp = false
    private val REQUEST_ENABLE_BT = 3
    var devicePrefs: SharedPreferences? = null
    /**
     * Maps a Bluetooth MAC address to that device's raw name, which addHotspotAvatar parses as
     * JSON. A later ACTION_FOUND for the same address overwrites the entry.
     */
    private val hashMap = HashMap<String, String>()
    /**
     * Maps a hotspot SSID to the address that first showed it, so each SSID gets one avatar on the
     * radar.
     */
    private val avatarHashMap = HashMap<String, String>()
    private var ensureDiscoverable: Boolean = true
    /**
     * The adapter name read in startBluetooth, written back on the stopHotspot broadcast and in
     * onDestroy.
     */
    private var bluetoothExistingName: String = ""
    var firebaseAnalytics: FirebaseAnalytics? = null
    var otherUserId: String = ""
    val exceptionId = AppUtils.getUniqueNumber()
    private var prefs: Prefs? = null
    /**
     * When true, it is forwarded to HotspotTransferActivity as the sharables extra.
     */
    var sharables = false

    // Permission variable
    private var permissionGiven: Boolean = false
    /**
     * These flags feed checkPermissions and the permission dialog models. setStorageState and
     * setLocationState only ever set their flags to true, while setWifiState and setBluetoothState
     * assign the current result on each call.
     */
    private var isReadStorageEnabled = false
    private var isWriteStorageEnabled = false
    private var isBluetoothEnabled = false
    private var isCoarseLocationEnabled = false
    private var isLocationAvailable = false
    private var isWifiEnabled = false

    companion object {
        @JvmStatic
        fun newInstance(
            sharables: Boolean
        ): SenderConnectionFragment = SenderConnectionFragment().apply {
            this.sharables = sharables
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cached WifiManager is the one onAvailable reads dhcpInfo from. The four set calls
        // fill the flags before onViewCreated reads them.
        wifiManager =
            requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as (WifiManager)
        setStorageState()
        setLocationState()
        setWifiState()
        setBluetoothState()
    }

    override fun onResume() {
        super.onResume()
        // Re-reading on every resume picks up changes made in system settings. The
        // search-or-dialog choice in onViewCreated is not re-run here.
        setStorageState()
        setLocationState()
        setWifiState()
        setBluetoothState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityWifiConnectionBinding.inflate(layoutInflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textView3.text = getString(R.string.tap_on_avatar)
        // This fragment is passed as the QR fragment's listener, so onScanned, onPermissionAsked
        // and onAvatarClick come back here. scanQR is set to false here and switched to true only
        // in startSearching.
        childFragmentManager.beginTransaction()
            .add(
                R.id.qrLayout, SenderQRFragment.newInstance(this)
            )
            .commit()
        val qrView = binding.qrView
        qrView.visibility = View.VISIBLE
        binding.qrText.visibility = View.VISIBLE
        binding.scanQr.visibility = View.VISIBLE
        SenderQRFragment.scanQR = false
        // Must be true before startSearching, because doDiscovery keeps looping only while this
        // preference is true. onDestroy writes false.
        AppUtils.getDefaultPreferences(requireContext()).edit()
            .putBoolean("isBluetoothOn", true).apply()
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        EventUtils.logEvents(requireContext(), "SenderConnectionScreen", "Sender_Connect_Start", null)
        prefs = Prefs(requireContext())
        // The stored avatar is a drawable resource id, the same value getAvatarId turns into a
        // number 1..8 for the handshake.
        binding.tvName.text = prefs!!.getString("Key-User-Name")
        try {
            binding.ivAvatar.setImageResource(prefs!!.getInt("Key-User-Avatar"))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // When all six flags are true the search starts now. Otherwise the dialog gets one model
        // per check, with storage needing both read and write, and onGiven starts the search.
        // permissionGiven keeps that to a single start even if onGiven fires again.
        if (checkPermissions()) {
            startSearching()
        } else {
            val storagePermissionModel =
                ItemTransferPermissionModel(isReadStorageEnabled && isWriteStorageEnabled)
            val bluetoothPermissionModel = ItemTransferPermissionModel(isBluetoothEnabled)
            val coarseLocationPermissionModel = ItemTransferPermissionModel(isCoarseLocationEnabled)
            val locationPermissionModel = ItemTransferPermissionModel(isLocationAvailable)
            val wifiPermissionModel = ItemTransferPermissionModel(isWifiEnabled)
            val transferPermissionModel = TransferPermissionModel(
                storagePermissionModel, bluetoothPermissionModel, locationPermissionModel,
                coarseLocationPermissionModel, wifiPermissionModel
            )
            PermissionDialogFragment.newInstance(
                true,
                transferPermissionModel,
                object : PermissionSetClickListener {
                    override fun onGiven() {
                        if (!permissionGiven) {
                            permissionGiven = true
                            EventUtils.logEvents(
                                requireContext(),
                                "SenderConnectionScreen",
                                "All_Permission_Given",
                                null
                            )
                            EventUtils.logEvents(
                                requireContext(),
                                "SenderConnectionScreen",
                                "All_Permission_Given_Sender",
                                null
                            )
                            startSearching()
                        }
                    }
                }
            )
                .show(requireActivity().supportFragmentManager, "permissionDialogFragment")

        }

    }

    private fun checkPermissions(): Boolean {
        // All six flags must be true. isCoarseLocationEnabled stands for the coarse and fine
        // grants together, and isLocationAvailable for the system location switch.
        return isWifiEnabled && isLocationAvailable && isCoarseLocationEnabled && isWriteStorageEnabled
                && isReadStorageEnabled && isBluetoothEnabled
    }

    private fun startSearching() {
        // Hides the refresh layout, registers the receiver, starts Bluetooth discovery, wires the
        // QR and back buttons and schedules two QR hints. It runs once, either from onViewCreated
        // or from the dialog callback.
        binding.refreshLayout.visibility = View.GONE
        SenderQRFragment.scanQR = true
        EventUtils.logEvents(requireContext(), "SenderConnectionScreen", "Sender_Connecting", null)
        devicePrefs = requireContext().getSharedPreferences("deviceObject", Context.MODE_PRIVATE)
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_FOUND)
        filter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
        // stopHotspot is an app-defined action: on it the receiver restores the Bluetooth name and
        // finishes the activity. A failed registration is ignored, and then no devices or stop
        // requests arrive.
        filter.addAction("stopHotspot")
        try {
            requireContext().registerReceiver(receiver, filter)
        } catch (e: Exception) {
        }

        startBluetooth(JSONObject())

        // Switches from the radar avatars to the QR view. onAvatarClick switches back.
        binding.scanQr.setOnClickListener {
            binding.avatarLayout.visibility = View.GONE
            binding.qrLayout.visibility = View.VISIBLE
        }

        // Two one-shot hints suggest the QR path: one at 25 s, shown for 7 s, and one at 60 s,
        // shown for 10 s. getString and the binding can throw once the fragment is detached, which
        // the catch blocks absorb.
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            try {
                Snackbar.make(
                    binding.tvName,
                    getString(R.string.qr_request_toast_timeout),
                    Snackbar.LENGTH_LONG
                )
                    .setAnchorView(binding.scanQr).setDuration(10000).show()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }, 60000)
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            try {
                Snackbar.make(
                    binding.tvName,
                    getString(R.string.qr_request_toast_timeout),
                    Snackbar.LENGTH_LONG
                )
                    .setAnchorView(binding.scanQr).setDuration(7000).show()
            } catch (ex: Exception) {
            }
        }, 25000)


        //Ask for permission if location and storage is not available
        val missingPermissions = ArrayList<String>()
        // Asks again for fine location and write storage, with request code 1, if either is still
        // missing. The flags are re-read in onResume.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            missingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (missingPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                requireActivity(), missingPermissions.toTypedArray(), 1
            )
        }

        binding.backIcon.setOnClickListener {
            // Finishing the host activity destroys this fragment, which runs the cleanup in
            // onDestroy.
            requireActivity().finish()
        }
    }

    //Handle the result of scanning bluetooth devices
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        // A found device is kept only when its name includes SHARE_KARO_IDENTIFIER. The whole name
        // is then stored as the JSON text that addHotspotAvatar parses, so a receiver advertises
        // its hotspot details through its Bluetooth name.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (BluetoothDevice.ACTION_FOUND == action) {
                // Discovery has found a device. Get the BluetoothDevice
                // object and its info from the Intent.
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                    ?: return
                // Devices that report no name are skipped.
                val deviceName = device.name ?: return
                Log.d("BlueeeeDevice", deviceName)
                if (deviceName.contains(SHARE_KARO_IDENTIFIER)) {
                    val address =
                        device.address // MAC address
                    hashMap[address] = deviceName
                    addHotspotAvatar(address)
                }
            }else if("stopHotspot" == action){
                try {
                    // On API 31+ without BLUETOOTH_CONNECT it returns here, before logging and
                    // finishing. Otherwise it restores the saved adapter name, and any error doing
                    // so is ignored.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && ActivityCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.BLUETOOTH_CONNECT
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return
                    }
                    bluetoothAdapter!!.setName(bluetoothExistingName)
                } catch (e: Exception) {
                }
                EventUtils.logEvents(
                    requireContext(),
                    "SenderConnectionScreen",
                    "StopSenderConnection",
                    null
                )
                requireActivity().finish()
            }
        }
    }

    /**
     * A self-rescheduling loop: each pass cancels any running inquiry and starts a new one, then
     * posts the next pass 5 s later. It continues only while the adapter exists and the
     * isBluetoothOn preference is true, so onDestroy writing false ends it. It also ends on API
     * 31+ when BLUETOOTH_SCAN is missing. Once the fragment is detached, requireContext throws and
     * the catch ends the chain too. Each call starts one chain.
     */
    private fun doDiscovery() {
        try {
            if (bluetoothAdapter != null && AppUtils.getDefaultPreferences(requireContext())
                    .getBoolean("isBluetoothOn", false)
            ) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.BLUETOOTH_SCAN
                    ) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
                if (bluetoothAdapter!!.isDiscovering) {
                    bluetoothAdapter!!.cancelDiscovery()
                }
                bluetoothAdapter!!.startDiscovery()
                Log.d(TAG, "BlueeeeDevice doDiscovery: ")
                Handler(Looper.getMainLooper()).postDelayed({
                    doDiscovery()
                }, 5000)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saves the adapter name before anything changes it, then enables the adapter if it is off.
     * The return value of enable() is kept, so onDestroy only disables what this call turned on.
     * It requests location permissions with code 108 if they are missing, then starts the
     * doDiscovery chain. On API 31+ without BLUETOOTH_CONNECT it returns before any of this. The
     * filesPair argument is not read.
     */
    private fun startBluetooth(filesPair: JSONObject) {
        try {
            // Get local Bluetooth adapter
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

            // If the adapter is null, then Bluetooth is not supported
            if (bluetoothAdapter == null) {
                Toast.makeText(requireContext(), "Bluetooth is not available", Toast.LENGTH_LONG)
                    .show()
            } else {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
                bluetoothExistingName = bluetoothAdapter!!.name
                if (!bluetoothAdapter!!.isEnabled) {
                    bluetoothEnabledByApp = bluetoothAdapter!!.enable()
                }
                if (!isCoarseLocationEnabled()) {
                    enableCoarseLocation()
                }
                doDiscovery()
                //Start discovering again after 2 seconds
                Handler(Looper.getMainLooper()).postDelayed({
                    if (bluetoothAdapter!!.isDiscovering) {
                        bluetoothAdapter!!.cancelDiscovery()
                    }
                    bluetoothAdapter!!.startDiscovery()
                }, 2000)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requires both ACCESS_COARSE_LOCATION and ACCESS_FINE_LOCATION to be granted.
     */
    private fun isCoarseLocationEnabled(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun enableCoarseLocation() {
        ActivityCompat.requestPermissions(
            requireActivity(), arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ), 108
        )
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    //Start the animation of rocket
    internal fun startRocketAnimation() {
        // The shake repeats without end until launchRocket cancels it. It is called from a network
        // callback thread by way of runOnUiThread.
        binding.rlRocket.visibility = View.VISIBLE
        val shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)
        shakeAnimation.repeatCount = Animation.INFINITE
        binding.rocket.animation = shakeAnimation
    }

    //Start the animation of launching rocket
    private fun launchRocket(rocket: ImageView) {
        try {
            // Cancels the shake first so the translate animation replaces it instead of running
            // alongside it.
            if (rocket.animation != null) {
                rocket.animation.cancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Moves the rocket 6000 px upward from its current spot over 1 s. The listener does
        // nothing.
        val anim: Animation = TranslateAnimation(0f, 0f, 0f, -6000f)
        anim.duration = 1000

        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        rocket.animation = anim
    }

    //Cancel all tasks on destroy of the fragment
    override fun onDestroy() {
        super.onDestroy()
        try {
            // Unregistering throws if startSearching never registered the receiver, and that
            // exception is ignored.
            requireContext().unregisterReceiver(receiver)
        } catch (ex: java.lang.Exception) {
        }
        // Ends the doDiscovery chain on its next pass.
        AppUtils.getDefaultPreferences(requireContext()).edit()
            .putBoolean("isBluetoothOn", false).apply()
        val manager =
            requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as (WifiManager)
        // Below API 26 the hotspot is switched off by calling the hidden setWifiApEnabled method
        // through reflection. Failures are only logged.
        if (Build.VERSION.SDK_INT < 26) {
            try {
                val method: Method = manager.javaClass
                    .getMethod("setWifiApEnabled", WifiConfiguration::class.java, Boolean::class.java)
                method.invoke(manager, wifiConfiguration, false)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // Releases the local-only hotspot reservation if one was taken, then drops the network
        // request and the process binding.
        hotspotReservation?.close()
        releaseNetworkCallback()
        // Restores the adapter name, and disables the adapter only if this fragment enabled it. On
        // API 31+ without BLUETOOTH_CONNECT the method returns here, before senderHandShake is
        // closed.
        if (bluetoothAdapter != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_CONNECT
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            bluetoothAdapter!!.setName(bluetoothExistingName)
            if (bluetoothEnabledByApp && bluetoothAdapter!!.isEnabled) {
                bluetoothAdapter!!.disable()
            }
        }
        senderHandShake?.closeSocket()
    }

    private fun releaseNetworkCallback() {
        // The field is cleared before unregistering, so every call after the first returns here.
        // Unregister errors are ignored.
        val callback = networkRequestCallback ?: return
        networkRequestCallback = null
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        try {
            connectivityManager.unregisterNetworkCallback(callback)
        } catch (ex: Exception) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Undoes connectWifi's bindProcessToNetwork, so new sockets follow the default network
            // again.
            connectivityManager.bindProcessToNetwork(null)
        }
    }

    /**
     * Sends this device's greeting to the receiver at hostAddress on port 39946, then opens
     * HotspotTransferActivity with the receiver's details. It runs off the main thread because
     * connect blocks for up to 5 s.
     */
    inner class SendIpAddressThread(var hostAddress: String, var bundle: JSONObject, var fromQR : Boolean) :
        Thread() {
        var socket: Socket? = null
        override fun run() {
            try{
                socket = Socket()
                EventUtils.logEvents(
                    requireContext(),
                    "SenderConnectionScreen",
                    "Sender_Socket_Trying",
                    null
                )
                // bundle is the receiver's own JSON, taken from the QR result or the Bluetooth
                // name. Its userId, when present, is copied to otherUserId.
                if (bundle.has("userId")) {
                    otherUserId = bundle.getString("userId")
                }
                Log.d(TAG, "run: socket send searching...")
                socket!!.connect(InetSocketAddress(hostAddress, 39946), 5000)
                Log.d(TAG, "run: socket send connected...")
                val outputStream = socket!!.getOutputStream()
                // The JSON is written as a serialized Java String through ObjectOutputStream, so
                // the receiving side has to read it with ObjectInputStream.readObject before
                // parsing it. avatarId is sent as 1..8 by way of getAvatarId.
                val objectOutputStream = ObjectOutputStream(outputStream)
                val `object` = JSONObject()
                `object`.put("connection", "qr")
                `object`.put("name", prefs?.getString("Key-User-Name"))
                `object`.put("avatarId", getAvatarId(prefs!!.getInt("Key-User-Avatar")))
                `object`.put("userId", prefs?.getString("userId"))
                `object`.put("isQr", fromQR)
                objectOutputStream.writeObject(`object`.toString())
                objectOutputStream.close()
                outputStream.close()

                socket!!.close()
                EventUtils.logEvents(
                    requireContext(),
                    "SenderConnectionScreen",
                    "Sender_Socket_Connected",
                    null
                )
                EventUtils.logEvents(requireContext(), "SenderConnectionScreen", "Users_Connected", null)

                // Passes the gateway address, the receiver's JSON and the QR flag to the transfer
                // screen. startActivity is called from this worker thread.
                val intent = Intent(context, HotspotTransferActivity::class.java)
                intent.putExtra("isSender", true)
                intent.putExtra("hostAddress", hostAddress)
                intent.putExtra("details", bundle.toString())
                intent.putExtra("isQr", fromQR)
                if(sharables){
                    intent.putExtra("sharables", true)
                }
                Log.d(TAG, "Socket hostAddress: " + hostAddress)
                startActivity(intent)
            }
            catch (e: Exception){
                Log.d(TAG, "run: socket Exception $e")
                // A failed attempt schedules a fresh thread 500 ms later on the main looper, at
                // most six times. Example: at tryConnect 0 the first retry is posted, and at
                // tryConnect 5 the sixth. After that tryConnect is 6 and further failures stop.
                // The counter rises inside the delayed block, so it counts retries that have
                // actually run.
                if(tryConnect<6) {
                    socket!!.close()
                    Handler(Looper.getMainLooper()).postDelayed({
                        senderHandShake = SendIpAddressThread(hostAddress, bundle, fromQR)
                        senderHandShake!!.start()
                        tryConnect++
                    }, 500)
                }
                e.printStackTrace()
            }finally {
                // Closes the socket if it is still connected after either path. On the success
                // path it is already closed, and closing it again has no effect.
                if (socket != null) {
                    if (socket!!.isConnected) {
                        try {
                            socket!!.close()
                        } catch (e: java.lang.Exception) {
                            Log.d(TAG, "run: socket Exception $e")
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        /**
         * Called from onDestroy on the main thread while run may still be blocked on another
         * thread. Only a bound socket is closed.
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
     * deviceObject must hold ssid and password and may hold bssid. getString throws JSONException
     * for a missing key, before any request is made.
     */
    private fun connectWifi(deviceObject: JSONObject, fromQR : Boolean) {
        Log.d(
            TAG,
            "connectWifi: " + deviceObject.getString("ssid")
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The specifier limits the request to this SSID with a WPA2 passphrase, and to one
            // access point when a bssid is given.
            val specifier: WifiNetworkSpecifier =
                WifiNetworkSpecifier.Builder().apply {
                    setSsid(deviceObject.getString("ssid"))
                    setWpa2Passphrase(deviceObject.getString("password"))
                    if (deviceObject.has("bssid")) {
                        setBssid(MacAddress.fromString(deviceObject.getString("bssid")))
                    }
                }.build()

            val networkRequest: NetworkRequest =
                NetworkRequest.Builder().apply {
                    addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    // Without this removal the request would demand internet access, and a hotspot
                    // with no internet route would not match.
                    removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    setNetworkSpecifier(specifier)
                }.build()

            val connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // The callback methods run on a ConnectivityManager thread, not the main thread.
            val networkCallback = object : ConnectivityManager.NetworkCallback() {

                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    Log.d(TAG, "onAvailable:$network")
                    try {
                        FirebaseAnalytics.getInstance(requireContext())
                            .logEvent("WifiConnectionAvailable", null)

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            val networkCapabilities =
                                connectivityManager.getNetworkCapabilities(network)!!
                            for (networkDiscriptor in networkCapabilities.capabilities) {
                                Log.d(
                                    TAG,
                                    "Capability $networkDiscriptor"
                                )
                            }
                        }
                    } catch (ex: Exception) {
                    }
                    // The animation is posted to the UI thread, and only while the fragment is
                    // still added.
                    if (isAdded) {
                        requireActivity().runOnUiThread { startRocketAnimation() }
                    }
                    // Binding the process sends the handshake socket over this hotspot network
                    // instead of another default network such as mobile data.
                    connectivityManager.bindProcessToNetwork(network)
                    // The handshake targets the DHCP gateway, which on a phone hotspot is the
                    // hotspot owner.
                    val dhcpInfo = wifiManager?.dhcpInfo
                    if (dhcpInfo != null && dhcpInfo.gateway != 0) {
                        Log.d(
                            TAG,
                            "onAvailable route: " + dhcpInfo.gateway + " " + dhcpInfo.serverAddress
                        )
                        Log.d(
                            TAG, "onAvailable route: " + convertInet4Address(
                                dhcpInfo.gateway
                            ) + " " + convertInet4Address(dhcpInfo.serverAddress)
                        )
                    }

                    Log.d(TAG, "onAvailable: " + getIpAddress() + " " + getWifiApIpAddress())
                    try {
                        // convertInet4Address always returns a string, so a thread is always built
                        // here. A null dhcpInfo throws instead, and the catch leaves no handshake
                        // running.
                        senderHandShake = convertInet4Address(dhcpInfo!!.gateway)?.let {
                            SendIpAddressThread(
                                it, deviceObject, fromQR
                            )
                        }
                        senderHandShake?.start()
                    } catch (ex: Exception) {
                    }
                }

                // Only logs. A lost network can report null capabilities, and the resulting !!
                // failure is caught.
                override fun onLost(network: Network) {
                    super.onLost(network)
                    try {
                        Log.d(TAG, "onLost:$network")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            val networkCapabilities =
                                connectivityManager.getNetworkCapabilities(network)!!
                            for (networkDiscriptor in networkCapabilities.capabilities) {
                                Log.d(
                                    TAG,
                                    "Capability $networkDiscriptor"
                                )
                            }
                        }
                    } catch (ex: Exception) {
                    }
                }

                // Called when the system cannot satisfy the request. It shows a dialog naming the
                // SSID, and a null activity or a failure to show the dialog is ignored.
                override fun onUnavailable() {
                    super.onUnavailable()
                    try {
                        Log.d(TAG, "onUnavailable")
                        val builder = AlertDialog.Builder(activity).create()
                        builder.setTitle("Error connecting")
                        builder.setMessage("Could not connect to " + deviceObject.getString("ssid"))
                        builder.setButton(
                            AlertDialog.BUTTON_NEUTRAL, "OK"
                        ) { dialog, _ -> dialog.dismiss() }
                        builder.show()
                    } catch (ex: Exception) {
                    }
                }
            }

            // Drops any earlier request first so only one callback is ever registered, and keeps
            // this one for onDestroy.
            releaseNetworkCallback()
            networkRequestCallback = networkCallback
            this.networkRequest = networkRequest
            connectivityManager.requestNetwork(networkRequest, networkCallback)
        } else {
            // Below Q, a WifiNetworkSpecifier is not available, so the older WifiManager
            // configuration path is used.
            connectWifiDirectly(deviceObject, fromQR)
        }
    }


    /**
     * The legacy path. It saves a network, disables the current one, enables the new one with
     * attemptConnect true (which disables the other saved networks) and reconnects. It does not
     * wait for a connection callback; the rocket launches at 3 s and the handshake starts at 5 s.
     */
    private fun connectWifiDirectly(deviceObject: JSONObject, fromQR: Boolean) {
        val wifiConfiguration = WifiConfiguration()
        val ssid = deviceObject.getString("ssid")
        val password = deviceObject.getString("password")
        // WifiConfiguration expects ASCII SSIDs and passphrases wrapped in double quotes, for
        // example "MyNet" rather than MyNet.
        wifiConfiguration.SSID = String.format("\"%s\"", ssid) //TODO check if the connection fails
        wifiConfiguration.preSharedKey = String.format("\"%s\"", password)
        val manager =
            requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as (WifiManager)
        val networkId = manager.addNetwork(wifiConfiguration)
        manager.disconnect()
        Log.d(
            TAG,
            "wifi trying to connect directly " + manager.connectionInfo.ssid
        )
        manager.enableNetwork(networkId, true)
        manager.reconnect()
        if (isAdded) {
            requireActivity().runOnUiThread {
                startRocketAnimation()
            }
        }
        //Start the rocket animation after 3 secs
        Handler(Looper.getMainLooper()).postDelayed({
            if (binding.rocket != null) {
                launchRocket(binding.rocket)
            }
        }, 3000)
        Handler(Looper.getMainLooper()).postDelayed({
            // The handshake goes to whatever gateway dhcpInfo reports at the 5 s mark.
            val dhcpInfo = manager.dhcpInfo
            if (dhcpInfo != null && dhcpInfo.gateway != 0) {
                Log.d(TAG, "onAvailable route: " + dhcpInfo.gateway + " " + dhcpInfo.serverAddress)
                Log.d(
                    TAG, "onAvailable route: " + convertInet4Address(
                        dhcpInfo.gateway
                    ) + " " + convertInet4Address(dhcpInfo.serverAddress)
                )
            }

            Log.d(TAG, "onAvailable: ip " + getIpAddress() + " " + getWifiApIpAddress())
            val wifiIP = getWifiApIpAddress()
            Log.d(TAG, "onAvailable wifiIp : $wifiIP")
            senderHandShake = convertInet4Address(dhcpInfo.gateway)?.let {
                SendIpAddressThread(
                    it, deviceObject, fromQR
                )
            }
            senderHandShake?.start()
        }, 5000)
        Log.d(
            TAG,
            "resultType: " + "connected to " + manager.connectionInfo.ssid
        )
    }


    private fun convertInet4Address(ipAddr: Int): String? {
        val ip = String.format(
            "%d.%d.%d.%d",
            ipAddr and 0xff,
            ipAddr shr 8 and 0xff,
            ipAddr shr 16 and 0xff,
            ipAddr shr 24 and 0xff
        )
        return ip
    }

    /**
     * Returns the first site-local address (10/8, 172.16/12 or 192.168/16) across all interfaces,
     * or an error text on SocketException. Its value is only logged here.
     */
    private fun getIpAddress(): String? {
        var ip = ""
        try {
            val enumNetworkInterfaces: Enumeration<*> = NetworkInterface
                .getNetworkInterfaces()
            while (enumNetworkInterfaces.hasMoreElements()) {
                val networkInterface = enumNetworkInterfaces
                    .nextElement() as NetworkInterface
                val enumInetAddress: Enumeration<*> = networkInterface
                    .inetAddresses
                while (enumInetAddress.hasMoreElements()) {
                    val inetAddress = enumInetAddress
                        .nextElement() as InetAddress
                    if (inetAddress.isSiteLocalAddress) {
                        return inetAddress.hostAddress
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
     * Returns the first non-loopback 4-byte (IPv4) address on an interface whose name contains
     * "wlan" or "ap", or null if there is none. Its value is only logged here.
     */
    private fun getWifiApIpAddress(): String? {
        try {
            val enumNetworkInterfaces = NetworkInterface
                .getNetworkInterfaces()
            while (enumNetworkInterfaces.hasMoreElements()) {
                val networkInterface = enumNetworkInterfaces.nextElement()
                if (networkInterface.name.contains("wlan") || networkInterface.name.contains("ap")) {
                    val enumInetAddress: Enumeration<*> = networkInterface.inetAddresses
                    while (enumInetAddress.hasMoreElements()) {
                        val inetAddress = enumInetAddress
                            .nextElement() as InetAddress
                        if (inetAddress.isLoopbackAddress) {
                            // skip
                        } else if (inetAddress.address.size == 4) {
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
     * The inverse of getAvatarId: 1..7 map to the numbered drawables. Any other value, such as 8,
     * 0 or a negative number, gives ic_myavatar_8.
     */
    private fun getAvatar(i: Int): Int {
        return when (i) {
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
     * Turns a stored Bluetooth name into a tappable avatar at a random point on the radar. Only
     * names that parse as JSON with ssid and password are drawn, and any parse or lookup failure
     * is caught, so no avatar is added.
     */
    private fun addHotspotAvatar(deviceAddress: String) {
        try{
            Log.d(TAG, "BlueeeeDevice addHotspotAvatar: ")
            //Convert to JSONObject from string
            val deviceObject = JSONObject(hashMap[deviceAddress]!!)

            //if it contains ssid and password show that wifi AP
            if (deviceObject.has("ssid") && deviceObject.has("password")) {

                //Pick a random position on the radar
                val rand = Random()
                // Example: a radius of 400 gives r in 0..299 and a random angle. A radius of 100
                // or less makes nextInt throw, and the catch skips the avatar.
                val r = rand.nextInt(binding.radarScan.radius - 100)
                val theta = 2 * Math.PI * rand.nextDouble()
                var x = (r * cos(theta)) + 0f
                val y = (r * sin(theta)) + 0f

                //Keep the avatar away from the center of the radar
                if (x < 0 && x > -100 && y > -100 && y < 100) {
                    x = -250.0
                } else if (x > 0 && x < 100 && y > -100 && y < 100) {
                    x = 100.0
                }

                Log.d("CanvasSizeD", "$x $y")
                val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                //inflate the card view
                @SuppressLint("InflateParams") val myView =
                    inflater.inflate(R.layout.avatar_layout, null)
                // The view is tagged with its SSID, the same key avatarHashMap de-duplicates on.
                myView.tag = deviceObject.get("ssid")
                val ivAvatar = myView.findViewById<CircleImageView>(R.id.avatar_icon)
                val cpName = myView.findViewById<AppCompatTextView>(R.id.tvAvatarInitial)
                val tvName = myView.findViewById<TextView>(R.id.avatar_text)

                //set the margins for the cardview
                val relativeLayoutParamsNew = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // The offsets are added to the radar center. A null center throws at !!, and the
                // catch skips the avatar.
                relativeLayoutParamsNew.leftMargin = x.toInt() + binding.radarScan.center?.x!!
                relativeLayoutParamsNew.topMargin = y.toInt() + binding.radarScan.center?.y!!
                myView.layoutParams = relativeLayoutParamsNew
                tvName.text = deviceObject.getString("name")
                cpName.visibility = View.GONE
                Log.d(TAG, "BlueeeeDevice addHotspotAvatar: ${deviceObject.getInt("avatarId")}")
                ivAvatar.visibility = View.VISIBLE
                // A missing avatarId throws JSONException and the catch skips the avatar. Unknown
                // numbers show ic_myavatar_8.
                ivAvatar.setImageResource(getAvatar(deviceObject.getInt("avatarId")))

                if (myView.parent != null) {
                    val parentTemp = myView.parent as ViewGroup
                    parentTemp.removeView(myView)
                }

                //Connect to the device's hotspot on tap
                myView.setOnClickListener {
                    val device = JSONObject(hashMap[deviceAddress]!!)
                    connectWifi(device, false)
                }
                // Duplicate SSIDs stop here after the view is built, so the first address keeps
                // the avatar and later ones are never drawn.
                if (avatarHashMap.containsKey(deviceObject.getString("ssid"))) return
                avatarHashMap[deviceObject.getString("ssid")] = deviceAddress

                binding.relativeLayout.addView(myView)
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }

    }

    private fun isWifiEnabled(): Boolean {
        val wifi =
            requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as (WifiManager)
        // Reports whether the Wi-Fi radio is on, not whether a network is connected.
        return wifi.isWifiEnabled
    }

    private fun setWifiState() {
        isWifiEnabled = isWifiEnabled()
    }

    private fun setStorageState() {
        // From API 30 both flags need all-files access from isExternalStorageManager. Below that,
        // each flag follows its own runtime permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                isWriteStorageEnabled = true
                isReadStorageEnabled = true
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                isWriteStorageEnabled = true
            }
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                isReadStorageEnabled = true
            }
        }
    }

    private fun setBluetoothState() {
        // Reflects permissions, not the adapter's power state. On API 31+ it needs
        // BLUETOOTH_ADVERTISE, BLUETOOTH_SCAN and BLUETOOTH_CONNECT. Below that it is always true.
        isBluetoothEnabled = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_ADVERTISE
            ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    fun refreshAll() = Unit

    private fun isLocationEnabled(): Boolean {
        val location =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as (LocationManager)
        return LocationManagerCompat.isLocationEnabled(location)
    }

    private fun setLocationState() {
        // The branches are checked in order, and only the first match runs. With both the service
        // and the permissions, both flags turn on. With only the service on, only
        // isLocationAvailable does. With only the permissions, only isCoarseLocationEnabled does.
        when {
            isLocationEnabled() && isCoarseLocationEnabled() -> {
                isLocationAvailable = true
                isCoarseLocationEnabled = true
            }
            isLocationEnabled() -> {
                isLocationAvailable = true
            }
            isCoarseLocationEnabled() -> {
                isCoarseLocationEnabled = true
            }
        }
    }

    override fun onScanned(result: JSONObject) {
        // A QR result carries the same JSON fields as a Bluetooth name and connects with fromQR
        // true, which the greeting and the transfer screen receive.
        connectWifi(result, true)
    }

    override fun onPermissionAsked() {
        SharableFiles.showAppOpenAd = false
    }

    /**
     * Called by the QR fragment to show the radar avatars again. It is the reverse of the scanQr
     * click handler.
     */
    override fun onAvatarClick() {
        try{
            binding.qrLayout.visibility = View.GONE
            binding.avatarLayout.visibility = View.VISIBLE
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    // Maps an avatar drawable back to its id
    private fun getAvatarId(tempAvatarId: Int): Int {
        // Example: ic_myavatar_3 gives 3, and getAvatar(3) returns ic_myavatar_3. Any unknown id,
        // including ic_myavatar_8, gives 8, which matches getAvatar's default.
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

}
