/*
 * Builds a file picker on top of BaseActivity. The intent's "Suffix" and "title" extras choose
 * which files appear and the toolbar text. Rows load only once permissionGranted runs; its
 * FileFilter callback replaces normalFiles, which the adapter reads directly. Each file's
 * isSelected flag records the picks, and both the send icon's visibility and the list given to
 * onShareMedia are worked out from those flags. Row icons come from the lowercased file name's
 * extension.
 */
package com.calvetec.utils.fileexplorerutil.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.utils.fileexplorerutil.FileExplorerSdk
import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.databinding.VwActivityImagePickBinding
import com.calvetec.utils.fileexplorerutil.databinding.VwLayoutItemNormalFilePickBinding
import com.calvetec.utils.fileexplorerutil.entity.NormalFile
import com.calvetec.utils.fileexplorerutil.entity.SharableMediaFile
import com.calvetec.utils.fileexplorerutil.utils.FileFilter
import java.util.Locale

/**
 * Lists the device's files with one of the extensions given in "Suffix", newest first, under the
 * "title" extra (documents by default). Tapping rows picks them; the toolbar's send icon hands
 * the picked files to FileExplorerSdk.onSendListener, as the other explorer screens do.
 */
class NormalFilePickActivity : BaseActivity() {
    private lateinit var binding: VwActivityImagePickBinding
    /**
     * Shared by the adapter and the send handler; it stays empty until the FileFilter callback
     * fills it.
     */
    private val normalFiles = ArrayList<NormalFile>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VwActivityImagePickBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.myToolbar.myToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.picker_primary_color)))
            setHomeAsUpIndicator(R.drawable.picker_ic_arrow_back)
            title = ""
        }
        // With no "title" extra the screen is titled with the documents string.
        binding.myToolbar.tvToolbarName.text = intent.getStringExtra("title") ?: getString(R.string.documents)
        binding.myToolbar.tvToolbarName.setTextColor(resources.getColor(R.color.tb_text_color))
        // Starts hidden; the row tap handler shows it while at least one file is picked.
        binding.myToolbar.ivSend.visibility = View.GONE
        binding.myToolbar.ivSend.setOnClickListener {
            // Picked files go out in list order, which is newest first; with no listener
            // registered the tap does nothing.
            FileExplorerSdk.onSendListener?.onShareMedia(ArrayList(normalFiles.filter { it.isSelected }.map { SharableMediaFile(it.path, it.name) }))
        }
        binding.rvImagePick.layoutManager = LinearLayoutManager(this)
        binding.rvImagePick.adapter = FileAdapter()
    }

    override fun permissionGranted() {
        // With no "Suffix" extra, an empty array is passed to FileFilter.getFiles.
        val suffixes = intent.getStringArrayExtra("Suffix") ?: arrayOf()
        // The callback clears and refills normalFiles, so a repeat call replaces the rows. It
        // sorts them newest first, hides the progress bar and then redraws every row.
        FileFilter.getFiles(this, fileResultListener = { directories ->
            normalFiles.clear()
            directories.forEach { normalFiles.addAll(it.files) }
            normalFiles.sortByDescending { it.date }
            binding.pbFilePick.visibility = View.GONE
            binding.rvImagePick.adapter?.notifyDataSetChanged()
        }, suffixes = suffixes)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    inner class FileAdapter : RecyclerView.Adapter<FileAdapter.FileViewHolder>() {
        inner class FileViewHolder(val view: VwLayoutItemNormalFilePickBinding) : RecyclerView.ViewHolder(view.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            FileViewHolder(VwLayoutItemNormalFilePickBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
            val file = normalFiles[position]
            holder.view.tvFileTitle.text = file.name
            /**
             * Lowercased with Locale.ROOT, so "Report.PDF" matches ".pdf" whatever the device
             * language.
             */
            holder.view.icFile.setImageResource(icon(file.name.lowercase(Locale.ROOT)))
            holder.view.ivCheck.visibility = if (file.isSelected) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener {
                file.isSelected = !file.isSelected
                // adapterPosition is read at tap time because the row may have moved since it was
                // bound.
                notifyItemChanged(holder.adapterPosition)
                // Rechecked over the whole list, so unpicking the last picked file hides the send
                // icon again.
                binding.myToolbar.ivSend.visibility =
                    if (normalFiles.any { it.isSelected }) View.VISIBLE else View.GONE
            }
        }

        override fun getItemCount() = normalFiles.size

        /**
         * Matches on the end of the name: "plan.xlsx" gets the Excel icon, "notes.txt" the text
         * icon, and "song.mp3" falls through to the generic file icon.
         */
        private fun icon(name: String) = when {
            name.endsWith(".xls") || name.endsWith(".xlsx") -> R.drawable.vw_ic_excel
            name.endsWith(".doc") || name.endsWith(".docx") -> R.drawable.vw_ic_word
            name.endsWith(".ppt") || name.endsWith(".pptx") -> R.drawable.vw_ic_ppt
            name.endsWith(".pdf") -> R.drawable.vw_ic_pdf
            name.endsWith(".txt") -> R.drawable.vw_ic_txt
            else -> R.drawable.vw_ic_file
        }
    }
}
