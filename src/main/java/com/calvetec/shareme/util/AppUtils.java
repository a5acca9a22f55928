/*
 * Static helpers: a time-based unique number, the app's private preferences, a readable memory
 * size and a spoken-feedback accessibility check. The counter behind getUniqueNumber is the only
 * shared state.
 */
package com.calvetec.shareme.util;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.accessibility.AccessibilityManager;

import java.text.DecimalFormat;

public class AppUtils {
    public static final String TAG = "AppUtils";
    private static int mUniqueNumber = 0;

    public static int getUniqueNumber() {
        // Adds seconds since the epoch, cast to int, to a counter that rises on every call, so
        // calls in the same second still differ; at second 5000 the first call gives 5001 and the
        // next gives 5002.
        return (int) (System.currentTimeMillis() / 1000) + (++mUniqueNumber);
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    }

    public static String getMemorySize(Context context, boolean getAvailable) {
        try {

            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);

            DecimalFormat twoPlaces = new DecimalFormat("#.##");
            double totalAvailableMemory;

            if (getAvailable)
                totalAvailableMemory = mi.availMem;
            else
                totalAvailableMemory = mi.totalMem;
            // The largest unit whose value exceeds 1 wins. 3,221,225,472 bytes gives 3.0 GB, shown
            // as "3 GB" because "#.##" drops trailing zeros, while exactly 1,073,741,824 bytes
            // fails GB > 1 and shows as "1024 MB".
            double availableKB = totalAvailableMemory / 1024.0;
            double availableMB = totalAvailableMemory / 1048576.0;
            double availableGB = totalAvailableMemory / (Math.pow(1024, 3));
            double availableTB = totalAvailableMemory / (Math.pow(1024, 4));

            String memory;
            if (availableTB > 1)
                memory = twoPlaces.format(availableTB).concat(" TB");
            else if (availableGB > 1)
                memory = twoPlaces.format(availableGB).concat(" GB");
            else if (availableMB > 1)
                memory = twoPlaces.format(availableMB).concat(" MB");
            else if (availableKB > 1)
                memory = twoPlaces.format(availableKB).concat(" KB");
            else
                memory = twoPlaces.format(totalAvailableMemory).concat(" Bytes");
            return memory;
        } catch (Exception e) {
            // Any failure ends with "0" and no unit.
            e.printStackTrace();
        }
        return "0";
    }

    public static Boolean isScreenReaderOn(Context context) {

        final AccessibilityManager accessibilityManager = (AccessibilityManager)
                context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // True only when accessibility is on and at least one enabled service gives spoken
        // feedback.
        if (accessibilityManager != null && accessibilityManager.isEnabled())
            return !accessibilityManager.getEnabledAccessibilityServiceList(
                    AccessibilityServiceInfo.FEEDBACK_SPOKEN).isEmpty();
        return false;
    }

}
