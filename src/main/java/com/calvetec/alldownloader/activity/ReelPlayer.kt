/*
 * Plays one video with ExoPlayer behind a custom tap-to-show control overlay, and lets the user
 * download it, share it through the system chooser, or send it through ConnectionActivity.
 * onCreate resolves the expected local file, wires every button and starts playback from the "url"
 * extra or the local "videoPath". When the file is missing, the share and send buttons mark
 * themselves non-clickable and trigger a download. The download completion callback reads those
 * clickable flags to choose its follow-up, then restores them. Fullscreen moves videoFrame between
 * mainFrame and a fullscreen Dialog, with showFullScreen tracking where it is.
 */
package com.calvetec.alldownloader.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.calvetec.alldownloader.R
import com.calvetec.alldownloader.databinding.ActivityReelPlayerBinding
import com.calvetec.alldownloader.util.DownloadProgressListener
import com.calvetec.alldownloader.util.Utils
import com.calvetec.shareme.activity.ConnectionActivity
import com.calvetec.shareme.model.Shareable
import com.calvetec.shareme.util.AllDownloaderUtils
import com.calvetec.shareme.util.SharableFiles
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import java.io.File

class ReelPlayer: AppCompatActivity() {
    /**
     * Assigned first thing in onCreate and dereferenced with !! everywhere after, so no view code
     * may run before onCreate.
     */
    var binding: ActivityReelPlayerBinding?=null
    private var mFullScreenDialog: Dialog? = null
    var player: ExoPlayer? = null
    /**
     * True while videoFrame is hosted by the fullscreen dialog; it decides whether the fullscreen
     * button and the dialog's back key open or close it.
     */
    var showFullScreen: Boolean = false
    /**
     * Expected location of the local copy; exists() on it decides whether download, share and send
     * act at once or download first.
     */
    var file: File?=null
    /**
     * One-shot flag set by the "Yes" answer so the re-entered click skips the prompt; cleared as
     * soon as a download actually starts.
     */
    var ignoreFileExists: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityReelPlayerBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // May be null for local playback; in that case download() is never reachable from the send
        // button, and the download button is only made visible when a URL is given.
        val videoUrl = intent.getStringExtra("url")
        if(AllDownloaderUtils.showShareKaroButton){
            binding?.sharekaroBtn!!.visibility = View.VISIBLE
        }
        else{
            binding?.sharekaroBtn!!.visibility = View.GONE
        }
        // Without "videoPath", the name is built from "postId" exactly as download() names its
        // output, so a finished download is found by later exists() checks.
        file = if(intent.hasExtra("videoPath")){
            File(intent.getStringExtra("videoPath")!!)
        } else{
            File(
                Utils.RootDirectoryPopularVideos.absolutePath + "/PopularVideo_" + intent.getStringExtra("postId") + ".mp4"
            )
        }
        val playerView = findViewById<StyledPlayerView>(R.id.exo_player_view)
        if (videoUrl!=null){
            binding?.downloadBtn!!.visibility = View.VISIBLE
        }
        // With an existing file and no override, a confirmation dialog appears; "Yes" sets
        // ignoreFileExists and re-enters this listener via callOnClick, which then falls through
        // to the download branch.
        binding?.downloadBtn!!.setOnClickListener {
            if (file!!.exists() && !ignoreFileExists) {
                val alertDialog = AlertDialog.Builder(this)
                    .setTitle("File already exists")
                    .setMessage("Do you want to download it again?")
                    .setPositiveButton(
                        "Yes"
                    ) { dialog, which ->
                        ignoreFileExists = true
                        binding?.downloadBtn!!.callOnClick()
                    }
                    .setNegativeButton("No"){ dialog, which ->
                    }.create()
                alertDialog.show()
                // Button colors are applied after show(), when getButton returns the dialog's
                // buttons; the two-argument getColor needs API 23 (M).
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)){
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.colorPrimary, theme));
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.colorPrimary, theme));
                }
            } else {
                // Resetting the flag here means the next click prompts again. The button stays
                // hidden and disabled, with the spinner shown, until onCompleteDownload or
                // onErrorDownload restores it.
                ignoreFileExists = false
                binding?.downloadBtn!!.visibility = View.INVISIBLE
                binding?.downloadBtn!!.isClickable = false
                binding?.downloadBtnProgressBar!!.visibility = View.VISIBLE
                download(videoUrl)
            }
        }
        binding?.shareBtn!!.setOnClickListener {
            if (file!!.exists())
            {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                // Content URI comes from the app's FileProvider under the
                // "<packageName>.fileprovider" authority, so receivers get a content URI rather
                // than a file path.
                val authority = packageName + ".fileprovider"
                val uri = FileProvider.getUriForFile(this, authority, file!!)
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.type = "video/mp4"
                val chooserIntent = Intent.createChooser(intent, "Share file")
                val resInfoList: List<ResolveInfo> =
                    packageManager.queryIntentActivities(
                        chooserIntent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                // Every package returned for the chooser intent is granted read and write access
                // to the URI before the chooser starts.
                for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    grantUriPermission(
                        packageName,
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                }
                startActivity(Intent.createChooser(intent, "Share using"))
            } else {
                // Disabling shareBtn records a pending share; onCompleteDownload sees isClickable
                // == false and opens the share chooser on the downloaded file.
                binding?.shareBtn!!.isClickable = false
                binding?.downloadBtn!!.callOnClick()
            }
        }
        binding?.sharekaroBtn!!.setOnClickListener {
            if(file!!.exists()){
                    // Builds a single Shareable describing the file; the global selection is
                    // cleared first so ConnectionActivity sends only this item.
                    val sharable = Shareable(
                        SharableFiles.getUniqueNumber(),
                        file!!.nameWithoutExtension,
                        file!!.name,
                        SharableFiles.getMimeType(file!!),
                        file!!.lastModified(),
                        file!!.length(),
                        Uri.fromFile(file),
                        file!!.absolutePath,
                        file!!.isDirectory
                    )
                    SharableFiles.selectedSharableFiles?.clear()
                    SharableFiles.selectedSharableFiles?.add(sharable)
                    val sendFileIntent = Intent(this, ConnectionActivity::class.java)
                    sendFileIntent.putExtra("sharables", true)
                    sendFileIntent.putExtra("isSender", true)
                    startActivity(sendFileIntent)

            }
            else{
                // Same pending pattern as share: the disabled send button tells onCompleteDownload
                // to open ConnectionActivity once the file exists. Without a URL nothing happens.
                if (videoUrl!=null){
                    it.isClickable = false
                    binding?.downloadBtn!!.performClick()
                }
            }
        }
        // Kept in a field so onPause can stop playback and onDestroy can release it.
        val exoPlayer = ExoPlayer.Builder(this).build()
        player = exoPlayer
        playerView.player = exoPlayer
        setExoPlayerControls(exoPlayer)
        // A remote URL wins over a local file; with no URL the "videoPath" extra must be present,
        // or the !! throws.
        val source = if (videoUrl!=null){
            ProgressiveMediaSource.Factory(DefaultDataSource.Factory(this))
                .createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))
        }
        else{
            ProgressiveMediaSource.Factory(DefaultDataSource.Factory(this))
                .createMediaSource(MediaItem.fromUri(Uri.fromFile(File(intent.getStringExtra("videoPath")!!))))
        }
        // Passing false for resetPosition keeps the default start position; playWhenReady makes
        // playback start as soon as prepare() has buffered enough.
        exoPlayer.setMediaSource(source, false)
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    /**
     * Delegates to Utils.DownloadURL with a fixed directory and "PopularVideo_<postId>.mp4". Each
     * listener callback switches to the UI thread with runOnUiThread before touching views.
     */
    fun download(urlString: String?){
        Utils.DownloadURL(
            "",
            urlString,
            "/StatusSaver/PopularVideos/",
            this,
            "PopularVideo_" + intent.getStringExtra("postId") + ".mp4",
            object : DownloadProgressListener {
                override fun onStartDownload(filename: String) {}
                override fun onStartDownload(filename: String, thumbnail: String, fromLinks: Boolean) {}
                override fun onUpdateDownload(progress: Int) {}
                // A pending share takes priority over a pending send. If both buttons were
                // disabled, only the share chooser opens, and sharekaroBtn stays non-clickable
                // until the error path or another completion restores it.
                override fun onCompleteDownload(uri: Uri) {
                    runOnUiThread{
                        try {
                            binding?.downloadBtnProgressBar!!.visibility = View.GONE
                            binding?.downloadBtn!!.visibility = View.VISIBLE
                            binding?.downloadBtn!!.isClickable = true
                            Toast.makeText(this@ReelPlayer,"Video Downloaded",Toast.LENGTH_SHORT).show()
                            // Uses the path of the URI reported by the downloader, not the file
                            // field, as the file to share or send.
                            val myFile = File(
                                uri.path
                            )
                            if(!binding?.shareBtn!!.isClickable){
                                val intent = Intent()
                                intent.action = Intent.ACTION_SEND
                                val authority =
                                    this@ReelPlayer.packageName + ".fileprovider"
                                val uriShare = FileProvider.getUriForFile(
                                    this@ReelPlayer,
                                    authority,
                                    myFile
                                )
                                intent.putExtra(Intent.EXTRA_STREAM, uriShare)
                                intent.type = "video/mp4"
                                val chooserIntent = Intent.createChooser(intent, "Share file")
                                val resInfoList: List<ResolveInfo> =
                                    this@ReelPlayer.packageManager.queryIntentActivities(
                                        chooserIntent,
                                        PackageManager.MATCH_DEFAULT_ONLY
                                    )
                                for (resolveInfo in resInfoList) {
                                    val packageName = resolveInfo.activityInfo.packageName
                                    this@ReelPlayer.grantUriPermission(
                                        packageName,
                                        uriShare,
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    )
                                }
                                this@ReelPlayer.startActivity(
                                    Intent.createChooser(
                                        intent,
                                        "Share using"
                                    )
                                )
                                // Re-enabling clears the pending-share marker so later taps behave
                                // normally.
                                binding?.shareBtn!!.isClickable = true
                            }
                            else if(!binding?.sharekaroBtn!!.isClickable){
                                val sharable = Shareable(
                                    SharableFiles.getUniqueNumber(),
                                    myFile.nameWithoutExtension,
                                    myFile.name,
                                    SharableFiles.getMimeType(myFile),
                                    myFile.lastModified(),
                                    myFile.length(),
                                    Uri.fromFile(myFile),
                                    myFile.absolutePath,
                                    myFile.isDirectory
                                )
                                SharableFiles.selectedSharableFiles?.clear()
                                SharableFiles.selectedSharableFiles?.add(sharable)
                                val sendFileIntent =
                                    Intent(this@ReelPlayer, ConnectionActivity::class.java)
                                sendFileIntent.putExtra("sharables", true)
                                sendFileIntent.putExtra("isSender", true)
                                this@ReelPlayer.startActivity(sendFileIntent)
                                binding?.sharekaroBtn!!.isClickable = true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            binding?.shareBtn?.isClickable = true
                            binding?.sharekaroBtn?.isClickable = true
                        }
                    }
                }

                // Restores every button and clears both pending markers, so nothing is queued
                // after a failed download.
                override fun onErrorDownload() {
                    runOnUiThread{
                        try {
                            binding?.downloadBtnProgressBar!!.visibility = View.GONE
                            binding?.downloadBtn!!.visibility = View.VISIBLE
                            binding?.downloadBtn!!.isClickable = true
                            binding?.sharekaroBtn!!.isClickable = true
                            binding?.shareBtn!!.isClickable = true
                            Toast.makeText(this@ReelPlayer,"Download Error",Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // player is set in onCreate, so the !! only fails if onCreate threw before building the
        // player.
        player!!.release()
    }

    /**
     * Replaces ExoPlayer's built-in controller with the layout's own overlay, seek bar and
     * buttons, all driving the given player.
     */
    private fun setExoPlayerControls(player: ExoPlayer) {
        initFullscreenDialog()
        binding!!.exoFullscreenButton.setOnClickListener {
            if(!showFullScreen)
                openFullscreenDialog()
            else
                closeFullscreenDialog()
        }

        binding!!.exoPlayerView.setUseController(false)

        // Refreshes the seek bar as a percentage and the time label. For example, position 30000
        // and duration 120000 give progress 25 and "00:30/02:00". It reschedules itself every
        // second only while the overlay is visible, so hiding the overlay stops it. Exceptions are
        // swallowed, ending the loop.
        val runnable = object : Runnable {
            override fun run() {
                try {
                    val duration: Long = player.duration
                    val position: Long = player.currentPosition
                    binding!!.seekbar.progress = ((position * 1.0 / duration) * 100).toInt()
                    // A non-positive duration (not yet known) blanks the label instead of showing
                    // a bogus total.
                    if (duration <= 0) {
                        binding!!.duration.text = ""
                    } else
                        binding!!.duration.text = "${convertTime(position)}/${convertTime(duration)}"
                    if (binding!!.playController.visibility == View.VISIBLE)
                        Handler(Looper.getMainLooper()).postDelayed(this, 1000)
                } catch (e: Exception) {

                }
            }
        }
        binding!!.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Only user drags seek. Progress is read as a percentage, the same scale the runnable
            // writes: with duration 120000, progress 25 seeks to 30000.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val newPosition = (player.duration * progress) / 100L
                    player.seekTo(newPosition)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        // Tapping the video toggles the overlay. Showing it syncs the play icon, restarts the
        // update loop, and schedules a hide after 4 s. Each show posts its own hide, so an earlier
        // timer can hide a later show early.
        binding!!.videoFrame.setOnClickListener {
            try {
                if (binding!!.playController.visibility == View.GONE) {
                    binding!!.playController.visibility = View.VISIBLE
                    if (player.isPlaying)
                        binding!!.playVideo.setImageResource(R.drawable.ic_podcast_pause_white)
                    else
                        binding!!.playVideo.setImageResource(R.drawable.ic_podcast_play_white)
                    Handler(Looper.getMainLooper()).post(runnable)
                    Handler(Looper.getMainLooper()).postDelayed({
                        try {
                            binding!!.playController.visibility = View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },4000)
                } else
                    binding!!.playController.visibility = View.GONE
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        binding!!.forwardVideo.setOnClickListener {
            // Jumps are fixed at 10 seconds relative to the current position.
            player.seekTo(player.currentPosition + 10000)
        }
        binding!!.backwardVideo.setOnClickListener {
            player.seekTo(player.currentPosition - 10000)
        }
        binding!!.playVideo.setOnClickListener {
            if (player.isPlaying) {
                binding!!.playVideo.setImageResource(R.drawable.ic_podcast_play_white)
                player.playWhenReady = false
            } else {
                binding!!.playVideo.setImageResource(R.drawable.ic_podcast_pause_white)
                // At or past the end, playback restarts from 0 instead of resuming at the end.
                if (player.duration <= player.currentPosition) {
                    player.seekTo(0)
                }
                player.playWhenReady = true
            }
        }
        // Swallows taps on the controls so they don't reach the video frame
        binding!!.playController.setOnClickListener {

        }
        // Runs one update at once; it keeps repeating only if the overlay is visible at that
        // moment.
        Handler(Looper.getMainLooper()).post(runnable)
    }

    /**
     * Overrides back so that, in fullscreen, videoFrame is moved back to mainFrame before the
     * dialog's default back handling closes it.
     */
    private fun initFullscreenDialog(isYoutube : Boolean = false) {

        mFullScreenDialog =
            object : Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
                override fun onBackPressed() {
                    if (showFullScreen)
                        closeFullscreenDialog()
                    super.onBackPressed()
                }
            }
    }

    /**
     * Drops milliseconds and wraps hours at 24. For example, 3725000 ms is 3725 s, shown as
     * "01:02:05", and 125000 ms is shown as "02:05" because a zero hour is omitted.
     */
    fun convertTime(milliSeconds: Long) : String{
        val seconds = milliSeconds/1000
        val second = seconds % 60
        val minute = (seconds / 60) % 60
        val hour = (seconds / (60 * 60)) % 24
        val time : String
        time = if(hour>0)
            String.format("%02d:%02d:%02d", hour, minute, second)
        else
            String.format("%02d:%02d", minute, second)
        return time
    }

    /**
     * videoFrame must be removed from its current parent first, since a view can have only one
     * parent, before the dialog can adopt it at full size. The activity window is also flagged
     * fullscreen and locked to landscape.
     */
    private fun openFullscreenDialog() {

        (binding!!.videoFrame.parent as ViewGroup).removeView(binding!!.videoFrame)
        binding!!.exoFullscreenIcon.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.ic_downloader_fullscreen_skrink)
        )
        binding?.exoPlayerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
        changeOrientationToLandscape(true)
        mFullScreenDialog!!.addContentView(
            binding!!.videoFrame,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        showFullScreen = true
        mFullScreenDialog!!.show()
    }

    /**
     * Reverses openFullscreenDialog: it detaches videoFrame from the dialog, adds it back to
     * mainFrame, restores the expand icon and fixed-width resizing, clears the fullscreen flag,
     * and returns to portrait.
     */
    fun closeFullscreenDialog() {
        changeOrientationToLandscape(false)

        (binding!!.videoFrame.parent as ViewGroup).removeView(binding!!.videoFrame)
        binding!!.mainFrame.addView(binding!!.videoFrame)


        binding!!.exoFullscreenIcon.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.ic_downloader_fullscreen_expand)
        )

        binding?.exoPlayerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        showFullScreen = false
        mFullScreenDialog!!.dismiss()
    }

    private fun changeOrientationToLandscape(shouldLandscape: Boolean) {
        // Forces landscape or portrait explicitly rather than following the sensor.
        requestedOrientation = if (shouldLandscape)
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        else
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Leaving the screen resets the orientation to portrait even if fullscreen had locked it to
     * landscape.
     */
    override fun onStop() {
        super.onStop()
        requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Only pauses; the player keeps its media and position and is released in onDestroy.
     */
    override fun onPause() {
        super.onPause()
        player!!.playWhenReady = false
    }
}
