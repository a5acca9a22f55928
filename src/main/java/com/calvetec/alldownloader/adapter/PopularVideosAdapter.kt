/*
 * Shows a mixed feed of posts in a RecyclerView and picks each row's layout from the post's
 * cardType: a start header, a reel card, an ad slot, or a video card for any other value.
 * getItemViewType maps cardType to a view-type code, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder fills it. Video and reel thumbnails both open PopularReelsActivity
 * at the post's index in SpUtil.reels. Only video cards can download; that path casts the hosting
 * Context to DownloadProgressListener.
 */
package com.calvetec.alldownloader.adapter

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.alldownloader.R
import com.calvetec.alldownloader.activity.PopularReelsActivity
import com.calvetec.alldownloader.databinding.DownloaderActivityAdBinding
import com.calvetec.alldownloader.databinding.DownloaderActivityRvInitialViewsBinding
import com.calvetec.alldownloader.databinding.DownloaderPopularVideosBinding
import com.calvetec.alldownloader.databinding.ItemPopularReelBinding
import com.calvetec.alldownloader.model.Posts
import com.calvetec.alldownloader.util.DownloadProgressListener
import com.calvetec.alldownloader.util.SpUtil
import com.calvetec.alldownloader.util.Utils
import com.calvetec.alldownloader.util.requestFeedAd
import com.calvetec.shareme.databinding.LayoutEmptyBinding
import com.calvetec.shareme.util.AllDownloaderUtils
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerDrawable
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File

/**
 * posts is read on every count, type lookup and bind; assigning a new list does not redraw the
 * list until RecyclerView is notified of the change.
 */
