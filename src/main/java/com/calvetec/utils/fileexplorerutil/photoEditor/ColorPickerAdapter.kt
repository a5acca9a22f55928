/*
 * Shows one swatch per entry of COLORS, each row's background being that colour, and a tap calls
 * onColorPicked with it. The list never changes, so a row's position is its index into COLORS.
 */
package com.calvetec.utils.fileexplorerutil.photoEditor

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.utils.fileexplorerutil.databinding.ColorPickerItemListBinding

/**
 * A row of colour swatches for the brush and text dialogs; tapping one reports its colour.
 */
class ColorPickerAdapter(private val onColorPicked: (Int) -> Unit) :
    RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder>() {

    class ColorViewHolder(val view: ColorPickerItemListBinding) : RecyclerView.ViewHolder(view.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ColorViewHolder(ColorPickerItemListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        holder.view.colorPickerView.setBackgroundColor(COLORS[position])
        /**
         * Reads adapterPosition at tap time instead of capturing position, so the colour reported
         * matches the holder's current row.
         */
        holder.itemView.setOnClickListener { onColorPicked(COLORS[holder.adapterPosition]) }
    }

    override fun getItemCount() = COLORS.size

    companion object {
        /**
         * Nine colours, and their order here is the order of the swatches.
         */
        val COLORS = intArrayOf(
            Color.BLACK, Color.WHITE, Color.RED, Color.parseColor("#FF9800"), Color.YELLOW,
            Color.GREEN, Color.BLUE, Color.parseColor("#9C27B0"), Color.GRAY
        )
    }
}
