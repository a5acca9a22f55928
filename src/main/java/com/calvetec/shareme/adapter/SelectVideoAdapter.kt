/*
 * Shows a mixed list of video items in a RecyclerView and lets the user pick videos to share. Each
 * VideoModel's type picks its row: 0 is a grid tile, 1 is a list row and any other value is a
 * group header. onCreateViewHolder inflates the matching layout, and onBindViewHolder hands off to
 * one of three bind methods. Tapping a tile or row flips its isSelected flag, adds or removes its
 * shareableFile in SharableFiles.selectedSharableFiles, and notifies
 * SharableFiles.onSelectedItemsChangeListener. A header toggles the count items that follow it,
 * and selecting a single video also plays a fly-out animation on an overlay view in the host
 * activity.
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
import com.calvetec.shareme.model.VideoModel
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.SharableFiles
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.analytics.FirebaseAnalytics

class SelectVideoAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder. Grid and list
     * equal the model type values 0 and 1, and 2 marks headers. VIDEO_GRID can only be reassigned
     * inside this class.
     */
    var VIDEO_GRID = 0
        private set
    val VIDEO_LIST = 1
    val VIDEO_HEADER = 2

    /**
     * Headers and videos share this one list, and a header at index h is taken to be followed
     * directly by its model.count videos.
     */
    private var videosList: ArrayList<VideoModel> = ArrayList()


    /**
     * Replaces the backing list with a new ArrayList holding the given items, so later changes to
     * the caller's list don't reach this adapter. No notify call is made here, so visible rows are
     * not refreshed by this method alone.
     */
    fun setData(filesList: ArrayList<VideoModel>) {
        videosList = ArrayList()
        videosList.addAll(filesList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIDEO_GRID -> return VideoGridHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_select_video_grid, parent, false)
            )
            VIDEO_LIST -> return VideoListHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_select_video_list, parent, false)
            )
            else -> return VideoHeaderHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_select_video_header, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast matches because getItemViewType for the same position chose the holder class in
        // onCreateViewHolder.
        when (getItemViewType(position)) {
            VIDEO_GRID -> onBindVideoGridHolder(holder as VideoGridHolder, position)
            VIDEO_LIST -> onBindVideoListHolder(holder as VideoListHolder, position)
            else -> onBindVideoHeaderHolder(holder as VideoHeaderHolder, position)
        }
    }

    fun onBindVideoGridHolder(holder: VideoGridHolder, position: Int) {
        // Any failure while binding, such as a position beyond videosList, is printed, and the
        // tile keeps whatever the recycled holder showed before.
        try {
            val model = videosList[position]
            // Rounds corners by 16 pixels without cropping first, unlike the list row, which
            // center-crops before rounding.
            val options = RequestOptions()
                .transform(RoundedCorners(16))
            // Falls back to the generic videos drawable when the thumbnail can't be loaded.
            Glide.with(holder.itemView.context).load(model.uri).error(R.drawable.videos)
                .apply(options).into(holder.image)
            // A negative duration means no duration is shown on the tile. The list row does the
            // same.
            if (model.duration < 0) {
                holder.duration.visibility = View.GONE
            } else {
                holder.duration.visibility = View.VISIBLE
                holder.duration.text = SharableFiles.getDurationString(model.duration)
            }
            // Selector state is restored from the model on every bind because holders are recycled
            // between positions.
            holder.selector.isSelected = model.isSelected
            // The listener captures this position's model, so it is set again on each bind. The
            // view state is flipped first and the model copies it.
            holder.itemView.setOnClickListener {
                holder.selector.isSelected = !holder.selector.isSelected
                model.isSelected = holder.selector.isSelected
                if (holder.selector.isSelected) {
                    SharableFiles.selectedSharableFiles.add(model.shareableFile)
                    FirebaseAnalytics.getInstance(holder.itemView.context)
                        .logEvent("Selected_Files", null)
                    // Only selecting animates, and grid tiles send a 200 by 300 thumbnail to the
                    // overlay.
                    callAnimation(holder.image, model.uri, R.drawable.videos, 200, 300)
                } else
                    SharableFiles.selectedSharableFiles.remove(model.shareableFile)
                // Runs after both add and remove, so the listener hears about every change in
                // selection.
                SharableFiles.onSelectedItemsChangeListener?.onChange()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onBindVideoListHolder(holder: VideoListHolder, position: Int) {
        try {
            val model = videosList[position]
            val options = RequestOptions()
                .transform(
                    CenterCrop(),
                    RoundedCorners(16),
                )
            Glide.with(holder.itemView.context).load(model.uri).error(R.drawable.videos)
                .apply(options).into(holder.image)
            if (model.duration < 0) {
                holder.duration.visibility = View.GONE
            } else {
                holder.duration.visibility = View.VISIBLE
                holder.duration.text = SharableFiles.getDurationString(model.duration)
            }
            holder.selector.isSelected = model.isSelected
            holder.itemView.setOnClickListener {
                holder.selector.isSelected = !holder.selector.isSelected
                model.isSelected = holder.selector.isSelected
                if (holder.selector.isSelected) {
                    SharableFiles.selectedSharableFiles.add(model.shareableFile)
                    FirebaseAnalytics.getInstance(holder.itemView.context)
                        .logEvent("Selected_Files", null)
                    // List rows animate a 300 by 150 thumbnail, while grid tiles use 200 by 300.
                    callAnimation(holder.image, model.uri, R.drawable.videos, 300, 150)
                } else
                    SharableFiles.selectedSharableFiles.remove(model.shareableFile)
                SharableFiles.onSelectedItemsChangeListener?.onChange()
            }
            holder.text.text = model.friendlyName
            holder.text3.text = SharableFiles.sizeExpression(model.size, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onBindVideoHeaderHolder(holder: VideoHeaderHolder, position: Int) {
        try {
            val model = videosList[position]
            holder.selector.isSelected = model.isSelected
            // Type 2 headers show dateString, and any other header type shows albumName. Both add
            // the item count, so an album with count 4 reads as its name followed by (4).
            if (model.type == 2) {
                holder.text.text = model.dateString + " (" + model.count + ")"
            } else {
                holder.text.text = model.albumName + " (" + model.count + ")"
            }
            holder.selector.setOnClickListener {
                try {
                    holder.selector.isSelected = !holder.selector.isSelected
                    model.isSelected = holder.selector.isSelected
                    SharableFiles.onSelectedItemsChangeListener?.onChange()
                    if (holder.selector.isSelected) {
                        // Marks the count items right after the header. With the header at 5 and
                        // count 3, indices 6, 7 and 8 are selected, their files are added and one
                        // analytics event is logged per item. An index past the end throws, and
                        // the inner catch prints it after the earlier items have already changed.
                        for (i in position + 1..position + model.count) {
                            videosList[i].isSelected = true
                            SharableFiles.selectedSharableFiles.add(videosList[i].shareableFile)
                            FirebaseAnalytics.getInstance(holder.itemView.context)
                                .logEvent("Selected_Files", null)
                        }
                    } else {
                        for (i in position + 1..position + model.count) {
                            videosList[i].isSelected = false
                            SharableFiles.selectedSharableFiles.remove(videosList[i].shareableFile)
                        }
                    }
                    // Refreshes the header and its items together, count + 1 rows starting at the
                    // header, so each item's selector rebinds from its updated isSelected flag.
                    notifyItemRangeChanged(position, model.count + 1)
                    SharableFiles.onSelectedItemsChangeListener?.onChange()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return videosList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Reads each model's type, and any value other than 0 or 1 becomes a header, so an unknown
        // type never reaches a video holder.
        val type = videosList[position].type
        return when (type) {
            0 -> VIDEO_GRID
            1 -> VIDEO_LIST
            else -> VIDEO_HEADER

        }
    }

    /**
     * ViewHolder class to bind views
     */
    class VideoGridHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
        val selector: ImageView = itemView.findViewById(R.id.selector)
        val duration: TextView = itemView.findViewById(R.id.text2)
    }

    class VideoListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
        val selector: ImageView = itemView.findViewById(R.id.selector)
        val text: TextView = itemView.findViewById(R.id.text)
        val duration: TextView = itemView.findViewById(R.id.text2)
        val text3: TextView = itemView.findViewById(R.id.text3)
    }

    class VideoHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val selector: ImageView = itemView.findViewById(R.id.selector)
        val text: TextView = itemView.findViewById(R.id.text)
    }

    /**
     * Flies a copy of the tapped thumbnail from its on-screen spot toward a stored target. The
     * overlay animateImage is found in the host activity. The activity class the context is cast
     * to depends on whether a screen reader is on. A context of another type throws a
     * ClassCastException, which the outer catch prints.
     */
    fun callAnimation(image: ImageView, uri: Uri, resource: Int, width: Int, height: Int) {
        try {
            if (AppUtils.isScreenReaderOn(context)) {
                (context as SelectFilesAcbActivity).findViewById<ImageView>(R.id.animateImage).run {
                    val locations = IntArray(2)
                    // getLocationOnScreen fills locations with the tapped image's x and y in
                    // screen coordinates, and the overlay is then placed there.
                    image.getLocationOnScreen(locations)
                    visibility = View.VISIBLE
                    Glide.with(this@SelectVideoAdapter.context).load(uri).error(resource).override(width, height)
                        .centerCrop().into(this)
                    x = locations[0].toFloat()
                    y = locations[1].toFloat()
                    val prefs = AppUtils.getDefaultPreferences(this@SelectVideoAdapter.context)
                    // Moves the overlay over 700 ms to a translation of 100 plus the stored
                    // selectedX and to the stored selectedY, with 0 for a missing key. For
                    // example, selectedX 500 and selectedY 40 give translationX 600 and
                    // translationY 40, which replace the offset set through x and y above.
                    this.animate().translationX(100 + prefs.getFloat("selectedX", 0f))
                        .translationY(0 + prefs.getFloat("selectedY", 0f))
                        .setInterpolator(AccelerateInterpolator())
                        .setDuration(700)
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(p0: Animator?) {
                            }

                            override fun onAnimationEnd(p0: Animator?) {
                                // Hides the overlay once the flight finishes, so it is out of view
                                // until the next selection.
                                visibility = View.GONE
                            }

                            override fun onAnimationCancel(p0: Animator?) {
                            }

                            override fun onAnimationRepeat(p0: Animator?) {
                            }

                        })

                }
            } else {
                (context as SelectFilesActivity).findViewById<ImageView>(R.id.animateImage).run {
                    // Same steps as the branch above, done on the overlay of the
                    // SelectFilesActivity host.
                    val locations = IntArray(2)
                    image.getLocationOnScreen(locations)
                    visibility = View.VISIBLE
                    Glide.with(this@SelectVideoAdapter.context).load(uri).error(resource).override(width, height)
                        .centerCrop().into(this)
                    x = locations[0].toFloat()
                    y = locations[1].toFloat()
                    val prefs = AppUtils.getDefaultPreferences(this@SelectVideoAdapter.context)
                    this.animate().translationX(100 + prefs.getFloat("selectedX", 0f))
                        .translationY(0 + prefs.getFloat("selectedY", 0f))
                        .setInterpolator(AccelerateInterpolator())
                        .setDuration(700)
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(p0: Animator?) {
                            }

                            override fun onAnimationEnd(p0: Animator?) {
                                visibility = View.GONE
                            }

                            override fun onAnimationCancel(p0: Animator?) {
                            }

                            override fun onAnimationRepeat(p0: Animator?) {
                            }

                        })

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
