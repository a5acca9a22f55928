/*
 * Shows each Shareable transfer as a RecyclerView row with its name, progress, status, an open
 * button and a thumbnail. onBindViewHolder passes each position to ViewHolder.onBind. onBind picks
 * one of three row states (status -4, in progress, complete) and calls setOpenButton and
 * setThumbnail when the row needs a full refresh. A file counts as received when its uri path
 * contains the app_name string, and as sent otherwise. The lateinit context used by setThumbnail
 * and setOpenButton is set only by the secondary constructor, so that constructor must be used
 * before any row is bound.
 */
package com.calvetec.shareme.adapter

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.shareme.R
import com.calvetec.shareme.databinding.RowTransferPeerAcbBinding
import com.calvetec.shareme.model.Shareable
import com.calvetec.shareme.util.MimeIconUtils
import com.calvetec.shareme.util.SharableFiles
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.io.File

class FileTransferAcbAdapter() : RecyclerView.Adapter<FileTransferAcbAdapter.ViewHolder>() {
    private lateinit var context: Context
    /**
     * Called with the row's Shareable when the open button of a completed row is tapped; when it
     * is null, taps do nothing.
     */
    private  var openButtonListener: ((Shareable) -> Unit)? = null
    /**
     * Read by getItemCount and onBind; setData stores the caller's list reference, so later
     * changes the caller makes appear on the next bind.
     */
    var list = ArrayList<Shareable>()

    var otherEndpointId = ""

    /**
     * Swaps in the new list and redraws every row, since no finer change notification is available
     * here.
     */
    fun setData(list: ArrayList<Shareable>) {
        this.list = list
        notifyDataSetChanged()
    }

    fun addEndpointId(otherEndpointId: String) {
        this.otherEndpointId = otherEndpointId
    }

