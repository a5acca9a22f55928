package com.calvetec.utils.fileexplorerutil.utils;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    /**
     * The MIME type of the file's extension (case-insensitive), or null when the name has no
     * extension or the type is unknown.
     */
    public static String getMimeType(File file) {
        String suffix = Util.extractFileSuffix(file.getName());
        if (suffix == null) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.toLowerCase(Locale.ROOT));
    }

    /**
     * For example 1536 gives "1.5 KB".
     */
    public static String getReadableFileSize(long size) {
        return NewFileUtils.sizeExpression(size, false);
    }
}
