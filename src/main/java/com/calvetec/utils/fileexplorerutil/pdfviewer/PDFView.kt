/*
 * with wraps the activity, and fromfilepath and swipeHorizontal each record a value and return the
 * same builder. start puts both values into an intent for PDFViewActivity under that activity's
 * extra keys.
 */
package com.calvetec.utils.fileexplorerutil.pdfviewer

import android.app.Activity
import android.content.Intent

/**
 * Opens a PDF file in PDFViewActivity: PDFView.with(activity).fromfilepath(path)
 * .swipeHorizontal(false).start() pages it vertically.
 */
class PDFView private constructor(private val activity: Activity) {
    /**
     * A null path is sent as it is, and the activity then opens "" and takes its error path.
     */
    private var path: String? = null
    /**
     * The default of false gives vertical paging.
     */
    private var horizontal = false

    fun fromfilepath(path: String?): PDFView {
        this.path = path
        return this
    }

    fun swipeHorizontal(horizontal: Boolean): PDFView {
        this.horizontal = horizontal
        return this
    }

    fun start() {
        activity.startActivity(
            Intent(activity, PDFViewActivity::class.java)
                .putExtra(PDFViewActivity.EXTRA_PATH, path)
                .putExtra(PDFViewActivity.EXTRA_HORIZONTAL, horizontal)
        )
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = PDFView(activity)
    }
}
