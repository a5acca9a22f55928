/*
 * Holds the save folders and the download path as statics. setDirectories computes the folder File
 * fields from the external storage root, once when the class loads and again on each construction,
 * and createFileFolder then makes them on disk. startDownload takes the listener that SpUtil
 * keeps, announces the page link and passes on to DownloadURL, which resolves the media URL
 * through Constants.hostUrl and hands the file to PRDownloader. The instance methods need the
 * context the constructor keeps, while the static ones do not.
 */
package com.calvetec.alldownloader.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

import java.io.File;

/**
 * The downloader's folders under StatusSaver on external storage and its download engine. The
 * sub-folder strings are what Utils.startDownload and DownloadURL take; the *Show files are the
 * same folders for listing.
 */
public class Utils {
    /**
     * Static, so the most recently constructed Utils sets it; a Utils must be constructed before
     * isNetworkAvailable is called.
     */
    private static Context mContext;

    public static final String RootDirectoryFacebook = "/StatusSaver/Facebook/";
    public static final String RootDirectoryTwitter = "/StatusSaver/Twitter/";
    public static final String RootDirectoryTikTok = "/StatusSaver/Tiktok/";
    public static final String RootDirectoryInsta = "/StatusSaver/Insta/";
    public static final String RootDirectoryRoposo = "/StatusSaver/Roposo/";
    public static final String RootDirectoryShareChat = "/StatusSaver/ShareChat/";
    public static final String RootDirectorySnackVideo = "/StatusSaver/SnackVideo/";

    /**
     * Public and mutable; every setDirectories call rewrites them all together.
     */
    public static File RootDirectory;
    public static File RootDirectoryFacebookShow;
    public static File RootDirectoryTwitterShow;
    public static File RootDirectoryTikTokShow;
    public static File RootDirectoryInstaShow;
    public static File RootDirectoryRoposoShow;
    public static File RootDirectoryShareChatShow;
    public static File RootDirectorySnackVideoShow;
    public static File RootDirectoryWhatsappShow;
    public static File RootDirectoryLikeeShow;
    public static File RootDirectoryPopularVideos;
    public static File ROOTDIRECTORYJOSHSHOW;
    public static File ROOTDIRECTORYMXSHOW;
    public static File ROOTDIRECTORYCHINGARISHOW;
    public static File ROOTDIRECTORYMITRONSHOW;
    public static File ROOTDIRECTORYMOJSHOW;

    static {
        // Running at class load sets the folder fields even when no Utils is ever constructed, as
        // with a static startDownload call.
        setDirectories();
    }

    /** Keeps the context for the toasts and network checks, and reads the storage root again. */
    public Utils(Context context) {
        mContext = context;
        setDirectories();
    }

    private static void setDirectories() {
        RootDirectory = Environment.getExternalStorageDirectory();
        // The sub-folder strings begin with "/", but File(parent, child) still resolves them under
        // RootDirectory; for example, root /sdcard gives /sdcard/StatusSaver/Facebook.
        RootDirectoryFacebookShow = new File(RootDirectory, RootDirectoryFacebook);
        RootDirectoryTwitterShow = new File(RootDirectory, RootDirectoryTwitter);
        RootDirectoryTikTokShow = new File(RootDirectory, RootDirectoryTikTok);
        RootDirectoryInstaShow = new File(RootDirectory, RootDirectoryInsta);
        RootDirectoryRoposoShow = new File(RootDirectory, RootDirectoryRoposo);
        RootDirectoryShareChatShow = new File(RootDirectory, RootDirectoryShareChat);
        RootDirectorySnackVideoShow = new File(RootDirectory, RootDirectorySnackVideo);
        RootDirectoryWhatsappShow = new File(RootDirectory, "/StatusSaver/Whatsapp");
        RootDirectoryLikeeShow = new File(RootDirectory, "/StatusSaver/Likee");
        RootDirectoryPopularVideos = new File(RootDirectory, "/StatusSaver/PopularVideos");
        ROOTDIRECTORYJOSHSHOW = new File(RootDirectory, "/StatusSaver/Josh");
        ROOTDIRECTORYMXSHOW = new File(RootDirectory, "/StatusSaver/Mxtakatak");
        ROOTDIRECTORYCHINGARISHOW = new File(RootDirectory, "/StatusSaver/Chingari");
        ROOTDIRECTORYMITRONSHOW = new File(RootDirectory, "/StatusSaver/Mitron");
        ROOTDIRECTORYMOJSHOW = new File(RootDirectory, "/StatusSaver/Moj");
    }

