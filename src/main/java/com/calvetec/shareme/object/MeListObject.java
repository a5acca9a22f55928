package com.calvetec.shareme.object;

/**
 * One row of the settings list; type picks what a tap on the row does.
 */
public class MeListObject {
    String title;
    int image;
    int type;

    public MeListObject(String title, int image, int type) {
        this.title = title;
        this.image = image;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public int getType() {
        return type;
    }
}
