/*
 * Shows history images or videos as thumbnail cells loaded by Glide from the file path, with a
 * duration label for videos, and opens MediaPlayActivity on tap. The isImage flag, set by the
 * parent for each category, controls whether the label is shown and computed.
 */
package com.calvetec.shareme.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.shareme.R
import com.calvetec.shareme.activity.MediaPlayActivity
import com.calvetec.shareme.model.HistoryModel
import com.calvetec.shareme.util.SharableFiles
import com.calvetec.shareme.util.getMediaDuration
import com.bumptech.glide.Glide
import java.io.File

class HistoryImageAdapter(
    private val context: Context,
    private val isImage: Boolean,
    private val files: List<HistoryModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class VideoGridHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
        val selector: ImageView = itemView.findViewById(R.id.selector)
        val duration: TextView = itemView.findViewById(R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_history_image, parent, false)
        return VideoGridHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns VideoGridHolder, so this cast holds for every
        // position.
        onBindVideoGridHolder(holder as VideoGridHolder, position)
    }

    private fun onBindVideoGridHolder(holder: VideoGridHolder, position: Int) {
        try {
            val media = files[position]
            holder.duration.visibility = if (isImage) View.GONE else View.VISIBLE
            if (!isImage) {
                // The duration is read from the file while the cell is bound and formatted by
                // getDurationString. An entry with no path shows the fixed text "1:00".
                holder.duration.text = media.path?.let {
                    SharableFiles.getDurationString(
                        File(it).getMediaDuration(
                            context
                        )
                    )
                } ?: "1:00"
            }

            media.path?.let { path ->
                Glide.with(context).load(Uri.fromFile(File(path)))
                    .into(holder.image)
            }

            holder.itemView.setOnClickListener {
                // The activity receives the file URI as a string under "uri", or null when the
                // path is null, and the entry's MIME type under "type".
                val uri = media.path?.let { it1 -> Uri.fromFile(File(it1)).toString() }
                val intent = Intent(holder.itemView.context, MediaPlayActivity::class.java)
                intent.putExtra("uri", uri)
                intent.putExtra("type", media.mimeType)
                holder.itemView.context.startActivity(intent)
            }

        } catch (e: Exception) {
            // On a failure the duration label is hidden, so a partly bound cell shows no duration
            // text.
            holder.duration.visibility = View.GONE
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return files.size
    }
}
