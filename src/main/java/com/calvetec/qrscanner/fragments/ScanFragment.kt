/*
 * Hosts a live barcode scanner and a gallery image decoder, and turns any decoded text into a
 * QrData record that is saved and then shown. onCreateView binds the preview, overlay, chip and
 * flash views. onViewCreated then asks for camera permission, builds the CameraSource and wires
 * the WorkflowModel observers, so that onResume can attach a BarcodeProcessor and start the
 * preview. Camera detections arrive through the model's detectedBarcode, and gallery picks arrive
 * through onActivityResult and readQrFromImage. Both paths end in resultType, which classifies the
 * text, stores it as JSON in the qrHistory preferences and opens DisplayResultActivity.
 */
package com.calvetec.qrscanner.fragments

import android.Manifest
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.calvetec.qrscanner.CreateQrActivity
import com.calvetec.qrscanner.DisplayResultActivity
import com.calvetec.qrscanner.R
import com.calvetec.qrscanner.barcodedetection.BarcodeField
import com.calvetec.qrscanner.barcodedetection.BarcodeProcessor
import com.calvetec.qrscanner.camera.CameraSource
import com.calvetec.qrscanner.camera.CameraSourcePreview
import com.calvetec.qrscanner.camera.GraphicOverlay
import com.calvetec.qrscanner.camera.WorkflowModel
import com.calvetec.qrscanner.camera.WorkflowModel.WorkflowState
import com.calvetec.qrscanner.events.AnalyticsManager
import com.calvetec.qrscanner.helpers.SharedPrefUtil
import com.calvetec.qrscanner.models.QrData
import com.calvetec.qrscanner.scanner.ZXingScannerView
import com.calvetec.qrscanner.utils.EventUtils
import com.calvetec.qrscanner.utils.MessageUtils
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.chip.Chip
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.zxing.BinaryBitmap
import com.google.zxing.LuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.tapadoo.alerter.Alerter

import ezvcard.Ezvcard

import it.dramefen.library.mecard.MeCardParser

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Implements ZXingScannerView.ResultHandler through handleResult, while the camera scanning shown
 * here runs through CameraSource, BarcodeProcessor and WorkflowModel.
 */
class ScanFragment : Fragment(),ZXingScannerView.ResultHandler {

    /**
     * Assigned in onViewCreated and again in fetchImages; being lateinit, reading it before
     * onViewCreated throws.
     */
    lateinit var sharedPrefUtil: SharedPrefUtil
    /**
     * Null until setUpWorkflowModel runs from onViewCreated. startCameraPreview and
     * stopCameraPreview return early while it is null, but onResume dereferences it with !! when
     * building the BarcodeProcessor.
     */
    private var workflowModel: WorkflowModel? = null
    /**
     * Mirrors the last state the observer received; onResume and onPause reset it to NOT_STARTED.
     */
    private var currentWorkflowState: WorkflowState? = null
    /**
     * Created in onViewCreated, and released and nulled in onDestroy or when the preview fails to
     * start; while it is null, startCameraPreview does nothing.
     */
    private var cameraSource: CameraSource? = null
    private var preview: CameraSourcePreview? = null
    /**
     * Bound in onCreateView; onViewCreated and onResume both read it, so they rely on onCreateView
     * having run first.
     */
    private lateinit var graphicOverlay: GraphicOverlay
    private var flashButton: View? = null
    private var promptChip: Chip? = null
    /**
     * Entrance animation for promptChip, started by the state observer only when the chip changes
     * from gone to visible.
     */
    private var promptChipAnimator: AnimatorSet? = null
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * dialog, imgqr and img_format are assigned only by alertDialog.
     */
    var dialog: Dialog? = null
    var img_qractive:ImageView? = null
    var imgqr: ImageView? = null
    var img_format:ImageView? = null
    private var flashState = false
    /**
     * The four animations are loaded in onViewCreated; alertDialog starts fromsmall on its content
     * and fromnothing on the QR image.
     */
    var fromsmall: Animation? = null
    var fromnothing: Animation? = null
    var foricon: Animation? = null
    var togo: Animation? = null
    /**
     * Limits camera detections to one hand-off to resultType: it is set when the first barcode
     * with a raw value is handled and cleared on each resume. handleResult also sets it.
     */
    var isAnimationStarted = false
    val TAG = "ScanFragment"

