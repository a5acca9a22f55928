/*
 * Loads two lists of apps off the main thread and shows one at a time in a four-column grid. One
 * list holds apps that have a launcher activity; the other holds APK files found through
 * MediaStore whose package is not among them. onViewCreated clears both lists, hides the content
 * behind a progress view, runs loadApps on the IO dispatcher and then shows the installed list.
 * The two tab buttons swap the same adapter between the lists.
 */
package com.calvetec.shareme.fragment

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.calvetec.shareme.adapter.SelectAppAdapter
import com.calvetec.shareme.databinding.LayoutSelectAppBinding
import com.calvetec.shareme.model.AppModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Apps tab of the send picker: the installed apps that have a launcher entry, or the APK files on
 * the storage that are not installed. Selection goes through SelectAppAdapter.
 */
class SelectAppFragment : Fragment() {
    lateinit var binding: LayoutSelectAppBinding
    var adapter: SelectAppAdapter? = null
    var installedList: ArrayList<AppModel> = ArrayList()
    var notInstalledList: ArrayList<AppModel> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutSelectAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lists are fragment fields and survive view re-creation, so they are emptied before
        // reloading to avoid duplicates.
        installedList.clear()
        notInstalledList.clear()
        adapter = SelectAppAdapter(requireContext(), installedList)
        binding.appsRecycler.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.appsRecycler.adapter = adapter
        binding.installed.setOnClickListener { showList(installedList) }
        binding.notInstalled.setOnClickListener { showList(notInstalledList) }
        binding.progress.visibility = View.VISIBLE
        binding.appLayout.visibility = View.GONE
        lifecycleScope.launch {
            withContext(Dispatchers.IO) { loadApps() }
            // Back on the main thread after withContext returns, the progress view is swapped for
            // the content.
            binding.progress.visibility = View.GONE
            binding.appLayout.visibility = View.VISIBLE
            showList(installedList)
        }
    }

    private fun showList(list: ArrayList<AppModel>) {
        // The empty-list message is recomputed for whichever list is shown.
        binding.noResult.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        adapter?.setData(list)
        adapter?.notifyDataSetChanged()
    }

    private fun loadApps() {
        val pm = requireContext().packageManager
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val installed = HashSet<String>()
        for (info in pm.queryIntentActivities(launcher, 0)) {
            val appInfo = info.activityInfo.applicationInfo
            // queryIntentActivities lists each launcher activity, so an app with two of them comes
            // up twice; the set keeps only its first.
            if (!installed.add(appInfo.packageName)) continue
            val version = pm.getPackageInfo(appInfo.packageName, 0).versionName ?: ""
            installedList.add(
                AppModel(appInfo.loadLabel(pm).toString(), appInfo, version, appInfo.packageName, File(appInfo.sourceDir))
            )
        }
        // If the query itself returns null, the APK list stays empty and only installed apps are
        // available.
        val cursor = requireContext().contentResolver.query(
            MediaStore.Files.getContentUri("external"), arrayOf(MediaStore.MediaColumns.DATA),
            MediaStore.MediaColumns.DATA + " LIKE ?", arrayOf("%.apk"), null
        ) ?: return
        cursor.use {
            while (it.moveToNext()) {
                val path = it.getString(0) ?: continue
                // Rows with no path, or with an archive the package manager cannot parse, are
                // skipped.
                val archive = pm.getPackageArchiveInfo(path, 0) ?: continue
                // The set holds only packages with a launcher activity, so an APK of an installed
                // app without one is still listed here.
                if (installed.contains(archive.packageName)) continue
                val appInfo: ApplicationInfo = archive.applicationInfo ?: continue
                // Pointing both source paths at the archive lets loadLabel read the label from the
                // APK file, which is not installed.
                appInfo.sourceDir = path
                appInfo.publicSourceDir = path
                notInstalledList.add(
                    AppModel(appInfo.loadLabel(pm).toString(), appInfo, archive.versionName ?: "", archive.packageName, File(path))
                )
            }
        }
    }
}
