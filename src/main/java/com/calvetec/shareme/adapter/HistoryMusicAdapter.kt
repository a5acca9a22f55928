/*
 * Shows history entries as music rows, each with the entry's name, a formatted size and, when the
 * file holds embedded album art, that picture as its icon. The art is read and decoded during
 * binding, with a new MediaMetadataRetriever for each row that is released on every path. Tapping
 * a row starts MediaPlayActivity with the file's URI string and MIME type as extras.
 */
package com.calvetec.shareme.adapter

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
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

import java.io.File

class HistoryMusicAdapter(
    private val context: Context,
    private val files: List<HistoryModel>
) : RecyclerView.Adapter<HistoryMusicAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.ivIcon)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvSize: TextView = itemView.findViewById(R.id.tvSize)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_history_music, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Any failure while binding is only printed, so the row keeps whatever the recycled holder
        // last showed.
        try {
            val model = files[position]
            // The URI is built only from a non-null path; with no path, uri stays null.
            val uri = model.path?.let { Uri.fromFile(File(it)) }
            holder.tvTitle.text = model.name
            holder.tvSize.text = SharableFiles.sizeExpression(model.size, true)
            val mmr = MediaMetadataRetriever()
            try {
                mmr.setDataSource(context, uri)
                val art = mmr.embeddedPicture
                // The !! turns a file with no embedded picture into an exception, so such files
                // take the catch branch below.
                val bitmap = BitmapFactory.decodeByteArray(art!!, 0, art.size)
                holder.image.setImageBitmap(bitmap)
            } catch (e: Exception) {
                // No embedded album art: fall back to the generic music icon
                holder.image.setImageResource(R.drawable.ic_music_blue)
                holder.image.setPadding(10, 10, 10, 10)
            } finally {
                // Released in finally so the retriever is freed on both the album-art path and the
                // fallback-icon path.
                mmr.release()
            }

            holder.itemView.setOnClickListener {
                val intent = Intent(context, MediaPlayActivity::class.java)
                intent.putExtra("uri", uri.toString())
                intent.putExtra("type", model.mimeType)
                context.startActivity(intent)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return files.size
    }
}