    fun addSelectedFiles(selectedFiles: List<Shareable>) {
        try {
            // The cast works only if the runtime object is an ArrayList; otherwise the exception
            // is swallowed, the old list stays, and every row is still redrawn.
            list = selectedFiles as ArrayList<Shareable>
        } catch (e: Exception) {
        }
        notifyDataSetChanged()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun setThumbnail(shareable: Shareable, holder: ViewHolder) {
        // Every load in this method center-crops the image and rounds its corners with a 16 px
        // radius.
        val options1 =
            RequestOptions().transform(CenterCrop(), RoundedCorners(16))
        // Recycled rows can keep the purple tint from the generic-file branch, so it is cleared
        // before each new image.
        holder.binding.transferImage.clearColorFilter()
        var icon: Drawable? = null
        try {
            if (shareable.mimeType.contains("video")) {
                Glide.with(holder.binding.transferImage.context)
                    .load(shareable.uri).error(R.drawable.videos).placeholder(R.drawable.videos)
                    .apply(
                        options1
                    ).into(holder.binding.transferImage)
                return
            }
            if (shareable.mimeType.contains("audio")) {
                val art = getAudioAlbumImageContentUri(holder.binding.transferImage.context, shareable.uri)
                Glide.with(holder.binding.transferImage.context)
                    .load(art).error(R.drawable.music).placeholder(R.drawable.music)
                    .apply(
                        options1
                    ).into(holder.binding.transferImage)
                return
            }
            if (shareable.mimeType.contains("image")) {
                Glide.with(holder.binding.transferImage.context)
                    .load(shareable.uri).error(R.drawable.images).placeholder(R.drawable.images)
                    .apply(
                        options1
                    ).into(holder.binding.transferImage)
                return
            }
            if (!shareable.fileName.endsWith(".apk")) {
                // Only generic files get the purple tint, which colors their mime icon
                // placeholder.
                holder.binding.transferImage.setColorFilter(holder.itemView.resources.getColor(R.color.purple))
                Glide.with(holder.itemView.context)
                    .load(shareable.uri)
                    .error(MimeIconUtils.loadMimeIcon(shareable.mimeType))
                    .placeholder(MimeIconUtils.loadMimeIcon(shareable.mimeType))
                    .apply(options1)
                    .into(holder.binding.transferImage)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // Failures while reading the APK icon fall back to the default icon
        try {
            // A path containing app_name marks an APK this device received into the app's folder.
            if (shareable.uri.path!!
                    .contains(holder.itemView.context.getString(R.string.app_name))
            ) {
                // Only a fully received archive is read; a partial APK leaves icon null, so the
                // default icon is shown.
                if (shareable.sentSize == shareable.size) {
                    // Rebuilds the file location from external storage, e.g.
                    // "<storage>/<app_name>/game.apk", instead of using the uri.
                    val path = Environment.getExternalStorageDirectory().toString() + '/' +
                            context.getString(R.string.app_name) + '/' + shareable.fileName
                    val dest = File(path)
                    val info =
                        holder.itemView.context.packageManager.getPackageArchiveInfo(
                            dest.absolutePath,
                            0
                        )
                    // Pointing both source dirs at the archive lets loadIcon read resources from
                    // the uninstalled file.
                    info!!.applicationInfo.sourceDir = dest.absolutePath
                    info.applicationInfo.publicSourceDir = dest.absolutePath
                    icon = info.applicationInfo.loadIcon(holder.itemView.context.packageManager)
                }
            } else {
                // The resolved path is cached on the Shareable, so later binds skip the uri
                // lookup.
                if (shareable.path == null) {
                    shareable.path =
                        SharableFiles.getPathFromUri(context, shareable.uri)
                }
                val packageInfo =
                    holder.itemView.context.packageManager.getPackageArchiveInfo(
                        shareable.path!!, 0
                    )
                packageInfo!!.applicationInfo.loadIcon(holder.itemView.context.packageManager)
                    .also { icon = it }
            }
        } catch (e: Exception) {
        }
        try {
            // A null icon (partial APK, unreadable archive, or a caught exception) loads the
            // Android head drawable instead.
            Glide.with(holder.itemView.context)
                .load(icon ?: R.drawable.ic_android_head_white_24dp)
                .error(R.drawable.ic_android_head_white_24dp)
                .placeholder(R.drawable.ic_android_head_white_24dp).apply(options1)
                .into(holder.binding.transferImage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class ViewHolder(val binding: RowTransferPeerAcbBinding) :
        RecyclerView.ViewHolder(binding.root){
        /**
         * Compared by identity, so a different object with equal contents still counts as a new
         * item.
         */
        private var boundItem: Shareable? = null
        fun onBind(holder: ViewHolder, position: Int) {
            this@FileTransferAcbAdapter.run {
                list.also {
                    val shareable = it[position]
                    binding.fileName.text = shareable.friendlyName
                    binding.progressBar.progress = shareable.progress
                    // Status -4 shows the cancelled label but leaves fileStatus visibility as it
                    // was.
                    if (shareable.status == -4) {
                        binding.fileStatusCancelled.visibility = View.VISIBLE
                        binding.openFileBtn.visibility = View.GONE
                        binding.fileTransferSize.visibility = View.VISIBLE
                        binding.progressBar.visibility = View.VISIBLE
                    } else if (shareable.sentSize < shareable.size) {
                        binding.fileStatusCancelled.visibility = View.GONE
                        binding.fileStatus.visibility = View.GONE
                        binding.openFileBtn.visibility = View.GONE
                        binding.fileTransferSize.visibility = View.VISIBLE
                        binding.progressBar.visibility = View.VISIBLE
                        // For example, sentSize 512 and size 2048 give 25.0, shown as "25.0% .
                        // <sent> / <total>".
                        val percentage = shareable.sentSize.toDouble() / shareable.size * 100
                        binding.fileTransferSize.text =
                            percentage.toString() + "% . " + SharableFiles.sizeExpression(
                                shareable.sentSize,
                                false
                            ) + " / " + SharableFiles.sizeExpression(shareable.size, false)
                    } else {
                        binding.fileStatusCancelled.visibility = View.GONE
                        binding.fileStatus.visibility = View.VISIBLE
                        binding.openFileBtn.visibility = View.VISIBLE
                        binding.fileTransferSize.visibility = View.GONE
                        binding.progressBar.visibility = View.GONE
                        try {
                            if (shareable.uri.path!!.contains(holder.itemView.context.getString(R.string.app_name))) {
                                holder.binding.fileStatus.text = "File Received"
                            } else {
                                // Sent items set the bar to 100 even though it is hidden in this
                                // state, so it reads full if it is shown again.
                                holder.binding.progressBar.progress = 100
                                holder.binding.fileStatus.text = "File Sent"
                            }
                        } catch (e: Exception) {
                            holder.binding.fileStatus.text = "File Sent"
                        }
                        // The listener captures this row's Shareable and is set only in the
                        // completed state. Other states hide the button, so a listener kept from
                        // an earlier item cannot be tapped.
                        this@ViewHolder.binding.openFileBtn.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                openButtonListener?.invoke(shareable)
                            }
                        })
                    }
                    // The thumbnail and button text are set only when the row last showed another
                    // item, sentSize is below 10 or equals size, so progress rebinds in the middle
                    // of a transfer skip the image load.
                    if (boundItem !== shareable || shareable.sentSize < 10 || shareable.sentSize == shareable.size) {
                        boundItem = shareable
                        Log.d("SAMPATH", shareable.mimeType)
                        setOpenButton(shareable, holder)
                        setThumbnail(shareable, holder)
                    }
                }
            }
        }
    }

    @SuppressLint("UseRequireInsteadOfGet", "StringFormatInvalid")
    fun setOpenButton(shareable: Shareable, holder: ViewHolder) {
        if (shareable.fileName != null) {
            if (shareable.fileName.endsWith(".apk")) {
                try {
                    if (!shareable.uri.path!!.contains(holder.itemView.context.getString(R.string.app_name))) {
                        holder.binding.openFileBtn.setText(context.getString(R.string.butn_done))
                    } else {
                        holder.binding.openFileBtn.setText(context.getString(R.string.install))
                    }
                } catch (e: Exception) {
                    // If the uri has no path, the file is treated as received and offered for
                    // install.
                    holder.binding.openFileBtn.setText(context.getString(R.string.install))
                }
            } else {
                if (shareable.mimeType != null && (shareable.mimeType.contains("video")
                    || shareable.mimeType.contains("audio"))
                ) {
                    holder.binding.openFileBtn.setText(context.getString(R.string.play))
                } else {
                    holder.binding.openFileBtn.setText(context.getString(R.string.open_caps))
                }
            }
        }
    }

    /**
     * Reads ALBUM_ID from the first row of the uri's query and appends it to the albumart base
     * uri. A missing column gives id -1, and an empty result or null cursor returns null, so Glide
     * shows the music error drawable.
     */
    fun getAudioAlbumImageContentUri(context: Context, uri: Uri): Uri? {
        val sArtworkUri =
            Uri.parse("content://media/external/audio/albumart")
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        val album_Id: Uri
        return if (null != cursor && cursor.moveToFirst()) {
            val columnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)
            album_Id =
                ContentUris.withAppendedId(sArtworkUri, if (columnIndex < 0) -1L else cursor.getLong(columnIndex))
            cursor.close()
            album_Id
        } else {
            cursor?.close()
            null
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            RowTransferPeerAcbBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(holder, position)
    }

    /**
     * Sets the context and the click callback that the primary constructor leaves unset.
     */
    constructor(context:Context,openButtonListener: ((Shareable) -> Unit)?): this(){
        this.context = context
        this.openButtonListener = openButtonListener
    }



}
