/*
 * Lets the user draw, type text and place emoji over an image whose path comes in the launching
 * intent, using the PhotoEditor library, and then writes the result into the public Downloads
 * directory. onCreate wires up the views and the click handlers. The brush sheet, emoji sheet and
 * text dialog report back through the listener methods this class implements, and those hand the
 * values to the one PhotoEditor instance. Editor callbacks for added and removed views drive the
 * undo and redo controls. Saving copies the source file, then writes the edited image after a
 * one-second delay, and isSaved decides whether back returns RESULT_OK.
 */
package com.calvetec.utils.fileexplorerutil.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.photoEditor.EmojiBSFragment
import com.calvetec.utils.fileexplorerutil.photoEditor.PropertiesBSFragment
import com.calvetec.utils.fileexplorerutil.photoEditor.TextEditorDialogFragment
import com.google.android.material.snackbar.Snackbar

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.SaveSettings
import ja.burhanrashid52.photoeditor.ViewType

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream

class ImageEditActivity : AppCompatActivity(), OnPhotoEditorListener,
    PropertiesBSFragment.Properties, EmojiBSFragment.EmojiListener {

    private var imgUndo: AppCompatImageView? = null
    private var imgRedo: AppCompatImageView? = null
    private var imgText: AppCompatImageView? = null
    private var imgEdit: AppCompatImageView? = null
    private var imgEmoji: AppCompatImageView? = null
    private var imgCrop: AppCompatImageView? = null
    private var imgSend: AppCompatImageView? = null
    private var ivBack: AppCompatImageView? = null
    private var tvSave: AppCompatTextView? = null
    private var llUndoRedo: LinearLayout? = null
    private var isSaved = false
    internal var mPhotoEditorView: PhotoEditorView? = null
    internal var llEdit: LinearLayout? = null
    internal var ivShare: AppCompatImageView? = null
    private var mPhotoEditor: PhotoEditor? = null
    private var mPropertiesBSFragment: PropertiesBSFragment? = null
    private var mEmojiBSFragment: EmojiBSFragment? = null

    /**
     * Filename prefix for files written to Downloads; the leading slash joins it onto the
     * directory path, giving the directory followed by /IMG_-, the current milliseconds and .jpg.
     */
    private var name = "/IMG_"
    /**
     * Taken from the "imagePath" extra, or empty if the extra is absent; it is used both as the
     * URI shown in the editor and as the file path copied on save.
     */
    private var path = ""

    companion object {
        /**
         * Request code passed to requestPermissions so the storage permission request can be told
         * apart from others.
         */
        const val READ_WRITE_STORAGE = 52
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_edit)

        imgUndo = findViewById(R.id.ivUndo)
        imgRedo = findViewById(R.id.ivRedo)
        imgText = findViewById(R.id.ivText)
        imgEdit = findViewById(R.id.ivEdit)
        imgEmoji = findViewById(R.id.ivEmoji)
        ivShare = findViewById(R.id.ivShare)
        llUndoRedo = findViewById(R.id.llUndoRedo)
        llEdit = findViewById(R.id.llEdit)
        tvSave = findViewById(R.id.tvSave)
        ivBack = findViewById(R.id.ivBack)
        mPhotoEditorView = findViewById(R.id.photoEditorView)
        path = intent.getStringExtra("imagePath") ?: ""
        mPhotoEditorView?.source?.setImageURI(Uri.parse(path))

        mPropertiesBSFragment = PropertiesBSFragment()
        mEmojiBSFragment = EmojiBSFragment().apply {
            setEmojiListener(this@ImageEditActivity)
        }
        mPropertiesBSFragment?.setPropertiesChangeListener(this)

        // The non-null assertion throws at startup if the layout has no photoEditorView, because
        // the editor cannot be built without its view.
        mPhotoEditor = PhotoEditor.Builder(this, mPhotoEditorView!!)
            .setPinchTextScalable(true)
            .build()

        mPhotoEditor?.setOnPhotoEditorListener(this)

        imgUndo?.setOnClickListener {
            mPhotoEditor?.undo()
        }

        ivBack?.setOnClickListener {
            onBackPressed()
        }

        imgRedo?.setOnClickListener {
            mPhotoEditor?.redo()
        }

        imgEmoji?.setOnClickListener {
            mEmojiBSFragment?.show(supportFragmentManager, mEmojiBSFragment?.tag)
        }

        // Brush mode is switched on before the sheet opens, so the color, opacity and size chosen
        // there (onColorChanged and the methods after it) apply to the strokes drawn next.
        imgEdit?.setOnClickListener {
            mPhotoEditor?.setBrushDrawingMode(true)
            mPropertiesBSFragment?.show(supportFragmentManager, mPropertiesBSFragment?.tag)
        }

        imgText?.setOnClickListener {
            val textEditorDialogFragment = TextEditorDialogFragment.show(this)
            textEditorDialogFragment.setOnTextEditorListener { inputText, colorCode ->
                mPhotoEditor?.addText(inputText, colorCode)
            }
        }

        tvSave?.setOnClickListener {
            // Lets onBackPressed report RESULT_OK once the user has pressed save; a failed save
            // clears it again.
            isSaved = true
            llEdit?.visibility = View.GONE
            llUndoRedo?.visibility = View.GONE
            tvSave?.visibility = View.GONE

            // The untouched source file is copied into Downloads before the edited version is
            // written.
            copyFile(
                path, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath +
                        name + "-" + System.currentTimeMillis() + ".jpg"
            )

            // Save the edited image into Downloads after a short delay
            Handler(Looper.getMainLooper()).postDelayed({
                // The time is read again here, a second after the copy above, so the edited file
                // gets a different name from that copy.
                val file = File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath}${name}-${System.currentTimeMillis()}.jpg")
                // From Android 13 (TIRAMISU) on, no write permission is checked; below that,
                // requestPermission returns the current grant, and if it is not granted a request
                // is started and this press saves nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    try {
                        // Asks the library to clear the added views once the save is done and to
                        // keep transparency in the output.
                        val saveSettings = SaveSettings.Builder()
                            .setClearViewsEnabled(true)
                            .setTransparencyEnabled(true)
                            .build()

                        mPhotoEditor?.saveAsFile(file.absolutePath, saveSettings, object :
                            PhotoEditor.OnSaveListener {
                            override fun onSuccess(imagePath: String) {
                                // The saved file is decoded and written back as JPEG at quality
                                // 100 into the file at imagePath, so the output is always
                                // JPEG-encoded.
                                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                                val inStream: InputStream = contentResolver.openInputStream(
                                    FileProvider.getUriForFile(
                                        this@ImageEditActivity,
                                        applicationContext.packageName + ".fileprovider",
                                        File(imagePath)
                                    )
                                )!!
                                val outStream = FileOutputStream(File(imagePath))
                                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
                                val buffer = ByteArray(1024)
                                var read = inStream.read(buffer)
                                while (read > -1) {
                                    read = inStream.read(buffer)
                                    outStream.write(buffer, 0, 0)
                                }
                                outStream.close()
                                inStream.close()
                                // Shows the saved file in place of the original, and sharing is
                                // enabled only after a save has succeeded.
                                mPhotoEditorView?.source?.setImageURI(Uri.parse(imagePath))
                                llEdit?.let {
                                    Snackbar.make(
                                        it,
                                        "Image Saved to Downloads",
                                        Snackbar.LENGTH_SHORT
                                    ).show()
                                }
                                ivShare?.visibility = View.VISIBLE
                                ivShare?.setOnClickListener {
                                    share(this@ImageEditActivity, imagePath)
                                }
                            }

                            override fun onFailure(exception: Exception) {
                                // The user is told, and the controls come back so the edits can
                                // be saved again.
                                exception.printStackTrace()
                                isSaved = false
                                llEdit?.visibility = View.VISIBLE
                                tvSave?.visibility = View.VISIBLE
                                // The undo and redo row comes back only when the editor reports a
                                // non-empty cache, so it stays hidden when there is nothing to
                                // undo.
                                if (mPhotoEditor?.isCacheEmpty == false) llUndoRedo?.visibility = View.VISIBLE
                                Toast.makeText(this@ImageEditActivity, "Unable to save this image", Toast.LENGTH_SHORT).show()
                            }
                        })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, 1000)
        }
    }


    /**
     * Called when the user taps text already on the image: the dialog opens with its current text
     * and color, and editText replaces the content of that same view.
     */
    override fun onEditTextChangeListener(rootView: View, text: String, colorCode: Int) {
        val textEditorDialogFragment = TextEditorDialogFragment.show(this, text, colorCode)
        textEditorDialogFragment.setOnTextEditorListener { inputText, newColorCode ->
            mPhotoEditor?.editText(rootView, inputText, newColorCode)
        }
    }

    /**
     * Any added view makes the undo and redo row visible and undo fully opaque; a count of zero
     * dims undo to half opacity.
     */
    override fun onAddViewListener(viewType: ViewType, numberOfAddedViews: Int) {
        if (numberOfAddedViews > 0) {
            llUndoRedo?.visibility = View.VISIBLE
            imgUndo?.alpha = 1.0F
        } else {
            imgUndo?.alpha = 0.5F
        }
    }

    /**
     * A removed view can be redone, so redo becomes fully opaque; undo is dimmed once no added
     * views remain.
     */
    override fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int) {
        imgRedo?.alpha = 1.0F
        if (numberOfAddedViews == 0) {
            imgUndo?.alpha = 0.5F
        }
    }

    override fun onStartViewChangeListener(viewType: ViewType) {}

    override fun onStopViewChangeListener(viewType: ViewType) {}

    override fun onTouchSourceImage(event: MotionEvent) {}

    override fun onColorChanged(colorCode: Int) {
        mPhotoEditor?.brushColor = colorCode
    }

    override fun onOpacityChanged(opacity: Int) {
        mPhotoEditor?.setOpacity(opacity)
    }

    override fun onBrushSizeChanged(brushSize: Int) {
        mPhotoEditor?.brushSize = brushSize.toFloat()
    }

    override fun onEmojiClick(emojiUnicode: String) {
        mPhotoEditor?.addEmoji(emojiUnicode)
    }

    /**
     * Returns only whether the permission is already granted; when it is not, the system request
     * is started, but its answer is not awaited, so the caller gets false for this attempt.
     */
    fun requestPermission(permission: String): Boolean {
        val isGranted = ContextCompat.checkSelfPermission(
            this,
            permission
        ) == PackageManager.PERMISSION_GRANTED
        if (!isGranted) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(permission),
                READ_WRITE_STORAGE
            )
        }
        return isGranted
    }

    /**
     * Builds a content URI through the app's FileProvider, whose authority is the package name
     * plus ".fileprovider", so the receiving app can read a private file; any failure, such as a
     * path outside the provider's roots, ends in a toast.
     */
    internal fun share(context: Context, mediaUrl: String) {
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
            if (mediaUrl.contains(".mp4")) {
                shareIntent.type = "video/*"
            } else {
                shareIntent.type = "image/jpeg"
            }
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(shareIntent)
        } catch (ignored: Exception) {
            Toast.makeText(context, "Unable to share this image", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Streams the file in 1024-byte chunks and writes exactly the count read each time, so the
     * last, partial chunk is not padded. Errors are only logged, so the caller is not told when
     * the copy fails. The finally block closes both streams again inside runCatching, because an
     * exception may have left one of them open, and closing an already closed stream must not
     * throw out of here.
     */
    private fun copyFile(inputPath: String, outputPath: String) {
        var inputStream: FileInputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = FileInputStream(inputPath)
            outputStream = FileOutputStream(outputPath)
            val buffer = ByteArray(1024)
            var read: Int
            while (inputStream.read(buffer).also { read = it } != -1) {
                outputStream.write(buffer, 0, read)
            }
            inputStream.close()
            outputStream.flush()
            outputStream.close()
        } catch (e: FileNotFoundException) {
            e.message?.let { Log.e("tag", it) }
        } catch (e: Exception) {
            e.message?.let { Log.e("tag", it) }
        } finally {
            runCatching { inputStream?.close() }
            runCatching { outputStream?.close() }
        }
    }

    /**
     * After a save has been started, back finishes with RESULT_OK; otherwise the default back
     * handling runs and the caller gets the default result, RESULT_CANCELED.
     */
    override fun onBackPressed() {
        if (isSaved)
        {
            setResult(RESULT_OK)
            finish()
        }
        else
            super.onBackPressed()
    }
}
