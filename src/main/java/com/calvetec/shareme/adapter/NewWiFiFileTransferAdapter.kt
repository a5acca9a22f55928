/*
 * Drives a RecyclerView of file transfers in which each Shareable in files becomes either a
 * transfer row or a native-ad row, chosen by its type field. onBindViewHolder passes file items to
 * TransferViewHolder.bind. bind picks the row state from status and from sentSize against size,
 * wires the cancel, retry and open actions, and then calls setOpenButton and setThumbnail. Hosts
 * supply data through addSelectedFiles or updateList and turn off cancel buttons with hideCancel;
 * showCancel and otherEndpointId are adapter-wide state read at bind time. Cancel handling
 * branches on the host context's toString, so rows behave differently under QRFileTransfer and
 * ServerAcbActivity.
 */
package com.calvetec.shareme.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.adutils.AdSdk
import com.calvetec.adutils.DynamicsAds
import com.calvetec.shareme.R
import com.calvetec.shareme.activity.MediaPlayActivity
import com.calvetec.shareme.activity.ServerAcbActivity
import com.calvetec.shareme.listeners.OnRetryListener
import com.calvetec.shareme.model.Shareable
import com.calvetec.shareme.`object`.TYPE
import com.calvetec.shareme.util.MimeIconUtils
import com.calvetec.shareme.util.Prefs
import com.calvetec.shareme.util.ReceiveFilePayloadCallback
import com.calvetec.shareme.util.SharableFiles
import com.calvetec.shareme.util.requestNativeAd
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * receiveFilePayloadCallback must be non-null whenever the host context's toString contains
 * QRFileTransfer, because that cancel path dereferences it with !!. onRetryListener receives
 * failed items after their status has been reset.
 */
