package com.calvetec.shareme.object;

/**
 * One tile of a files or tools grid. count -1 means no count is shown, -2 that it is still loading.
 */
public class OptionsObject {
    String title;
    int icon;
    int count = -1;
    boolean isNew = false;
    int whatsappFileCount = 0;

    public OptionsObject(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public OptionsObject(String title, int icon, int count) {
        this.title = title;
        this.icon = icon;
        this.count = count;
    }

    /**
     * isNew highlights the tile; whatsappFileCount is how many status files changed since the last
     * look.
     */
    public OptionsObject(String title, int icon, int count, boolean isNew, int whatsappFileCount) {
        this.title = title;
        this.icon = icon;
        this.count = count;
        this.isNew = isNew;
        this.whatsappFileCount = whatsappFileCount;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isNew() {
        return isNew;
    }

    public int getWhatsappFileCOunt() {
        return whatsappFileCount;
    }
}