    /**
     * Freezing the model first makes the startCameraPreview call at the end see isCameraLive as
     * false, so the preview really starts. Setting DETECTING can also reach startCameraPreview
     * through the state observer; isCameraLive makes whichever call comes second return without
     * starting again.
     */
    override fun onResume() {
        super.onResume()
        workflowModel?.markCameraFrozen()
        currentWorkflowState = WorkflowState.NOT_STARTED
        // A fresh BarcodeProcessor is attached on every resume, and it reports into the same
        // workflowModel that the observers watch.
        cameraSource?.setFrameProcessor(
                BarcodeProcessor(graphicOverlay, workflowModel!!)
        )
        workflowModel?.setWorkflowState(WorkflowState.DETECTING)
        isAnimationStarted = false
        startCameraPreview()

    }

    /**
     * The CameraSource is kept here and only released in onDestroy; stopping the preview also
     * unselects the flash button.
     */
    override fun onPause() {
        super.onPause()
        currentWorkflowState = WorkflowState.NOT_STARTED
        stopCameraPreview()
    }

    /**
     * qrType and SELECTED_POS are always sent, while extraType is sent only when it is not -1. The
     * add button calls this with (0, -1, 0), so no extraType extra is added.
     */
    fun nextActivity(qrType: Int,extraType: Int,selectedPos: Int){
        startActivity(Intent(requireActivity(), CreateQrActivity::class.java).apply {
            putExtra("qrType",qrType)
            putExtra("SELECTED_POS",selectedPos)
            if(extraType != -1){
                putExtra("extraType",extraType)
            }
        })
    }

    /**
     * Releasing the camera here rather than in onPause lets a paused fragment resume with the same
     * CameraSource.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraSource?.release()
        cameraSource = null
    }

    /**
     * Does nothing without a model or camera source, or while the model already reports a live
     * camera. If preview.start throws an IOException, the source is released and nulled, so later
     * calls stop at the null check until onViewCreated builds a new one.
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
     * Acts only while the camera is live, so repeated calls are harmless. Clearing the flash
     * selection means the next tap on the flash button requests torch mode again.
     */
    fun stopCameraPreview() {
        val workflowModel = this.workflowModel ?: return
        if (workflowModel.isCameraLive) {
            workflowModel.markCameraFrozen()
            flashButton?.isSelected = false
            preview?.stop()
        }
    }

