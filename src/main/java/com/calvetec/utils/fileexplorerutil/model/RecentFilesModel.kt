/*
 * Describes one recent-files entry (date, folder name, type, optional Shareable, count and a
 * selection flag), and its companion supplies static data-binding adapters that layouts reach by
 * attribute name: "size", "folderImage", "image", "checkPlayType", "selector" and "installItem".
 * Each adapter works only from its argument and the view's context or package manager, so no state
 * is shared between them and they can run in any order. The image adapters pick a drawable by
 * folder name, file extension or mime type. setImage and setInstallItem catch exceptions and fall
 * back to the generic file icon or the Install label.
 */
package com.calvetec.utils.fileexplorerutil.model

import android.content.pm.PackageInfo
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.utils.NewFileUtils
import com.bumptech.glide.Glide

/**
 * Data-class equality includes isSelected, so two entries that differ only in selection are not
 * equal.
 */
data class RecentFilesModel(
    var date: String = "",
    var folderName: String,
    var type: String,
    var shareable: Shareable? = null,
    var count: String? = null,
    var isSelected:Boolean = false
) {

    /**
     * Builds a folder entry: date falls back to an empty string, shareable to null and isSelected
     * to false.
     */
    constructor(
        folderName: String,
        type: String,
        count: String,
    ) : this("", folderName, type, null, count)

    companion object {

        // Formats the byte count with NewFileUtils.sizeExpression, passing false as its second
        // argument.
        @BindingAdapter("size")
        @JvmStatic
        fun setSize(view: AppCompatTextView, size: Long) {
            view.text = NewFileUtils.sizeExpression(size,false)
        }

        @BindingAdapter("folderImage")
        @JvmStatic
        fun setFolderImage(view: AppCompatImageView, folderImage: String) {

            view.clearColorFilter()
            // Matching ignores case, so "Downloads" and "CAMERA" both hit a named branch; any
            // other name gets the plain folder icon.
            when (folderImage.lowercase()) {
                "downloads" -> {
                    view.setImageResource(R.drawable.downloads)
                }
                "screenshots","camera" -> {
                    view.setImageResource(R.drawable.vw_ic_camera)
                    // Only this branch sets a colour filter; any earlier filter is cleared before
                    // the match.
                    view.setColorFilter(ContextCompat.getColor(view.context, R.color.colorPrimary))
                }
                else -> {
                    view.setImageResource(R.drawable.ic_fe_folder)
                }
            }


        }


        @BindingAdapter("image")
        @JvmStatic
        fun setImage(view: AppCompatImageView, image: Shareable) {
            // Extensions are compared case-sensitively and in branch order, so "Report.PDF" misses
            // the pdf branch and is loaded from its uri by the else branch.
            try {
                when {
                    image.fileName.endsWith(".apk") -> {
                        // Reads the archive's package info from the file path; a null path leaves
                        // packageInfo null.
                        val packageInfo: PackageInfo? = image.path?.let {
                            view.context.packageManager.getPackageArchiveInfo(
                                it, 0
                            )
                        }
                        // If the archive cannot be parsed or has no icon, the generic file icon
                        // stays shown.
                        view.setImageResource(R.drawable.vw_ic_file)
                        packageInfo?.apply {
                            applicationInfo?.loadIcon(view.context.packageManager)?.let {
                                view.setImageDrawable(it)
                                // Reached only when the archive yields an application icon, which
                                // replaces the generic file icon set just above.
                                view.setColorFilter(Color.TRANSPARENT)
                            }
                        }
                    }

                    image.fileName.endsWith(".txt") -> {
                        Glide.with(view.context).load(R.drawable.vw_ic_txt).centerInside().into(view)
                    }

                    image.fileName.endsWith(".pdf") -> {
                        Glide.with(view.context).load(R.drawable.vw_ic_pdf).centerInside().into(view)
                    }

                    image.fileName.endsWith(".doc") or image.fileName.endsWith(".docx") -> {
                        Glide.with(view.context).load(R.drawable.vw_ic_word).centerInside().into(view)
                    }

                    image.fileName.endsWith(".ppt") or image.fileName.endsWith(".pptx")  -> {
                        Glide.with(view.context).load(R.drawable.vw_ic_ppt).centerInside().into(view)
                    }

                    else -> {
                        // Any other file, images included, is loaded from its uri and cropped to
                        // fill the view, with the generic file icon shown while it loads.
                        Glide.with(view.context).load(image.uri)
                            .placeholder(R.drawable.vw_ic_file).centerCrop().into(view)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A thrown exception, for example from the package manager, leaves the generic
                // file icon in place.
                view.setImageResource(R.drawable.vw_ic_file)
            }
        }

        @BindingAdapter("checkPlayType")
        @JvmStatic
        fun setCheckPlayType(view: AppCompatImageView, checkPlayType: Shareable) {
            try {
                // Reset to VISIBLE first so that a GONE left by an earlier bind of the same view
                // does not persist for video or audio items.
                view.visibility = View.VISIBLE
                when {
                    // The mime type is searched for substrings, so "video/mp4" gets the play icon,
                    // "audio/mpeg" the white-tinted audio icon, and any other type hides the view.
                    checkPlayType.mimeType.contains("video") -> {
                        view.setImageResource(R.drawable.ic_video_play)
                    }
                    checkPlayType.mimeType.contains("audio") -> {
                        view.setColorFilter(ContextCompat.getColor(view.context, R.color.white))
                        view.setImageResource(R.drawable.ic_audiotrack)
                    }
                    else -> {
                        view.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @BindingAdapter("selector")
        @JvmStatic
        fun setSelector(view: AppCompatImageView, selector: Boolean) {
            if (selector) {
                view.setImageResource(R.drawable.ic_recent_checked)
            } else {
                view.setImageResource(R.drawable.ic_recent_unchecked)
            }

        }

        @BindingAdapter("installItem")
        @JvmStatic
        fun setInstallItem(view: AppCompatTextView, installItem: Shareable) {
            try {
                // Parses the archive at the item's path; a null result throws at the !! and ends
                // in the catch block.
                val packageManager = view.context.packageManager.getPackageArchiveInfo(installItem.path, 0)!!
                // getApplicationInfo throws when no package of that name is installed, so only an
                // installed and enabled app shows Open; one that is installed but disabled shows
                // Install.
                if (view.context.packageManager.getApplicationInfo(packageManager.applicationInfo.packageName, 0).enabled) {
                    view.text = "Open"
                    view.setBackgroundResource(R.drawable.bg_border_primary)
                    view.setTextColor( ContextCompat.getColor(view.context,R.color.colorPrimary))
                } else {
                    view.text  = "Install"
                    view.setBackgroundResource(R.drawable.bg_no_permissions_button)
                    view.setTextColor( ContextCompat.getColor(view.context,R.color.white))
                }

            } catch (ignoredException: Exception) {
                // Text, background and text colour are reset to the Install state.
                view.text = "Install"
                view.setBackgroundResource(R.drawable.bg_no_permissions_button)
                view.setTextColor( ContextCompat.getColor(view.context,R.color.white))
            }
        }

    }

}