    public static void createFileFolder() {
        for (File folder : new File[] {RootDirectoryFacebookShow, RootDirectoryTwitterShow,
                RootDirectoryTikTokShow, RootDirectoryInstaShow, RootDirectoryRoposoShow,
                RootDirectoryShareChatShow, RootDirectorySnackVideoShow, RootDirectoryWhatsappShow,
                RootDirectoryLikeeShow, RootDirectoryPopularVideos, ROOTDIRECTORYJOSHSHOW,
                ROOTDIRECTORYMXSHOW, ROOTDIRECTORYCHINGARISHOW, ROOTDIRECTORYMITRONSHOW,
                ROOTDIRECTORYMOJSHOW}) {
            // mkdirs also creates StatusSaver and any missing parents; its false result for an
            // existing or uncreatable folder is not checked, so a failure only shows when a
            // download writes there.
            folder.mkdirs();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null with no default network; a network that exists but is
        // still connecting counts as unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The module shows its progress in the download card, not in a dialog: there is none to hide. */
    public static void hideProgressDialog() {
    }

    public static void setToast(Context context, String message) {
        // Uses the context passed in, not mContext, so it works before any Utils exists.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Downloads a link's media into subDir, reporting to the screen's listener; the page link
     * picks the platform icon of the progress card.
     */
    public static void startDownload(String pageUrl, String mediaUrl, String subDir, Context context,
            String fileName) {
        // The listener is called directly, so SpUtil must already hold one before a download
        // starts.
        DownloadProgressListener listener = SpUtil.Companion.getDownloadProgressListener();
        // fromLinks true tells the listener that the second argument is the page link, not a
        // preview image.
        listener.onStartDownload(fileName, pageUrl, true);
        // DownloadURL then calls the one-argument onStartDownload on the same listener, so a
        // screen sees two start calls for each link download.
        DownloadURL(pageUrl, mediaUrl, subDir, context, fileName, listener);
    }

    /**
     * Downloads mediaUrl to RootDirectory/subDir/fileName on a background thread; start, progress
     * in percent and the result reach the listener on the main thread.
     */
    public static void DownloadURL(String pageUrl, String mediaUrl, String subDir, Context context,
            String fileName, DownloadProgressListener listener) {
        // subDir is one of the Root* sub-folder strings, so the file lands at
        // RootDirectory/subDir/fileName.
        File folder = new File(RootDirectory, subDir);
        listener.onStartDownload(fileName);
        // The media URL passes through hostUrl, so the replacement-server property applies to
        // every download made here.
        PRDownloader.download(Constants.hostUrl(mediaUrl), folder.getAbsolutePath(), fileName)
                .build()
                .setOnProgressListener(progress -> {
                    // A response with no length reports totalBytes of 0 or less, and such updates
                    // are skipped rather than divided by. For example, 512000 of 2048000 bytes
                    // gives 512000*100/2048000 = 25; the product is a long, so large files do not
                    // overflow before the cast.
                    if (progress.totalBytes > 0) {
                        listener.onUpdateDownload((int) (progress.currentBytes * 100 / progress.totalBytes));
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // The Uri is rebuilt from the same folder and fileName the download was
                        // given.
                        listener.onCompleteDownload(Uri.fromFile(new File(folder, fileName)));
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // The error detail is dropped; the listener only learns that the download
                        // failed.
                        listener.onErrorDownload();
                    }
                });
    }
}
