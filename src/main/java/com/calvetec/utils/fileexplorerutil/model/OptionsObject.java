package com.calvetec.utils.fileexplorerutil.model;

/**
 * One tile of the local-files options list: title, icon, a file count (-1 while loading) and the
 * "new" badge with the number of new WhatsApp files.
 */
public class OptionsObject {
    private final String title;
    private final int icon;
    private int count;
    private final boolean isNew;
    private final int whatsappFileCount;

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
