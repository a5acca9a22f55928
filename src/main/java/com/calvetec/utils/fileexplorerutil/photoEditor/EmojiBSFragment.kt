/*
 * Fills a bottom sheet with the strings of the photo_editor_emoji array in a grid whose adapter is
 * an inner class, so each row's click reaches the sheet's listener field and its dismiss directly.
 * The Close and Done texts only dismiss, so a choice is passed on only by tapping a cell.
 */
package com.calvetec.utils.fileexplorerutil.photoEditor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.databinding.FragmentBottomStickerEmojiDialogBinding
import com.calvetec.utils.fileexplorerutil.databinding.RowEmojiBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The emoji sheet of the image editor; tapping an emoji hands it to the listener and closes.
 */
class EmojiBSFragment : BottomSheetDialogFragment() {

    interface EmojiListener {
        fun onEmojiClick(emojiUnicode: String)
    }

    /**
     * Stays null until setEmojiListener is called. It is read with ?. so a tap with no listener
     * set only closes the sheet.
     */
    private var emojiListener: EmojiListener? = null

    fun setEmojiListener(emojiListener: EmojiListener) {
        this.emojiListener = emojiListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBottomStickerEmojiDialogBinding.inflate(inflater, container, false)
        val emojis = resources.getStringArray(R.array.photo_editor_emoji)
        // Five columns per row, so for example a 12-string array fills two rows and two cells of a
        // third.
        binding.rvEmoji.layoutManager = GridLayoutManager(requireContext(), 5)
        binding.rvEmoji.adapter = EmojiAdapter(emojis)
        binding.txtClose.setOnClickListener { dismiss() }
        binding.txtDone.setOnClickListener { dismiss() }
        return binding.root
    }

    private inner class EmojiAdapter(private val emojis: Array<String>) :
        RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>() {
        inner class EmojiViewHolder(val view: RowEmojiBinding) : RecyclerView.ViewHolder(view.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            EmojiViewHolder(RowEmojiBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
            holder.view.txtEmoji.text = emojis[position]
            holder.itemView.setOnClickListener {
                // The position is read when the tap happens, not the one bound here, so the string
                // sent is the one the row shows even if rows moved after binding.
                emojiListener?.onEmojiClick(emojis[holder.adapterPosition])
                dismiss()
            }
        }

        override fun getItemCount() = emojis.size
    }
}
