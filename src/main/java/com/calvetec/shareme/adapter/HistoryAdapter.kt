/*
 * Binds a flat list of PreloadedGroup rows to two layouts picked by each row's type: 1 inflates
 * the title binding, any other value the info binding. onBindViewHolder tells the rows apart by
 * the holder's binding class rather than by type again, so it fills whatever layout was inflated.
 */
package com.calvetec.shareme.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calvetec.shareme.R
import com.calvetec.shareme.databinding.HistoryInfoBinding
import com.calvetec.shareme.databinding.HistoryListTitleBinding
import com.calvetec.shareme.model.PreloadedGroup
import com.calvetec.shareme.util.SharableFiles

/**
 * Transfer history rows: type 1 is a date header with the number of transfers that day, type 0
 * one transfer (peer, direction, files done of total, bytes and progress).
 */
class HistoryAdapter(
    private val context: Context,
    private val historyList: ArrayList<PreloadedGroup>
) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    /**
     * The holder keeps the binding as the general ViewBinding so one holder class serves both
     * layouts.
     */
    class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Returns the row's own type field unchanged, so values other than 0 and 1 also reach
     * onCreateViewHolder and get the info layout.
     */
    override fun getItemViewType(position: Int): Int = historyList[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(
            if (viewType == 1) HistoryListTitleBinding.inflate(inflater, parent, false)
            else HistoryInfoBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val group = historyList[position]
        val binding = holder.binding
        if (binding is HistoryListTitleBinding) {
            binding.title.text = context.getString(R.string.history_date_header, group.dateString, group.count)
        } else if (binding is HistoryInfoBinding) {
            binding.infoImage.setImageResource(SharableFiles.getAvatar(group.avatarId))
            binding.infoText1.text = group.other
            binding.infoReceive.setText(if (group.isSender) R.string.history_sent else R.string.history_received)
            binding.infoText2.text = context.getString(
                R.string.history_files_count, group.totalCountCompleted, group.totalCount
            )
            // Only the completed byte count is shown, not the total.
            binding.text3.text = SharableFiles.sizeExpression(group.totalBytesCompleted, false)
            // toInt truncates, so a totalPercent of 0.456 sets progress 45.
            binding.infoProgressBar.progress = (group.totalPercent * 100).toInt()
        }
    }

    override fun getItemCount(): Int = historyList.size
}
