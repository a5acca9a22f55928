/*
 * Shows a mixed list of media entries as a RecyclerView grid, choosing one of four layouts and
 * view holders from each entry's type. In init, a span lookup makes images and videos take one
 * cell and files and audio take a full row. Binding loads image and video thumbnails with Glide,
 * reads audio and video durations with MediaMetadataRetriever, and picks file icons by extension
 * or from an APK's own icon. Clicks go to OnMediaClick. Long clicks go there only while selection
 * mode, set by setSelection, is off. refresh swaps in a new list and redraws every row.
 */
package com.calvetec.utils.fileexplorerutil.adapter

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.calback.OnMediaClick
import com.calvetec.utils.fileexplorerutil.entity.MediaFile
import com.calvetec.utils.fileexplorerutil.utils.Util
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.io.File
import java.util.ArrayList

/**
 * mRecyclerView must already have a GridLayoutManager when this is built, because init casts its
 * layout manager and fails otherwise.
 */
class MediaAdapter(var mContext: Context,var mediaList: ArrayList<MediaFile>, var mRecyclerView: RecyclerView
    ,var onItemClick:OnMediaClick) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values are compared with MediaFile.type. Any type other than 0 to 3 falls into the
     * else branches, which use the image layout.
     */
    private val VIDEO = 1
    private val FILE = 2
    private var AUDIO = 3

    /**
     * The display width is divided by this to get the height of image and video cells; for
     * example, a 1080 px wide display gives 360 px tall cells.
     */
    private var COLUMN_NUMBER = 3
    private var IMAGE = 0

    /**
     * This only blocks long clicks; plain clicks are forwarded whatever its value.
     */
    private var isSelectionOn=false


    init {
        val manager = mRecyclerView.layoutManager as GridLayoutManager
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // spanCount is read at each call, so full-row items follow any later change to the
            // grid's column count; with 3 columns a file returns 3 and an image returns 1.
            override fun getSpanSize(position: Int): Int {
                // Files and audio span the full row.
                return if (mediaList[position].type != FILE && mediaList[position].type != AUDIO) 1 else manager.spanCount
            } // images and videos take a single cell
        }
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mIvThumbnail = itemView.findViewById<ImageView>(R.id.iv_thumbnail)
        val ivCheck = itemView.findViewById<ImageView>(R.id.ivCheckk)

    }

    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mIvThumbnail = itemView.findViewById<ImageView>(R.id.iv_thumbnail)
        val txt_duration = itemView.findViewById<AppCompatTextView>(R.id.txt_duration)
        val ivCheck = itemView.findViewById<AppCompatImageView>(R.id.ivCheck)

    }

    class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val directoryName = itemView.findViewById<TextView>(R.id.tvDirectoryName)
        val mIvIcon = itemView.findViewById<AppCompatImageView>(R.id.ivIcon)
        val ivCheck = itemView.findViewById<AppCompatImageView>(R.id.ivSelection)

    }

    class AudioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvTitle =
            itemView.findViewById<TextView>(R.id.tv_audio_title)
        val mTvDuration = itemView.findViewById<TextView>(R.id.tv_duration)
        val ivCheck = itemView.findViewById<AppCompatImageView>(R.id.ivCheck)
    }



    /**
     * viewType comes from getItemViewType, so it equals the entry's MediaFile.type. An unknown
     * type gets an ImageViewHolder, which the else branch of onBindViewHolder relies on when it
     * casts.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == IMAGE) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.vw_layout_item_image_pick, parent, false)

            // Only the height is set here; the width comes from the grid span. The full display
            // width is used, not the RecyclerView's own width.
            val layoutParams = view.layoutParams
            if (layoutParams != null) {
                val display = (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .defaultDisplay
                val width = display.width / COLUMN_NUMBER
                layoutParams.height = width
            }


            ImageViewHolder(view)
        } else if (viewType == VIDEO) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.vw_layout_item_video_pick, parent, false)
            val layoutParams = view.layoutParams
            if (layoutParams != null) {
                val display = (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .defaultDisplay
                val width = display.width / COLUMN_NUMBER
                layoutParams.height = width
            }
            VideoViewHolder(view)

        } else if(viewType == FILE){
            // File and audio rows keep the heights given in their layouts.
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_file_util_file, parent, false)
            FileViewHolder(view)
        } else if(viewType == AUDIO){
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.vw_layout_item_audio_pick, parent, false)
            AudioViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.vw_layout_item_image_pick, parent, false)
            ImageViewHolder(view)
        }


    }

    /**
     * Listeners are set again on every bind, so a recycled holder never keeps an earlier entry's
     * handlers.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            // This uses the position captured when the row was bound.
            onItemClick.onClick(holder,mediaList[position])

        }
        holder.itemView.setOnLongClickListener {
            // This reads the position at the moment of the press and skips holders whose position
            // is no longer known.
            if(isSelectionOn.not() && holder.adapterPosition != RecyclerView.NO_POSITION){
                onItemClick.onLongClick(holder,mediaList[holder.adapterPosition],holder.adapterPosition)
            }
            // Returning true consumes the long press even when nothing was forwarded, so no click
            // follows it.
            true
        }
        // The casts below assume the holder was created for this same type.
        val viewType = getItemViewType(position)
        if (viewType == IMAGE) {
            // The decode is capped at 100 x 100 px, since the thumbnail only fills a small cell.
            Glide.with(holder.itemView.context).load(mediaList[position].path)
                .apply(RequestOptions().override(100, 100))
                .into((holder as ImageViewHolder).mIvThumbnail)
            // Both visibility states are set because a recycled holder may still show the previous
            // entry's check mark.
            if (mediaList[holder.getAdapterPosition()].isSelected) {
                holder.ivCheck.visibility = View.VISIBLE
            } else {
                holder.ivCheck.visibility = View.GONE
            }
        } else if (viewType == VIDEO) {
            Glide.with(holder.itemView.context).load(mediaList[position].path)
                .apply(RequestOptions().override(100, 100))
                .into((holder as VideoViewHolder).mIvThumbnail)
            // The duration is read on the main thread during each bind by opening the file; a
            // missing or unreadable file shows the string for 0 ms.
            holder.txt_duration.text =
                Util.getDurationString(
                    File(mediaList[position].path).getMediaDuration(
                        holder.itemView.context
                    )
                );
            if (mediaList[holder.getAdapterPosition()].isSelected) {
                holder.ivCheck.visibility = View.VISIBLE
            } else {
                holder.ivCheck.visibility = View.GONE
            }

        }else if(viewType == FILE){
            val holder = holder as FileViewHolder
            val file = mediaList[position]
            // The path is lowercased first, so "Report.PDF" and "report.pdf" both get the PDF
            // icon.
            if (file.path.lowercase().endsWith("xls")) {
                holder.mIvIcon.setImageResource(R.drawable.vw_ic_excel)
            } else if (file.path.lowercase().endsWith("xlsx")) {
                holder.mIvIcon.setImageResource(R.drawable.vw_ic_excel)
            } else if (file.path.lowercase().endsWith("doc")) {
                holder.mIvIcon.setImageResource(R.drawable.vw_ic_word)
            } else if (file.path.lowercase().endsWith("docx")) {
                holder.mIvIcon.setImageResource(R.drawable.vw_ic_word)
            } else if (file.path.lowercase().endsWith("ppt") || file.path.lowercase().endsWith("pptx")) {
                holder.mIvIcon.setImageResource(R.drawable.vw_ic_ppt)
            } else if (file.path.lowercase().endsWith("pdf")) {
                holder.mIvIcon.setImageResource(R.drawable.vw_ic_pdf)
            } else if (file.path.lowercase().endsWith("txt")) {
                holder.mIvIcon.setImageResource(R.drawable.vw_ic_txt)
            } else if (file.path.lowercase().endsWith("apk")) {
                // The archive is read without installing it. If it cannot be parsed, null leads to
                // the generic file icon.
                val packageInfo = holder.itemView.context.getPackageManager()
                    .getPackageArchiveInfo(mediaList[position].path, PackageManager.GET_ACTIVITIES)
                if (packageInfo != null) {
                    val appInfo = packageInfo.applicationInfo
                    // Both source paths are pointed at the archive so loadIcon can take the icon
                    // from this file.
                    appInfo.sourceDir = mediaList[position].path
                    appInfo.publicSourceDir = mediaList[position].path
                    val iconDrawable =
                        appInfo.loadIcon(holder.itemView.context.packageManager)
                    try {
                        // From O, adaptive icons are rasterised into a bitmap and other icons
                        // must be BitmapDrawable; below O a generic file icon is shown.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (iconDrawable is AdaptiveIconDrawable) {
                                // The adaptive icon is drawn into a bitmap and set on a later pass
                                // of the view's message queue, after this bind has returned.
                                holder.mIvIcon.post {
                                    holder.mIvIcon.setImageBitmap(
                                        getBitmapFromDrawable(iconDrawable)
                                    )
                                }
                            } else {
                                try {
                                    val bitmap =
                                        (iconDrawable as BitmapDrawable).bitmap
                                    holder.mIvIcon.setImageBitmap(bitmap)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    holder.mIvIcon.setImageDrawable(iconDrawable)
                                }
                            }
                        } else {
                            holder.mIvIcon.setImageResource(R.drawable.vw_ic_file)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    holder.mIvIcon.setImageResource(R.drawable.vw_ic_file)
                }
            } else {
                holder.mIvIcon.setImageResource(R.drawable.vw_ic_file)
            }
            // The label comes from MediaFile.name, not from the path.
            holder.directoryName.setText(mediaList[position].name);
            if (mediaList[holder.getAdapterPosition()].isSelected) {
                holder.ivCheck.visibility = View.VISIBLE
            } else {
                holder.ivCheck.visibility = View.GONE
            }
        } else if(viewType == AUDIO){
            val holder = holder as AudioViewHolder
            // Safe calls skip setting the text if the layout has no view with that id.
            holder.mTvTitle?.setText(mediaList[position].name);
            holder.mTvDuration?.setText(Util.getDurationString(
                File(mediaList[position].path).getMediaDuration(
                    holder.itemView.context
                )
            ));
            if (mediaList[holder.getAdapterPosition()].isSelected) {
                holder.ivCheck.visibility = View.VISIBLE
            } else {
                holder.ivCheck.visibility = View.GONE
            }

        } else {
            // For unknown types the image loads at full size with no override, and failures are
            // only printed.
            try {
                Glide.with(holder.itemView.context).load(mediaList[position].path)
                    .into((holder as ImageViewHolder).mIvThumbnail)
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
    }

    override fun getItemCount(): Int {
        return this.mediaList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type is taken from the list at call time, so it follows any list set by refresh.
        return mediaList[position].type

    }

    fun refresh(list: ArrayList<MediaFile>) {
        // The given list is kept by reference, not copied. The span lookup reads this field, so it
        // uses the new list at once.
        this.mediaList = list

        notifyDataSetChanged()
    }

    fun setSelection(isSelectionOn: Boolean) {
        // Nothing is redrawn; the new value only takes effect at the next long press.
        this.isSelectionOn = isSelectionOn
    }

    fun getDirectoryList(): ArrayList<MediaFile> {
        // This returns the adapter's own list, so changes made through it change what the adapter
        // shows.
        return mediaList
    }


    /**
     * Helper to parse a [String] into a [Uri], or null if parsing fails
     */
    private fun String.asUri(): Uri? = try {
        // An absolute path such as "/sdcard/a.mp4" parses to a Uri with no scheme. Any exception
        // gives null.
        Uri.parse(this)
    } catch (e: Exception) {
        null
    }


    /**
     * Helper to get [Uri] of a file from [File]
     */
    fun File.getUri(): Uri? = absolutePath.asUri()



    /**
     * Get duration of video/audio [File] in milliseconds
     */
    fun File.getMediaDuration(context: Context): Long {
        try {
            // A missing file returns 0 before any retriever is created.
            if (!exists()) return 0L

            val mediaRetriever = MediaMetadataRetriever()
            try {
                // A null Uri from getUri makes this throw; the outer catch then leads to 0.
                mediaRetriever.setDataSource(
                    context,
                    getUri()
                )
                val duration =
                    mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // The duration text is in milliseconds, so "125000" gives 125000L. A missing or
                // non-numeric value gives 0.
                return duration?.toLongOrNull() ?: 0L
            } finally {
                // Release runs in finally, so the retriever is freed both after the return and
                // after a throw.
                mediaRetriever.release()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return 0L
    }

    private fun getBitmapFromDrawable(drawable: Drawable): Bitmap {
        // The bitmap takes the drawable's intrinsic size. createBitmap throws if either size is
        // zero or negative.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The bounds cover the whole canvas so the drawable fills the bitmap.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

}
