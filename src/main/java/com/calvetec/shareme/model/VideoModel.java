/*
 * Describes one video item. The full constructor copies its arguments and builds a Shareable from
 * the id, friendly name, file name, MIME type, date, size and URI.
 */
package com.calvetec.shareme.model;

import android.net.Uri;

public class VideoModel {
    public String dateString = "";

    public long id;

    public long date;

    public String friendlyName;

    public String fileName;

    public String albumName = "";

    public long duration;

    public long size = 0;

    public int type = 0;

    public String mimeType;

    public Uri uri;

    public Shareable shareableFile;

    public int count = 0;

    public boolean isSelected = false;

    /**
     * Leaves shareableFile, uri and the name fields null, so only the declared defaults apply.
     */
    public VideoModel() {
    }

    /**
     * dateString, type and count are not among its arguments and keep "", 0 and 0.
     */
    public VideoModel(long id, String friendlyName, String fileName, String albumName, String mimeType,
                      long duration, long date, long size,
                      Uri uri) {

        this.id = id;

        this.friendlyName = friendlyName;

        this.fileName = fileName;

        this.albumName = albumName;

        this.mimeType = mimeType;

        this.uri = uri;

        this.duration = duration;
        this.date = date;
        this.size = size;

        this.shareableFile = new Shareable(id, friendlyName, fileName, mimeType, date, size, uri);
    }

}
