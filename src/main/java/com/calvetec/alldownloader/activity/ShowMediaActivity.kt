/*
 * Shows one media item passed in the intent (extras "uri", "type" and, optionally, "saveFilePath",
 * "filePath" and "isDownloaded") as an image, a video or an audio track. It also offers save,
 * share and transfer buttons. If "isDownloaded" is true, share and transfer work directly on the
 * file at the uri's path. Otherwise each button calls download with a mode: 0 saves, 1 shares and
 * 2 transfers. download copies the file at "filePath" into saveFilePath, strips a prefix from the
 * copy's name and requests a media scan, then runs the action for that mode. Both transfer paths
 * replace the shared SharableFiles.selectedSharableFiles list with one file before opening
 * ConnectionActivity.
 */
package com.calvetec.alldownloader.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.MediaController
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.calvetec.alldownloader.R
import com.calvetec.alldownloader.databinding.ActivityShowMediaBinding
import com.calvetec.alldownloader.util.Utils
import com.calvetec.shareme.activity.ConnectionActivity
import com.calvetec.shareme.model.Shareable
import com.calvetec.shareme.util.AllDownloaderUtils
import com.calvetec.shareme.util.SharableFiles
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.io.IOException
import org.apache.commons.io.FileUtils

class ShowMediaActivity : AppCompatActivity() {
    /**
     * Set in onCreate before any other use, which is why later accesses use !!.
     */
    private var binding: ActivityShowMediaBinding?=null
    /**
     * Parsed from the "uri" extra. It is the display source, and for downloaded items its path is
     * also the file that gets shared or transferred.
     */
    var uri : Uri?= null
    var TAG:String = "ShowMediaActivity"
    /**
     * Destination directory for download; it stays empty unless the "saveFilePath" extra is
     * present. download joins it directly to a file name, so it needs a trailing separator.
     */
    var saveFilePath:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShowMediaBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        var videoView: VideoView = findViewById(R.id.videoView)
        var imageIv: ImageView = findViewById(R.id.mediaImage)
        var audioImage: ImageView = findViewById(R.id.musicIcon)
        var downloadBtn: ImageView = findViewById(R.id.download)
        Log.d("MediaPlayer", "onCreate: " + intent.getStringExtra("uri"))
        // The transfer button is visible only while the global
        // AllDownloaderUtils.showShareKaroButton flag is set.
        if(AllDownloaderUtils.showShareKaroButton){
            binding!!.transfer.visibility = View.VISIBLE
        }else{
            binding!!.transfer.visibility = View.GONE
        }

        uri = Uri.parse(intent.getStringExtra("uri"))
        if(intent.hasExtra("saveFilePath")){
            downloadBtn.visibility = View.VISIBLE
            // toString() on a null extra would yield the text "null".
            saveFilePath = intent.getStringExtra("saveFilePath").toString()+""
            downloadBtn.setOnClickListener {
                // Mode 0 only saves; on success it ends in the "saved to" toast.
                download(this, uri!!,intent.getStringExtra("filePath")!!,saveFilePath,0)
            }
        }
        else{
            downloadBtn.visibility = View.GONE

        }
        binding!!.share.setOnClickListener {
            // Both conditions must hold; a missing or false "isDownloaded" falls through to a
            // download in mode 1 first.
            if(intent.hasExtra("isDownloaded") && intent.getBooleanExtra("isDownloaded",false)){
                FirebaseAnalytics.getInstance(this).logEvent("Status_Downloader_Shared",null);
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                // The authority is packageName + ".fileprovider". getUriForFile throws if the file
                // lies outside that provider's configured paths.
                val photoURI = FileProvider.getUriForFile(
                    this, packageName + ".fileprovider",
                    File(uri!!.path!!)
                )
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
                shareIntent.type = contentResolver.getType(photoURI)
                val resInfoList = packageManager.queryIntentActivities(
                    Intent.createChooser(
                        shareIntent,
                        "Share file"
                    ), PackageManager.MATCH_DEFAULT_ONLY
                )
                // Grants read and write access on the content URI to each package the query
                // returns, so the receiver can open it.
                for (resolveInfo in resInfoList) {
                    grantUriPermission(
                        resolveInfo.activityInfo.packageName,
                        photoURI,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        "Share using"
                    )
                )
            }
            else{
                download(this, uri!!,intent.getStringExtra("filePath")!!,saveFilePath,1)
            }
        }
        binding!!.transfer.setOnClickListener{
            if(intent.hasExtra("isDownloaded") && intent.getBooleanExtra("isDownloaded",false)) {
                var file = File(uri!!.path!!)
                // Wraps the file's name, MIME type, timestamp, size and path into the model that
                // ConnectionActivity reads from SharableFiles.
                var shareable = Shareable(
                    SharableFiles.uniqueNumber,
                    file.nameWithoutExtension,
                    file.name,
                    SharableFiles.getMimeType(file),
                    file.lastModified(),
                    file.length(),
                    Uri.fromFile(file), file.absolutePath, file.isDirectory
                )
                // Clearing before adding makes this file the only selection when
                // ConnectionActivity starts.
                SharableFiles.selectedSharableFiles.clear()
                SharableFiles.selectedSharableFiles.add(shareable)
                // This local intent shadows the activity's intent within the block.
                val intent = Intent(
                    this,
                    ConnectionActivity::class.java
                )
                intent.putExtra("sharables", true)
                intent.putExtra("isSender", true)
                startActivity(intent)
            } else{
                download(this,uri!!,intent.getStringExtra("filePath")!!,saveFilePath,2)
            }
        }

