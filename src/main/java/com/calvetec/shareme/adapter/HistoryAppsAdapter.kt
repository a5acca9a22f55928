/*
 * Shows each received APK history entry as a grid cell, with the icon and label read from the
 * archive file itself and a formatted size. The package manager parses the archive at its path on
 * every bind. When the path is null or parsing yields nothing, the cell keeps the default app icon
 * and an empty label.
 */
package com.calvetec.shareme.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.shareme.R
import com.calvetec.shareme.model.HistoryModel
import com.calvetec.shareme.util.SharableFiles

class HistoryAppsAdapter(
    private val context: Context, private val files: List<HistoryModel>
) : RecyclerView.Adapter<HistoryAppsAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
        val text: TextView = itemView.findViewById(R.id.text)
        val text2: TextView = itemView.findViewById(R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_history_app, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val app = files[position]
            val packageInfo = app.path?.let { context.packageManager.getPackageArchiveInfo(it, 0) }
            // The default icon is set first so that a recycled cell never shows the previous APK's
            // icon when this archive has none to load.
            holder.image.setImageResource(R.drawable.ic_local_apps)
            packageInfo?.applicationInfo?.loadIcon(context.packageManager)?.let {
                holder.image.setImageDrawable(it)
            }
            holder.text.text = packageInfo?.applicationInfo?.loadLabel(context.packageManager)
            holder.text2.text = SharableFiles.sizeExpression(app.size, true)
            holder.itemView.setOnClickListener {
                Log.d("appClick", app.name)
                SharableFiles.installAPK(holder.itemView.context, app.name)
            }
        } catch (e: Exception) {
            // Any failure leaves the cell bound only up to the failing step, and no click listener
            // is set if the error came before it.
            e.printStackTrace()
        }

    }

    override fun getItemCount(): Int {
        return files.size
    }
}
