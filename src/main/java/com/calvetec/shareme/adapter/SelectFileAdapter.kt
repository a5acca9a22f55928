/*
 * Binds a list of Shareable entries into a RecyclerView, using the folder layout for directories
 * and the file layout for everything else. Tapping a folder's selector or a file row flips its
 * selected state, copies that state onto the Shareable, and adds or removes entries in the shared
 * SharableFiles.selectedSharableFiles before calling the shared change listener. Selecting a
 * folder adds every non-hidden file found beneath it by the recursive getFilesForPath, but not the
 * folder entry itself. Each new selection also logs an analytics event and runs callAnimation,
 * which flies a thumbnail from the tapped row toward coordinates stored in default preferences.
 */
package com.calvetec.shareme.adapter

import android.animation.Animator
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calvetec.shareme.R
import com.calvetec.shareme.activity.SelectFilesAcbActivity
import com.calvetec.shareme.activity.SelectFilesActivity
import com.calvetec.shareme.listeners.OnFileItemClick
import com.calvetec.shareme.model.Shareable
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.SharableFiles
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.File

class SelectFileAdapter(
    private val context: Context,
    val onFileItemClick: OnFileItemClick
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View-type code for directory rows; FILE_LIST (1) marks every other row.
     */
    var FILE_FOLDER = 0
        private set
    val FILE_LIST = 1
    /**
     * setData swaps this reference without notifying, so callers must refresh the adapter
     * themselves.
     */
    private var filesList: ArrayList<Shareable> = ArrayList()

    fun setData(files: ArrayList<Shareable>) {
        this.filesList = files
    }

    /**
     * viewType comes from getItemViewType, so directory positions get a FolderHolder and all
     * others a FileListHolder; the casts in onBindViewHolder depend on this pairing.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == FILE_FOLDER) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_select_folder, viewGroup, false)
            FolderHolder(view)
        } else {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_select_music_list, viewGroup, false)
            FileListHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == FILE_FOLDER) {
            onBindFolderHolder(holder as FolderHolder, position)
        } else {
            onBindFileListHolder(holder as FileListHolder, position)
        }

    }

    /**
     * The selector toggles selection of the folder's contents, while a tap elsewhere on the row
     * opens the folder through onFileItemClick.
     */
    fun onBindFolderHolder(holder: FolderHolder, position: Int) {
        val file = filesList[position]
        holder.name.text = file.fileName
        // State is restored from the model because a recycled holder may still show the previous
        // row's selection.
        holder.selector.isSelected = file.isSelected
        holder.selector.setOnClickListener {
            holder.selector.isSelected = !holder.selector.isSelected
            file.isSelected = holder.selector.isSelected
            if (holder.selector.isSelected) {
                // Walks the whole tree under the folder; a folder holding a.jpg and sub/b.mp3 adds
                // two entries, one per file.
                SharableFiles.selectedSharableFiles.addAll(getFilesForPath(file.path!!))
                FirebaseAnalytics.getInstance(holder.itemView.context).logEvent("Selected_Files", null)

                callAnimation(holder.image, file.uri, R.drawable.ic_folder_white_24dp)
            } else {
                // Removal walks the folder again and builds new Shareable objects, so whether they
                // match the added ones depends on Shareable equality.
                SharableFiles.selectedSharableFiles.removeAll(getFilesForPath(file.path!!))
            }
            // Fires after both selecting and deselecting, so listeners see every change.
            SharableFiles.onSelectedItemsChangeListener?.onChange()
        }
        holder.itemView.setOnClickListener {
            // A selected folder does not navigate; the tap is forwarded only while its selector is
            // off.
            if (!holder.selector.isSelected) {
                onFileItemClick.onClick(holder, file, position)
            }
        }

    }

    /**
     * Shows the name, the formatted size and a Glide thumbnail; a tap anywhere on the row toggles
     * the file.
     */
    fun onBindFileListHolder(holder: FileListHolder, position: Int) {
        val file = filesList[position]
        holder.text.text = file.fileName
        holder.selector.isSelected = file.isSelected
        holder.size.text = SharableFiles.sizeExpression(file.size, false)

        // The file icon covers both loading and failed loads, so non-image files still show an
        // icon.
        Glide.with(context)
            .load(file.uri)
            .placeholder(R.drawable.ic_file_primary)
            .error(R.drawable.ic_file_primary)
            .centerCrop()
            .into(holder.image)

        holder.itemView.setOnClickListener {
            holder.selector.isSelected = !holder.selector.isSelected
            file.isSelected = holder.selector.isSelected
            if (holder.selector.isSelected) {
                // Adds this exact Shareable object, which is the same object that remove drops on
                // deselect.
                SharableFiles.selectedSharableFiles.add(file)
                FirebaseAnalytics.getInstance(holder.itemView.context).logEvent("Selected_Files", null)
                callAnimation(holder.image, file.uri, R.drawable.ic_file_primary)
            } else {
                SharableFiles.selectedSharableFiles.remove(file)
            }
            SharableFiles.onSelectedItemsChangeListener?.onChange()
        }
    }

    override fun getItemCount(): Int {
        return filesList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (filesList[position].isDirectory) {
            FILE_FOLDER
        } else {
            FILE_LIST
        }
    }

    class FolderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
        val name: TextView = itemView.findViewById(R.id.name)
        val selector: ImageView = itemView.findViewById(R.id.selector)
    }

    class FileListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
        val selector: ImageView = itemView.findViewById(R.id.selector)
        val text: TextView = itemView.findViewById(R.id.text)
        val size: TextView = itemView.findViewById(R.id.text2)
    }

    /**
     * Recursively collects a Shareable for every file under path, with each entry numbered by
     * SharableFiles.getUniqueNumber. Any exception while listing a folder, including one that
     * cannot be listed, is printed, and that level returns the files gathered so far. An
     * unreadable folder therefore gives an empty or partial list instead of a crash.
     */
    fun getFilesForPath(path: String): ArrayList<Shareable> {
        val filesList: ArrayList<Shareable> = ArrayList()
        try {
            val files: Array<File> = File(path).listFiles()

            for (file in files) {
                // Names starting with "." are skipped, so hidden folders are never entered.
                if (!file.name.startsWith(".")) {
                    if (file.isDirectory)
                        // Subfolders add their files, never an entry for the subfolder itself.
                        filesList.addAll(getFilesForPath(file.path)) else {
                        filesList.add(
                            Shareable(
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
                        )
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return filesList
    }

    /**
     * An overlay image in the hosting activity is placed at the row image's screen position,
     * loaded with the same uri, animated for 700 ms and then hidden. The host is cast to
     * SelectFilesAcbActivity when a screen reader is on and to SelectFilesActivity otherwise. Any
     * exception, including a failed cast, is printed and the animation is skipped.
     */
    fun callAnimation(image: ImageView, uri: Uri, resource: Int) {
        try {
            val animateImage: ImageView = if (!AppUtils.isScreenReaderOn(context))
                (context as SelectFilesActivity).findViewById(R.id.animateImage)
            else
                (context as SelectFilesAcbActivity).findViewById(R.id.animateImage)

            val parentLocation = IntArray(2)
            image.getLocationOnScreen(parentLocation)

            animateImage.visibility = View.VISIBLE

            Glide.with(context)
                .load(uri)
                .override(150, 150)
                .error(resource)
                .centerCrop()
                .into(animateImage)

            animateImage.x =
                parentLocation[0].toFloat()
            animateImage.y =
                parentLocation[1].toFloat()

            // The targets come from "selectedX" and "selectedY", which default to 0, and X gets
            // 100 added: selectedX 500 and selectedY 1200 animate the translation to 600 and 1200.
            val sharedPreferences = AppUtils.getDefaultPreferences(context)
            animateImage
                .animate()
                .translationX(
                    sharedPreferences.getFloat(
                        "selectedX",
                        0f
                    ) + 100
                )
                .translationY(
                    sharedPreferences.getFloat(
                        "selectedY",
                        0f
                    )
                )
                .setInterpolator(AccelerateInterpolator())
                .setDuration(700)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    // Hides the overlay once it finishes so it does not stay over the list.
                    override fun onAnimationEnd(animation: Animator) {
                        animateImage.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
