/*
 * Builds the history screen as a list of date headers, each holding a nested list of that day's
 * files. The nested list's layout and item adapter depend on the category string given at
 * construction. Each bind looks up the date for the position and shows it. It then replaces the
 * nested list's layout manager and adapter with fresh ones built over that date's entries.
 */
package com.calvetec.shareme.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.shareme.R
import com.calvetec.shareme.model.HistoryModel

class HistoryDateAdapter(
    private val context: Context,
    private val type: String,
    private val dateWiseFiles: Map<String, List<HistoryModel>>
) : RecyclerView.Adapter<HistoryDateAdapter.HistoryViewHolder>() {

    class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        val rvHistory: RecyclerView = itemView.findViewById(R.id.rvHistory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_history_date, parent, false)
        return HistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        onBindVideoGridHolder(holder, position)
    }

    private fun onBindVideoGridHolder(holder: HistoryViewHolder, position: Int) {
        try {
            // Dates are shown in the reverse of the map's iteration order. With keys iterated as
            // "A", "B", "C", position 0 shows "C" and position 2 shows "A". The key set is copied
            // into a new reversed list on each bind.
            val date = dateWiseFiles.keys.reversed()[position]
            holder.tvDate.text = date
            when (type) {
                "Image", "Video" -> {
                    holder.rvHistory.layoutManager = GridLayoutManager(holder.rvHistory.context, 3)
                    holder.rvHistory.adapter = dateWiseFiles[date]?.let {
                        HistoryImageAdapter(
                            holder.rvHistory.context, type == "Image", it
                        )
                    }
                }
                "Documents" -> {
                    holder.rvHistory.layoutManager =
                        LinearLayoutManager(holder.rvHistory.context)
                    holder.rvHistory.adapter = dateWiseFiles[date]?.let {
                        HistoryDocAdapter(holder.rvHistory.context, it)
                    }
                }
                "Others" -> {
                    holder.rvHistory.layoutManager =
                        LinearLayoutManager(holder.rvHistory.context)
                    holder.rvHistory.adapter = dateWiseFiles[date]?.let {
                        HistoryDocAdapter(holder.rvHistory.context, it, false)
                    }
                }
                "APKs" -> {
                    holder.rvHistory.layoutManager = GridLayoutManager(holder.rvHistory.context, 4)
                    holder.rvHistory.adapter = dateWiseFiles[date]?.let {
                        HistoryAppsAdapter(holder.rvHistory.context, it)
                    }
                }
                "Music" -> {
                    holder.rvHistory.layoutManager = LinearLayoutManager(holder.rvHistory.context)
                    holder.rvHistory.adapter = dateWiseFiles[date]?.let {
                        HistoryMusicAdapter(holder.rvHistory.context, it)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return dateWiseFiles.size
    }
}
