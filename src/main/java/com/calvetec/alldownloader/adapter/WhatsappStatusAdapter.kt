/*
 * Shows media files as thumbnails in a RecyclerView and opens the tapped one in ShowMediaActivity.
 * The mode string given at construction drives both layout and launch: "Status" picks the status
 * item layout and sends save and source paths with the intent, while any other value picks the
 * saved-item layout and marks the media as downloaded. Each row is bound from the
 * WhatsappStatusModel at its position, where the uri decides image versus video and the path feeds
 * Glide for the thumbnail.
 */
package com.calvetec.alldownloader.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calvetec.alldownloader.R
import com.calvetec.alldownloader.activity.ShowMediaActivity
import com.calvetec.alldownloader.model.WhatsappStatusModel
import com.calvetec.alldownloader.util.Utils
import com.bumptech.glide.Glide

class WhatsappStatusAdapter(
    private val context: Context,
    private var filesList: ArrayList<WhatsappStatusModel>,
    private var mode: String
) :
    RecyclerView.Adapter<WhatsappStatusAdapter.ViewHolder>() {
    var isClicked = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Only the exact string "Status" selects the status layout; "Saved" and any other value
        // fall through to the saved layout.
        return if (mode == "Status") {
            ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_whatsapp_status, parent, false)
            )
        } else {
            ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_whatsapp_saved, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val model = filesList[position]
            var type = "image"
            // The type comes only from the uri text's suffix, case-sensitive: ".../clip.mp4" gives
            // "video" with the play icon shown, while ".MP4" or any other ending stays "image"
            // with the icon hidden.
            if (model.uri.toString().endsWith(".mp4")) {
                type = "video"
                holder.ivVideoPlay.visibility = View.VISIBLE
            } else {
                holder.ivVideoPlay.visibility = View.GONE
            }
            // Name and date are filled only in "Saved" mode; in other modes those views keep what
            // the layout holds.
            if (mode == "Saved") {
                holder.name.text = model.filename
                holder.date.text = model.date
            }
            Glide.with(context).load(model.path).into(holder.thumbnail)
            // The listener captures this row's model and type, and each bind sets a fresh one, so
            // a recycled holder opens the item it now shows.
            holder.itemView.setOnClickListener {
                val intent = Intent(holder.itemView.context, ShowMediaActivity::class.java)
                // The path always ends with a slash after the show directory.
                val saveFilePath =
                    Utils.RootDirectoryWhatsappShow.toString() + "/"
                intent.putExtra("type", type)
                // Status items pass the save directory and source path, other modes pass
                // isDownloaded=true instead; type and uri are sent in every mode.
                if (mode == "Status") {
                    intent.putExtra("saveFilePath", saveFilePath)
                    intent.putExtra("filePath", model.path)
                } else
                    intent.putExtra("isDownloaded", true)
                intent.putExtra("uri", model.uri.toString())
                holder.itemView.context.startActivity(intent)
            }
        } catch (e: Exception) {
            // Any exception while binding is printed, and the row stays as far as it was bound
            // instead of crashing the list.
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = filesList.size

    /**
     * Both item layouts must contain all four ids: each property is non-null, so a missing view
     * throws when the holder is created.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivVideoPlay: ImageView = itemView.findViewById(R.id.ivVideoPlay)
        val thumbnail: ImageView = itemView.findViewById(R.id.thumbnail)
        val name: TextView = itemView.findViewById(R.id.name)
        val date: TextView = itemView.findViewById(R.id.date)
    }
}