class PopularVideosAdapter(
    var posts: List<Posts>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onCreateViewHolder only tests for codes 1, 2 and 3, so the start code 0, and any other
     * value, lands in its final branch and gets the start-header layout.
     */
    var START_TYPE = 0
        private set
    val VIDEO_TYPE = 1
    val AD_TYPE = 2
    val SHORT_REELS_TYPE = 3

    class VideoViewHolder(val view: DownloaderPopularVideosBinding) :
        RecyclerView.ViewHolder(view.root)

    class ReelViewHolder(val view: ItemPopularReelBinding) : RecyclerView.ViewHolder(view.root)

    class AdViewHolder(val view: DownloaderActivityAdBinding) : RecyclerView.ViewHolder(view.root)

    class RvStartViewHolder(val view: DownloaderActivityRvInitialViewsBinding) :
        RecyclerView.ViewHolder(view.root)

    /**
     * Created only when inflating the real layout throws; onBindViewHolder returns at once for it.
     */
    class EmptyViewHolder(val view: LayoutEmptyBinding) :
        RecyclerView.ViewHolder(view.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        var viewHolder: RecyclerView.ViewHolder
        try {
            if (viewType == VIDEO_TYPE) {
                val binding: DownloaderPopularVideosBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.downloader_popular_videos,
                        parent,
                        false
                    )
                viewHolder = VideoViewHolder(binding)
            } else if (viewType == SHORT_REELS_TYPE) {
                val binding: ItemPopularReelBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.item_popular_reel,
                        parent,
                        false
                    )
                viewHolder = ReelViewHolder(binding)
            } else if (viewType == AD_TYPE) {
                val binding: DownloaderActivityAdBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.downloader_activity_ad,
                        parent,
                        false
                    )
                viewHolder = AdViewHolder(binding)
            } else {
                val binding: DownloaderActivityRvInitialViewsBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.downloader_activity_rv_initial_views,
                        parent,
                        false
                    )
                viewHolder = RvStartViewHolder(binding)
            }
        } catch (e: Exception) {
            // If inflation fails for any type, an empty layout stands in for the row, so that post
            // shows as blank instead of crashing the list.
            val binding: LayoutEmptyBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    com.calvetec.shareme.R.layout.layout_empty,
                    parent,
                    false
                )
            viewHolder = EmptyViewHolder(binding)
        }
        return viewHolder
    }

    /**
     * All three branches run inside one try. A failure in any of them is printed, and video or
     * reel holders are then reset in the catch.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            val context = holder.itemView.context
            if (holder is EmptyViewHolder) {
                return
            }
            // The type is worked out again from position, and the casts below assume the holder
            // was made for that same type; a mismatch throws ClassCastException and is handled by
            // the catch.
            val type = getItemViewType(position)
            if (type == AD_TYPE) {
                val viewHolder = holder as AdViewHolder
                val llAdLayout = viewHolder.view.llAdLayout
                // Passes this row's container and the shared admobNative value to requestFeedAd on
                // every bind of an ad row, recycled rows included.
                requestFeedAd(
                    llAdLayout,
                    AllDownloaderUtils.admobNative
                )
            } else
                if (type == VIDEO_TYPE) {
                    val viewHolder = holder as VideoViewHolder
                    // Throws if content is null; the outer catch logs it and clears the row's
                    // image and click listeners.
                    val content = posts[position]?.content!!
                    // The post_id goes into the file name PopularVideo_<post_id>.mp4, as in the
                    // reels player, so the existence check and the download build the same name.
                    val shortCode =
                        posts[position].post_id
                    // Only the last entry is used, both as the thumbnail and as the
                    // onStartDownload argument; for a three-item list that is index 2.
                    val media_list = content.media_list
                    viewHolder.view.downloadBtn.setOnClickListener {
                        // For post_id "abc" this checks
                        // RootDirectoryPopularVideos/PopularVideo_abc.mp4; only an existing file
                        // triggers the re-download prompt.
                        if (File(Utils.RootDirectoryPopularVideos.absolutePath + "/PopularVideo_" + shortCode + ".mp4").exists()) {
                            // Reached only when the target file exists. The user must confirm
                            // before the same name is downloaded again.
                            val ab = AlertDialog.Builder(context)
                            ab.setTitle(
                                "File already exists"
                            )
                            ab.setMessage("Do you want to download it again?")
                            ab.setPositiveButton(
                                "Yes"
                            ) { dialog: DialogInterface?, which: Int ->
                                try {
                                    (context as DownloadProgressListener).onStartDownload(
                                        "PopularVideo_$shortCode",
                                        media_list[media_list.size - 1],
                                        false
                                    )
                                } catch (e: Exception) {
                                    // The exception is only printed, so the DownloadURL call below
                                    // still runs when the progress callback throws.
                                    e.printStackTrace()
                                }
                                // Hands video_url, the folder /StatusSaver/PopularVideos/ and the
                                // name PopularVideo_<post_id>.mp4 to Utils.DownloadURL, with the
                                // context as progress listener; the file name matches the one
                                // checked above.
                                Utils.DownloadURL(
                                    "",
                                    content.video_url,
                                    "/StatusSaver/PopularVideos/",
                                    context, "PopularVideo_$shortCode.mp4",
                                    context as DownloadProgressListener
                                )
                            }
                            // "No" closes the dialog and starts nothing.
                            ab.setNegativeButton(
                                "No"
                            ) { dialog: DialogInterface?, which: Int -> }

                            val alert = ab.create()
                            // The buttons are tinted only after show(), because
                            // AlertDialog.getButton returns null before the dialog has been shown.
                            alert.show()
                            // Resources.getColor(int, Theme) needs API 23, so on older devices the
                            // buttons keep their default colour.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                val nbutton =
                                    alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                                nbutton.setTextColor(
                                    context.getResources()
                                        .getColor(R.color.colorPrimary, context.theme)
                                )
                                val pbutton =
                                    alert.getButton(DialogInterface.BUTTON_POSITIVE)
                                pbutton.setTextColor(
                                    context.getResources()
                                        .getColor(R.color.colorPrimary, context.theme)
                                )
                            }
                        } else {
                            // No file yet, so the download starts at once without a prompt. It
                            // makes the same two calls as the "Yes" button.
                            try {
                                (context as DownloadProgressListener).onStartDownload(
                                    "PopularVideo_$shortCode",
                                    media_list[media_list.size - 1],
                                    false
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            Utils.DownloadURL(
                                "",
                                content.video_url,
                                "/StatusSaver/PopularVideos/",
                                context, "PopularVideo_$shortCode.mp4",
                                context as DownloadProgressListener
                            )
                        }
                    }
                    // Uses the last media_list entry; an empty list throws here, and the outer
                    // catch clears the row's image and click listeners.
                    Glide.with(context)
                        .load(media_list[media_list.size - 1])
                        .placeholder(ShimmerDrawable())
                        .error(R.drawable.placeholder).into(viewHolder.view.video)
                    // The reels player pages through SpUtil.reels, which holds no start or ad cards.
                    viewHolder.view.video.setOnClickListener {
                        // indexOf relies on Posts equality and returns -1 when the post is missing
                        // from SpUtil.reels; that -1 is passed on unchanged as the extra.
                        context.startActivity(
                            Intent(
                                context,
                                PopularReelsActivity::class.java
                            ).putExtra("position", SpUtil.reels.indexOf(posts[position]))
                        )
                    }
                } else if (type == SHORT_REELS_TYPE) {
                    val viewHolder = holder as ReelViewHolder
                    val content = posts[position]?.content!!
                    val media_list = content.media_list
                    Glide.with(context)
                        .load(media_list[media_list.size - 1])
                        .placeholder(ShimmerDrawable())
                        .error(R.drawable.placeholder).into(viewHolder.view.video)
                    viewHolder.view.video.setOnClickListener {
                        // The analytics event is logged only for reel cards, before the player
                        // opens; video cards open the same player without logging.
                        FirebaseAnalytics.getInstance(it.context)
                            .logEvent("Home_PopularVideos_Click", null)
                        context.startActivity(
                            Intent(
                                context,
                                PopularReelsActivity::class.java
                            ).putExtra("position", SpUtil.reels.indexOf(posts[position]))
                        )
                    }

                    // Description wins; caption is the fallback. When both are empty the text is
                    // cleared.
                    if(content.description.isNullOrEmpty()){
                        viewHolder.view.description.text = content.caption ?: ""
                    } else {
                        viewHolder.view.description.text = content.description
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
            // Holders are reused, so without this reset a failed bind would keep the previous
            // post's thumbnail and click targets, and a tap could open or download the wrong post.
            if (holder is VideoViewHolder) {
                holder.view.downloadBtn.setOnClickListener(null)
                holder.view.video.setOnClickListener(null)
                Glide.with(holder.itemView.context).clear(holder.view.video)
                holder.view.video.setImageDrawable(null)
            } else if (holder is ReelViewHolder) {
                holder.view.video.setOnClickListener(null)
                Glide.with(holder.itemView.context).clear(holder.view.video)
                holder.view.video.setImageDrawable(null)
                holder.view.description.text = ""
            }
        }
    }

    /**
     * Every post counts as one row, start and ad cards included, so row positions index posts
     * directly.
     */
    override fun getItemCount(): Int {
        return posts!!.size
    }

    /**
     * Matching is exact and case-sensitive: "reel" gives 3, but "Reel", null or any unknown value
     * gives VIDEO_TYPE (1). An unknown card therefore gets the video layout, and its bind throws
     * if content is missing.
     */
    override fun getItemViewType(position: Int): Int {
        val cardType = posts[position].cardType
        return if (cardType == "start") {
            START_TYPE
        } else if (cardType == "reel") {
            SHORT_REELS_TYPE
        } else if (cardType == "ad") {
            AD_TYPE
        } else {
            VIDEO_TYPE
        }
    }
}
