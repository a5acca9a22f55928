/*
 * Runs a Nearby Connections session in which this device both advertises itself and discovers
 * peers under one shared service ID, shows suitable peers in a grid, and hands a connected
 * endpoint to QRFileTransferActivity. onCreate records storage, location and Bluetooth state in
 * flags. onViewCreated then either starts searching straight away or shows a permission dialog
 * whose callback starts it. Discovered endpoint names are JSON device descriptions, which
 * addHotspotAvatar parses and filters before adding them to the adapter. Tapping a peer calls
 * connectNearby to request an outgoing connection, while the advertising callback from
 * startReceiving accepts incoming ones. Both paths stop advertising and discovery once connected
 * and launch the transfer screen, and onDestroy tears the session down.
 */
package com.calvetec.shareme.fragment

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.calvetec.shareme.R
import com.calvetec.shareme.activity.QRFileTransferActivity
import com.calvetec.shareme.adapter.NearbyPeopleAdapter
import com.calvetec.shareme.databinding.LayoutNearbyConnectionBinding
import com.calvetec.shareme.listeners.OnNearbyPeopleClick
import com.calvetec.shareme.util.FilePayLoadSingleton
import com.calvetec.shareme.util.Prefs
import com.calvetec.shareme.util.ReceiveFilePayloadCallback
import com.calvetec.shareme.util.SharableFiles
import com.google.android.gms.nearby.Nearby
import com.google.android.gms.nearby.connection.AdvertisingOptions
import com.google.android.gms.nearby.connection.ConnectionInfo
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback
import com.google.android.gms.nearby.connection.ConnectionResolution
import com.google.android.gms.nearby.connection.ConnectionsStatusCodes
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo
import com.google.android.gms.nearby.connection.DiscoveryOptions
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback
import com.google.android.gms.nearby.connection.Strategy
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject

/**
 * Hosts one discovery and connection session, for either the sending or the receiving role chosen
 * when the fragment is built.
 */
class NearbyConnectionFragment : Fragment() {

    private val TAG = "NearByConnection"
    lateinit var binding: LayoutNearbyConnectionBinding
    /**
     * Decides the role-specific analytics event names, the start order of discovery and
     * advertising, the delay before launching the transfer screen, and which peers are listed.
     */
    internal var isSender: Boolean = false
    private var sharables: Boolean = false
    var firebaseAnalytics : FirebaseAnalytics? = null

    /**
     * Service ID passed to both startAdvertising and startDiscovery. Nearby only matches devices
     * that use the same ID and strategy, so both sides must keep this value identical.
     */
    private val SHARE_KARO_IDENTIFIER = "SHRK123"

    private var endpointDiscoveryCallback: EndpointDiscoveryCallback? = null
    private var recConnectionLifecycleCallback: ConnectionLifecycleCallback? = null
    private var adapter: NearbyPeopleAdapter? = null

    /**
     * Maps each discovered endpoint ID to the endpoint name it advertised, which is a JSON device
     * description. It is filled in onEndpointFound before addHotspotAvatar reads it.
     */
    private val hashMap: HashMap<String, String> = HashMap()
    /**
     * Endpoint IDs already added to the adapter, so an endpoint reported more than once is listed
     * only once.
     */
    private val avatarHashMap: HashMap<String, String> = HashMap()

    /**
     * Endpoint of the current connection, used by onDestroy to disconnect. It stays empty until a
     * connection succeeds.
     */
    var endpointId: String = ""
    /**
     * Holds the latest discovery outcome: "NotStarted", "started" or "failure".
     */
    private var discoveryStatus = "NotStarted"

    private var prefs: Prefs? = null
    private var devicePrefs: SharedPreferences? = null

    private var dialog : Dialog? = null

