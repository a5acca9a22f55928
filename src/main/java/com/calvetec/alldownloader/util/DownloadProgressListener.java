package com.calvetec.alldownloader.util;

import android.net.Uri;

/** What a screen hears of a download that Utils runs for it. */
public interface DownloadProgressListener {
    void onStartDownload(String filename);

    /** thumbnail is the link the download came from when fromLinks is set, else the preview image. */
    void onStartDownload(String filename, String thumbnail, boolean fromLinks);

    void onUpdateDownload(int progress);

    void onCompleteDownload(Uri uri);

    void onErrorDownload();
}
