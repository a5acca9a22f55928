/*
 * Records one file of a transfer: its MIME type, name, size, transfer result and an optional
 * package name.
 */
package com.calvetec.shareme.object;

public class FileDetails {
    public String mimeType, fileName, packageName;
    public long size;
    public boolean transferStatus;

    /**
     * packageName stays null when this constructor is used.
     */
    public FileDetails(String mimeType, String fileName, long size, boolean transferStatus) {
        this.mimeType = mimeType;
        this.fileName = fileName;
        this.size = size;
        this.transferStatus = transferStatus;
    }

    public FileDetails(String mimeType, String fileName, long size, String packageName, boolean transferStatus) {
        this.mimeType = mimeType;
        this.fileName = fileName;
        this.size = size;
        this.packageName = packageName;
        this.transferStatus = transferStatus;
    }

}
