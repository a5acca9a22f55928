/*
 * Shows a list of video posts, each row with its own ExoPlayer, a tap-to-show control overlay and
 * buttons to download, share or send the video with ConnectionActivity. Binding runs through
 * setBigVideoUrl, which builds the row's player and wires the seekbar, skip, play and fullscreen
 * controls. currentSimpleExoPlayer is shared by all rows: when a player starts, the one it names
 * is paused and replaced, so only one row plays at a time. Players are released when rows are
 * recycled or when the list leaves the window. The share buttons double as markers: when the file
 * is missing they turn unclickable and start a download, and the download callback reads that
 * state to finish the share.
 */
package com.calvetec.alldownloader.adapter

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.alldownloader.R
import com.calvetec.alldownloader.databinding.ItemPopularVideoBinding
import com.calvetec.alldownloader.model.Posts
import com.calvetec.alldownloader.util.DownloadProgressListener
import com.calvetec.alldownloader.util.Listeners
import com.calvetec.alldownloader.util.Utils
import com.calvetec.shareme.activity.ConnectionActivity
import com.calvetec.shareme.model.Shareable
import com.calvetec.shareme.util.AllDownloaderUtils
import com.calvetec.shareme.util.SharableFiles
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource

import java.io.File

import org.jetbrains.anko.runOnUiThread

/**
 * Adapter over the given mutable list; it also acts as its own VideoPlayerListener, so rows report
 * video end here and the optional constructor listener receives it.
 */
