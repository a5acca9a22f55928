/*
 * Shows a grid of storage categories with the total size of each and opens a browsing or picking
 * screen when one is tapped. onCreate sets up the toolbar, flags the WhatsApp entry as new when
 * the count of its status files has changed, and fills mediaList, which MediaTypeAdapter shows in
 * a four-column grid. It then asks FileFilter for images, videos, audio and documents, sums their
 * sizes in the callbacks and walks the WhatsApp folder with dirSize. Taps on the layout rows and
 * on grid items both go to the same activities with request codes 256, 768 or 1024.
 */
package com.calvetec.utils.fileexplorerutil.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.utils.fileexplorerutil.AppConstant
import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.adapter.MediaTypeAdapter
import com.calvetec.utils.fileexplorerutil.calback.OnMediaItemClickListener
import com.calvetec.utils.fileexplorerutil.model.MediaType
import com.calvetec.utils.fileexplorerutil.utils.FileFilter
import com.calvetec.utils.fileexplorerutil.utils.FileUtils
import com.calvetec.alldownloader.util.SpUtil
import java.io.File
import java.util.Stack

class MoreActivity : AppCompatActivity() {
    private var myToolbar: Toolbar? = null
    private var textView: TextView? = null
    private var rvMediaType: RecyclerView? = null
    private val mediaList : ArrayList<MediaType> = ArrayList()
    private var mediaTypeAdapter : MediaTypeAdapter? = null
    /**
     * Stays false unless onCreate finds a changed status count; only the WhatsApp MediaType gets
     * it.
     */
    private var isNew: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more)
        myToolbar = findViewById<View>(R.id.my_toolbar) as Toolbar?
        setSupportActionBar(myToolbar)
        textView = myToolbar?.findViewById<View>(R.id.tv_toolbar_name) as TextView?
        rvMediaType = findViewById<RecyclerView>(R.id.rvMediaType)
        setToolbar(textView, "More")
        // SpUtil must be initialised with this context before the getInt and putInt calls below,
        // and the !! throws if no instance exists.
        SpUtil.spUtilInstance!!.init(this)
        try {
            // A changed status count marks the WhatsApp entry as new
            val size = SpUtil.spUtilInstance!!.getInt(AppConstant.WHATSAPP_FILE_COUNT, 0)
            // If the folder is missing or unreadable, list() gives null and .size throws; the
            // catch then leaves isNew false and the stored count unchanged.
            val file = File(AppConstant.WHATSAPP_BASE_PATH + "/.Statuses")
            val files = file.list().size
            // Example: stored count 0 and 5 entries now gives isNew true and stores 5, so the next
            // launch with 5 entries shows nothing new.
            if (size!=files){
                isNew = true
                SpUtil.spUtilInstance!!.putInt(AppConstant.WHATSAPP_FILE_COUNT,files)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        // The order of these adds is the order of the grid cells; each count argument is 0 here.
        mediaList.add(MediaType(R.drawable.downloads, getString(R.string.downloads), 0, AppConstant.MediaTypes.DOWNLOADS))
        mediaList.add(MediaType(R.drawable.whatsapp, getString(R.string.whatsapp), 0, AppConstant.MediaTypes.WHATSAPP, isNew))
        mediaList.add(MediaType(R.drawable.videos, getString(R.string.videos), 0, AppConstant.MediaTypes.VIDEOS))
        mediaList.add(MediaType(R.drawable.music, getString(R.string.music), 0, AppConstant.MediaTypes.MUSIC))
        mediaList.add(MediaType(R.drawable.images, getString(R.string.images), 0, AppConstant.MediaTypes.IMAGES))
        mediaList.add(MediaType(R.drawable.documents, getString(R.string.documents), 0, AppConstant.MediaTypes.DOCUMENTS))
        mediaList.add(MediaType(R.drawable.arcive, getString(R.string.arcive), 0, AppConstant.MediaTypes.ARCHIVES))
        mediaList.add(MediaType(R.drawable.storage, getString(R.string.storage), 0, AppConstant.MediaTypes.STORAGE))

        mediaTypeAdapter = MediaTypeAdapter(mediaList,onMediaItemClickListener)
        // Eight entries in four columns fill two rows.
        rvMediaType?.layoutManager = GridLayoutManager(this, 4)
        rvMediaType?.adapter = mediaTypeAdapter
        // The lambda captures and changes this local. The zero check means the first callback with
        // a non-empty total fixes the sum, and later callbacks only redisplay it. Example: files
        // of 100, 200 and 300 bytes give 600, and a second callback still shows 600 instead of
        // 1200.
        var imageBytes = 0L
        FileFilter.getImages(
            this
            )
            {
                if (imageBytes == 0L){
                    for (imageFile in it) {
                        imageBytes += imageFile.size
                    }
                }

                findViewById<AppCompatTextView>(R.id.tvImageSize).text = FileUtils.getReadableFileSize(imageBytes)
            }
        var videoBytes = 0L
        FileFilter.getVideos(
            this
        ) {
            // Same guard as for images: the total is summed only while it is still zero.
            if(videoBytes == 0L){
                for (videoFile in it) {
                    videoBytes += videoFile.size
                }
            }
            findViewById<AppCompatTextView>(R.id.tvVideoSize).text = FileUtils.getReadableFileSize(videoBytes)
        }

        var audioBytes = 0L
        FileFilter.getAudios(
            this
        ) {
            if (audioBytes == 0L){
                // Audio results come grouped by directory, so the sizes of the files inside each
                // group are added.
                for (directory in it) {
                    for (audioFile in directory.files){
                        audioBytes += audioFile.size
                    }
                }
            }

            findViewById<AppCompatTextView>(R.id.tvAudioSize).text = FileUtils.getReadableFileSize(audioBytes)
        }
        var documentBytes = 0L
        // The same thirteen suffixes are also built in the documents row handler and in the grid
        // listener, so change all three lists together.
        val suffixes = arrayOf(
            "txt",
            "xlsx",
            "xls",
            "doc",
            "docX",
            "ppt",
            "pptx",
            "pdf",
            "ODT",
            "apk",
            "CSV",
            "SQL",
            "PSD",
        )
        FileFilter.getFiles(
            this,
            fileResultListener =
            {
                if (documentBytes == 0L){
                    for (directory in it) {
                        for (file in directory.files){
                            documentBytes += file.size
                        }
                    }
                }

                findViewById<AppCompatTextView>(R.id.tvDocumentSize).text = FileUtils.getReadableFileSize(documentBytes)
            },
            suffixes = suffixes
        )
        try {
            // The walk throws if any directory on the way cannot be listed, so one unreadable
            // folder makes the whole size show as "Unknown".
            val whatsappBytes = dirSize(File(AppConstant.WHATSAPP_BASE_PATH))
            findViewById<AppCompatTextView>(R.id.tvWhatsappSize).text = FileUtils.getReadableFileSize(whatsappBytes)
        }catch (e:Exception){
            e.printStackTrace()
            findViewById<AppCompatTextView>(R.id.tvWhatsappSize).text = "Unknown"
        }

        // The rows below repeat the grid listener's actions with the same targets and request
        // codes.
        findViewById<RelativeLayout>(R.id.rlAudios).setOnClickListener{
            val intent = Intent(this, AudioPickActivity::class.java)
            startActivityForResult(intent,768)
        }

        findViewById<RelativeLayout>(R.id.rlDocuments).setOnClickListener {
            val intent = Intent(this, NormalFilePickActivity::class.java)
            val suffixes = arrayOf(
                "txt",
                "xlsx",
                "xls",
                "doc",
                "docX",
                "ppt",
                "pptx",
                "pdf",
                "ODT",
                "apk",
                "CSV",
                "SQL",
                "PSD",
            )
            // The whole array goes under the "Suffix" key, the same key the grid listener uses for
            // documents and archives.
            intent.putExtra("Suffix", suffixes)
            startActivityForResult(intent,1024)
        }
        findViewById<RelativeLayout>(R.id.rlImages).setOnClickListener {
            val intent = Intent(this, MediaActivity::class.java)
            startActivityForResult(intent,256)
        }
        findViewById<RelativeLayout>(R.id.rlVideos).setOnClickListener {
            val intent = Intent(this, MediaActivity::class.java)
            // Images start MediaActivity without this extra and videos pass type 1; both use
            // request code 256.
            intent.putExtra("type",1)
            startActivityForResult(intent,256)
        }

        // WhatsApp is opened without a result request, unlike the picker screens.
        findViewById<RelativeLayout>(R.id.rlWhatsapp).setOnClickListener {
            val intent = Intent(this, WhatsappActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Property initialisers run at construction, so this listener already exists when onCreate
     * hands it to the adapter.
     */
    private val onMediaItemClickListener = object : OnMediaItemClickListener{
        override fun onMediaItemClicked(mediaType: MediaType) {
            // Any media type without a branch here falls to the empty else and does nothing.
            when(mediaType.mediaTypes){
                AppConstant.MediaTypes.DOWNLOADS -> {
                    val intent = Intent(this@MoreActivity, StorageActivity::class.java)
                    // Downloads and Storage open the same activity, and only this flag tells them
                    // apart.
                    intent.putExtra("downloads",true)
                    startActivity(intent)
                }
                AppConstant.MediaTypes.IMAGES -> {
                    val intent = Intent(this@MoreActivity, MediaActivity::class.java)
                    startActivityForResult(intent,256)
                }
                AppConstant.MediaTypes.VIDEOS -> {
                    val intent = Intent(this@MoreActivity, MediaActivity::class.java)
                    intent.putExtra("type",1)
                    startActivityForResult(intent,256)
                }
                AppConstant.MediaTypes.DOCUMENTS -> {
                    val intent = Intent(this@MoreActivity, NormalFilePickActivity::class.java)
                    val suffixes = arrayOf(
                        "txt",
                        "xlsx",
                        "xls",
                        "doc",
                        "docX",
                        "ppt",
                        "pptx",
                        "pdf",
                        "ODT",
                        "apk",
                        "CSV",
                        "SQL",
                        "PSD",
                    )
                    intent.putExtra("Suffix", suffixes)
                    startActivityForResult(intent,1024)
                }
                AppConstant.MediaTypes.ARCHIVES -> {
                    val intent = Intent(this@MoreActivity, NormalFilePickActivity::class.java)
                    // Archives reuse the file picker, limited to "zip", with its own title.
                    intent.putExtra("Suffix", arrayOf("zip"))
                    intent.putExtra("title","Archives")
                    startActivityForResult(intent,1024)
                }
                AppConstant.MediaTypes.MUSIC -> {
                    val intent = Intent(this@MoreActivity, AudioPickActivity::class.java)
                    startActivityForResult(intent,768)
                }
                AppConstant.MediaTypes.WHATSAPP -> {
                    val intent = Intent(this@MoreActivity, WhatsappActivity::class.java)
                    startActivity(intent)
                }
                AppConstant.MediaTypes.STORAGE -> {
                    val intent = Intent(this@MoreActivity, StorageActivity::class.java)
                    startActivity(intent)
                }
                else -> {}
            }
        }
    }

    /**
     * Walks the tree with an explicit stack instead of recursion, so deep folders do not add call
     * depth. Only file lengths are added; directories themselves add nothing. Example: a.txt of 10
     * bytes plus sub/b of 5 bytes gives 15. A null from listFiles makes the loop throw, and the
     * caller catches it.
     */
    private fun dirSize(dir: File): Long {
        var result: Long = 0
        val dirlist = Stack<File>()
        dirlist.clear()
        dirlist.push(dir)
        while (!dirlist.isEmpty()) {
            val dirCurrent = dirlist.pop()
            val fileList = dirCurrent.listFiles()
            for (f in fileList) {
                if (f.isDirectory) dirlist.push(f) else result += f.length()
            }
        }
        return result
    }

    /**
     * The action bar's own title is blanked so that only the custom TextView shows the name; a
     * title of "0" is swapped for the storage string. The text view is dereferenced only when an
     * action bar exists, and the method returns that bar, or null, which onCreate ignores.
     */
    private fun setToolbar(toolbar: TextView?, title: String): ActionBar? {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.picker_primary_color)))
            actionBar.setHomeAsUpIndicator(R.drawable.picker_ic_arrow_back)
            actionBar.title = ""
            if (title == "0") toolbar!!.text = getString(R.string.storage) else toolbar!!.text = title
            toolbar.setTextColor(resources.getColor(R.color.tb_text_color))
        }
        return supportActionBar
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow acts as Back, and the item still goes on to the superclass afterwards.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

}
