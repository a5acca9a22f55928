package com.calvetec.qrscanner.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Drawn over the camera preview: the square in the middle that the user points at the code.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 3 * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val side = minOf(width, height) * 0.65f
        val left = (width - side) / 2
        val top = (height - side) / 2
        val corner = 12 * resources.displayMetrics.density
        canvas.drawRoundRect(left, top, left + side, top + side, corner, corner, boxPaint)
    }
}
