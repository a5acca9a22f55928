/*
 * Shows a vertically paging feed of reel videos backed by the shared SpUtil.reels list, starting
 * at the position passed in the intent and playing the item that has snapped fully into view.
 * Scroll events and the adapter's end-of-video callback both go through togglePlaying, which
 * pauses the old holder, plays the new one and records it in currentPosition. An endless-scroll
 * listener asks the popular-videos API for the next page on a background thread and appends the
 * result to the same list through the adapter. onResume and onPause resume and pause the current
 * item, and onDestroy disposes pending requests.
 */
package com.calvetec.alldownloader.activity

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.alldownloader.R
import com.calvetec.alldownloader.adapter.ReelPlayerAdapter
import com.calvetec.alldownloader.apiclient.APIClient
import com.calvetec.alldownloader.apiclient.APIInterface
import com.calvetec.alldownloader.model.PopularVideosResponseModel
import com.calvetec.alldownloader.model.Posts
import com.calvetec.alldownloader.util.EndlessLinearScrolling
import com.calvetec.alldownloader.util.Listeners
import com.calvetec.alldownloader.util.SpUtil
import com.calvetec.shareme.util.AllDownloaderUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class PopularReelsActivity : AppCompatActivity() {
    var rvReels: RecyclerView? = null
    var mAdapter: ReelPlayerAdapter? = null
    /**
     * Caches view holders by adapter position; an entry is reused only while its adapterPosition
     * still matches the key, because RecyclerView recycles holders across positions.
     */
    var holders = HashMap<Int, ReelPlayerAdapter.VideoViewHolder?>()
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Position treated as playing; togglePlaying changes it only when starting playback, so
     * pausing leaves it pointing at the paused item.
     */
    var currentPosition = 0
    private var endlessScrolling: EndlessLinearScrolling? = null
    /**
     * Last page requested; it is incremented before each request, so the first load-more asks for
     * page 1.
     */
    private var pageNo = 0
    private val compositeDisposable = CompositeDisposable()

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_popular_reels)
        rvReels = findViewById(R.id.rvReels)

        mAdapter =
            ReelPlayerAdapter(SpUtil.reels, object : Listeners.VideoPlayerListener {
                override fun onVideoEnded(position: Int, duration: Long) {
                    // Advances only if a next item exists: with 10 reels, ending position 9 gives
                    // 10 < 10, false, so nothing happens.
                    if (position + 1 < SpUtil.reels.size) {
                        togglePlaying(currentPosition, false)
                        rvReels?.smoothScrollToPosition(position + 1)
                        // This sets currentPosition to position + 1, so when the scroll settles
                        // the listener finds no change and does not toggle again.
                        togglePlaying(position + 1, true)
                    }
                }

            })

        linearLayoutManager = LinearLayoutManager(this)
        rvReels?.apply {
            layoutManager = linearLayoutManager
            adapter = mAdapter
        }

        // Defaults to 0 when the intent carries no position extra.
        currentPosition = intent.getIntExtra("position", 0)
        rvReels?.scrollToPosition(intent.getIntExtra("position", 0))

        val pagerSnapHelper = PagerSnapHelper()
        // Snapping makes each fling settle on a single item, which the fully-visible check below
        // relies on.
        pagerSnapHelper.attachToRecyclerView(rvReels)

        rvReels?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Returns -1 while no item is fully visible, as in mid-scroll, and the check skips
                // those frames.
                val getPosition = linearLayoutManager!!.findFirstCompletelyVisibleItemPosition()
                if (getPosition > -1 && getPosition != currentPosition) {
                    togglePlaying(currentPosition, false)
                    togglePlaying(getPosition, true)
                }
            }
        })
        // The 1000 ms delay gives the layout time to bind the holder at currentPosition; an
        // earlier call that finds no holder fails inside togglePlaying's catch.
        Handler(Looper.getMainLooper()).postDelayed(
            { togglePlaying(currentPosition, true) },
            1000
        )

        setEndlessScrolling()
    }



    /**
     * Takes the holder from the cache when still valid, otherwise from the RecyclerView and stores
     * it; any failure, such as no holder bound at that position, is caught and printed, so the
     * call does nothing for positions not laid out.
     */
    fun togglePlaying(position: Int, playVideo: Boolean) {
        try {
            var holder: ReelPlayerAdapter.VideoViewHolder?
            if (holders.containsKey(position) && holders[position]?.adapterPosition == position)
                holder = holders[position]
            else {
                holder = rvReels?.findViewHolderForAdapterPosition(position)
                        as ReelPlayerAdapter.VideoViewHolder
                holders[position] = holder
                holder = holders[position]
            }
            if (playVideo) {
                mAdapter?.playVideo(holder!!)
                currentPosition = position
            } else {
                mAdapter?.pausePlayer(holder!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        togglePlaying(currentPosition, true)
    }

    override fun onPause() {
        super.onPause()
        togglePlaying(currentPosition, false)
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setEndlessScrolling() {
        try {
            // The null check keeps the load-more listener from being registered more than once.
            if (endlessScrolling == null) {
                endlessScrolling = object : EndlessLinearScrolling(linearLayoutManager!!) {
                    override fun onLoadMore(currentPages: Int) {
                        getMoreFeeds()
                    }

                    override fun onHide() {
                    }

                    override fun onShow() {
                    }
                }
                rvReels?.addOnScrollListener(endlessScrolling!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getMoreFeeds() {
        val apiInterface = APIClient.getClient(AllDownloaderUtils.appId, AllDownloaderUtils.userId).create(
            APIInterface::class.java
        )
        // The page number advances even when the request then fails, so a failed page is not
        // requested again with the same number.
        pageNo += 1
        val disposable: Observable<PopularVideosResponseModel>
        try {
            disposable = apiInterface.getPopularVideos(SpUtil.spUtilInstance!!.getString("JWT_TOKEN"), pageNo)!!
            // The request runs on a new thread and results come back on the main thread because
            // handleSuccess touches the adapter; adding it to compositeDisposable lets onDestroy
            // cancel it.
            compositeDisposable.add(disposable.subscribeOn(Schedulers.newThread()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(
                {
                    handleSuccess(it!!, false)
                }, {
                    handleError(it!!)
                }
            ))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleSuccess(popularVideosResponseModel: PopularVideosResponseModel, init: Boolean) {
        // The adapter's list is SpUtil.reels itself, so onUpdate appends the page to it
        mAdapter?.onUpdate(popularVideosResponseModel.posts as ArrayList<Posts>)
    }

    private fun handleError(throwable: Throwable) {
        Log.e(DownloaderActivity.TAG, "handleError")
        throwable.printStackTrace()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            // Checks the orientation of the screen
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
