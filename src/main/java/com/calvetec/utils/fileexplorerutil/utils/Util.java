package com.calvetec.utils.fileexplorerutil.utils;

import java.util.Locale;

public class Util {

    /**
     * The text after the last dot of the file name, without the dot ("a/b.tar.gz" gives "gz"), or
     * null when the name has none.
     */
    public static String extractFileSuffix(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return null;
        }
        return name.substring(dot + 1);
    }

    /**
     * Milliseconds as m:ss, or h:mm:ss from one hour on (for example 3723000 gives "1:02:03").
     */
    public static String getDurationString(long duration) {
        long seconds = duration / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%d:%02d", minutes, seconds);
    }
}
