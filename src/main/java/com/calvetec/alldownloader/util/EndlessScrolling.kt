package com.calvetec.alldownloader.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the list is scrolled to within a few items of its end, once per
 * page, and tells when a scroll hides or shows the header. A listener overrides the onLoadMore
 * form it needs; the three-argument one hands on to the one-argument one.
 */
abstract class EndlessScrolling(private val layoutManager: RecyclerView.LayoutManager?) :
    RecyclerView.OnScrollListener() {
    private val visibleThreshold = 4
    private var currentPage = 0
    private var previousTotalItemCount = 0
    private var loading = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) onHide() else if (dy < 0) onShow()
        val totalItemCount = layoutManager!!.itemCount
        val lastVisibleItemPosition = when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            else -> return
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        if (!loading && lastVisibleItemPosition + visibleThreshold >= totalItemCount) {
            currentPage++
            loading = true
            onLoadMore(currentPage, totalItemCount, recyclerView)
        }
    }

    open fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
        onLoadMore(page)
    }

    open fun onLoadMore(currentPages: Int) {
    }

    open fun onHide() {
    }

    open fun onShow() {
    }
}
