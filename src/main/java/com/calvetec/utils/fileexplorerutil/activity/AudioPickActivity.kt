/*
 * Builds an audio picker on top of BaseActivity. onCreate sets up the toolbar and an empty
 * adapter, and the list fills only when BaseActivity calls permissionGranted, which flattens
 * FileFilter's directories into audioFiles. The adapter reads audioFiles directly, and each file's
 * isSelected flag is the only record of a pick. Both the send icon's visibility and the list
 * passed to onShareMedia are worked out from those flags, so toggling a flag is all a row tap
 * needs to do.
 */
package com.calvetec.utils.fileexplorerutil.activity

import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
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
import com.calvetec.utils.fileexplorerutil.databinding.VwLayoutItemAudioPickBinding
import com.calvetec.utils.fileexplorerutil.entity.AudioFile
import com.calvetec.utils.fileexplorerutil.entity.SharableMediaFile
import com.calvetec.utils.fileexplorerutil.utils.FileFilter
import com.calvetec.utils.fileexplorerutil.utils.Util

/**
 * Lists the device's audio files, newest first. Tapping rows picks them; the toolbar's send icon
 * hands the picked files to FileExplorerSdk.onSendListener, as the other explorer screens do.
 */
class AudioPickActivity : BaseActivity() {
    private lateinit var binding: VwActivityImagePickBinding
    /**
     * Shared by the adapter and the send handler; it stays empty, so the list shows no rows, until
     * the FileFilter callback fills it.
     */
    private val audioFiles = ArrayList<AudioFile>()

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
        binding.myToolbar.tvToolbarName.text = getString(R.string.music)
        binding.myToolbar.tvToolbarName.setTextColor(resources.getColor(R.color.tb_text_color))
        // Starts hidden; the row tap handler shows it while at least one file is picked.
        binding.myToolbar.ivSend.visibility = View.GONE
        binding.myToolbar.ivSend.setOnClickListener {
            // Picked files go out in list order, which is newest first; with no listener
            // registered the tap does nothing.
            FileExplorerSdk.onSendListener?.onShareMedia(ArrayList(audioFiles.filter { it.isSelected }.map { SharableMediaFile(it.path, it.name) }))
        }
        binding.rvImagePick.layoutManager = LinearLayoutManager(this)
        binding.rvImagePick.adapter = AudioAdapter()
    }

    override fun permissionGranted() {
        FileFilter.getAudios(this) { directories ->
            audioFiles.clear()
            // The list is cleared first, so a second callback replaces the rows rather than
            // appending to them.
            directories.forEach { audioFiles.addAll(it.files) }
            // Newest first by date, e.g. files dated 100, 300 and 200 end up in the order 300,
            // 200, 100.
            audioFiles.sortByDescending { it.date }
            binding.pbFilePick.visibility = View.GONE
            binding.rvImagePick.adapter?.notifyDataSetChanged()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    inner class AudioAdapter : RecyclerView.Adapter<AudioAdapter.AudioViewHolder>() {
        inner class AudioViewHolder(val view: VwLayoutItemAudioPickBinding) : RecyclerView.ViewHolder(view.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            AudioViewHolder(VwLayoutItemAudioPickBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {
            val file = audioFiles[position]
            holder.view.tvAudioTitle.text = file.name
            /**
             * The duration is read from the file's metadata each time the row is bound, not stored
             * on the AudioFile.
             */
            holder.view.tvDuration.text = Util.getDurationString(duration(file.path))
            holder.view.ivCheck.visibility = if (file.isSelected) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener {
                file.isSelected = !file.isSelected
                // adapterPosition is read at tap time because the row may have moved since it was
                // bound.
                notifyItemChanged(holder.adapterPosition)
                // Rechecked over the whole list, so unpicking the last picked file hides the send
                // icon again.
                binding.myToolbar.ivSend.visibility =
                    if (audioFiles.any { it.isSelected }) View.VISIBLE else View.GONE
            }
        }

        override fun getItemCount() = audioFiles.size

        /** Milliseconds, 0 when the file cannot be read. */
        private fun duration(path: String): Long = try {
            val retriever = MediaMetadataRetriever()
            // The retriever is released even when setDataSource throws, and the outer catch then
            // turns that failure into 0.
            val duration = try {
                retriever.setDataSource(path)
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            } finally {
                retriever.release()
            }
            // A missing or non-numeric value also gives 0; "182345" gives 182345 milliseconds.
            duration?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        }
    }
}
