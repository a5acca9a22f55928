/*
 * Shows a list of string pairs, displaying the first value of each pair as the user name. Tapping
 * a row passes the second value to the listener given in the constructor. setData replaces the
 * whole list and redraws every row.
 */
package com.calvetec.shareme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calvetec.shareme.databinding.ViewUserConnectionBinding

class ConnectionAcbAdapter(
    val listener: (String) -> Unit
) : RecyclerView.Adapter<ConnectionAcbAdapter.ViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private var list: List<Pair<String, String>> = emptyList()

    fun setData(list: List<Pair<String, String>>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ViewUserConnectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.onBindViewHolder(holder, position)

    override fun getItemCount(): Int = list.size

    /**
     * It is an inner class so the holder can read the adapter's list and listener directly when
     * binding.
     */
    inner class ViewHolder(val binding: ViewUserConnectionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.binding.apply {
                userName.text = item.first
            }
            // Each bind captures its own item, so a tap reports the second value of the pair this
            // row was last bound to.
            holder.binding.layout.setOnClickListener {
                listener(item.second)
            }
        }
    }
}
