/*
 * Binds a list of Details entries to rows inflated from item_details, each showing an optional
 * title above its detail text.
 */
package com.calvetec.qrscanner.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calvetec.qrscanner.R
import com.calvetec.qrscanner.models.Details

class DetailsAdapter (var context: Context, var arrayList: ArrayList<Details>) : RecyclerView.Adapter<DetailsAdapter.DetailsViewHolder>() {

    val TAG = "DetailsAdapter"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailsViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_details, parent, false)
        return DetailsViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Logs at error level on every call; the count is read straight from arrayList each time.
        Log.e(TAG, "getItemCount: "+arrayList.size )
        return arrayList.size
    }

    override fun onBindViewHolder(holder: DetailsViewHolder, position: Int) {
        var details = arrayList[position]
        holder.bindItem(details!!)
    }
    /**
     * Looks up its views on every bind instead of caching them in fields.
     */
    inner class DetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bindItem(details: Details) {
            // Rows are recycled, so visibility is set in both branches; an empty title hides the
            // title view, and a holder that last showed an untitled entry shows it again for a
            // titled one.
            if (details.title.length > 0) {
                itemView.findViewById<TextView>(R.id.typeText).setVisibility(View.VISIBLE)
                itemView.findViewById<TextView>(R.id.typeText).text = details.title
            }
            else {
                itemView.findViewById<TextView>(R.id.typeText).setVisibility(View.GONE)
            }
            itemView.findViewById<TextView>(R.id.detailText).text = details.detail
        }

    }
}