class ReelPlayerAdapter(
    private val reelsList: ArrayList<Posts>,
    private val videoPlayerListener: Listeners.VideoPlayerListener? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Listeners.OnViewDetachedFromWindow, Listeners.OnViewAttachedToWindow,
    Listeners.VideoPlayerListener {
    /**
     * The only view type: getItemViewType always returns it, so every bind takes the VIDEO branch.
     */
    private var VIDEO = 0

    //Player
    var currentSimpleExoPlayer: ExoPlayer? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VideoViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_popular_video,
                parent,
                false
            )
        )
    }

    /**
     * Appends after the current items, so existing positions stay valid; e.g. 10 posts plus 5 new
     * notifies an insert of 5 at index 10.
     */
    fun onUpdate(newReelsList: ArrayList<Posts>) {
        val index = reelsList.size;
        reelsList.addAll(newReelsList)
        notifyItemRangeInserted(index, newReelsList.size)
    }


    override fun onBindViewHolder(mainHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIDEO -> {
                val holder = mainHolder as VideoViewHolder
                val reelModel = reelsList[position]
                // Each post must have non-null content; the !! throws otherwise.
                holder.view.downloadBtn.visibility =
                    if (!reelModel.content!!.video_url.isNullOrEmpty()) View.VISIBLE else View.GONE
                // Holders are reused, so a leftover pending-share marker (an unclickable button)
                // or a visible progress bar from an earlier post is reset on every bind.
                holder.view.downloadBtn.isClickable = true
                holder.view.downloadBtnProgressBar.visibility = View.GONE
                holder.view.shareBtn.isClickable = true
                holder.view.sharekaroBtn.isClickable = true
                holder.view.playController.visibility = View.GONE
                setBigVideoUrl(
                    holder,
                    holder.view.newsItemVideo,
                    reelModel.content!!.video_url,
                    position,
                    this
                )
                // The click lambdas capture this bind's post and are replaced on rebind, so a
                // reused row always acts on the post it shows.
                holder.view.sharekaroBtn.setOnClickListener {
                    onShareKaroBtnClicked(holder, holder.itemView.context, reelModel)
                }
                holder.view.shareBtn.setOnClickListener {
                    onShareClicked(holder, holder.itemView.context, reelModel)
                }
                holder.view.downloadBtn.setOnClickListener {
                    onDownloadClicked(holder, holder.itemView.context, reelModel)
                }
            }
        }
    }


    /**
     * Formats a millisecond time as mm:ss, or hh:mm:ss once an hour is reached; e.g. 3,725,000 ms
     * gives 3725 s, so 1 h, 2 min, 5 s, which prints 01:02:05, while 59,000 ms prints 00:59.
     */
    fun convertTime(milliSeconds: Long): String {
        var seconds = milliSeconds / 1000
        val secs = seconds % 60
        val mins = seconds / 60 % 60
        val hours = seconds / 3600 % 24
        if (hours > 0)
            return String.format("%02d:%02d:%02d", hours, mins, secs)
        else
            return String.format("%02d:%02d", mins, secs)
    }

    private fun setBigVideoUrl(
        holder: VideoViewHolder,
        playerView: StyledPlayerView,
        videoUrl: String?,
        position: Int,
        videoPlayerListener: Listeners.VideoPlayerListener
    ) {
        // Each bind builds its own player. onViewRecycled releases it; a player left from an
        // earlier bind of this view is released here.
        playerView.player?.release()
        // A fresh player per bind; its lifetime is tied to the row through playerView.player,
        // which onViewRecycled and the recycler detach listener read when releasing it.
        val simpleExoPlayer = ExoPlayer.Builder(playerView.context).build()
        playerView.player = simpleExoPlayer
        val source = buildMediaSource(playerView, Uri.parse(videoUrl))
        // Seeks to the start of window 0 before the source is set, so each bind begins at 0 ms.
        simpleExoPlayer.seekTo(0, 0)
        // The first player built becomes current without playing; later players only take over
        // through onReady.
        if (currentSimpleExoPlayer == null) {
            this.currentSimpleExoPlayer = simpleExoPlayer
        }
        // false keeps the seek position set above instead of resetting it.
        simpleExoPlayer.setMediaSource(source, false)
        simpleExoPlayer.prepare()
        try {
            // A failure while adding the listener is only logged; the player still plays but then
            // does neither the exclusive-play handover nor the end report.
            simpleExoPlayer.addListener(
                AllDownloaderUtils.getExoPlayerListener(object :
                    AllDownloaderUtils.ExoPlayerListener {
                    // When this player is about to play, the previous current player is paused and
                    // this one becomes current, which keeps playback to one row.
                    override fun onReady(playWhenReady: Boolean, playbackState: Int) {
                        if (playWhenReady) {
                            if (currentSimpleExoPlayer != null && currentSimpleExoPlayer != simpleExoPlayer) {
                                currentSimpleExoPlayer!!.playWhenReady = false
                                currentSimpleExoPlayer!!.playbackState
                                currentSimpleExoPlayer = simpleExoPlayer
                            }
                        }
                    }

                    override fun onStateChanged(playbackState: Int) {
                        // 4 is ExoPlayer's ended state: the end is reported with the row position
                        // and duration, then the player rewinds so a later play starts from 0.
                        if (playbackState == 4) {
                            videoPlayerListener.onVideoEnded(position, simpleExoPlayer.duration)
                            simpleExoPlayer.seekTo(0)
                        }
                    }
                })
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        holder.view.newsItemVideo.useController = false
        // Refreshes the seekbar and time text; it reposts itself every 1000 ms only while the
        // overlay is visible, so the loop ends once the overlay hides.
        val runnable: Runnable = object : Runnable {
            override fun run() {
                try {
                    val duration = simpleExoPlayer.duration
                    val currentPosition = simpleExoPlayer.currentPosition
                    // Progress is a percentage of the duration; e.g. 30,000 ms played of 120,000
                    // ms gives 25.
                    holder.view.seekbar.progress =
                        (100 * 1.0 * currentPosition / duration).toInt()
                    // A duration of zero or less (nothing loaded yet) shows an empty time instead
                    // of a formatted one.
                    if (duration <= 0L) {
                        holder.view.duration.text = ""
                    } else {
                        holder.view.duration.text =
                            convertTime(currentPosition) + "/" + convertTime(duration)
                    }
                    if (holder.view.playController.visibility == View.VISIBLE) {
                        Handler(Looper.getMainLooper()).postDelayed(this, 1000)
                    }
                } catch (ex: Exception) {

                }
            }
        }
        // Only user drags seek; programmatic updates from the runnable carry fromUser false and
        // would otherwise seek in a loop.
        holder.view.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Maps the percentage back to milliseconds; e.g. progress 25 of a 120,000 ms
                    // video seeks to 30,000 ms.
                    simpleExoPlayer.seekTo(progress * simpleExoPlayer.duration / 100)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Tapping the video toggles the overlay; showing it syncs the play icon with the player,
        // restarts the refresh loop and schedules a hide after 4000 ms.
        holder.view.videoFrame.setOnClickListener {
            try {
                if (holder.view.playController.visibility == View.GONE) {
                    holder.view.playController.visibility = View.VISIBLE
                    if (simpleExoPlayer.isPlaying) {
                        holder.view.playVideo.setImageResource(R.drawable.ic_podcast_pause_white)
                    } else {
                        holder.view.playVideo.setImageResource(R.drawable.ic_podcast_play_white)
                    }
                    Handler(Looper.getMainLooper()).post(runnable)
                    //Hide the controls again after a delay
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({ try {
                        holder.view.playController.visibility = View.GONE
                    }catch (ex:Exception){
                        ex.printStackTrace()

                    } }, 4000)
                } else {
                    holder.view.playController.visibility = View.GONE
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        holder.view.forwardVideo.setOnClickListener {
            // Skips forward 10,000 ms from the current position.
            simpleExoPlayer.seekTo(simpleExoPlayer.currentPosition + 10 * 1000)
        }
        holder.view.backwardVideo.setOnClickListener {
            // Skips back 10,000 ms from the current position.
            simpleExoPlayer.seekTo(simpleExoPlayer.currentPosition - 10 * 1000)
        }
        // Toggles play and pause through playWhenReady, swapping the icon to show the action the
        // next tap will take.
        holder.view.playVideo.setOnClickListener {
            if (simpleExoPlayer.isPlaying) {
                //Pause
                holder.view.playVideo.setImageResource(R.drawable.ic_podcast_play_white)
                simpleExoPlayer.playWhenReady = false
            } else {
                //Play
                holder.view.playVideo.setImageResource(R.drawable.ic_podcast_pause_white)
                // At or past the end, playback restarts from 0 instead of resuming at the end.
                if (simpleExoPlayer.duration <= simpleExoPlayer.currentPosition) {
                    simpleExoPlayer.seekTo(0)
                }
                simpleExoPlayer.playWhenReady = true
            }
        }
        // An empty listener makes the overlay clickable, so taps on it are consumed and do
        // nothing.
        holder.view.playController.setOnClickListener {
        }
        // One refresh at bind time fills the seekbar and time; it only keeps repeating if the
        // overlay is visible.
        Handler(Looper.getMainLooper()).post(runnable)

        //Full Screen
        if (holder.itemView.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            holder.view.exoFullscreenIcon.setImageResource(R.drawable.ic_downloader_fullscreen_expand)
        }else{
            holder.view.exoFullscreenIcon.setImageResource(R.drawable.ic_downloader_fullscreen_skrink)
        }
        // Requests the opposite orientation; the row context must be an Activity, otherwise the
        // cast fails and the exception is only logged.
        holder.view.exoFullscreenIcon.setOnClickListener {
            try {
                ((holder.itemView.context) as Activity).requestedOrientation =
                    if (holder.itemView.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                if (holder.itemView.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    holder.view.exoFullscreenIcon.setImageResource(R.drawable.ic_downloader_fullscreen_expand)
                } else {
                    holder.view.exoFullscreenIcon.setImageResource(R.drawable.ic_downloader_fullscreen_skrink)
                }
            }catch (ex:Exception){
                ex.printStackTrace()
            }
        }
    }

    /**
     * Builds a progressive (single-file) source; DefaultDataSource reads http, file and content
     * URIs alike.
     */
    private fun buildMediaSource(
        playerView: StyledPlayerView,
        uri: Uri
    ): MediaSource {
        val dataSourceFactory: DataSource.Factory =
            DefaultDataSource.Factory(playerView.context)

        ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
        return ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))
    }

    override fun getItemViewType(position: Int): Int {
        return VIDEO
    }

    /**
     * Holds the data-bound row layout; all row views are reached through view.
     */
    class VideoViewHolder(val view: ItemPopularVideoBinding) :
        RecyclerView.ViewHolder(view.root)

    /**
     * Only acts when the attached view is a StyledPlayerView; playback starts 100 ms later, and a
     * view with no player is skipped by the safe call.
     */
    override fun onViewAttachedToWindow(v: View, position: Int) {
        Log.d("onViewAttached", "onViewAttachedToWindow")

        if (v is StyledPlayerView) {
            Handler(Looper.getMainLooper()).postDelayed({
                v.player?.playWhenReady = true
            }, 100)

        }
    }

    /**
     * Pauses the player of a StyledPlayerView leaving the window, so off-screen rows stop playing.
     */
    override fun onViewDetachedFromWindow(v: View, position: Int) {
        Log.d("onViewDetached", "onViewDetachedFromWindow")
        if (v is StyledPlayerView) {
            v.player?.playWhenReady = false
        }
    }

    /**
     * Pauses and releases the row player before the holder is reused; setBigVideoUrl then builds a
     * new one on the next bind.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is VideoViewHolder) {
            holder.view.newsItemVideo.player?.playWhenReady = false
            holder.view.newsItemVideo.player?.release()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The list leaves the window when its screen is destroyed; onViewRecycled is not called for
        // the items still on screen, so their players are released here.
        recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            // Releases every on-screen row player and clears it from its view, then drops the
            // shared reference so no released player is paused or replaced later.
            override fun onViewDetachedFromWindow(v: View) {
                for (i in 0 until recyclerView.childCount) {
                    val child = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
                    if (child is VideoViewHolder) {
                        child.view.newsItemVideo.player?.release()
                        child.view.newsItemVideo.player = null
                    }
                }
                currentSimpleExoPlayer = null
            }
        })
    }

    /**
     * Pauses the holder's player; with no player the !! throws and the exception is only logged.
     */
    fun pausePlayer(holder: VideoViewHolder) {
        try {
            Log.d("Check", "togglePlaying: pause ${holder.position}")
            val exoPlayer = holder.view.newsItemVideo.player
            exoPlayer!!.playWhenReady = false
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Starts the holder's player after 100 ms; a missing player is skipped by the safe call.
     */
    fun playVideo(holder: VideoViewHolder) {
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                Log.d("Check", "togglePlaying: play ${holder.position}")
                holder.view.newsItemVideo.player?.playWhenReady = true
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }, 100)
    }

    /**
     * Receives the end report from each row player (the adapter is passed as the listener in
     * onBindViewHolder) and forwards it to the constructor listener when one is set.
     */
    override fun onVideoEnded(position: Int, duration: Long) {
        videoPlayerListener?.onVideoEnded(position, duration)
    }

    override fun getItemCount(): Int {
        return reelsList.size
    }

    /**
     * Looks for the downloaded file under the same PopularVideo_<post_id>.mp4 name that download
     * writes, so an earlier download is found.
     */
    private fun onShareClicked(holder: VideoViewHolder, context: Context, reelsModel: Posts) {
        try {
            val file = File(
                Utils.RootDirectoryPopularVideos.absolutePath + "/PopularVideo_" + reelsModel.post_id + ".mp4"
            )
            if (file.exists()) {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                // Shares through a FileProvider URI under the app's own package authority rather
                // than a raw file path.
                val uri: Uri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileprovider",
                    file
                )
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.type = "video/mp4"
                val intent = Intent.createChooser(shareIntent, "Share file")
                val resInfoList: List<ResolveInfo> =
                    context.packageManager.queryIntentActivities(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                // Grants read and write access on the URI to each app the chooser can show, so
                // whichever one is picked can open it.
                for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    context.grantUriPermission(
                        packageName,
                        uri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
                context.startActivity(Intent.createChooser(shareIntent, "Share using"))
            } else {
                // With no file yet, the unclickable share button marks a pending share and the
                // download click starts the download; onCompleteDownload sees the marker and opens
                // the share chooser.
                holder.view.shareBtn.isClickable = false
                holder.view.downloadBtn.callOnClick()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Sends the file through ConnectionActivity as sender: the shared selection in SharableFiles
     * is cleared and holds only this file when the activity starts.
     */
    private fun onShareKaroBtnClicked(holder: VideoViewHolder, context: Context, reelsModel: Posts) {
        try {
            val file = File(
                Utils.RootDirectoryPopularVideos.absolutePath + "/PopularVideo_" + reelsModel.post_id + ".mp4"
            )
            if (file.exists()) {
                val sharable = Shareable(
                    SharableFiles.getUniqueNumber(),
                    file.nameWithoutExtension,
                    file.name,
                    SharableFiles.getMimeType(file),
                    file.lastModified(),
                    file.length(),
                    Uri.fromFile(file),
                    file.absolutePath,
                    file.isDirectory
                )
                SharableFiles.getSelectedSharableFiles().clear()
                SharableFiles.getSelectedSharableFiles().add(sharable)
                val intent = Intent(context, ConnectionActivity::class.java)
                intent.putExtra("sharables", true)
                intent.putExtra("isSender", true)
                context.startActivity(intent)
            } else {
                // With no file, a download only starts when the post has a video URL; the
                // unclickable button marks the pending send that onCompleteDownload finishes.
                if (reelsModel.content!!.video_url != null) {
                    holder.view.sharekaroBtn.isClickable = false
                    holder.view.downloadBtn.performClick()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * When the file exists, the user is asked before downloading again; Yes sets ignoreFileExists
     * and re-clicks, so the second pass takes the download branch.
     */
    private fun onDownloadClicked(holder: VideoViewHolder, context: Context, reelsModel: Posts) {
        try {
            val file = File(
                Utils.RootDirectoryPopularVideos.absolutePath + "/PopularVideo_" + reelsModel.post_id + ".mp4"
            )
            if (file.exists() && !reelsModel.ignoreFileExists) {
                val alertDialog = AlertDialog.Builder(context)
                    .setTitle("File already exists")
                    .setMessage("Do you want to download it again?")
                    .setPositiveButton("Yes") { p0, p1 ->
                        reelsModel.ignoreFileExists = true
                        holder.view.downloadBtn.callOnClick()
                    }
                    .setNegativeButton("No") { p0, p1 -> }.create()
                // The buttons are colored after show; getColor with a theme needs API 23, so older
                // devices keep the default color.
                alertDialog.show()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(
                            context.resources.getColor(
                                R.color.colorPrimary,
                                context.theme
                            )
                        )
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(
                            context.resources.getColor(
                                R.color.colorPrimary,
                                context.theme
                            )
                        )
                }
            } else {
                // Resets the flag so the next click on an existing file asks again, then swaps the
                // button for the progress bar until a callback restores it.
                reelsModel.ignoreFileExists = false
                holder.view.downloadBtn.visibility = View.GONE
                holder.view.downloadBtn.isClickable = false
                holder.view.downloadBtnProgressBar.visibility = View.VISIBLE
                download(
                    reelsModel.content!!.video_url,
                    context,
                    holder,
                    reelsModel.post_id.toString()
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Downloads into the PopularVideos folder as PopularVideo_<postId>.mp4, the name the share and
     * download handlers check.
     */
    fun download(urlString: String?, context: Context, holder: VideoViewHolder, postId: String) {
        Utils.DownloadURL("", urlString, "/StatusSaver/PopularVideos/", context, "PopularVideo_$postId.mp4",
            object : DownloadProgressListener {
                override fun onStartDownload(fileName: String) {
                }

                override fun onStartDownload(
                    fileName: String,
                    thumbnail: String,
                    fromLinks: Boolean
                ) {
                }

                override fun onUpdateDownload(progress: Int) {

                }

                override fun onCompleteDownload(pathUri: Uri) {
                    // Callbacks are run on the UI thread before touching views; unqualified calls
                    // inside this lambda use the Context receiver.
                    context.runOnUiThread {
                        try {
                            // The row may have been rebound to another post or recycled during the
                            // download (adapterPosition -1 gives null here); then only the toast
                            // shows and the row is left alone.
                            val boundPost = reelsList.getOrNull(holder.adapterPosition)
                            if (boundPost == null || boundPost.post_id.toString() != postId) {
                                Toast.makeText(context, "Video Downloaded", Toast.LENGTH_SHORT).show()
                                return@runOnUiThread
                            }
                            holder.view.downloadBtnProgressBar.visibility = View.GONE
                            holder.view.downloadBtn.visibility = View.VISIBLE
                            holder.view.downloadBtn.isClickable = true
                            Toast.makeText(context, "Video Downloaded", Toast.LENGTH_SHORT).show()
                            // The completed URI must carry a path; the File built from it feeds
                            // both share paths.
                            val file = File(pathUri.path!!)
                            // An unclickable share button means the download was started by the
                            // share button, so the share is finished now and the marker cleared.
                            if (!holder.view.shareBtn.isClickable) {
                                val shareIntent = Intent()
                                shareIntent.action = Intent.ACTION_SEND
                                val uri: Uri = FileProvider.getUriForFile(
                                    context,
                                    context.packageName + ".fileprovider",
                                    file
                                )
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                                shareIntent.type = "video/mp4"
                                val intent = Intent.createChooser(shareIntent, "Share file")
                                val resInfoList: List<ResolveInfo> =
                                    context.packageManager.queryIntentActivities(
                                        intent,
                                        PackageManager.MATCH_DEFAULT_ONLY
                                    )
                                for (resolveInfo in resInfoList) {
                                    val packageName = resolveInfo.activityInfo.packageName
                                    grantUriPermission(
                                        packageName,
                                        uri,
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    )
                                }
                                startActivity(Intent.createChooser(shareIntent, "Share using"))
                                holder.view.shareBtn.isClickable = true
                            } else if (!holder.view.sharekaroBtn.isClickable) {
                                val shareable = Shareable(
                                    SharableFiles.getUniqueNumber(),
                                    file.nameWithoutExtension,
                                    file.name,
                                    SharableFiles.getMimeType(file),
                                    file.lastModified(),
                                    file.length(),
                                    Uri.fromFile(file),
                                    file.absolutePath,
                                    file.isDirectory
                                )
                                SharableFiles.getSelectedSharableFiles().clear()
                                SharableFiles.getSelectedSharableFiles().add(shareable)
                                val intent = Intent(context, ConnectionActivity::class.java)
                                intent.putExtra("sharables", true)
                                intent.putExtra("isSender", true)
                                startActivity(intent)
                                holder.view.sharekaroBtn.isClickable = true
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            // On any failure both markers are cleared so the buttons work again.
                            holder.view.shareBtn.isClickable = true
                            holder.view.sharekaroBtn.isClickable = true
                        }
                    }
                }

                override fun onErrorDownload() {
                    context.runOnUiThread {
                        try {
                            // The same bound-post check as on completion keeps a failed download
                            // from changing a row that now shows another post.
                            val boundPost = reelsList.getOrNull(holder.adapterPosition)
                            if (boundPost == null || boundPost.post_id.toString() != postId) {
                                Toast.makeText(context, "Download Error", Toast.LENGTH_SHORT).show()
                                return@runOnUiThread
                            }
                            // Restores the button and clears both pending-share markers, so a
                            // failed download leaves the row usable.
                            holder.view.downloadBtnProgressBar.visibility = View.GONE
                            holder.view.downloadBtn.visibility = View.VISIBLE
                            holder.view.downloadBtn.isClickable = true
                            holder.view.sharekaroBtn.isClickable = true
                            holder.view.shareBtn.isClickable = true
                            Toast.makeText(context, "Download Error", Toast.LENGTH_SHORT).show()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            })
    }
}
