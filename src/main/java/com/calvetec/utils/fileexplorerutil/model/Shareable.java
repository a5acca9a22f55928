package com.calvetec.utils.fileexplorerutil.model;

import android.net.Uri;

/**
 * One file of the explorer's lists as it is handed to the send listener. Public fields: the
 * binding classes and the host app read them directly.
 */
public class Shareable {
    public long id;
    public String friendlyName;
    public String fileName;
    public String mimeType;
    public long date;
    public long size;
    public Uri uri;
    public String path;
    public boolean isDirectory;
    public boolean isSelected;

    /**
     * A folder header row: no file behind it, only its selection state.
     */
    public Shareable() {
    }

    public Shareable(long id, String friendlyName, String fileName, String mimeType, long date,
                     long size, Uri uri, String path, boolean isDirectory) {
        this.id = id;
        this.friendlyName = friendlyName;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.date = date;
        this.size = size;
        this.uri = uri;
        this.path = path;
        this.isDirectory = isDirectory;
    }
}
