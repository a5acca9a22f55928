/*
 * Picks live on each ImageFile's isSelected flag, so they carry over through refresh when the same
 * objects are passed in. The maxNumber limit is checked on each tap, not when a list is loaded.
 */
package com.calvetec.utils.fileexplorerutil.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calvetec.utils.fileexplorerutil.databinding.VwLayoutItemImagePickBinding
import com.calvetec.utils.fileexplorerutil.entity.ImageFile

/**
 * A grid of image thumbnails; tapping one picks or unpicks it, up to maxNumber images. The camera
 * tile and the image pager of the flags are not offered.
 */
class ImagePickAdapter(
    private val context: Context,
    private var images: ArrayList<ImageFile>,
    isNeedCamera: Boolean,
    isNeedImagePager: Boolean,
    private val maxNumber: Int
) : RecyclerView.Adapter<ImagePickAdapter.ImageViewHolder>() {

    class ImageViewHolder(val view: VwLayoutItemImagePickBinding) : RecyclerView.ViewHolder(view.root)

    fun refresh(list: ArrayList<ImageFile>) {
        images = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ImageViewHolder(VwLayoutItemImagePickBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val image = images[position]
        // Hidden on every bind, since recycled rows share the layout that holds the camera tile.
        holder.view.ivCamera.visibility = View.GONE
        // Each thumbnail is loaded from the file path and scaled to 200 by 200 pixels.
        Glide.with(context).load(image.path).apply(RequestOptions().override(200, 200))
            .into(holder.view.ivThumbnail)
        holder.view.ivCheckk.visibility = if (image.isSelected) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // Unpicking is always allowed, but picking only while fewer than maxNumber are picked.
            // With maxNumber 3 and three picked, tapping a fourth does nothing, and tapping a
            // picked one frees a slot. A maxNumber of 0 or less blocks every new pick.
            if (image.isSelected || images.count { it.isSelected } < maxNumber) {
                image.isSelected = !image.isSelected
                notifyItemChanged(holder.adapterPosition)
            }
        }
    }

    override fun getItemCount() = images.size
}