class NewWiFiFileTransferAdapter(
    var context: Context,
    private val lifecycle: Lifecycle,
    private var receiveFilePayloadCallback: ReceiveFilePayloadCallback? = null,
    private val onRetryListener: OnRetryListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val FILE = 0
    /**
     * Adapter positions index straight into this list for item count, view type and binding.
     * addSelectedFiles changes it in place, while updateList swaps the reference without
     * notifying.
     */
    var files: ArrayList<Shareable> = ArrayList()
    val TAG = "NewWiFiAdapter"
    val RATING = 1
    /**
     * Read on every bind of an in-progress row, so a change here only appears after rows are
     * rebound, as hideCancel does.
     */
    var showCancel = true
    /**
     * Forwarded unchanged to cancelFilePayload as the peer to cancel against.
     */
    var otherEndpointId = ""
    /**
     * Lazy, so Prefs is only built the first time an ad row checks pro status.
     */
    private val prefs by lazy { Prefs(context) }

    fun addEndpointId(otherEndpointId: String) {
        this.otherEndpointId = otherEndpointId
    }


    /**
     * Holds the views of one transfer row. boundItem remembers which item the row last showed, so
     * rebinds during progress updates can skip the costly open-label and thumbnail work.
     */
    inner class TransferViewHolder(parentView: View) : RecyclerView.ViewHolder(parentView) {
        var progressBar: ProgressBar = parentView.findViewById(R.id.progressBar2)
        var thumbnail: ImageView = parentView.findViewById(R.id.thumbnail)
        var image: ImageView = parentView.findViewById(R.id.transferImage)
        var tvOpenFile: TextView = parentView.findViewById(R.id.tv_open_file)
        var titleText: TextView = parentView.findViewById(R.id.text)
        var firstText: TextView = parentView.findViewById(R.id.text2)
        var tv_cancel_file: TextView = parentView.findViewById(R.id.tv_cancel_file)
        var cancel_file_text: TextView = parentView.findViewById(R.id.cancel_file_text)
        var timeAndSize: TextView = parentView.findViewById(R.id.time)
        /**
         * Captures the layout's own colour list before any bind, so in-progress rows can undo the
         * red and green set by the failed and finished states.
         */
        private val firstTextColors = firstText.textColors
        private var boundItem: Shareable? = null
        /**
         * Branch order matters: status -4 shows the cancelled label, status -10 shows the retry
         * button, and any other status is judged by sentSize against size. A recycled row
         * therefore always has its visibility set for the current item.
         */
        fun bind(fileObj: Shareable, position: Int) {
            val formatter = SimpleDateFormat("hh:mm a")
            val calendar = Calendar.getInstance()
            val time: String = formatter.format(calendar.time)

            titleText.text = fileObj.friendlyName

            // Visible by default on every bind; only the -10 branch hides it, so a recycled row
            // that last showed a failed item gets its bar back.
            progressBar.visibility = View.VISIBLE

            // Set cancel button
            tv_cancel_file.setOnClickListener {
                Log.d(TAG, "onClick: cancel Button")
                if (context.toString().contains("QRFileTransfer")) {
                    receiveFilePayloadCallback!!.cancelFilePayload(
                        fileObj.payloadId,
                        position,
                        otherEndpointId
                    )
                } else {
                    cancel_file_text.visibility = View.VISIBLE
                    tv_cancel_file.visibility = View.GONE
                    tvOpenFile.visibility = View.GONE
                    if (context.toString().contains("ServerAcbActivity")) {
                        (context as ServerAcbActivity).cancelTransfer(position)
                    }
                }
            }

            // Set progress and status text
            try {
                // If sizeExpression throws, the catch keeps whatever text the row showed before.
                timeAndSize.text =
                    SharableFiles.sizeExpression(fileObj.sentSize, false)
                        .toString() + "/" + SharableFiles.sizeExpression(
                        fileObj.size, false
                    ).toString()
            } catch (ignored: java.lang.Exception) {
            }
            // Resets the outlined style and blue text on each bind, because the -10 branch gives
            // the button a filled style and white text that a recycled row would otherwise keep.
            tvOpenFile.setBackgroundResource(R.drawable.bg_primary_border_rect)
            tvOpenFile.setTextColor(Color.parseColor("#267dee"))
            progressBar.progress = fileObj.progress
            // The same view state that a cancel click sets on hosts other than QRFileTransfer.
            if (fileObj.status == -4) {
                cancel_file_text.visibility = View.VISIBLE
                tv_cancel_file.visibility = View.GONE
                tvOpenFile.visibility = View.GONE
            } else if (fileObj.status == -10) {
                progressBar.visibility = View.GONE
                tvOpenFile.visibility = View.VISIBLE
                tvOpenFile.setBackgroundResource(R.drawable.bg_round_button)
                tvOpenFile.text = "Try Again"
                tvOpenFile.setTextColor(Color.WHITE)
                firstText.setTextColor(Color.parseColor("#EE2626"))
                firstText.text = "File Unsent"
                // Status 0 is neither -4 nor -10, so the next bind of this item takes the sentSize
                // branch and shows it as sending again.
                tvOpenFile.setOnClickListener {
                    fileObj.status = 0
                    onRetryListener.onRetry(fileObj)
                }
            } else {
                // A transfer still counts as in progress while sentSize is below size. Cancel is
                // offered only when showCancel is true and the host is QRFileTransfer or
                // ServerAcbActivity.
                if (fileObj.sentSize < fileObj.size) {
                    tvOpenFile.visibility = View.GONE
                    cancel_file_text.visibility = View.GONE
                    firstText.setTextColor(firstTextColors)
                    firstText.text = "File Sending"
                    if (showCancel && (context.toString()
                            .contains("QRFileTransfer") || context.toString()
                            .contains("ServerAcbActivity"))
                    ) {
                        tv_cancel_file.visibility = View.VISIBLE
                    } else {
                        tv_cancel_file.visibility = View.GONE
                    }
                } else {
                    tv_cancel_file.visibility = View.GONE
                    cancel_file_text.visibility = View.GONE
                    tvOpenFile.visibility = View.VISIBLE
                    try {
                        firstText.setTextColor(Color.GREEN)
                        timeAndSize.text =
                            SharableFiles.sizeExpression(fileObj.sentSize, false)
                                .toString() + "/" + SharableFiles.sizeExpression(
                                fileObj.size, false
                            ).toString()
                        // A URI path without the app name on a sent item counts as sent, and its
                        // progress is forced to 100. A path with the app name, or any item not
                        // sent, is labelled received. A null uri or path throws here, and the
                        // catch falls back to "File Sent".
                        if (!fileObj.uri.path!!
                                .contains(itemView.context.getString(R.string.app_name)) && fileObj.isSent
                        ) {
                            progressBar.progress = 100
                            firstText.text = "File Sent"
                        } else {
                            firstText.text = "File Received"
                        }
                    } catch (ignored: java.lang.Exception) {
                        firstText.text = "File Sent"
                    }
                    // Checked in order: video, audio or image MIME types open MediaPlayActivity
                    // with the URI string and type as extras. A name ending in .apk goes to
                    // installAPK by file name. Any other item with both a MIME type and a URI goes
                    // to openUri; everything else gets a toast. Failures are logged and passed to
                    // addException.
                    tvOpenFile.setOnClickListener {
                        try {
                            if (fileObj.mimeType != null && (fileObj.mimeType!!.contains("video") || fileObj.mimeType!!
                                    .contains("audio") || fileObj.mimeType!!.contains("image"))
                            ) {
                                val intent =
                                    Intent(itemView.context, MediaPlayActivity::class.java)
                                intent.putExtra("uri", fileObj.uri.toString())
                                intent.putExtra("type", fileObj.mimeType)
                                itemView.context.startActivity(intent)
                            } else if (fileObj.fileName!!.endsWith(".apk")) {
                                SharableFiles.installAPK(itemView.context, fileObj.fileName!!)
                            } else if (fileObj.mimeType != null && fileObj.uri != null) {
                                SharableFiles.openUri(itemView.context, fileObj.uri!!)
                            } else {
                                Toast.makeText(
                                    itemView.context,
                                    "Unable to open file",
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        } catch (e: Exception) {
                            Log.d(TAG, "onBindViewHolder Error: $e")
                            e.printStackTrace()
                            SharableFiles.addException(context, e, "Click", "WiFiFileTransferAdapter")
                        }
                    }
                }
            }
            // The open label and thumbnail are refreshed only when the row last showed another
            // item, near the start (sentSize below 10) or on completion. Otherwise, with size 5000
            // and sentSize 2000, neither is touched, so progress rebinds don't reload images or
            // parse APKs.
            if (boundItem !== fileObj || fileObj.sentSize < 10 || fileObj.sentSize == fileObj.size.toLong()) {
                boundItem = fileObj
                setOpenButton(fileObj, this)
                setThumbnail(fileObj, this)
            }
        }

    }

    /**
     * Binds a medium native ad into transfer_ad for non-pro users each time the row is bound; pro
     * users get the empty container. The context is cast to Activity, so the adapter must be built
     * with an Activity context when ad items are present.
     */
    inner class AdTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var linearLayout: LinearLayout = itemView.findViewById(R.id.transfer_ad)
        fun bind() {
            if (!prefs.isUserPro()) {
                requestNativeAd(
                    context as Activity,
                    AdSdk.ADType.MEDIUM,
                    lifecycle,
                    context,
                    linearLayout,
                    DynamicsAds.getDynamicAdsId(
                        context.getString(R.string.transfer_ad_unit),
                        "transfer_ad_unit"
                    ),
                    "transferPageAdClick"
                )
            }
        }

    }

    /**
     * Only the FILE_TYPE ordinal inflates a transfer row; every other view type inflates the ad
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Log.d(
            TAG,
            "onCreateViewHolder: " + viewType
        )
        val view: View
        return if (viewType == TYPE.FILE_TYPE.ordinal) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_transfer_peer_new, parent, false)
            TransferViewHolder(view)
        } else {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.activity_ad_type, parent, false)
            AdTypeViewHolder(view)
        }
    }

    /**
     * Any holder that is not a transfer row is cast to an ad row, and ad rows ignore the content
     * of their files entry.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TransferViewHolder) {
            val fileObj = files[position]
            holder.bind(fileObj, position)
        } else {
            val adHolder: AdTypeViewHolder = holder as AdTypeViewHolder
            adHolder.bind()
        }
    }

    /**
     * Only an exact type string of "AD_TYPE" yields an ad row; all other items, including a null
     * type, become transfer rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if (files[position].type == "AD_TYPE") TYPE.AD_TYPE.ordinal else TYPE.FILE_TYPE.ordinal
    }

    /**
     * Rebinding every row hides the cancel button on in-progress rows. Unchanged items keep their
     * boundItem, so their thumbnails are not reloaded.
     */
    fun hideCancel() {
        showCancel = false
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return files.size
    }

    /**
     * Sets only the label; the click action is wired in bind. Items without a file name, or with
     * status -10, are skipped so the "Try Again" text stays. For an APK, a path without the app
     * name shows butn_done, while a path with it, or a lookup that throws, shows install. Video
     * and audio show play; images and all other types show open_caps.
     */
    fun setOpenButton(fileObj: Shareable, holder: TransferViewHolder) {
        if (fileObj.fileName != null && fileObj.status != -10) {
            if (fileObj.fileName!!.endsWith(".apk")) {
                try {
                    if (!fileObj.uri.path!!.contains(holder.itemView.context.getString(R.string.app_name))) {
                        holder.tvOpenFile.text = context.getString(R.string.butn_done)
                    } else {
                        holder.tvOpenFile.text = context.getString(R.string.install)
                    }
                } catch (ignored: java.lang.Exception) {
                    holder.tvOpenFile.text = context.getString(R.string.install)
                }
            } else if (fileObj.mimeType != null && (fileObj.mimeType!!.contains("video") || fileObj.mimeType!!
                    .contains("audio"))
            ) {
                holder.tvOpenFile.text = context.getString(R.string.play)
            } else {
                holder.tvOpenFile.text = context.getString(R.string.open_caps)
            }
        }
    }

    /**
     * Picks a source by MIME type first and then by the .apk extension, with every load
     * center-cropped and given 16 px rounded corners. An exception, such as a null mimeType at the
     * first check, is swallowed and skips all loading.
     */
    fun setThumbnail(fileObj: Shareable, holder: TransferViewHolder) {
        val requestOptions = RequestOptions()
            .transform(
                CenterCrop(),
                RoundedCorners(16)
            )
        // Drops any tint left on a recycled view before the new image is set.
        holder.image.clearColorFilter()
        try {
            if (fileObj.mimeType!!.contains("video")) {
                Glide.with(holder.itemView.context)
                    .load(fileObj.uri)
                    .error(R.drawable.video_placeholder_transfer)
                    .apply(requestOptions)
                    .into(holder.image)
            } else if (fileObj.mimeType!!.contains("audio")) {
                getAudioAlbumImageContentUri(
                    holder.itemView.context,
                    fileObj.uri!!
                )
                // Audio rows always show the music placeholder drawable.
                Glide.with(holder.itemView.context)
                    .load(R.drawable.music_placeholder_transfer)
                    .error(R.drawable.music_placeholder_transfer)
                    .apply(requestOptions)
                    .into(holder.image)
            } else if (fileObj.mimeType!!.contains("image")) {
                Glide.with(holder.itemView.context)
                    .load(fileObj.uri)
                    .error(R.drawable.image_placeholder_transfer)
                    .apply(requestOptions)
                    .into(holder.image)
            } else if (fileObj.fileName!!.endsWith(".apk")) {
                // The icon comes from the APK archive itself. For a path without the app name, the
                // file path is resolved once and cached on fileObj.path. For a path with it, the
                // icon is read only once sentSize equals size, from the app-named folder in
                // external storage.
                var icon: Drawable? = null
                try {
                    if (!fileObj.uri.path!!.contains(holder.itemView.context.getString(R.string.app_name))) {
                        if (fileObj.path == null) {
                            fileObj.path = SharableFiles.getPathFromUri(context, fileObj.uri!!)
                        }
                        val packageInfo =
                            holder.itemView.context.packageManager
                                .getPackageArchiveInfo(
                                    fileObj.path!!,
                                    0
                                )
                        icon =
                            packageInfo!!.applicationInfo.loadIcon(holder.itemView.context.packageManager)
                    } else {
                        if (fileObj.sentSize == fileObj.size.toLong()) {
                            val externalLocationStr =
                                Environment.getExternalStorageDirectory()
                                    .toString() + "/" + context.getString(R.string.app_name) + "/" + fileObj.fileName
                            val file = File(externalLocationStr)
                            val packageInfo =
                                holder.itemView.context.packageManager
                                    .getPackageArchiveInfo(
                                        file.absolutePath,
                                        0
                                    )
                            // Points the ApplicationInfo at the archive file, which loadIcon needs
                            // to find the icon resources of a package that is not installed.
                            packageInfo!!.applicationInfo.sourceDir = file.absolutePath
                            packageInfo.applicationInfo.publicSourceDir = file.absolutePath
                            icon =
                                packageInfo.applicationInfo.loadIcon(holder.itemView.context.packageManager)
                        }
                    }
                } catch (ignored: java.lang.Exception) {
                }
                // While icon is still null, for example for an incoming APK at 3000 of 5000 bytes,
                // the generic Android head drawable is shown instead.
                Glide.with(holder.itemView.context)
                    .load(icon ?: R.drawable.ic_android_head_white_24dp)
                    .error(R.drawable.ic_android_head_white_24dp)
                    .placeholder(R.drawable.ic_android_head_white_24dp)
                    .apply(requestOptions)
                    .into(holder.image)
            } else {
                // Glide tries the URI itself, and the MIME-type icon covers both the wait and a
                // failed load.
                Glide.with(holder.itemView.context)
                    .load(fileObj.uri)
                    .error(MimeIconUtils.loadMimeIcon(fileObj.mimeType))
                    .placeholder(MimeIconUtils.loadMimeIcon(fileObj.mimeType))
                    .apply(requestOptions)
                    .into(holder.image)
            }
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * Keeps the caller's list instance, so a later addSelectedFiles clears and refills that same
     * list. No notify is sent here, so the caller must trigger a refresh.
     */
    fun updateList(sharableFiles: ArrayList<Shareable>) {
        files = sharableFiles
    }

    /**
     * If selectedFiles is null, the clear has already run when !! throws, so the list ends up
     * empty and the notify still refreshes the rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addSelectedFiles(selectedFiles: List<Shareable>?) {
        try {
            files.clear()
            files.addAll(selectedFiles!!)
        } catch (e: java.lang.Exception) {
        }
        notifyDataSetChanged()
    }


    fun getAudioAlbumImageContentUri(context: Context, audioUri: Uri): Uri? {
        Log.d(TAG, "getAudioContentUri: returned $audioUri")
        var audioAlbumContentUri: Uri? = null
        val cursor = context.contentResolver.query(audioUri, null, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val idIndex = it.getColumnIndex("album_id")
                audioAlbumContentUri = ContentUris.withAppendedId(
                    Uri.parse("content://media/external/audio/albumart"),
                    if (idIndex < 0) -1L else it.getLong(idIndex)
                )
            }
        }
        Log.d(TAG, "getAudioAlbumImageContentUri: returned null")
        return audioAlbumContentUri
    }

}
