/*
 * A file picker screen: a home panel shows document, archive and ebook counts plus storage usage,
 * and a list panel browses one of those categories or the external storage folder tree.
 * filePathList works as a breadcrumb stack that starts as just the Home marker. Opening a
 * category, a folder or the storage root pushes an entry. Crumb taps, the Home crumb and back
 * presses pop entries and refill both adapters. Category lists arrive through the
 * GetFileTypesListener built in loadTypes, while folder contents are read by getFilesForPath on
 * the calling thread.
 */
package com.calvetec.shareme.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.shareme.R
import com.calvetec.shareme.adapter.SelectFileAdapter
import com.calvetec.shareme.adapter.SelectFilePathAdapter
import com.calvetec.shareme.listeners.BackPressedListener
import com.calvetec.shareme.listeners.GetFileTypesListener
import com.calvetec.shareme.listeners.OnFileItemClick
import com.calvetec.shareme.listeners.OnPathItemClick
import com.calvetec.shareme.model.FilePathModel
import com.calvetec.shareme.model.Shareable
import com.calvetec.shareme.util.SharableFiles
import java.io.File
import java.util.Objects

class SelectFileFragment : Fragment(), OnPathItemClick, OnFileItemClick, BackPressedListener {

    val TAG = "SelectFileFragment"
    /**
     * Set only by the listener callbacks in loadTypes. onViewCreated reads these flags so a
     * recreated view shows a count already received instead of "Loading..".
     */
    var documentFetched = false
    var zipFetched = false
    var ebookFetched = false
    var adapter: SelectFileAdapter? = null
    var pathAdapter: SelectFilePathAdapter? = null
    /**
     * Each callback replaces the whole list rather than appending to it.
     */
    var documentFiles = ArrayList<Shareable>()
    var archiveFiles = ArrayList<Shareable>()
    var ebookFiles = ArrayList<Shareable>()
    /**
     * Index 0 is the Home marker from clearFilePathList. The last entry is the category or folder
     * currently listed, and its size decides what onBackKeyPressed does.
     */
    var filePathList = ArrayList<FilePathModel>()

