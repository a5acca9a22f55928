/*
 * Runs the receiving end of a device-to-device connection. It opens a Wi-Fi hotspot, puts the
 * hotspot name, password and the user's profile into a JSON object, shows that object as a QR code
 * and also writes it into the Bluetooth device name. It then waits on a TCP port for a sender to
 * announce itself. onCreate records permission and adapter state in boolean flags, and
 * onViewCreated uses them to start at once or to show a permission dialog first. startReceiving
 * chooses the hotspot path by OS version, registers a receiver for a stop broadcast and starts the
 * listener thread, which opens HotspotTransferActivity when a message with a "connection" key
 * arrives. onDestroy reverses the hotspot, the receiver, the Bluetooth name and enabled state, and
 * the listening socket.
 */
package com.calvetec.shareme.fragment

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.location.LocationManager
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiManager.LocalOnlyHotspotReservation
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
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment

import com.calvetec.shareme.R
import com.calvetec.shareme.activity.HotspotTransferActivity
import com.calvetec.shareme.databinding.LayoutReceiverConnectionBinding
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.EventUtils
import com.calvetec.shareme.util.Prefs
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

import java.io.IOException
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.UUID

import org.json.JSONObject

class ReceiverConnectionFragment : Fragment() {

    private val TAG = "HotspotConnection"

    lateinit var binding: LayoutReceiverConnectionBinding
    /**
     * Added as the "id" key of the hotspot JSON in startBluetooth, so it appears in the Bluetooth
     * name and usually in the QR text too.
     */
    val SHARE_KARO_IDENTIFIER = "SHRK123"
    private val REQUEST_ENABLE_BT = 3

    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Set only through newInstance, and passed on to the transfer activity as the "sharables"
     * extra only when true.
     */
    var sharables = false

    /**
     * These five flags are set once, in onCreate, by the set*State methods, and checkPermissions
     * reads them; nothing shown here recomputes them after the permission dialog.
     */
    private var isReadStorageEnabled = false
    private var isWriteStorageEnabled = false
    private var isLocationAvailable = false
    private var isCoarseLocationEnabled = false
    private var isBluetoothEnabled = false
    /**
     * Replaced by the adapter's current name in startBluetooth, then written back in onDestroy and
     * on the stop broadcast; the default value stays if that capture never ran.
     */
    private var bluetoothExistingName: String = "SHRK1233"
    /**
     * True only when this fragment switched the adapter on, so onDestroy disables Bluetooth only
     * if it enabled it here.
     */
    private var bluetoothEnabledHere = false
    /**
     * Filled from the sender's "userId" field by the listener thread.
     */
    var otherUserId = ""
    var tryConnect = 0
    /**
     * Makes onGiven start receiving at most once, even if the dialog reports success more than
     * once.
     */
    private var permissionGiven = false
    private var prefs: Prefs? = null
    val exceptionId = AppUtils.getUniqueNumber()

