/*
 * show sets the scroll direction and the adapter. The adapter has one row per page and draws each
 * page into a new bitmap when its row is bound. The renderer belongs to the caller and must stay
 * open while the list is shown.
 */
package com.calvetec.utils.fileexplorerutil.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.utils.fileexplorerutil.databinding.EachPageBinding

/**
 * A list of a PDF document's pages, each drawn at the list's width when it comes into view.
 */
class PDFViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    fun show(renderer: PdfRenderer, horizontal: Boolean) {
        layoutManager = LinearLayoutManager(
            context, if (horizontal) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL, false
        )
        // PagerSnapHelper makes a horizontal fling stop on a whole page, while a vertical list
        // scrolls freely.
        if (horizontal) PagerSnapHelper().attachToRecyclerView(this)
        adapter = PageAdapter(renderer)
    }

    private inner class PageAdapter(private val renderer: PdfRenderer) : Adapter<PageAdapter.PageHolder>() {
        inner class PageHolder(val view: EachPageBinding) : ViewHolder(view.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PageHolder(EachPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            /**
             * use closes the page after drawing. PdfRenderer allows only one open page at a time,
             * so a page left open would make the next openPage throw.
             */
            renderer.openPage(position).use { page ->
                val width = if (this@PDFViewPager.width > 0) this@PDFViewPager.width else page.width
                // The height keeps the page's aspect ratio, so a list 1080 pixels wide and a
                // 612×792 page give a 1080×1397 bitmap after integer division. Before layout the
                // list width is 0, and the page's own size is used.
                val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
                // A new ARGB_8888 bitmap starts transparent, so it is filled white to act as the
                // paper behind the page's content.
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                holder.view.image.setImageBitmap(bitmap)
            }
        }

        /**
         * One row per page of the document.
         */
        override fun getItemCount() = renderer.pageCount
    }
}
