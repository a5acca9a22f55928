/*
 * Runs a blocking dialog that gets everything a file transfer needs before it starts: location
 * permission and location services, Bluetooth, storage access, and Wi‑Fi for the sender only. Row
 * taps arrive through the layout's listener binding, set an ask flag and start a runtime
 * permission prompt, a settings screen or a location resolution dialog. When the user comes back,
 * onResume calls each set*State method, which re-reads the real state into the shared
 * TransferPermissionModel, rebinds it, logs an allow or deny event if its ask flag was set, and
 * calls checkDoneStatus. checkDoneStatus reports success to the listener once and dismisses the
 * dialog when every required status is true.
 */
package com.calvetec.shareme.fragment

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.calvetec.shareme.databinding.LayoutDialogPermissionsBinding
import com.calvetec.shareme.util.Prefs
import com.calvetec.shareme.util.SharableFiles
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Acts as the click listener for its own layout, so the four on*Click methods are called from the
 * data-bound rows.
 */
class PermissionDialogFragment : DialogFragment(), PermissionsAllowClickListener {

    /**
     * Assigned only in onCreateView, while onCreate already calls the set*State methods, so every
     * rebinding first checks isInitialized.
     */
    private lateinit var binding: LayoutDialogPermissionsBinding
    /**
     * Fetched once in onCreate and used on API 30 and below to read whether Bluetooth is on and
     * what its scan mode is.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Read from the arguments in onCreate, so the default of true holds only until then; it
     * decides whether Wi‑Fi is shown, tracked and required.
     */
    private var isSender: Boolean = true
    /**
     * Shared with the layout; the set*State methods write each presentStatus here, and
     * checkDoneStatus reads them.
     */
    private var permissionModel: TransferPermissionModel = TransferPermissionModel()
    var listener: PermissionSetClickListener? = null
    private var wifiBroadcastReceiver: BroadcastReceiver? = null
    lateinit var startActivityForResult: ActivityResultLauncher<Intent>
    lateinit var startResolutionForResult: ActivityResultLauncher<IntentSenderRequest>
    lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>
    private var isBluetoothEnabled = false
    /**
     * On devices below Android 11 these are raised by setStorageState and steer which permissions
     * onStorageClick asks for.
     */
    private var isReadStorageEnabled = false
    private var isWriteStorageEnabled = false
    /**
     * On Android 11 and above this mirrors Environment.isExternalStorageManager().
     */
    private var isFileStorageEnabled = false
    /**
     * Each ask flag is set by a click and passed as addEvents from onResume, so a tap yields one
     * allow or deny event on the next resume, after which the set method clears it.
     */
    private var askStorage = false
    private var askLocation = false
    private var askBluetooth = false
    private var askWifi = false
    /**
     * Several set*State calls run back to back and each one calls checkDoneStatus, so this keeps
     * onGiven and dismiss to a single call.
     */
    private var isDoneReported = false

    companion object {
        /**
         * Only isSender goes into the arguments bundle read by onCreate; the model and listener
         * are assigned straight to fields.
         */
        fun newInstance(
            isSender: Boolean,
            permissionModel: TransferPermissionModel,
            listener: PermissionSetClickListener
        ): PermissionDialogFragment {
            val fragment = PermissionDialogFragment()
            fragment.permissionModel = permissionModel
            fragment.listener = listener
            fragment.arguments = bundleOf("isSender" to isSender)
            return fragment
        }
    }