        // "image" is tested before "video" and "audio". The "type" extra is required (!! throws
        // without it), and a type matching none of the three leaves the views as the layout
        // defines them.
        if(intent.getStringExtra("type")!!.contains("image")) {
            imageIv.visibility = View.VISIBLE
            videoView.visibility = View.GONE
            audioImage.visibility = View.GONE
            Glide.with(this).load(Uri.parse(uri.toString())).into(imageIv)
        }
        else if(intent.getStringExtra("type")!!.contains("video")) {
            imageIv.visibility = View.GONE
            videoView.visibility = View.VISIBLE
            audioImage.visibility = View.GONE
            // Back key while the controller has focus closes the screen
            val mediaController: MediaController = object : MediaController(this) {
                override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                    if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                        // Hides the controller's popup before finishing so it does not outlive the
                        // activity.
                        super.hide()
                        finish()
                        return true
                    }
                    return super.dispatchKeyEvent(event)
                }
            }
            mediaController.setAnchorView(videoView)
            videoView.setMediaController(mediaController)
            videoView.setVideoURI(Uri.parse(uri.toString()))
            videoView.requestFocus()
            videoView.start()
        }
        else if(intent.getStringExtra("type")!!.contains("audio")) {
            imageIv.visibility = View.GONE
            // Audio also plays through the VideoView, with the music icon shown over it.
            videoView.visibility = View.VISIBLE
            audioImage.visibility = View.VISIBLE
            val mediaController = MediaController(this);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController)

            videoView.setVideoURI(Uri.parse(uri.toString()))

            videoView.requestFocus()
            videoView.start()
        }


    }

    /**
     * Mode 0 logs analytics and shows a toast, 1 opens a share chooser, 2 opens
     * ConnectionActivity, and any other value just shows the toast. Every exception ends in a
     * "Download Error" toast.
     */
    fun download(context: Context, uri: Uri, path: String, saveFilePath: String, mode: Int) {
        try {
            if (mode==0)
            FirebaseAnalytics.getInstance(this).logEvent("Status_Downloader_Download",null);
            Utils.createFileFolder()
            // Takes the text after the last '/': "/a/b/name.jpg" gives "name.jpg". A path without
            // '/' gives -1 + 1 = 0, so the whole string is kept.
            val filename = path.substring(path.lastIndexOf("/") + 1)
            val source = File(path)
            // Treated as a directory, so the copy keeps the source file name inside it.
            val destination = File(saveFilePath)


            try {
                // An IOException from the copy is printed and rethrown, so the steps below are skipped.
                FileUtils.copyFileToDirectory(source, destination)
            } catch (e: IOException) {
                e.printStackTrace()
                throw e
            }
            // Drops the 12-character prefix of the copied file's name
            val actualFileName = filename!!.substring(12)
            val fileToDownload = File(saveFilePath + actualFileName!!)
            var shareFolder: String? = "";
            if (uri.toString().endsWith(".mp4")) {
                shareFolder = "video/*";
            } else {
                shareFolder = MimeTypeMap.getSingleton().getMimeTypeFromExtension(source.extension) ?: "image/*";
            }
            // The scan request is asynchronous, and both callbacks are empty, so nothing waits for
            // it.
            MediaScannerConnection.scanFile(
                context,
                arrayOf(fileToDownload.getAbsolutePath()), arrayOf(shareFolder),
                object : MediaScannerConnection.MediaScannerConnectionClient{
                    override fun onMediaScannerConnected() {

                    }

                    override fun onScanCompleted(path: String, uri: Uri) {

                    }

                })

            // Renames the copy in saveFilePath from the original name to the trimmed name.
            val from = File(saveFilePath, filename)
            val to = File(saveFilePath, actualFileName!!)
            from.renameTo(to)

            if (mode==0)
                FirebaseAnalytics.getInstance(this).logEvent("Status_Downloader_Downloaded",null);
            when (mode) {
                2 -> {
                    // Transfers the renamed copy in saveFilePath.
                    var file = File(saveFilePath, actualFileName!!)
                    val shareable = Shareable(
                        SharableFiles.uniqueNumber,
                        file.nameWithoutExtension,
                        file.name,
                        SharableFiles.getMimeType(file),
                        file.lastModified(),
                        file.length(),
                        Uri.fromFile(file), file.absolutePath, file.isDirectory
                    )

                    SharableFiles.selectedSharableFiles.clear()
                    SharableFiles.selectedSharableFiles.add(shareable)
                    val intent = Intent(
                        this,
                        ConnectionActivity::class.java
                    )
                    intent.putExtra("isSender", true)
                    intent.putExtra("sharables", true)
                    startActivity(intent)
                }
                1 -> {
                    FirebaseAnalytics.getInstance(this).logEvent("Status_Downloader_Shared",null);
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    // This share uses the source file at path rather than the copy, and sets the
                    // type chosen above instead of querying the resolver.
                    val photoURI = FileProvider.getUriForFile(
                        (this), packageName + ".fileprovider",
                        source
                    )
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
                    shareIntent.type = shareFolder
                    val resInfoList = this.packageManager.queryIntentActivities(
                        Intent.createChooser(
                            shareIntent,
                            "Share file"
                        ), PackageManager.MATCH_DEFAULT_ONLY
                    )
                    for (resolveInfo in resInfoList) {
                        val packageName = resolveInfo.activityInfo.packageName
                        this.grantUriPermission(
                            packageName,
                            photoURI,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }
                    this.startActivity(
                        Intent.createChooser(
                            shareIntent,
                            "Share using"
                        )
                    )
                }
                else -> {
                    // Reports the destination as saveFilePath followed by the trimmed name.
                    Toast.makeText(
                        context, (context.getResources()
                            .getString(R.string.saved_to) + saveFilePath + actualFileName), Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "Download Error", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Finishes directly instead of running the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }
}
