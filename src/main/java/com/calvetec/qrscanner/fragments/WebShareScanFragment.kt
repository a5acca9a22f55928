/*
 * Scans a QR code with the camera and acts on its raw text according to the fragment arguments. It
 * either joins a Wi-Fi hotspot described by JSON in the code and does a socket handshake with that
 * network's gateway, or passes the text to a transfer or server screen looked up by class name.
 * Camera frames go through a BarcodeProcessor into a WorkflowModel, whose LiveData states drive
 * the prompt chip and start or stop the preview. The detected barcode is handed to resultType
 * once, until onResume resets the isAnimationStarted flag. The hotspot path runs
 * SendIpAddressThread off the main thread, retries failed connections and posts navigation back to
 * the main looper, while camera permission is requested, explained or redirected to Settings as
 * needed.
 */
package com.calvetec.qrscanner.fragments

import android.Manifest
import android.accessibilityservice.AccessibilityServiceInfo
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.calvetec.qrscanner.R
import com.calvetec.qrscanner.barcodedetection.BarcodeField
import com.calvetec.qrscanner.barcodedetection.BarcodeProcessor
import com.calvetec.qrscanner.camera.CameraSource
import com.calvetec.qrscanner.camera.CameraSourcePreview
import com.calvetec.qrscanner.camera.GraphicOverlay
import com.calvetec.qrscanner.camera.WorkflowModel
import com.calvetec.qrscanner.helpers.SharedPrefUtil
import com.calvetec.qrscanner.scanner.ZXingScannerView
import com.calvetec.qrscanner.utils.EventUtils
import com.clevertap.android.sdk.Utils
import com.google.android.material.chip.Chip
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.zxing.Result
import com.tapadoo.alerter.Alerter
import java.io.IOException
import java.io.ObjectOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import java.net.SocketException
import java.util.Enumeration
import org.json.JSONObject

/**
 * Implements ZXingScannerView.ResultHandler, but in this class detection reaches resultType only
 * through the WorkflowModel observers; handleResult only checks the text and sets a flag.
 */
class WebShareScanFragment : Fragment(), ZXingScannerView.ResultHandler {

    val TAG = "WebShareScanFragment"
    var rocketView: ImageView? = null
    /**
     * Lets only the first detected barcode after onResume reach resultType; onResume, also called
     * from the error dialog's OK button, sets it back to false.
     */
    var isAnimationStarted = false
    /**
     * Holds the last state seen by the workflow observer; onPause and onResume also set it to
     * NOT_STARTED directly.
     */
    private var currentWorkflowState: WorkflowModel.WorkflowState? = null
    private var workflowModel: WorkflowModel? = null
    private var promptChip: Chip? = null
    private var promptChipAnimator: AnimatorSet? = null
    var img_format: ImageView? = null
    var dialog: Dialog? = null
    private lateinit var graphicOverlay: GraphicOverlay
    /**
     * Counts the handshake retries scheduled by SendIpAddressThread after a failure; no new retry
     * is scheduled once it reaches 6.
     */
    var tryConnect = 0
    /**
     * The newest handshake thread; each retry replaces it, so onDestroy closes only the latest
     * thread's socket.
     */
    var senderHandShake: SendIpAddressThread? = null
    var rlRocket: RelativeLayout? = null
    /**
     * Set in onViewCreated, so it must not be read before the view is created.
     */
    lateinit var sharedPrefUtil: SharedPrefUtil
    private var preview: CameraSourcePreview? = null
    private var flashState = false
    /**
     * Created in onViewCreated, given a frame processor in onResume, and released and nulled in
     * onDestroy or after a failed start.
     */
    private var cameraSource: CameraSource? = null
    var fromnothing: Animation? = null
    var fromsmall: Animation? = null
    var foricon: Animation? = null
    var togo: Animation? = null
    private var mFirebaseAnalytics: FirebaseAnalytics? = null


