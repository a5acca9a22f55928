/*
 * Shows a fixed list of three profile tools, each bound by its position: 0 is Ram Cleaner, 1 is
 * Antivirus and 2 is Storage Cleaner. A tap first logs a Firebase Analytics event named for the
 * tool and then calls the matching OnToolClickListener method, so the host only needs to implement
 * the three callbacks.
 */
package com.calvetec.shareme.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calvetec.shareme.R
import com.google.firebase.analytics.FirebaseAnalytics

class ProfileToolsAdapter(private val listener: OnToolClickListener) : RecyclerView.Adapter<ProfileToolsAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivLogo = itemView.findViewById<ImageView>(R.id.ivLogo)
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile_tools, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions outside 0 to 2 match no branch and bind nothing; the count of 3 from
        // getItemCount keeps them from being requested.
        when(position) {
            0 -> {
                holder.ivLogo.setImageResource(R.drawable.ic_storage_cleaner_tool)
                holder.tvTitle.text = "Ram Cleaner"
                holder.itemView.setOnClickListener {
                    // The event name is fixed for each tool and is sent with no parameters.
                    FirebaseAnalytics.getInstance(holder.itemView.context).logEvent("Profile_Tools_Click_RamCleaner", null)
                    listener.onRamCleanClick()
                }
            }
            1 -> {
                holder.ivLogo.setImageResource(R.drawable.ic_antivirus_tool)
                holder.tvTitle.text = "Antivirus"
                holder.itemView.setOnClickListener {
                    FirebaseAnalytics.getInstance(holder.itemView.context).logEvent("Profile_Tools_Click_Antivirus", null)
                    listener.onAntivirusClick()
                }
            }
            2 -> {
                holder.ivLogo.setImageResource(R.drawable.ic_ram_cleaner_tool)
                holder.tvTitle.text = "Storage Cleaner"
                holder.itemView.setOnClickListener {
                    FirebaseAnalytics.getInstance(holder.itemView.context).logEvent("Profile_Tools_Click_StorageCleaner", null)
                    listener.onStorageCleanClick()
                }
            }
        }
    }

    /**
     * Must stay in step with the when branches in onBindViewHolder; adding a tool means raising
     * this count and adding a branch.
     */
    override fun getItemCount(): Int {
        return 3
    }

    /**
     * Implemented by the screen that hosts the list; each method runs only after its analytics
     * event has been logged.
     */
    interface OnToolClickListener{
        fun onRamCleanClick()
        fun onAntivirusClick()
        fun onStorageCleanClick()
    }

}
