/*
 * Shows a list of Directory entries in a RecyclerView, choosing a row layout and view holder from
 * each entry's numeric type. onCreateViewHolder and onBindViewHolder both branch on the value
 * returned by getItemViewType, so the type constants must stay in step across all three. Folders
 * show a file count, images and videos load Glide thumbnails, documents get an icon chosen by path
 * suffix, and APK files show the icon read from the archive. Taps and long presses are passed to
 * the OnItemClick callback together with the current entry. Long presses are passed on only while
 * selection mode, set through setSelection, is off.
 */
package com.calvetec.utils.fileexplorerutil.adapter

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.calback.OnItemClick
import com.calvetec.utils.fileexplorerutil.entity.Directory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.ArrayList
import java.util.Locale

/**
 * Holds the list by reference; refresh swaps in a new list and getDirectoryList hands the same
 * instance back, so changes made to entries through it show here on the next bind.
 */
class StorageAdapter(
    private var fileList: ArrayList<Directory<*>>,
    var onItemClick: OnItemClick,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When true, long presses are swallowed instead of being reported. Changing it does not rebind
     * any rows.
     */
    private var isSelectionOn = false
    /**
     * These values must match Directory.type, because getItemViewType returns that field
     * unchanged.
     */
    private var ITEM_DIRECTORY = 0
    private val ITEM_IMAGE = 1
    private val ITEM_VIDEO = 2
    private val ITEM_FILE = 3
    private val ITEM_AUDIO = 4
    private val ITEM_OTHER = 5

    /**
     * Each known type gets its own layout and holder class. Any unknown type falls through to an
     * OtherViewHolder built on the directory layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {


        if (viewType == ITEM_DIRECTORY) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_file_util_directory, parent, false)
            return DirectoryViewHolder(view)
        } else if (viewType == ITEM_IMAGE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_file_util_image, parent, false)
            return ImageViewHolder(view)
        } else if (viewType == ITEM_VIDEO) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_file_util_video, parent, false)
            return VideoViewHolder(view)
        } else if (viewType == ITEM_AUDIO) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_file_util_directory, parent, false)
            return AudioViewHolder(view)
        } else if (viewType == ITEM_FILE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_file_util_file, parent, false)
            return FileViewHolder(view)
        } else if (viewType == ITEM_OTHER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_file_util_other, parent, false)
            return OtherViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_file_util_directory, parent, false)
            return OtherViewHolder(view)
        }
    }


    /**
     * The branch must match the holder built in onCreateViewHolder for the same type, or the casts
     * below throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == ITEM_DIRECTORY) {
            (holder as DirectoryViewHolder).totalCount?.text =
                fileList[position].numberOfFiles.toString() + " files"
            holder.directoryName?.text = fileList[position].name

        } else if (viewType == ITEM_IMAGE) {
            (holder as ImageViewHolder).directoryName?.text = fileList[position].name
            // The override makes Glide decode the thumbnail at 50 by 50 pixels rather than at full
            // size.
            Glide.with(holder.itemView.context).load(fileList[position].path)
                .apply(RequestOptions().override(50, 50)).into(holder.ivImageThumbnail)
            // The selection mark is set on both paths so that a recycled row never keeps the mark
            // from an earlier entry.
            if (fileList[holder.adapterPosition].isSelected) {
                holder.ivSelection?.visibility = View.VISIBLE
            } else {
                holder.ivSelection?.visibility = View.GONE
            }

        } else if (viewType == ITEM_VIDEO) {
            (holder as VideoViewHolder).directoryName?.text = fileList[position].name
            Glide.with(holder.itemView.context).load(fileList[position].path)
                .apply(RequestOptions().override(50, 50)).into(holder.ivImageThumbnail)
            if (fileList[holder.adapterPosition].isSelected) {
                holder.ivSelection?.visibility = View.VISIBLE
            } else {
                holder.ivSelection?.visibility = View.GONE
            }

        } else if (viewType == ITEM_FILE) {
            (holder as FileViewHolder)
            if (fileList[holder.adapterPosition].isSelected) {
                holder.ivSelection?.visibility = View.VISIBLE
            } else {
                holder.ivSelection?.visibility = View.GONE
            }

            when {
                // The path is lowercased before the checks, so "REPORT.PDF" becomes "report.pdf"
                // and gets the PDF icon. Matching is on the raw ending with no dot, and the first
                // matching suffix wins.
                fileList[position].path.lowercase(Locale.getDefault()).endsWith("xls") -> {
                    holder.mIvIcon.setImageResource(R.drawable.vw_ic_excel)
                }
                fileList[position].path.lowercase(Locale.getDefault()).endsWith("xlsx") -> {
                    holder.mIvIcon.setImageResource(R.drawable.vw_ic_excel)
                }
                fileList[position].path.lowercase(Locale.getDefault()).endsWith("doc") -> {
                    holder.mIvIcon.setImageResource(R.drawable.vw_ic_word)
                }
                fileList[position].path.lowercase(Locale.getDefault()).endsWith("docx") -> {
                    holder.mIvIcon.setImageResource(R.drawable.vw_ic_word)
                }
                fileList[position].path.lowercase(Locale.getDefault()).endsWith("ppt") -> {
                    holder.mIvIcon.setImageResource(R.drawable.vw_ic_ppt)
                }
                fileList[position].path.lowercase(Locale.getDefault()).endsWith("pptx") -> {
                    holder.mIvIcon.setImageResource(R.drawable.vw_ic_ppt)
                }
                fileList[position].path.lowercase(Locale.getDefault()).endsWith("pdf") -> {
                    holder.mIvIcon.setImageResource(R.drawable.vw_ic_pdf)
                }
                fileList[position].path.lowercase(Locale.getDefault()).endsWith("txt") -> {
                    holder.mIvIcon.setImageResource(R.drawable.vw_ic_txt)
                }
                fileList[position].path.lowercase(Locale.getDefault()).endsWith("apk") -> {
                    // Show the app icon stored inside the APK archive
                    val packageInfo = holder.itemView.context.packageManager
                        .getPackageArchiveInfo(fileList[position].path, PackageManager.GET_ACTIVITIES)
                    if (packageInfo != null) {
                        val appInfo = packageInfo.applicationInfo
                        // Setting both source paths to the archive lets loadIcon read the icon
                        // resources from the APK file itself.
                        appInfo.sourceDir = fileList[position].path
                        appInfo.publicSourceDir = fileList[position].path
                        val drawable = appInfo.loadIcon(
                            holder.itemView.context.packageManager
                        )
                        // Every failure in the icon handling below ends with the generic file
                        // icon, so a broken APK still shows a row icon.
                        try {
                            // Below API 26 an APK always shows the generic file icon.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                if (drawable is AdaptiveIconDrawable) {
                                    holder.mIvIcon.post {
                                        // An adaptive icon is not a BitmapDrawable, so it is drawn
                                        // into a new bitmap. This work is posted to the view's
                                        // queue rather than done during the bind.
                                        val bitmap = getBitmapFromDrawable(drawable)
                                        holder.mIvIcon.setImageBitmap(bitmap)
                                    }
                                 } else {
                                     try{
                                         // If the drawable is neither adaptive nor a
                                         // BitmapDrawable, this cast throws and the catch below
                                         // shows the generic icon.
                                         val bitmap = (drawable as BitmapDrawable).bitmap
                                         holder.mIvIcon.setImageBitmap(bitmap)
                                     } catch (e: Exception) {
                                         holder.mIvIcon.setImageResource(R.drawable.vw_ic_file)
                                     }

                                 }
                            }else{
                                holder.mIvIcon.setImageResource(R.drawable.vw_ic_file)
                            }
                        } catch (e: Exception) {
                            holder.mIvIcon.setImageResource(R.drawable.vw_ic_file)
                        }
                    } else {
                        holder.mIvIcon.setImageResource(R.drawable.vw_ic_file)
                    }
                }
                else -> {
                    holder.mIvIcon.setImageResource(R.drawable.vw_ic_file)
                }
            }
            holder.directoryName?.text = fileList[position].name

        } else if (viewType == ITEM_OTHER) {
            (holder as OtherViewHolder).directoryName?.text = fileList[position].name
            if (fileList[holder.adapterPosition].isSelected) {
                holder.ivSelection?.visibility = View.VISIBLE
            } else {
                holder.ivSelection?.visibility = View.GONE
            }
        }
        // The click reads adapterPosition when it fires rather than the bind-time position, so it
        // reports the row's current entry. NO_POSITION, which marks a row being removed or not yet
        // laid out, is ignored.
        holder.itemView.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                onItemClick.onClick(holder, fileList[holder.adapterPosition])
            }
        }

        // Returning true consumes every long press, even while selection mode is on, so it is not
        // also delivered as a normal click.
        holder.itemView.setOnLongClickListener {
            if (!isSelectionOn && holder.adapterPosition != RecyclerView.NO_POSITION) {
                // The current adapter position is passed along so the callback can address the
                // row, for example to rebind it after a selection change.
                onItemClick.onLongClick(holder, fileList[holder.adapterPosition],holder.adapterPosition)
            }
            true
        }
    }

    fun setSelection(isSelectionOn: Boolean) {
        this.isSelectionOn = isSelectionOn
    }

    fun getDirectoryList(): ArrayList<Directory<*>> {
        return fileList
    }

    override fun getItemCount(): Int {
        return fileList.size
    }

    /**
     * An entry whose type matches none of the constants is shown with the fallback holder from
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return fileList[position].type
    }

    /**
     * notifyDataSetChanged rebinds every visible row, because the old and new lists are not
     * compared.
     */
    fun refresh(directoryList: ArrayList<Directory<*>>) {
        fileList = directoryList
        notifyDataSetChanged()
    }

    /**
     * The bitmap takes the drawable's intrinsic size. A 108 by 108 icon gives a 108 by 108
     * ARGB_8888 bitmap, at 4 bytes per pixel 46,656 bytes, with the drawable stretched over the
     * full canvas.
     */
    private fun getBitmapFromDrawable(drawable: Drawable): Bitmap {
        val bmp = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bmp)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bmp
    }


    /**
     * Folder row: a file count and a name, with no selection mark.
     */
    class DirectoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val totalCount: TextView = itemView.findViewById(R.id.tvNumberOfFiles)
        val directoryName: TextView = itemView.findViewById(R.id.tvDirectoryName)
    }

    /**
     * Image row: a name, a thumbnail target for Glide, and a selection mark shown or hidden on
     * each bind.
     */
    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val directoryName: TextView = itemView.findViewById(R.id.tvDirectoryName)
        val ivImageThumbnail: AppCompatImageView = itemView.findViewById(R.id.ivImageThumbnail)
        val ivSelection: AppCompatImageView = itemView.findViewById(R.id.ivSelection)
    }

    /**
     * Holds the same three views as ImageViewHolder but is built from the video layout.
     */
    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val directoryName: TextView = itemView.findViewById(R.id.tvDirectoryName)
        val ivImageThumbnail: AppCompatImageView = itemView.findViewById(R.id.ivImageThumbnail)
        val ivSelection: AppCompatImageView = itemView.findViewById(R.id.ivSelection)
    }

    class AudioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Document row: mIvIcon gets a type icon or an APK's own icon, chosen in onBindViewHolder.
     */
    class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val directoryName: TextView = itemView.findViewById(R.id.tvDirectoryName)
        val mIvIcon: AppCompatImageView = itemView.findViewById(R.id.ivIcon)
        val ivSelection: AppCompatImageView = itemView.findViewById(R.id.ivSelection)
    }

    /**
     * Used both for ITEM_OTHER and as the fallback for unknown types, where it is built on the
     * directory layout.
     */
    class OtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val directoryName: TextView = itemView.findViewById(R.id.tvDirectoryName)
        val ivSelection: AppCompatImageView = itemView.findViewById(R.id.ivSelection)
    }

}
