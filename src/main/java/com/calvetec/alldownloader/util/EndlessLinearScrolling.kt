package com.calvetec.alldownloader.util

import androidx.recyclerview.widget.LinearLayoutManager

/** EndlessScrolling for a linear list whose listener handles the page number and the header. */
abstract class EndlessLinearScrolling(layoutManager: LinearLayoutManager) : EndlessScrolling(layoutManager) {
    abstract override fun onLoadMore(currentPages: Int)

    abstract override fun onHide()

    abstract override fun onShow()
}
