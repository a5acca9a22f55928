/*
 * A dialog fragment that the companion's show methods create and put into the activity's fragment
 * manager, passing the starting text and colour through the arguments bundle that onCreateView
 * reads back. The colour lives in a local variable that both the colour picker's callback and the
 * Done handler capture, so onDone gets the last swatch picked or, if none, the starting colour.
 * The listener has to be set on the fragment that show returns.
 */
package com.calvetec.utils.fileexplorerutil.photoEditor

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvetec.utils.fileexplorerutil.databinding.AddTextDialogBinding

/**
 * The image editor's text dialog: type a text, pick its colour, and done hands both to the
 * listener. Started empty, or with a text and colour to change.
 */
class TextEditorDialogFragment : DialogFragment() {

    fun interface TextEditorListener {
        fun onDone(inputText: String, colorCode: Int)
    }

    private var textEditorListener: TextEditorListener? = null

    fun setOnTextEditorListener(textEditorListener: TextEditorListener) {
        this.textEditorListener = textEditorListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AddTextDialogBinding.inflate(inflater, container, false)
        // requireArguments throws if the fragment was built without the bundle the show methods
        // put in. A missing colour key would read as 0.
        var colorCode = requireArguments().getInt(EXTRA_COLOR_CODE)
        binding.addTextEditText.setText(requireArguments().getString(EXTRA_INPUT_TEXT))
        binding.addTextEditText.setTextColor(colorCode)
        binding.addTextColorPickerRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The picker's callback and the Done handler below capture the same colorCode variable, so
        // a colour picked here is the one Done sends.
        binding.addTextColorPickerRecyclerView.adapter = ColorPickerAdapter { color ->
            colorCode = color
            binding.addTextEditText.setTextColor(color)
        }
        binding.ivClose.setOnClickListener { dismiss() }
        binding.addTextDoneTv.setOnClickListener {
            val inputText = binding.addTextEditText.text.toString()
            // Empty text is dropped, but text of spaces only is not empty and is passed on. The
            // dialog is dismissed in both cases.
            if (inputText.isNotEmpty()) textEditorListener?.onDone(inputText, colorCode)
            dismiss()
        }
        return binding.root
    }

    companion object {
        private const val TAG = "TextEditorDialogFragment"
        private const val EXTRA_INPUT_TEXT = "extra_input_text"
        private const val EXTRA_COLOR_CODE = "extra_color_code"

        @JvmStatic
        fun show(activity: AppCompatActivity, inputText: String, colorCode: Int): TextEditorDialogFragment {
            val fragment = TextEditorDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(EXTRA_INPUT_TEXT, inputText)
                putInt(EXTRA_COLOR_CODE, colorCode)
            }
            // show only commits a transaction and does not build the view at once, so setting the
            // listener on the returned fragment straight after this call is in time for Done.
            fragment.show(activity.supportFragmentManager, TAG)
            return fragment
        }

        @JvmStatic
        fun show(activity: AppCompatActivity): TextEditorDialogFragment = show(activity, "", Color.WHITE)
    }
}
