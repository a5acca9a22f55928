/*
 * Shows media-type tiles, each with an icon, a title, an item count that is hidden when it is
 * zero, and a "new" badge. Each tile is made square, a quarter of the screen width on each side,
 * once when its holder is created. Clicking a tile passes that item to the listener, clears its
 * isNew flag in the list the adapter was given, and rebinds that position so the badge stays
 * hidden.
 */
package com.calvetec.utils.fileexplorerutil.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.utils.fileexplorer.utils.ScreenUtils
import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.calback.OnMediaItemClickListener
import com.calvetec.utils.fileexplorerutil.model.MediaType

/**
 * The list is used by reference, so clearing isNew on click changes the caller's MediaType
 * objects.
 */
class MediaTypeAdapter(
    private var mediaTypeList: ArrayList<MediaType>,
    private var onMediaItemClickListener: OnMediaItemClickListener,
) : RecyclerView.Adapter<MediaTypeAdapter.MediaViewHolder>() {

    class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivMediaType: AppCompatImageView = itemView.findViewById(R.id.ivMediaType)
        var tvMediaType: AppCompatTextView = itemView.findViewById(R.id.tvMediaType)
        var tvMediaCount: AppCompatTextView = itemView.findViewById(R.id.tvMediaCount)
        var tvNew: AppCompatTextView = itemView.findViewById(R.id.tvNew)
        var llRoot: LinearLayout = itemView.findViewById(R.id.llRoot)

        init {
            // Square tile, a quarter of the screen width on each side
            val params = LinearLayout.LayoutParams(
                ScreenUtils.getScreenWidth() / 4,
                ScreenUtils.getScreenWidth() / 4
            )
            llRoot.layoutParams = params
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        return MediaViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_media_type, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        // Reads the item at the holder's current adapter position rather than the bound position
        // argument.
        val mediaType = mediaTypeList[holder.adapterPosition]
        holder.ivMediaType.setImageResource(mediaType.image)
        // A zero count only hides the view; its text is still set below.
        if (mediaType.count == 0) {
            holder.tvMediaCount.visibility = View.GONE
        } else {
            holder.tvMediaCount.visibility = View.VISIBLE
        }
        holder.tvMediaCount.text = mediaType.count.toString()
        holder.tvMediaType.text = mediaType.title
        // Order matters here: the listener gets the item first, then the flag is cleared, then
        // notifyItemChanged rebinds and re-checks isNew.
        holder.itemView.setOnClickListener {
            onMediaItemClickListener.onMediaItemClicked(mediaTypeList[holder.adapterPosition])
            mediaTypeList[holder.adapterPosition].isNew = false
            holder.tvNew.visibility = View.INVISIBLE
            notifyItemChanged(holder.adapterPosition)
        }
        // INVISIBLE keeps the badge's layout space, so clearing it does not shift the tile's
        // contents.
        if (mediaTypeList[holder.adapterPosition].isNew) {
            holder.tvNew.visibility = View.VISIBLE
        } else {
            holder.tvNew.visibility = View.INVISIBLE
        }
    }

    override fun getItemCount(): Int {
        return mediaTypeList.size
    }
}