    /**
     * These five flags are filled in onCreate and combined by checkPermissions. Bluetooth and
     * storage count as enabled only when every permission they need is granted.
     */
    private var isReadStorageEnabled = false
    private var isWriteStorageEnabled = false
    private var isCoarseLocationEnabled = false
    private var isLocationAvailable = false
    private var isBluetoothEnabled = false
    /**
     * Whether Bluetooth was on when the fragment was created, so onDestroy turns it off only if it
     * was off before.
     */
    private var bluetoothWasEnabled = false

    companion object {
        @JvmStatic
        fun newInstance(isSender: Boolean, sharables: Boolean) = NearbyConnectionFragment().apply {
            this.isSender = isSender
            this.sharables = sharables
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Ends any endpoints and advertising left over from an earlier session before a new
            // one starts. Errors are only printed.
            Nearby.getConnectionsClient(requireActivity()).stopAllEndpoints()
            Nearby.getConnectionsClient(requireActivity()).stopAdvertising()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        if(isSender) {
            firebaseAnalytics!!.logEvent("Sender_Nearby_Start", null)
        } else {
            firebaseAnalytics!!.logEvent("Receiver_Nearby_Start", null)
        }

        prefs = Prefs(requireContext())

        binding.tvName.text = prefs!!.getString("Key-User-Name")
        try {
            // The stored avatar value is used as a drawable resource ID. A missing or invalid ID
            // throws, and the exception is caught so the rest of the setup still runs.
            binding.ivAvatar.setImageResource(prefs!!.getInt("Key-User-Avatar"))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Starts with two empty lists that addHotspotAvatar fills. A tap passes the peer's JSON
        // description and endpoint ID to connectNearby.
        adapter = NearbyPeopleAdapter(ArrayList(), ArrayList(), object : OnNearbyPeopleClick {
            override fun onAvatarClick(deviceContent: String, deviceAddress: String) {
                connectNearby(deviceContent, deviceAddress)
            }
        })
        binding.rvPeople.adapter = adapter
        binding.rvPeople.layoutManager = GridLayoutManager(requireContext(), 4)

        binding.backBtn.setOnClickListener {
            requireActivity().finish()
        }

        // Every flag must be true to search straight away. Otherwise the dialog shows each flag's
        // state and starts searching only after its onGiven callback.
        if(checkPermissions()) {
            startSearching()
        }
        else {
            val storagePermission = ItemTransferPermissionModel(isReadStorageEnabled && isWriteStorageEnabled)
            val bluetoothPermission = ItemTransferPermissionModel(isBluetoothEnabled)
            val coarseLocationPermission = ItemTransferPermissionModel(isCoarseLocationEnabled)
            val locationPermission = ItemTransferPermissionModel(isLocationAvailable)
            // The hotspot entry is always marked as granted here.
            val hotspotPermission = ItemTransferPermissionModel(true)
            val permissionModel =
                TransferPermissionModel(
                    storagePermission, bluetoothPermission, locationPermission,
                    coarseLocationPermission, hotspotPermission
                )
            PermissionDialogFragment.newInstance(false, permissionModel, object : PermissionSetClickListener {
                override fun onGiven() {
                    startSearching()
                }
            }).show(requireActivity().supportFragmentManager, "permissionDialogFragment")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created here, before onViewCreated runs, and the lateinit field is read
        // from then on.
        binding = LayoutNearbyConnectionBinding.inflate(layoutInflater, container, false)
        binding.isSender = isSender
        return binding.root
    }

    private fun checkPermissions() : Boolean {
        // Returns false as soon as any one of the five flags set in onCreate is false.
        return isBluetoothEnabled && isLocationAvailable && isCoarseLocationEnabled && isWriteStorageEnabled && isReadStorageEnabled
    }

    private fun startSearching() {

        // If either fine or coarse location is missing, both are requested with request code 1.
        // The method does not wait for the answer and carries on setting up discovery.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                1
            )
        }

        // Must be assigned before startDiscovery runs, because startDiscovery casts this field and
        // would throw on null.
        endpointDiscoveryCallback = object : EndpointDiscoveryCallback() {
            override fun onEndpointFound(endpointId: String, info: DiscoveredEndpointInfo) {
                Log.d(TAG, "onEndpointFound: $endpointId")
                Log.d(TAG, "onEndpointFound: ${info.endpointName}  ${info.serviceId}")
                // Stores the advertised name first, because addHotspotAvatar reads it back from
                // hashMap to parse it as JSON.
                hashMap[endpointId] = info.endpointName!!
                addHotspotAvatar(endpointId)
            }

            override fun onEndpointLost(s: String) {

                Log.d(TAG, "onEndpointLost: $s")
                removeHotspotAvatar(s)
            }

        }

        // Both roles run discovery and advertising together. Only the order differs: the sender
        // starts discovering first, the receiver starts advertising first.
        if (isSender) {
            startDiscovery(0)
            startReceiving()
        } else {
            startReceiving()
            startDiscovery(0)
        }

        binding.backBtn.setOnClickListener {
            requireActivity().finish()
        }

    }

    private fun startReceiving() {

        // Device description that becomes this device's advertised endpoint name, built with the
        // flag set to false.
        val content = SharableFiles.getDeviceDetails(requireContext(), false)
        val receiveFilePayloadCallback = ReceiveFilePayloadCallback(requireContext())
        // Publishes the payload callback so connectNearby can reuse it when accepting outgoing
        // connections. This must run before any peer is tapped, or the non-null assertion in
        // connectNearby throws.
        FilePayLoadSingleton.receiveFilePayloadCallback = receiveFilePayloadCallback

        // Remembers the name that each incoming requester sent, so that it can be passed on as the
        // "result" extra once the connection succeeds.
        val map: HashMap<String, String> = HashMap()

        recConnectionLifecycleCallback = object : ConnectionLifecycleCallback() {
            override fun onConnectionInitiated(endPoint: String, connectionInfo: ConnectionInfo) {
                // Every incoming request is accepted at once, using the shared payload callback to
                // receive files.
                map[endPoint] = connectionInfo.endpointName
                Log.d(TAG, "${connectionInfo.endpointName}")
                Nearby.getConnectionsClient(requireActivity())
                    .acceptConnection(endPoint,receiveFilePayloadCallback)
            }

            override fun onConnectionResult(endPoint: String, connectionResolution: ConnectionResolution) {
                // Only a successful resolution acts. Rejected or failed connections are ignored
                // here.
                if(connectionResolution.status.statusCode == ConnectionsStatusCodes.STATUS_OK) {

                    try {
                        // Stops advertising and discovery because the P2P_POINT_TO_POINT strategy
                        // serves one peer. Errors are silenced.
                        Nearby.getConnectionsClient(requireActivity()).stopAdvertising()
                        Nearby.getConnectionsClient(requireActivity()).stopDiscovery()
                    } catch (e: Exception) {

                    }
                    if(isSender) {
                        firebaseAnalytics?.logEvent("Sender_Nearby_Connected",null)
                    } else {
                        firebaseAnalytics?.logEvent("Receiver_Nearby_Connected",null)
                    }
                    // Launches the transfer screen after 2000 ms for the sender and immediately
                    // for the receiver. The isAdded check stops requireContext from throwing if
                    // the fragment has detached in the meantime.
                    android.os.Handler(Looper.getMainLooper()).postDelayed({
                        if (!isAdded) return@postDelayed
                        val intent = Intent(requireContext(),QRFileTransferActivity::class.java)
                        intent.putExtra("result", map[endPoint])
                        intent.putExtra("otherEndPoint", endPoint)
                        // Records the endpoint so onDestroy disconnects this peer.
                        endpointId = endPoint
                        intent.putExtra("isSender", isSender)
                        startActivity(intent)
                    }, if(isSender) 2000 else 0)
                }
            }

            override fun onDisconnected(endPoint: String) {
                // Forwards the disconnect to the transfer listener if one is registered; otherwise
                // nothing happens.
                FilePayLoadSingleton.filePayLoadListener?.disconnect()
            }
        }

        startAdvertising(content)
    }

    private fun startAdvertising(content: JSONObject) {
        // Ends the retry loop below once the fragment is detached, because requireActivity would
        // throw.
        if(!isAdded)
            return
        // Must use the same strategy as discovery on the peer, or the two devices never see each
        // other.
        val advertisingOptions =
            AdvertisingOptions.Builder().setStrategy(Strategy.P2P_POINT_TO_POINT).build()
        Nearby.getConnectionsClient(requireActivity())
            .startAdvertising(
                content.toString(),
                SHARE_KARO_IDENTIFIER,
                recConnectionLifecycleCallback!!,
                advertisingOptions
            )
            .addOnSuccessListener { Log.d(TAG, "startReceiving: ") }
            .addOnFailureListener {
                Log.d(TAG, "Unable to StartReceiving: ")
                // Retries every 2000 ms with no limit until it succeeds or the fragment detaches.
                android.os.Handler(Looper.getMainLooper()).postDelayed({
                    startAdvertising(content)
                }, 2000)
            }
    }

    /**
     * i counts the attempt. Starting from 0, a retry is scheduled only while i < 4. For example,
     * failures at i = 0, 1, 2, 3 each schedule the next attempt, and a failure at i = 4 stops, so
     * there are at most five attempts, 2000 ms apart.
     */
    private fun startDiscovery(i: Int) {
        //Starting discovering Devices
        try {
            val discoveryOptions =
                DiscoveryOptions.Builder().setStrategy(Strategy.P2P_POINT_TO_POINT).build()
            Nearby.getConnectionsClient(requireActivity())
                .startDiscovery(
                    SHARE_KARO_IDENTIFIER,
                    endpointDiscoveryCallback as EndpointDiscoveryCallback,
                    discoveryOptions
                )
                .addOnSuccessListener {
                    Log.d(TAG, "startDiscovery: ")
                    discoveryStatus = "started"
                }
                .addOnFailureListener { e ->
                    try {
                        Log.d(TAG, "Unable to start discovering.")
                        discoveryStatus = "failure"

                        if (i < 4) {
                            // Stops any half-started discovery before the retry, since starting
                            // discovery again while it is active can fail.
                            Nearby.getConnectionsClient(requireActivity())
                                .stopDiscovery()
                            android.os.Handler(Looper.getMainLooper()).postDelayed({
                                try {
                                    startDiscovery(i + 1)
                                } catch (e: Exception) {
                                }
                            }, 2000)
                        }
                    }catch (e: Exception) {

                    }
                    e.printStackTrace()
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun removeHotspotAvatar(s: String) {

    }

    private fun addHotspotAvatar(addr: String) {
        try {

            Log.d(TAG, "BlueeeeDevice addHotspotAvatar: ")
            var deviceString: Any = JSONObject.NULL
            // The advertised name is the peer's JSON description. A missing key or invalid JSON
            // throws and is caught below, so that peer is simply not shown.
            deviceString = JSONObject(hashMap[addr]!!)
            // Shows a peer only when its "isSender" value differs from this device's role. For
            // example, a sender lists a peer whose value is "false" and skips one whose value is
            // "true", and a receiver does the opposite.
            if (!(isSender && deviceString.getString("isSender") == "true") &&
                !(!isSender && deviceString.getString("isSender") == "false")
            ) {
                if (avatarHashMap.contains(addr))
                    return
                Log.d(TAG, "BlueeeeDevice addHotspotAvatar: $addr")
                avatarHashMap[addr] = deviceString.toString()

                // The nearby section is made visible only once the first suitable peer is found.
                binding.llNearby.visibility = View.VISIBLE

                adapter!!.addDevice(deviceString.toString(), addr)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun connectNearby(result:String,deviceAddress: String) {

        // Reuses the payload callback that startReceiving stored, so incoming and outgoing
        // connections share one receiver.
        val payloadCallback = FilePayLoadSingleton.receiveFilePayloadCallback

        val connectionLifecycleCallback = object: ConnectionLifecycleCallback() {
            override fun onConnectionInitiated(endpointId: String, connectionInfo: ConnectionInfo) {
                Log.d(TAG, "onConnectionInitiated: ")
                // Accepts on this side too, because Nearby only connects after both ends accept.
                Nearby.getConnectionsClient(requireActivity())
                    .acceptConnection(endpointId, payloadCallback!!)
            }

            override fun onConnectionResult(
                endpointId: String,
                resultConnection: ConnectionResolution
            ) {
                Log.d(TAG, "onConnectionResult: ")
                if(resultConnection.status.statusCode == ConnectionsStatusCodes.STATUS_OK) {
                    if(isSender) {
                        firebaseAnalytics?.logEvent("Sender_Nearby_Connected",null)
                    } else {
                        firebaseAnalytics?.logEvent("Receiver_Nearby_Connected",null)
                    }

                    // Waits 2000 ms for the sender and 0 for the receiver, matching the
                    // advertising path. It then opens the transfer screen only if the fragment is
                    // still attached, and closes the overlay.
                    android.os.Handler(Looper.getMainLooper()).postDelayed({
                        if (isAdded) openTransferActivity(result,deviceAddress,endpointId)
                        if(dialog != null)
                            dialog!!.dismiss()
                    }, if(isSender) 2000 else 0)

                } else {
                    // On a rejected or failed connection, only the overlay is closed; the peer
                    // stays in the list for another try.
                    dialog?.dismiss()
                }

            }

            override fun onDisconnected(endpointId: String) {
                // Passes the disconnect to the listener registered on SharableFiles, if there is
                // one.
                SharableFiles.onDisconnectedListener?.OnDisconnected(endpointId)
            }
        }

        try {
            // Full-screen, transparent overlay shown while the connection request is pending.
            dialog = Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setContentView(R.layout.overlay_connecting)
            // Releasing Back on the overlay ends the activity and stops all endpoints and
            // discovery, which cancels the pending attempt.
            dialog!!.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    requireActivity().finish()
                    Nearby.getConnectionsClient(requireActivity()).stopAllEndpoints()
                    Nearby.getConnectionsClient(requireActivity()).stopDiscovery()
                    dialog.dismiss()
                    return@OnKeyListener true
                }
                false
            })
            val senderAvatar = dialog!!.findViewById<ImageView>(R.id.senderAvatar)
            val receiverAvatar = dialog!!.findViewById<ImageView>(R.id.receiverAvatar)
            val connectingText = dialog!!.findViewById<TextView>(R.id.textConnecting)
            // The tapped peer's JSON must contain "avatarId" and "name". If either is missing, the
            // exception is caught below and no connection is requested.
            val connectionJSONObject = JSONObject(result)
            senderAvatar.setImageResource(prefs!!.getInt("Key-User-Avatar"))
            receiverAvatar.setImageResource(SharableFiles.getAvatar(connectionJSONObject.getInt("avatarId")))
            connectingText.text = "Connecting with " + connectionJSONObject.getString("name")
            dialog?.show()
            Log.d(TAG, "endpoint: $deviceAddress")

            if(isSender) {
                firebaseAnalytics?.logEvent("Sender_Nearby_Connecting",null)
            } else {
                firebaseAnalytics?.logEvent("Receiver_Nearby_Connecting",null)
            }
            // Sends this device's description as the requester name; on the peer it becomes the
            // "result" extra through its startReceiving map.
            Nearby.getConnectionsClient(requireActivity()).requestConnection(
                SharableFiles.getDeviceDetails(requireContext()).toString(),
                deviceAddress,
                connectionLifecycleCallback
            )
                .addOnSuccessListener { Log.d(TAG, "onClick: connectionRequested") }
                .addOnFailureListener { e ->
                    dialog?.dismiss()
                    // Records the failure message with the role-specific event so failed attempts
                    // can be told apart from successful ones.
                    val bundle = Bundle()
                    bundle.putString("exception", e.message.toString())
                    if(isSender) {
                        firebaseAnalytics?.logEvent("Sender_Nearby_Failed",bundle)
                    } else {
                        firebaseAnalytics?.logEvent("Receiver_Nearby_Failed",bundle)
                    }
                    Log.d(TAG, "onClick: connectionn failed")
                    Log.d(TAG, "onClick: connectionn failed" + e.message)
                    e.printStackTrace()
                    Log.d(TAG, "onClick: connectionn failed $Unit")
                    e.printStackTrace()
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startRocketAnimation() {
    }

    private fun openTransferActivity(result: String, deviceAddress: String, otherEndPoint: String) {
        // Passes the role, the peer's JSON description and the endpoint ID reported by the
        // connection callback to QRFileTransferActivity.
        val intent = Intent(requireContext(),QRFileTransferActivity::class.java)
        intent.putExtra("isSender", isSender)
        intent.putExtra("result", result)
        intent.putExtra("otherEndPoint", otherEndPoint)
        // Records the tapped endpoint for onDestroy and also sends it as the "endpoint" extra.
        endpointId = deviceAddress
        intent.putExtra("endpoint", deviceAddress)
        try {
            // Stops advertising and discovery before leaving so no other peer connects during the
            // transfer. Errors are silenced.
            Nearby.getConnectionsClient(requireActivity()).stopAdvertising()
            Nearby.getConnectionsClient(requireActivity()).stopDiscovery()
        } catch (e: Exception) {

        }
        startActivity(intent)
    }

    private fun launchRocket(rocketView: ImageView) {
        try {
            // Cancels any animation already attached before replacing it.
            if (rocketView.animation != null) {
                rocketView.animation.cancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Moves the view 6000 px upward over 1000 ms. The listener callbacks are empty.
        val anim: Animation = TranslateAnimation(0f, 0f, 0f, -6000f)
        anim.duration = 1000
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }

        })
        // Only attaches the animation to the view; nothing in this method calls start.
        rocketView.animation = anim
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so checkPermissions sees these flags when the view is built.
        setStorageState()
        setLocationState()
        setBluetoothState()
        // A null adapter, on a device without Bluetooth, counts as not enabled.
        bluetoothWasEnabled = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true
    }

    private fun setStorageState() {
        // From Android 11 on, storage counts as enabled only with all-files access, which covers
        // both reading and writing. On older versions each runtime permission is checked
        // separately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                isWriteStorageEnabled = true
                isReadStorageEnabled = true
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                == PackageManager.PERMISSION_GRANTED
            )
                isWriteStorageEnabled = true

            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                == PackageManager.PERMISSION_GRANTED
            )
                isReadStorageEnabled = true
        }
    }

    private fun setBluetoothState() {
        // From Android 12 on, all three runtime Bluetooth permissions are needed. Older versions
        // need none, so the flag is true.
        isBluetoothEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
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

    private fun setLocationState() {
        // These branches set each flag independently: isLocationAvailable follows the system
        // location switch, and isCoarseLocationEnabled follows the location permissions.
        if (isLocationEnabled() && isCoarseLocationEnabled()) {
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
        // Reports whether location services are switched on in system settings, whatever
        // permissions the app holds.
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    private fun isCoarseLocationEnabled(): Boolean {
        // Needs both coarse and fine location, despite its name.
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Disconnects the recorded endpoint, then stops advertising and discovery, before
            // touching Bluetooth.
            Nearby.getConnectionsClient(requireActivity()).disconnectFromEndpoint(endpointId)
            Nearby.getConnectionsClient(requireActivity()).stopAdvertising()
            Nearby.getConnectionsClient(requireActivity()).stopDiscovery()
            val mBluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            // Without BLUETOOTH_CONNECT the method returns early and Bluetooth is left as it is.
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // Switches Bluetooth off only if it was off when the fragment was created. Any
            // exception in this teardown is caught and printed.
            if (!bluetoothWasEnabled) mBluetoothAdapter.disable()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
