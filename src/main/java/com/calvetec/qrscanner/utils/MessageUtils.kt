/*
 * Shows the given message as a long-duration Toast through a stateless companion helper callable
 * without an instance.
 */
package com.calvetec.qrscanner.utils

import android.content.Context
import android.widget.Toast

class MessageUtils {

    companion object {

        fun showToast(msg: String, context: Context) {
            Toast.makeText(
                context,
                msg,
                Toast.LENGTH_LONG
            ).show()
        }

    }

}
