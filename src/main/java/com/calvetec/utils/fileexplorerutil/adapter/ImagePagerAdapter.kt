/*
 * Shows one image per item from a list of ImageFile, each holder inflating item_image_pager. Glide
 * loads the file path straight into the holder's image view with no size override, so the image is
 * sized to that view rather than to a thumbnail.
 */
package com.calvetec.utils.fileexplorerutil.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.entity.ImageFile
import com.bumptech.glide.Glide

import java.util.ArrayList

class ImagePagerAdapter(var imagesList: ArrayList<ImageFile>) : RecyclerView.Adapter<ImagePagerAdapter.ImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_pager, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Reads the item through holder.adapterPosition rather than the position argument.
        Glide.with(holder.itemView.context).load(imagesList[holder.adapterPosition].path)
            .into(holder.ivImage)
    }

    override fun getItemCount(): Int {
        return imagesList.size
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivImage: AppCompatImageView = itemView.findViewById(R.id.ivImage)
    }
}
