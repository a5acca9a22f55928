/*
 * Scans QR codes with the camera and passes valid connection payloads to a QRScannedListener. A
 * CameraSource feeds frames to a BarcodeProcessor, which reports into a WorkflowModel. The
 * fragment observes the model's workflow state to show prompts and to start or stop the preview,
 * and observes the detected barcode to parse its raw value as JSON. Only a JSON object whose
 * "connect" field equals "QRCodeHotspot" reaches onScanned; any other value opens an error dialog.
 * The shared scanQR flag gates both observers, isAnimationStarted lets one detection through per
 * onResume, and a missing camera permission leads to an alert or the app settings screen.
 */
package com.calvetec.qrscanner.fragments

import android.Manifest
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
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
import com.calvetec.qrscanner.listeners.QRScannedListener
import com.calvetec.qrscanner.scanner.ZXingScannerView
import com.google.android.material.chip.Chip
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.zxing.Result
import com.tapadoo.alerter.Alerter

import java.io.IOException

import org.json.JSONObject

/**
 * Implements the ZXing ResultHandler callback, but the results that reach the listener arrive
 * through the WorkflowModel observers set up in setUpWorkflowModel.
 */
class SenderQRFragment : Fragment(R.layout.layout_sender_connection), ZXingScannerView.ResultHandler {
    /**
     * These view animations are loaded from resources during view setup, both in onCreateView and
     * in onViewCreated.
     */
    var foricon: Animation? = null
    var fromsmall: Animation? = null
    var togo: Animation? = null
    var fromnothing: Animation? = null

    val TAG = "SenderQRFragment"

    private lateinit var mFirebaseAnalytics: FirebaseAnalytics

    private var cameraSource: CameraSource? = null
    private var workflowModel: WorkflowModel? = null
    private var currentWorkflowState: WorkflowModel.WorkflowState? = null
    private var listener: QRScannedListener? = null

    lateinit var sharedPrefUtil: SharedPrefUtil

    /**
     * Acts as a one-shot guard: the first handled barcode sets it to true, and onResume sets it
     * back to false so another scan can be processed.
     */
    var isAnimationStarted = false

    companion object {
        /**
         * Lives in the companion object, so every instance shares it; both observers ignore their
         * events while it is false.
         */
        var scanQR = false

        /**
         * The listener is kept only in a field, not in the arguments Bundle, so an instance made
         * with the no-argument constructor has no listener and every listener?. call does nothing.
         */
        @JvmStatic
        fun newInstance(listener: QRScannedListener): SenderQRFragment {
            val senderFragment = SenderQRFragment()
            senderFragment.setListener(listener)
            return senderFragment
        }
    }

    private var preview: CameraSourcePreview? = null
    private lateinit var graphicOverlay: GraphicOverlay
    private var promptChip: Chip? = null
    private var promptChipAnimator: AnimatorSet? = null
    private var flashButton: View? = null
    var dialog: Dialog? = null
    private var flashState = false
    var rocketView: ImageView? = null
    var img_format: ImageView? = null
    var rlRocket: RelativeLayout? = null
    var tryConnect = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Because onCreateView is overridden, this inflation supplies the view, not the layout id
        // passed to the Fragment constructor.
        val view = inflater.inflate(R.layout.layout_sender_connection, container, false)
        preview = view.findViewById(R.id.camera_preview)
        val avatar: AppCompatImageView = view.findViewById(R.id.avatarIcon)
        avatar.setOnClickListener {
            listener?.onAvatarClick()
        }
        promptChip = view.findViewById(R.id.bottom_prompt_chip)

        graphicOverlay = view.findViewById(R.id.camera_preview_graphic_overlay)
        flashButton = view.findViewById(R.id.flash_button)
        val context = requireContext()
        // onViewCreated builds a second CameraSource and assigns it to this field, so the preview
        // starts with that later instance.
        cameraSource = CameraSource(graphicOverlay)
        promptChipAnimator =
            (AnimatorInflater.loadAnimator(
                context,
                R.animator.bottom_prompt_chip_enter
            ) as AnimatorSet).apply {
                setTarget(promptChip)
            }