    /**
     * The adapters are built here rather than in onCreateView, so they outlive a recreated view
     * and keep their data; onViewCreated only reattaches them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SharableFiles.setBackPressListener(this)
        adapter = SelectFileAdapter(requireContext(), this)
        pathAdapter = SelectFilePathAdapter(requireContext(), this)
        clearFilePathList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_select_file, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fetching starts again for each new view and is tied to viewLifecycleOwner.
        loadTypes()

        if (documentFetched) {
            requireView().findViewById<TextView>(R.id.documentCount)?.text =
                "${documentFiles.size} items"
        } else {
            requireView().findViewById<TextView>(R.id.documentCount).text = "Loading.."
        }

        if (zipFetched) {
            requireView().findViewById<TextView>(R.id.zipCount)?.text =
                "${archiveFiles.size} items"
        } else {
            requireView().findViewById<TextView>(R.id.zipCount).text = "Loading.."
        }

        if (ebookFetched) {
            requireView().findViewById<TextView>(R.id.ebookCount)?.text =
                "${ebookFiles.size} items"
        } else {
            requireView().findViewById<TextView>(R.id.ebookCount).text = "Loading.."
        }

        // Storage figures are read once per view creation and are not refreshed while the view
        // stays visible.
        requireView().findViewById<TextView>(R.id.spaceNum).text =
            SharableFiles.getRemainingInternalMemorySize()

        requireView().findViewById<TextView>(R.id.spaceDen).text =
            "/" + SharableFiles.getTotalInternalMemorySize()

        requireView().findViewById<ProgressBar>(R.id.pBar).progress =
            SharableFiles.getOccupiedPercentage()

        requireView().findViewById<RecyclerView>(R.id.filesRecycler).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.pathRecycler).adapter = pathAdapter

        // Each category container decides by its label text: "0 items" shows a toast, "Loading.."
        // ignores the tap, and any other label opens the category when its list is non-empty.
        requireView().findViewById<LinearLayout>(R.id.documentContainer).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.documentCount).text == "0 items")
                Toast.makeText(context, "No Documents found", Toast.LENGTH_SHORT)
                    .show()
            else if (requireView().findViewById<TextView>(R.id.documentCount).text != "Loading..") {
                //Open the documents
                if (documentFiles.size > 0) {
                    //Push the files and remove the current visible view
                    prepareToLoad(documentFiles, "Document")
                }
            }
        }
        requireView().findViewById<LinearLayout>(R.id.zipContainer).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.zipCount).text == "0 items")
                Toast.makeText(context, "No Zips found", Toast.LENGTH_SHORT)
                    .show()
            else if (requireView().findViewById<TextView>(R.id.zipCount).text != "Loading..") {
                //Open the archives
                if (archiveFiles.size > 0) {
                    //Push the files and remove the current visible view
                    prepareToLoad(archiveFiles, "Zip")
                }
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ebookContainer).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.ebookCount).text == "0 items")
                Toast.makeText(context, "No Ebooks found", Toast.LENGTH_SHORT)
                    .show()
            else if (requireView().findViewById<TextView>(R.id.ebookCount).text != "Loading..") {
                //Open the ebooks
                if (ebookFiles.size > 0) {
                    //Push the files and remove the current visible view
                    prepareToLoad(ebookFiles, "Ebook")
                }
            }
        }
        // Lists the external storage root and pushes an "Internal Storage" crumb. From the home
        // panel the stack becomes [Home, Internal Storage].
        requireView().findViewById<LinearLayout>(R.id.homeStorage).setOnClickListener {
            val internalPath = Environment.getExternalStorageDirectory().absolutePath
            val list = getFilesForPath(internalPath)

            filePathList.add(FilePathModel("Internal Storage", internalPath))
            pathAdapter?.setData(filePathList)
            pathAdapter?.notifyDataSetChanged()

            adapter?.setData(list)
            requireView().findViewById<LinearLayout>(R.id.filesContainer).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.listContainer).visibility = View.VISIBLE
            adapter?.notifyDataSetChanged()

            val recyclerView = requireView().findViewById<RecyclerView>(R.id.filesRecycler)
            runLayoutAnimation(recyclerView)
        }

    }

    /**
     * Handles three cases. The Home crumb resets to the home panel. The last crumb is already
     * shown, so it does nothing. Any earlier crumb pops entries until it is last, then relists its
     * path. Example: with [Home, Internal Storage, DCIM, Camera] and position 1, two removeLast
     * calls leave [Home, Internal Storage] and the storage root is listed again.
     */
    override fun onPathClick(filePathItem: FilePathModel, position: Int) {
        // The Home crumb swaps containers back and resets filePathList to only the Home marker.
        if (filePathItem.isHome) {
            clearFilePathList()
            pathAdapter?.setData(filePathList)
            pathAdapter?.notifyDataSetChanged()
            requireView().findViewById<LinearLayout>(R.id.listContainer).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.filesContainer).visibility = View.VISIBLE
        } else if (position == filePathList.size - 1) {
            return
        } else {
            // The loop ends once the tapped crumb is on top. The earlier branches ensure position
            // is below size - 1 here, so every pass removes an entry.
            while (position != filePathList.size - 1) {
                filePathList.removeLast()
            }

            val list = getFilesForPath(filePathItem.path)
            pathAdapter?.setData(filePathList)
            adapter?.setData(list)
            pathAdapter?.notifyDataSetChanged()
            adapter?.notifyDataSetChanged()

            val recyclerView = requireView().findViewById<RecyclerView>(R.id.filesRecycler)
            runLayoutAnimation(recyclerView)
        }
    }

    /**
     * Treats the tapped entry as a folder: it lists the entry's path and pushes a crumb named by
     * its friendlyName. Both !! operators throw if the item or its path is null.
     */
    override fun onClick(holder: RecyclerView.ViewHolder, file: Shareable?, position: Int) {
        val list = getFilesForPath(file!!.path!!)
        filePathList.add(FilePathModel(file.friendlyName, file.path))
        pathAdapter?.setData(filePathList)
        adapter?.setData(list)
        pathAdapter?.notifyDataSetChanged()
        adapter?.notifyDataSetChanged()

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.filesRecycler)
        runLayoutAnimation(recyclerView)
    }

    /**
     * Shared by the three category containers. The pushed crumb has an empty path, so the stack
     * becomes for example [Home, Document], and a back press at that size returns to the home
     * panel without listing anything.
     */
    fun prepareToLoad(files: ArrayList<Shareable>, title: String) {
        adapter?.setData(files)
        // The empty path only labels the crumb; it is never used to open a category list.
        filePathList.add(FilePathModel(title, ""))
        pathAdapter?.setData(filePathList)
        pathAdapter?.notifyDataSetChanged()
        requireView().findViewById<LinearLayout>(R.id.filesContainer).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.listContainer).visibility =
            View.VISIBLE
        adapter?.notifyDataSetChanged()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.filesRecycler)
        runLayoutAnimation(recyclerView)
    }

    /**
     * Returns the immediate children of path, leaving out names that start with ".". Each child
     * becomes a Shareable with a fresh number from SharableFiles. A path that is not a directory
     * gives an empty list. Any exception is printed, and the entries gathered so far are returned.
     * The sort puts true before false for isDirectory, so folders come first. Because the sort is
     * stable, each group keeps the order returned by listFiles.
     */
    fun getFilesForPath(path: String): ArrayList<Shareable> {
        val files = ArrayList<Shareable>()
        var number: Long
        var friendlyName: String
        var name: String
        var mimeType: String
        var modifiedTime: Long
        var size: Long
        var shareableUri: Uri
        var filePath: String
        var isDirectory: Boolean

        try {
            val f = File(path)
            if (f.isDirectory) {
                // listFiles returns null for a directory that cannot be read. The !! turns that
                // into an exception, which the catch below handles, so the result is an empty
                // list.
                val filesList = f.listFiles()!!
                for (file in filesList) {
                    // Hidden entries are skipped
                    if (!file.name.startsWith(".")) {
                        number = SharableFiles.getUniqueNumber()
                        friendlyName = file.nameWithoutExtension
                        name = file.name
                        mimeType = SharableFiles.getMimeType(file)
                        modifiedTime = file.lastModified()
                        size = file.length()
                        shareableUri = Uri.fromFile(file)
                        filePath = file.absolutePath
                        isDirectory = file.isDirectory
                        files.add(
                            Shareable(
                                number,
                                friendlyName,
                                name,
                                mimeType,
                                modifiedTime,
                                size,
                                shareableUri,
                                filePath,
                                isDirectory
                            )
                        )
                    }
                }
            }
            // Directories first
            if (files.size > 1) files.sortByDescending { it.isDirectory }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return files
    }

    /**
     * Only the document, archive and ebook callbacks do work. Each one updates its label, keeps
     * its list for the container click handlers and prepareToLoad, and sets its fetched flag.
     */
    fun loadTypes() {
        val listener: GetFileTypesListener = object : GetFileTypesListener {
            override fun getImageCount(count: Int) {
                //Do nothing
            }

            override fun getMusicCount(count: Int) {
                //Do nothing
            }

            override fun getVideosCount(count: Int) {
                //Do nothing
            }

            override fun getDocuments(documents: ArrayList<Shareable>) {
                requireView().findViewById<TextView>(R.id.documentCount)?.text =
                    "${documents.size} items"
                documentFiles = documents
                documentFetched = true
            }

            override fun getArchives(archives: ArrayList<Shareable>) {
                requireView().findViewById<TextView>(R.id.zipCount)?.text =
                    "${archives.size} items"
                archiveFiles = archives
                zipFetched = true

            }

            override fun getEbooks(ebooks: ArrayList<Shareable>) {
                requireView().findViewById<TextView>(R.id.ebookCount)?.text =
                    "${ebooks.size} items"
                ebookFiles = ebooks
                ebookFetched = true
            }
        }
        // The label passed here is separate from TAG; the listener and viewLifecycleOwner are
        // handed over together.
        SharableFiles.getFileTypes(
            "SelectFilesFragment",
            listener,
            viewLifecycleOwner,
            requireContext()
        )
    }

    /**
     * The Home marker has an empty path and isHome set to true. onPathClick checks that flag
     * before it looks at positions.
     */
    fun clearFilePathList() {
        filePathList.clear()
        filePathList.add(FilePathModel("Home", "", true))
    }

    /**
     * Works by stack size. At 2 the screen is on a category or the storage root, so it returns to
     * the home panel and pops that entry. Above 2 it pops and relists the new top, for example
     * [Home, Internal Storage, DCIM] becomes [Home, Internal Storage] and the root is listed. With
     * only Home left it finishes the activity. Exceptions are printed and the back press is then
     * ignored.
     */
    override fun onBackKeyPressed() {
        try {
            if (filePathList.size == 2) {
                requireView().findViewById<LinearLayout>(R.id.listContainer).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.filesContainer).visibility =
                    View.VISIBLE
                filePathList.removeLast()
            } else if (filePathList.size > 2) {
                filePathList.removeLast()
                val currentPosition = filePathList[filePathList.size - 1]
                val list = getFilesForPath(currentPosition.path)
                pathAdapter?.setData(filePathList)
                adapter?.setData(list)
                pathAdapter?.notifyDataSetChanged()
                adapter?.notifyDataSetChanged()
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.filesRecycler)
                runLayoutAnimation(recyclerView)
            } else {
                requireActivity().finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the from-bottom layout animation and attaches it to the list. It notifies the adapter
     * so rows are rebound, then schedules the animation for the next layout pass. A list with no
     * adapter makes requireNonNull throw, which is caught and printed.
     */
    private fun runLayoutAnimation(recyclerView: RecyclerView) {
        try {
            val context: Context = recyclerView.context
            val controller = AnimationUtils.loadLayoutAnimation(
                context,
                R.anim.hippo_layout_animation_from_bottom
            )
            recyclerView.layoutAnimation = controller
            Objects.requireNonNull(recyclerView.adapter)!!.notifyDataSetChanged()
            recyclerView.scheduleLayoutAnimation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
