/*
 * Runs the image viewer and editor on a 60x40 PNG in emulated storage. The first test follows the
 * viewer's edit button to the editor's intent and adds the first emoji from the bottom sheet. It
 * then saves and expects two non-empty IMG_ files in Download once the share button shows. The
 * second test deletes Download between the start of the save and the write. It expects a toast,
 * the save and edit controls back, and a cancelled result on back.
 */
package com.calvetec.utils.fileexplorerutil

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.utils.fileexplorerutil.activity.ImageEditActivity
import com.calvetec.utils.fileexplorerutil.activity.ViewImageActivity
import com.calvetec.utils.fileexplorerutil.photoEditor.EmojiBSFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageEditTest {

    /** A small PNG under the storage's DCIM folder. */
    private fun photoIn(storage: File): File {
        // Creates the DCIM folder first, so the output stream can open the file inside it.
        val photo = File(storage, "DCIM/photo.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality of 100 has no effect on the output.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        return photo
    }

    @Test
    fun addsAnEmojiAndSavesTheEditedImageToDownloads() {
        val storage = emulatedStorage()
        val photo = photoIn(storage)
        val viewer = Robolectric.buildActivity(ViewImageActivity::class.java,
            Intent().putExtra("imagePath", photo.path)).setup().get()
        viewer.findViewById<View>(R.id.ivEdit).performClick()
        // The viewer starts the editor for a result; that intent is used as-is to build the
        // editor, so its extras reach it unchanged.
        val edit = shadowOf(viewer).nextStartedActivityForResult
        assertEquals(ImageEditActivity::class.java.name, edit.intent.component!!.className)
        val editor = Robolectric.buildActivity(ImageEditActivity::class.java, edit.intent).setup().get()

        editor.findViewById<View>(R.id.ivEmoji).performClick()
        lateinit var emojis: RecyclerView
        // The emoji sheet fills in after it is shown, so this waits until its list has rows and
        // keeps a reference to the list.
        waitFor {
            val sheet = editor.supportFragmentManager.fragments.filterIsInstance<EmojiBSFragment>().firstOrNull()
            sheet?.dialog?.findViewById<RecyclerView>(R.id.rvEmoji)?.also { emojis = it }?.childCount ?: 0 > 0
        }
        emojis.getChildAt(0).performClick()
        // The undo/redo bar turning visible is the sign that the emoji was placed.
        waitFor { editor.findViewById<View>(R.id.llUndoRedo).visibility == View.VISIBLE }

        editor.findViewById<View>(R.id.tvSave).performClick()
        // The share button appears only once the save has finished.
        waitFor { editor.findViewById<View>(R.id.ivShare).visibility == View.VISIBLE }
        val saved = File(storage, "Download").listFiles()!!.filter { it.name.startsWith("IMG_") }
        // Two IMG_ files must be there, and each must hold data.
        assertEquals(2, saved.size)
        assertTrue(saved.all { it.length() > 0 })
    }

    @Test
    fun aFailedSaveSaysSoAndGivesTheControlsBack() {
        val storage = emulatedStorage()
        val photo = photoIn(storage)
        val editor = Robolectric.buildActivity(ImageEditActivity::class.java,
            Intent().putExtra("imagePath", photo.path)).setup().get()

        editor.findViewById<View>(R.id.tvSave).performClick()
        // the save begins a second later, and its folder is gone by the time the image is written
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).runOneTask()
        File(storage, "Download").deleteRecursively()
        // Waits for this exact toast text.
        waitFor { ShadowToast.getTextOfLatestToast() == "Unable to save this image" }
        assertTrue(editor.findViewById<View>(R.id.tvSave).isShown && editor.findViewById<View>(R.id.llEdit).isShown)
        editor.onBackPressed()
        // Going back after a failed save sets RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
    }
}