    /**
     * Inflates the layout and wires the copy and share buttons; onViewCreated later sets new
     * listeners on the same buttons, and because a view holds one click listener those replace
     * these.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.layout_webshare_qr, container, false)
        preview = view.findViewById(R.id.camera_preview)
        promptChip = view.findViewById(R.id.bottom_prompt_chip)
        graphicOverlay = view!!.findViewById(R.id.camera_preview_graphic_overlay)
        rocketView = view.findViewById(R.id.rocket)
        rlRocket = view.findViewById(R.id.rlRocket)
        val ivCopy: ImageView = view.findViewById(R.id.ivCopy)
        val ivShare: ImageView = view.findViewById(R.id.ivShare)
        val ivWhatsapp: ImageView = view.findViewById(R.id.ivWhatsapp)
        val infoIp: TextView = view.findViewById(R.id.infoip)
        ivCopy.setOnClickListener {
            // The nullable cast means a detached fragment with no context skips the copy instead
            // of throwing.
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip =
                ClipData.newPlainText("ipAddress", infoIp.text)
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip)
                Toast.makeText(context, "Copied!", Toast.LENGTH_SHORT).show();
            }
        }
        ivShare.setOnClickListener {
            shareData(infoIp.text.toString(), false)
        }

        ivWhatsapp.setOnClickListener {
            shareData(infoIp.text.toString(), true)
        }
        return view
    }

    /**
     * Sends the text plus an install line built from this app's package name through ACTION_SEND;
     * with isWhatsApp the intent is pinned to WhatsApp's package, and an exception from
     * startActivity when that app is missing becomes a toast.
     */
    private fun shareData(data: String, isWhatsApp: Boolean) {
        val companyId: String = requireContext().packageName
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        //web server IP is taken here to share with other members
        sharingIntent.putExtra(
            Intent.EXTRA_TEXT, data
                    + "\n \n To transfer data between devices, download : https://play.google.com/store/apps/details?id=" + companyId
        )
        sharingIntent.type = "text/plain"
        if (isWhatsApp) {
            try {
                //send the content directly to WhatsApp
                sharingIntent.setPackage("com.whatsapp")
                startActivity(sharingIntent)
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "WhatsApp is not installed!", Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            startActivity(sharingIntent)
        }
    }


    /** Stops the camera. */
    override fun onPause() {
        super.onPause()
        // Resetting the local state here keeps a stale DETECTED or CONFIRMING value from outliving
        // the paused camera.
        currentWorkflowState = WorkflowModel.WorkflowState.NOT_STARTED
        stopCameraPreview()
    }

    /** Starts or restarts the camera source, if it exists. */
    override fun onResume() {
        super.onResume()
        // Marking the camera frozen first makes startCameraPreview see isCameraLive as false, so
        // the preview is restarted even if the model still had it marked live.
        workflowModel?.markCameraFrozen()
        currentWorkflowState = WorkflowModel.WorkflowState.NOT_STARTED
        // A new BarcodeProcessor is attached on each resume; workflowModel!! holds because
        // onViewCreated, which creates the model, runs before onResume.
        cameraSource?.setFrameProcessor(BarcodeProcessor(graphicOverlay, workflowModel!!))
        // The workflow observer reacts to DETECTING by calling startCameraPreview; whichever of
        // that call and the call below runs first starts the preview, and the isCameraLive check
        // turns the other into a no-op.
        workflowModel?.setWorkflowState(WorkflowModel.WorkflowState.DETECTING)
        isAnimationStarted = false
        startCameraPreview()
    }

    /**
     * Releases the camera and closes the handshake socket; closing a socket from here makes a
     * connect still blocked in that thread fail with an exception.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraSource?.release()
        cameraSource = null
        senderHandShake?.closeSocket()
    }

    /**
     * Does nothing until both the model and the camera source exist, or if the camera is already
     * live; the model is marked live before the start so that repeated calls during startup do not
     * start it twice.
     */
    fun startCameraPreview() {
        val workflowModel = this.workflowModel ?: return
        val cameraSource = this.cameraSource ?: return
        if (!workflowModel.isCameraLive) {
            try {
                workflowModel.markCameraLive()
                preview?.start(cameraSource)
            } catch (e: IOException) {
                Log.e("TAG", "Failed to start camera preview!", e)
                cameraSource.release()
                this.cameraSource = null
            }
        }
    }

    /**
     * Stops only when the model says the camera is live, so calls from both onPause and the
     * observer stop it once.
     */
    fun stopCameraPreview() {
        val workflowModel = this.workflowModel ?: return

        if (workflowModel.isCameraLive) {
            workflowModel.markCameraFrozen()
            preview?.stop()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Request code 103 is the one onRequestPermissionsResult handles; the camera source below
        // is built whether or not permission has been granted yet.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA), 103
            )
        }

        cameraSource = CameraSource(graphicOverlay)
        promptChipAnimator = (AnimatorInflater.loadAnimator(
            context, R.animator.bottom_prompt_chip_enter
        ) as AnimatorSet).apply {
            setTarget(promptChip)
        }
        // The observers set up here use viewLifecycleOwner, which is only available once the view
        // exists, as it does at this point.
        setUpWorkflowModel()

        fromsmall = AnimationUtils.loadAnimation(context, R.anim.fromsmall)
        fromnothing = AnimationUtils.loadAnimation(context, R.anim.fromnothing)
        foricon = AnimationUtils.loadAnimation(context, R.anim.foricon)
        togo = AnimationUtils.loadAnimation(context, R.anim.togo)

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity().applicationContext)

