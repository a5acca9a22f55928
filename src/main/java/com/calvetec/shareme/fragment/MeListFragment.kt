/*
 * Builds the profile screen: it inflates the layout, loads a small native ad for users who are not
 * pro, and hides the upgrade card once the app reports premium. It also wires the avatar,
 * settings, spam caller, QR scanner and social downloader entries to their activities. Rows for
 * downloads, WhatsApp and each media type come from `options`. `onResume` pushes them into
 * `optionsListAdapter`, and the `SharableFiles` callbacks later patch single rows by position as
 * counts arrive. A second flow asks for location access, then loops on an overlay permission
 * dialog and the system overlay settings screen until overlay drawing is allowed or the user
 * cancels.
 */
package com.calvetec.shareme.fragment

import android.Manifest
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.adutils.AdSdk
import com.calvetec.adutils.DynamicsAds
import com.calvetec.qrscanner.MainActivity
import com.calvetec.shareme.R
import com.calvetec.shareme.activity.NotificationSettings
import com.calvetec.shareme.activity.OnBoardingActivity
import com.calvetec.shareme.activity.SettingsActivity
import com.calvetec.shareme.adapter.OptionsListAdapter
import com.calvetec.shareme.base.App
import com.calvetec.shareme.listeners.GetFileTypesListener
import com.calvetec.shareme.model.Shareable
import com.calvetec.shareme.`object`.OptionsObject
import com.calvetec.shareme.util.requestNativeAd
import com.calvetec.shareme.util.AllDownloaderUtils
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.Prefs
import com.calvetec.shareme.util.SharableFiles
import com.calvetec.utils.fileexplorerutil.AppConstant
import com.google.android.material.card.MaterialCardView
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.File
import java.util.ArrayList
import kotlin.math.abs

class MeListFragment : Fragment() {
    /**
     * Lazy because `requireActivity()` throws until the fragment is attached, so `Prefs` is built
     * on first use rather than at construction.
     */
    private val prefs: Prefs by lazy {
        Prefs(requireActivity())
    }
    /**
     * Rows come from `options`, and file-type callbacks update them by position; every use goes
     * through a null check or safe call, so nothing happens while this is null.
     */
    var optionsListAdapter: OptionsListAdapter? = null
    var TAG = "MeListFragment"
    private lateinit var mResolver: ContentResolver
    var view3_5: View? = null
    var view3: View? = null
    /**
     * Becomes true in the documents callback and stays true; `options` reads it to choose real
     * document and archive sizes over the -2 placeholder.
     */
    var fetchedFiles = false
    var firebaseAnalytics : FirebaseAnalytics ?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken in `onCreate` because the context is attached by then, which `requireContext()`
        // needs.
        mResolver = requireContext().contentResolver
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View =
            inflater.inflate(R.layout.layout_me_group_list, container, false)
        // The ad unit id is resolved by `DynamicsAds` from the resource value and the key name;
        // pro users get no ad request at all.
        if (!prefs.isUserPro()) {
            requestNativeAd(
                requireActivity(), AdSdk.ADType.SMALL, lifecycle,
                requireContext(), view.findViewById(R.id.profileAd),
                DynamicsAds.getDynamicAdsId(
                    getString(R.string.profile_native_ad_unit),
                    "profile_native_ad_unit"
                ),
                "profileNativeAdClick"
            )
        }

        (requireActivity().application as App).isPremium.observe(viewLifecycleOwner) {
            // The observer is bound to `viewLifecycleOwner`, so it stops with the view; only true
            // changes the UI, and false leaves the title and upgrade card as inflated.
            if (it as Boolean) {
                view.findViewById<TextView>(R.id.tvTitle).text = "Upgraded"
                view.findViewById<MaterialCardView>(R.id.tvUpgrade).visibility = View.GONE
            }
        }


