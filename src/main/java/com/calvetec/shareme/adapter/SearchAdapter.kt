/*
 * Shows search results as a selectable list: each row binds a Shareable's name, size and a Glide
 * thumbnail whose fallback icon is chosen from its MIME type or file name. Tapping a row flips its
 * selector, stores the new state on the item, adds or removes the item in the shared
 * SharableFiles.selectedSharableFiles, then notifies SharableFiles.onSelectedItemsChangeListener.
 * A new selection is also logged to analytics and animated by callAnimation.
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
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.shareme.R
import com.calvetec.shareme.activity.SelectFilesActivity
import com.calvetec.shareme.model.Shareable
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.SharableFiles
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics

class SearchAdapter(private val context: Context, private var searchList: ArrayList<Shareable>) : RecyclerView.Adapter<SearchAdapter.ViewHolder>(){
    val TAG = "SearchAdapter"
    /**
     * Every lookup is forced non-null, so the inflated layout must contain image, selector, text
     * and text2 or holder creation throws.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image = itemView.findViewById<ImageView>(R.id.image)!!
        val selector = itemView.findViewById<ImageView>(R.id.selector)!!
        val text = itemView.findViewById<TextView>(R.id.text)!!
        val size = itemView.findViewById<TextView>(R.id.text2)!!
    }

    /**
     * Replaces the whole list and redraws every row; selection lives on the Shareable objects, so
     * items already marked isSelected show as selected.
     */
    fun setData(list: ArrayList<Shareable>){
        this.searchList = list
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_select_music_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = searchList[position]
        // Restored from the item because holders are recycled and would otherwise keep another
        // row's state.
        holder.selector.isSelected = item.isSelected
        holder.text.text = item.friendlyName
        holder.size.text = SharableFiles.sizeExpression(item.size, false)
        var uri = item.uri
        var defaultFileSource = R.drawable.ic_file_primary
        // Cases are tried in order and the first match wins: a null MIME type keeps the generic
        // icon, "video/mp4" gets the video icon, and a file named "a.apk" reaches the apk case
        // only when no earlier case matched.
        when {
            item.mimeType == null -> {
                uri = item.uri
                defaultFileSource = R.drawable.ic_file_primary
            }
            // The null case must stay first, since these checks call contains on mimeType.
            item.mimeType.contains("image") -> {
                uri = item.uri
                defaultFileSource = R.drawable.images
            }
            item.mimeType.contains("video") -> {
                uri = item.uri
                defaultFileSource = R.drawable.videos
            }
            item.mimeType.contains("audio") -> {
                uri = item.uri
                defaultFileSource = R.drawable.ic_music_note_white_24dp
            }
            item.fileName.endsWith(".apk") -> {
                uri = item.uri
                defaultFileSource = R.drawable.ic_android_head_white_24dp
            }
        }
        // The same drawable is placeholder and error image, so an unloadable uri still shows the
        // type icon.
        Glide
            .with(context)
            .load(uri)
            .placeholder(defaultFileSource)
            .error(defaultFileSource)
            .override(160)
            .centerCrop()
            .into(holder.image)

        // Toggles from the selector's current state rather than the bound value, so repeated taps
        // alternate correctly.
        holder.itemView.setOnClickListener {
            holder.selector.isSelected = !holder.selector.isSelected
            item.isSelected = holder.selector.isSelected
            if (holder.selector.isSelected) {
                SharableFiles.selectedSharableFiles.add(item)
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(holder.itemView.context)
                mFirebaseAnalytics.logEvent("Selected_Files", null)
                callAnimation(holder.image, uri!!,defaultFileSource,150,150)
            } else {
                SharableFiles.selectedSharableFiles.remove(item)
            }
            SharableFiles.onSelectedItemsChangeListener?.onChange()
        }
    }

    /**
     * Overlays the activity's animateImage view on the tapped thumbnail, slides it toward a stored
     * target and hides it when the animation ends.
     */
    fun callAnimation(image: ImageView, uri: Uri, resource: Int,width:Int,height:Int) {

        try {
            val floatingIcon = (context as SelectFilesActivity).findViewById<ImageView>(R.id.animateImage)
            val location = IntArray(2)
            image.getLocationOnScreen(location)

            floatingIcon.visibility = View.VISIBLE

            Glide
                .with(context as FragmentActivity)
                .load(uri)
                .override(width,height)
                .error(resource)
                .centerCrop()
                .into(floatingIcon)
            // Translation is relative to the layout position, so the end point is that position
            // plus selectedX + 100 and selectedY, for example 100 px right of it when neither
            // preference is stored.
            floatingIcon.x = location[0].toFloat()
            floatingIcon.y = location[1].toFloat()
            val pref = AppUtils.getDefaultPreferences(context)
            floatingIcon!!.animate()
                .translationX(pref.getFloat("selectedX", 0F)+100F)
                .translationY(pref.getFloat("selectedY", 0F))
                .setInterpolator(AccelerateInterpolator())
                .setDuration(700)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        floatingIcon.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationStart(animator: Animator) {
                    }
                })

        } catch (e: Exception) {
            // Any failure, such as a host that is not a SelectFilesActivity, skips the animation;
            // the selection is already recorded.
            e.printStackTrace()
        }
    }
    override fun getItemCount(): Int = searchList.size
}
