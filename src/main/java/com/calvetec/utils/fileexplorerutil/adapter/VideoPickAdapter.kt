/*
 * Shows videos with no limit on how many can be picked. It shows nothing until refresh hands it a
 * list, and picks live on each VideoFile's isSelected flag.
 */
package com.calvetec.utils.fileexplorerutil.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calvetec.utils.fileexplorerutil.databinding.VwLayoutItemVideoPickBinding
import com.calvetec.utils.fileexplorerutil.entity.VideoFile

/**
 * A grid of video thumbnails; tapping one picks or unpicks it. The camera tile of the flag is not
 * offered.
 */
class VideoPickAdapter(private val context: Context, isNeedCamera: Boolean) :
    RecyclerView.Adapter<VideoPickAdapter.VideoViewHolder>() {

    /**
     * Empty at first, so the grid has no rows until refresh is called.
     */
    private var videos = ArrayList<VideoFile>()

    class VideoViewHolder(val view: VwLayoutItemVideoPickBinding) : RecyclerView.ViewHolder(view.root)

    fun refresh(list: ArrayList<VideoFile>) {
        videos = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VideoViewHolder(VwLayoutItemVideoPickBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val video = videos[position]
        holder.view.ivCamera.visibility = View.GONE
        // Loaded from the file path with no size override, unlike the image grid's 200 by 200.
        Glide.with(context).load(video.path).into(holder.view.ivThumbnail)
        holder.view.ivCheck.visibility = if (video.isSelected) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // Flips the pick flag and redraws only this row; no count limit is checked.
            video.isSelected = !video.isSelected
            notifyItemChanged(holder.adapterPosition)
        }
    }

    override fun getItemCount() = videos.size
}
