package com.calvetec.qrscanner.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * JvmOverloads creates the (Context, AttributeSet) constructor that layout inflation calls.
 */
class SquareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0) : ImageView(context, attrs, defStyleAttr, defStyleRes) {

    // Uses the width spec for both dimensions so the view stays square
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
