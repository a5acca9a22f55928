package com.calvetec.shareme.model;

/**
 * One music album: the grouping key of the album tab. title may be null for tracks without an
 * album tag; the music screen then files them under "Others".
 */
public class AlbumModel {
    public int id;
    public String title;
    public String albumArt;

    public AlbumModel(int id, String title, String albumArt) {
        this.id = id;
        this.title = title;
        this.albumArt = albumArt;
    }
}