        // Each callback writes one adapter row by index: videos 2, music 3, images 4, documents 5,
        // archives 6, matching the order rows are added in `options`.
        SharableFiles.getFileTypes("MeListFragment", object : GetFileTypesListener {
            override fun getVideosCount(count: Int) {
                if (optionsListAdapter == null) return
                if (optionsListAdapter!!.count > 1) optionsListAdapter!!.changeCount(count, 2)
            }

            override fun getMusicCount(count: Int) {
                if (optionsListAdapter == null) return
                if (optionsListAdapter!!.count > 2) optionsListAdapter!!.changeCount(count, 3)
            }

            override fun getImageCount(count: Int) {
                if (optionsListAdapter == null) return
                if (optionsListAdapter!!.count > 3) optionsListAdapter!!.changeCount(count, 4)
            }

            override fun getDocuments(documentFiles: ArrayList<Shareable>) {
                // Set before the adapter null check, so even when no adapter exists yet, the next
                // `options` build uses the real document and archive sizes.
                fetchedFiles = true
                if (optionsListAdapter == null) return
                if (optionsListAdapter!!.count > 4) optionsListAdapter!!.changeCount(
                    documentFiles.size,
                    5
                )
            }

            override fun getArchives(archiveFiles: ArrayList<Shareable>) {
                if (optionsListAdapter == null) return
                if (optionsListAdapter!!.count > 4) optionsListAdapter!!.changeCount(
                    archiveFiles.size,
                    6
                )
            }

            // Ebook results are ignored because `options` has no ebook row.
            override fun getEbooks(ebookFiles: ArrayList<Shareable>) {}
        }, viewLifecycleOwner, requireContext()
        )

        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

        val imageView = view.findViewById<ImageView>(R.id.ivSelectedAvatar)
        // Read only to log the `notificationEnabled` flag, which defaults to false when unset.
        val defaultPreferences = AppUtils.getDefaultPreferences(requireContext())
        Log.d(
            TAG, "onCreateView: " + defaultPreferences.getBoolean(
                "notificationEnabled", false
            )
        )

        imageView.setOnClickListener {
            requireContext().startActivity(
                Intent(
                    requireContext(),
                    OnBoardingActivity::class.java
                )
            )
        }
        // The avatar is a drawable id stored in prefs; `onResume` sets it again, so a choice saved
        // while the onboarding activity ran shows when the user returns.
        imageView.setImageResource(prefs.getInt("Key-User-Avatar"))

        val rvTools: RecyclerView = view.findViewById(R.id.rvTools)
        val btnSettings: ImageView = view.findViewById(R.id.btnSettings)

        btnSettings.setOnClickListener {
            context?.let {ctx ->
                val intent = Intent(ctx, SettingsActivity::class.java)
                startActivity(intent)
            }
        }

        // The safe call skips wiring when the layout has no such card; the string extra "spam" =
        // "true" is what `NotificationSettings` receives.
        view.findViewById<MaterialCardView>(R.id.cardSpamCaller)?.setOnClickListener {
            context?.let {
                val intent = Intent(it, NotificationSettings::class.java)
                intent.putExtra("spam", "true")
                it.startActivity(intent)
            }
        }

        view.findViewById<ConstraintLayout>(R.id.cardQRcode)?.setOnClickListener {
            FirebaseAnalytics.getInstance(it.context)
                .logEvent("Profile_Tools_Click_QRCode", null)
            // The scanner opens only when `checkAndAskFilesAccessPermission` returns true;
            // otherwise this click starts nothing.
            context?.let { context ->
                if (SharableFiles.checkAndAskFilesAccessPermission(
                    context,
                    requireActivity()
                )
                ) {
                    context.startActivity(
                        Intent(
                            requireContext(),
                            MainActivity::class.java
                        )
                    )
                }
            }
        }

        // The user id label is always hidden, and `userIdCopyClick` is not attached to it in this
        // file.
        view.findViewById<TextView>(R.id.userIdTv)?.let {
            it.visibility = View.GONE
        }

