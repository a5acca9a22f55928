package com.calvetec.shareme.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.calvetec.shareme.R;

/**
 * The icon shown for a file that has no thumbnail of its own, picked from its MIME type (or a
 * short type word such as "apk" or "doc").
 */
public class MimeIconUtils {

    @DrawableRes
    public static int loadMimeIcon(String mimeType) {
        if (mimeType == null)
            return R.drawable.ic_doc;
        if (mimeType.contains("image"))
            return R.drawable.image_placeholder_transfer;
        if (mimeType.contains("video"))
            return R.drawable.video_placeholder_transfer;
        if (mimeType.contains("audio"))
            return R.drawable.music_placeholder_transfer;
        if (mimeType.contains("android.package-archive") || mimeType.contains("apk"))
            return R.drawable.ic_android_head_white_24dp;
        if (mimeType.contains("pdf"))
            return R.drawable.ic_pdf;
        if (mimeType.contains("word"))
            return R.drawable.ic_word;
        if (mimeType.contains("excel") || mimeType.contains("spreadsheet") || mimeType.contains("csv"))
            return R.drawable.ic_excel;
        if (mimeType.contains("powerpoint") || mimeType.contains("presentation"))
            return R.drawable.ic_ppt;
        if (mimeType.startsWith("text/"))
            return R.drawable.ic_txt;
        return R.drawable.ic_doc;
    }

    /**
     * The same icon as a drawable; the icons are bitmaps, so the result is a BitmapDrawable.
     */
    public static Drawable loadMimeIcon(Context context, String mimeType) {
        return ContextCompat.getDrawable(context, loadMimeIcon(mimeType));
    }
}
