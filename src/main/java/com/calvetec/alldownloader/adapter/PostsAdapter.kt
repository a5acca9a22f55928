package com.calvetec.alldownloader.adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.alldownloader.R
import com.calvetec.alldownloader.activity.ReelPlayer
import com.calvetec.alldownloader.activity.ShowMediaActivity
import com.bumptech.glide.Glide
import java.io.File
import java.util.ArrayList
import java.util.Locale

/**
 * Shows downloaded files as square cells itemWidth pixels wide. When platformIcons is given it is
 * read at the same position, so it must be at least as long as postsList.
 */
class PostsAdapter(
    private var postsList: ArrayList<File>,
    private var itemWidth: Int,
    private var platformIcons: ArrayList<Int>?
) : RecyclerView.Adapter<PostsAdapter.ItemViewHolder?>() {

    /**
     *
     *
     * Called when RecyclerView needs a new [RecyclerView.ViewHolder] of the given type to represent
     * an item.
     *
     *
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     *
     *
     * The new ViewHolder will be used to display items of the adapter using
     * [.onBindViewHolder]. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary [View.findViewById] calls.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     * @param viewType The view type of the new View.
     *
     * @return A new ViewHolder that holds a View of the given view type.
     * @see .getItemViewType
     * @see .onBindViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_post, parent, false)
        )
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the [RecyclerView.ViewHolder.itemView] to reflect the item at
     * the given position.
     *
     *
     * Note that unlike [android.widget.ListView], RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the `position` parameter while acquiring the related data item inside this
     * method and should not keep a copy of it. If you need the position of an item later on
     * (e.g. in a click listener), use [RecyclerView.ViewHolder.getAdapterPosition] which will
     * have the updated adapter position.
     *
     * Override [.onBindViewHolder] instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the
     * item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Width and height are both itemWidth, keeping each cell square; the padding is 10 raw
        // pixels per side.
        val params = RelativeLayout.LayoutParams(itemWidth, itemWidth);
        holder.rlRoot.layoutParams = params;
        holder.rlRoot.setPadding(10, 10, 10, 10)

        // When platformIcons is null the icon's visibility is not touched here.
        if(platformIcons != null) {
            holder.platform.visibility = View.VISIBLE
            holder.platform.setImageResource(platformIcons!![position])
        }

        Glide.with(holder.itemView.context)
            .load(Uri.fromFile(postsList[position]))
            .into(holder.ivThumbnail)

        // Case-insensitive with Locale.ROOT, so "CLIP.MP4" counts as video whatever the device
        // locale; every other file opens as an image.
        if (postsList[position].absolutePath
                .lowercase(Locale.ROOT)
                .endsWith(".mp4")
        ) {
            // Both branches set visibility because holders are reused between video and image
            // rows.
            holder.viewVideo.visibility = View.VISIBLE
            holder.ivVideoPlay.visibility = View.VISIBLE
            holder.itemView.setOnClickListener {
                val intent = Intent(holder.itemView.context, ReelPlayer::class.java)
                // Reads adapterPosition at click time rather than the bind-time position.
                intent.putExtra("videoPath", postsList[holder.adapterPosition].absolutePath)
                holder.itemView.context.startActivity(intent)
            }
        } else {
            holder.viewVideo.visibility = View.GONE
            holder.ivVideoPlay.visibility = View.GONE
            holder.itemView.setOnClickListener {
                val intent = Intent(holder.itemView.context, ShowMediaActivity::class.java)
                intent.putExtra("type", "image")
                intent.putExtra("uri", Uri.fromFile(File(postsList[holder.adapterPosition].absolutePath)).toString())
                intent.putExtra("isDownloaded", true)
                holder.itemView.context.startActivity(intent)
            }
        }
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    override fun getItemCount(): Int {
        return postsList.size
    }


    /**
     * Looks the child views up once per holder so binding does not call findViewById again.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivThumbnail: AppCompatImageView
        var viewVideo: View
        var ivVideoPlay: AppCompatImageView
        var rlRoot: RelativeLayout
        var platform: AppCompatImageView

        init {
            ivThumbnail = itemView.findViewById(R.id.ivThumbnail);
            viewVideo = itemView.findViewById(R.id.viewVideo);
            ivVideoPlay = itemView.findViewById(R.id.ivVideoPlay);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            platform = itemView.findViewById(R.id.platform);
        }
    }
}
