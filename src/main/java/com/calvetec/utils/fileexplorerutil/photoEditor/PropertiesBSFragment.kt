/*
 * Bottom sheet for the image editor's brush, with a horizontal row of colour swatches and two seek
 * bars, each change passed to the Properties listener. The fragment is its own seek-bar listener
 * and tells the two bars apart by comparing the SeekBar it is given with the binding's views. The
 * binding is set in onCreateView and cleared in onDestroyView, and onViewCreated relies on it
 * being set by then.
 */
package com.calvetec.utils.fileexplorerutil.photoEditor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvetec.utils.fileexplorerutil.databinding.FragmentBottomPropertiesDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The brush sheet of the image editor: colour swatches, opacity (0-100) and size (0-100).
 */
class PropertiesBSFragment : BottomSheetDialogFragment(), SeekBar.OnSeekBarChangeListener {

    interface Properties {
        fun onColorChanged(colorCode: Int)
        fun onOpacityChanged(opacity: Int)
        fun onBrushSizeChanged(brushSize: Int)
    }

    private var properties: Properties? = null
    /**
     * It is cleared in onDestroyView so the sheet keeps no views after they are gone.
     * onProgressChanged reads it with ?. so a callback arriving with no view matches neither
     * branch and reports nothing.
     */
    private var binding: FragmentBottomPropertiesDialogBinding? = null

    fun setPropertiesChangeListener(properties: Properties) {
        this.properties = properties
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBottomPropertiesDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.sbOpacity.max = 100
        binding.sbSize.max = 100
        binding.sbOpacity.setOnSeekBarChangeListener(this)
        binding.sbSize.setOnSeekBarChangeListener(this)
        binding.rvColors.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Picking a colour reports it and closes the sheet, while the seek bars report each change
        // and leave the sheet open.
        binding.rvColors.adapter = ColorPickerAdapter { color ->
            properties?.onColorChanged(color)
            dismiss()
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (seekBar) {
            // The raw 0..100 value is passed on for drags and for changes made in code alike,
            // since fromUser is not checked.
            binding?.sbOpacity -> properties?.onOpacityChanged(progress)
            binding?.sbSize -> properties?.onBrushSizeChanged(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