        fromsmall = AnimationUtils.loadAnimation(context, R.anim.fromsmall)
        fromnothing = AnimationUtils.loadAnimation(context, R.anim.fromnothing)
        foricon = AnimationUtils.loadAnimation(context, R.anim.foricon)
        togo = AnimationUtils.loadAnimation(context, R.anim.togo)
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        sharedPrefUtil = SharedPrefUtil(context)
        val analyticsbundle = Bundle()
        // Logs a "ScanQR" event with an empty Bundle each time the view is created.
        mFirebaseAnalytics.logEvent("ScanQR", analyticsbundle)
        val backButton: View = view.findViewById(R.id.back_button)
        // onViewCreated sets a new click listener on this same button, and that listener replaces
        // this one.
        backButton.setOnClickListener { requireActivity().finish() }
        return view
    }


    /**
     * Builds a plain-text ACTION_SEND intent that ends with a download line holding this app's
     * package id. When isWhatsapp is true, the intent is bound to one package, and a toast
     * replaces the crash if startActivity throws, for example when no activity can handle it.
     */
    private fun shareData(message: String, isWhatsapp: Boolean) {
        val packageName = requireContext().packageName
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(
            Intent.EXTRA_TEXT, message + "\n \n To transfer data between devices, download : " +
                    "https://play.google.com/store/apps/details?id=" + packageName

        )
        shareIntent.type = "text/plain"
        if (isWhatsapp) {
            try {
                shareIntent.setPackage("com.whatsapp")
                startActivity(shareIntent)
            } catch (ex: Exception) {
                Toast.makeText(requireContext(), "WhatsApp is not installed!", Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            startActivity(shareIntent)
        }
    }

    /**
     * The order matters. markCameraFrozen clears isCameraLive, so the startCameraPreview call
     * below really restarts the preview. The BarcodeProcessor needs workflowModel to be non-null,
     * which holds because onViewCreated runs setUpWorkflowModel before onResume. Setting DETECTING
     * may also make the state observer call startCameraPreview; whichever call comes second sees
     * isCameraLive as true and does nothing.
     */
    override fun onResume() {
        super.onResume()
        workflowModel?.markCameraFrozen()
        currentWorkflowState = WorkflowModel.WorkflowState.NOT_STARTED
        cameraSource?.setFrameProcessor(BarcodeProcessor(graphicOverlay, workflowModel!!))
        workflowModel?.setWorkflowState(WorkflowModel.WorkflowState.DETECTING)
        isAnimationStarted = false
        startCameraPreview()
    }


    override fun onPause() {
        super.onPause()
        currentWorkflowState = WorkflowModel.WorkflowState.NOT_STARTED
        stopCameraPreview()
    }


    override fun onDestroy() {
        super.onDestroy()
        cameraSource?.release()
        cameraSource = null
    }

    /**
     * Returns without doing anything if either the model or the camera source is null. If starting
     * throws IOException, the source is released and set to null, so later calls return early
     * until onViewCreated builds a new one.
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
     * Stops the preview only when the model says it is live, and marks it frozen first, so
     * repeated calls do no harm.
     */
    fun stopCameraPreview() {
        val workflowModel = this.workflowModel ?: return
        if (workflowModel.isCameraLive) {
            workflowModel.markCameraFrozen()
            preview?.stop()
        }
    }

    /**
     * Setup goes on whether or not permission is granted; the answer to request code 103 arrives
     * in onRequestPermissionsResult. setUpWorkflowModel has to run here because its observers need
     * viewLifecycleOwner, which exists only once the view has been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            listener?.onPermissionAsked()
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA), 103
            )
        }
        cameraSource = CameraSource(graphicOverlay)
        promptChipAnimator =
            (AnimatorInflater.loadAnimator(
                getContext(),
                R.animator.bottom_prompt_chip_enter
            ) as AnimatorSet).apply {
                setTarget(promptChip)
            }
        setUpWorkflowModel()
        fromsmall = AnimationUtils.loadAnimation(getContext(), R.anim.fromsmall)
        fromnothing = AnimationUtils.loadAnimation(getContext(), R.anim.fromnothing)
        foricon = AnimationUtils.loadAnimation(getContext(), R.anim.foricon)
        togo = AnimationUtils.loadAnimation(getContext(), R.anim.togo)
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics =
            FirebaseAnalytics.getInstance(
                requireActivity().applicationContext
            )
        sharedPrefUtil = SharedPrefUtil(requireActivity())
        val backButton: View = view.findViewById(R.id.back_button)
        backButton.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    /**
     * The ViewModel is scoped to this fragment, so its state lasts through configuration changes.
     * The observers are tied to the view lifecycle and are removed when the view is destroyed.
     */
    private fun setUpWorkflowModel() {
        workflowModel = ViewModelProviders.of(this).get(
            WorkflowModel::class.java
        )
        workflowModel?.workflowState?.observe(viewLifecycleOwner, Observer { workflowState ->
            currentWorkflowState = workflowState
            Log.d(
                TAG,
                "Current workflow state: ${currentWorkflowState!!.name}"
            )
            if (!scanQR) {
                return@Observer
            }
            // The entering animation plays only when the chip goes from GONE to VISIBLE. For
            // example, DETECTING to CONFIRMING plays it, while CONFIRMING to SEARCHING keeps the
            // chip visible and does not replay it.
            val wasPromptChipGone = promptChip?.visibility == View.GONE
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
                    // In SEARCHING, DETECTED and SEARCHED the camera is frozen, so no new frames
                    // are processed while a result is being handled.
                    stopCameraPreview()
                }
                WorkflowModel.WorkflowState.DETECTED, WorkflowModel.WorkflowState.SEARCHED -> {
                    promptChip?.visibility = View.GONE
                    stopCameraPreview()
                }
                else -> promptChip?.visibility = View.GONE
            }
            val shouldPlayPromptChipEnteringAnimation =
                wasPromptChipGone && promptChip?.visibility == View.VISIBLE
            promptChipAnimator?.let {
                if (shouldPlayPromptChipEnteringAnimation && !it.isRunning) it.start()
            }
        })
        workflowModel!!.detectedBarcode.observe(
            viewLifecycleOwner,
            Observer { barcode ->
                if (barcode != null && scanQR) {
                    val barcodeFieldList =
                        ArrayList<BarcodeField>()
                    barcodeFieldList.add(
                        BarcodeField(
                            "Raw Value",
                            barcode.rawValue ?: ""
                        )
                    )
                    // Only the first detection after onResume reaches resultType. A null rawValue
                    // becomes "", which makes the JSONObject constructor throw, so resultType
                    // shows the error dialog.
                    if (!isAnimationStarted) {
                        isAnimationStarted = true
                        resultType(barcode.rawValue ?: "")
                    }
                    if (barcodeFieldList.size == 0) {
                        showErrorDialog()
                        return@Observer
                    } else {
                        return@Observer
                    }
                }
            })
    }

    /**
     * Checks the real permission state again instead of reading grantResults. If permission is
     * still denied and a rationale should be shown, the user sees a toast and then the settings
     * screen. Otherwise, for example after a permanent denial where
     * shouldShowRequestPermissionRationale returns false, the Alerter is shown.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 103) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    listener?.onPermissionAsked()
                    Toast.makeText(
                        context,
                        "Please allow the camera permission from Settings->permission",
                        Toast.LENGTH_LONG
                    ).show()
                    showPermissionSetting()
                } else if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                    )
                    == PackageManager.PERMISSION_DENIED
                ) {
                    listener?.onPermissionAsked()
                    showPermissionsAlerter()
                }
            }
        }
    }

    /**
     * The package URI opens this app's own details page in system settings, where the user can
     * grant the camera permission by hand.
     */
    private fun showPermissionSetting() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.fromParts("package", requireContext().packageName, null)
        startActivity(intent)
    }

    /**
     * The cast requires the fragment to be attached to an Activity, and !! throws when the context
     * is null. The banner shows for 4000 ms; when it hides, the permission is checked again and,
     * if it is still missing, the settings screen opens.
     */
    private fun showPermissionsAlerter() {
        Alerter.create((context as Activity?)!!).setTitle("Permissions")
            .setIcon(android.R.drawable.stat_notify_error).setText(
                "We need the camera permissions to scan the qr codes." +
                        "Please grant the required permissions"
            )
            .setBackgroundColorInt(Color.parseColor("#267dee")).setDuration(4000)
            .setOnShowListener { }
            .setOnHideListener {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    listener?.onPermissionAsked()
                    showPermissionSetting()
                }
            }
            .show()
    }

    /**
     * The dialog cannot be cancelled, so the user has to press OK. OK calls onResume directly,
     * which resets isAnimationStarted, sets DETECTING and restarts the preview.
     */
    private fun showErrorDialog() {
        AlertDialog.Builder(requireActivity()).setTitle("Invalid Qr Code")
            .setMessage("Please try scanning the receiver qr code again.")
            .setCancelable(false)
            .setPositiveButton("OK") { dialog, id ->
                dialog.dismiss()
                onResume()
            }
            .show()
    }

    /**
     * Example: {"connect":"QRCodeHotspot"} passes the whole parsed object to onScanned,
     * {"connect":"x"} or {} shows the error dialog, and plain text such as "hello" throws
     * JSONException and also shows the error dialog.
     */
    private fun resultType(resultType: String) {
        try {
            val jsonobject = JSONObject(resultType)
            if (jsonobject.has("connect")) {
                if (jsonobject.getString("connect") == "QRCodeHotspot") {
                    listener?.onScanned(jsonobject)
                } else {
                    showErrorDialog()
                }
            } else {
                showErrorDialog()
            }
        } catch (e: Exception) {
            showErrorDialog()
        }
    }

    /**
     * A null rawResult makes !! throw, which the outer catch turns into the error dialog, and
     * blank text also shows it. Any other text only sets isAnimationStarted, which stops the
     * detectedBarcode observer from handling later barcodes until onResume.
     */
    override fun handleResult(rawResult: Result?) {
        try {
            Log.e(TAG + "fs", rawResult!!.text)
            Log.e(TAG, rawResult.getBarcodeFormat().toString())
            if (rawResult.text.length <= 0 || rawResult.text.isBlank()) {
                showErrorDialog()
            } else {
                try {
                    if (!isAnimationStarted) {
                        isAnimationStarted = true
                    }
                } catch (e: Exception) {
                    showErrorDialog()
                }
            }
        } catch (e: Exception) {
            showErrorDialog()
        }
    }

    /**
     * Returns true only when accessibility is enabled and at least one service is enabled for the
     * feedback-type mask passed as 1. The nullable return type is never null here.
     */
    fun isScreenReaderOn(context: Context): Boolean? {
        val accessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return accessibilityManager.isEnabled && accessibilityManager.getEnabledAccessibilityServiceList(
            1
        ).isNotEmpty()
    }

    /**
     * Only a field assignment; newInstance calls it on each new instance.
     */
    fun setListener(qrScannedListener: QRScannedListener) {
        this.listener = qrScannedListener
    }
}
