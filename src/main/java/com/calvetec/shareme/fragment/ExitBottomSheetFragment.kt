/*
 * Shows a bottom-sheet exit prompt that names the app and can host a LinearLayout supplied by the
 * caller inside the sheet's adView container, logging a Firebase event when it does. Tapping exit
 * forwards to the listener, while tapping cancel only dismisses the sheet. newInstance stores the
 * listener and layout, and showAd must be called before the view is created to take effect.
 */
package com.calvetec.shareme.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.calvetec.shareme.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics

class ExitBottomSheetFragment : BottomSheetDialogFragment() {

    private var listener: ExitBottomSheetListener? = null
    private lateinit var linearLayout: LinearLayout
    /**
     * Read only in onCreateView, so a change after the view is built applies only when the view is
     * rebuilt.
     */
    private var showAd = true

    companion object {
        /**
         * The listener and layout go into fields rather than arguments, so only instances made
         * here have them.
         */
        fun newInstance(
            listener: ExitBottomSheetListener,
            linearLayout: LinearLayout
        ): ExitBottomSheetFragment {
            val fragment = ExitBottomSheetFragment()
            fragment.listener = listener
            fragment.linearLayout = linearLayout
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for the bottom sheet
        val view = inflater.inflate(R.layout.app_exit_popup, container, false)

        // Initialize views
        val exitText: TextView = view.findViewById(R.id.exitText)
        val adView: LinearLayout = view.findViewById(R.id.adView)

        exitText.text = "Exit ${getString(R.string.app_name)}?"

        // Any failure here, including linearLayout never having been assigned, is printed and
        // skipped so the sheet still shows without the hosted layout.
        try {
            if (showAd) {
                adView.removeAllViewsInLayout()
                // A view may have only one parent and addView throws if it is still attached, so
                // the layout is detached from any previous parent, such as an earlier showing of
                // this sheet.
                if (linearLayout.parent != null)
                    (linearLayout.parent as ViewGroup).removeView(linearLayout)
                adView.addView(linearLayout)
                // Logged only after the layout has been attached successfully.
                FirebaseAnalytics.getInstance(requireContext()).logEvent("exitNativeRequested", null)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        // Set click listeners
        view.findViewById<TextView>(R.id.tvExitApp).setOnClickListener {
            // Notify the listener to exit the app
            listener?.onExit()
        }

        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            // Dismiss the bottom sheet
            dismiss()
        }

        return view
    }

    fun showAd(show: Boolean) {
        showAd = show
    }

}
