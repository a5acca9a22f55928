/*
 * Describes one audio item and builds its Shareable at construction from the id, song title, file
 * name, MIME type, date, size and URI.
 */
package com.calvetec.shareme.model;

import android.net.Uri;

public class MusicModel {
    public long id, date, size = 0;
    /**
     * Of these strings only alphabhet starts as an empty string, and the others start null.
     */
    public String song, artist, fileName, folder, mimeType, alphabhet = "";
    public int type = 0, count = 0, albumId;
    public AlbumModel albumModel;
    public Uri uri;

    public Shareable shareableFile;

    public boolean isSelected = false;

    public MusicModel(long id, String fileName, String artist, String song, String folder, int albumId
            , AlbumModel albumModel, String mimeType, long date, long size, Uri uri) {
        this.id = id;
        this.fileName = fileName;
        this.artist = artist;
        this.song = song;
        this.folder = folder;
        this.albumId = albumId;
        this.albumModel = albumModel;
        this.mimeType = mimeType;
        this.uri = uri;
        this.date = date;

        this.size = size;

        // The song title, not the file name, is passed as the Shareable's second argument.
        this.shareableFile = new Shareable(id, song, fileName, mimeType, date, size, uri);
    }

}