    /**
     * The back press does nothing, and onCreateView turns off cancel on outside touch, so in this
     * code the dialog closes through the close icon or through checkDoneStatus.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                // Back presses are ignored
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was not created with arguments, as newInstance
        // provides.
        isSender = requireArguments().getBoolean("isSender")
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // Wi‑Fi is read only for the sender; the receiver's completion check ignores Wi‑Fi.
        if(isSender){
            setWifiState(false)
        }
        // The first read passes false, so no analytics are logged when the dialog opens. If
        // everything is already granted, checkDoneStatus can report and dismiss during onCreate.
        setBluetoothState(false)
        setStorageState(false)
        setLocationState(false)
        val prefs = Prefs(requireContext())
        // Launchers must be registered while the fragment is being created. Their results are only
        // logged here; the new state is picked up by onResume once the host returns to the
        // foreground.
        startResolutionForResult =
            registerForActivityResult(
                ActivityResultContracts.StartIntentSenderForResult()
            ) { result ->
                result.data?.let {
                    Log.d("PermissionDialog", it.extras.toString())
                }
                result.resultCode
            }
        startActivityForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult())
            { result ->
                result.data?.let {
                    Log.d("PermissionDialog", it.getStringExtra("input").toString())
                }
                result.resultCode
            }
        // Receives one entry per requested permission. For example, if BLUETOOTH_SCAN is denied
        // with a stored count of 0, the count becomes 1 and the app's settings page opens.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { isGranted: Map<String, Boolean> ->
            for((key, value) in isGranted){
                Log.d("PermissionDialog", "$key = $value")
                // The denial count is stored per permission name under "Permission" plus that
                // name, and grows by one on each denial. A granted result resets it to zero, so
                // granted results never open the settings screen.
                var permissionDeniedCount = prefs.getInt("Permission$key")
                if(!value){
                    permissionDeniedCount += 1
                } else {
                    permissionDeniedCount = 0
                }
                prefs.setInt("Permission$key", permissionDeniedCount)
                // Once a denial has been recorded, send the user to the app's settings screen
                if(permissionDeniedCount>0){
                    // The package URI opens this app's own details page, where the user can grant
                    // permissions by hand.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        data = Uri.fromParts("package", requireContext().packageName, null)
                    }
                    startActivity(intent)
                    // Stops at the first permission that opens settings, so later entries in the
                    // same result map are not counted or stored in that round.
                    break
                }
            }
        }
    }

    /**
     * Each read uses its ask flag as addEvents, so only the permissions the user just tapped are
     * logged.
     */
    override fun onResume() {
        super.onResume()
        if(isSender){
            setWifiState(askWifi)
        }
        setBluetoothState(askBluetooth)
        setStorageState(askStorage)
        setLocationState(askLocation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = LayoutDialogPermissionsBinding.inflate(layoutInflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.isSender = isSender
        dialog?.setCanceledOnTouchOutside(false)
        binding.permission = permissionModel
        // Routes row taps in the layout to the on*Click methods below.
        binding.listener = this
        binding.ivClose.setOnClickListener {
            // Finishes the whole host activity instead of just dismissing the dialog.
            requireActivity().finish()
        }
        return binding.root
    }

    override fun onWifiClick() {
        askWifi = true
        // Each click handler clears this shared flag before handing control to a system screen or
        // prompt.
        SharableFiles.showAppOpenAd = false
        enableWifi()
    }

    override fun onBluetoothClick() {
        askBluetooth = true
        SharableFiles.showAppOpenAd = false
        enableBluetooth()
    }

    override fun onLocationClick() {
        askLocation = true
        SharableFiles.showAppOpenAd = false
        // If both the permission and location services are missing, both requests are started back
        // to back. If only location services are off, only enableLocation runs.
        if (!permissionModel.isCoarseLocationEnabled.presentStatus && !permissionModel.isLocationAvailable.presentStatus) {
            enableCoarseLocation()
            enableLocation()
        } else if (!permissionModel.isCoarseLocationEnabled.presentStatus) {
            enableCoarseLocation()
        } else {
            enableLocation()
        }
    }

    /**
     * Maps the storage state to an enableStorage option: 3 for the all-files screen on Android 11
     * and above; below that, 0 when only read is missing, 2 when both are missing, and 1
     * otherwise. For example, read granted and write denied leads to the else branch, which
     * requests write.
     */
    override fun onStorageClick() {
        askStorage = true
        SharableFiles.showAppOpenAd = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            enableStorage(3)
        } else if (!isReadStorageEnabled && isWriteStorageEnabled) {
            enableStorage(0)
        } else if (!isReadStorageEnabled && !isWriteStorageEnabled) {
            enableStorage(2)
        } else if (!isReadStorageEnabled) {
            enableStorage(0)
        } else {
            enableStorage(1)
        }
    }

    private fun enableWifi() {
        // From Android 10 an ordinary app cannot switch Wi‑Fi on itself, so the settings screen
        // opens and the outcome is logged by setWifiState on resume. Below that, WifiManager turns
        // it on directly and the allow event is logged at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val panelIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
            // Start the activity using a launcher
            startActivityForResult.launch(panelIntent)
        } else {
            val wifiManager =
                requireContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiManager.isWifiEnabled = true
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
            mFirebaseAnalytics.logEvent("Enable_wifi_allow", null)
        }
    }

