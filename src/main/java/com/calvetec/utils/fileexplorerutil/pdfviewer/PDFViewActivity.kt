/*
 * Opens the file named by EXTRA_PATH read-only, wraps it in a PdfRenderer and hands that to the
 * PDFViewPager, which draws pages as they come into view. Any failure shows a toast and finishes
 * the activity. The renderer is kept in a field so onDestroy can close it.
 */
package com.calvetec.utils.fileexplorerutil.pdfviewer

import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.calvetec.utils.fileexplorerutil.databinding.ActivityPdfBinding
import java.io.File

/**
 * Shows the pages of the PDF file given in the extras, one below the other (or side by side).
 */
class PDFViewActivity : AppCompatActivity() {
    private var renderer: PdfRenderer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPdfBinding.inflate(layoutInflater)
        setContentView(binding.root)
        try {
            val file = File(intent.getStringExtra(EXTRA_PATH) ?: "")
            val pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            // When PdfRenderer rejects the file, the descriptor is closed here before rethrowing,
            // because no renderer owns it. On success the renderer owns the descriptor and closes
            // it with itself.
            renderer = try { PdfRenderer(pfd) } catch (e: Exception) { pfd.close(); throw e }
            binding.pdfviewfpager.show(renderer!!, intent.getBooleanExtra(EXTRA_HORIZONTAL, false))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "This PDF file cannot be opened", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null when opening failed, in which case there is nothing to close.
        renderer?.close()
    }

    companion object {
        /**
         * Keys shared with PDFView.start, which writes the extras this activity reads.
         */
        const val EXTRA_PATH = "pdfPath"
        const val EXTRA_HORIZONTAL = "swipeHorizontal"
    }
}
