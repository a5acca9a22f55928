/*
 * Shows one image, loaded by Glide from the path in the "imagePath" extra, with toolbar icons to
 * go back, open ImageEditActivity on the same path, or share the file. The viewer finishes itself
 * when the editor returns RESULT_OK. Sharing wraps the path in a FileProvider content URI under
 * the app's ".fileprovider" authority and grants read access to the receiving app.
 */
package com.calvetec.utils.fileexplorerutil.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import com.calvetec.utils.fileexplorerutil.R
import com.bumptech.glide.Glide
import java.io.File

class ViewImageActivity : AppCompatActivity() {

    /**
     * Request code for the editor launch; onActivityResult checks it before deciding to finish.
     */
    val OPEN_EDITOR = 20001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_image)

        Glide.with(this)
            .load(intent.getStringExtra("imagePath"))
            .into(findViewById<AppCompatImageView>(R.id.ivImage))

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener{
            onBackPressed()
        }

        findViewById<AppCompatImageView>(R.id.ivEdit).setOnClickListener{
            val intent = Intent(this,ImageEditActivity::class.java)
            intent.putExtra("imagePath",getIntent().getStringExtra("imagePath"))
            // Starting the editor for a result lets onActivityResult close this viewer once
            // editing succeeds.
            startActivityForResult(intent,OPEN_EDITOR)
        }


        findViewById<AppCompatImageView>(R.id.ivShare).setOnClickListener{
            // The non-null assertion runs before share's try block, so a missing "imagePath" extra
            // throws here instead of showing the toast.
            this.share(intent.getStringExtra("imagePath")!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
       if(requestCode == OPEN_EDITOR && resultCode == RESULT_OK) finish()
    }

    /**
     * getUriForFile throws for a file outside the provider's configured roots; the catch turns
     * that, and any failure to start the chooser target, into a short toast.
     */
    fun Context.share(mediaUrl: String) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    this,
                    applicationContext.packageName + ".fileprovider",
                    File(mediaUrl)
                )
            )
            if (mediaUrl.contains(".mp4")) {
                intent.type = "video/*"
            } else {
                intent.type = "image/jpeg"
            }
            // Lets the receiving app read the content URI without holding storage permission
            // itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, "Unable to share this file", Toast.LENGTH_SHORT).show()
        }
    }
}