    private fun enableBluetooth() {
        // From Android 12 Bluetooth needs three runtime permissions; only the ones not yet granted
        // are put in the request.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            val ifbluetooth =
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED
            val ifBluetoothScan =
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
            val ifBluetoothConnect =
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
            val permissionArray = ArrayList<String>()
            if (!ifbluetooth) permissionArray.add(Manifest.permission.BLUETOOTH_ADVERTISE)
            if (!ifBluetoothConnect) permissionArray.add(Manifest.permission.BLUETOOTH_CONNECT)
            if (!ifBluetoothScan) permissionArray.add(Manifest.permission.BLUETOOTH_SCAN)

            requestPermissionLauncher.launch(permissionArray.toTypedArray())
        } else {
            // Below Android 12 no runtime prompt is used. When the adapter is off, the request for
            // discoverability is what turns Bluetooth on, since the system asks to enable
            // Bluetooth as part of that request.
            if (!bluetoothAdapter!!.isEnabled) {
                ensureDiscoverable()
            }
        }
    }

    /**
     * Does nothing if the adapter is already connectable and discoverable.
     */
    private fun ensureDiscoverable() {
        Log.d("BluetoothD", "Discoverable")
        if (bluetoothAdapter!!.scanMode
            != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE
        ) {
            Log.d("BluetoothD", "making Discoverable")
            val discoverableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE)
            // Asks for a discoverable window of 3600 seconds, which is one hour.
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 3600)
            // Start the activity using a launcher
            startActivityForResult.launch(discoverableIntent)
        }
    }

    /**
     * Coarse and fine location are requested together because isCoarseLocationEnabled treats the
     * location permission as granted only when both are.
     */
    private fun enableCoarseLocation() {
        val permissionArray = ArrayList<String>()
        permissionArray.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        permissionArray.add(Manifest.permission.ACCESS_FINE_LOCATION)
        requestPermissionLauncher.launch(permissionArray.toTypedArray())
    }

    /**
     * Asks Play services whether the current device settings meet a high-accuracy request.
     */
    private fun enableLocation() {
        val activity = requireActivity()
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val client: SettingsClient = LocationServices.getSettingsClient(activity)
        val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())
        task.addOnSuccessListener { locationSettingsResponse ->
            locationSettingsResponse.locationSettingsStates?.isLocationPresent == true
        }
        // A resolvable failure carries a system dialog that can change the settings in place; it
        // is shown through startResolutionForResult. Failures that cannot be resolved start
        // nothing.
        task.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                try {
                    val intentSenderRequest = IntentSenderRequest.Builder(exception.resolution).build()
                    startResolutionForResult.launch(intentSenderRequest)
                } catch (sendEx: Exception) {
                    // Ignore the error.
                }
            }
        }
    }

    /**
     * Option codes: 0 reads, 1 writes, 2 requests both runtime permissions, and 3 opens the
     * all-files access screen. Any other value does nothing.
     */
    private fun enableStorage(opt: Int) {
        when (opt) {
            0 -> {
                requestPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                )
            }
            1 -> {
                requestPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            }
            2 -> {
                requestPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            }
            // All-files access is a special access granted on a settings screen rather than
            // through a runtime prompt. The app's own page is tried first, and if starting it
            // throws, the general list is shown.
            3 -> {
                try {
                    val intent =
                        Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data =
                        Uri.parse(String.format("package:%s", requireContext().packageName))
                    requireContext().startActivity(intent)
                } catch (e: Exception) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                    requireContext().startActivity(intent)
                }
            }
        }
    }

    /**
     * The sender needs five true statuses. The receiver needs four, without Wi‑Fi, so a receiver
     * with Wi‑Fi off still completes once location, the location permission, Bluetooth and storage
     * are true.
     */
    private fun checkDoneStatus(permissionModel: TransferPermissionModel) {
        if (isDoneReported) return
        if (isSender) {
            if (permissionModel.isCoarseLocationEnabled.presentStatus && permissionModel.isWifiEnabled.presentStatus && permissionModel.isLocationAvailable.presentStatus && permissionModel.isBluetoothEnabled.presentStatus && permissionModel.isStorageEnabled.presentStatus) {
                // The flag is set before onGiven and dismiss, so later checks from the remaining
                // set*State calls return early.
                isDoneReported = true
                listener?.onGiven()
                dismiss()
            }
        } else {
            if (permissionModel.isCoarseLocationEnabled.presentStatus && permissionModel.isLocationAvailable.presentStatus && permissionModel.isBluetoothEnabled.presentStatus && permissionModel.isStorageEnabled.presentStatus) {
                isDoneReported = true
                listener?.onGiven()
                dismiss()
            }
        }
    }

    /**
     * Android 11 and above uses the all-files access state. Below that, storage counts as granted
     * only when both read and write are granted.
     */
    private fun setStorageState(addEvents: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isFileStorageEnabled = Environment.isExternalStorageManager()
            permissionModel.isStorageEnabled.presentStatus = isFileStorageEnabled

            if(addEvents){
                askStorage = false
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
                mFirebaseAnalytics.logEvent(
                    if (isFileStorageEnabled) "File_Access_allow" else "File_Access_deny",
                    null
                )
            }

            // The binding does not exist yet when this runs from onCreate.
            if(this::binding.isInitialized){
                binding.permission = permissionModel
            }
        } else {
            val checkWriteSelfPermission =
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            if (checkWriteSelfPermission == PackageManager.PERMISSION_GRANTED) {

                isWriteStorageEnabled = true
            }

            val checkReadSelfPermission =
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            if (checkReadSelfPermission == PackageManager.PERMISSION_GRANTED) {
                isReadStorageEnabled = true
            }
            permissionModel.isStorageEnabled.presentStatus =
                isReadStorageEnabled && isWriteStorageEnabled

            if(addEvents){
                askStorage = false
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
                mFirebaseAnalytics.logEvent(
                    if (isReadStorageEnabled && isWriteStorageEnabled) "Access_Storage_Allow" else "Access_Storage_Deny",
                    null
                )
            }

            if(this::binding.isInitialized){
                binding.permission = permissionModel
            }
        }
        checkDoneStatus(permissionModel)
    }

    private fun setBluetoothState(addEvents: Boolean) {

        // On Android 12 and above, all three Bluetooth permissions must be granted for the row to
        // show as done.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            val ifbluetooth =
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_ADVERTISE
                ) == PackageManager.PERMISSION_GRANTED
            val ifBluetoothScan =
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_SCAN
                ) == PackageManager.PERMISSION_GRANTED
            val ifBluetoothConnect =
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_CONNECT
                ) == PackageManager.PERMISSION_GRANTED

            permissionModel.isBluetoothEnabled.presentStatus = ifbluetooth && ifBluetoothConnect && ifBluetoothScan
        } else {
            // On older versions the sender's row is always true, while the receiver's follows
            // whether the adapter is on. For example, a receiver with Bluetooth off gets false.
            permissionModel.isBluetoothEnabled.presentStatus = if(isSender) true else bluetoothAdapter!!.isEnabled
        }

        if(this::binding.isInitialized){
            binding.permission = permissionModel
        }

        if(addEvents){
            askBluetooth = false
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
            mFirebaseAnalytics.logEvent(
                if (permissionModel.isBluetoothEnabled.presentStatus) "Bluetooth_Access_allow" else "Bluetooth_Access_deny",
                null
            )
        }
        checkDoneStatus(permissionModel)
    }

    /**
     * The two location statuses are independent, and the four branches cover every combination of
     * them. The analytics event depends only on the permission status. For example, with location
     * services off and the permission granted, isLocationAvailable is false,
     * isCoarseLocationEnabled is true, and "Location_Allow" is logged.
     */
    private fun setLocationState(addEvents: Boolean) {
        // Statuses follow the current state, so a permission revoked or location switched off
        // while the dialog is open is shown as missing.
        if (isLocationEnabled() && isCoarseLocationEnabled()) {
            permissionModel.isLocationAvailable.presentStatus = true
            permissionModel.isCoarseLocationEnabled.presentStatus = true
        } else if (isLocationEnabled()) {
            permissionModel.isLocationAvailable.presentStatus = true
            permissionModel.isCoarseLocationEnabled.presentStatus = false
        } else if (isCoarseLocationEnabled()) {
            permissionModel.isCoarseLocationEnabled.presentStatus = true
            permissionModel.isLocationAvailable.presentStatus = false
        } else {
            permissionModel.isLocationAvailable.presentStatus = false
            permissionModel.isCoarseLocationEnabled.presentStatus = false
        }

        if(addEvents){
            askLocation = false
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
            mFirebaseAnalytics.logEvent(
                if (permissionModel.isCoarseLocationEnabled.presentStatus) "Location_Allow" else "Location_Deny",
                null
            )
        }

        if(this::binding.isInitialized){
            binding.permission = permissionModel
        }
        checkDoneStatus(permissionModel)
    }

    private fun isLocationEnabled(): Boolean {
        // Reads the device-wide location switch through the compat helper, so one call works
        // across API levels.
        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    private fun isCoarseLocationEnabled(): Boolean {
        // True only if both coarse and fine location are granted, the same pair that
        // enableCoarseLocation requests.
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun isWifiEnabled(): Boolean {
        val manager = requireContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
        return manager.isWifiEnabled
    }

    /**
     * Called from onCreate, from onResume and from the Wi‑Fi receiver. The receiver passes false,
     * so a broadcast refreshes the row and can complete the flow without logging an event.
     */
    fun setWifiState(isEvent: Boolean) {
        if (isWifiEnabled()) {
            permissionModel.isWifiEnabled.presentStatus = true
            if(isEvent){
                askWifi = false
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
                mFirebaseAnalytics.logEvent("Enable_wifi_allow", null)
            }
        } else {
            permissionModel.isWifiEnabled.presentStatus = false
            if(isEvent){
                askWifi = false
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
                mFirebaseAnalytics.logEvent("Enable_wifi_deny", null)
            }
        }

        if(this::binding.isInitialized){
            binding.permission = permissionModel
        }
        checkDoneStatus(permissionModel)
    }

    private fun registerBroadcastListenerForWifi() {
        // Fires on every Wi‑Fi state change while the dialog is started, so the row updates even
        // if the user turns Wi‑Fi on outside the settings screen.
        wifiBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (action != null && action == WifiManager.WIFI_STATE_CHANGED_ACTION) {
                    setWifiState(false)
                }
            }
        }
        val wifiIntentFilter = IntentFilter()
        wifiIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        requireContext().registerReceiver(wifiBroadcastReceiver, wifiIntentFilter)
    }

    /**
     * The receiver is registered here and unregistered in onStop, tying its lifetime to the
     * visible dialog; only the sender tracks Wi‑Fi.
     */
    override fun onStart() {
        super.onStart()
        if(isSender){
            registerBroadcastListenerForWifi()
        }
    }

    override fun onStop() {
        super.onStop()
        if(isSender){
            // unregisterReceiver throws if this receiver is not registered; the exception is
            // caught and printed so that onStop can finish.
            try {
                requireContext().unregisterReceiver(wifiBroadcastReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
