/*
 * Lists apps as selectable rows showing each AppModel's icon, name and size. Tapping the icon
 * toggles the row's selector, stores the state on the AppModel and adds or removes its
 * shareableFile in the shared SharableFiles.selectedSharableFiles before notifying the change
 * listener. A new selection is logged to analytics and animated by callAnimation, which flies the
 * app icon toward a position kept in the default preferences.
 */
package com.calvetec.shareme.adapter

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.Drawable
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
import com.calvetec.shareme.model.AppModel
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.SharableFiles
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics

class SelectAppAdapter(
    private val context: Context,
    private var appsList: ArrayList<AppModel>
) : RecyclerView.Adapter<SelectAppAdapter.ViewHolder>() {
    /**
     * Views are looked up once per holder; any missing id throws at creation.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image = itemView.findViewById<ImageView>(R.id.image)!!
        val selector = itemView.findViewById<ImageView>(R.id.selector)!!
        val text = itemView.findViewById<TextView>(R.id.text)!!
        val text2 = itemView.findViewById<TextView>(R.id.text2)!!
    }

    /**
     * Only swaps the list reference; rows change once the adapter is told its data changed.
     */
    fun setData(notInstalledList: ArrayList<AppModel>) {
        appsList = notInstalledList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_select_app, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A failure anywhere in binding is printed and swallowed, leaving the holder with whatever
        // was set before it.
        try {
            val item = appsList[position]
            holder.image.setImageDrawable(item.appInfo.loadIcon(context.packageManager))
            holder.text.text = item.friendlyName
            holder.text2.text = SharableFiles.sizeExpression(item.size, true)
            holder.selector.isSelected = item.isSelected
            // Only the icon reacts to taps, and it toggles from the selector's current state so
            // recycled holders stay consistent with their item.
            holder.image.setOnClickListener {
                holder.selector.isSelected = !holder.selector.isSelected
                item.isSelected = holder.selector.isSelected
                if (holder.selector.isSelected) {
                    // The shared set holds the app's shareableFile, not the AppModel, so removal
                    // must pass that same object.
                    SharableFiles.selectedSharableFiles.add(item.shareableFile)
                    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(holder.itemView.context)
                    mFirebaseAnalytics.logEvent("Selected_Files", null)
                    callAnimation(holder.image, item.appInfo.loadIcon(context.packageManager))
                } else {
                    SharableFiles.selectedSharableFiles.remove(item.shareableFile)
                }
                SharableFiles.onSelectedItemsChangeListener?.onChange()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun callAnimation(image: ImageView, loadIcon: Drawable) {
        try {
            // The host is cast according to screen-reader state: SelectFilesActivity when it is
            // off, SelectFilesAcbActivity when on; a mismatch throws and is caught below.
            val floatingIcon = if(!AppUtils.isScreenReaderOn(context)) {
                (context as SelectFilesActivity).findViewById<ImageView>(R.id.animateImage)
            } else {
                (context as SelectFilesAcbActivity).findViewById<ImageView>(R.id.animateImage)
            }
            val location = IntArray(2)
            image.getLocationOnScreen(location)

            floatingIcon.visibility = View.VISIBLE

            Glide
                .with(context)
                .load(loadIcon)
                .override(150, 150)
                .centerCrop()
                .into(floatingIcon)
            // Placed over the tapped icon, then translated to selectedX + 100 and selectedY over
            // 500 ms; both default to 0 when not stored.
            floatingIcon.x = location[0].toFloat()
            floatingIcon.y = location[1].toFloat()
            val pref = AppUtils.getDefaultPreferences(context)
            floatingIcon.animate()
                .translationX(pref.getFloat("selectedX",0F) + 100F)
                .translationY(pref.getFloat("selectedY",0F))
                .setInterpolator(AccelerateInterpolator())
                .setDuration(500)
                .setListener(object :Animator.AnimatorListener{
                    override fun onAnimationRepeat(animator: Animator) {

                    }

                    // Hiding the overlay at the end leaves it ready for the next selection, which
                    // makes it visible again.
                    override fun onAnimationEnd(animator: Animator) {
                        floatingIcon.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationStart(animator: Animator) {
                    }
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getItemCount(): Int = appsList.size
}
