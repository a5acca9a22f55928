/*
 * Pages through videos with one full-size VideoView per page, each playing its file on a loop with
 * a MediaController attached. Playback starts on bind, stops when the page is detached from the
 * window, and starts again when the page is attached.
 */
package com.calvetec.utils.fileexplorerutil.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.VideoView

import androidx.recyclerview.widget.RecyclerView

import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.entity.VideoFile

import java.util.ArrayList

class VideoPagerAdapter(var videosList: ArrayList<VideoFile>) :
    RecyclerView.Adapter<VideoPagerAdapter.ImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_video_pager, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // setVideoPath and start run on every bind, so a recycled holder switches to its new
        // page's file, and a new MediaController is created each time.
        holder.videoView.setVideoPath(videosList[holder.adapterPosition].path)
        holder.videoView.start()
        // Loop playback
        holder.videoView.setOnCompletionListener {
            holder.videoView.start()
        }
        val mediaController = MediaController(holder.itemView.context)
        holder.videoView.setMediaController(mediaController)
    }

    override fun onViewDetachedFromWindow(holder: ImageViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stopping here keeps videos that are off screen from playing. The video is reopened and
        // started again when the page is attached.
        holder.videoView.stopPlayback()
    }

    override fun onViewAttachedToWindow(holder: ImageViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.videoView.resume()
        holder.videoView.start()
    }

    override fun getItemCount(): Int {
        return videosList.size
    }

    /**
     * The item_video_pager layout must contain a VideoView with the id videoView, which is looked
     * up once when the holder is created.
     */
    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var videoView: VideoView = itemView.findViewById(R.id.videoView)
    }
}
