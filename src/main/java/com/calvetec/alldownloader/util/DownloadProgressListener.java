package com.calvetec.alldownloader.util;

import android.net.Uri;

/**
 * Told how a media download goes: started (by file name, or with its thumbnail and whether it came
 * from pasted links), progress in percent, the saved file's uri, or failure.
 */
public interface DownloadProgressListener {
    void onStartDownload(String filename);

    void onStartDownload(String filename, String thumbnail, boolean fromLinks);

    void onUpdateDownload(int progress);

    void onCompleteDownload(Uri uri);

    void onErrorDownload();
}
