/*
 * Shows a grid of image thumbnails mixed with full-width date header rows, choosing the row kind
 * from each ImageFile's type field. The constructor installs a span lookup on the RecyclerView's
 * GridLayoutManager, so the view must already have a GridLayoutManager before this adapter is
 * built, or the cast fails. Image rows load a Glide thumbnail, show a check mark from isSelected
 * and pass taps and long presses to OnMediaClick as a MediaFile. Date rows show dateTime.
 * setSelection gates the long-press callback, and refresh swaps in a new list and redraws every
 * row.
 */
package com.calvetec.utils.fileexplorerutil.adapter

import android.content.Context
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
import com.calvetec.utils.fileexplorerutil.entity.ImageFile
import com.calvetec.utils.fileexplorerutil.entity.MediaFile
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.ArrayList

class ImageDisplayAdapter(
    var mContext: Context,
    var imagesList: ArrayList<ImageFile>,
    var mRecyclerView: RecyclerView,
    var onItemClick: OnMediaClick
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both are compared against ImageFile.type; any other type value falls through to a plain
     * image holder.
     */
    private var IMAGE: Int = 0
    private val DATE: Int = 1
    /**
     * Set through setSelection; while true, long presses are consumed without calling onLongClick.
     */
    private var isSelectionOn: Boolean = false

    init {
        // Date headers take the whole row of the grid
        val gridLayoutManager = mRecyclerView.layoutManager as GridLayoutManager
        // With a spanCount of 3, a date row returns 3 and fills its row, while each image returns
        // 1, so three images sit side by side.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (imagesList[position].type == DATE) {
                    gridLayoutManager.spanCount
                } else 1
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == IMAGE) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.vw_layout_item_image_pick, parent, false)
            val layoutParams = view.layoutParams
            if (layoutParams != null) {
                val widthOfScreen: Int =
                    (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).getDefaultDisplay().width
                // The cell height is a third of the screen width, so a 1080-pixel-wide display
                // gives 360-pixel-tall cells; this is skipped when the inflated view has no layout
                // params.
                layoutParams.height = widthOfScreen / 3
            }
            return ImageViewHolder(view)
        } else if (viewType == DATE) {
            val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.item_date, parent, false
            )

            return DateViewHolder(view)
        }
        // Unknown view types reuse the image layout but keep its inflated height.
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.vw_layout_item_image_pick, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType: Int = getItemViewType(position)
        if (itemViewType == IMAGE) {
            // Glide decodes each image at 200x200 instead of full size.
            Glide.with(holder.itemView.context).load(imagesList[position].path)
                .apply(RequestOptions().override(200, 200))
                .into((holder as ImageViewHolder).mIvThumbnail)
            // Visibility is set in both branches because recycled holders keep the previous row's
            // check mark.
            if (imagesList[(holder as ImageViewHolder).adapterPosition].isSelected) {
                holder.ivCheck.visibility = View.VISIBLE
            } else {
                holder.ivCheck.visibility = View.GONE
            }
            holder.itemView.setOnClickListener {
                // Only path and name come from the item; the other MediaFile fields are fixed at
                // 0L, 0 and false.
                val file = MediaFile(imagesList[position].path, imagesList[position].name, 0L, 0, false)
                onItemClick.onClick(holder, file)
            }
            holder.itemView.setOnLongClickListener {
                val file = MediaFile(imagesList[position].path, imagesList[position].name, 0L, 0, false)
                if (!isSelectionOn)
                    onItemClick.onLongClick(holder, file, (holder as ImageViewHolder).adapterPosition)
                // Returning true marks the long press as handled even when selection is on, so no
                // ordinary click fires after it.
                true
            }
        } else if (itemViewType == DATE) {
            (holder as DateViewHolder).tvDate.setText(imagesList[position].dateTime)
        } else {
            // Unknown types load at the view's own size; any exception is printed and the cell
            // keeps its previous content.
            try {
                Glide.with(holder.itemView.context).load(imagesList[position].path)
                    .into((holder as ImageViewHolder).mIvThumbnail)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun getItemCount(): Int {
        return imagesList.size
    }

    /**
     * The same type value picks both the holder here and the span size in the lookup.
     */
    override fun getItemViewType(position: Int): Int {
        return imagesList[position].type
    }

    fun refresh(list: ArrayList<ImageFile>) {
        // Stores the given list itself rather than a copy, then rebinds every row.
        imagesList = list
        notifyDataSetChanged()
    }

    fun setSelection(isSelectionOn: Boolean) {
        this.isSelectionOn = isSelectionOn
    }

    fun getDirectoryList(): ArrayList<ImageFile> {
        // Hands back the adapter's own list, so changes made by the caller show up on the next
        // bind.
        return imagesList
    }

    class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate: AppCompatTextView = itemView.findViewById(R.id.tvDate)
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mIvThumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val ivCheck: ImageView = itemView.findViewById(R.id.ivCheckk)
    }
}
