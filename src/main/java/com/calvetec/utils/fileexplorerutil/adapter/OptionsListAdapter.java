/*
 * Backs a list of option entries with row views: each row shows a title, an optional icon loaded
 * through Glide, a count text and a badge, all read from the OptionsObject at that position.
 * Callers replace the whole list with addOptions or patch one entry's count with changeCount, and
 * both trigger a rebind through notifyDataSetChanged. Each row's click handler logs an analytics
 * event chosen by the home-screen flag, then opens a screen picked by the row's position, not its
 * content, so the list order must match the switch in getView. Two helpers report Wi-Fi state and
 * whether location is on with both location permissions granted.
 */
package com.calvetec.utils.fileexplorerutil.adapter;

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

import com.calvetec.utils.fileexplorerutil.R;
import com.calvetec.utils.fileexplorerutil.activity.AudioPickActivity;
import com.calvetec.utils.fileexplorerutil.activity.FilesViewActivity;
import com.calvetec.utils.fileexplorerutil.activity.MediaActivity;
import com.calvetec.utils.fileexplorerutil.activity.NormalFilePickActivity;
import com.calvetec.utils.fileexplorerutil.activity.StorageActivity;
import com.calvetec.utils.fileexplorerutil.activity.WhatsappActivity;
import com.calvetec.shareme.object.OptionsObject;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class OptionsListAdapter extends BaseAdapter {

    /**
     * Used for inflation, analytics, starting screens and system services; the click paths for
     * positions 2 to 5 cast it to Activity, so it must be one.
     */
    Context context;
    ArrayList<OptionsObject> optionsList = new ArrayList<>();
    /**
     * Only selects which analytics event name is logged on a click; it does not change how rows
     * are bound.
     */
    boolean isHomeScreen = true;
    String TAG = "OptionsListAdapter";

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show on
     * the next rebind; the Boolean is unboxed into the field, so passing null throws
     * NullPointerException.
     */
    public OptionsListAdapter(Context context, ArrayList<OptionsObject> optionsList, Boolean isHomeScreen) {
        this.context = context;
        this.optionsList = optionsList;
        this.isHomeScreen = isHomeScreen;
    }

    /**
     * Swaps in a new list wholesale and redraws; item ids are positions, so rows map to the new
     * list by index.
     */
    public void addOptions(ArrayList<OptionsObject> options) {
        this.optionsList = options;
        notifyDataSetChanged();
    }

    /**
     * Position must be a valid index or get throws IndexOutOfBoundsException; passing -2 makes the
     * row show the loading text and -1 hides its icon and count on the next bind.
     */
    public void changeCount(int count, int position) {
        this.optionsList.get(position).setCount(count);
        Log.d("Options", "changeCount: " + count + " " + optionsList.get(position).getTitle() + "  " + optionsList.get(position).getCount());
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
        // Ids are plain positions, so they do not stay with an entry when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        OptionsObject optionsObject = optionsList.get(i);
        // Full binding runs on every call; a new view is only inflated when none is passed in.
        if (inflater != null) {

            if (view == null)
                view = inflater.inflate(R.layout.options_item, null);
            TextView title = view.findViewById(R.id.options_title);
            ImageView icon = view.findViewById(R.id.options_icon);
            TextView count = view.findViewById(R.id.options_count);
            TextView tvNew = view.findViewById(R.id.tvNew);
            // A count of -2 means still loading, -1 means an entry without icon or count
            switch (optionsObject.getCount()) {
                case -2:
                    icon.setVisibility(View.VISIBLE);
                    title.setText(optionsObject.getTitle());
                    Glide.with(icon.getContext())
                            .load(optionsObject.getIcon())
                            .centerCrop()
                            .into(icon);
                    count.setText("Loading..");

                    break;
                case -1:

                    icon.setVisibility(View.GONE);
                    count.setText("");
                    title.setText(optionsObject.getTitle());

                    break;
                default:
                    icon.setVisibility(View.VISIBLE);

                    title.setText(optionsObject.getTitle());
                    Glide.with(icon.getContext())
                            .load(optionsObject.getIcon())
                            .centerCrop()
                            .into(icon);
                    // Any count of 0 or more, or below -2, is shown as plain digits, e.g. 12
                    // becomes "12".
                    count.setText(optionsObject.getCount() + "");

                    break;
            }
            try {
                // Overrides the switch above for the entry with this exact title: the icon always
                // shows, and any negative count, including the -2 loading value, leaves the count
                // text empty. A null title throws inside the call and is caught, keeping the
                // switch result.
                if (optionsObject.getTitle().equals("WhatsApp")) {
                    icon.setVisibility(View.VISIBLE);

                    title.setText(optionsObject.getTitle());
                    Glide.with(icon.getContext())
                            .load(optionsObject.getIcon())
                            .centerCrop()
                            .into(icon);
                    if (optionsObject.getCount() < 0) {
                        count.setText("");
                    } else {
                        count.setText(optionsObject.getCount() + "");
                    }
                }
            } catch (Exception e) {
            }

            try {
                // The badge is hidden when the entry is not flagged new, so a reused view does not
                // keep a badge from an earlier row.
                if (optionsObject.isNew()) {
                    tvNew.setVisibility(View.VISIBLE);
                    tvNew.setText(optionsObject.getWhatsappFileCOunt() + "");
                } else
                    tvNew.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Effectively final copy so the lambda and the delayed runnable can disable and
            // re-enable this exact row view.
            View finalView = view;
            // Each bind replaces the listener, so the captured position i matches the row's
            // current position.
            view.setOnClickListener(view1 -> {
                finalView.setEnabled(false);
                if (isHomeScreen)
                    mFirebaseAnalytics.logEvent("Home_Local_Files_Click", null);
                else
                    mFirebaseAnalytics.logEvent("Profile_Local_Files_Click", null);
                // The destination comes from the row position, not the entry, so reordering
                // options changes which screen opens; positions past 6 only log analytics and
                // re-enable the row.
                switch (i) {
                    case 0:
                        Intent intent;
                        intent = new Intent(context, StorageActivity.class);
                        intent.putExtra("downloads", true);
                        context.startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(context, WhatsappActivity.class);
                        context.startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(context, MediaActivity.class);
                        intent.putExtra("type", 1);
                        ((Activity) context).startActivityForResult(intent, 256);
                        break;
                    case 3:
                        intent = new Intent(context, AudioPickActivity.class);
                        ((Activity) context).startActivityForResult(intent, 768);
                        break;
                    case 4:
                        intent = new Intent(context, MediaActivity.class);
                        ((Activity) context).startActivityForResult(intent, 256);
                        break;
                    case 5:
                        intent = new Intent(context, NormalFilePickActivity.class);
                        String[] suffixes1 =
                                {"txt", "xlsx", "xls", "doc", "docX",
                                        "ppt", "pptx", "pdf", "ODT", "apk", "CSV", "SQL", "PSD"};
                        // Extension filter handed to the picker, passed through with its mixed
                        // case as written.
                        intent.putExtra("Suffix", suffixes1);
                        ((Activity) context).startActivityForResult(intent, 1024);
                        break;
                    case 6:
                        Log.d(TAG, "onClick: 5 calling ");
                        context.startActivity(new Intent(context, FilesViewActivity.class)
                                .putExtra("showAppsScreen", true));
                        break;
                }
                // Re-enable the item after a short delay to block repeated taps
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalView.setEnabled(true);
                    }
                }, 500);
            });
        } else {
            // Reached only when the inflater service is unavailable: just the count and badge are
            // updated on the passed-in view, and counts of -1 or below leave the existing count
            // text unchanged.
            Log.d("Options", "getView: called " + i);

            TextView count1 = view.findViewById(R.id.options_count);

            TextView tvNew = view.findViewById(R.id.tvNew);
            if (optionsObject.getCount() > -1)
                count1.setText(optionsObject.getCount() + "");
            if (optionsObject.isNew()) {
                tvNew.setVisibility(View.VISIBLE);
                tvNew.setText(optionsObject.getWhatsappFileCOunt() + "");
            } else
                tvNew.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Reads Wi-Fi on/off state through the application context's WifiManager.
     */
    boolean isWifiEnabled() {
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiMgr.isWifiEnabled();
    }

    /**
     * True only when location services are on and both coarse and fine location permissions are
     * granted; a missing permission yields false even with location on.
     */
    boolean isLocationEnabled() {
        boolean isLocationEnabled;

        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        isLocationEnabled = LocationManagerCompat.isLocationEnabled(locationManager);

        boolean isCoarseLocationPermGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean isFineLocationPermGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        return isLocationEnabled && isCoarseLocationPermGranted && isFineLocationPermGranted;
    }

}
