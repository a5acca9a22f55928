/*
 * Supplies the rows of the home tools section to a list-style AdapterView from toolsList. getView
 * builds or reuses a row, fills the title and icon from the OptionsObject at that position, and
 * attaches a click handler chosen by position. Position 0 opens the social downloader, 1 starts
 * the QR scanner activity, and any other position shows a Coming Soon toast. Each click first
 * needs file access permission from SharableFiles, and a launched tool records its number under
 * featureShown in the default preferences.
 */
package com.calvetec.shareme.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.calvetec.qrscanner.MainActivity
import com.calvetec.shareme.R
import com.calvetec.shareme.`object`.OptionsObject
import com.calvetec.shareme.util.AllDownloaderUtils
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.SharableFiles
import com.google.firebase.analytics.FirebaseAnalytics

class ToolsListAdapter(
    val context: Context,
    val activity: Activity,
    val toolsList: ArrayList<OptionsObject>
) : BaseAdapter() {

    override fun getCount(): Int {

        return toolsList.size
    }

    override fun getItem(pos: Int): Any {
        return toolsList[pos]
    }

    /**
     * Uses the position as the id, so an id stays with its item only while toolsList keeps its
     * order.
     */
    override fun getItemId(pos: Int): Long {
        return pos.toLong()
    }

    //create a view to return

    override fun getView(pos: Int, view: View?, viewGroup: ViewGroup?): View {
        // checks whether a view is recycled or not, if not it inflates a fresh view
        // basically we're recycling the GUI components, which is fast
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var curView = view

        // A view is inflated only when none is passed in; a recycled one is reused. Either way
        // the title, icon, padding and click handler are set for pos.
        if (curView == null)
            curView = inflater.inflate(R.layout.item_tools_home, null)
        val optionObject = toolsList[pos]

        // getting the layout items
        val title = curView!!.findViewById<TextView>(R.id.tools_title)
        val optionIcon = curView.findViewById<ImageView>(R.id.tools_icon)
        title.text = optionObject.title
        optionIcon.setImageResource(optionObject.icon)

        // The first icon gets 5 px padding with cropping to it, so it nearly fills its view. The
        // others get 35 px on each side and are drawn smaller.
        if (pos == 0) {
            optionIcon.setCropToPadding(true)
            optionIcon.setPadding(5, 5, 5, 5)
        } else {
            optionIcon.setCropToPadding(false)
            optionIcon.setPadding(35, 35, 35, 35)
        }
        curView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                // Without permission the click ends here, and nothing is opened or logged for that
                // tap.
                if (!SharableFiles.checkAndAskFilesAccessPermission(context, activity))
                    return
                FirebaseAnalytics.getInstance(curView!!.context)
                    .logEvent("Home_Tools_Section", null)
                // The action is keyed on position, not on the OptionsObject, so reordering
                // toolsList changes which tool each row opens.
                when (pos) {
                    0 -> {
                        //0 for Social Downloader
                        val allDownloaderUtils = AllDownloaderUtils(context)
                        allDownloaderUtils.openDownloaderActivity()
                        // featureShown becomes 1 after the downloader and 2 after the scanner, and
                        // the tool opened last overwrites the earlier value.
                        AppUtils.getDefaultPreferences(context).edit()
                            .putInt("featureShown", 1).apply()
                        FirebaseAnalytics.getInstance(curView!!.context)
                            .logEvent("Home_Tools_SocialDownloader", null)
                    }
                    1 -> {
                        context.startActivity(Intent(context, MainActivity::class.java))
                        AppUtils.getDefaultPreferences(context).edit()
                            .putInt("featureShown", 2).apply()
                        FirebaseAnalytics.getInstance(curView!!.context)
                            .logEvent("Home_Tools_QRScanner", null)
                    }
                    else -> Toast.makeText(context, "Coming Soon", Toast.LENGTH_SHORT).show()
                }
            }
        })
        return curView
    }
}
