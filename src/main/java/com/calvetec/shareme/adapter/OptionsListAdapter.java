/*
 * Turns a list of OptionsObject entries into clickable rows of a BaseAdapter, where each click
 * opens a file-browsing or file-picking screen. getView builds a row once: it fills the title,
 * icon, count and "new" badge, then attaches one click listener. When a row is reused, getView
 * only fills those views again. The count also sets the display mode: -1 hides the icon and shows
 * the more arrow, -2 shows "Loading..", any other value is printed, and a row titled WhatsApp
 * never shows a negative count. Each bind stores the row's position in the view's tag, and the
 * click handler reads that tag to choose which screen to open.
 */
package com.calvetec.shareme.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.calvetec.shareme.R;
import com.calvetec.shareme.activity.MainActivity;
import com.calvetec.shareme.object.OptionsObject;
import com.calvetec.shareme.util.SharableFiles;
import com.calvetec.utils.fileexplorerutil.activity.AudioPickActivity;
import com.calvetec.utils.fileexplorerutil.activity.MediaActivity;
import com.calvetec.utils.fileexplorerutil.activity.MoreActivity;
import com.calvetec.utils.fileexplorerutil.activity.NormalFilePickActivity;
import com.calvetec.utils.fileexplorerutil.activity.StorageActivity;
import com.calvetec.utils.fileexplorerutil.activity.WhatsappActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class OptionsListAdapter extends BaseAdapter {
    /**
     * The constructor and addOptions both replace this reference, so the initial empty list only
     * matters until construction finishes.
     */
    ArrayList<OptionsObject> optionsList = new ArrayList<>();
    /**
     * Selects which analytics event name a click logs: the Home variant or the Profile variant.
     */
    boolean isHomeScreen=true;
    String TAG="OptionsListAdapter";
    /**
     * Passed with context to the file-access permission check, which must pass before any click
     * launches a screen.
     */
    Activity activity;
    public OptionsListAdapter(Context context, Activity activity, ArrayList<OptionsObject> optionsList, Boolean isHomeScreen) {
        this.context = context;
        this.activity=activity;
        this.optionsList = optionsList;
        // The Boolean argument is auto-unboxed here, so passing null throws a
        // NullPointerException.
        this.isHomeScreen=isHomeScreen;
    }

    /**
     * Used to inflate rows, fetch analytics and start screens. Cases 2 to 6 of the click switch
     * cast it to MainActivity, so those rows need a MainActivity context.
     */
    Context context;

    /**
     * Keeps the caller's list object rather than copying it, so later edits the caller makes
     * appear on the next redraw.
     */
    public void addOptions(ArrayList<OptionsObject> optionsList) {
        this.optionsList = optionsList;
        notifyDataSetChanged();
    }
    /**
     * position indexes optionsList directly, so an out-of-range value throws
     * IndexOutOfBoundsException. Passing -2 makes the row show "Loading.." and -1 switches it to
     * the more-arrow layout.
     */
    public void changeCount(int count,int position){
        optionsList.get(position).setCount(count);
        Log.d("Options", "changeCount: "+count+" "+optionsList.get(position).getTitle()+"  "+optionsList.get(position).getCount());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return optionsList.size();
    }

    @Override
    public Object getItem(int i) {
        return optionsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the index, so ids do not follow an item if the list is replaced or
        // reordered.
        return i;
    }

    @Override
    public View getView(int position, View cnvertView, ViewGroup grpView) {
        final LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Fetched on every getView call. The instance fetched during the first inflate is the one
        // the click listener keeps.
        FirebaseAnalytics mFirebaseAnalytics=FirebaseAnalytics.getInstance(context);
        final OptionsObject optionsObject = optionsList.get(position);
        final View optionsView;
        if (cnvertView == null && layoutInflater != null) {
            cnvertView = layoutInflater.inflate(R.layout.options_item, null);
            TextView optionsTitle = cnvertView.findViewById(R.id.options_title);
            ImageView optionsIcon = cnvertView.findViewById(R.id.options_icon);
            TextView optionsCount = cnvertView.findViewById(R.id.options_count);
            ImageView optionsMore = cnvertView.findViewById(R.id.options_more);
            TextView tvNew = cnvertView.findViewById(R.id.tvNew);
            int count = optionsObject.getCount();

            // The count acts as a sentinel. For example, 12 prints "12", -2 shows the icon with
            // "Loading..", and -1 hides the icon, shows the more arrow and blanks the count.
            switch (count) {
                case -1:
                    optionsIcon.setVisibility(View.GONE);
                    optionsMore.setVisibility(View.VISIBLE);
                    optionsCount.setText("");
                    optionsTitle.setText(optionsObject.getTitle());
                    break;
                case -2:
                    optionsMore.setVisibility(View.GONE);
                    optionsIcon.setVisibility(View.VISIBLE);
                    optionsTitle.setText(optionsObject.getTitle());
                    optionsIcon.setImageResource(optionsObject.getIcon());
                    optionsCount.setText("Loading..");
                    break;
                default:
                    optionsMore.setVisibility(View.GONE);
                    optionsIcon.setVisibility(View.VISIBLE);
                    optionsTitle.setText(optionsObject.getTitle());
                    optionsIcon.setImageResource(optionsObject.getIcon());
                    optionsCount.setText("" + optionsObject.getCount());
            }
            // Captured by the click listener below so it can disable the row and enable it again
            // later.
            optionsView=cnvertView;
                try {
                    // The WhatsApp row overrides the switch: it always shows its icon and blanks
                    // any negative count, so -2 shows "" rather than "Loading..". Any exception
                    // here, such as from a null title, is swallowed.
                    if(optionsObject.getTitle().equals("WhatsApp")){
                        optionsMore.setVisibility(View.GONE);
                        optionsIcon.setVisibility(View.VISIBLE);
                        optionsTitle.setText(optionsObject.getTitle());
                        optionsIcon.setImageResource(optionsObject.getIcon());
                        if(optionsObject.getCount()<0)
                        optionsCount.setText("");
                        else optionsCount.setText(""+optionsObject.getCount());

                    }
                }catch (Exception e){

                }
            try{
                // When the item is marked new, the badge shows getWhatsappFileCOunt rather than
                // the row count.
                if(optionsObject.isNew()){
                    tvNew.setVisibility(View.VISIBLE);
                    tvNew.setText(""+optionsObject.getWhatsappFileCOunt());

                }
            else {
                tvNew.setVisibility(View.GONE);
                }
            }catch ( Exception e){e.printStackTrace();
            }
            // Attached only on first inflate. The switch below reads the position stored in the
            // view's tag on each bind.
            cnvertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the permission check returns false, the click is dropped before the row
                    // is disabled or any event is logged.
                    if(!SharableFiles.Companion.checkAndAskFilesAccessPermission(context, activity))
                        return;
                    // A disabled view receives no clicks, so a second tap within the 500 ms window
                    // below cannot start a second screen.
                    optionsView.setEnabled(false);
                    // The same event name is logged whichever row was tapped. Only the home or
                    // profile flag changes it.
                    if(isHomeScreen) {
                        mFirebaseAnalytics.logEvent("Home_Local_Files_Click", null);
                    }else {
                        mFirebaseAnalytics.logEvent("Profile_Local_Files_Click", null);
                    }
                    // Reads the position written at the end of getView. A tag outside 0 to 7
                    // launches nothing, but the row is still disabled and then enabled again.
                    switch ((Integer) view.getTag()) {
                        // Opens the storage screen with the downloads flag set and expects no
                        // result back.
                        case 0:
                            Intent intent = new Intent(context, StorageActivity.class);
                            intent.putExtra("downloads",true);
                            context.startActivity(intent);
                            break;
                        case 1:
                            Intent intentWhatsapp = new Intent(context, WhatsappActivity.class);
                            context.startActivity(intentWhatsapp);
                            break;
                        // Shares request code 256 with case 4, which sends no type extra.
                        case 2:
                            Intent intentDCIM = new Intent(context, MediaActivity.class);
                            intentDCIM.putExtra("type",1);
                            ((MainActivity)context).startActivityForResult(intentDCIM, 256);
                            break;
                        // Audio picking returns through MainActivity with request code 768.
                        case 3:
                            Intent intentMusic = new Intent(context, AudioPickActivity.class);
                            ((MainActivity)context).startActivityForResult(intentMusic, 768);
                            break;
                        case 4:
                            Intent intentVideos = new Intent(context, MediaActivity.class);
                            ((MainActivity)context).startActivityForResult(intentVideos, 256);
                            break;
                        // Documents and case 6 archives both use request code 1024 and differ only
                        // in the Suffix extra and the title extra.
                        case 5:
                            Intent intentDocs = new Intent(context, NormalFilePickActivity.class);
                            String[] suffix = {"txt", "xlsx", "xls", "doc", "docX", "ppt", "pptx", "pdf", "ODT", "apk", "CSV", "SQL", "PSD"};
                            intentDocs.putExtra("Suffix", suffix);
                            ((MainActivity)context).startActivityForResult(intentDocs, 1024);
                            break;
                        // Limits the picker to zip files and gives it the title Archives.
                        case 6:
                            Intent intentCompressed = new Intent(context, NormalFilePickActivity.class);
                            String[] suffix_other = {"zip"};
                            intentCompressed.putExtra("Suffix", suffix_other);
                            intentCompressed.putExtra("title", "Archives");
                            ((MainActivity)context).startActivityForResult(intentCompressed, 1024);

                            break;
                        case 7:
                            Log.d(TAG, "onClick: 5 calling ");

                            Intent intentMore = new Intent(context,MoreActivity.class);
                            context.startActivity(intentMore);
                    }

                    // A no-argument Handler posts to the looper of the current thread, which is
                    // the UI thread during a click. After 500 ms it enables the row again, for
                    // every tag value.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            optionsView.setEnabled(true);
                        }
                    },500);
                }
            });
        } else {
            // On this reuse path no listener is attached. The listener set at first inflate reads
            // the new tag instead.
            Log.d("Options", "getView: called "+position);
            TextView optionsCount = cnvertView.findViewById(R.id.options_count);
            TextView tvNew = cnvertView.findViewById(R.id.tvNew);
            TextView optionsTitle = cnvertView.findViewById(R.id.options_title);
            ImageView optionsIcon = cnvertView.findViewById(R.id.options_icon);
            ImageView optionsMore = cnvertView.findViewById(R.id.options_more);
            // Rebinds title, icon and count with the same sentinel rules as the first inflate.
            int count = optionsObject.getCount();
            boolean isWhatsapp = "WhatsApp".equals(optionsObject.getTitle());
            // For example, a WhatsApp row with count -1 keeps its icon and hides the more arrow,
            // while any other row with -1 does the opposite.
            boolean noIcon = count == -1 && !isWhatsapp;
            optionsTitle.setText(optionsObject.getTitle());
            optionsIcon.setVisibility(noIcon ? View.GONE : View.VISIBLE);
            optionsMore.setVisibility(noIcon ? View.VISIBLE : View.GONE);
            if (!noIcon) optionsIcon.setImageResource(optionsObject.getIcon());
            // Traces: a non-WhatsApp row with count -2 shows "Loading..", a WhatsApp row with -2
            // shows "", and a count of 5 shows "5".
            optionsCount.setText((isWhatsapp && count < 0) || count == -1 ? "" : count == -2 ? "Loading.." : "" + count);
            // The badge is set in both directions so a recycled view does not keep the previous
            // row's badge.
            if(optionsObject.isNew()){
                tvNew.setVisibility(View.VISIBLE);
                tvNew.setText(""+optionsObject.getWhatsappFileCOunt());

            }
            else {
                tvNew.setVisibility(View.GONE);
            }

        }
        // Written on every call, inflate or reuse, so the click switch always sees the row's
        // current position.
        cnvertView.setTag(position);
        return cnvertView;
    }




    /**
     * Uses the application context to get the WifiManager service.
     */
    boolean isWifiEnabled() {
        WifiManager mWiFiManager =
                (WifiManager) context.getApplicationContext().
                        getSystemService(Context.WIFI_SERVICE);
        return mWiFiManager.isWifiEnabled();
    }

    /**
     * Returns true only when location services are on and both the coarse and fine location
     * permissions are granted.
     */
    boolean isLocationEnabled() {
        LocationManager locationService =
                (LocationManager) context.getApplicationContext().
                        getSystemService(Context.LOCATION_SERVICE);
        return LocationManagerCompat.isLocationEnabled(locationService) &&
                ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
