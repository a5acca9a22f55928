/*
 * Loads the next page of popular videos when the grid scrolls near its end. The base scroll helper
 * calls onLoadMore with a page number. The listener stores that page and the new request
 * observable on the activity, then subscribes the activity's success and error handlers. The
 * layout manager is cast to GridLayoutManager, so any other non-null manager throws here.
 */
package com.calvetec.alldownloader.activity

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.alldownloader.util.EndlessScrolling
import com.calvetec.alldownloader.util.SpUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class EndlessScrollingListener(
    private val activity: DownloaderActivity,
    layoutManager: RecyclerView.LayoutManager
) : EndlessScrolling(layoutManager as GridLayoutManager?)  {

    override fun onLoadMore(currentPages: Int) {
        activity.currentPage = currentPages
        try {
            activity.popularVideosResponseObservable = activity.apiInterface!!.getPopularVideos(
                SpUtil.spUtilInstance!!.getString("JWT_TOKEN"),
                currentPages
            )
            // The request runs on a new thread and results arrive on the main thread, so both
            // handlers may update views.
            activity.popularVideosResponseObservable!!
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer(HandleSuccessCallback(activity)),
                    Consumer(HandleErrorCallback(activity))
                )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onHide() {

    }

    override fun onShow() {

    }
}
