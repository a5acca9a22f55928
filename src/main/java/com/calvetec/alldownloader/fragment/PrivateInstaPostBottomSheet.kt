/*
 * Bottom sheet with a single login button: tapping it closes the sheet and opens
 * InstaLoginActivity. getTheme gives the dialog the app's bottom-sheet style, and newInstance
 * creates the sheet with no arguments.
 */
package com.calvetec.alldownloader.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton

import com.calvetec.alldownloader.R
import com.calvetec.alldownloader.activity.InstaLoginActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PrivateInstaPostBottomSheet : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_private_insta_post,container,false)
        val btnLoginInsta = view.findViewById<AppCompatButton>(R.id.btnLoginInsta)
        btnLoginInsta.setOnClickListener {
            // The sheet is dismissed before the login screen starts, so it does not stay open
            // beneath it.
            dismiss()
            startActivity(Intent(requireActivity(), InstaLoginActivity::class.java))
        }
        return view
    }

    /**
     * Overriding getTheme applies AppBottomSheetDialogTheme to the dialog this fragment creates.
     */
    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    companion object {
        /**
         * Sets no arguments bundle, since the sheet's view is built only from its layout.
         */
        fun newInstance(): PrivateInstaPostBottomSheet{
            return PrivateInstaPostBottomSheet()
        }
    }
}
