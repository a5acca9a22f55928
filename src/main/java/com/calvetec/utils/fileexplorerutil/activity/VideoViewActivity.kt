/*
 * Plays the video whose path arrives in the "videoPath" extra, restarting it on completion so it
 * loops, and lets the user share the same file. Playback is stopped in onPause and onDestroy and
 * resumed in onResume. Sharing goes through FileProvider so other apps receive a content URI
 * instead of a raw file path.
 */
package com.calvetec.utils.fileexplorerutil.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.MimeTypeMap
import android.widget.MediaController
import android.widget.Toast
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider

import com.calvetec.utils.fileexplorerutil.R

import java.io.File

class VideoViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_view)
        findViewById<VideoView>(R.id.videoView).setVideoPath(intent.getStringExtra("videoPath"))
        findViewById<VideoView>(R.id.videoView).start()
        // Restarting on completion makes the video loop until the screen is paused or closed.
        findViewById<VideoView>(R.id.videoView).setOnCompletionListener {
            findViewById<VideoView>(R.id.videoView).start()
        }
        val mediaController = MediaController(this)
        findViewById<VideoView>(R.id.videoView).setMediaController(mediaController)

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatImageView>(R.id.ivShare).setOnClickListener {
            share(this,intent.getStringExtra("videoPath")!!)
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<VideoView>(R.id.videoView).resume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<VideoView>(R.id.videoView).stopPlayback()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<VideoView>(R.id.videoView).stopPlayback()
    }

    /**
     * The authority is the package name plus ".fileprovider", so it must match a FileProvider
     * declared by the app; if the URI cannot be built or no app accepts the send, the exception is
     * caught and a short toast is shown instead.
     */
    fun share(context: Context, mediaUrl: String) {
        try {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    context,
                    context.applicationContext.packageName + ".fileprovider",
                    File(mediaUrl)
                )
            )
            // Anything whose path contains ".mp4" is sent as video; every other path is labelled by
            // its file extension, falling back to a generic video type.
            if (mediaUrl.contains(".mp4")) {
                shareIntent.type = "video/*"
            } else {
                shareIntent.type = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(File(mediaUrl).extension.lowercase()) ?: "video/*"
            }
            // Lets the receiving app read the content URI without holding storage permission
            // itself.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(shareIntent)
        } catch (exception: Exception) {
            Toast.makeText(context, "Unable to share this video", Toast.LENGTH_SHORT).show()
        }
    }
}