        view.findViewById<ConstraintLayout>(R.id.cardSocialDownloader)?.setOnClickListener {
            FirebaseAnalytics.getInstance(it.context)
                .logEvent("Profile_Tools_Click_SocialDownloader", null)
            context?.let { context ->
                AllDownloaderUtils(context).openDownloaderActivity()
            }
        }
        // Returning false from `onInterceptTouchEvent` means the list never takes over a gesture,
        // so touches reach the item views as usual.
        rvTools.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
        return view
    }

    /**
     * Copies the value from `SharableFiles.getDeviceId` as plain text labelled "User Id", then
     * confirms with a short toast.
     */
    private fun userIdCopyClick(view: View){
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("User Id", SharableFiles.getDeviceId(requireContext()))
        clipboard.setPrimaryClip(clip)
        Toast.makeText(requireContext(), "User Id copied to clipboard", Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Rebuilds the full row list on every resume, so all counts are recalculated. Any exception,
     * such as `requireView()` throwing when there is no view, is printed and swallowed.
     */
    override fun onResume() {
        super.onResume()
        try {
            optionsListAdapter?.addOptions(options)
            optionsListAdapter?.notifyDataSetChanged()
            val ivSelectedAvatar = requireView().findViewById<View>(R.id.ivSelectedAvatar) as ImageView
            ivSelectedAvatar.setImageResource(prefs.getInt("Key-User-Avatar"))
            Log.d(TAG, "onResume: ")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns eight rows in a fixed order: downloads, WhatsApp, videos, music, images, documents,
     * archives, more. The file-type callbacks depend on these positions. The "more" row has icon 0
     * and count -1.
     */
    val options: ArrayList<OptionsObject>
        get() {
            val optionsObjects = ArrayList<OptionsObject>()
            optionsObjects.add(downloads)
            optionsObjects.add(whatsapp)
            optionsObjects.add(
                OptionsObject(
                    getString(R.string.videos),
                    R.drawable.options_videos,
                    SharableFiles.getVideosCount()
                )
            ) //Videos
            optionsObjects.add(
                OptionsObject(
                    getString(R.string.me_music),
                    R.drawable.options_music,
                    SharableFiles.getMusicCount()
                )
            ) //Music
            optionsObjects.add(
                OptionsObject(
                    getString(R.string.me_images),
                    R.drawable.options_images,
                    SharableFiles.getImageCount()
                )
            ) //Images
            // -2 marks documents and archives whose count is not fetched yet
            optionsObjects.add(
                OptionsObject(
                    getString(R.string.me_documents),
                    R.drawable.options_documents,
                    if (fetchedFiles) SharableFiles.getDocumentFiles().size else -2
                )
            ) //Documents
            optionsObjects.add(
                OptionsObject(
                    getString(R.string.me_archives),
                    R.drawable.options_archive,
                    if (fetchedFiles) SharableFiles.getArchiveFiles().size else -2
                )
            ) //Archives
            optionsObjects.add(OptionsObject(getString(R.string.me_more), 0, -1))
            return optionsObjects
        }

    /**
     * Counts the direct entries, files and folders alike, of the Download folder under external
     * storage; no recursion. A missing folder, a null listing or an exception each give 0.
     */
    val downloads: OptionsObject
        get() {
            val title = getString(R.string.me_downloads)
            try {
                val toDelete_ParentFolder =
                    File(Environment.getExternalStorageDirectory().toString() + "/Download")
                return if (!toDelete_ParentFolder.exists()) {
                    OptionsObject(title, R.drawable.options_downloads, 0)
                } else {
                    val listDownloads = toDelete_ParentFolder.listFiles()
                    OptionsObject(
                        title,
                        R.drawable.options_downloads,
                        if (listDownloads != null) listDownloads.size else 0
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return OptionsObject(title, R.drawable.options_downloads, 0)
            }
        }

    // compares the WhatsApp file count with the stored one and reports the difference
    val whatsapp: OptionsObject
        get() {
            // Reading the row has a side effect: a changed count is stored. With 10 stored and 14
            // found, the row gets `isNew` true and difference 4, and 14 is saved. An immediate
            // second read then gives `isNew` false and difference 0. A drop from 14 to 9 gives
            // difference 5.
            val sp =
                AppUtils.getDefaultPreferences(requireContext())
            val title = getString(R.string.me_whatsapp)
            var fileCount = 0
            var isNew = false
            var difference = 0
            try {
                val previousCount = sp.getInt(AppConstant.WHATSAPP_FILE_COUNT, 0)
                var currentCount = SharableFiles.getWhatsAppCount(false)
                // On Android Q and later a second count from `getWhatsAppCount(true)` is added to
                // the first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    currentCount += SharableFiles.getWhatsAppCount(true)
                }
                fileCount = currentCount
                if (previousCount != currentCount) {
                    isNew = true
                    difference = abs(previousCount - currentCount)
                    sp.edit().putInt(AppConstant.WHATSAPP_FILE_COUNT, currentCount).apply()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A negative total is shown as 0, while the stored value and the difference still use
            // the raw count.
            return OptionsObject(
                title,
                R.drawable.options_whatsapp,
                if (fileCount < 0) 0 else fileCount,
                isNew,
                difference
            )
        }

    /**
     * Keeps only names ending in ".jpg", ".gif" or ".mp4" (case-sensitive) from one directory
     * level. The `contains` check stops duplicate entries, and a null listing returns an empty
     * list.
     */
    private fun getListFiles(parentDir: File): ArrayList<File> {
        val inFiles = ArrayList<File>()
        val files = parentDir.listFiles()
        if (files != null) {
            Log.d(TAG, "getListFiles: ${files.size}")
            for (file in files) {
                Log.e("check",file.name)
                if (!file.name.endsWith(".jpg") && !file.name.endsWith(".gif") && !file.name.endsWith(
                        ".mp4"
                    )
                ) {
                    continue
                }
                if (!inFiles.contains(file)) {
                    inFiles.add(file)
                    Log.d(TAG, "getListFiles: ${file.name}")
                }
            }
        }
        return inFiles
    }

    /**
     * Counts the entries of a folder named after `R.string.app_name` at the external storage root.
     * If the listing is null, `!!` throws, and the catch returns a count of 0.
     */
    val received: OptionsObject
        get() {
            val title = "Received"
            try {
                // the folder where the app saves received files
                val toDelete_ParentFolder =
                    File(
                        Environment.getExternalStorageDirectory()
                            .toString() + "/" + getString(R.string.app_name)
                    )
                return if (!toDelete_ParentFolder.exists()) {
                    OptionsObject("Received", R.drawable.options_downloads, 0)
                } else {
                    val listDownloads = toDelete_ParentFolder.listFiles()
                    OptionsObject("Received", R.drawable.options_downloads, listDownloads!!.size)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return OptionsObject(title, R.drawable.options_downloads, 0)
            }
        }
    /**
     * Masks `uiMode` down to its night bits and compares them with `UI_MODE_NIGHT_YES`, so
     * "undefined" also counts as not dark.
     */
    val isDarkTheme: Boolean
        get() = requireActivity().resources.configuration.uiMode.and(
            Configuration.UI_MODE_NIGHT_MASK
        ) == Configuration.UI_MODE_NIGHT_YES

    /**
     * True only when both fine and coarse location are granted; one of the two is not enough.
     */
    private fun areAllPermissionsGranted(): Boolean {
        val context: Context = requireContext()
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks for both location permissions under `PERMISSION_REQUEST_CODE`, so the answer lands in
     * `onRequestPermissionsResult`.
     */
    private fun requestPermission() {
        if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
            && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), PERMISSION_REQUEST_CODE
            )
        } else {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), PERMISSION_REQUEST_CODE
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // With location granted and overlays still blocked, this opens the overlay dialog with
        // code 233. Without location, the OK button asks for location again, so the loop runs
        // until the user grants or taps Cancel.
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> try {
                Log.d(TAG, "onRequestPermissionsResult: true")
                if (areAllPermissionsGranted()) {
                    Log.d(TAG, "onRequestPermissionsResult inside: true")
                        if (!canDrawOverlays(context)) {
                            needPermissionDialog(233)
                        }
                } else {
                    Log.d(TAG, "onRequestPermissionsResult: false")
                    showMessageOKCancel("Please allow access to Contacts and Call logs to enable Spam Caller Identification permission.") { dialog, which ->
                        requestPermission()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int, data: Intent?
    ) {
        Log.d(TAG, "onActivityResult: $requestCode")
        // Code 233 comes back from the overlay settings screen; `resultCode` is ignored and
        // `canDrawOverlays` is checked directly, showing the dialog again while the permission is
        // still off.
        when (requestCode) {
            233 -> if (!canDrawOverlays(context)) {
                needPermissionDialog(233)
            }
        }
    }

    /**
     * Not cancelable, so only OK or Cancel closes it. OK opens the overlay settings for
     * `requestCode`, and Cancel does nothing, which ends the loop.
     */
    private fun needPermissionDialog(requestCode: Int) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Overlay Permission")
        builder.setMessage("In order to use the free aftercall feature, we must ask for the overlay permission.After enabling the permission just press back")
        builder.setPositiveButton("OK") { dialog, which -> requestPermission(requestCode) }
        builder.setNegativeButton("Cancel") { dialog, which -> }
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * The "package:" URI makes the settings screen open on this app's own overlay entry. The
     * result returns to `onActivityResult` under the same code.
     */
    private fun requestPermission(requestCode: Int) {
        Log.d("TAG", "requestPermission: overlay")
        var intent: Intent? = null
        intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent( Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        } else {
            null
        }
        intent!!.data = Uri.parse("package:" + requireContext().getPackageName())
        startActivityForResult(intent, requestCode)
    }

    /**
     * OK runs the given listener, and Cancel only dismisses the dialog.
     */
    private fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton("OK", okListener)
            .setNegativeButton("Cancel", null)
            .create()
            .show()
    }

    companion object {
        /**
         * Request code for the location permission request; the overlay flow uses the literal 233
         * instead.
         */
        private const val PERMISSION_REQUEST_CODE = 213

        /**
         * Below Android M apps can draw overlays without asking, so this returns true there; on M
         * and later it asks `Settings.canDrawOverlays`.
         */
        fun canDrawOverlays(context: Context?): Boolean {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) true else Settings.canDrawOverlays(
                context
            )
        }
    }
}
