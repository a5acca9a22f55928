/*
 * Holds one group entry in public fields: counts, byte totals, percent, direction, running state
 * and avatar. Its three constructors fill different subsets of these fields.
 */
package com.calvetec.shareme.model;

public class PreloadedGroup {
    public int type = 0, count = 0;
    public String dateString = "", other;
    public int totalCount, totalCountCompleted;
    public long totalBytes, totalBytesCompleted;
    public double totalPercent;
    public boolean isSender, isRunning;
    public int avatarId = 1;
    public long dateCreated, groupId;
    public boolean isp2p = false;
    /**
     * No constructor assigns this field, so every instance starts with it true.
     */
    public boolean fromHistory = true;

    /**
     * Leaves every field at its declared default, including avatarId 1.
     */
    public PreloadedGroup() {
    }

    /**
     * Sets only type and dateString, so the counts and totals stay zero.
     */
    public PreloadedGroup(int type, String dateString) {
        this.type = type;
        this.dateString = dateString;
    }

    public PreloadedGroup(int type, int count, String dateString, String other, boolean isSender
            , int totalCount, int totalCountCompleted, long totalBytes,
            long totalBytesCompleted, double totalPercent, boolean isRunning, int avatarId, long date,
                          long groupId, boolean isp2p) {
        this.type = type;
        this.count = count;
        this.dateString = dateString;
        this.other = other;
        this.isSender = isSender;
        this.totalCount = totalCount;
        this.totalCountCompleted = totalCountCompleted;
        this.totalBytes = totalBytes;
        this.totalBytesCompleted = totalBytesCompleted;
        this.totalPercent = totalPercent;
        this.isRunning = isRunning;
        this.avatarId = avatarId;
        // The date argument is stored in dateCreated.
        this.dateCreated = date;
        this.groupId = groupId;
        this.isp2p = isp2p;
    }
}
