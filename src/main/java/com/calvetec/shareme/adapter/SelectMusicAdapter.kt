/*
 * Adapter that shows a flat music list in which group header rows (a letter, album, artist or
 * folder, with a count) are followed by their tracks. Selection is held in two places: the
 * isSelected flag on each MusicModel, and the shared SharableFiles.selectedSharableFiles
 * collection. After each change, SharableFiles.onSelectedItemsChangeListener is notified. Tapping
 * a track toggles that track, while a header's selector toggles the count rows that directly
 * follow it. Selecting a track also runs a short animation that moves a copy of its album art
 * across the host activity.
 */
package com.calvetec.shareme.adapter

import android.animation.Animator
import android.content.ContentUris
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
import com.calvetec.shareme.model.MusicModel
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.SharableFiles
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.ArrayList

class SelectMusicAdapter(private val context: Context, private var musicList: ArrayList<MusicModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View-type codes returned by getItemViewType: a model of type 0 maps to MUSIC_LIST, and every
     * other type maps to MUSIC_HEADER.
     */
    val MUSIC_LIST = 0
    val MUSIC_HEADER = 1

    /**
     * Only the reference is swapped here and no notify call is made, so the caller must refresh
     * the adapter afterwards.
     */
    fun setData(musicList: ArrayList<MusicModel>){
        this.musicList = musicList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == MUSIC_LIST) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_music_list, parent, false)
            MusicListHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_video_header, parent, false)
            MusicHeaderHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == MUSIC_LIST) {
            onBindMusicListHolder(holder as MusicListHolder, position)
        } else {
            onBindMusicHeaderHolder(holder as MusicHeaderHolder, position)
        }
    }

    fun onBindMusicListHolder(holder: MusicListHolder, position: Int) {
        val model = musicList[position]
        holder.selector.isSelected = model.isSelected
        val sArtworkUri = Uri.parse("content://media/external/audio/albumart")
        val albumArtUri = ContentUris.withAppendedId(sArtworkUri, model.albumId.toLong())

        holder.text.text = model.song
        holder.size.text = SharableFiles.sizeExpression(model.size,false)

        // The new state is copied into the model, so a recycled row restores it on rebind. The
        // shared selection collection and the listener are updated to match.
        holder.itemView.setOnClickListener { v ->
            holder.selector.isSelected = !holder.selector.isSelected
            model.isSelected = holder.selector.isSelected
            if(holder.selector.isSelected){
                SharableFiles.selectedSharableFiles.add(model.shareableFile)
                FirebaseAnalytics.getInstance(holder.itemView.context).logEvent("Selected_Files", null)
                callAnimation(holder.image,albumArtUri,R.drawable.ic_music_note_white_24dp, 150, 150)
            }else{
                SharableFiles.selectedSharableFiles.remove(model.shareableFile)
            }
            SharableFiles.onSelectedItemsChangeListener?.onChange()
        }

        // If the album has no artwork or loading fails, Glide shows the music-note icon instead.
        Glide.with(context)
                .load(albumArtUri)
                .placeholder(R.drawable.ic_music_note_white_24dp)
                .error(R.drawable.ic_music_note_white_24dp)
                .override(160)
                .centerCrop()
                .into(holder.image)
    }

    fun onBindMusicHeaderHolder(holder: MusicHeaderHolder, position: Int) {
        val model = musicList[position]
        // A header's tracks must sit directly after it, so a header at position 5 with count 3
        // owns rows 6, 7 and 8; any other layout selects the wrong rows or indexes past the list.
        val start = position + 1
        holder.selector.isSelected = model.isSelected
        // The type decides the group label: 1 uses the letter, 2 uses the album title (or "Others"
        // when there is no album), 3 uses the artist, and any other type uses the folder.
        when (model.type) {
            1 -> {
                holder.text.text = model.alphabhet + " (" + model.count + ")"
            }
            2 -> holder.text.text = (model.albumModel?.title ?: "Others") + " (" + model.count + ")"
            3 -> holder.text.text = model.artist + " (" + model.count + ")"
            else -> {
                holder.text.text = model.folder + " (" + model.count + ")"
            }
        }
        holder.selector.setOnClickListener { v ->
            holder.selector.isSelected = !holder.selector.isSelected
            model.isSelected = holder.selector.isSelected
            SharableFiles.onSelectedItemsChangeListener?.onChange()
            // The header toggles the selection of all items grouped under it
            if(holder.selector.isSelected){
                // Each track in the group is marked and its shareableFile is added, including
                // tracks that were already selected one by one.
                for(i in start until model.count+start){
                    musicList[i].isSelected = true
                    SharableFiles.selectedSharableFiles.add(musicList[i].shareableFile)
                    FirebaseAnalytics.getInstance(holder.itemView.context).logEvent("Selected_Files", null)
                }
            }else{
                for(i in start until model.count+start){
                    musicList[i].isSelected = false
                    SharableFiles.selectedSharableFiles.remove(musicList[i].shareableFile)
                }
            }
            // This redraws the header plus its tracks, so a header at 5 with count 3 refreshes
            // rows 5 through 8 and their selectors show the new state.
            notifyItemRangeChanged(position, model.count+1)

            SharableFiles.onSelectedItemsChangeListener?.onChange()
        }
    }

    override fun getItemCount(): Int {
        return musicList.size
    }

    /**
     * Throws if the position is outside musicList, like the bind methods that index the same list.
     */
    override fun getItemViewType(position: Int): Int {
        val `object` = musicList[position]
        return if (`object`.type == 0) {
            MUSIC_LIST
        } else MUSIC_HEADER
    }

    class MusicListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
        val selector: ImageView = itemView.findViewById(R.id.selector)
        val text: TextView = itemView.findViewById(R.id.text)
        val size: TextView = itemView.findViewById(R.id.text2)
    }

    class MusicHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val selector: ImageView = itemView.findViewById(R.id.selector)
        val text: TextView = itemView.findViewById(R.id.text)
    }

    /**
     * A copy of the tapped thumbnail is placed on the activity's animateImage overlay at the
     * thumbnail's screen position. It then moves over 700 ms to a translation of the stored
     * selectedX plus 100 and selectedY, both defaulting to 0. Any exception, such as the context
     * not being the expected activity, is printed and the animation is skipped.
     */
    fun callAnimation(image: ImageView, uri: Uri, resource: Int, width : Int, height: Int){
        try {
            val animateImage:ImageView
            // The overlay is looked up in SelectFilesActivity when the screen reader is off, or in
            // SelectFilesAcbActivity when it is on, so the context must be that activity.
            if(!AppUtils.isScreenReaderOn(context)){
                animateImage = (context as SelectFilesActivity).findViewById(R.id.animateImage)
            }else{
                animateImage  = (context as SelectFilesAcbActivity).findViewById(R.id.animateImage)
            }
            val location = IntArray(2)
            image.getLocationOnScreen(location)

            animateImage.visibility = View.VISIBLE
            Glide.with(context)
                .load(uri)
                .override(width,height)
                .error(resource)
                .centerCrop()
                .into(animateImage)

            // These coordinates are set before the animation starts, so each run begins from the
            // thumbnail that was tapped.
            animateImage.x = location[0].toFloat()
            animateImage.y = location[1].toFloat()

            val selectionPrefs = AppUtils.getDefaultPreferences(context)
            val updatedX = selectionPrefs.getFloat("selectedX",0f)+100
            val updatedY = selectionPrefs.getFloat("selectedY",0f)

            animateImage.animate()
                .translationX(updatedX)
                .translationY(updatedY)
                .setInterpolator(AccelerateInterpolator())
                .setDuration(700)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // The overlay is hidden only when the animation ends; the cancel callback
                        // leaves it as it is.
                        animateImage.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
        }catch (e : Exception){
            e.printStackTrace()
        }

    }
}
