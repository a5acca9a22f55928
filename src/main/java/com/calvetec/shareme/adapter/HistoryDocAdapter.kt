/*
 * Lists history entries for documents or other files as rows showing a name, a formatted size and
 * an icon, and opens the file on tap. The isDocs flag decides whether the icon is picked from the
 * file extension or is always the generic document icon.
 */
package com.calvetec.shareme.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.shareme.R
import com.calvetec.shareme.model.HistoryModel
import com.calvetec.shareme.util.SharableFiles
import com.calvetec.utils.fileexplorerutil.utils.FileOpen
import java.io.File

class HistoryDocAdapter(
    private val context: Context, private val files: List<HistoryModel>, private val isDocs: Boolean = true
) : RecyclerView.Adapter<HistoryDocAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.ivIcon)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvSize: TextView = itemView.findViewById(R.id.tvSize)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_history_doc, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val doc = files[position]
            holder.tvTitle.text = doc.name
            holder.tvSize.text = SharableFiles.sizeExpression(doc.size, true)
            holder.image.setImageResource(
                if (isDocs){
                    // The match is exact and case-sensitive, so "pdf" gets the PDF icon while
                    // "PDF" or "doc" fall through to the generic icon. csv and both spreadsheet
                    // extensions share the Excel icon, and both slide extensions share the
                    // PowerPoint icon.
                    when (doc.ext) {
                        "pdf" -> R.drawable.ic_pdf
                        "txt" -> R.drawable.ic_txt
                        "docx" -> R.drawable.ic_word
                        "pptx" -> R.drawable.ic_ppt
                        "xlsx" -> R.drawable.ic_excel
                        "csv" -> R.drawable.ic_excel
                        "ppt" -> R.drawable.ic_ppt
                        "xls" -> R.drawable.ic_excel
                        else -> R.drawable.ic_doc
                    }

                } else {
                    R.drawable.ic_doc
                }
            )
            holder.itemView.setOnClickListener {
                // With a null path the tap does nothing. Otherwise the file is handed to FileOpen
                // with the adapter's own context rather than the view's.
                doc.path?.let { it1 -> File(it1) }?.let { it2 ->
                    FileOpen.openFile(
                        context, it2
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return files.size
    }
}
