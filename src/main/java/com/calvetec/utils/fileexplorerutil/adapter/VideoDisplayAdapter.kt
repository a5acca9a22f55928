/*
 * Shows a grid of video thumbnails broken up by date header rows. Each VideoFile's type field
 * picks its row kind, and header rows are stretched across the whole grid row. The constructor
 * installs a span lookup on the RecyclerView's GridLayoutManager. Binding loads the thumbnail with
 * Glide, reads the clip length from the file with MediaMetadataRetriever and shows the check mark
 * from isSelected. Clicks and long clicks go to OnMediaClick as a MediaFile built from path and
 * name. setSelection stops long clicks being forwarded, and refresh swaps in a new list and
 * redraws every row.
 */
package com.calvetec.utils.fileexplorerutil.adapter

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.calback.OnMediaClick
import com.calvetec.utils.fileexplorerutil.entity.MediaFile
import com.calvetec.utils.fileexplorerutil.entity.VideoFile
import com.calvetec.utils.fileexplorerutil.utils.Util
import com.bumptech.glide.Glide

import java.io.File
import java.util.ArrayList

class VideoDisplayAdapter(
    var mContext: Context,
    var videoFiles: ArrayList<VideoFile>,
    var mRecyclerView: RecyclerView,
    var onItemClick: OnMediaClick
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * IMAGE and DATE are the values matched against VideoFile.type, and any other value falls to
     * the else branches.
     */
    private var IMAGE: Int = 0
    private val DATE = 1
    private var isSelectionOn = false

    init {
        // The cast throws if the RecyclerView has no layout manager or one of another kind, so a
        // GridLayoutManager must be set before this adapter is built.
        val gridLayoutManager = mRecyclerView.layoutManager as GridLayoutManager
        // Date headers span the full row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The list is read when the lookup is called, so it sees the list set by refresh.
                // For example, with spanCount 3 a header takes 3 cells and a video takes 1.
                return if (videoFiles[position].type == DATE) gridLayoutManager.spanCount else 1
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            IMAGE -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.vw_layout_item_video_pick,
                    parent, false
                )

                // The height is a third of the screen width in pixels whatever the span count, so
                // a 1080 px wide screen gives 360 px tall cells.
                val layoutParams = view.layoutParams
                layoutParams?.apply {
                    val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val width = wm.defaultDisplay.width
                    layoutParams.height = width / 3
                }

                ImageViewHolder(view)
            }

            DATE -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_date,
                    parent, false
                )
                DateViewHolder(view)
            }

            else -> {
                // The fallback layout is also wrapped in ImageViewHolder, so it must contain the
                // iv_thumbnail, txt_duration and ivCheck views or the holder constructor fails.
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.vw_layout_item_image_pick,
                    parent, false
                )
                ImageViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == IMAGE) {
            Glide.with(holder.itemView.context).load(videoFiles[position].path)
                .into((holder as ImageViewHolder).mIvThumbnail)
            // Each bind opens the file through getMediaDuration on the calling thread, and a
            // missing or unreadable file passes 0 milliseconds to Util.getDurationString.
            holder.txt_duration.text =
                Util.getDurationString(getMediaDuration(File(videoFiles[position].path), holder.itemView.context))
            // The check mark is set on every bind because holders are reused and would otherwise
            // keep another row's state.
            if (videoFiles[holder.getAdapterPosition()].isSelected) {
                holder.ivCheck.visibility = View.VISIBLE
            } else {
                holder.ivCheck.visibility = View.GONE
            }
            holder.itemView.setOnClickListener {
                // The listener captures the position from bind time, and the MediaFile gets 0, 0
                // and false for its remaining fields.
                val mediaFile = MediaFile(
                    videoFiles[position].path,
                    videoFiles[position].name,
                    0,
                    0,
                    false
                )
                onItemClick.onClick(holder, mediaFile)
            }
            holder.itemView.setOnLongClickListener {
                val mediaFile = MediaFile(
                    videoFiles[position].path,
                    videoFiles[position].name, 0, 0, false
                )
                // While selection mode is on, the long click is still consumed by returning true
                // but is not passed on.
                if (!isSelectionOn)
                    onItemClick.onLongClick(
                        holder,
                        mediaFile,
                        (holder as ImageViewHolder).getAdapterPosition()
                    )
                true

            }

        } else if (itemViewType == DATE) {
            (holder as DateViewHolder).tvDate.text = videoFiles[position].dateTime
        } else {
            // For other types only the thumbnail is loaded, and an exception from Glide is printed
            // while the cell is left as it was.
            try {
                Glide.with(holder.itemView.context).load(videoFiles[position].path)
                    .into((holder as ImageViewHolder).mIvThumbnail)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getItemCount(): Int {
        return videoFiles.size
    }

    /**
     * The type stored on each item decides which holder onCreateViewHolder creates for it.
     */
    override fun getItemViewType(position: Int): Int {
        return videoFiles[position].type
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mIvThumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val txt_duration: AppCompatTextView = itemView.findViewById(R.id.txt_duration)
        val ivCheck: ImageView = itemView.findViewById(R.id.ivCheck)
    }

    class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate: AppCompatTextView = itemView.findViewById(R.id.tvDate)
    }

    fun refresh(videoFiles: ArrayList<VideoFile>) {
        // The list is kept by reference, so later edits the caller makes to it show up after the
        // next notify.
        this.videoFiles = videoFiles
        notifyDataSetChanged()
    }

    /**
     * Uri.parse does little checking, so a plain file path comes back as a Uri with that path.
     * Null is returned only if parse throws.
     */
    private fun asUri(uriString: String?): Uri? {
        return try {
            Uri.parse(uriString)
        } catch (e: Exception) {
            null
        }
    }

    fun getUri(file: File): Uri? {
        return asUri(file.absolutePath)
    }

    /**
     * Returns the METADATA_KEY_DURATION value in milliseconds. It returns 0 when the file is
     * missing, the Uri is null, the key is absent or not a number, or setDataSource throws.
     */
    private fun getMediaDuration(file: File, context: Context): Long {
        if (!file.exists()) {
            return 0
        }
        if (getUri(file) == null) {
            return 0
        }
        var result: Long = 0
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, getUri(file))
            result =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                    ?: 0
        } catch (ex: Exception) {
            // Unreadable media: duration stays 0
        } finally {
            // Release has its own try so that a failure while freeing the retriever cannot replace
            // the result already read.
            try {
                retriever.release()
            } catch (ex: Exception) {
            }
        }
        return result
    }

    /**
     * This only gates long-click forwarding and does not rebind any rows.
     */
    fun setSelection(b: Boolean) {
        isSelectionOn = b
    }

    /**
     * Returns the live list rather than a copy.
     */
    fun getDirectoryList(): ArrayList<VideoFile> {
        return videoFiles
    }
}
