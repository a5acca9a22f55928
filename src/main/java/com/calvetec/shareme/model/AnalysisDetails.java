/*
 * Mutable record of one transfer, held in public fields: parties, per-file details, sizes, timing,
 * speed, error text and device details. Only some fields have accessors, and the rest are read and
 * written directly.
 */
package com.calvetec.shareme.model;

import com.calvetec.shareme.object.FileDetails;

import java.util.ArrayList;

public class AnalysisDetails {
    public String sender, receiver;
    /**
     * Starts as an empty list, so callers can add entries without setting it first; setFileDetails
     * swaps in the caller's own list.
     */
    public ArrayList<FileDetails> fileDetails = new ArrayList<>();
    public long totalSize, transferedOn;
    public float avgTransferSpeed = 0;
    /**
     * These defaults stay until a caller overwrites them, and the exception strings start empty
     * rather than null.
     */
    public String mode = "avatarFlow";
    public String adId = "";
    public String platform = "android";
    public String exception = "", exceptionAt = "";

    //For Device Details
    public String brand, device, model, product, totalRam, availableRam, manufacturer;
    public int osVersion, appVersion;
    public String applicationId, appVersionName;


    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public ArrayList<FileDetails> getFileDetails() {
        return fileDetails;
    }

    public void setFileDetails(ArrayList<FileDetails> fileDetails) {
        this.fileDetails = fileDetails;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getTransferedOn() {
        return transferedOn;
    }

    public void setTransferedOn(long transferedOn) {
        this.transferedOn = transferedOn;
    }
}