    companion object {
        @JvmStatic
        fun newInstance(sharables: Boolean) =
            ReceiverConnectionFragment().apply {
                this.sharables = sharables
            }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before setBluetoothState, whose pre-API-31 branch reads this adapter to
        // decide isBluetoothEnabled.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        setBluetoothState()
        setStorageState()
        setLocationState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutReceiverConnectionBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.qrView.visibility = View.GONE
        binding.qrText.visibility = View.GONE
        binding.scanQr.visibility = View.GONE
        binding.cvRec.visibility = View.VISIBLE
        // Stays true while this screen exists; onDestroy writes false under the same key.
        AppUtils.getDefaultPreferences(requireContext()).edit().putBoolean("isBluetoothOn", true).apply()
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        prefs = Prefs(requireContext())
        // The avatar preference holds a drawable resource id; an id that cannot be loaded throws,
        // and the error is only logged, leaving the default image.
        binding.tvName.text = prefs!!.getString("Key-User-Name")
        try {
            binding.ivAvatar.setImageResource(prefs!!.getInt("Key-User-Avatar"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        EventUtils.logEvents(requireContext(), "ReceiverConnectionScreen", "Receiver_Connect_Start", null)
        // All five flags must be true. If any is false, the dialog starts receiving through
        // onGiven instead.
        if (checkPermissions()) {
            startReceiving()
        } else {
            val storagePermissionModel =
                ItemTransferPermissionModel(isReadStorageEnabled && isWriteStorageEnabled)
            val bluetoothPermissionModel = ItemTransferPermissionModel(isBluetoothEnabled)
            val coarseLocation = ItemTransferPermissionModel(isCoarseLocationEnabled)
            val finelocation = ItemTransferPermissionModel(isLocationAvailable)
            // The location-setting entry is always passed as satisfied, whatever the system
            // location switch says.
            val locationSetting = ItemTransferPermissionModel(true)
            val dataModel = TransferPermissionModel(
                storagePermissionModel, bluetoothPermissionModel,
                finelocation, coarseLocation, locationSetting
            )
            val permissionDialogFragment =
                PermissionDialogFragment.newInstance(false, dataModel, object : PermissionSetClickListener {
                    override fun onGiven() {
                        if (!permissionGiven) {
                            permissionGiven = true
                            EventUtils.logEvents(requireContext(), "ReceiverConnectionScreen", "All_Permission_Given", null)
                            EventUtils.logEvents(requireContext(), "ReceiverConnectionScreen", "All_Permission_Given_Receiver", null)
                            startReceiving()
                        }
                    }

                })
            permissionDialogFragment.show(
                requireActivity().supportFragmentManager,
                "permissionDialogFragment"
            )
        }
    }

    private fun checkPermissions(): Boolean {
        return isBluetoothEnabled && isLocationAvailable && isCoarseLocationEnabled && isWriteStorageEnabled && isReadStorageEnabled
    }

    private fun startReceiving() {
        // Runs on both the direct path and the dialog path, so it hides the refresh layout once
        // connecting begins.
        binding.refreshLayout.visibility = View.GONE
        EventUtils.logEvents(requireContext(), "ReceiverConnectionScreen", "Receiver_Connecting", null)
        devicePrefs = requireContext().getSharedPreferences(
            "deviceObject",
            Activity.MODE_PRIVATE
        )
        // API 26 and above use the local-only hotspot API; older versions turn on a normal hotspot
        // through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            turnOnHotspot()
        } else {
            turnNormalHotspot()
        }
        val filter = IntentFilter()
        filter.addAction("stopHotspot")
        // A registration failure is ignored; onDestroy's unregister is also wrapped, so a receiver
        // that was never registered does not crash teardown.
        try {
            requireContext().registerReceiver(receiver, filter)
        } catch (e: Exception) {
        }
        // The listener starts straight after the hotspot is requested and does not wait for it to
        // come up; onDestroy closes its socket.
        receiveHandShake = ReceiveIpAddressThread()
        receiveHandShake?.start()
        // Asks at runtime for fine location and write storage, only for whichever is still not
        // granted, using request code 1.
        val missingPermissions = ArrayList<String>()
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
                requireActivity(),
                missingPermissions.toTypedArray(),
                1
            )
        }
        binding.backIcon.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private var wifiManager: WifiManager? = null
    var hotspotReservation: LocalOnlyHotspotReservation? = null

    /**
     * Returns quietly, with no hotspot and no QR, if fine location is not granted. The callbacks
     * run on the main looper, so they can touch views directly.
     */
    fun turnOnHotspot() {
        try {
            wifiManager = requireContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            wifiManager!!.startLocalOnlyHotspot(object : WifiManager.LocalOnlyHotspotCallback() {
                override fun onStarted(reservation: LocalOnlyHotspotReservation) {
                    super.onStarted(reservation)
                    try {
                        // Kept so onDestroy can close the reservation, which releases the
                        // local-only hotspot.
                        hotspotReservation = reservation
                        val hotspotObject = JSONObject()
                        hotspotObject.put("userId", prefs!!.getString("userId"))
                        hotspotObject.put("connect", "QRCodeHotspot")
                        hotspotObject.put("name", prefs!!.getString("Key-User-Name"))
                        // Sends an index from 1 to 8 instead of the raw drawable resource id; see
                        // getAvatarId.
                        hotspotObject.put("avatarId", getAvatarId(prefs!!.getInt("Key-User-Avatar")))
                        // From API 30 the credentials come from softApConfiguration; earlier
                        // versions read the deprecated WifiConfiguration, whose null case throws
                        // into the outer catch.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            val softApConfiguration =
                                hotspotReservation!!.softApConfiguration
                            hotspotObject.put("ssid", softApConfiguration.ssid)
                            hotspotObject.put("password", softApConfiguration.passphrase)
                        } else {
                            val wifiConfig = hotspotReservation!!.wifiConfiguration
                            hotspotObject.put("ssid", wifiConfig!!.SSID)
                            hotspotObject.put("password", wifiConfig.preSharedKey)
                        }
                        // startBluetooth runs synchronously and puts "id" into this same object
                        // before the QR is encoded, so the QR text carries "id" as well, unless no
                        // Bluetooth adapter exists.
                        startBluetooth(hotspotObject)
                        val writer = QRCodeWriter()
                        try {
                            // Requests a 512×512 matrix; width and height are then read back from
                            // the matrix rather than assumed.
                            val bitMatrix = writer.encode(
                                hotspotObject.toString(),
                                BarcodeFormat.QR_CODE,
                                512,
                                512
                            )
                            val width = bitMatrix.width
                            val height = bitMatrix.height
                            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                            // Copies the matrix cell by cell: a set cell becomes a black pixel and
                            // a clear cell a white one. RGB_565 is enough because only two colours
                            // are used.
                            for (x in 0 until width) {
                                for (y in 0 until height) {
                                    bitmap.setPixel(
                                        x,
                                        y,
                                        if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                                    )
                                }
                            }
                            binding.qrCode.setImageBitmap(bitmap)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e(TAG, "onCreate: error " + e.message)
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "onCreate: error " + e.message)
                        e.printStackTrace()
                        try {
                            Toast.makeText(context,"Cannot start Hotspot",Toast.LENGTH_LONG).show()
                        }catch (e1: Exception){
                            e1.printStackTrace()
                        }
                    }
                }

                override fun onStopped() {
                    super.onStopped()
                    Log.v("DANG", "Local Hotspot Stopped")
                }

                // An indefinite snackbar asks the user to turn off an existing hotspot, since the
                // local-only request failed. Errors such as a destroyed binding are ignored.
                override fun onFailed(reason: Int) {
                    super.onFailed(reason)
                    try {
                        Snackbar.make(
                            binding.tvAnchor,
                            "Please turn off your mobile hotspot & try again to generate QR code",
                            Snackbar.LENGTH_INDEFINITE
                        )
                            .setAnchorView(binding.tvAnchor)
                            .setTextMaxLines(4)
                            .show()
                    } catch (e: Exception) {

                    }
                    Log.v("DANG", "Local Hotspot failed to start")
                }
            }, Handler(Looper.getMainLooper()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the SSID from the app name, an underscore and the user name, with every space turned
     * into an underscore. For example, the user name "My Phone" gives "<app name>_My_Phone".
     */
    private fun turnNormalHotspot() {
        try {
            val sSID =
                (getString(R.string.app_name) + "_" + prefs!!.getString("Key-User-Name")).replace(
                    Regex.fromLiteral(" "),
                    "_"
                )
            // A random UUID with its four dashes removed leaves a 32-character hex passphrase.
            val password = UUID.randomUUID().toString().replace("-", "")
            wifiConfiguration = WifiConfiguration()
            wifiConfiguration!!.SSID = sSID
            wifiConfiguration!!.preSharedKey = password
            wifiConfiguration!!.allowedKeyManagement?.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            wifiConfiguration!!.allowedAuthAlgorithms?.set(WifiConfiguration.AuthAlgorithm.OPEN)
            val manager =
                requireContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Wi-Fi station mode is switched off before the access point is enabled.
            manager.isWifiEnabled = false
            // setWifiApEnabled is reached by reflection. If it is missing or refused, the outer
            // catch logs the error, and no JSON, Bluetooth name or QR code is produced.
            val method =
                manager.javaClass.getMethod(
                    "setWifiApEnabled",
                    WifiConfiguration::class.java,
                    Boolean::class.javaPrimitiveType
                )
            method.invoke(manager, wifiConfiguration, true)
            // Uses the same keys as the local-only path, so whoever reads the QR or Bluetooth name
            // sees one format on every OS version.
            val hotspotObject = JSONObject()
            hotspotObject.put("userId", prefs!!.getString("userId"))
            hotspotObject.put("connect", "QRCodeHotspot")
            hotspotObject.put("name", prefs!!.getString("Key-User-Name"))
            hotspotObject.put("avatarId", getAvatarId(prefs!!.getInt("Key-User-Avatar")))
            hotspotObject.put("ssid", sSID)
            hotspotObject.put("password", password)
            startBluetooth(hotspotObject)
            val writer = QRCodeWriter()
            try {
                val bitMatrix = writer.encode(
                    hotspotObject.toString(),
                    BarcodeFormat.QR_CODE,
                    512,
                    512
                )
                val width = bitMatrix.width
                val height = bitMatrix.height
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                for (x in 0 until width) {
                    for (y in 0 until height) {
                        bitmap.setPixel(
                            x,
                            y,
                            if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                        )
                    }
                }
                binding.qrCode.setImageBitmap(bitmap)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d(TAG, "onCreate: error " + e.message)
            }
        } catch (e: Exception) {
            // The log tag is the fragment's class name, and the throwable is passed so the full
            // stack trace is logged.
            Log.e(this::class.java.toString(), "", e)
        }
    }

    var devicePrefs: SharedPreferences? = null
    private var bluetoothAdapter: BluetoothAdapter? = null

    /**
     * If there is no adapter, shows a toast and stops, so neither "id" nor the name is set.
     * Otherwise, on API 30 and below or with BLUETOOTH_CONNECT, it saves the current name (or
     * "share_karo" when the name is null) and enables the adapter if it is off.
     */
    fun startBluetooth(hotspotObject: JSONObject) {
        try {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter == null) {
                Toast.makeText(
                    requireContext(),
                    "Bluetooth is not available",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R || ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    bluetoothExistingName = bluetoothAdapter?.name ?: "share_karo"
                    if (bluetoothAdapter?.isEnabled == false) {
                        bluetoothAdapter?.enable()
                        bluetoothEnabledHere = true
                    }
                }
                // "id" is added and naming is scheduled even when the permission check above
                // failed; the scheduled task checks permission again.
                hotspotObject.put("id", SHARE_KARO_IDENTIFIER)
                callHandlerForSettingName(hotspotObject)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Puts the connection details into the Bluetooth device name, retrying until the name sticks
    private fun callHandlerForSettingName(hotspotObject: JSONObject) {
        // Tries every 500 ms. The name is written only while the adapter is on, because enabling
        // is asynchronous. The task posts itself again until the name reads back equal to the JSON
        // text. The retries end if the permission check fails or an exception is thrown.
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R || ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (bluetoothAdapter!!.isEnabled) {
                        bluetoothAdapter!!.name = hotspotObject.toString()
                        Log.d(
                            TAG,
                            "startBluetooth: " + bluetoothAdapter!!.name + ""
                        )
                    }
                    if (bluetoothAdapter!!.name != hotspotObject.toString()) {
                        callHandlerForSettingName(hotspotObject)
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 500)
    }

    /**
     * Shows the rocket layout and plays the shake animation on repeat until it is replaced or
     * cancelled.
     */
    private fun startRocketAnimation() {
        binding.rlRocket.visibility = View.VISIBLE
        val shake = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)
        shake.repeatCount = Animation.INFINITE
        binding.rocket.animation = shake
    }

    /**
     * Cancels any running animation, such as the endless shake, and then moves the view 6000
     * pixels upward over 1000 ms. The listener callbacks do nothing.
     */
    private fun launchRocket(rocketView: ImageView) {
        try {
            if (rocketView.animation != null)
                rocketView.animation.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val transferImageView = TranslateAnimation(
            0.0f, 0.0f,
            0.0f, -6000.0f
        )
        transferImageView.duration = 1000
        transferImageView.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

        })
        rocketView.animation = transferImageView
    }

    /**
     * Teardown order: clear the Bluetooth-on flag, unregister the stop receiver, switch off the
     * reflective hotspot below API 26, close any local-only reservation, restore the Bluetooth
     * name and switch the adapter off if it was turned on here, then close the server socket.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppUtils.getDefaultPreferences(requireContext()).edit().putBoolean("isBluetoothOn", false).apply()
        val manager = requireContext().applicationContext.getSystemService(
            Context.WIFI_SERVICE
        ) as WifiManager
        try {
            requireContext().unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                val method = manager.javaClass.getMethod(
                    "setWifiApEnabled",
                    WifiConfiguration::class.java,
                    Boolean::class.javaPrimitiveType
                )
                // Reuses the configuration saved by turnNormalHotspot; only that path sets
                // wifiConfiguration.
                method.invoke(manager, wifiConfiguration, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (hotspotReservation != null) hotspotReservation!!.close()
        if (bluetoothAdapter != null) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R || ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_CONNECT
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Restores the name captured in startBluetooth, which undoes the JSON name set by
                // callHandlerForSettingName.
                bluetoothAdapter!!.name = bluetoothExistingName
                if (bluetoothEnabledHere && bluetoothAdapter!!.isEnabled) {
                    bluetoothAdapter!!.disable()
                }
            }
        }
        if (receiveHandShake != null) {
            // Closing the server socket makes a blocked accept() throw, and the thread's outer
            // catch then ends the thread.
            receiveHandShake?.closeSocket()
        }
    }


    var intentFilter: IntentFilter? = null
    /**
     * On the "stopHotspot" broadcast, restores the Bluetooth name and finishes the host activity;
     * the remaining cleanup is left to onDestroy. Any other action is ignored.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            try {
                if (action == "stopHotspot") {
                    try {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R || ActivityCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.BLUETOOTH_CONNECT
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            if (bluetoothAdapter != null) {
                                bluetoothAdapter!!.name = bluetoothExistingName
                            }
                        }
                    } catch (e: Exception) {
                    }
                    EventUtils.logEvents(context, "ReceiverConnectionScreen", "StopReceiverConnection", null)
                    requireActivity().finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Set only by turnNormalHotspot and read by onDestroy to turn that hotspot off.
     */
    var wifiConfiguration: WifiConfiguration? = null
    var receiveHandShake: ReceiveIpAddressThread? = null

    /**
     * Binds port 39946 with address reuse and accepts clients one at a time. Each client sends one
     * serialized object, which is turned into JSON. Messages without a "connection" key, and
     * messages that fail to parse, are dropped, and the next client is accepted. The first valid
     * message opens the transfer activity and ends the loop.
     */
    inner class ReceiveIpAddressThread : Thread() {
        var serverSocket: ServerSocket? = null
        override fun run() {
            try {
                serverSocket = ServerSocket()
                EventUtils.logEvents(requireContext(), "ReceiverConnectionScreen", "Receiver_Socket_Trying", null)
                Log.d(TAG, "run: socket receive searching...")
                serverSocket!!.reuseAddress = true
                serverSocket!!.bind(InetSocketAddress(39946))
                while (true) {
                val socket = serverSocket!!.accept()
                try {
                Log.d(TAG, "run: socket receive connected...")
                // Only a plain string is expected from the peer; no class may be loaded from the stream
                val objectInputStream = object : ObjectInputStream(socket.getInputStream()) {
                    override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                        throw InvalidClassException(desc.name, "Unexpected class in stream")
                    }
                }
                // A serialized String is read without any class lookup, so it passes the filter;
                // other objects throw there. Text that is not a JSON object throws JSONException.
                // Both cases reach the inner catch, and the loop keeps accepting.
                val deviceObject = JSONObject(objectInputStream.readObject().toString())
                Log.d(TAG, "run: devicePrefs out $deviceObject")
                if (deviceObject.has("connection")) {
                    EventUtils.logEvents(requireContext(), "ReceiverConnectionScreen", "Receiver_Socket_Connected", null)
                    EventUtils.logEvents(requireContext(), "ReceiverConnectionScreen", "Users_Connected", null)
                    val intent = Intent(
                        requireContext(),
                        HotspotTransferActivity::class.java
                    )
                    if (sharables) {
                        intent.putExtra("sharables", true)
                    }
                    intent.putExtra("isSender", false)
                    intent.putExtra("details", deviceObject.toString())
                    // Passes the sender's IP address, as seen on this socket, so the transfer
                    // activity can reach that device.
                    intent.putExtra("hostAddress", socket.inetAddress.hostAddress)
                    try {
                        // "isQr" is optional. A value that is not a boolean is only logged, and
                        // the activity still starts without it.
                        if (deviceObject.has("isQr"))
                            intent.putExtra("isQr", deviceObject.getBoolean("isQr"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (deviceObject.has("userId")) {
                        intent.putExtra("otherUserId", deviceObject.getString("userId"))
                        this@ReceiverConnectionFragment.otherUserId = deviceObject.getString("userId")
                    }
                    Log.d(TAG, "Socket hostAddress: " + socket.inetAddress.hostAddress)
                    startActivity(intent)
                    // finally still runs before the loop exits, so this client socket is closed
                    // too; only its address and details go to the activity.
                    break
                }
                } catch (e: Exception) {
                    Log.d(TAG, "run: socket Exception $e")
                    e.printStackTrace()
                } finally {
                    socket.close()
                }
                }
                // Reached only after a valid connection; if accept throws, closing is left to
                // closeSocket.
                serverSocket!!.close()
            } catch (e: Exception) {
                Log.d(TAG, "run: socket Exception $e")
                e.printStackTrace()
            }
        }

        /**
         * Closes only a socket that was created and bound; an IOException while closing is logged.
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
     * From API 30, both flags come from all-files access. Below that, read and write are each
     * checked against their own runtime permission.
     */
    private fun setStorageState() {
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
        // Above API 30, the flag means that all three runtime Bluetooth permissions are granted.
        // On older versions it means that an adapter exists and is already on.
        isBluetoothEnabled = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_ADVERTISE
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.BLUETOOTH_SCAN
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) == PackageManager.PERMISSION_GRANTED
        } else {
            bluetoothAdapter != null && bluetoothAdapter!!.isEnabled
        }
    }

    private fun setLocationState() {
        // Leaves each flag set independently. isLocationAvailable follows the system location
        // switch, and isCoarseLocationEnabled follows the permission check. A failed check leaves
        // its flag false.
        if (isLocationEnabled() &&
            isCoarseLocationEnabled()
        ) {
            isLocationAvailable = true
            isCoarseLocationEnabled = true
        } else if (isLocationEnabled()) {
            isLocationAvailable = true
        } else if (isCoarseLocationEnabled()) {
            isCoarseLocationEnabled = true
        }
    }

    private fun isLocationEnabled(): Boolean {
        val locationManager =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Reports the system-wide location switch, not any permission.
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    private fun isCoarseLocationEnabled(): Boolean {
        // True only when both coarse and fine location are granted, even though the name mentions
        // coarse only.
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun getAvatarId(tempAvatarId: Int): Int {
        // Maps the seven bundled avatar drawables to 1 through 7; any other value, including an
        // unset preference, becomes 8.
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