    /**
     * The camera source and observers are set up whether or not permission is already granted; a
     * refusal is handled in onRequestPermissionsResult. setUpWorkflowModel must run here, before
     * onResume, because onResume uses workflowModel with !!.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(ContextCompat.checkSelfPermission(requireActivity(),Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){
            // onResumeListener is notified before the permission dialog. The same call also comes
            // before the later permission request, the settings screen, the error dialog and the
            // gallery picker.
            EventUtils.onResumeListener?.onAppResumed()
            // 103 is the code that onRequestPermissionsResult checks, and showPermissionsAlerter
            // reuses it for its own request.
            requestPermissions(arrayOf(Manifest.permission.CAMERA),103)
        }
        // Any earlier CameraSource is released before it is replaced, so a recreated view does not
        // leave the old one open.
        cameraSource?.release()
        cameraSource = CameraSource(graphicOverlay)

        promptChipAnimator =
            (AnimatorInflater.loadAnimator(
                context,
                R.animator.bottom_prompt_chip_enter
            )
                    as AnimatorSet).apply {
                setTarget(promptChip)
            }

        setUpWorkflowModel()

        fromsmall = AnimationUtils.loadAnimation(context, R.anim.fromsmall)
        fromnothing = AnimationUtils.loadAnimation(context, R.anim.fromnothing)
        foricon = AnimationUtils.loadAnimation(context, R.anim.foricon)
        togo = AnimationUtils.loadAnimation(context, R.anim.togo)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity().applicationContext)

        sharedPrefUtil = SharedPrefUtil(requireActivity())

        // Logs a ScanQR event with an empty bundle each time the view is created.
        val bundle = Bundle()
        mFirebaseAnalytics!!.logEvent("ScanQR", bundle)

        // The gallery pick goes through fetchImages to ImagePicker, and its result returns in
        // onActivityResult.
        view.findViewById<View>(R.id.qrGallery).setOnClickListener {
            fetchImages()
        }

        view.findViewById<View>(R.id.qr_Add).setOnClickListener {
            nextActivity(0,-1,0)
        }

        view.findViewById<View>(R.id.back_button).setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Replaces the activity's R.id.qrFragment container with a HistoryFragment and adds the
        // change to the back stack, so pressing back returns to this scanner.
        view.findViewById<View>(R.id.qr_settings).setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction().replace(R.id.qrFragment, HistoryFragment(), "historyFragment")
                    .addToBackStack(null).commit()
        }

        // The selected state of flashButton is the only record of the torch: when it is selected,
        // flash is turned off; otherwise torch mode is requested. The analytics event always
        // carries flash_on, whichever way the toggle goes. If updateFlashMode throws, a toast
        // appears, and the selection has already changed by then.
        requireView().findViewById<ImageView>(R.id.flash_button).setOnClickListener {
            val flashBundle = Bundle()
            flashBundle.putString(getString(R.string.property_scan_click), getString(R.string.flash_on))
            AnalyticsManager.logEvent(getString(R.string.event_navi_scan_click), flashBundle)
            try {
                if (flashButton?.isSelected == true) {
                    flashButton?.isSelected = false
                    cameraSource?.updateFlashMode(Camera.Parameters.FLASH_MODE_OFF)
                } else {
                    flashButton?.isSelected = true
                    cameraSource?.updateFlashMode(Camera.Parameters.FLASH_MODE_TORCH)
                }
            } catch (e: Exception) {
                Toast.makeText(requireActivity(), "Unable to access flash light", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The model is scoped to this fragment through ViewModelProviders. The observers use
     * viewLifecycleOwner, so they stop when the view is destroyed and are added again for each new
     * view.
     */
    private fun setUpWorkflowModel() {
        workflowModel = ViewModelProviders.of(this).get(WorkflowModel::class.java)

        workflowModel!!.workflowState.observe(viewLifecycleOwner) { workflowState ->
            currentWorkflowState = workflowState
            Log.d(TAG, "Current workflow state: ${currentWorkflowState!!.name}")

            // Visibility is captured before the when block changes it. Example: DETECTING (chip
            // gone) followed by CONFIRMING (visible) plays the entrance animation, while
            // CONFIRMING followed by SEARCHING keeps the chip visible and plays nothing.
            val wasPromptChipGone = promptChip?.visibility == View.GONE

            // DETECTING and CONFIRMING keep the preview running. SEARCHING, DETECTED and SEARCHED
            // stop it until a later DETECTING or CONFIRMING state, or a resume, starts it again.
            when (workflowState) {
                WorkflowState.DETECTING -> {
                    promptChip?.visibility = View.GONE
                    promptChip?.setText(R.string.prompt_point_at_a_barcode)
                    startCameraPreview()
                }
                WorkflowState.CONFIRMING -> {
                    promptChip?.visibility = View.VISIBLE
                    promptChip?.setText(R.string.prompt_move_camera_closer)
                    startCameraPreview()
                }
                WorkflowState.SEARCHING -> {
                    promptChip?.visibility = View.VISIBLE
                    promptChip?.setText(R.string.prompt_searching)
                    stopCameraPreview()
                }
                WorkflowState.DETECTED, WorkflowState.SEARCHED -> {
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
        }

        // The field list holds one Raw Value entry when rawValue is non-empty, so its size is only
        // ever 0 or 1. With a value and no hand-off yet since the last resume, the raw text goes
        // to resultType once, and later detections are ignored. A missing or empty raw value shows
        // the invalid-code dialog each time it is detected.
        workflowModel!!.detectedBarcode.observe(viewLifecycleOwner) { barcode ->
            if (barcode != null) {
                val barcodeFieldList = ArrayList<BarcodeField>()

                if (!barcode.rawValue.isNullOrEmpty()) {
                    barcodeFieldList.add(BarcodeField("Raw Value", barcode.rawValue ?: ""))
                }

                if(!isAnimationStarted && barcodeFieldList.size > 0) {
                    isAnimationStarted = true
                    resultType(barcode.rawValue ?: "")
                }

                if (barcodeFieldList.size == 0) {
                    showErrorDialog()
                }
            }
        }
    }

    /**
     * Reads the current permission state instead of grantResults. If the permission is refused and
     * no rationale may be shown, which is the case after the user chose not to be asked again, the
     * settings screen opens. If a rationale may be shown, an Alerter explains the need instead.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 103) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    Toast.makeText(context, "Please allow the camera permission from Settings->permission", Toast.LENGTH_LONG).show()
                    showPermissionSetting()
                } else {
                    if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)) {
                        showPermissionsAlerter()
                    }
                }
            }
        }
    }

    /**
     * Opens this app's details page in system settings, using a package: URI built from the
     * context's package name. NEW_TASK starts it as a separate task.
     */
    private fun showPermissionSetting() {
        EventUtils.onResumeListener?.onAppResumed()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri = Uri.fromParts("package", requireContext().packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Shows a three-second banner. When it hides, the permission is requested again with code 103
     * unless it was granted in the meantime, which brings control back to
     * onRequestPermissionsResult and can repeat while the user keeps refusing.
     */
    private fun showPermissionsAlerter() {
        Alerter.create(requireActivity())
            .setTitle("Permissions")
            .setIcon(android.R.drawable.stat_notify_error)
            .setText("We need the camera permissions to scan the qr codes.Please grant the required permissions")
            .setBackgroundColorRes(R.color.light_blue)
            .setDuration(3000)
            .setOnShowListener {

            }.setOnHideListener {
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    EventUtils.onResumeListener?.onAppResumed()
                    requestPermissions(arrayOf(Manifest.permission.CAMERA), 103)
                }
            }
            .show()
    }

    /**
     * The dialog is not cancelable, so only OK closes it. Both scan paths use it, and so does
     * resultType when classification throws.
     */
    private fun showErrorDialog() {
        EventUtils.onResumeListener?.onAppResumed()
        AlertDialog.Builder(requireActivity())
                .setTitle("Invalid Qr Code")
                .setMessage("Qr code doesn't have any valid data.Please try scanning other codes.")
                .setCancelable(false)
                .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                .show()
    }




    /**
     * A null result or null text throws at the !! and reaches the outer catch, which shows the
     * error dialog. Empty or whitespace-only text also shows the dialog. Non-blank text only sets
     * isAnimationStarted and is not passed on from here.
     */
    override fun handleResult(result: Result?) {
        try {
            Log.e(TAG+"fs",result?.text!!)
            Log.e(TAG,result.barcodeFormat.toString())
            result.let {
                if (it.text.isNotEmpty() && it.text.isNotBlank()) {
                    try {
                        if(!isAnimationStarted) {
                            isAnimationStarted = true
                        }
                    }
                    catch (e: Exception) {
                       showErrorDialog()
                    }
                }
                else{
                    showErrorDialog()
                }
            }
        }
        catch (e: Exception) {
            showErrorDialog()
        }
    }

    /**
     * Builds a dialog from R.layout.loadingqr, shows the sample QR image, and animates the content
     * with fromsmall and the image with fromnothing. Any exception is caught and dropped, so a
     * failure shows nothing.
     */
    fun alertDialog(rawResult:String){
        try {
            dialog= Dialog(requireContext())
            val layout: View =
                layoutInflater.inflate(R.layout.loadingqr, requireView().findViewById<RelativeLayout>(R.id.rl_main))
            dialog!!.window?.setBackgroundDrawableResource(R.drawable.bgcontent)
            imgqr = layout.findViewById<ImageView>(R.id.img_qractive)
            imgqr!!.setImageResource(R.drawable.sample_qr)
            img_format = layout.findViewById<ImageView>(R.id.img_format)

            layout.findViewById<RelativeLayout>(R.id.rl_content).startAnimation(fromsmall)
            imgqr!!.startAnimation(fromnothing)

            dialog!!.setContentView(layout)
            dialog!!.show()
        }catch (e:java.lang.Exception){
            e.message
        }
    }

    /**
     * Uses case-insensitive substring checks anywhere in the string, and the first match wins, so
     * the order decides overlaps. For example, text containing both "fb" and "youtube" returns 1.
     * When nothing matches, the result is 0.
     */
    private fun determineUrlType(urlString: String):Int{
        return when {
            urlString.contains("facebook", ignoreCase = true) || urlString.contains("fb", ignoreCase = true) -> 1
            urlString.contains("youtube", ignoreCase = true) || urlString.contains("youtu.be", ignoreCase = true)-> 5
            urlString.contains("twitter.com", ignoreCase = true) -> 3
            urlString.contains("instagram.com", ignoreCase = true) -> 2
            urlString.contains("play.google.com", ignoreCase = true) -> 4
            else -> 0
        }
    }

    /**
     * Exceptions outside the MeCard branch, such as a failed vCard parse or a too-short prefix,
     * skip saving and show the error dialog. Once a branch has filled QrData, the record is
     * timestamped, serialised with Gson, saved and passed to DisplayResultActivity.
     */
    private fun resultType(result: String) {
        try {
            val qrData = QrData()
            qrData.text = result
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) TODO("VERSION.SDK_INT < FROYO")
            when {
                // The web branch is tried first, so anything starting with one of these prefixes
                // or matching Patterns.WEB_URL becomes type 2, even when later branches would also
                // match. Example: "fbi" starts with "fb" and is stored as a URL.
                result.startsWith("http", true) || result.startsWith(
                        "https",
                        true
                ) || result.startsWith("www", true) || result.startsWith(
                        "facebook",
                        true
                ) || result.startsWith("fb", true) || result.startsWith("youtube", true) || result.startsWith(
                        "twitter",
                        true
                ) || result.startsWith("instagram", true) || result.startsWith("play.google", true) || Patterns.WEB_URL.matcher(result.trim()).matches() -> {
                    qrData.type = 2
                    qrData.url = result

                    qrData.urlType = determineUrlType(result)
                }
                // Matches "vcard" anywhere in the text, ignoring case, so a "BEGIN:VCARD" header
                // qualifies. Only the first parsed card is used; if none is found, the property
                // access that follows fails and the error dialog is shown.
                result.contains("vcard", true) -> {
                    qrData.type = 1
                    val vCard = Ezvcard.parse(result).first()
                    // Name priority is the formatted name, then the family name followed by the
                    // given name, then the given name alone. Example: N:Doe;Jane with no FN gives
                    // "Doe Jane".
                    if (vCard.formattedName != null) {
                        Log.e(TAG, "resultType: FN" + vCard.formattedName.value)
                        qrData.fullName = vCard.formattedName.value
                    } else if (vCard.structuredName?.family != null) {
                        Log.e(TAG, "resultType: NF" + vCard.structuredName.family)
                        qrData.fullName = vCard.structuredName.family
                        if (vCard.structuredName.given != null) {
                            Log.e(TAG, "resultType: NGF" + vCard.structuredName.given)
                            qrData.fullName += " " + vCard.structuredName.given
                        }
                    } else if (vCard.structuredName?.given != null) {
                        Log.e(TAG, "resultType: NG" + vCard.structuredName.given)
                        qrData.fullName = vCard.structuredName.given
                    }
                    if (vCard.getExtendedProperty("N") != null) {
                        Log.e(
                            TAG,
                            "resultType raw: " + vCard.getExtendedProperty("N").value
                        )
                    }
                    if (vCard.emails != null) {
                        for (i in vCard.emails.indices) {
                            Log.e(
                                TAG,
                                "resultType EMAIL : " + (vCard.emails[i] as ezvcard.property.Email).value
                            )
                            // Each non-empty email overwrites the previous one, so the last
                            // non-empty email in the card is kept; the telephone loop below keeps
                            // its last non-empty number the same way.
                            if ((vCard.emails[i] as ezvcard.property.Email).value.isNotEmpty()) {
                                qrData.emailId =
                                    (vCard.emails[i] as ezvcard.property.Email).value
                            }
                        }
                    }
                    Log.e(TAG, "resultType: E" + vCard.emails)
                    for (i in vCard.telephoneNumbers.indices) {
                        Log.e(
                            TAG,
                            "resultType: PHN " + (vCard.telephoneNumbers[i] as ezvcard.property.Telephone).text
                        )
                        if ((vCard.telephoneNumbers[i] as ezvcard.property.Telephone).text.isNotEmpty()) {
                            qrData.phnNumber =
                                (vCard.telephoneNumbers[i] as ezvcard.property.Telephone).text
                        }
                    }
                    Log.e(TAG, "resultType: P" + vCard.telephoneNumbers)
                    for (i in vCard.addresses.indices) {
                        Log.e(
                            TAG,
                            "resultType: " + getStringFromList((vCard.addresses[i] as ezvcard.property.Address).streetAddresses) + "," + getStringFromList(
                                (vCard.addresses[i] as ezvcard.property.Address).localities
                            ) + "," + getStringFromList((vCard.addresses[i] as ezvcard.property.Address).regions) + "," + getStringFromList(
                                (vCard.addresses[i] as ezvcard.property.Address).postalCodes
                            ) + "," + getStringFromList((vCard.addresses[i] as ezvcard.property.Address).countries)
                        )
                        // Each address overwrites the previous one, so the last one wins. Values
                        // inside each part are joined with " , ", and the five parts are joined
                        // with ",". Example: street [1 Main St], no locality, region [CA], postal
                        // code [90000], country [US] gives "1 Main St,,CA,90000,US".
                        qrData.address =
                            getStringFromList((vCard.addresses[i] as ezvcard.property.Address).streetAddresses) + "," + getStringFromList(
                                (vCard.addresses[i] as ezvcard.property.Address).localities
                            ) + "," + getStringFromList((vCard.addresses[i] as ezvcard.property.Address).regions) + "," +
                                    getStringFromList((vCard.addresses[i] as ezvcard.property.Address).postalCodes) + "," +
                                    getStringFromList((vCard.addresses[i] as ezvcard.property.Address).countries)
                    }
                    Log.e(TAG, "resultType: ADR" + vCard.addresses)
                }
                result.startsWith("mailto", true) -> {
                    qrData.type = 3
                    qrData.emailId = result.substring(7)
                }
                result.startsWith("matmsg", true) -> {
                    qrData.type = 4
                    val attrs = result.split(";").toTypedArray()
                    for (attr in attrs) {
                        when {
                            attr.startsWith("matmsg", true) -> {
                                qrData.emailId = attr.substring(10)
                            }
                            attr.startsWith("sub", true) -> {
                                qrData.emailSubject = attr.substring(4)
                            }
                            attr.startsWith("body", true) -> {
                                qrData.emailBody = attr.substring(5)
                            }
                        }
                    }
                }
                result.startsWith("smsto", true) -> {
                    qrData.type = 6
                    // "SMSTO:+123:hi" splits into ["SMSTO", "+123", "hi"]. A message that itself
                    // contains ':' is kept whole.
                    val values = result.split(":", limit = 3).toTypedArray()
                    if (values.size > 1) {
                        qrData.phnNumber = values[1]
                    }
                    if (values.size > 2) {
                        qrData.msg = values[2]
                    }
                }
                // "tel:" is matched in any case, a bare "tel" only in lower case. Without a colon,
                // values[1] throws and the error dialog is shown.
                result.startsWith("tel") || result.startsWith("tel:", true) -> {
                    // Only the part between the first and second colon is kept, so "tel:+1:9"
                    // stores "+1".
                    val values = result.split(":").toTypedArray()
                    qrData.type = 5
                    qrData.phnType = 0
                    qrData.phnNumber = values[1]
                }
                result.startsWith("mecard", true) -> {
                    // Errors in this branch are caught here, so the record is still saved with
                    // whatever fields were set. If MeCardParser.parse itself throws, type is not
                    // set by this branch.
                    try {
                        val meCardData = MeCardParser.parse(result)
                        qrData.type = 1
                        if (meCardData.name != null) {
                            qrData.fullName = meCardData.name
                        }
                        if (meCardData.email != null) {
                            qrData.emailId = meCardData.email
                        }
                        if (meCardData.address != null) {
                            qrData.address = meCardData.address
                        }
                        if (meCardData.telephones != null && meCardData.telephones.size > 0) {
                            for (i in 0 until meCardData.telephones.size) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) TODO("VERSION.SDK_INT < FROYO")
                                // Every telephone that is non-empty and matches Patterns.PHONE
                                // overwrites the previous one, so the last valid number is kept.
                                if (meCardData.telephones[i].length > 0) {
                                    if (Patterns.PHONE.matcher(meCardData.telephones[i])
                                                    .matches()
                                    ) {
                                        qrData.phnNumber = meCardData.telephones[i]
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                else -> {
                    // Anything unmatched is stored as plain text with type 0.
                    qrData.type = 0
                    qrData.text = result
                }
            }
            // Both camera and gallery results reach this point, so both are marked as scanned.
            qrData.scanned = true
            qrData.timeStamp = getTimestamp()

            // History lives in the private qrHistory preferences file, with one JSON string per
            // key. The key is the current time in milliseconds, so each scan adds a new entry; two
            // saves within the same millisecond would share a key, and the later one would replace
            // the earlier.
            val sharedPref = requireContext().getSharedPreferences("qrHistory", Context.MODE_PRIVATE)
            val json = Gson().toJson(qrData)

            sharedPref.edit().putString(System.currentTimeMillis().toString() + "", json).apply()

            val intent = Intent(requireActivity(), DisplayResultActivity::class.java)
            // The cast requires QrData to be Parcelable; the record is passed under the key DATA.
            intent.putExtra("DATA", qrData as Parcelable)
            startActivity(intent)
        }
        catch (e: Exception) {
            e.printStackTrace()
            showErrorDialog()
        }
    }

    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss in the Asia/Calcutta zone instead of the
     * device zone. The English locale keeps digits and separators independent of the device
     * locale.
     */
    private fun getTimestamp(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
        return sdf.format(Date())
    }

    /**
     * Joins the items with " , " and adds no trailing separator. For example, [a, b, c] gives "a ,
     * b , c", and an empty list gives "".
     */
    private fun getStringFromList(score: List<String>): String {
        var ts = ""
        for (i in score.indices) {
            if (i != score.size - 1) ts = "$ts${score[i]} , " else ts = "$ts${score[i]}"
        }
        return ts
    }

    /**
     * sharedPrefUtil is created again before picking. Exceptions from either step are printed and
     * dropped, so a failed launch shows nothing to the user.
     */
    fun fetchImages() {
        try {
            sharedPrefUtil = SharedPrefUtil(requireActivity())
            pickGalleryImage()
        }
        catch (ignored: Exception){
            ignored.printStackTrace()
        }
    }

    /**
     * Asks ImagePicker for gallery images no larger than 1080 by 1920. The pick returns to
     * onActivityResult with GALLERY_IMAGE_REQ_CODE.
     */
    private fun pickGalleryImage() {
        try {
            EventUtils.onResumeListener?.onAppResumed()
            ImagePicker.with(this)
                .galleryOnly()
                .maxResultSize(1080, 1920)
                .start(GALLERY_IMAGE_REQ_CODE)
        }
        catch (ignored: Exception){
            ignored.printStackTrace()
        }
    }

    /**
     * Dispatches on resultCode first. On RESULT_OK, the file is read only for
     * GALLERY_IMAGE_REQ_CODE; RESULT_ERROR shows ImagePicker's message for any request. Other
     * codes, such as a cancelled pick, do nothing. getFile(data)!! throws when no file came back,
     * and that exception is printed and ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            when (resultCode) {
                RESULT_OK -> {
                    Log.e("TAG", "Path:" + ImagePicker.getFilePath(data).toString())
                    val file = ImagePicker.getFile(data)!!
                    if (requestCode == GALLERY_IMAGE_REQ_CODE) {
                        val filePath = file.absolutePath
                        Log.d(TAG, "onActivityResult: here $filePath")
                        readQrFromImage(filePath)
                    }
                }
                ImagePicker.RESULT_ERROR -> {
                    MessageUtils.showToast(
                            ImagePicker.getError(data),
                            requireActivity().applicationContext
                    )
                }
            }
        }
        catch (ignored: Exception){
            ignored.printStackTrace()
        }
    }

    /**
     * Decodes the file into a bitmap, copies its ARGB pixels row by row with stride equal to the
     * width, and gives QRCodeReader a HybridBinarizer image, so only QR codes are tried. A 1080 by
     * 1920 image needs 2,073,600 ints. decodeFile returns null for an undecodable file, so the
     * width access throws; that case, and a missing code, log a failure event and show the error
     * dialog.
     */
    private fun readQrFromImage(path: String) {
        Log.e(TAG, "readQrFromImage: $path")
        try {
            val bitmap = BitmapFactory.decodeFile(path)
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val source: LuminanceSource = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
            val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
            val reader = QRCodeReader()
            val qrResult = reader.decode(binaryBitmap)
            Log.e(TAG, "readQrFromImage: READ " + qrResult.text)
            // A success event is logged only for non-blank text before the hand-off to resultType;
            // blank text counts as a failure.
            if (qrResult.text.isNotEmpty() && qrResult.text.isNotBlank()) {
                val bundle = Bundle()
                bundle.putString(getString(R.string.property_select_photo_success), null)
                AnalyticsManager.logEvent(getString(R.string.event_navi_click_select_photo), bundle)
                resultType(qrResult.text)
            }
            else {
                pushFailureEvent()
                showErrorDialog()
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "readQrFromImage:NOT FOUND ")
            pushFailureEvent()
            showErrorDialog()
        }
    }

    /**
     * Uses the same event name as the success path; the two are told apart by the property key,
     * which is set with a null value.
     */
    private fun pushFailureEvent() {
        val bundle = Bundle()
        bundle.putString(getString(R.string.property_select_photo_failure), null)
        AnalyticsManager.logEvent(getString(R.string.event_navi_click_select_photo), bundle)
    }

    /**
     * Only looks up views here. graphicOverlay must be assigned in this method, because
     * onViewCreated passes it to CameraSource.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.activity_sample_scanning, container, false)

        preview = v.findViewById(R.id.camera_preview)
        promptChip = v.findViewById(R.id.bottom_prompt_chip)
        graphicOverlay = v.findViewById(
                R.id.camera_preview_graphic_overlay
        )
        flashButton = v.findViewById(R.id.flash_button)

        return v
    }

    companion object {
        /**
         * Request code passed to ImagePicker and checked in onActivityResult; it differs from 103,
         * the camera permission code.
         */
        const val GALLERY_IMAGE_REQ_CODE = 102
    }

}