        // Kept in a field although this method makes no further use of it.
        sharedPrefUtil = SharedPrefUtil(requireActivity())

        val bundle = arguments

        val backButton = view.findViewById<View>(R.id.back_button)
        backButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        val qrTitle = view.findViewById<TextView>(R.id.qrTitle)
        val detailsLayout = view.findViewById<View>(R.id.detailsLayout)

        // Either hotspot or plain QR mode hides the details panel and titles the screen as a plain
        // scan; with no arguments, or with neither key, the Web Share panel with the IP field is
        // shown.
        if (bundle != null) {
            if (bundle.containsKey("isOnlyQRCode") || bundle.containsKey("isOnlyQRCodeHotspot")) {
                detailsLayout.visibility = View.GONE
                qrTitle.text = "Scan QR"
            } else {
                detailsLayout.visibility = View.VISIBLE
                qrTitle.text = "Web Share"
            }
        } else {
            detailsLayout.visibility = View.VISIBLE
            qrTitle.text = "Web Share"
        }

        val closeDetails = view.findViewById<View>(R.id.close_details)
        closeDetails.setOnClickListener {
            detailsLayout.visibility = View.GONE
        }

        val ivCopy: ImageView = view.findViewById(R.id.ivCopy)
        val ivShare: ImageView = view.findViewById(R.id.ivShare)
        val ivWhatsapp: ImageView = view.findViewById(R.id.ivWhatsapp)
        val infoIp: TextView = view.findViewById(R.id.infoip)
        // These replace the listeners set in onCreateView, adding an analytics event before the
        // same copy or share action.
        ivCopy.setOnClickListener {
            logEvent()
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip =
                ClipData.newPlainText("ipAddress", infoIp.text)
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip)
                Toast.makeText(context, "Copied!", Toast.LENGTH_SHORT).show();
            }
        }
        ivShare.setOnClickListener {
            logEvent()
            shareData(infoIp.text.toString(), false)
        }

        ivWhatsapp.setOnClickListener {
            logEvent()
            shareData(infoIp.text.toString(), true)
        }

    }

    private fun setUpWorkflowModel() {
        // The model is scoped to this fragment, while the observers below are tied to the view's
        // lifecycle and are removed with the view.
        workflowModel = ViewModelProviders.of(this).get(WorkflowModel::class.java)

        // Observes the workflow state changes, if happens, update the overlay view indicators and
        // camera preview state.
        workflowModel!!.workflowState.observe(
            viewLifecycleOwner,
            Observer { workflowState ->
                currentWorkflowState = workflowState
                Log.d(TAG, "Current workflow state: ${currentWorkflowState!!.name}")

                // Read before the when block so that the entering animation can play only on a
                // change from GONE to VISIBLE.
                val wasPromptChipGone = promptChip?.visibility == View.GONE

                // Example: DETECTING hides the chip; a following CONFIRMING shows it and plays the
                // animation; a later SEARCHING keeps it visible, so the animation is not replayed.
                when (workflowState) {
                    WorkflowModel.WorkflowState.DETECTING -> {
                        promptChip?.visibility = View.GONE
                        promptChip?.setText(R.string.prompt_point_at_a_barcode)
                        startCameraPreview()
                    }
                    WorkflowModel.WorkflowState.CONFIRMING -> {
                        promptChip?.visibility = View.VISIBLE
                        promptChip?.setText(R.string.prompt_move_camera_closer)
                        startCameraPreview()
                    }
                    WorkflowModel.WorkflowState.SEARCHING -> {
                        promptChip?.visibility = View.VISIBLE
                        promptChip?.setText(R.string.prompt_searching)
                        stopCameraPreview()
                    }
                    // Both final states freeze the preview; detection only starts again through
                    // onResume, for example from the error dialog.
                    WorkflowModel.WorkflowState.DETECTED, WorkflowModel.WorkflowState.SEARCHED -> {
                        promptChip?.visibility = View.GONE
                        stopCameraPreview()
                    }
                    else -> promptChip?.visibility = View.GONE
                }

                val shouldPlayPromptChipEnteringAnimation =
                    wasPromptChipGone && promptChip?.visibility == View.VISIBLE
                // The isRunning check keeps a second quick show from restarting an animation that
                // is still playing.
                promptChipAnimator?.let {
                    if (shouldPlayPromptChipEnteringAnimation && !it.isRunning) it.start()
                }
            }
        )

        workflowModel!!.detectedBarcode.observe(
            viewLifecycleOwner,
            Observer { barcode ->
                if (barcode != null) {
                    val barcodeFieldList = ArrayList<BarcodeField>()
                    if (!barcode.rawValue.isNullOrEmpty()) {
                        barcodeFieldList.add(BarcodeField("Raw Value", barcode.rawValue ?: ""))
                    }
                    // Repeated emissions of the same barcode are ignored here until
                    // isAnimationStarted is reset.
                    if (!isAnimationStarted && barcodeFieldList.size > 0) {
                        isAnimationStarted = true
                        resultType(barcode.rawValue ?: "")
                    }
                    // Only the raw value is collected, and an empty one shows the error dialog.
                    if (barcodeFieldList.size == 0) {
                        showErrorDialog()
                    }
                }
            }
        )
    }

    private fun logEvent() {
        // Without arguments, or with an unknown shareType, nothing is logged.
        if(arguments?.containsKey("shareType") == true) {
            arguments?.getString("shareType")?.let {
                // Each known shareType maps to its own event name under the same screen name.
                when (it) {
                    "myPC" -> {
                        EventUtils.logEvents(requireContext(), "PCShareScanScreen", "PC_Wifi_Link_Share")
                    }
                    "myIOS" -> {
                        EventUtils.logEvents(requireContext(), "PCShareScanScreen", "IOS_Wifi_Link_Share")
                    }
                    "myJIO" -> {
                        EventUtils.logEvents(requireContext(), "PCShareScanScreen", "Jio_Wifi_Link_Share")
                    }
                }
            }
        }
    }

    /**
     * Handles only code 103; if the permission is still missing it either sends the user to the
     * app's settings or shows an in-app alert that asks again when it hides.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            103 -> {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // After a request, a false rationale result means the system will not show the
                    // dialog again, so this case is routed to Settings.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        Toast.makeText(
                            context,
                            "Please allow the camera permission from Settings->permission",
                            Toast.LENGTH_LONG
                        ).show()
                        showPermissionSetting()
                    } else {
                        if (ContextCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.CAMERA
                            ) == PackageManager.PERMISSION_DENIED
                        ) {
                            showPermissionsAlerter()
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens this app's system details page, where the camera permission can be switched on by
     * hand; the package URI selects the app.
     */
    private fun showPermissionSetting() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri = Uri.fromParts("package", requireContext().packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    //Shows an alert if access is denied for camera
    private fun showPermissionsAlerter() {
        // Casts the fragment's context to Activity for Alerter; the hide listener asks again while
        // the permission is still not granted, so the alert and the system dialog take turns until
        // the user grants or permanently denies it.
        Alerter.create(getContext() as Activity).setTitle("Permissions")
            .setIcon(android.R.drawable.stat_notify_error).setText(
                "We need the camera permissions to scan the qr codes." +
                        "Please grant the required permissions"
            ).setBackgroundColorRes(R.color.light_blue).setDuration(3000).setOnShowListener {
            }.setOnHideListener {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        arrayOf(Manifest.permission.CAMERA), 103
                    )
                }
            }
            .show()
    }

    //Shows error dialog if the scanned QR code has no valid data
    private fun showErrorDialog() {
        // Not cancelable, so OK is the only way out; it calls onResume directly to reset
        // isAnimationStarted and put the workflow back into DETECTING for another scan.
        val dialog = AlertDialog.Builder(requireActivity())
            .setTitle("Invalid Qr Code")
            .setMessage("Qr code doesn't have any valid data.Please try scanning other codes.")
            .setCancelable(false)
            .setPositiveButton(
                "OK"
            ) { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                onResume()
            }
            .show()
    }

    companion object {
        /**
         * A request code kept apart from the camera permission code 103.
         */
        const val GALLERY_IMAGE_REQ_CODE = 102

    }

    /**
     * A null result throws at the !! and a blank one fails the check; both end in showErrorDialog,
     * and any other text only sets isAnimationStarted without calling resultType.
     */
    override fun handleResult(rawResult: Result?) {
        try {
            Log.e(TAG + "fs", rawResult!!.text)
            Log.e(TAG, rawResult.barcodeFormat.toString())
            if (rawResult.text.isNullOrBlank()) {
                showErrorDialog()
                return
            }
            try {
                if (!isAnimationStarted) {
                    isAnimationStarted = true
                }
            } catch (e: Exception) {
                showErrorDialog()
            }
        } catch (e: Exception) {
            showErrorDialog()
        }
    }

    /**
     * Routes the scanned text by argument keys: isOnlyQRCodeHotspot treats it as JSON with ssid
     * and password and joins that network, isOnlyQRCode forwards it to a QR transfer screen, and
     * otherwise a server screen opens with it as id; any exception, such as bad JSON or a class
     * that is not found, ends in the error dialog.
     */
    private fun resultType(result: String) {
        try {
            val bundle = arguments
            if (bundle != null && bundle.containsKey("isOnlyQRCodeHotspot")) {
                val json = JSONObject(result)
                // Writes the raw JSON into the fragment's own arguments, so the handshake thread
                // and the next screen both receive it under details.
                bundle.putString("details", result)
                // From API 29 the network is requested through a WPA2 WifiNetworkSpecifier and
                // ConnectivityManager; older versions take the WifiConfiguration branch below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val wifiNetworkSpecifier = WifiNetworkSpecifier.Builder()
                        .setSsid(json.getString("ssid"))
                        .setWpa2Passphrase(json.getString("password"))
                        .build()
                    val networkRequest = NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .setNetworkSpecifier(wifiNetworkSpecifier)
                        .build()
                    val connectivityManager =
                        context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    connectivityManager.requestNetwork(
                        networkRequest,
                        object : ConnectivityManager.NetworkCallback() {
                            // NetworkCallback methods run off the main thread, which is why the
                            // view change goes through Utils.runOnUiThread instead of being made
                            // here.
                            override fun onAvailable(network: Network) {
                                super.onAvailable(network)
                                try {
                                    Utils.runOnUiThread(Runnable {
                                        startRocketAnimation()
                                    })
                                    Log.d(TAG, "onAvailable:$network")
                                    // Binding the process routes this app's sockets, including the
                                    // handshake, over the requested network instead of the default
                                    // one.
                                    connectivityManager.bindProcessToNetwork(network)
                                    val wifiManager =
                                        requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                                    val wifiInfo = wifiManager.dhcpInfo
                                    // The gateway of the joined network is the address the
                                    // handshake targets; if dhcpInfo were null, reading its
                                    // gateway below would throw and the catch would only print it.
                                    if (wifiInfo != null && wifiInfo.gateway != 0) {
                                        Log.d(TAG, "onAvailable route: ${wifiInfo.gateway} ${wifiInfo.serverAddress}")
                                        Log.d(TAG, "onAvailable route: ${convertInet4Address(wifiInfo.gateway)} ${convertInet4Address(wifiInfo.serverAddress)}")
                                    }
                                    Log.d(TAG, "onAvailable: ${getIpAddress()} ${getWifiApIpAddress()}")
                                    // convertInet4Address always returns a string, so the let
                                    // always builds a thread here.
                                    val ipAddress = convertInet4Address(wifiInfo.gateway)
                                    senderHandShake = ipAddress?.let {
                                        SendIpAddressThread(
                                            it,
                                            bundle
                                        )
                                    }
                                    if (senderHandShake != null) {
                                        senderHandShake!!.start()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        })
                } else {
                    //noinspection deprecation
                    val wifiConfiguration = WifiConfiguration()
                    // SSID and key are wrapped in double quotes, the form WifiConfiguration uses
                    // for a plain-text name and passphrase; for example, ssid MyNet becomes
                    // "MyNet" with the quotes.
                    wifiConfiguration.SSID =
                        String.format("\"%s\"", json.getString("ssid"))
                    wifiConfiguration.preSharedKey =
                        String.format("\"%s\"", json.getString("password"))
                    val wifiManager = context?.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    // addNetwork returns a network id; disconnect, enableNetwork with
                    // disableOthers set to true and reconnect then move the device onto that
                    // network.
                    val netId = wifiManager.addNetwork(wifiConfiguration)
                    wifiManager.disconnect()
                    wifiManager.enableNetwork(netId, true)
                    wifiManager.reconnect()
                    Utils.runOnUiThread(Runnable {
                        startRocketAnimation()
                    })
                    // The rocket launches after 2.5 s and the handshake starts after 4 s; both are
                    // fixed waits, not driven by a connection callback.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (rocketView != null) {
                            launchRocket(rocketView!!)
                        }
                    }, 2500)
                    // Handler() binds to the current thread's looper, which is the main one here
                    // because resultType is reached from a LiveData observer.
                    Handler().postDelayed({
                        val wifiInfo = wifiManager.dhcpInfo
                        if (wifiInfo != null && wifiInfo.gateway != 0) {
                            Log.d(TAG, "onAvailable route: ${wifiInfo.gateway} ${wifiInfo.serverAddress}")
                            Log.d(TAG, "onAvailable route: ${convertInet4Address(wifiInfo.gateway)} ${convertInet4Address(wifiInfo.serverAddress)}")
                        }
                        Log.d(TAG, "onAvailable: ip ${getIpAddress()} ${getWifiApIpAddress()}")
                        Log.d(TAG, "onAvailable wifiIp : ${getWifiApIpAddress()}")
                        val ipAddress = convertInet4Address(wifiInfo.gateway)
                        senderHandShake = ipAddress?.let {
                            SendIpAddressThread(
                                it,
                                bundle
                            )
                        }
                        senderHandShake?.start()
                    }, 4000)
                    Log.d(
                        TAG,
                        "resultType: connected to " + wifiManager.connectionInfo.ssid
                    )
                }
            } else if (bundle != null && bundle.containsKey("isOnlyQRCode")) {
                // Picks the accessible variant of the transfer screen when a spoken-feedback
                // service is on; the current arguments are passed on with isSender and the scan
                // text as result.
                val mainIntent: Intent
                if (isScreenReaderOn(requireContext()) == true) {
                    mainIntent = Intent(
                        this.context, Class.forName(
                            "com.calvetec.shareme.activity.QRFileTransferAcbActivity"
                        )
                    )
                } else {
                    mainIntent = Intent(
                        this.context, Class.forName(
                            "com.calvetec.shareme.activity.QRFileTransferActivity"
                        )
                    )
                }
                mainIntent.putExtras(bundle)
                mainIntent.putExtra("isSender", true)
                mainIntent.putExtra("result", result)
                startActivity(mainIntent)
                // Leaves this scanner after starting the next screen.
                requireActivity().onBackPressed()
            } else {
                val mainIntent: Intent
                if (isScreenReaderOn(requireContext()) == true) {
                    mainIntent = Intent(
                        this.context, Class.forName(
                            "com.calvetec.shareme.activity.ServerAcbActivity"
                        )
                    )
                } else {
                    mainIntent = Intent(
                        this.context, Class.forName(
                            "com.calvetec.shareme.activity.ServerAcbActivity"
                        )
                    )
                }

                // shareType myPC and mode 2 are fixed on this path; the scanned text goes as id,
                // and fromIntent is added as true only when the arguments contain that key.
                mainIntent.putExtra("shareType", "myPC")
                mainIntent.putExtra("mode", 2)
                if (bundle != null && bundle.containsKey("fromIntent")) {
                    mainIntent.putExtra("fromIntent", true)
                }
                mainIntent.putExtra("id", result)
                startActivity(mainIntent)
                requireActivity().onBackPressed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showErrorDialog()
        }
    }

    /**
     * True only when accessibility is enabled and at least one enabled service gives spoken
     * feedback; despite the nullable return type it never returns null.
     */
    fun isScreenReaderOn(context: Context): Boolean? {
        val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        var isAccessibilityOn = false
        if (am.isEnabled) {
            isAccessibilityOn =
                am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
                    .isNotEmpty()
        }
        return isAccessibilityOn
    }

    /**
     * Swaps the camera preview for the rocket layout and starts a shake that repeats without end;
     * the catch covers requireContext throwing once the fragment is detached.
     */
    private fun startRocketAnimation() {
        try {
            preview?.visibility = View.GONE
            rlRocket?.visibility = View.VISIBLE
            val anim =
                AnimationUtils.loadAnimation(requireContext(), R.anim.shake)
            anim.repeatCount = Animation.INFINITE
            rocketView?.animation = anim
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels any running shake first so it does not combine with the upward move;
     * TranslateAnimation takes these values as pixels, here 6000 up over 2000 ms.
     */
    private fun launchRocket(rocket: ImageView) {
        try {
            (rocket.animation)?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val anim = TranslateAnimation(0f, 0f, 0f, -6000f)
        anim.duration = 2000
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
        })
        rocket.setAnimation(anim)
    }


    /**
     * Unpacks an IPv4 address stored with its first octet in the low byte, as DhcpInfo gives it;
     * for example, 16885952 (0x0101A8C0) yields 192.168.1.1.
     */
    fun convertInet4Address(ip: Int): String {
        return String.format(
            "%d.%d.%d.%d",
            ip and 0xFF,
            ip shr 8 and 0xFF,
            ip shr 16 and 0xFF,
            ip shr 24 and 0xFF
        )
    }


    /**
     * Returns the first site-local address found across all interfaces, an empty string if there
     * is none, or an error text on SocketException; in this class it only feeds log lines.
     */
    private fun getIpAddress(): String {
        var ip = ""
        try {
            val enumNetworkInterfaces: Enumeration<*> = NetworkInterface
                .getNetworkInterfaces()
            while (enumNetworkInterfaces.hasMoreElements()) {
                val networkInterface: NetworkInterface = enumNetworkInterfaces
                    .nextElement() as NetworkInterface
                val enumInetAddress: Enumeration<*> = networkInterface
                    .getInetAddresses()
                while (enumInetAddress.hasMoreElements()) {
                    val inetAddress: InetAddress =
                        enumInetAddress.nextElement() as InetAddress
                    if (inetAddress.isSiteLocalAddress()) {
                        ip += inetAddress.getHostAddress()
                        return ip
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
            ip += """Something Wrong! $e
"""
        }
        return ip
    }

    /**
     * Returns the first non-loopback 4-byte (IPv4) address on an interface whose name contains
     * wlan or ap, or null if none matches; in this class it only feeds log lines.
     */
    fun getWifiApIpAddress(): String? {
        try {
            val en: Enumeration<*> = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val intf: NetworkInterface = en.nextElement() as NetworkInterface
                if (intf.getName()
                        .contains("wlan") || intf.getName().contains("ap")
                ) {
                    val enumIpAddr: Enumeration<*> = intf.getInetAddresses()
                    while (enumIpAddr.hasMoreElements()) {
                        val inetAddress: InetAddress =
                            enumIpAddr.nextElement() as InetAddress
                        if (!inetAddress.isLoopbackAddress()
                            && inetAddress.getAddress().size == 4
                        ) {
                            Log.d(TAG, inetAddress.getHostAddress())
                            return inetAddress.getHostAddress()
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
     * Background thread that connects to the peer, sends one JSON handshake and then opens the
     * hotspot transfer screen; on failure it schedules a new thread instead of restarting itself,
     * since a Thread can run only once.
     */
    inner class SendIpAddressThread : Thread {
        var hostAddress: String
        var socket: Socket? = null
        /**
         * The fragment arguments, including details from resultType; the handshake fields are read
         * from them and they are forwarded as extras.
         */
        var bundle: Bundle? = null

        constructor(host: String, bundle: Bundle?) {
            this.hostAddress = host
            this.bundle = bundle
        }

        override fun run() {
            try {
                // Stored in a field so that closeSocket can close it from another thread.
                socket = Socket()
                Log.d(TAG, "run: socket send searching... $hostAddress")
                try {
                    // Analytics errors are swallowed so they cannot abort the handshake;
                    // requireContext throws here once the fragment is detached.
                    FirebaseAnalytics.getInstance(requireContext())
                        .logEvent("Sender_Socket_Trying", null)
                } catch (e: Exception) {
                }

                /**
                 * Connects to the receiver's socket, waiting up to 5 seconds
                 * for the connection to be established
                 */
                socket!!.connect(InetSocketAddress(hostAddress, 39946), 5000)
                try {
                    FirebaseAnalytics.getInstance(requireContext())
                        .logEvent("Sender_Socket_Connected", null)
                } catch (e: Exception) {
                }
                Log.d(TAG, "run: socket send connected...")
                // The JSON text is written with Java serialization as a String object, so the
                // bytes on the wire are a serialized String that an ObjectInputStream can read
                // back.
                val outputStream = socket!!.getOutputStream()
                val objectOutputStream =
                    ObjectOutputStream(outputStream)
                val output = JSONObject()
                output.put("connection", "qr")
                output.put("name", bundle?.getString("name"))
                // getInt gives 0 when avatarId is absent, and putting a null value into a
                // JSONObject removes the key, so a missing name or userId is left out of the
                // message.
                output.put("avatarId", bundle?.getInt("avatarId"))
                output.put("userId", bundle?.getString("userId"))
                output.put("isQr", true)
                objectOutputStream.writeObject(output.toString())
                objectOutputStream.close()
                outputStream.close()
                socket!!.close()

                FirebaseAnalytics.getInstance(requireContext()).logEvent("Users_Connected", null)

                val mainIntent: Intent
                if (isScreenReaderOn(requireContext()) == true) {
                    mainIntent = Intent(
                        this@WebShareScanFragment.context, Class.forName(
                            "com.calvetec.shareme.activity.HotspotTransferAcbActivity"
                        )
                    )
                } else {
                    mainIntent = Intent(
                        this@WebShareScanFragment.context, Class.forName(
                            "com.calvetec.shareme.activity.HotspotTransferActivity"
                        )
                    )
                }
                if (bundle != null)
                    mainIntent.putExtras(bundle!!)
                mainIntent.putExtra("isSender", true)
                mainIntent.putExtra("hostAddress", hostAddress)
                Log.d(TAG, "Socket hostAddress: $hostAddress")
                // Navigation is posted to the main looper and skipped if the fragment is no longer
                // added, since startActivity and requireActivity need an attached fragment.
                Handler(Looper.getMainLooper()).post {
                    if (isAdded) {
                        startActivity(mainIntent)
                        requireActivity().onBackPressed()
                    }
                }
            } catch (e: Exception) {
                Log.d(TAG, "run: socket Exception $e")
                // tryConnect is raised on the main thread right after each new thread starts, and
                // no retry is scheduled once it reaches 6; each retry starts 500 ms after the
                // failure.
                if (tryConnect < 6) {
                    socket!!.close()
                    Handler(Looper.getMainLooper()).postDelayed({
                        senderHandShake =
                            SendIpAddressThread(
                                hostAddress,
                                bundle
                            )
                        senderHandShake!!.start()
                        tryConnect++
                    }, 500)
                }

                e.printStackTrace()
            } finally {
                // Closes a connected socket on every exit path; on success it is already closed,
                // and closing a closed socket does nothing.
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
         * Called from onDestroy; closes only a socket that has been bound, and an IOException from
         * close is just printed.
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
}
